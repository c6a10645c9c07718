/*
 * Filters the chat user list through ChatFragment.filterUsers as the search field changes, reading
 * the field's current text.
 */
package app.chat;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final ChatFragment screen;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field does not refilter; the list stays as last filtered until the search
        // button rebuilds it.
        if(s.length()!=0)
            screen.filterUsers( screen.searchContact.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public SearchTextWatcher(ChatFragment screen) {
        this.screen = screen;
    }
}
