/*
 * Runs the main screen of a two-direction dictionary. onCreate sizes every control from the
 * shorter screen side, starts a UK and a US text-to-speech engine and two background load tasks,
 * and hands each control a listener built with this activity and a small int code. The listeners
 * and tasks work through the public fields here, so those fields are state shared with them.
 * lookUp puts a headword in tvNotice and two HTML sections in contents, and updateContentViews
 * then shows one section in its scroll view, as the N and C tab buttons select. The static words
 * list is written to a private words.txt by saveWords.
 */
package com.fenmeza.englishkoreandictionarypro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import unnamed.ActivityLongClickListener;
import unnamed.ClickListener;
import unnamed.EditorActionListener;
import unnamed.LoadTask;
import unnamed.ParaWebViewClient;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;
import unnamed.TtsInitListener;
import unnamed.WordLoadTask;
import unnamed.WordStore;

public class MainActivity extends AppCompatActivity {
	public int pageIndex = 0;
	public int currentTab = 0;			// 0 - N tab, 1 - C tab
	public int hasContent = 0;			// 1 when the current tab shows content
	public int loadStep = 0;
	public int loadCount = 0;
	/**
	 * Passed unchanged to wordStore.find as the lookup direction.
	 */
	public int langMode = 0;
	public int colorState = 0;			// 2 - UK button red, 1 - US button red
	public int fastMode = 0;			// 1 once the paragraph panel is open
	public int speedMode = 1;			// 1 - normal speech rate, 0 - slower
	public int webState = 0;			// 1 when the next long press renders the paragraph

	/**
	 * Read by TTS, which refuses to speak when this equals LANG_MISSING_DATA or
	 * LANG_NOT_SUPPORTED.
	 */
	public int statusUK;
	public int statusUS;
	public TextToSpeech ttsUK;
	public TextToSpeech ttsUS;

	public String separator = "  ";

	/**
	 * Integer division of densityDpi by 160, so 480 dpi gives 3 but 240 dpi truncates 1.5 to 1.
	 */
	public int density;
	/**
	 * After onCreate this holds the shorter screen side, not always the true width.
	 */
	public int screenWidth;

	public SharedPreferences versionPrefs;

	public EditText searchField;

	public TextView tvSwitchDictionary;

	public ImageButton buttonDelete;

	public Button buttonFast;

	public ImageButton buttonClipboard;

	public Button buttonN;
	public Button buttonC;

	public WebView webN;
	public WebView webC;
	public WebView webRoot;

	public ListView wordList;
	public ScrollView scrollRoot;
	public ScrollView scrollN;
	public ScrollView scrollC;

	public TextView tvNotice;
	public Button buttonUK;
	public Button buttonUS;
	public LinearLayout layoutTitle;
	public LinearLayout layoutContent;

	public TextView tvLoad;

	public WordStore wordStore;

	/**
	 * Always holds exactly two entries: index 0 is the N section HTML, index 1 the C section; an
	 * empty string means that section is absent.
	 */
	public ArrayList<String> contents;
	public ArrayList searchResults;
	public ArrayList recentWords;

	public ArrayList tagsN;
	public ArrayList tagsC;

	/**
	 * Static, so it is shared by all instances and reset to an empty list by each onCreate.
	 */
	public static ArrayList<String> words;

	public Button buttonD;

	public ArrayList pendingTags;
	public int suggestIndex = 0;
	public int pendingIndex = 0;
	public WebView webParaAnh;
	public EditText paraAnhField;
	public ArrayList<String> linkTexts;
	public LinearLayout layoutParaAnh;

	/**
	 * Set to 1 by updateContentViews when that section's web view is the one on screen, else 0.
	 */
	public int hasN;
	public int hasC;

