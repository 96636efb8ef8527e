/*
 * Robolectric test of the gallery flow. It writes two pictures, 1.JPEG and 2.JPEG, into the app's
 * files folder and starts GalleryActivity. It then works through the dialog that a cell click
 * opens: cancel, delete and preview. Last, it removes a file behind the gallery's back to check
 * the missing-file toast. The grid's child count stands for the number of listed pictures, and
 * GalleryAdapter.getImageId(0) gives the path of the first cell.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	@Test
	public void galleryDeletesAndPreviewsSavedPictures() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File folder = new File(app.getFilesDir(), app.getString(R.string.folder_name));
		folder.mkdirs();
		MainActivityTest.write(MainActivityTest.picture(40, 30, Color.RED, Color.RED), new File(folder, "1.JPEG"));
		MainActivityTest.write(MainActivityTest.picture(40, 30, Color.BLUE, Color.BLUE), new File(folder, "2.JPEG"));
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Running the queued work lays the grid out, so its cells exist before they are counted.
		MainActivityTest.idle();
		assertEquals(2, grid.getChildCount());

		Dialog dialog = open(grid);
		dialog.findViewById(R.id.img_cancel_dialog).performClick();
		assertFalse(dialog.isShowing());

		// The path is read before deleting, because after the click the first cell holds the other
		// picture.
		String deleted = GalleryAdapter.getImageId(0);
		open(grid).findViewById(R.id.btn_delete).performClick();
		MainActivityTest.idle();
		assertEquals("Picture deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(deleted).exists());
		assertEquals(1, grid.getChildCount());

		String path = GalleryAdapter.getImageId(0);
		open(grid).findViewById(R.id.btn_preview).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(path, preview.getStringExtra("prev_image"));
		GallImgPrev prev = Robolectric.buildActivity(GallImgPrev.class, preview).setup().get();
		ImageView shown = (ImageView) ((ViewGroup) prev.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		// The remaining picture is emptied and the adapter refreshed; then the file is deleted, so
		// the next delete finds no file and shows the missing-file toast.
		new FileOutputStream(path).close();
		((GalleryAdapter) grid.getAdapter()).notifyDataSetChanged();
		MainActivityTest.idle();
		new File(path).delete();
		open(grid).findViewById(R.id.btn_delete).performClick();
		assertEquals("File does'nt exits", ShadowToast.getTextOfLatestToast());
	}

	private static Dialog open(GridView grid) {
		grid.getChildAt(0).performClick();
		MainActivityTest.idle();
		return ShadowDialog.getLatestDialog();
	}
}
