package app.chat;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SearchButtonListener implements View.OnClickListener {
    public final ChatFragment screen;

    @Override
    public void onClick(View view) {
        // Non-empty text filters users; empty text rebuilds the list through setupUserList.
        // The keyboard is hidden either way.
        if( screen.searchContact.getText().toString().length() > 0) {
            screen.filterUsers( screen.searchContact.getText().toString());
        }else {
            screen.setupUserList();
        }
        InputMethodManager imm = (InputMethodManager) screen.activityContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(screen.searchButton.getWindowToken(), 0);

    }

    public SearchButtonListener(ChatFragment screen) {
        this.screen = screen;
    }
}
