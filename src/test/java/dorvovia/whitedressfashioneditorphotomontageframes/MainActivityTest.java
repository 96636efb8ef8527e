/*
 * Robolectric tests that drive MainActivity through its buttons and result intents. They then
 * inspect PinchWidget's static image and objcount, the frame ImageView, toasts, dialogs and
 * rendered pixels. Before each test a green 60x40 picture is written as pnf1.png into the
 * server-frame folder, which gives the frame grid one downloaded frame at position 0; the activity
 * is then started and idled. Helpers simulate a photo picked through the chooser, multi-finger
 * touches and rendering a view, and they measure the painted area.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private File downloaded;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// getDir with mode 0 (private) creates the folder if needed; the frame is written before
		// the activity is built.
		downloaded = new File(app.getDir(app.getString(R.string.server_folder_name), 0), "pnf1.png");
		write(picture(60, 40, Color.GREEN, Color.GREEN), downloaded);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@Test
	public void startShowsDefaultPictureAndFrames() {
		Bitmap liadflt = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.liadflt)).getBitmap();
		assertTrue(PinchWidget.getImage().sameAs(liadflt));
		assertEquals(0, PinchWidget.objcount);
		assertEquals(0.8f, activity.findViewById(R.id.imageView1).getAlpha(), 0.001);
		assertEquals(5, ((LinearLayout) activity.findViewById(R.id.mainsec)).getChildCount());
		// 31 frames is the built-in frames plus the one downloaded file; deleting that file in
		// longPressDeletesOnlyDownloadedFrames leaves 30.
		assertEquals(31, frameGrid().getAdapter().getCount());
		assertTrue(opaqueBounds(render(activity.findViewById(R.id.canvas_view))).width() > 100);
	}

	@Test
	public void choosePhotoFromGalleryThenCamera() throws Exception {
		choose(picture(40, 40, Color.RED, Color.RED));
		assertEquals(1, PinchWidget.objcount);
		assertEquals(Color.RED, PinchWidget.getImage().getPixel(0, 0));
		choose(picture(40, 40, Color.GREEN, Color.GREEN));
		assertEquals(Color.GREEN, PinchWidget.getImage().getPixel(0, 0));

		File temp = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
		write(picture(40, 40, Color.BLUE, Color.BLUE), temp);
		// A null result Intent takes the camera path: the photo comes from temporary_file.jpg on
		// external storage, and that file is then gone.
		shadowOf(activity).receiveResult(chooser(), Activity.RESULT_OK, null);
		assertEquals(1, PinchWidget.objcount);
		assertEquals(Color.BLUE, PinchWidget.getImage().getPixel(0, 0));
		assertFalse(temp.exists());
	}

	@Test
	public void pinchAndDragThePhoto() throws Exception {
		choose(picture(40, 40, Color.RED, Color.RED));
		View canvas = activity.findViewById(R.id.canvas_view);
		Rect fitted = opaqueBounds(render(canvas));
		// Two fingers start 40 px apart (100 and 140) and move to 20 px apart (110 and 130),
		// keeping their centroid at 120. The scale therefore halves, 20 / 40 = 0.5, and the
		// painted width halves within 2 px.
		touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
		touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100);
		touch(canvas, MotionEvent.ACTION_MOVE, 110, 100, 130, 100);
		touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 100, 130, 100);
		touch(canvas, MotionEvent.ACTION_UP, 110, 100);
		Rect pinched = opaqueBounds(render(canvas));
		assertEquals(fitted.width() / 2, pinched.width(), 2);

		// One finger moving from (100,100) to (110,120) shifts the centre by (10,20), and the
		// painted box moves exactly that far.
		touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
		touch(canvas, MotionEvent.ACTION_MOVE, 110, 120);
		Rect moved = opaqueBounds(render(canvas));
		assertEquals(pinched.left + 10, moved.left);
		assertEquals(pinched.top + 20, moved.top);
	}

	@Test
	public void flipMirrorsThePhoto() throws Exception {
		choose(picture(40, 40, Color.RED, Color.BLUE));
		activity.findViewById(R.id.btngallery).performClick();
		assertEquals(Color.BLUE, PinchWidget.getImage().getPixel(0, 0));
		assertEquals(Color.RED, PinchWidget.getImage().getPixel(9, 0));
	}

	@Test
	public void framesGridLaysTheFrameAndTurnsTheScreen() {
		assertSame(activity.findViewById(R.id.mainFrame), frameGrid().getParent());
		activity.findViewById(R.id.btnframes).performClick();
		assertNull(activity.findViewById(R.id.gridview));

		frameGrid().performItemClick(null, 0, 0);
		assertNull(activity.findViewById(R.id.gridview));
		// Frame 0 is the 60-wide downloaded picture and turns the screen landscape; frame 1 is 300
		// wide and turns it portrait.
		assertEquals(60, frame().getWidth());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		frameGrid().performItemClick(null, 1, 0);
		assertEquals(300, frame().getWidth());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void longPressDeletesOnlyDownloadedFrames() {
		GridView grid = frameGrid();
		// Position 1 is a built-in frame, so a long press there opens no dialog; only position 0,
		// the downloaded file, asks before deleting.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("You clicked NO", ShadowToast.getTextOfLatestToast());
		assertTrue(downloaded.exists());

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Frame Deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(downloaded.exists());
		assertEquals(30, grid.getAdapter().getCount());
	}

	@Test
	public void effectAppliesToThePhoto() throws Exception {
		choose(picture(40, 40, Color.rgb(100, 100, 100), Color.rgb(100, 100, 100)));
		activity.findViewById(R.id.btneffects).performClick();
		GridView grid = (GridView) activity.findViewById(R.id.grideffect);
		assertSame(activity.findViewById(R.id.mainFrame), grid.getParent());
		grid.performItemClick(null, 0, 0);
		assertNull(activity.findViewById(R.id.grideffect));
		assertEquals(Color.rgb(150, 150, 150), PinchWidget.getImage().getPixel(5, 5));
		grid.performItemClick(null, 4, 0);
		// Red and blue are back at 100, the grey they had before effect 0 raised them to 150; only
		// green reads 150.
		assertEquals(Color.rgb(100, 150, 100), PinchWidget.getImage().getPixel(5, 5));
	}

	@Test
	public void saveWritesTheFramedPictureThenBackLeaves() {
		activity.findViewById(R.id.btnsave).performClick();
		assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		// The save leaves exactly one file in activity._location, and its size equals mainFrame's,
		// so the whole frame area is what gets written.
		File[] saved = new File(activity._location).listFiles();
		assertEquals(1, saved.length);
		View mainFrame = activity.findViewById(R.id.mainFrame);
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(mainFrame.getWidth(), picture.getWidth());
		assertEquals(mainFrame.getHeight(), picture.getHeight());

		// After a save, back shows good_work and finishes without asking;
		// backAsksBeforeLeavingUnsavedWork covers the unsaved case.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.good_work), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksBeforeLeavingUnsavedWork() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.please_confirm), shadowOf(dialog).getTitle());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void turningMovesTheToolbar() {
		View mainsec = activity.findViewById(R.id.mainsec);
		View mainFrame = activity.findViewById(R.id.mainFrame);
		// In landscape the toolbar mainsec becomes a tall column left of mainFrame; in portrait it
		// becomes a wide row below it.
		turn("+land", Configuration.ORIENTATION_LANDSCAPE);
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) mainsec).getOrientation());
		assertTrue(mainsec.getHeight() > mainsec.getWidth());
		assertEquals(mainsec.getRight(), mainFrame.getLeft());
		turn("+port", Configuration.ORIENTATION_PORTRAIT);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) mainsec).getOrientation());
		assertTrue(mainsec.getWidth() > mainsec.getHeight());
		assertEquals(mainsec.getTop(), mainFrame.getBottom());
	}

	private void turn(String qualifiers, int orientation) {
		// The qualifiers switch the resources Robolectric resolves, and the copied Configuration
		// carries the matching orientation into configurationChange.
		RuntimeEnvironment.setQualifiers(qualifiers);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = orientation;
		controller.configurationChange(config);
		idle();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private Bitmap frame() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	/**
	 * The photo goes to the cache folder and comes back as the chooser's OK result with a file
	 * Uri, the gallery path.
	 */
	private void choose(Bitmap photo) throws Exception {
		File file = new File(activity.getCacheDir(), "photo.png");
		write(photo, file);
		shadowOf(activity).receiveResult(chooser(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
	}

	/**
	 * Pressing btncamera must start an ACTION_CHOOSER with request code 1; tests answer that
	 * Intent through receiveResult.
	 */
	private Intent chooser() {
		activity.findViewById(R.id.btncamera).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		return started.intent;
	}

	/**
	 * btnframes toggles the grid, so it is pressed only while no grid is showing.
	 */
	private GridView frameGrid() {
		if (activity.findViewById(R.id.gridview) == null)
			activity.findViewById(R.id.btnframes).performClick();
		return (GridView) activity.findViewById(R.id.gridview);
	}

	/**
	 * xy holds one x,y pair per pointer, and pointer ids run 0, 1, …; POINTER_DOWN and POINTER_UP
	 * callers put the pointer index into the action's upper bits.
	 */
	private static void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Columns with x < width / 2 take the left colour and the rest the right: for width 5, columns
	 * 0 and 1 are left and 2 to 4 are right.
	 */
	static Bitmap picture(int width, int height, int left, int right) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				bitmap.setPixel(x, y, x < width / 2 ? left : right);
		return bitmap;
	}

	/**
	 * PNG is used whatever the extension, and PNG is lossless, so exact pixel colours survive the
	 * round trip.
	 */
	static void write(Bitmap bitmap, File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Draws the view at its laid-out size into a new bitmap; pixels the view leaves unpainted stay
	 * transparent.
	 */
	private static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Starts inverted (left = width, right = 0) so that pixels with alpha above 0 pull it into
	 * place through union; tests compare only widths and edges between renders.
	 */
	private static Rect opaqueBounds(Bitmap bitmap) {
		Rect bounds = new Rect(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (Color.alpha(bitmap.getPixel(x, y)) > 0)
					bounds.union(x, y);
		return bounds;
	}

	/**
	 * Runs the tasks queued on the main looper, so posted layout, dialog and toast work finishes
	 * before the assertions.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
