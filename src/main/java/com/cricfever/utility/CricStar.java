/*
 * Application subclass that publishes itself in a static field when created. This lets code
 * without a Context reach resources, the shared preferences and the chat socket. The socket is
 * built on the first getSocket call and reused after that.
 */
package com.cricfever.utility;

import android.app.Application;
import android.content.SharedPreferences;

import com.cricfever.livescores.R;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The Application: one instance, the app's preferences and one socket.io Socket for the chat.
 */
public class CricStar extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static CricStar instance;
    private Socket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CricStar getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        // Opens the same private "CricStar" file on every call, so all callers see the same stored
        // values.
        return getSharedPreferences("CricStar", MODE_PRIVATE);
    }

    public Socket getSocket() {
        // Only the first call builds the Socket. Later calls return that same object whether it is
        // connected or not, and nothing here connects it.
        if (socket == null) {
            try {
                socket = IO.socket(getString(R.string.socket_url));
            } catch (URISyntaxException e) {
                // A malformed socket_url resource becomes an unchecked exception at first use
                // rather than a checked one.
                throw new IllegalStateException(e);
            }
        }
        return socket;
    }
}
