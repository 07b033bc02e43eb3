// Stand-in for androidx.constraintlayout's ImageFilterButton, which no reachable registry serves:
// an ImageButton with the two fields that ButtonOutlineProvider reads.
package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.widget.ImageButton;

/**
 * In the real class these values are set through setRound and setRoundPercent, which also update
 * the outline; assigning these fields updates nothing.
 */
public class ImageFilterButton extends ImageButton {
    // Roundness as a share of the shorter side, and a fixed corner radius in pixels.
    public float roundPercent;
    public float round;

    public ImageFilterButton(Context context) {
        super(context);
    }
}
