// Stand-in for androidx.appcompat's AppCompatActivity, which no reachable registry serves as a jar.
// MainActivity calls only members of android.app.Activity, so this is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * The real AppCompatActivity extends FragmentActivity and adds an app-compat delegate; this stub
 * has neither.
 */
public class AppCompatActivity extends Activity {
}
