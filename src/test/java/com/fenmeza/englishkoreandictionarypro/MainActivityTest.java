/*
 * Drives MainActivity end to end under Robolectric, with AsyncTasks run inline so that word and
 * dictionary loading finish during start. Each test starts a fresh activity and acts through its
 * views with text, key events, clicks and long clicks. It then checks the activity's shared fields
 * and the HTML last loaded into each WebView. Expected words and counts come from the dictionary
 * assets that WordStore reads.
 */
package com.fenmeza.englishkoreandictionarypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start() {
        // Runs each AsyncTask's background work on the calling thread, so LoadTask and
        // WordLoadTask are not left running in parallel with the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void enter(MainActivity activity, String text) {
        activity.searchField.setText(text);
        // Only the down event is sent, which is the one SearchKeyListener looks up on.
        activity.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String page(WebView webView) {
        // The HTML last given to loadDataWithBaseURL, which is how the activity fills its
        // WebViews.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void startLoadsWordsAndDictionaryAndTtsStatuses() throws Exception {
        MainActivity activity = start();
        // No words.txt existed yet, so the 13 words came from the dictionary, and the file was
        // written afterwards.
        assertEquals(13, MainActivity.words.size());
        assertTrue(MainActivity.words.contains("pineapple"));
        assertTrue(activity.getFileStreamPath("words.txt").exists());
        // A finished load leaves the bar at full screen width.
        assertEquals(activity.screenWidth, activity.tvLoad.getLayoutParams().width);
        assertNotNull(activity.wordStore);
        assertTrue(page(activity.webRoot).contains("press #"));
        // Makes UK available to the shadow engine so that setLanguage gives a non-negative result.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        // The init callbacks are invoked by hand: success for UK, failure for US, whose status
        // becomes TextToSpeech.ERROR, -1.
        shadowOf(activity.ttsUK).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(activity.ttsUS).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(Locale.UK, shadowOf(activity.ttsUK).getCurrentLanguage());
        assertTrue(activity.statusUK >= 0);
        assertEquals(-1, activity.statusUS);

        // Second part: a saved words.txt is preferred over the dictionary.
        FileOutputStream out = activity.openFileOutput("words.txt", Context.MODE_PRIVATE);
        out.write("zebra\nyak\n".getBytes("UTF-8"));
        out.close();
        start();
        // Expects exactly the file's two lines, in file order, rather than the 13 dictionary
        // words.
        assertEquals(Arrays.asList("zebra", "yak"), MainActivity.words);
    }

    @Test
    public void typingListsMatchesAndTappingOneLooksItUp() {
        MainActivity activity = start();
        // Upper-case PLE still matches, since SearchTextWatcher compares without case.
        activity.searchField.setText("PLE");
        assertEquals(View.VISIBLE, activity.wordList.getVisibility());
        assertEquals(View.GONE, activity.layoutContent.getVisibility());
        assertEquals(Arrays.asList("apple", "pineapple"), activity.searchResults);

        // Position 1 is pineapple. The tap goes through onItemClick, search and lookUp, after
        // which the list is expected to be hidden.
        activity.wordList.performItemClick(null, 1, 1);
        assertEquals("pineapple", activity.tvNotice.getText().toString());
        assertEquals(View.GONE, activity.wordList.getVisibility());

        activity.searchField.setText("ap");
        // Back while the list is shown is expected to hide it.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.wordList.getVisibility());
        activity.searchField.setText("ap");
        // Emptying the field hides the list and shows the content again.
        activity.searchField.setText("");
        assertEquals(View.GONE, activity.wordList.getVisibility());
        assertEquals(View.VISIBLE, activity.layoutContent.getVisibility());
    }

    @Test
    public void eachStartLooksUpAKnownWordInAnyCase() {
        MainActivity activity = start();
        // Upper-case input finds apple because WordStore keys are lowercased; the notice shows the
        // headword as stored.
        enter(activity, "APPLE");
        assertEquals("apple", activity.tvNotice.getText().toString());
        assertTrue(page(activity.webN).contains("사과"));
        assertEquals(View.VISIBLE, activity.scrollN.getVisibility());
        assertEquals(View.GONE, activity.scrollRoot.getVisibility());
        assertTrue(activity.contents.get(1).contains("I ate an apple."));

        activity.searchField.setText("book");
        // The search action reaches EditorActionListener, which ignores the action id.
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("book", activity.tvNotice.getText().toString());
        activity.searchField.setText("water");
        // Clicking buttonD looks up the field's current text.
        activity.buttonD.performClick();
        assertEquals("water", activity.tvNotice.getText().toString());
        // recentWords is expected newest first.
        assertEquals(Arrays.asList("water", "book", "apple"), activity.recentWords);
    }

    @Test
    public void unknownWordLeavesNoContentAndEmptyFieldDoesNothing() {
        MainActivity activity = start();
        enter(activity, "apple");
        // qwerty is not in the dictionary: the notice says so, the section views are hidden, and
        // it is not added to recentWords.
        enter(activity, "qwerty");
        assertEquals("qwerty not found", activity.tvNotice.getText().toString());
        assertEquals(View.GONE, activity.scrollN.getVisibility());
        assertEquals(View.INVISIBLE, activity.buttonN.getVisibility());
        assertEquals(Arrays.asList("apple"), activity.recentWords);

        // Blank input is expected to change nothing, not even the notice.
        enter(activity, "  ");
        assertEquals("qwerty not found", activity.tvNotice.getText().toString());
    }

    @Test
    public void tabsSelectASectionAndAnEmptyTabFallsBackToN() {
        MainActivity activity = start();
        enter(activity, "apple");
        // Choosing C sets currentTab to 1 and shows scrollC in place of scrollN.
        activity.buttonC.performClick();
        assertEquals(1, activity.currentTab);
        assertEquals(View.VISIBLE, activity.scrollC.getVisibility());
        assertEquals(View.GONE, activity.scrollN.getVisibility());
        assertTrue(page(activity.webC).contains("나는 사과를 먹었다."));

        // dog has no C section, so its C button is hidden and N is shown even though tab C was
        // chosen.
        enter(activity, "dog");
        assertEquals(View.VISIBLE, activity.scrollN.getVisibility());
        assertEquals(View.INVISIBLE, activity.buttonC.getVisibility());
        assertTrue(page(activity.webN).contains("개"));

        activity.buttonN.performClick();
        assertEquals(0, activity.currentTab);
    }

    @Test
    public void deleteClearsAndClipboardIsLookedUp() {
        MainActivity activity = start();
        activity.searchField.setText("rain");
        activity.buttonDelete.performClick();
        assertEquals("", activity.searchField.getText().toString());

        // With nothing on the clipboard the click returns early, so the notice stays empty.
        activity.buttonClipboard.performClick();
        assertEquals("", activity.tvNotice.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The field keeps the clip's case, Morning, while the notice shows the stored headword,
        // morning.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Morning"));
        activity.buttonClipboard.performClick();
        assertEquals("Morning", activity.searchField.getText().toString());
        assertEquals("morning", activity.tvNotice.getText().toString());
    }

    @Test
    public void switchUsesKoreanToEnglish() {
        MainActivity activity = start();
        // One click flips langMode to 1, Korean to English, and relabels the switch.
        activity.tvSwitchDictionary.performClick();
        assertEquals(1, activity.langMode);
        assertEquals("KO-EN", activity.tvSwitchDictionary.getText().toString());
        activity.searchField.setText("사");
        // The Korean headword list is scanned now, and 사 matches two words.
        assertEquals(Arrays.asList("사과", "사랑"), activity.searchResults);
        enter(activity, "사과");
        assertTrue(page(activity.webN).contains("apology"));
        // English words are not keys in the Korean to English map.
        enter(activity, "apple");
        assertEquals("apple not found", activity.tvNotice.getText().toString());

        activity.tvSwitchDictionary.performClick();
        assertEquals("EN-KO", activity.tvSwitchDictionary.getText().toString());
        enter(activity, "apple");
        assertEquals("apple", activity.tvNotice.getText().toString());
    }

    @Test
    public void noticeListsRecentWordsAndLongPressCopiesIt() {
        MainActivity activity = start();
        enter(activity, "dog");
        enter(activity, "eat");
        // Tapping the notice lists recentWords, newest first.
        activity.tvNotice.performClick();
        assertEquals(View.VISIBLE, activity.wordList.getVisibility());
        assertEquals(Arrays.asList("eat", "dog"), activity.searchResults);
        activity.wordList.performItemClick(null, 1, 1);
        assertEquals("dog", activity.tvNotice.getText().toString());

        // A long press copies the notice text to the clipboard.
        activity.tvNotice.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("dog", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void paragraphWordsBecomeLinksThatLookUp() {
        MainActivity activity = start();
        // A first long press opens the paragraph panel; a second one, after text is entered, turns
        // its words into links.
        activity.buttonClipboard.performLongClick();
        assertEquals(View.VISIBLE, activity.layoutParaAnh.getVisibility());
        activity.paraAnhField.setText("I eat a red Apple, 2 times.");
        activity.buttonClipboard.performLongClick();
        // I, a and the number 2 are expected to be left out; only longer words become links.
        assertEquals(Arrays.asList("eat", "red", "Apple", "times"), activity.linkTexts);
        // Each link's host is a plus its index in linkTexts, which ParaWebViewClient parses back.
        assertTrue(page(activity.webParaAnh).contains("href=\"http://a2/\" id=a2 >Apple</a>"));

        // Calls the client directly, as a tap on the link would.
        assertTrue(shadowOf(activity.webParaAnh).getWebViewClient()
                .shouldOverrideUrlLoading(activity.webParaAnh, "http://a2/"));
        assertEquals("apple", activity.tvNotice.getText().toString());
        assertTrue(page(activity.webN).contains("사과"));
    }

    @Test
    public void speakersSayTheNoticeOrToastAndFastSwitchesTheRate() {
        MainActivity activity = start();
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        shadowOf(activity.ttsUK).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(activity.ttsUS).getOnInitListener().onInit(TextToSpeech.ERROR);
        enter(activity, "happy");
        // UK started and has its locale, so the click speaks the notice.
        activity.buttonUK.performClick();
        assertEquals("happy", shadowOf(activity.ttsUK).getLastSpokenText());
        activity.buttonUS.performClick();
        // US init failed with status -1, so nothing is spoken and a toast appears instead.
        assertNull(shadowOf(activity.ttsUS).getLastSpokenText());
        assertEquals("Feature not suppported in your device.", ShadowToast.getTextOfLatestToast());

        activity.buttonUK.performLongClick();
        // A long press on buttonUK is expected to set colorState to 2.
        assertEquals(2, activity.colorState);

        activity.buttonFast.performClick();
        assertEquals("Slow", activity.buttonFast.getText().toString());
        // rate() reads percent: 0.5 shows as 50 and 1.0 as 100.
        assertEquals(50, rate(activity.ttsUK));
        assertEquals(50, rate(activity.ttsUS));
        activity.buttonFast.performClick();
        assertEquals("Fast", activity.buttonFast.getText().toString());
        assertEquals(100, rate(activity.ttsUS));
    }

    private static int rate(TextToSpeech tts) {
        // TextToSpeech keeps the speech rate in its private Bundle mParams as the rate times 100,
        // so it is read by reflection.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        return params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    @Test
    public void longPressOnDEditsTheWord() {
        MainActivity activity = start();
        activity.searchField.setText("Apple");
        // The first long press lowercases the field, and the second drops its first letter.
        activity.buttonD.performLongClick();
        assertEquals("apple", activity.searchField.getText().toString());
        activity.buttonD.performLongClick();
        assertEquals("pple", activity.searchField.getText().toString());
    }

    @Test
    public void hashOpensTheWelcomePageSite() {
        MainActivity activity = start();
        // A # opens a VIEW intent for the site and empties the field, which leaves the list
        // hidden.
        activity.searchField.setText("#");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://lexisoft.example", intent.getDataString());
        assertEquals("", activity.searchField.getText().toString());
        assertFalse(activity.wordList.getVisibility() == View.VISIBLE);
    }
}
