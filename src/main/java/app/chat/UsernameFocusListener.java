/*
 * Adds no behaviour of its own; all focus handling lives in SearchFocusListener.
 */
package app.chat;

/**
 * Forwards focus changes of the register username to ChatFragment.onFocusChanged, as
 * SearchFocusListener does.
 */
public class UsernameFocusListener extends SearchFocusListener {

    public UsernameFocusListener(ChatFragment screen) {
        super(screen);
    }
}
