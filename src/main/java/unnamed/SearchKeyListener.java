/*
 * Watches the search field's keys and turns one Enter press into one MainActivity.lookUp on the
 * field's text.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

/**
 * The Enter key looks up the search field's word; other keys go on to the field.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    public final MainActivity activity;

    public SearchKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
        // A press sends a down and then an up event; looking up only on down gives one lookup per
        // press, and consuming both keeps Enter out of the field.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity.lookUp(activity, activity.searchField.getText().toString());
        }
        return true;
    }
}
