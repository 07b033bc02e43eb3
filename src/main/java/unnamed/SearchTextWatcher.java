/*
 * Runs after every edit of the search field. It rebuilds searchResults from scratch with a
 * case-insensitive substring scan over one headword list, then shows it with
 * ClickListener.showList. English to Korean scans MainActivity.words, which WordLoadTask fills,
 * and Korean to English scans wordStore's second headword list.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

import java.util.ArrayList;

/**
 * Lists the current direction's headwords that contain the typed text; empty text hides the list.
 * A # opens the site that the welcome page names.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Checked first, so a # anywhere wins over listing; s.clear() fires this watcher again
        // with empty text, which hides the list.
        if (text.contains("#")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://lexisoft.example")));
            s.clear();
            return;
        }
        if (text.equals("")) {
            activity.wordList.setVisibility(View.GONE);
            activity.layoutContent.setVisibility(View.VISIBLE);
            return;
        }
        ArrayList<String> source = activity.langMode == 0 ? MainActivity.words
                : activity.wordStore.headwords.get(1);
        // Cleared before refilling, so no match from the previous text stays in the list.
        activity.searchResults.clear();
        for (String word : source) {
            // For example, PLE keeps apple and pineapple, in the order of the source list.
            if (MainActivity.containsIgnoreCase(word, text)) activity.searchResults.add(word);
        }
        ClickListener.showList(activity);
    }
}
