/*
 * Decodes every resource id in mThumbIds into a Bitmap when the adapter is constructed, and passes
 * that array, in the same order, to the ImageAdapter constructor.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// the effect grid: ImageAdapter's cells, showing the effects' thumbnails in grid order
public class EffectImageAdapter extends ImageAdapter {
	public static int[] mThumbIds = { R.drawable.e10, R.drawable.e12,
			R.drawable.e13, R.drawable.e15, R.drawable.e18 };

	public EffectImageAdapter(Context c) {
		// thumbnails is static because code called inside super(...) may not use the instance that
		// is still being built.
		super(c, thumbnails(c), 0);
	}

	private static Bitmap[] thumbnails(Context c) {
		Bitmap[] thumbnails = new Bitmap[mThumbIds.length];
		for (int i = 0; i < mThumbIds.length; i++)
			thumbnails[i] = BitmapFactory.decodeResource(c.getResources(),
					mThumbIds[i]);
		return thumbnails;
	}
}
