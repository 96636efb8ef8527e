/*
 * Robolectric test that launches MainActivity and then GalleryActivity and draws each activity's
 * decor view into a bitmap the size of its window. Each bitmap is written as a PNG under target.
 * It asserts nothing: it fails only if a screen throws while starting or the file can't be
 * written.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import dorvovia.whitedressfashioneditorphotomontageframes.GalleryActivity;
import dorvovia.whitedressfashioneditorphotomontageframes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

// Starts each launcher screen in Robolectric and saves its window as target/<screen>.png:
// mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		show(MainActivity.class);
		show(GalleryActivity.class);
	}

	private void show(Class<? extends Activity> screen) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// Running the queued main-thread work lets layout finish, so the window has its size
		// before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File file = new File("target", screen.getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(screen.getSimpleName() + " started; its window: " + file.getAbsolutePath());
	}
}
