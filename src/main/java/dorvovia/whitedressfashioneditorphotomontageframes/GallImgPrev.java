/*
 * Builds its single view in code rather than from a layout: one ImageView, filled during onCreate
 * and set as the whole content.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

// shows the picture whose path comes as the extra prev_image
public class GallImgPrev extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		// decodeFile yields null for a missing or unreadable file, which leaves the view blank.
		imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent()
				.getStringExtra("prev_image")));
		setContentView(imageView);
	}
}
