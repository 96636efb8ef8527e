/*
 * Static pixel filters for Bitmaps. Each public method reads all pixels into an int array,
 * computes a new array and returns a fresh ARGB_8888 bitmap of the same size, leaving the source
 * as it was. Tone changes go through adjust, which scales and offsets each channel. Blur, sharpen
 * and smooth go through convolute with a 3x3 kernel normalised by its weight sum.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PhotoEffects {

	public static Bitmap doBrightness(Bitmap src, int value) {
		return adjust(src, value, 1, 1, 1);
	}

	// type 1 red, 2 green, 3 blue
	public static Bitmap boost(Bitmap src, int type, float percent) {
		// A percent of 50 gives a factor of 1.5, so with type 1 a red channel of 100 becomes 150;
		// an unknown type changes nothing.
		float factor = 1 + percent / 100;
		return adjust(src, 0, (type == 1) ? factor : 1, (type == 2) ? factor : 1,
				(type == 3) ? factor : 1);
	}

	public static Bitmap applyGaussianBlur(Bitmap src) {
		return convolute(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 });
	}

	public static Bitmap sharpen(Bitmap src, double weight) {
		// With weight 12 the weights sum to 4, so a flat area keeps its value: (12 - 8) * v / 4 =
		// v.
		return convolute(src, new double[] { 0, -2, 0, -2, weight, -2, 0, -2, 0 });
	}

	public static Bitmap smooth(Bitmap src, double value) {
		return convolute(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 });
	}

	// each colour channel times its factor, plus add, kept in 0..255; alpha stays
	private static Bitmap adjust(Bitmap src, int add, float red, float green,
			float blue) {
		int[] pixels = pixels(src);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = Color.argb(Color.alpha(p),
					clamp(Color.red(p) * red + add),
					clamp(Color.green(p) * green + add),
					clamp(Color.blue(p) * blue + add));
		}
		return bitmap(src, pixels);
	}

	// 3x3 filter divided by the sum of its weights; edge pixels repeat outwards
	private static Bitmap convolute(Bitmap src, double[] matrix) {
		int width = src.getWidth(), height = src.getHeight();
		int[] in = pixels(src), out = new int[in.length];
		double factor = 0;
		for (double m : matrix)
			factor += m;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// k walks the 3x3 window row by row: k % 3 - 1 is the column offset and k / 3
					// - 1 the row offset, each from -1 to 1.
					int nx = Math.min(Math.max(x + k % 3 - 1, 0), width - 1);
					int ny = Math.min(Math.max(y + k / 3 - 1, 0), height - 1);
					int p = in[ny * width + nx];
					r += Color.red(p) * matrix[k];
					g += Color.green(p) * matrix[k];
					b += Color.blue(p) * matrix[k];
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
						clamp(r / factor), clamp(g / factor), clamp(b / factor));
			}
		}
		return bitmap(src, out);
	}

	private static int[] pixels(Bitmap src) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(),
				src.getHeight());
		return pixels;
	}

	private static Bitmap bitmap(Bitmap src, int[] pixels) {
		return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
	}

	private static int clamp(double value) {
		return (int) Math.min(Math.max(value, 0), 255);
	}
}
