/*
 * Handles long presses on several MainActivity controls. The mode fixed at construction picks the
 * action, and every branch returns true so the press is consumed. Mode 0 shortens or lowercases
 * the search text, and modes 1 and 2 toggle the highlight on buttonUK or buttonUS through the
 * shared colorState. Mode 3 copies tvNotice's text to the clipboard. Any other mode switches
 * between editing a paragraph in paraAnhField and showing it in webParaAnh, where words become
 * tappable links that map into activity.linkTexts, and all state between presses lives in the
 * activity's fields.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenmeza.englishkoreandictionarypro.MainActivity;
import com.fenmeza.englishkoreandictionarypro.R;

import java.util.ArrayList;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final MainActivity activity;

    public ActivityLongClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                // Text of two or more characters changes in one of two ways. If it starts
                // uppercase, all of it is lowercased. Otherwise its first character is dropped and
                // the cursor goes to the start, so "Apple" becomes "apple" and a second press
                // gives "pple"; shorter text is left alone.
                String word = activity.searchField.getText().toString();
                if (word.length() >= 2) {
                    if (Character.isUpperCase(word.charAt(0))) {
                        activity.searchField.setText(word.toLowerCase());
                        return true;
                    }
                    activity.searchField.setText(word.substring(1));
                    activity.searchField.setSelection(0, 0);
                }
                return true;
            case 1:
                // colorState 0 means neither button is highlighted, 2 means buttonUK is red and 1
                // means buttonUS is red; this press highlights UK from 0 or 1 and clears it from
                // 2.
                if (activity.colorState == 0 || activity.colorState == 1) {
                    activity.colorState = 2;
                    activity.buttonUK.setBackgroundResource(R.drawable.button_red);
                    activity.buttonUS.setBackgroundResource(R.drawable.button_init);
                    return true;
                }
                activity.colorState = 0;
                activity.buttonUK.setBackgroundResource(R.drawable.button_init);
                return true;
            case 2:
                // Mirrors mode 1 for buttonUS: it highlights US from 0 or 2 and returns to 0 from
                // 1.
                if (activity.colorState == 0 || activity.colorState == 2) {
                    activity.colorState = 1;
                    activity.buttonUK.setBackgroundResource(R.drawable.button_init);
                    activity.buttonUS.setBackgroundResource(R.drawable.button_red);
                    return true;
                }
                activity.colorState = 0;
                activity.buttonUS.setBackgroundResource(R.drawable.button_init);
                return true;
            case 3:
                Context context = activity.getApplicationContext();
                String text = activity.tvNotice.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                // getSystemService can return null; then nothing is copied, but the press is still
                // consumed.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                return true;
            default:
                // Switches to fast mode only the first time, because setting fastMode to 1 keeps
                // later presses from redoing it.
                if (activity.fastMode == 0) {
                    activity.speedMode = 1;
                    activity.buttonFast.setText("Fast");
                    activity.buttonClipboard.setImageResource(R.drawable.ic_action_down);
                    activity.layoutParaAnh.setVisibility(View.VISIBLE);
                    activity.fastMode = 1;
                }
                // webState 1 means the editor is showing, so this press renders its text into the
                // web view; otherwise the else branch shows an editor preset to three newlines and
                // sets webState to 1.
                if (activity.webState == 1) {
                    activity.buttonClipboard.setBackgroundResource(R.drawable.button_init);
                    activity.webParaAnh.setVisibility(View.VISIBLE);
                    activity.paraAnhField.setVisibility(View.GONE);
                    String paragraph = activity.paraAnhField.getText().toString();
                    // The three-newline placeholder and empty text are not rendered, but the web
                    // view is still shown and webState is still reset.
                    if (!paragraph.equals("\n\n\n") && !paragraph.equals("")) {
                        activity.webParaAnh.setScrollY(0);
                        // A fresh list for each render keeps link indices starting at 0, in step
                        // with this page.
                        activity.linkTexts = new ArrayList<>();
                        // The script remembers the id of the last tapped link, turns that link
                        // back to black when another is tapped and toggles the tapped one from
                        // black to blue; the style loads font aa from assets, colors plain text
                        // #FC0318 and links black.
                        StringBuilder html = new StringBuilder("<html><head><script type=\"text/javascript\"> "
                                + "var id=\"a\";  function changecolor(obj){ if( obj.id === id) {return;}  "
                                + " var old = document.getElementById(id); if(old !=null) {  old.style.color=\"black\";  }"
                                + "  if (obj.style.color === \"black\"){  obj.style.color = \"blue\";  }else{  obj.style.color =\"black\";  }"
                                + "     id = obj.id;  } </script>"
                                + "<style type=\"text/css\"> @font-face { font-family: aa; src: url(\"file:///android_asset/fonts/aa.ttf\")}  "
                                + "*{ font-family:aa; color:#FC0318; } a  {color:black; text-decoration:none;  "
                                + "-webkit-tap-highlight-color: rgba(0,0,0,0); word-wrap: break-word; }  </style> </head><body>");
                        // Each character is tested with contains, so space, tab, punctuation,
                        // symbols, carriage return, newline and digits all split words; "abc1d"
                        // yields the words "abc" and "d".
                        final String separators = "  …   , . \\ / ; \t > < : } { `  ‹ › © "
                                + " × – ”  “  ~ ! @ # $ % ^ &   _ -  = |   + ? ( ) [ ] *  \" - \r \n "
                                + " 0 1 2 3 4 5 6 7 8 9";
                        String separatorRun = "";
                        String wordRun = "";
                        int linkIndex = 0;
                        // separatorRun collects a run of separators and wordRun a run of word
                        // characters. inSeparators says which run is open, and each run is flushed
                        // when the other kind starts.
                        boolean inSeparators = true;
                        // Words longer than one character become tappable links; separators are copied as they are.
                        for (int i = 0; i < paragraph.length(); ++i) {
                            String ch = paragraph.substring(i, i + 1);
                            if (separators.contains(ch)) {
                                if (inSeparators) {
                                    // Extending ch here and storing it at the end of the branch
                                    // grows separatorRun one character at a time.
                                    ch = separatorRun + ch;
                                } else {
                                    if (wordRun.length() > 1) {
                                        // linkIndex always equals the index of wordRun in
                                        // linkTexts, so link aN maps back to entry N.
                                        html.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a").append(linkIndex).append("/\" id=a").append(linkIndex).append(" >").append(wordRun).append("</a>");
                                        activity.linkTexts.add(wordRun);
                                        linkIndex += 1;
                                    } else {
                                        html.append(wordRun);
                                    }
                                    wordRun = "";
                                }
                                inSeparators = true;
                                separatorRun = ch;
                            } else {
                                if (inSeparators) {
                                    html.append(separatorRun);
                                    separatorRun = "";
                                } else {
                                    ch = wordRun + ch;
                                }
                                inSeparators = false;
                                wordRun = ch;
                            }
                        }
                        if (!separatorRun.equals("")) {
                            html.append(separatorRun);
                        }
                        if (wordRun.length() > 1) {
                            html.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a").append(linkIndex).append("/\" id=a").append(linkIndex).append(" >").append(wordRun).append("</a>");
                            activity.linkTexts.add(wordRun);
                        } else {
                            html.append(wordRun);
                        }
                        html.append("</BR>Mekdev&nbsp;&nbsp;mekdev.example</body></html>");
                        // Newlines kept in separator runs become HTML line breaks only here, after
                        // the whole page is built.
                        String page = html.toString().replace("\n", "</BR>");
                        activity.webParaAnh.loadDataWithBaseURL("", page, "text/html", "utf-8", "");
                    }
                    // This is reached with or without rendering, so the next press always returns
                    // to the editor.
                    activity.webState = 0;
                } else {
                    activity.buttonClipboard.setBackgroundResource(R.drawable.button_red);
                    activity.webParaAnh.setVisibility(View.GONE);
                    activity.paraAnhField.setVisibility(View.VISIBLE);
                    activity.paraAnhField.setText("\n\n\n");
                    activity.webState = 1;
                }
                return true;
        }
    }
}
