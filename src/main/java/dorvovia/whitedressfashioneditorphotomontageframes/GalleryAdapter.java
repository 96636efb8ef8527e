/*
 * Shows image files, named by paths in a static list, as grid cells; each getView call decodes the
 * file and scales it to a 150x120 or 120x150 thumbnail depending on orientation. Tapping a cell
 * opens a dialog that can delete the file and its list entry, open the preview activity with the
 * path, or just close. The list is static, so every adapter instance and getImageId share the same
 * paths, and clear and add fill it before the grid asks for its count.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared by all instances; an index here is both the cell position the grid shows and the
	 * index that delete removes.
	 */
	public static ArrayList<String> imageList = new ArrayList<String>();

	public GalleryAdapter(Context c) {
		context = c;
	}
	
	
	
	void clear() {
		imageList.clear();
	}

	void add(String path) {
		imageList.add(path);
	}
	/**
	 * Static, so a path can be looked up by position without an adapter; pos outside the list
	 * throws IndexOutOfBoundsException.
	 */
	public static String getImageId(int pos) {
		return imageList.get(pos);
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	/**
	 * Items and ids are null and 0 for every position, so a cell's path is reached through
	 * getImageId instead.
	 */
	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0L;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup vg) {
		ImageView picView;
		AbsListView.LayoutParams params = null;
		
		// Decoded before the recycle check because a new cell's size depends on the image's shape;
		// decodeFile gives null for a missing or unreadable file.
		Bitmap originalbitmap = BitmapFactory.decodeFile(imageList.get(pos));
		if (view == null) {
			picView = new ImageView(context);
			// A landscape image such as 800x600 gets a 180x150 cell, while square, portrait and
			// null get 150x180; a recycled view keeps the size it was made with.
			if (originalbitmap != null && originalbitmap.getWidth() > originalbitmap.getHeight()) {
				params = new AbsListView.LayoutParams(180, 150);
			} else {
				params = new AbsListView.LayoutParams(150, 180);
			}

			picView.setLayoutParams(params);
			picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			picView.setPadding(8, 8, 8, 8);
		}

		else {
			picView = (ImageView) view;
		}

		Bitmap bitmap = null;
		if (originalbitmap == null) {
			// removed or unreadable since the list was read: an empty cell
		} else if (originalbitmap.getWidth() > originalbitmap.getHeight()) {
			// Scaled without filtering to a fixed size that ignores the exact ratio: a 1000x500
			// image becomes 150x120.
			bitmap = Bitmap.createScaledBitmap(originalbitmap, 150, 120, false);
		} else {
			bitmap = Bitmap.createScaledBitmap(originalbitmap, 120, 150, false);
		}

		// The listener is set on each bind, so a recycled view opens the dialog for its current
		// position.
		picView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCustomImageDialog(pos);
			}
		});

		picView.setImageBitmap(bitmap);
		return picView;

	}
	private void showCustomImageDialog(final int pos) {
		AlertDialog.Builder dialog = new AlertDialog.Builder( context,R.style.AlertDialogCustom);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.gallery_custom_dialog, null);

		Button delButton = (Button) v.findViewById(R.id.btn_delete);
		Button previewButton = (Button) v.findViewById(R.id.btn_preview);
		ImageView cancelButton = (ImageView) v.findViewById(R.id.img_cancel_dialog);

		dialog.setView(v);
		final AlertDialog alert = dialog.create();

		delButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The path is read at click time from the position captured when the cell was
				// bound.
				File file1 = new File(imageList.get(pos));
				alert.dismiss();

				if (file1.exists()) {
					file1.delete();
					// The entry is removed only when the file existed; after the removal, later
					// paths move down one index, and notifyDataSetChanged rebinds the cells to
					// match.
					imageList.remove(pos);
					notifyDataSetChanged();
					
					Toast.makeText(context, "Picture deleted", Toast.LENGTH_SHORT)
					.show();

				} else {
					Toast.makeText(context, "File does'nt exits",
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		previewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				alert.dismiss();
					Intent i = new Intent(context, GallImgPrev.class);
					// The preview activity receives the file path under the extra key prev_image.
					i.putExtra("prev_image", getImageId(pos));
					context.startActivity(i);
					
					
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alert.dismiss();
			}
		});
		alert.show();

	}
	

}
