package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class ButtonOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final ImageFilterButton button;

    public ButtonOutlineProvider(ImageFilterButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Mode 0 scales the corner radius by the shorter side; for example, 100x40 with
        // roundPercent 0.5 gives radius 10. Any other mode uses round as a fixed radius.
        switch (mode) {
            case 0:
                int width = button.getWidth();
                int height = button.getHeight();
                outline.setRoundRect(0, 0, width, height,
                        Math.min(width, height) * button.roundPercent / 2.0f);
                return;
            default:
                outline.setRoundRect(0, 0, button.getWidth(), button.getHeight(),
                        button.round);
                return;
        }
    }
}
