/*
 * Picks external storage when MainActivity.isSdPresent() says so and the app's files directory
 * otherwise, then feeds the path of each entry in that folder into a GalleryAdapter shown in the
 * framegrid layout's grid.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;

// the saved pictures, from the folder where MainActivity.saveImage writes
public class GalleryActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framegrid);
		File folder = new File(MainActivity.isSdPresent() ? Environment
				.getExternalStorageDirectory() : getFilesDir(),
				getString(R.string.folder_name));
		GalleryAdapter adapter = new GalleryAdapter(this);
		adapter.clear();
		File[] files = folder.listFiles();
		// listFiles returns null when the folder does not exist or cannot be read, as before
		// anything is saved; the grid then stays empty.
		if (files != null)
			for (File f : files)
				adapter.add(f.getPath());
		((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
	}
}
