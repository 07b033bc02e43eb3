package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenmeza.englishkoreandictionarypro.MainActivity;
import com.fenmeza.englishkoreandictionarypro.R;

import java.util.ArrayList;

/**
 * One listener class serves several views; mode picks the behaviour for the view it was attached
 * to.
 */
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
            // Text shorter than two characters is left alone. A capitalised word is lowercased
            // whole; otherwise the first character is dropped and the cursor moved to the start.
            case 0:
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
            // colorState 2 goes with a red UK button, 1 with a red US button, 0 with neither.
            // Long-pressing UK makes it red and resets US, or resets UK when it is already red.
            case 1:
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
                Context c = activity.getApplicationContext();
                String text = activity.tvNotice.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                // getSystemService may return null, in which case nothing is copied.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                return true;
            // Every long press flips webState: from 1 the text is rendered into the web view,
            // otherwise the plain field is shown again holding the placeholder.
            default:
                if (activity.fastMode == 0) {
                    activity.speedMode = 1;
                    activity.buttonFast.setText("Fast");
                    activity.buttonClipboard.setImageResource(R.drawable.ic_action_down);
                    activity.layoutParaAnh.setVisibility(View.VISIBLE);
                    activity.fastMode = 1;
                }
                if (activity.webState == 1) {
                    activity.buttonClipboard.setBackgroundResource(R.drawable.button_init);
                    activity.webParaAnh.setVisibility(View.VISIBLE);
                    activity.paraAnhField.setVisibility(View.GONE);
                    String text1 = activity.paraAnhField.getText().toString();
                    // "\n\n\n" is the placeholder set when switching back; it and empty text
                    // produce no page.
                    if (!text1.equals("\n\n\n") && !text1.equals("")) {
                        activity.webParaAnh.setScrollY(0);
                        activity.linkTexts = new ArrayList<>();
                        StringBuilder t1 = new StringBuilder("<html><head><script type=\"text/javascript\"> "
                                + "var id=\"a\";  function changecolor(obj){ if( obj.id === id) {return;}  "
                                + " var old = document.getElementById(id); if(old !=null) {  old.style.color=\"black\";  }"
                                + "  if (obj.style.color === \"black\"){  obj.style.color = \"blue\";  }else{  obj.style.color =\"black\";  }"
                                + "     id = obj.id;  } </script>"
                                + "<style type=\"text/css\"> @font-face { font-family: aa; src: url(\"file:///android_asset/fonts/aa.ttf\")}  "
                                + "*{ font-family:aa; color:#FC0318; } a  {color:black; text-decoration:none;  "
                                + "-webkit-tap-highlight-color: rgba(0,0,0,0); word-wrap: break-word; }  </style> </head><body>");
                        // Characters in this list split words; digits are included, so numbers
                        // never become links.
                        final String listWord = "  …   , . \\ / ; \t > < : } { `  ‹ › © "
                                + " × – ”  “  ~ ! @ # $ % ^ &   _ -  = |   + ? ( ) [ ] *  \" - \r \n "
                                + " 0 1 2 3 4 5 6 7 8 9";
                        String s2 = "";
                        String h = "";
                        int number = 0;
                        // s2 collects a run of separators and h a run of word characters.
                        // isListWord says which run is open, and each run is flushed when the
                        // other kind starts.
                        boolean isListWord = true;
                        // Words longer than one character become tappable links; separators are copied as they are.
                        for (int i = 0; i < text1.length(); ++i) {
                            String c1 = text1.substring(i, i + 1);
                            if (listWord.contains(c1)) {
                                if (isListWord) {
                                    c1 = s2 + c1;
                                } else {
                                    if (h.length() > 1) {
                                        // number always equals the index of h in linkTexts, so
                                        // link aN maps back to entry N.
                                        t1.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a").append(number).append("/\" id=a").append(number).append(" >").append(h).append("</a>");
                                        activity.linkTexts.add(h);
                                        number += 1;
                                    } else {
                                        t1.append(h);
                                    }
                                    h = "";
                                }
                                isListWord = true;
                                s2 = c1;
                            } else {
                                if (isListWord) {
                                    t1.append(s2);
                                    s2 = "";
                                } else {
                                    c1 = h + c1;
                                }
                                isListWord = false;
                                h = c1;
                            }
                        }
                        // Flushes whichever run is still open when the text ends, since the loop
                        // only flushes a run when the other kind begins.
                        if (!s2.equals("")) {
                            t1.append(s2);
                        }
                        if (h.length() > 1) {
                            t1.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a").append(number).append("/\" id=a").append(number).append(" >").append(h).append("</a>");
                            activity.linkTexts.add(h);
                        } else {
                            t1.append(h);
                        }
                        t1.append("</BR>Mekdev&nbsp;&nbsp;mekdev.example</body></html>");
                        // Line breaks become HTML breaks only after all markup is built.
                        String f = t1.toString().replace("\n", "</BR>");
                        activity.webParaAnh.loadDataWithBaseURL("", f, "text/html", "utf-8", "");
                    }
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
