/*
 * Turns taps into changes on MainActivity's shared state (search field, searchResults, speedMode,
 * langMode, currentTab) and into lookups through MainActivity.lookUp. The mode given at
 * construction decides which branch of onClick runs, while onItemClick ignores mode. showList is
 * the one place that swaps the word list in over the content. search fills the field before
 * looking up, so the field and the looked-up word stay the same.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

/**
 * One listener class serves several views; mode picks the behaviour for the view it was attached
 * to. As the word list's item listener it looks up the tapped word.
 */
public final class ClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final int mode;
    public final MainActivity activity;

    public ClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /** Shows searchResults in the word list in place of the content. */
    public static void showList(MainActivity activity) {
        // Built anew on each call over activity.searchResults, so the list shows that list's
        // entries as they stand when this runs.
        activity.wordList.setAdapter(new ArrayAdapter<Object>(activity,
                android.R.layout.simple_list_item_1, activity.searchResults));
        activity.wordList.setVisibility(View.VISIBLE);
        activity.layoutContent.setVisibility(View.GONE);
    }

    /** Puts word into the search field and looks it up. */
    public static void search(MainActivity activity, String word) {
        activity.searchField.setText(word);
        MainActivity.lookUp(activity, word);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // showList fills the adapter with searchResults' strings, so the item's toString is the
        // headword to look up.
        search(activity, parent.getItemAtPosition(position).toString());
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 looks up the field, 1 lists recent words, 2 clears the field, 3 toggles speech
        // speed, 4 looks up the clipboard, 5 and 6 pick a tab, and any other value switches
        // direction.
        switch (mode) {
            case 0:
                MainActivity.lookUp(activity, activity.searchField.getText().toString());
                return;
            case 1:
                // recentWords is copied in rather than shared, so later typing that clears
                // searchResults leaves the history as it was.
                activity.searchResults.clear();
                activity.searchResults.addAll(activity.recentWords);
                showList(activity);
                return;
            case 2:
                activity.searchField.setText("");
                return;
            // 1 is the normal speech rate, 0 a slower one; both engines follow.
            case 3:
                // 1 - x flips between 0 and 1: from 1 it gives 0, so the label reads Slow and rate
                // 0.5 goes to both engines; from 0 it gives 1, Fast and 1.0.
                activity.speedMode = 1 - activity.speedMode;
                activity.buttonFast.setText(activity.speedMode == 1 ? "Fast" : "Slow");
                float rate = activity.speedMode == 1 ? 1.0f : 0.5f;
                activity.ttsUK.setSpeechRate(rate);
                activity.ttsUS.setSpeechRate(rate);
                return;
            // An empty clipboard does nothing.
            case 4:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null manager is treated like an empty clipboard.
                ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
                if (clip == null || clip.getItemCount() == 0) return;
                // coerceToText turns a non-text item such as a URI into text, and trimming means a
                // clip of only spaces fails the check below.
                String text = clip.getItemAt(0).coerceToText(activity).toString().trim();
                if (!text.equals("")) search(activity, text);
                return;
            case 5:
            case 6:
                // Mode 5 gives tab 0 and mode 6 gives tab 1; updateContentViews then redraws for
                // the new tab.
                activity.currentTab = mode - 5;
                MainActivity.updateContentViews(activity);
                return;
            // 0 is English to Korean, 1 Korean to English.
            default:
                // Same flip as speedMode: 0 becomes 1 and 1 becomes 0, and the label follows.
                activity.langMode = 1 - activity.langMode;
                activity.tvSwitchDictionary.setText(activity.langMode == 0 ? "EN-KO" : "KO-EN");
                return;
        }
    }
}
