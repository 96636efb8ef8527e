/*
 * Checks PhotoEffects on tiny bitmaps built with MainActivityTest.picture, where each expected
 * pixel can be worked out by hand. It also checks that the filters leave the source pixels as they
 * were.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoEffectsTest {

	@Test
	public void brightnessAndBoostAreClampedAndKeepAlpha() {
		Bitmap src = MainActivityTest.picture(2, 1, Color.rgb(10, 200, 250), Color.rgb(100, 100, 200));
		// Pixel (0,0) is (10,200,250): +50 gives (60,250,300), clamped to 255; -60 gives
		// (-50,140,190), clamped to 0.
		assertEquals(Color.rgb(60, 250, 255), PhotoEffects.doBrightness(src, 50).getPixel(0, 0));
		assertEquals(Color.rgb(0, 140, 190), PhotoEffects.doBrightness(src, -60).getPixel(0, 0));
		assertEquals(Color.rgb(150, 100, 200), PhotoEffects.boost(src, 1, 50).getPixel(1, 0));
		assertEquals(Color.rgb(100, 150, 200), PhotoEffects.boost(src, 2, 50).getPixel(1, 0));
		assertEquals(Color.rgb(100, 100, 255), PhotoEffects.boost(src, 3, 50).getPixel(1, 0));
		assertEquals(Color.rgb(10, 200, 250), src.getPixel(0, 0));
		Bitmap glass = MainActivityTest.picture(2, 1, 0, Color.argb(128, 100, 100, 100));
		assertEquals(128, Color.alpha(PhotoEffects.doBrightness(glass, 50).getPixel(1, 0)));
	}

	@Test
	public void filtersBlurSharpenAndSmooth() {
		Bitmap dot = MainActivityTest.picture(5, 5, Color.BLACK, Color.BLACK);
		dot.setPixel(2, 2, Color.WHITE);
		Bitmap blurred = PhotoEffects.applyGaussianBlur(dot);
		// A lone white pixel on black under the 1-2-1 kernel, whose weights sum to 16: the centre
		// keeps 4/16 of 255, an edge neighbour 2/16 and a corner 1/16. Integer division matches
		// the truncating clamp, since 63.75 becomes 63.
		assertEquals(255 * 4 / 16, Color.red(blurred.getPixel(2, 2)));
		assertEquals(255 * 2 / 16, Color.green(blurred.getPixel(2, 1)));
		assertEquals(255 / 16, Color.blue(blurred.getPixel(1, 1)));
		assertEquals(Color.BLACK, blurred.getPixel(0, 0));
		assertEquals(Color.WHITE, dot.getPixel(2, 2));

		Bitmap edge = MainActivityTest.picture(4, 3, Color.rgb(100, 100, 100), Color.rgb(150, 150, 150));
		Bitmap sharp = PhotoEffects.sharpen(edge, 12.0), smooth = PhotoEffects.smooth(edge, 5.0);
		// At (1,1): (12·100 − 2·(100+100+100+150)) / 4 = 75. At (2,1): (12·150 −
		// 2·(150+150+100+150)) / 4 = 175, so sharpening widens the step between the halves.
		assertEquals(Color.rgb(75, 75, 75), sharp.getPixel(1, 1));
		assertEquals(Color.rgb(175, 175, 175), sharp.getPixel(2, 1));
		assertTrue(Color.red(smooth.getPixel(1, 1)) > 100);
		assertTrue(Color.red(smooth.getPixel(2, 1)) < 150);
		assertEquals(Color.rgb(100, 100, 100), smooth.getPixel(0, 1));
	}
}
