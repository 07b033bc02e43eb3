/*
 * Works in three steps. doInBackground gathers the headwords off the main thread, and
 * publishProgress hands them one at a time to onProgressUpdate. onProgressUpdate appends each word
 * to MainActivity.words and widens the tvLoad bar. onPostExecute then fills the bar and saves the
 * list when it came from the dictionary.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Fills MainActivity.words with the English headwords: from words.txt in app-private storage when
 * it exists, else from the dictionary, and then saves them there. The tvLoad bar grows with each
 * word added.
 */
public final class WordLoadTask extends AsyncTask<Void, String, Boolean> {
    public final MainActivity activity;

    public WordLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    // Returns whether words.txt was read, so that it is written only when it was not.
    @Override
    protected final Boolean doInBackground(Void... params) {
        ArrayList<String> list = new ArrayList<>();
        // getFileStreamPath names a file in the app's private files directory, the same place
        // openFileInput reads.
        boolean saved = activity.getFileStreamPath("words.txt").exists();
        if (saved) {
            try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(activity.openFileInput("words.txt"), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped, so a trailing newline adds no empty headword.
                    if (!line.equals("")) list.add(line);
                }
            } catch (IOException e) {
                // After a read error the words read so far are kept and saved stays true, so
                // onPostExecute does not write the file.
                e.printStackTrace();
            }
        } else {
            // Building a WordStore reads both directions, but only the English headwords at index
            // 0 are kept.
            list = new WordStore(activity).headwords.get(0);
        }
        // Set before any word is published. An empty list publishes nothing, so onProgressUpdate
        // never divides by a zero count.
        activity.loadCount = list.size();
        for (String word : list) {
            publishProgress(word);
        }
        return saved;
    }

    // Runs on the main thread, so words never changes under a reader there.
    @Override
    protected final void onProgressUpdate(String... word) {
        MainActivity.words.add(word[0]);
        activity.loadStep++;
        // The width grows with progress, using integer division: with screenWidth 1080, loadCount
        // 13 and loadStep 4 it is 1080 * 4 / 13 = 332 pixels, at height 5.
        activity.tvLoad.setLayoutParams(new LinearLayout.LayoutParams(
                activity.screenWidth * activity.loadStep / activity.loadCount, 5));
    }

    @Override
    protected final void onPostExecute(Boolean saved) {
        // Sets full width even when no word was published.
        activity.tvLoad.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth, 5));
        if (!saved) activity.saveWords();
    }
}
