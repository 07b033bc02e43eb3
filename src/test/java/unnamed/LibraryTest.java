/*
 * Checks three helpers of the unnamed package with fixed inputs whose expected numbers can be
 * worked out by hand. These are a curve through three knots, the outline radius taken from
 * ImageFilterButton's fields, and the menu click delegate.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Outline;
import android.view.MenuItem;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void splineInterpolatesHitsPointsAndExtends() {
        // Knots at t 0, 1 and 3 with values (2, 10), (4, 20) and (0, 0).
        CurveFit curve = new SplineCurveFit(new double[]{0, 1, 3},
                new double[][]{{2, 10}, {4, 20}, {0, 0}});
        // From (0, 2) to (1, 4) the first value rises 2 per unit, so t 0.25 gives 2.5; from (1, 4)
        // to (3, 0) it falls 2 per unit, so slope 2 gives -2.
        assertEquals(2.5, curve.getValue(0.25), 1e-9);
        assertEquals(4, curve.getValue(1), 1e-9);
        // Past the ends the curve goes on at the end slope: t -1 is one unit before 0 at slope 2,
        // giving 0; t 4 is one unit after 3 at slope -2, giving -2.
        assertEquals(0, curve.getValue(-1), 1e-9);
        assertEquals(-2, curve.getValue(4), 1e-9);
        assertEquals(2, curve.getSlope(1), 1e-9);
        assertEquals(-2, curve.getSlope(2), 1e-9);

        double[] values = new double[2];
        curve.getValues(2, values);
        assertArrayEquals(new double[]{2, 10}, values, 1e-9);
        curve.getValues(4, values);
        // The second value extends the same way: from (1, 20) to (3, 0) the slope is -10, so t 4
        // gives -10.
        assertArrayEquals(new double[]{-2, -10}, values, 1e-9);
    }

    @Test
    public void outlineRadiusFollowsMode() {
        ImageFilterButton button = new ImageFilterButton(RuntimeEnvironment.getApplication());
        // Laid out 100 by 40, so the shorter side is 40.
        button.layout(0, 0, 100, 40);
        button.roundPercent = 0.5f;
        button.round = 7;
        Outline outline = new Outline();
        new ButtonOutlineProvider(button, 0).getOutline(button, outline);
        // Mode 0 uses roundPercent: 40 * 0.5 / 2 = 10. Mode 1 uses round, 7, as it is.
        assertEquals(10, outline.getRadius(), 1e-6);
        new ButtonOutlineProvider(button, 1).getOutline(button, outline);
        assertEquals(7, outline.getRadius(), 1e-6);
    }

    @Test
    public void delegateHandsOnWrappedItemAndReturnsTheAnswer() {
        MenuItem raw = new RoboMenuItem(1);
        MenuItem wrapped = new RoboMenuItem(2);
        MenuItem[] seen = new MenuItem[1];
        // The wrapper maps raw to wrapped; the listener records the item it sees and answers
        // false.
        MenuItemClickDelegate delegate = new MenuItemClickDelegate(item -> item == raw ? wrapped : null,
                item -> {
                    seen[0] = item;
                    return false;
                });
        // The delegate returns the listener's false and passes it the wrapped item, not the raw
        // one.
        assertFalse(delegate.onMenuItemClick(raw));
        assertSame(wrapped, seen[0]);
    }
}
