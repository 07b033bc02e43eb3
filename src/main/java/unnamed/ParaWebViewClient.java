/*
 * Sits between the paragraph WebView and its links. Every link tap is consumed, and a host made of
 * a followed by digits is looked up as the matching linkTexts entry through ClickListener.search.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmeza.englishkoreandictionarypro.MainActivity;

/**
 * A tapped paragraph link http://aN/ looks up linkTexts.get(N) in place of loading the link.
 */
public final class ParaWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public ParaWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && host.matches("a[0-9]+")) {
            ClickListener.search(activity, activity.linkTexts.get(Integer.parseInt(host.substring(1))));
        }
        // Returning true for every URL keeps the WebView from loading any link, including ones
        // that match nothing.
        return true;
    }
}
