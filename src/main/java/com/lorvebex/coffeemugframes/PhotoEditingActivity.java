/*
 * Runs the photo editor screen. It takes the cropped photo left in TransferUtil and shows it in
 * makerPhoto, where the user can put it behind a frame, run a filter over it, and lay sticker and
 * text bitmaps over it in makerText. It then saves the composed PhotoLayout as a PNG and offers to
 * share it. The frames, effects and sticker lists and the text picker share the frameClicked,
 * effectClicked, stickerClicked and textClicked flags, and each panel button slides the other
 * panels out before sliding its own in. Picking a new photo from the gallery or camera passes its
 * file path to CroppingActivity and closes this screen.
 */
package com.lorvebex.coffeemugframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.blendingpic_duplicate.ActionActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvebex.coffeemugframes.NonActivityFiles.CollageViewMaker;
import com.lorvebex.coffeemugframes.NonActivityFiles.CollageViewMakerText;
import com.lorvebex.coffeemugframes.NonActivityFiles.FramesAdapter;
import com.lorvebex.coffeemugframes.NonActivityFiles.HorizontalListView;
import com.lorvebex.coffeemugframes.NonActivityFiles.HorizontalListViewFiltersAdapter;
import com.lorvebex.coffeemugframes.NonActivityFiles.HorizontalListViewStickerAdapter;
import com.lorvebex.coffeemugframes.NonActivityFiles.TransferUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PhotoEditingActivity extends Activity implements OnClickListener {

	Button btnFrames, btnText, btnDelete, btnEffects, btnSave, btnApply;
	private static final int ACTION_REQUEST_FEATHER = 100;
	private static final int ACTION_REQUEST_GALLERY = 200;
	private static final int EXTERNAL_STORAGE_UNAVAILABLE=1;
	/**
	 * Independent decoded copy of the cropped photo, set only in onCreate. Frame picks reload it
	 * and each filter works on a copy of it, so it keeps the unedited image.
	 */
	Bitmap originalBitmap;
	public HorizontalListView horizontalFramesListView,horizontalEffectsListView;
	ImageView ivFrames;
	String mCurrentPhotoPath;
	private static final String TEMP_PHOTO_FILE = "temporary_holder.jpg";
	/**
	 * makerPhoto is the layer that holds the photo the frames and filters act on.
	 */
	CollageViewMaker makerPhoto, maker2;
	RelativeLayout PhotoLayout;
	String mOutputFilePath;
	/**
	 * croppedBitmap is a mutable ARGB_8888 copy of TransferUtil.croppedBitmap. filteredBitmap
	 * keeps the result of the most recent filter choice.
	 */
	Bitmap croppedBitmap, filteredBitmap;
	/**
	 * Request code for the full-size camera capture. onActivityResult tells it apart from
	 * RESULT_LOAD_IMG (1), so the two values must stay different.
	 */
	private static final int CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE = 1777;
	boolean listEffectClicked;
	String bitmapPath;
	Uri fileUri;
	ProgressDialog progDialog,progress;
	boolean effectClicked;
	int valid;
	int chooseFlag = 0;
	private static int RESULT_LOAD_IMG = 1;
	final int CAMERA_IMAGE_TYPE = 1;
	final int CAMERA_IMAGE_CODE = 11;
	final String IMAGE_DIRECTORY_NAME = "Image";
	int frameFlag = 0;
	/**
	 * Filled with the screen's pixel size in onCreate.
	 */
	int imageWidth, imageHeight;
	int select = 0;
	String imagePath = null;
	InterstitialAd interstitialAd;
	RelativeLayout adViewContainer;
	AdView adView;
	private long time = 0;
	int flag = 0;
	private String fileName = "";
	
	// -----TEXT ------------
	int COLOR = Color.WHITE;
	/**
	 * Last sticker picked, rescaled to 512 px wide before it is handed to makerText.
	 */
	Bitmap stickerBitmap;
	/**
	 * Count returned by makerText after an add or delete. Zero hides the delete button and any
	 * other value shows it.
	 */
	int size;
	/**
	 * typeface is the font last tapped in the picker, and TextPickerTask draws with it. typeface1
	 * to typeface26 are loaded by setFont.
	 */
	Typeface typeface,typeface1,typeface2,typeface3,typeface4,typeface5,typeface6,typeface7;
	Typeface typeface8,typeface9,typeface10,typeface11,typeface12,typeface13,typeface14,typeface15;
	Typeface typeface16,typeface17,typeface18,typeface19,typeface20,typeface21,typeface22,typeface23;
	Typeface typeface24,typeface25,typeface26;
	boolean isTextStickerVisible = false;
	LinearLayout text_picker_layout;
	public HorizontalListView horizontalListViewStickers;
	Button btnStickers, btnCamera, btnGallery;
	CollageViewMakerText makerText;
	TextView txt_show_text,txt_cancel,txt_color,txt_ok,txt_next,txt_sticker;
	TextView fontView1,fontView2,fontView3,fontView4,fontView5;
	TextView fontView6,fontView7,fontView8,fontView9,fontView10;
	TextView fontView11,fontView12,fontView13,fontView14,fontView15;
	TextView fontView16,fontView17,fontView18,fontView19,fontView20;
	TextView fontView21,fontView22,fontView23,fontView24,fontView25,fontView26;
	EditText editText;

	@SuppressWarnings("deprecation") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photoediting_activity);
		// Every view lookup happens here, before any listener below is attached, because each
		// handler dereferences these fields.
		onInitializationControls();
		
		adViewContainer = findViewById(R.id.adViewContainer);
		// The banner is built in code and added to adViewContainer. SMART_BANNER lets the ad size
		// follow the screen width.
		adView = new AdView(this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adView.setLayoutParams(params);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
		adViewContainer.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
		
		// The interstitial is requested now so it has time to load. After a save, onPostExecute
		// shows it only if isLoaded reports true.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		imageWidth = getResources().getDisplayMetrics().widthPixels;
		imageHeight = getResources().getDisplayMetrics().heightPixels;
		
		try {
			// The copy makes a mutable ARGB_8888 bitmap. Compressing it to PNG at quality 100 and
			// decoding the bytes again yields originalBitmap as a second, separate bitmap. If any
			// step throws, for example because TransferUtil.croppedBitmap is null, the trace is
			// printed and originalBitmap stays null.
			croppedBitmap = TransferUtil.croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			originalBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// First display of the photo, using the overload without a position, scale or rotation.
		makerPhoto.loadImages(getApplicationContext(), originalBitmap);

		// Item positions in these lists index loveFramesIcon and the x1/y1/x2/y2 arrays, the
		// filter number passed to MyFilter, and HorizontalListViewStickerAdapter.stickers, in that
		// order.
		horizontalFramesListView.setAdapter(new FramesAdapter(getApplicationContext()));
		horizontalEffectsListView.setAdapter(new HorizontalListViewFiltersAdapter(getApplicationContext()));
		horizontalListViewStickers.setAdapter(new HorizontalListViewStickerAdapter(getApplicationContext()));
		btnFrames.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{   
				// Re-enables taps on ivFrames so the next tap on the frame image can close this
				// list again.
				ivFrames.setClickable(true);
				if (textClicked) {
					text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
					text_picker_layout.setVisibility(View.INVISIBLE);
					textClicked = false;
				}
				if (effectClicked) {
					horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right));
					horizontalEffectsListView.setVisibility(View.INVISIBLE);
					effectClicked = false;
				}
				if (stickerClicked) {
					horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right));
					horizontalListViewStickers.setVisibility(View.INVISIBLE);
					stickerClicked = false;
				}
				horizontalFramesListView.setVisibility(View.VISIBLE);
				horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left));
				frameClicked = true;
			}
		});

		// Sticker panel button. It hides any open text, effects or frames panel, then slides the
		// sticker list in. Unlike the frames and effects buttons, it leaves ivFrames clickability
		// as it is.
		btnStickers.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if (textClicked) {
					text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
					text_picker_layout.setVisibility(View.INVISIBLE);
					textClicked = false;
				}
				if (effectClicked) {
					horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right));
					horizontalEffectsListView.setVisibility(View.INVISIBLE);
					effectClicked = false;
				}
				if (frameClicked) {
					horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right));
					horizontalFramesListView.setVisibility(View.INVISIBLE);
					frameClicked = false;
				}
				horizontalListViewStickers.setVisibility(View.VISIBLE);
				horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left));
				stickerClicked = true;
			}
		});
		
		// Effects panel button. It follows the same close-others-then-open pattern as the frames
		// button.
		btnEffects.setOnClickListener(new OnClickListener() 
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) 
			{
				ivFrames.setClickable(true);
				if (textClicked) {
					text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
					text_picker_layout.setVisibility(View.INVISIBLE);
					textClicked = false;
				}
				if (stickerClicked) {
					horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right));
					horizontalListViewStickers.setVisibility(View.INVISIBLE);
					stickerClicked = false;
				}
				if (frameClicked) {
					horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right));
					horizontalFramesListView.setVisibility(View.INVISIBLE);
					frameClicked = false;
				}
				horizontalEffectsListView.setVisibility(View.VISIBLE);
				horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left));
				effectClicked = true;
			}
		});

		horizontalFramesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		 {
		  @Override
		  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) 
		  { 
			  // While a frame is being chosen, the text and sticker buttons and the text layer are
			  // hidden and Apply is shown. Apply restores them.
			  btnText.setVisibility(View.GONE);
			  makerText.setVisibility(View.GONE);
			  btnApply.setVisibility(View.VISIBLE);
			  btnStickers.setVisibility(View.GONE);
			  // The Integer arrays unbox here, and the centre sums below use integer division. For
			  // position 0: x = 181 + (511 - 181) / 2 = 346 and y = 158 + (465 - 158) / 2 = 311.
			  int xcor1 = x1[position];
			  int ycor1 = y1[position];
			  int xcor2 = x2[position];
			  int ycor2 = y2[position];
			  
			  // Clears the old placement before the photo is reloaded at the new frame's opening.
			  // The reload uses originalBitmap, so a filter shown earlier is not carried into the
			  // new frame.
			  makerPhoto.clear();
			  BitmapFactory.Options imageBoundsOptions = new BitmapFactory.Options();
			  // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and
			  // allocates no pixels. Those sizes already include the resource's density scaling.
			  imageBoundsOptions.inJustDecodeBounds = true;

			  BitmapFactory.decodeResource(getResources(), loveFramesIcon[position], imageBoundsOptions);

			  // These factors map drawable pixels to the on-screen ivFrames size. If ivFrames is
			  // 1080 px wide and the frame decodes 720 px wide, the factor is 1.5, so the centre x
			  // of 346 lands at 519.
			  float multiplyFactorFrameIcon_X = ((float)ivFrames.getWidth())/(float)imageBoundsOptions.outWidth;
			  float multiplyFactorFrameIcon_Y = ((float)ivFrames.getHeight())/(float)imageBoundsOptions.outHeight;

			  // centre of the frame's opening, scaled to the displayed frame size
			  makerPhoto.loadImages(PhotoEditingActivity.this, originalBitmap,
					  (xcor1 + (xcor2 - xcor1) / 2) * multiplyFactorFrameIcon_X,
					  (ycor1 + (ycor2 - ycor1) / 2) * multiplyFactorFrameIcon_Y, 1.0f, 1.0f, 0.0f);
			 
			  // The frame drawable is decoded in full again for display, once per pick.
			  ivFrames.setImageBitmap(BitmapFactory.decodeResource(getResources(), loveFramesIcon[position]));
		  }
		 });
		horizontalEffectsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		 {
		  @Override
		  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) 
		  {   
			  // Without a photo there is nothing to filter.
			  if (originalBitmap == null) return;
			  btnText.setVisibility(View.GONE);
			  btnStickers.setVisibility(View.GONE);
			  makerText.setVisibility(View.GONE);
			  btnApply.setVisibility(View.VISIBLE);
			   // The filter gets a fresh copy and never originalBitmap itself. Each choice
			   // therefore filters the unedited photo instead of stacking on the previous filter.
			   Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
			   filteredBitmap = ActionActivity.MyFilter(bitmap, position);
			   makerPhoto.replaceImages(getApplicationContext(), filteredBitmap);
		  }
		 });
		 horizontalListViewStickers.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
			 {
				 	// Choosing a sticker brings the text button and text layer back and hides
				 	// Apply.
				 	btnText.setVisibility(View.VISIBLE);
				 	makerText.setVisibility(View.VISIBLE);
				 	btnApply.setVisibility(View.GONE);
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), HorizontalListViewStickerAdapter.stickers[position]);
					double widthTemp = bitmap.getWidth();
					double heightTemp = bitmap.getHeight();
					// One factor, 512 divided by the source width, scales both sides so the aspect
					// ratio holds. A 256 x 128 sticker becomes 512 x 256, and the cast truncates
					// any fractional height.
					double scaleFactorHeight = 512.0/widthTemp;
					stickerBitmap = Bitmap.createScaledBitmap(bitmap, 512,
							(int) (heightTemp*scaleFactorHeight), true);
					// The count makerText returns decides the delete button's state below.
					size = makerText.loadImages(getApplicationContext(),stickerBitmap);
					if (size != 0) {
						btnDelete
								.setAnimation(AnimationUtils
										.loadAnimation(
												getApplicationContext(),
												R.anim.delete_slide_in));
						btnDelete.setVisibility(View.VISIBLE);
					} else if (size == 0) {
						btnDelete
								.setAnimation(AnimationUtils
										.loadAnimation(
												getApplicationContext(),
												R.anim.delete_slide_out));
						btnDelete.setVisibility(View.GONE);
					}
			 }
		 });
		 btnApply.setOnClickListener(new OnClickListener()
		 {
			
			@Override
			public void onClick(View v) 
			{
				// Confirms the frame or filter: Apply is hidden and the save, text and sticker
				// controls plus the text layer come back.
				btnApply.setVisibility(View.GONE);
				btnText.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);
				btnStickers.setVisibility(View.VISIBLE);
				makerText.setVisibility(View.VISIBLE);
				// The dialog is only a fixed pause. The Handler is created on the UI thread, so
				// the posted runnable runs there and dismisses the dialog 2000 ms later.
				progress = ProgressDialog.show(PhotoEditingActivity.this, "Please Wait","Applying...", false);
		        try
		        {
		        	Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						public void run() {
							progress.dismiss();

						}
					}, 2000);
				   
					} catch (Exception e) { e.printStackTrace(); }

			}
		 });
		 //---------------------TEXT OPTIONS------------------------------
		 btnText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Text button. It closes whichever list panel is open, then slides the text
					// picker in.
					if (frameClicked) {
						horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right));
						horizontalFramesListView.setVisibility(View.INVISIBLE);
						frameClicked = false;
					}
					if (effectClicked) {
						horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right));
						horizontalEffectsListView.setVisibility(View.INVISIBLE);
						effectClicked = false;
					}
					if (stickerClicked) {
						horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right));
						horizontalListViewStickers.setVisibility(View.INVISIBLE);
						stickerClicked = false;
					}
					text_picker_layout.setVisibility(View.VISIBLE);
					text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_in));
					textClicked = true;
					// setFont runs on every tap. Each time it looks up the picker views again,
					// reloads all 26 typefaces from assets and re-attaches the listeners.
					setFont();
				}
			});
			btnDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// deleteSelectedImage returns a count, and the delete button stays visible
					// only while that count is non-zero.
					size = makerText.deleteSelectedImage();
					if (size != 0) {
						btnDelete
								.setAnimation(AnimationUtils
										.loadAnimation(
												getApplicationContext(),
												R.anim.delete_slide_in));
						btnDelete.setVisibility(View.VISIBLE);
					} else {
						btnDelete
								.setAnimation(AnimationUtils
										.loadAnimation(
												getApplicationContext(),
												R.anim.delete_slide_out));
						btnDelete.setVisibility(View.GONE);
					}
				}
			});
			
			btnSave.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{	
					// A new task is created on each tap because an AsyncTask instance can only be
					// executed once.
					new SaveBitmaptoex().execute();
				}
			});
			// Tapping the frame image closes the first visible list, checked in the order effects,
			// frames, stickers. It then makes ivFrames unclickable until the frames or effects
			// button enables it again. The sticker list is set to GONE, while the other two become
			// INVISIBLE.
			ivFrames.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (horizontalEffectsListView.getVisibility() == View.VISIBLE) {
						horizontalEffectsListView
								.setAnimation(AnimationUtils.loadAnimation(
										getApplicationContext(),
										R.anim.slide_right));
						horizontalEffectsListView.setVisibility(View.INVISIBLE);
						effectClicked = false;
					} else if (horizontalFramesListView.getVisibility() == View.VISIBLE) {
						horizontalFramesListView
								.setAnimation(AnimationUtils.loadAnimation(
										getApplicationContext(),
										R.anim.slide_right));
						horizontalFramesListView.setVisibility(View.INVISIBLE);
						frameClicked = false;
					} else if (horizontalListViewStickers.getVisibility() == View.VISIBLE) {
						horizontalListViewStickers.setAnimation(AnimationUtils
								.loadAnimation(getApplicationContext(),
										R.anim.slide_right));
						horizontalListViewStickers.setVisibility(View.GONE);
						stickerClicked = false;
					}
					ivFrames.setClickable(false);
				}
			});
	}
	
	public void loadImagefromGallery(View view) {
		// Asks the system picker for an image from external MediaStore images. The result comes
		// back to onActivityResult under RESULT_LOAD_IMG.
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
	}

	public void loadImagefromCamera(View view) {
		// The camera writes the full-size photo to the file onActivityResult reads.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture goes to a fixed file in the external storage root, so each capture replaces
		// the last. onActivityResult rebuilds the same path, so the two strings must match.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory()+File.separator+"imagee.jpg")));
		startActivityForResult(cameraIntent, CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE);
	}
	/**
	 * File path read from the gallery query and forwarded to CroppingActivity.
	 */
	String imgDecodableString;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

		// Because EXTRA_OUTPUT was set, the photo is read from the fixed file and not from the
		// returned intent. The path goes to CroppingActivity under "BitmapImage", and this screen
		// finishes so the new photo starts a fresh editor.
		if (requestCode == CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK)
        {
			try {
                File photoFile = new File(Environment.getExternalStorageDirectory()+File.separator+"imagee.jpg");
				Intent t = new Intent(this, CroppingActivity.class);
				t.putExtra("BitmapImage",photoFile.getAbsolutePath());
				startActivity(t);
				overridePendingTransition(0, 0);
				finish();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
        }
		
		Cursor cursor = null;
		try {
			// Gallery branch. It asks the content resolver for the DATA column of the picked URI
			// to get a file path. A null cursor or an empty result makes a call below throw, which
			// reaches the catch and shows the toast.
			if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK  && null != imageReturnedIntent)
			{
				Uri selectedImage = imageReturnedIntent.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				imgDecodableString = cursor.getString(columnIndex);
				cursor.close();
				Intent t = new Intent(this, CroppingActivity.class);
				t.putExtra("BitmapImage", imgDecodableString);
				startActivity(t);
				overridePendingTransition(0, 0);
				finish();
			}
        }
        catch(Exception e) {
        	// On the error path the cursor may still be open, so it is closed here before the
        	// toast.
        	if (cursor != null) cursor.close();
        	Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
	}
	
	private void onInitializationControls() 
	{
		// Binds the toolbar buttons, the two collage layers, the three horizontal lists, the text
		// picker and the layout that is later captured for saving.
		btnFrames = findViewById(R.id.btnFrames);
		btnText = findViewById(R.id.btnText);
		btnEffects = findViewById(R.id.btnEffects);
		btnSave = findViewById(R.id.btnSave);
		btnApply = findViewById(R.id.btnApply);
		btnDelete = findViewById(R.id.btnDelete);
		btnStickers = findViewById(R.id.btnSticker);
		ivFrames = findViewById(R.id.ivFrame);
		makerPhoto = findViewById(R.id.makerPhoto);
		makerText = findViewById(R.id.makerText);
		horizontalFramesListView = findViewById(R.id.HorizontialListView);
		horizontalEffectsListView = findViewById(R.id.HorizontialListViewEffects);
		horizontalListViewStickers = findViewById(R.id.HorizontialListViewStickers);
		text_picker_layout = findViewById(R.id.textlayout);
		PhotoLayout = findViewById(R.id.PhotoLayout);
		// The text and sticker layer starts hidden. A sticker pick or Apply makes it visible.
		makerText.setVisibility(View.GONE);
	}

	 /**
	  * The 31 frame drawables in list order. Entry i pairs with x1[i], y1[i], x2[i] and y2[i], so
	  * all five arrays must keep the same length and order.
	  */
	 public static int[] loveFramesIcon = new int[]
			    {
					 	R.drawable.frame_3,
					 	R.drawable.frame_5,
					 	R.drawable.frame_9,
			    	    R.drawable.frame_10, 
						R.drawable.frame_11,
						R.drawable.frame_14,
						R.drawable.frame_15,
						R.drawable.frame_16,
						R.drawable.frame_18,
						R.drawable.frame_19,
						R.drawable.frame_20,
						R.drawable.frame_22,
						R.drawable.frame_23,
						R.drawable.frame_25,
						R.drawable.frame_28,
						R.drawable.frame_29,
						R.drawable.frame_30,
						R.drawable.frame_31,
						R.drawable.frame_32,
						R.drawable.frame_33,
						R.drawable.frame_35,
						R.drawable.frame_37,
						R.drawable.frame_39,
						R.drawable.frame_40,
						R.drawable.frame41,
						R.drawable.frame42,
						R.drawable.frame43,
						R.drawable.frame44,
			            R.drawable.frame45, 
						R.drawable.frame46, 
						R.drawable.frame47
			    };
	//---------------------------------------------Frame opening co-ordinates--------------------------------------------------------
	 Integer[] x1 = new Integer[]{181,201,96,133, 252,371, 68, 304, 73, 339,415,258,290,224,159,257,18,239,106,153,306,241,418,211,287,153, 167,145,414,348,221};
	 /**
	  * Together with x1 (the line above) and x2/y2 below, these give opposite corners of each
	  * frame's photo opening, in the drawable's decoded pixels. The frame click handler takes the
	  * box's midpoint and scales it to ivFrames.
	  */
	 Integer[] y1 = new Integer[]{158, 78,130, 77, 97,106, 94,  31, 65, 244,76, 140, 30, 71,160, 8,  95,123,135,93, 119,138, 59, 43, 11,100, 97, 145,131,133,136};
	 Integer[] x2 = new Integer[]{511,596,361,395, 572,592,344, 582,419,572,739,628,533,502,403,600,217,544,348,534,473,566,738,541,567,335,437, 284,577,507,356};
	 Integer[] y2 = new Integer[]{465,470,388,295, 501,351,389,353,384,476,273,502,332,298,394,295,285,442,370,479,272,499,392,240,290,296,336, 271,277,269,258};
	 
	 @Override						
	 public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.txt_font1:
					// Each font case previews the font on the sample text and stores it in
					// typeface, which TextPickerTask reads.
					txt_show_text.setTypeface(typeface1);
					typeface = typeface1;
					break;
				case R.id.txt_font2:
					txt_show_text.setTypeface(typeface2);
					typeface = typeface2;
					break;
				case R.id.txt_font3:
					txt_show_text.setTypeface(typeface3);
					typeface = typeface3;
					break;
				case R.id.txt_font4:
					txt_show_text.setTypeface(typeface4);
					typeface = typeface4;
					break;
				case R.id.txt_font5:
					txt_show_text.setTypeface(typeface5);
					typeface = typeface5;
					break;
				case R.id.txt_font6:
					txt_show_text.setTypeface(typeface6);
					typeface = typeface6;
					break;
				case R.id.txt_font7:
					txt_show_text.setTypeface(typeface7);
					typeface = typeface7;
					break;
				case R.id.txt_font8:
					txt_show_text.setTypeface(typeface8);
					typeface = typeface8;
					break;
				case R.id.txt_font9:
					txt_show_text.setTypeface(typeface9);
					typeface = typeface9;
					break;
				case R.id.txt_font10:
					typeface = typeface10;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font11:
					typeface = typeface11;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font12:
					typeface = typeface12;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font13:
					typeface = typeface13;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font14:
					typeface = typeface14;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font15:
					typeface = typeface15;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font16:
					typeface = typeface16;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font17:
					typeface = typeface17;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font18:
					typeface = typeface18;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font19:
					typeface = typeface19;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font20:
					typeface = typeface20;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font21:
					typeface = typeface21;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font22:
					typeface = typeface22;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font23:
					typeface = typeface23;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font24:
					typeface = typeface24;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font25:
					typeface = typeface25;
					txt_show_text.setTypeface(typeface);
					break;
				case R.id.txt_font26:
					typeface = typeface26;
					txt_show_text.setTypeface(typeface);
					break;
				// Cancel closes the picker without drawing anything.
				case R.id.txt_cancel:
					text_picker_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
					text_picker_layout.setVisibility(View.GONE);
					textClicked = false;
					break;
				case R.id.txt_ok:
					// OK renders the text first. The delete button's state is then chosen from
					// whether the text or sticker button is visible, not from size.
					TextPickerTask();
					text_picker_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
					if (btnText.getVisibility() == View.VISIBLE	|| btnStickers.getVisibility() == View.VISIBLE) {
						btnDelete.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.delete_slide_in));
						btnDelete.setVisibility(View.VISIBLE);
					} else {
						btnDelete.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.delete_slide_out));
						btnDelete.setVisibility(View.GONE);
					}
					textClicked = false;
					break;
				case R.id.txt_text_color:
					// The colour dialog opens with black preselected. Only onOk changes COLOR, so
					// cancelling keeps the colour last chosen.
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditingActivity.this, Color.rgb(0, 0, 0),new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							txt_show_text.setTextColor(color);
							COLOR = color;
						}
						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
						}
					});
					dialog.show();
					break;
				}
		}
	// ---------------------Text------------------------------------
	private void setFont() {
		// Shows the picker and binds its views, then previews each font in its own label and wires
		// the listeners.
		text_picker_layout.setVisibility(View.VISIBLE);
		txt_show_text = findViewById(R.id.txt_showText);
		editText = findViewById(R.id.txt_editText);
		// Makes the keyboard's action key a Done key for the single-line entry.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		txt_cancel = findViewById(R.id.txt_cancel);
		txt_color = findViewById(R.id.txt_text_color);
		txt_ok = findViewById(R.id.txt_ok);
		fontView1 = findViewById(R.id.txt_font1);
		fontView2 = findViewById(R.id.txt_font2);
		fontView3 = findViewById(R.id.txt_font3);
		fontView4 = findViewById(R.id.txt_font4);
		fontView5 = findViewById(R.id.txt_font5);
		fontView6 = findViewById(R.id.txt_font6);
		fontView7 = findViewById(R.id.txt_font7);
		fontView8 = findViewById(R.id.txt_font8);
		fontView9 = findViewById(R.id.txt_font9);
		fontView10 = findViewById(R.id.txt_font10);
		fontView11 = findViewById(R.id.txt_font11);
		fontView12 = findViewById(R.id.txt_font12);
		fontView13 = findViewById(R.id.txt_font13);
		fontView14 = findViewById(R.id.txt_font14);
		fontView15 = findViewById(R.id.txt_font15);
		fontView16 = findViewById(R.id.txt_font16);
		fontView17 = findViewById(R.id.txt_font17);
		fontView18 = findViewById(R.id.txt_font18);
		fontView19 = findViewById(R.id.txt_font19);
		fontView20 = findViewById(R.id.txt_font20);
		fontView21 = findViewById(R.id.txt_font21);
		fontView22 = findViewById(R.id.txt_font22);
		fontView23 = findViewById(R.id.txt_font23);
		fontView24 = findViewById(R.id.txt_font24);
		fontView25 = findViewById(R.id.txt_font25);
		fontView26 = findViewById(R.id.txt_font26);
		// Every typeface is created again from the fonts2 assets on each call, including file
		// names with .otf and upper-case .TTF extensions.
		typeface1 = Typeface.createFromAsset(getAssets(), "fonts2/font1.ttf");
		typeface2 = Typeface.createFromAsset(getAssets(), "fonts2/font2.otf");
		typeface3 = Typeface.createFromAsset(getAssets(), "fonts2/font3.ttf");
		typeface4 = Typeface.createFromAsset(getAssets(), "fonts2/font4.ttf");
		typeface5 = Typeface.createFromAsset(getAssets(), "fonts2/font5.ttf");
		typeface6 = Typeface.createFromAsset(getAssets(), "fonts2/font6.otf");
		typeface7 = Typeface.createFromAsset(getAssets(), "fonts2/font7.ttf");
		typeface8 = Typeface.createFromAsset(getAssets(), "fonts2/font8.ttf");
		typeface9 = Typeface.createFromAsset(getAssets(), "fonts2/font9.ttf");
		typeface10 = Typeface.createFromAsset(getAssets(), "fonts2/font10.ttf");
		typeface11 = Typeface.createFromAsset(getAssets(), "fonts2/font11.TTF");
		typeface12 = Typeface.createFromAsset(getAssets(), "fonts2/font12.ttf");
		typeface13 = Typeface.createFromAsset(getAssets(), "fonts2/font13.ttf");
		typeface14 = Typeface.createFromAsset(getAssets(), "fonts2/font14.ttf");
		typeface15 = Typeface.createFromAsset(getAssets(), "fonts2/font15.ttf");
		typeface16 = Typeface.createFromAsset(getAssets(), "fonts2/font16.ttf");
		typeface17 = Typeface.createFromAsset(getAssets(), "fonts2/font17.ttf");
		typeface18 = Typeface.createFromAsset(getAssets(), "fonts2/font18.ttf");
		typeface19 = Typeface.createFromAsset(getAssets(), "fonts2/font19.ttf");
		typeface20 = Typeface.createFromAsset(getAssets(), "fonts2/font20.ttf");
		typeface21 = Typeface.createFromAsset(getAssets(), "fonts2/font21.ttf");
		typeface22 = Typeface.createFromAsset(getAssets(), "fonts2/font22.ttf");
		typeface23 = Typeface.createFromAsset(getAssets(), "fonts2/font23.ttf");
		typeface24 = Typeface.createFromAsset(getAssets(), "fonts2/font24.ttf");
		typeface25 = Typeface.createFromAsset(getAssets(), "fonts2/font25.ttf");
		typeface26 = Typeface.createFromAsset(getAssets(), "fonts2/font26.ttf");

		fontView1.setTypeface(typeface1);
		fontView2.setTypeface(typeface2);
		fontView3.setTypeface(typeface3);
		fontView4.setTypeface(typeface4);
		fontView5.setTypeface(typeface5);
		fontView6.setTypeface(typeface6);
		fontView7.setTypeface(typeface7);
		fontView8.setTypeface(typeface8);
		fontView9.setTypeface(typeface9);
		fontView10.setTypeface(typeface10);
		fontView11.setTypeface(typeface11);
		fontView12.setTypeface(typeface12);
		fontView13.setTypeface(typeface13);
		fontView14.setTypeface(typeface14);
		fontView15.setTypeface(typeface15);
		fontView16.setTypeface(typeface16);
		fontView17.setTypeface(typeface17);
		fontView18.setTypeface(typeface18);
		fontView19.setTypeface(typeface19);
		fontView20.setTypeface(typeface20);
		fontView21.setTypeface(typeface21);
		fontView22.setTypeface(typeface22);
		fontView23.setTypeface(typeface23);
		fontView24.setTypeface(typeface24);
		fontView25.setTypeface(typeface25);
		fontView26.setTypeface(typeface26);
		
		// The activity itself receives these clicks, and onClick tells them apart by view id.
		fontView1.setOnClickListener(this);
		fontView2.setOnClickListener(this);
		fontView3.setOnClickListener(this);
		fontView4.setOnClickListener(this);
		fontView5.setOnClickListener(this);
		fontView6.setOnClickListener(this);
		fontView7.setOnClickListener(this);
		fontView8.setOnClickListener(this);
		fontView9.setOnClickListener(this);
		fontView10.setOnClickListener(this);
		fontView11.setOnClickListener(this);
		fontView12.setOnClickListener(this);
		fontView13.setOnClickListener(this);
		fontView14.setOnClickListener(this);
		fontView15.setOnClickListener(this);
		fontView16.setOnClickListener(this);
		fontView17.setOnClickListener(this);
		fontView18.setOnClickListener(this);
		fontView19.setOnClickListener(this);
		fontView20.setOnClickListener(this);
		fontView21.setOnClickListener(this);
		fontView22.setOnClickListener(this);
		fontView23.setOnClickListener(this);
		fontView24.setOnClickListener(this);
		fontView25.setOnClickListener(this);
		fontView26.setOnClickListener(this);
		txt_cancel.setOnClickListener(this);
		txt_color.setOnClickListener(this);
		txt_ok.setOnClickListener(this);

		// The typed text is mirrored into the preview label after each change. TextPickerTask
		// reads the label, not the EditText.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) 
			{
				txt_show_text.setText(editText.getText().toString());
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
		});
		// Returning false leaves the editor action unconsumed, so the system still handles Done
		// itself.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				if (event != null) {
					event.getKeyCode();
				}
				// If triggered by an enter key, this is the event; otherwise, this is null.
				return false;
			}
		});
	}
	private void TextPickerTask() 
	{
		Paint paint = new Paint();
		// Text is drawn at 50 px with anti-aliasing and left alignment, so x = 0 is the left edge
		// of the glyphs.
		paint.setTextSize(50);
		// COLOR is opaque white until the colour dialog returns a colour. If no font has been
		// tapped yet, typeface is null and the Paint uses the default typeface.
		paint.setColor(COLOR);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		String text = "";
		float baseline = 0.0f;
		int width = 0;
		int height = 0;

		text = txt_show_text.getText().toString();
		// Empty text has nothing to draw, so OK closes the picker with nothing added.
		if (text.length() == 0) {
			text_picker_layout.setVisibility(View.GONE);
			isTextStickerVisible = false;
			return;
		}
		// Sizes are rounded by adding 0.5 before truncating. With ascent -46.4 and descent 12.2,
		// baseline becomes 46 and height becomes (int)(46 + 12.2 + 0.5) = 58.
		width = (int) (paint.measureText(text)+0.5f);
		baseline = (int) (-paint.ascent()+0.5f);
		height = (int) (baseline +paint.descent()+0.5f);
		
		// The bitmap is sized exactly to the measured text. The empty-text return above keeps the
		// width from being zero here.
		Bitmap image = Bitmap .createBitmap(width, height,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image); 
		canvas.drawText(text, 0, baseline, paint);
		// The rendered text joins makerText as one more image, and the returned count updates
		// size.
		size = makerText.loadImagesForText(PhotoEditingActivity.this, image);
		text_picker_layout.setVisibility(View.GONE);
		isTextStickerVisible = false;
	}
	/**
	 * Saves what PhotoLayout currently shows as a PNG, then offers a share dialog. The capture
	 * happens on the UI thread in onPreExecute, the file write in doInBackground, and the dialogs
	 * in onPostExecute.
	 */
	class SaveBitmaptoex extends AsyncTask<Void, String, String> 
	{
	    private ProgressDialog dialog;
		boolean isSaved = false;
		Bitmap bmp = null;
		boolean isShare = true;
		/**
		 * This fileName shadows the activity's field of the same name. onPostExecute and the share
		 * button use this one.
		 */
		String fileName = null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = ProgressDialog.show(PhotoEditingActivity.this, "Please Wait", "Fetching your pic",false);
			try {
				// The drawing cache is built here, on the UI thread, because view state must not
				// be read from the background thread. bmp is the cache bitmap the view owns.
				PhotoLayout.setDrawingCacheEnabled(true);
				PhotoLayout.buildDrawingCache();
				bmp = PhotoLayout.getDrawingCache();
			} catch (Exception e) { e.printStackTrace(); }
		}
		@Override
		protected String doInBackground(Void... params) 
		{
			// Output goes to a folder in the external storage root, which is created on first use.
			String file_path = Environment.getExternalStorageDirectory().toString()+ "/Love Coffee Mug Frames";
			OutputStream fOut = null;
			File folder = new File(file_path);
			if (!folder.exists()) folder.mkdirs();

			try {
				// Names follow year_month_day_hour_minute_second.png. Two saves within the same
				// second reuse one name.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
				Date resultdate = new Date();
				fileName = folder.getAbsolutePath() + "/" + sdf.format(resultdate) + ".png";
				
				Log.e("file Name", fileName);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try
			{
				fOut = new FileOutputStream(fileName);
				// PNG is lossless, so the quality argument is ignored. isSaved holds compress's
				// own success flag.
				isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 1, fOut);
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				// Catching Throwable here also absorbs the NullPointerException raised when the
				// stream was never opened.
				try {
					fOut.close();
				} catch (Throwable ignored)
				{
					
				}
			}
			// The return value is unused. Results travel through the isSaved and fileName fields.
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// The media scan runs on the path whether or not isSaved is true. The interstitial is
			// shown before the share prompt.
			dialog.dismiss();
			updateMedia(fileName);
			if(interstitialAd.isLoaded())
			{
				interstitialAd.show();
			}
			// The share prompt appears only when compress reported success.
			if (isSaved) {
				new AlertDialog.Builder(PhotoEditingActivity.this)
						.setMessage("Your Picture has been saved in gallery. Do you want to share?")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which)
									{
										dialog.dismiss();
										
										// Shares the saved file as image/png through a file URI.
										// FLAG_ACTIVITY_NEW_TASK is set on the send intent.
										Uri uri = Uri.fromFile(new File(fileName));
										Intent share = new Intent(Intent.ACTION_SEND);
										share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										share.putExtra(Intent.EXTRA_STREAM, uri);
										share.setType("image/png");
										startActivity(share); 
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) 
									{
										dialog.dismiss();
									}
								}).show();
			}
		}
	}
	/**
	 * Asks the media scanner to index the new file so the gallery can list it. The null MIME types
	 * let the scanner infer the type, and no completion callback is used.
	 */
	private void updateMedia(String path) 
	{
		Log.i("CANVAS", "updateMedia: " + path);
		MediaScannerConnection.scanFile(this, new String[] { path }, null, null);
	}
	/**
	 * Back does not call the base class. The activity finishes only when Yes is chosen in the
	 * themed confirmation dialog.
	 */
	@Override
	public void onBackPressed() 
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(PhotoEditingActivity.this, R.style.AlertDialogCustom));
	        builder.setTitle("Message");
	        builder.setMessage("Are you sure want to quit?");
	        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int which) 
	            {
	            	finish();

	            }
	        });

	        builder.setNegativeButton("No", new DialogInterface.OnClickListener() 
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int which) 
	            {
	                dialog.dismiss();
	            }
	        });
	        AlertDialog a = builder.create();
	        a.show();

	} 
	/**
	 * Each flag is true while its panel is showing. The panel buttons, ivFrames taps and the
	 * picker's cancel and OK clear them.
	 */
	boolean frameClicked = false,textClicked = false,stickerClicked = false;
	Boolean isText = false, isSticker = false;
	boolean listFrameClicked = false;
	/**
	 * Closes the first visible list, in the order effects, frames, stickers, just as a tap on
	 * ivFrames does, but it leaves ivFrames clickability alone.
	 */
	public void setListVisiblity() 
	{
		if (horizontalEffectsListView.getVisibility() == View.VISIBLE) {
			horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_right));
			horizontalEffectsListView.setVisibility(View.INVISIBLE);
			effectClicked = false;
		} else if (horizontalFramesListView.getVisibility() == View.VISIBLE) {
			horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_right));
			horizontalFramesListView.setVisibility(View.INVISIBLE);
			frameClicked = false;
		} else if (horizontalListViewStickers.getVisibility() == View.VISIBLE) {
			horizontalListViewStickers.setAnimation(AnimationUtils
					.loadAnimation(getApplicationContext(), R.anim.slide_right));
			horizontalListViewStickers.setVisibility(View.GONE);
			stickerClicked = false;
		}
	}
	
	/**
	 * The banner is paused and resumed together with the activity, so it does not keep working
	 * while the screen is in the background.
	 */
	@Override
	  public void onPause() 
	  {
	    super.onPause();
	    adView.pause();
	  }

	  @Override
	  public void onResume()
	  {
	    super.onResume();
	    adView.resume();
	  }

		@Override
		public void onStart() 
		{
			super.onStart();
		}
		@Override
		public void onStop() 
		{
			super.onStop();
		}
}
