package dorvovia.whitedressfashioneditorphotomontageframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class PinchWidget {
	// how many photos the user has put on the canvas; 0 while the default picture shows
	public static int objcount = 0;
	/**
	 * Static: every PinchWidget draws the last bitmap given to the constructor or to setImage.
	 */
	private static Bitmap image;

	// centre of the picture on the canvas and its zoom; 0 until fitted to the canvas
	float centerX, centerY, scale = 0;

	public PinchWidget(Bitmap bitmap) {
		image = bitmap;
	}

	public static void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	public static Bitmap getImage() {
		return image;
	}

	public void draw(Canvas canvas, int width, int height) {
		// This fits the whole picture in the canvas, centred; 600x400 on 300x300 gives scale 0.5.
		if (scale == 0) {
			centerX = width / 2f;
			centerY = height / 2f;
			scale = Math.min((float) width / image.getWidth(),
					(float) height / image.getHeight());
		}
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.scale(scale, scale);
		// Drawing around the origin makes the scale act about the picture's centre.
		canvas.drawBitmap(image, -image.getWidth() / 2f,
				-image.getHeight() / 2f, null);
		canvas.restore();
	}
}
