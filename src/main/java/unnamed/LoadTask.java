/*
 * Reads both dictionary assets off the main thread by building a WordStore, then stores it in
 * activity.wordStore on the main thread, where lookups read it.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

/**
 * Opens the dictionary in the background and hands it to the activity.
 */
public final class LoadTask extends AsyncTask<Void, Void, WordStore> {
    public final MainActivity activity;

    public LoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final WordStore doInBackground(Void... params) {
        return new WordStore(activity);
    }

    @Override
    protected final void onPostExecute(WordStore store) {
        // Until this runs, activity.wordStore keeps its earlier value.
        activity.wordStore = store;
    }
}
