/*
 * Supplies grid cells from a bitmap array given at construction, one cell per element, each a
 * 150x180 center-cropped image view with 8 pixels of padding. Positions below numdownloadedframes
 * get a dark gray background, which marks the leading part of the array apart from the rest.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	 private Context mContext;
	/**
	 * The constructor stores the caller's array reference, and its length fixes the cell count.
	 */
	public Bitmap[] mThumbIds;
	/**
	 * Count of leading positions given the dark background; zero or less marks none.
	 */
	private int numdownloadedframes;
	
	        public ImageAdapter(Context c, Bitmap[] mThumbIds, int numdownloadedframes) {
	            mContext = c;
	           this.mThumbIds=mThumbIds;
	           this.numdownloadedframes=numdownloadedframes;
	        }

	        public int getCount() {
	            return mThumbIds.length;
	        }

	        public Object getItem(int position) {
	            return mThumbIds[position];
	        }

	        /**
	         * Every item reports id 0.
	         */
	        public long getItemId(int position) {
	        	return 0;
	        }

	        // create a new ImageView for each item referenced by the Adapter
	        public View getView(int position, View convertView, ViewGroup parent) {
	            ImageView imageView;
	            if (convertView == null) {
	                // if it's not recycled, initialize some attributes
	                imageView = new ImageView(mContext);
	                // The background is set only when a view is first created, so a recycled view
	                // keeps the background of the position it was made for.
	                if (position<numdownloadedframes)
	                	imageView.setBackgroundColor(Color.DKGRAY);
	                imageView.setLayoutParams(new AbsListView.LayoutParams(150, 180));
	                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	                imageView.setPadding(8, 8, 8, 8);
	            } else {
	                imageView = (ImageView) convertView;
	            }
	                // Set on every bind, new or recycled, so the bitmap always matches the
	                // position.
	                imageView.setImageBitmap(mThumbIds[position]);
	            return imageView;
	        }


	     
	    }