	@Override
	public final void onDestroy() {
		// Each engine is stopped before shutdown to drop any queued speech and release it; the
		// null checks cover a destroy that comes before onCreate has built them.
		super.onDestroy();
		if (ttsUK != null) {
			ttsUK.stop();
			ttsUK.shutdown();
		}
		if (ttsUS != null) {
			ttsUS.stop();
			ttsUS.shutdown();
		}

		finish();
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Scans candidate start positions from the last one back to 0, testing the first character in
	 * both cases before the costlier regionMatches. For word "Hello" and search "LL", maxStart is
	 * 3: at i=3 "lo" fails, at i=2 "ll" matches, so it returns true. An empty search is always
	 * true, and a search longer than the word makes maxStart negative, so the loop is skipped and
	 * it returns false.
	 */
	public static boolean containsIgnoreCase(String word, String search) {
		int searchLen = search.length();
		if (searchLen == 0) return true;

		char lower = Character.toLowerCase(search.charAt(0));
		char upper = Character.toUpperCase(search.charAt(0));

		int maxStart = word.length() - searchLen;

		for (int i = maxStart; i >= 0; i--) {
			char ch = word.charAt(i);
			if ((ch == lower || ch == upper) && word.regionMatches(true, i, search, 0, searchLen)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Overwrites words.txt with one word per line. The try-with-resources closes the writer and
	 * then the stream even on failure, and errors are only printed, so a failed save leaves the
	 * file partly written with no notice to the user. words must already exist, which onCreate
	 * ensures.
	 */
	public final void saveWords()
	{
		try (FileOutputStream fos = openFileOutput("words.txt", MODE_PRIVATE);
			 OutputStreamWriter out = new OutputStreamWriter(fos)) {
			for (int i = 0; i < words.size(); i++) {
				out.write(words.get(i) + "\n");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Status -1 (error / missing data) or -2 (language not supported) means the engine can't speak
	public void TTS(View view)
	{
		// Speaks tvNotice's text with QUEUE_FLUSH, which drops any speech still queued; an
		// unusable engine falls through to the toast, and any other view returns silently.
		int id = view.getId();
		if (id == R.id.btUK)
		{
			if (statusUK != TextToSpeech.LANG_MISSING_DATA && statusUK != TextToSpeech.LANG_NOT_SUPPORTED)
			{
				ttsUK.speak(tvNotice.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
				return;
			}
		}
		else
		{
			if (id != R.id.btUS)
			{
				return;
			}
			if (statusUS != TextToSpeech.LANG_MISSING_DATA && statusUS != TextToSpeech.LANG_NOT_SUPPORTED)
			{
				ttsUS.speak(tvNotice.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
				return;
			}
		}
		Toast.makeText(this,"Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onBackPressed() {
		// super is not called, so back only closes the visible word list and returns to the
		// content; otherwise it does nothing.
		if (wordList.getVisibility() == View.VISIBLE) {
			wordList.setVisibility(View.GONE);
			layoutContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		// On a 1080x2340 screen at 420 dpi this gives 2, because of integer truncation.
		density = metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
		// Sizes are based on the shorter screen side so they match in both orientations. On a
		// 1080x2340 screen, width8 is 135 and width10 is 108.
		if (screenHeight <= screenWidth) screenWidth = screenHeight;
		int width10 = screenWidth / 10;
		int width8 = screenWidth / 8;

		pageIndex = 0;
		currentTab = 0;

		// Two empty entries are seeded so that lookUp's set calls and updateContentViews' get
		// calls on index 0 and 1 never go out of range.
		contents = new ArrayList<String>();
		contents.add("");   contents.add("");
		searchResults = new ArrayList();
		recentWords = new ArrayList();
		tagsN = new ArrayList();
		tagsC = new ArrayList();
		words = new ArrayList<String>();
		separator = "  ";

		versionPrefs = getSharedPreferences("VERSION_LEXISOFT", MODE_PRIVATE);
		ttsUK = new TextToSpeech(this, new TtsInitListener(this, 0));
		ttsUS = new TextToSpeech(this, new TtsInitListener(this, 1));

		loadStep = 0;   loadCount = 0;
		tvLoad = findViewById(R.id.tvLoad);
		// tvLoad is 1 pixel wide while loading; onResume widens it to screenWidth by 5 once words
		// has entries.
		tvLoad.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT));

		(new WordLoadTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		(new LoadTask(this)).execute();

		layoutParaAnh = findViewById(R.id.lilaParaAnh);

		buttonDelete = findViewById(R.id.btDelete);
		// The delete button is 1.25 times width8 wide: 135 + 33 = 168 on the example screen.
		buttonDelete.setLayoutParams(new LinearLayout.LayoutParams(width8+width8/4, width8));
		buttonDelete.setOnClickListener(new ClickListener(this, 2));

		buttonFast = findViewById(R.id.btFast);
		buttonFast.setLayoutParams(new LinearLayout.LayoutParams(width8,width8));
		buttonFast.setOnClickListener(new ClickListener(this, 3));

		buttonClipboard = findViewById(R.id.btClipboard);
		buttonClipboard.setOnClickListener(new ClickListener(this, 4));
		buttonClipboard.setOnLongClickListener(new ActivityLongClickListener(this, 4));
		buttonClipboard.setLayoutParams(new LinearLayout.LayoutParams(width8,width8));

		// One params object is shared by both tab buttons, giving each a width8 square with a
		// 5-pixel left margin.
		ViewGroup.MarginLayoutParams tabParams = new LinearLayout.LayoutParams(width8,width8);
		tabParams.setMargins(5, 0, 0, 0);
		buttonN = findViewById(R.id.btN);
		buttonC = findViewById(R.id.btC);

		buttonN.setLayoutParams(tabParams);
		buttonC.setLayoutParams(tabParams);

		buttonN.setOnClickListener(new ClickListener(this, 5));
		buttonC.setOnClickListener(new ClickListener(this, 6));

		tvSwitchDictionary = findViewById(R.id.tvSwitchTuDien);
		tvSwitchDictionary.setLayoutParams(new LinearLayout.LayoutParams(width8*2,width8));
		tvSwitchDictionary.setOnClickListener(new ClickListener(this, 7));

		buttonD = findViewById(R.id.btD);
		buttonD.setLayoutParams(new LinearLayout.LayoutParams(width8, width8));
		buttonD.setOnClickListener(new ClickListener(this, 0));
		buttonD.setOnLongClickListener(new ActivityLongClickListener(this, 0));

		wordList = findViewById(R.id.lvListWord);
		// List item clicks use code 0, the same code as buttonD's click.
		wordList.setOnItemClickListener(new ClickListener(this, 0));

		layoutTitle = findViewById(R.id.lilaTitle);
		tvNotice = findViewById(R.id.tvXuatThongBao);
		buttonUK = findViewById(R.id.btUK);
		buttonUK.setOnLongClickListener(new ActivityLongClickListener(this, 1));
		buttonUS = findViewById(R.id.btUS);
		buttonUS.setOnLongClickListener(new ActivityLongClickListener(this, 2));

		layoutTitle.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, width8));
		// The notice takes 7 tenths and each speaker button takes 1.5 tenths, so the row totals
		// about 10 x width10, the full screenWidth.
		tvNotice.setLayoutParams(new LinearLayout.LayoutParams(width10 * 7, width8));
		// Each is width10 plus half of it, 108 + 54 = 162, so 756 + 2 x 162 = 1074, close to the
		// 1080 width.
		buttonUK.setLayoutParams(new LinearLayout.LayoutParams(width10 + width10/2, width8));
		buttonUS.setLayoutParams(new LinearLayout.LayoutParams(width10 + width10/2, width8));

		tvNotice.setOnClickListener(new ClickListener(this, 1));
		tvNotice.setOnLongClickListener(new ActivityLongClickListener(this, 3));
		layoutContent = findViewById(R.id.lilaContent);

		scrollRoot = findViewById(R.id.svRoot);
		scrollN = findViewById(R.id.svN);
		scrollC = findViewById(R.id.svC);
		webN = findViewById(R.id.wvN);
		webC = findViewById(R.id.wvC);
		webRoot = findViewById(R.id.wvRoot);
		// The root web view starts with a fixed HTML page loaded with an empty base URL.
		webRoot.loadDataWithBaseURL("", "</BR></BR>&nbsp;&nbsp;<FONT color='#0000FF'>LexiSoft</FONT></BR></BR>&nbsp;&nbsp;<FONT color='#0000FF'>lexisoft.example (press #)</FONT>", "text/html", "utf-8", "");

		// Text Field

		searchField = findViewById(R.id.edSearch);
		// All three search listeners get this activity, so the text watcher, the editor action and
		// the raw key events can each act on the same fields.
		searchField.addTextChangedListener(new SearchTextWatcher(this, 1));
		searchField.setOnEditorActionListener(new EditorActionListener(this, 1));
		searchField.setOnKeyListener(new SearchKeyListener(this));

		paraAnhField = findViewById(R.id.edParaAnh);
		// The asset font applies only to the paragraph field.
		Typeface font = Typeface.createFromAsset( getAssets(), "fonts/aa.ttf" );
		paraAnhField.setTypeface(font);

		webParaAnh = findViewById(R.id.wvParaAnh);
		// JavaScript is enabled only in the paragraph web view, and its page loads go through
		// ParaWebViewClient.
		webParaAnh.getSettings().setJavaScriptEnabled(true);
		webParaAnh.setWebViewClient(new ParaWebViewClient(this));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// words is static and may still be empty while the load task runs, so the bar widens only
		// once words are present.
		if (words != null && words.size() > 0) {
			tvLoad.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, 5));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	// Looks word up in the current direction. A known word (any case) shows its sections and joins
	// recentWords; an unknown one leaves a notice and no content. Empty text does nothing.
	public static void lookUp(MainActivity activity, String word) {
		// Trimming comes before the empty check, so text of spaces alone is ignored as well.
		word = word.trim();
		if (word.equals("")) return;
		activity.wordList.setVisibility(View.GONE);
		activity.layoutContent.setVisibility(View.VISIBLE);
		// A missing store is treated the same as a word not found. A found entry is read as
		// headword, N HTML and C HTML at indexes 0 to 2.
		String[] entry = activity.wordStore == null ? null : activity.wordStore.find(activity.langMode, word);
		if (entry == null) {
			activity.tvNotice.setText(word + " not found");
			activity.contents.set(0, "");
			activity.contents.set(1, "");
		} else {
			activity.tvNotice.setText(entry[0]);
			activity.contents.set(0, entry[1]);
			activity.contents.set(1, entry[2]);
			// Removing and then inserting at 0 moves a repeated word to the front rather than
			// adding it twice.
			activity.recentWords.remove(entry[0]);
			activity.recentWords.add(0, entry[0]);
		}
		// Both outcomes refresh the views, so a miss clears whatever section was on screen.
		updateContentViews(activity);
	}

	// Shows the selected tab's content; if that tab is empty, falls back to whichever tab has content
	public static void updateContentViews(MainActivity activity) {
		// All flags and scroll views are reset first, so only the views chosen below end up
		// visible.
		activity.hasN = 0;
		activity.hasC = 0;
		activity.scrollRoot.setVisibility(View.GONE);
		activity.scrollN.setVisibility(View.GONE);
		activity.scrollC.setVisibility(View.GONE);
		activity.hasContent = 0;

		// A tab button stays visible whenever its section has text; it is highlighted and loaded
		// only if it is the selected tab.
		if (!activity.contents.get(1).equals("")) {
			activity.buttonC.setVisibility(View.VISIBLE);
			if (activity.currentTab == 1) {
				activity.buttonC.setBackgroundResource(R.drawable.button_bababa);
				activity.webC.loadDataWithBaseURL("", activity.contents.get(1), "text/html", "utf-8", "");
				activity.scrollC.setVisibility(View.VISIBLE);
				activity.hasC = 1;
				activity.hasContent = 1;
			} else {
				activity.buttonC.setBackgroundResource(R.drawable.button_white);
			}
		} else {
			activity.buttonC.setVisibility(View.INVISIBLE);
		}

		if (!activity.contents.get(0).equals("")) {
			activity.buttonN.setVisibility(View.VISIBLE);
			if (activity.currentTab == 0) {
				activity.buttonN.setBackgroundResource(R.drawable.button_bababa);
				activity.webN.loadDataWithBaseURL("", activity.contents.get(0), "text/html", "utf-8", "");
				activity.scrollN.setVisibility(View.VISIBLE);
				activity.hasN = 1;
				activity.hasContent = 1;
			} else {
				activity.buttonN.setBackgroundResource(R.drawable.button_white);
			}
		} else {
			activity.buttonN.setVisibility(View.INVISIBLE);
		}

		// Fallback when the selected tab is empty prefers N. For example, with currentTab 1, an
		// empty C and a non-empty N, N is loaded and highlighted while currentTab stays 1.
		if (activity.hasContent == 0) {
			if (!activity.contents.get(0).equals("")) {
				activity.webN.loadDataWithBaseURL("", activity.contents.get(0), "text/html", "utf-8", "");
				activity.scrollN.setVisibility(View.VISIBLE);
				activity.hasN = 1;
				activity.buttonN.setBackgroundResource(R.drawable.button_bababa);
			} else if (!activity.contents.get(1).equals("")) {
				activity.webC.loadDataWithBaseURL("", activity.contents.get(1), "text/html", "utf-8", "");
				activity.scrollC.setVisibility(View.VISIBLE);
				activity.hasC = 1;
				activity.buttonC.setBackgroundResource(R.drawable.button_bababa);
			}
		}
	}
}
