/*
 * Shared base for the app's fragments. It keeps the Context from onAttach, which showMessage later
 * uses for toasts, and it tracks a single ProgressDialog that showProgress replaces and
 * dismissProgress closes. The network check and the URL helpers go through the CricStar
 * Application instead of this fragment's own Context. createApi builds a Retrofit ApiInterface for
 * one of the base addresses those helpers return.
 */
package com.cricfever.livescores.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cricfever.livescores.R;
import com.cricfever.utility.ApiInterface;
import com.cricfever.utility.CricStar;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What every screen of the app shares: the network check, messages, the progress dialog, the
 * refresh spinner, the server addresses (settings in the resources) and the API client.
 */
public class BaseFragment extends Fragment {

    /**
     * Set only in onAttach, so it is null until the fragment attaches, and showMessage depends on
     * it.
     */
    public Context context;
    /**
     * Holds at most one dialog. showProgress overwrites it only after dismissing the previous one,
     * so an earlier dialog is never left on screen without a reference.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CricStar.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // turns that into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showMessage(String message) {
        showToast(context, message);
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showProgress(String message) {
        // Dismissing first means a second showProgress call closes the old dialog before the field
        // loses its reference to it.
        dismissProgress();
        // Indeterminate and not cancelable, so back does not close it and only dismissProgress
        // does. It uses getActivity(), so the fragment must be attached.
        progressDialog = ProgressDialog.show(getActivity(), null, message, true, false);
    }

    public void dismissProgress() {
        // The null check covers calls made before any showProgress. isShowing skips a dialog that
        // is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setRefreshing(true);
    }

    public void stopRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setRefreshing(false);
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Stand-in for the ad service, which can't be had here: it loads no ads, so items keeps only
     * the rows it was given.
     */
    public void loadNativeAds(ArrayList<Object> items, int interval) {
        Log.i("loadNativeAds", "no ad service: no ads loaded");
    }

    /**
     * Callbacks run on the main thread, as on a device, whatever thread enqueued the call.
     */
    public static ApiInterface createApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Each address comes from a string resource. Retrofit's baseUrl rejects a URL that does not
     * end in "/", so these resources must end with one.
     */
    public String baseURL() {
        return CricStar.getInstance().getString(R.string.base_url);
    }

    public String chatURL() {
        return CricStar.getInstance().getString(R.string.chat_url);
    }

    public String baseURLChat() {
        return CricStar.getInstance().getString(R.string.base_url_chat);
    }

    public String newsURL() {
        return CricStar.getInstance().getString(R.string.news_url);
    }

    public String teamURL() {
        return CricStar.getInstance().getString(R.string.team_url);
    }
}
