/*
 * Builds a photo-montage screen: the user picks or shoots a photo that is placed on a
 * MultiTouchView canvas, lays a frame image over it in imageView1, can flip the photo or apply an
 * effect to it, and saves the composed mainFrame as a JPEG. Frames come from two sources: files
 * whose names start with "pnf" in a private app directory, listed first, then the bundled asset
 * frames named in Frames. The thumbnail array, the ImageAdapter and every grid position rely on
 * this order. Two popup grids, one for frames and one for effects, are inflated once and then
 * added to or removed from mainFrame by the toolbar buttons. Banner and interstitial ads are
 * loaded in onCreate, and the banner is rebuilt on each orientation change.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity {

	/**
	 * Root of external storage, read once when the class loads; saveImage appends newFolder to it.
	 */
	private static String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Set in onCreate to "/" plus the folder_name string; saveImage appends it to either the
	 * external root or getFilesDir().
	 */
	private static String newFolder;
	/**
	 * Directory used by the most recent saveImage call.
	 */
	public String _location;
	MultiTouchView multiTouchView;
	/**
	 * Uri of tempFile, handed to the camera as EXTRA_OUTPUT; it is set at the end of onCreate,
	 * before any button can be tapped.
	 */
	private static Uri imageUri;

	private RelativeLayout mainFrame;
	private GridView gridview;
	private GridView gridvieweffect;
	private View gridView;
	private View gridEffect;
	private static int screenWidth;

	/**
	 * Camera output path; onActivityResult decodes it and then deletes it when the result intent
	 * is null.
	 */
	File tempFile;

	AlertDialog.Builder alertDialog2;
	InterstitialAd inter;
	ProgressDialog progress;
	/**
	 * Index into fl of the frame awaiting delete confirmation; the long-click handler sets it
	 * before the dialog opens, and the YES handler reads it.
	 */
	private int deleteframeposition;
	/**
	 * Asset names, each used twice: under "thumb/" for the grid thumbnail and under "frame/" for
	 * the full-size overlay.
	 */
	String Frames[] = { "frm01.png", "frm02.png", "frm03.png", "frm04.png",
			"frm05.png", "frm06.png", "frm07.png", "frm08.png", "frm09.png",
			"frm10.png", "frm11.png", "frm12.png", "frm13.png", "frm14.png",
			"frm15.png", "frm16.png", "frm17.png", "frm18.png", "frm19.png",
			"frm20.png", "frm21.png", "frm22.png", "frm23.png", "frm24.png",
			"frm25.png", "frm26.png", "frm27.png", "frm28.png", "frm29.png",
			"frm30.png" };

	private ImageView btnSelectImage = null;
	private ImageView btnFlipImage = null;
	private ImageView btnFrame = null;
	private ImageView btneffects = null;
	private ImageView btnsave = null;
	/**
	 * Frame overlay view; it stays at 0.8 alpha while editing so the photo beneath shows through,
	 * and is fully opaque only during the save capture.
	 */
	private ImageView frntscreen = null;
	/**
	 * Set after saveImage returns without throwing; onBackPressed uses it to skip the confirmation
	 * dialog.
	 */
	Boolean hasSaved = false;

	private RelativeLayout adView = null;
	/**
	 * Thumbnails with downloaded frames first, then assets; length is Frames.length plus
	 * fl.size(). For example, 3 downloaded files give 33 entries, and index 3 holds frm01.png.
	 */
	Bitmap[] mThumbIds;
	/**
	 * Downloaded frame files, in the same order as the first entries of mThumbIds.
	 */
	private ArrayList<File> fl = new ArrayList<File>();
	private ImageAdapter imageAdapter = null;

	String data = "";
	/**
	 * Photo as last loaded; every effect starts from this bitmap, not from the flipped image on
	 * the canvas, so effects replace each other rather than stack.
	 */
	Bitmap itemBitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.activity_main);
		frntscreen = (ImageView) findViewById(R.id.imageView1);
		// Keeps the overlay semi-transparent while the user positions the photo; saveImage raises
		// it to 1 for the capture and restores 0.8.
		frntscreen.setAlpha(0.8f);

		String filePath = getString(R.string.server_folder_name);
		File cacheDir1 = getDir(filePath, Context.MODE_PRIVATE);
		// Only files whose names start with "pnf" count as downloaded frames; listFiles gives no
		// guaranteed order, so grid order follows whatever the filesystem returns.
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				if (name.startsWith("pnf")) {
					return true;
				} else {
					return false;
				}
			}
		};
		for (File f : cacheDir1.getAbsoluteFile().listFiles(filter)) {
			fl.add(f);
		}
		progress = new ProgressDialog(this);
		progress.setMessage(this.getString(R.string.applying_effect));

		// inter ad
		inter = new InterstitialAd(this);
		inter.setAdUnitId(getString(R.string.inter_ad_unit_id));
		requestNewInterstitial();
		inter.setAdListener(new AdListener() {
		@Override
		public void onAdClosed() {
		requestNewInterstitial();
		}
		});

		adView = (RelativeLayout) findViewById(R.id.adView);
		// The banner is added only if a network is connected at creation; otherwise the container
		// stays empty until the next orientation change.
		if (isNetworkAvailable()) {
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(
					this);
			adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			((RelativeLayout) findViewById(R.id.adView)).addView(adView);
		}

		newFolder = "/" + getString(R.string.folder_name);

		// getting canvas area from layout
		multiTouchView = (MultiTouchView) findViewById(R.id.canvas_view);

		// default image for the canvas
		itemBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.liadflt)).getBitmap();
		// Gives the canvas a default photo until the user picks one.
		multiTouchView.setPinchWidget(itemBitmap);

		mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);
		int downloadedcount = 0;
		if (fl != null)
			downloadedcount = fl.size();
		// Sized so downloaded thumbnails fill the first slots and asset thumbnails fill the rest.
		mThumbIds = new Bitmap[Frames.length + downloadedcount];

		try {
			int j = 0;
			if (fl != null) {
				for (int i = 0; i < fl.size(); i++) {
					Bitmap cm = BitmapFactory
							.decodeFile(fl.get(i).getPath());
					
					// Thumbnails are forced to 150x100 when wider than tall, otherwise 100x150,
					// ignoring the exact aspect; for example 800x600 becomes 150x100, and a square
					// image becomes 100x150.
					if(cm.getWidth()>cm.getHeight()){
						cm=Bitmap.createScaledBitmap(cm, 150, 100, false);	
					}
					else{
						cm=Bitmap.createScaledBitmap(cm, 100, 150, false);
					}										
					mThumbIds[j++] = cm;
				}
			}
			// j continues from the last downloaded slot, so asset thumbnails follow the downloaded
			// ones.
			if (Frames != null)
				for (int i = 0; i < Frames.length; i++) {
					mThumbIds[j++] = getBitmapFromAsset("thumb/" + Frames[i]);
				}

		} catch (IOException e1) {
			// An asset read failure ends both loops, and any slots not yet filled stay null.
			e1.printStackTrace();
		}

		// inflate the layout of the popup window
		LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the frames button adds it to mainFrame or removes it.
		gridView = inflater.inflate(R.layout.framegrid, null);
		gridview = (GridView) gridView.findViewById(R.id.gridview);
		// The third argument is the count of downloaded entries at the front of the array.
		imageAdapter = new ImageAdapter(this, mThumbIds,
				(fl == null) ? 0 : fl.size());
		gridview.setAdapter(imageAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				((RelativeLayout) findViewById(R.id.mainFrame))
						.removeView(gridView);
				// Maps the grid position back to its source: positions below fl.size() decode the
				// downloaded file, later ones read Frames[position - fl.size()] from "frame/".
				// With 2 downloaded files, position 5 loads frm04.png.
				Bitmap cm = null;
				try {
					if (fl != null) {
						if (position < fl.size()) {
							cm = BitmapFactory.decodeFile(fl.get(position)
									.getPath());
						} else {
							cm = getBitmapFromAsset("frame/"
									+ Frames[position - fl.size()]);
						}
					} else {
						cm =  getBitmapFromAsset("frame/" + Frames[position]);
					}				
					((ImageView) findViewById(R.id.imageView1))
							.setImageBitmap(cm);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Requests an orientation that matches the frame's shape: landscape when wider
				// than tall, portrait otherwise, including square frames.
				if(cm.getWidth()>cm.getHeight()){

					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				else{
					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				((ImageView) findViewById(R.id.imageView1)).bringToFront();
				adView.bringToFront();
			}
		});
		// Built once and shown again by each qualifying long click.
		alertDialog2 = new AlertDialog.Builder(this);
		alertDialog2.setTitle("Confirm Delete...");
		alertDialog2.setMessage("Are you sure you want delete this Frame?");
		alertDialog2.setIcon(R.drawable.delete);
		alertDialog2.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Removes the file from disk and from fl, then rebuilds the thumbnail
						// array in the same order and with the same scaling as onCreate, so
						// positions still line up with fl.
						fl.get(deleteframeposition).delete();
						fl.remove(deleteframeposition);
						mThumbIds = new Bitmap[(Frames.length + ((fl == null) ? 0
								: fl.size()))];
						try {
							int j = 0;
							if (fl != null) {
								for (int i = 0; i < fl.size(); i++) {
									Bitmap cm = BitmapFactory
											.decodeFile(fl.get(i).getPath());
									if(cm.getWidth()>cm.getHeight()){
										cm=Bitmap.createScaledBitmap(cm, 150, 100, false);	
									}
									else{
										cm=Bitmap.createScaledBitmap(cm, 100, 150, false);
									}		
									mThumbIds[j++] = cm;

								}
							}
							if (Frames != null)
								for (int i = 0; i < Frames.length; i++) {
									mThumbIds[j++] = getBitmapFromAsset("thumb/" + Frames[i]);
								}

						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// A new adapter is made because mThumbIds now refers to a new, shorter
						// array.
						imageAdapter = new ImageAdapter(MainActivity.this,
								mThumbIds, fl.size());
						gridview.setAdapter(imageAdapter);
						gridview.invalidateViews();
						Toast.makeText(getApplicationContext(),
								"Frame Deleted", Toast.LENGTH_SHORT).show();

					}
				});

		alertDialog2.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getApplicationContext(), "You clicked NO",
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
		gridview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only downloaded frames, which sit at positions below fl.size(), can be deleted;
				// asset frames are ignored. Returning true consumes every long press.
				if ((fl != null) && (position < fl.size())) {
					deleteframeposition = position;
					alertDialog2.show();
				}
				return true;
			}
		});

		gridEffect = inflater.inflate(R.layout.effectgrid, null);
		gridvieweffect = (GridView) gridEffect.findViewById(R.id.grideffect);
		gridvieweffect.setAdapter(new EffectImageAdapter(this));
		gridvieweffect.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				((RelativeLayout) findViewById(R.id.mainFrame))
						.removeView(gridEffect);
				// Shows the interstitial only if one has finished loading; the effect is applied
				// regardless.
				if(inter.isLoaded())
					inter.show();
				progress.show();
				// Switches on the drawable id of the tapped effect thumbnail; ids not listed leave
				// the image unchanged.
				switch (EffectImageAdapter.mThumbIds[position]) {
				case R.drawable.e10:
					PinchWidget.setImage(PhotoEffects.doBrightness(itemBitmap, 50));
					break;
				case R.drawable.e12:
					PinchWidget.setImage(PhotoEffects.applyGaussianBlur(itemBitmap));
					break;
				case R.drawable.e13:
					PinchWidget.setImage(PhotoEffects.sharpen(itemBitmap, 12.0));
					break;
				case R.drawable.e15:
					PinchWidget.setImage(PhotoEffects.smooth(itemBitmap, 5.0));
					break;
				case R.drawable.e18:
					PinchWidget.setImage(PhotoEffects.boost(itemBitmap, 2, 50.0f));
					break;
				}
				// The progress dialog is shown and dismissed within this single UI-thread call.
				System.gc();
				multiTouchView.invalidate();
				progress.dismiss();
			}
		});
		btnSelectImage = (ImageView) findViewById(R.id.btncamera);
		btnSelectImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offers gallery or document picking of any image type, with camera capture into
				// imageUri as an extra choice; request code 1 is matched in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);

				Intent captureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

				Intent chooser = new Intent(Intent.ACTION_CHOOSER);
				chooser.putExtra(Intent.EXTRA_INTENT, intent);
				chooser.putExtra(Intent.EXTRA_TITLE,
						getString(R.string.select_image_from));

				Intent[] intentArray = { captureIntent };
				chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
				MainActivity.this.startActivityForResult(chooser, 1);
				if(inter.isLoaded())
					inter.show();
			}
		});

		btnFlipImage = (ImageView) findViewById(R.id.btngallery);
		btnFlipImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the image currently on the canvas, so two taps restore the original.
				PinchWidget.setImage(flipImage(PinchWidget.getImage()));
				multiTouchView.invalidate();
			}
		});
		btnFrame = (ImageView) findViewById(R.id.btnframes);
		btnFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RelativeLayout mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);
				// The grid counts as open when its GridView can be found inside mainFrame; each
				// tap toggles it.
				if (mainFrame.findViewById(R.id.gridview) == null) {
					mainFrame.addView(gridView);
					adView.bringToFront();
				} else
					mainFrame.removeView(gridView);
			}
		});

		btneffects = (ImageView) findViewById(R.id.btneffects);
		btneffects.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RelativeLayout mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);
				// Toggles the effects grid the same way as the frames grid.
				if (mainFrame.findViewById(R.id.grideffect) == null)
					mainFrame.addView(gridEffect);
				else
					mainFrame.removeView(gridEffect);
			}
		});
		
		btnsave = (ImageView) findViewById(R.id.btnsave);
		btnsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					saveImage();
					hasSaved = true;
				} catch (IOException e) {		
					e.printStackTrace();
				}
			}
		});

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Fixed camera output path in the external storage root; a new capture overwrites the
		// previous one.
		tempFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "temporary_file.jpg");

		try {
			imageUri = Uri.fromFile(tempFile);
		} catch (Exception onlycamera) {
			Toast.makeText(this,
					"Please check SD card! Image shot is impossible!",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Loads a new interstitial; it is called once at start and again after each ad closes.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		inter.loadAd(adRequest);
	}
	/**
	 * preScale(-1, 1) mirrors the image left to right; createBitmap returns a new bitmap the same
	 * size as src, with filtering on.
	 */
	public Bitmap flipImage(Bitmap src) {
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup matrix for scaling (-1 indicates flip)
		matrix.preScale(-1.0f, 1.0f);
		// return bitmap the size of the source with matrix applied
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);

	}

	/**
	 * True only when there is an active network and it reports connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// In landscape the toolbar becomes a vertical column whose width takes its old height, and
		// mainFrame sits to its right; portrait does the reverse and places mainFrame above it.
		// For example, a toolbar 200 pixels high in portrait becomes 200 pixels wide.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout MainSec = (LinearLayout) findViewById(R.id.mainsec);
			MainSec.setOrientation(LinearLayout.VERTICAL);

			int pw = MainSec.getHeight();
			MainSec.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
			MainSec.getLayoutParams().width = pw;

			RelativeLayout mf = (RelativeLayout) findViewById(R.id.mainFrame);
			RelativeLayout.LayoutParams rleparam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rleparam.addRule(RelativeLayout.RIGHT_OF, R.id.mainsec);
			mf.setLayoutParams(rleparam);
			// The banner is recreated, a fixed BANNER in landscape and SMART_BANNER in portrait;
			// removeAllViews keeps only one ad in the container.
			if (isNetworkAvailable()) {
				com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(
						this);
				adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
				adView.setAdSize(AdSize.BANNER);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				((RelativeLayout) findViewById(R.id.adView)).removeAllViews();
				((RelativeLayout) findViewById(R.id.adView)).addView(adView);
				this.adView.bringToFront();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout MainSec = (LinearLayout) findViewById(R.id.mainsec);
			MainSec.setOrientation(LinearLayout.HORIZONTAL);

			int pw = MainSec.getWidth();
			MainSec.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
			MainSec.getLayoutParams().height = pw;

			RelativeLayout mf = (RelativeLayout) findViewById(R.id.mainFrame);
			RelativeLayout.LayoutParams rleparam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rleparam.addRule(RelativeLayout.ABOVE, R.id.mainsec);
			mf.setLayoutParams(rleparam);
			if (isNetworkAvailable()) {
				com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(
						this);
				adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
				adView.setAdSize(AdSize.SMART_BANNER);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				((RelativeLayout) findViewById(R.id.adView)).removeAllViews();
				((RelativeLayout) findViewById(R.id.adView)).addView(adView);
				this.adView.bringToFront();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000 photo loads
		// as 1000x750.
		o.inSampleSize = 4;

		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

			// A result intent with data means a picked image; a null intent means the camera wrote
			// to tempFile.
			if (result != null) {
				if (result.getData() != null) {
					try {
						InputStream is = getContentResolver().openInputStream(
								result.getData());
						itemBitmap = BitmapFactory.decodeStream(is, null, o);
						is.close();
						// When PinchWidget.objcount is 0, the canvas gets a widget through
						// setPinchWidget(bitmap, 1); otherwise only the static image is replaced.
						if (PinchWidget.objcount == 0) {
							multiTouchView.setPinchWidget(itemBitmap, 1);
						}else
							PinchWidget.setImage(itemBitmap);
						multiTouchView.invalidate();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				try{
					itemBitmap = BitmapFactory.decodeFile(tempFile.getPath(), o);
					// The temporary capture is removed once it has been decoded.
					tempFile.delete();
					if (PinchWidget.objcount == 0) {
						multiTouchView.setPinchWidget(itemBitmap, 1);
					}else
						PinchWidget.setImage(itemBitmap);
					multiTouchView.invalidate();
				}catch (Exception e) {
					
				}
			}
			super.onActivityResult(requestCode, resultCode, result);
		}
	}

	/**
	 * Returns a boolean telling if an external media (SD Card) is properly
	 * mounted. (Read & Write required)
	 */
	public static boolean isSdPresent() {
		// Compares the storage state with MEDIA_MOUNTED, which means readable and writable.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Chooses the external folder when storage is mounted and the app's internal files folder
	 * otherwise, creating it if needed, then writes a timestamp-named JPEG of the mainFrame.
	 */
	public void saveImage() throws IOException {
		System.gc();
		if (isSdPresent()) {
			File folder = new File(extStorageDirectory + newFolder);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			_location = extStorageDirectory + newFolder;
		} else {
			try {
				File folder = new File(getFilesDir() + newFolder);
				if (!folder.exists()) {
					folder.mkdir();
				}
			} catch (Exception e) {
				Toast.makeText(this, "Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			_location = getFilesDir() + newFolder;
		}

		Calendar now = Calendar.getInstance();
		// MMM gives a month abbreviation and H an unpadded hour, so names vary in length.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMddHmmss");
		String strDate = formatter.format(now.getTime());

		File file = new File(_location + "/" + strDate + ".JPEG");

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Hides the banner and makes the overlay opaque so the capture holds only the photo
			// and frame, then restores both.
			adView.setVisibility(View.INVISIBLE);
			frntscreen.setAlpha(1f);
			mainFrame.setDrawingCacheEnabled(true);
			// A copy is needed because disabling the drawing cache on the next line releases the
			// cached bitmap.
			Bitmap bitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
			mainFrame.setDrawingCacheEnabled(false);
			frntscreen.setAlpha(0.8f);
			adView.setVisibility(View.VISIBLE);
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			Toast.makeText(this, getString(R.string.save_success),
					Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this,
					"May be not enough space. Please free some space",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {

		}
		System.gc();
	}

	/**
	 * The path is relative to the assets root, such as "thumb/frm01.png"; a missing asset throws
	 * IOException.
	 */
	private Bitmap getBitmapFromAsset(String fileName) throws IOException {
		AssetManager assetManager = getAssets();
		InputStream istr = assetManager.open(fileName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Once something has been saved, Back exits directly; otherwise a dialog asks first, where
		// YES finishes the activity and NO just closes the dialog.
		if (hasSaved) {
			Toast.makeText(this, getString(R.string.good_work), Toast.LENGTH_SHORT).show();
			super.onBackPressed();
		} else {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.setTitle(getString(R.string.please_confirm));
			alertDialog
					.setMessage((hasSaved) ? "" : getString(R.string.save));
			alertDialog.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			alertDialog.setNegativeButton(getString(R.string.no), null);
			alertDialog.show();
		}
	}

}
