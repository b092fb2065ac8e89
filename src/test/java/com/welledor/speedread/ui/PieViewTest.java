/*
 * Draws PieView with native graphics to check that it measures to half as high as wide and that
 * its drawing shows a title through a red fill.
 */
package com.welledor.speedread.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieViewTest {

    @Test
    public void measuresToAHalfHeightSquareAndDraws() {
        PieView pie = new PieView(RuntimeEnvironment.getApplication());
        // Width 400 exactly gives height 200, inside the 500 at most.
        pie.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(400, pie.getMeasuredWidth());
        assertEquals(200, pie.getMeasuredHeight());
        // With width unspecified, the exact height 250 becomes the width, and the height is half
        // of it, 125.
        pie.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY));
        assertEquals(250, pie.getMeasuredWidth());
        assertEquals(125, pie.getMeasuredHeight());

        pie.layout(0, 0, 250, 125);
        Bitmap bitmap = Bitmap.createBitmap(250, 125, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));
        // The pixel at 10, 10 is full red with no green.
        assertEquals(0xff, Color.red(bitmap.getPixel(10, 10)));
        assertEquals(0, Color.green(bitmap.getPixel(10, 10)));
        int titlePixels = 0;
        for (int x = 0; x < 250; x++) {
            for (int y = 0; y < 125; y++) {
                // Pixels with alpha above 0xd0 are counted as the title's; at least one must show
                // through the fill.
                if (Color.alpha(bitmap.getPixel(x, y)) > 0xd0) titlePixels++;
            }
        }
        assertTrue("the title shows through the fill", titlePixels > 0);
    }
}
