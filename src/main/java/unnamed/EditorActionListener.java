/*
 * Runs the same lookup as Enter and the look-up button whenever the search field reports an editor
 * action.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

/**
 * The keyboard's action key looks up the search field's word.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final MainActivity activity;

    public EditorActionListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId, event and mode are ignored, so every action id looks up; returning true
        // consumes the action.
        MainActivity.lookUp(activity, activity.searchField.getText().toString());
        return true;
    }
}
