package unnamed;

import com.fenmeza.englishkoreandictionarypro.R;

/**
 * The app's drawable ids used by the listeners in this package.
 */
public final class DrawableRes {
    public static final int button_red = R.drawable.button_red;
    public static final int button_init = R.drawable.button_init;
    public static final int ic_action_down = R.drawable.ic_action_down;
}
