/*
 * Prints what the screen shows after one lookup instead of asserting anything, so a person can
 * inspect the result for any word. It starts the activity as MainActivityTest does, with
 * AsyncTasks run inline and then Robolectric's setup. Each print shows one WebView's last-loaded
 * HTML, and only when its scroll view is visible.
 */
package com.fenmeza.englishkoreandictionarypro;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts MainActivity as the host does, types -Dword=... into the search field, presses Enter and
 * prints what the screen shows, then taps tab C when it is there. Runs only when named: mvn -q test -Dtest=StartApp -Dword=apple
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without -Dword the field is left empty, and Enter then looks up nothing.
        activity.searchField.setText(System.getProperty("word", ""));
        activity.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The up event is sent too, as a real key press does; SearchKeyListener consumes it
        // without a second lookup.
        activity.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        System.out.println("Notice: " + activity.tvNotice.getText());
        if (activity.wordList.getVisibility() == View.VISIBLE) {
            System.out.println("Word list: " + activity.searchResults);
        }
        print("Welcome", activity.scrollRoot, activity.webRoot);
        print("N", activity.scrollN, activity.webN);
        print("C", activity.scrollC, activity.webC);
        // Only when tab N is current and the word has a C section, so C is printed at most once
        // more.
        if (activity.buttonC.getVisibility() == View.VISIBLE && activity.currentTab == 0) {
            activity.buttonC.performClick();
            print("C", activity.scrollC, activity.webC);
        }
    }

    private static void print(String name, View scroll, WebView page) {
        if (scroll.getVisibility() == View.VISIBLE) {
            System.out.println(name + ": " + shadowOf(page).getLastLoadDataWithBaseURL().data);
        }
    }
}
