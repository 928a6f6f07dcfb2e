package com.lorvebex.coffeemugframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.lorvebex.coffeemugframes.NonActivityFiles.TransferUtil;

import java.io.IOException;

/**
 * This activity gets as an input a String with the path to a picture.
 * The user then is gonna see the picture with a select area and can scale up the area as well
 * as move the area around. It also has a button rotate.
 */
public class CroppingActivity extends Activity {

    //Local Constants
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ON_TOUCH = 1;
    private static final int ROTATE_NINETY_DEGREES = 90;

    //Local Variables
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    Bitmap croppedBitmap,originalBitmap;
    Button btnDone;
    CropImageView cropImageView;
    Button rotateButton;
    private String bitmapPath;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt falls back to 0 if a key is missing from the bundle.
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the title bar, goes fullscreen and sets the view
        {
            //Gets rid of the title bar and the statusbar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // setContentView must come after requestWindowFeature, since asking for a window
            // feature once content is set throws.
            setContentView(R.layout.cropping_activity);
        }


        //Reference all the Buttons and Imageviews
        this.onInitializationControls();

        //Gets the String location in which the picure is located
        try {
            // Without extras this throws and is caught, so bitmapPath stays null.
            bitmapPath = getIntent().getExtras().getString("BitmapImage");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //Constructs the original bitmap
        try {
            originalBitmap = CroppingActivity.decodeSampledBitmapFromFile(bitmapPath, 800, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With nothing to crop, the editor comes back for another photo.
        if (originalBitmap == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, PhotoEditingActivity.class));
            finish();
        }

        //Sets the original bitmap to the image view.
        cropImageView.setImageBitmap(originalBitmap);
        //Sets the fixed aspect ratio
        cropImageView.setFixedAspectRatio(true);
        // Equal values lock the crop area to a square.
        cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);

        //Activates the click on the done button and transitions to the next window
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedBitmap = cropImageView.getCroppedCircleImage();
                // The mutable ARGB_8888 copy is handed on through a static field rather than in
                // the intent.
                TransferUtil.croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Intent intent = new Intent(CroppingActivity.this, PhotoEditingActivity.class);
                startActivity(intent);
                // Finishing here keeps the back button from returning to the cropper.
                finish();
            }
        });

        //Activates the rotate button
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
            }
        });
    }


    /**
     * Puts a constraint on the size that the photo can be displayed
     * and applies the EXIF orientation.
     *
     * @throws IOException
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        int height = options.outHeight;
        int width = options.outWidth;
        // This only affects the second decode: 565 keeps no alpha and uses 2 bytes per pixel
        // instead of 4.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;

        // The height sets the first sample size; if the width is still too large at that size, the
        // width alone sets it instead. For a 4000x3000 photo: 3000/1000 rounds to 3, 4000/3 = 1333
        // is over 800, so the size becomes 4000/800 = 5.
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }
        int expectedWidth = width / inSampleSize;

        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap decodedBitmap = BitmapFactory.decodeFile(path, options);

        //Sets the orientation of the photo
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A file that EXIF can't be read from keeps the orientation it was decoded in.
        int exifOrientation = exif == null ? ExifInterface.ORIENTATION_UNDEFINED : exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        // A photo with no orientation tag comes back as the decoded bitmap itself, since the
        // default case returns its input.
        return rotateBitmap(decodedBitmap, exifOrientation);
    }

    /**
     * Rotates and/or flips the bitmap according to the given EXIF orientation.
     *
     * @param bitmap      the bitmap to transform; recycled when a new one is created
     * @param orientation the EXIF orientation value
     * @return the transformed bitmap, the original one for unhandled orientations,
     * or null when there is not enough memory
     * @throws IOException
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation)
            throws IOException {
        Matrix matrix = new Matrix();
        // Normal and undefined orientations need no change. The flips, transpose and transverse are
        // the mirrored forms of normal, 180, 90 and 270 degrees.
        switch (orientation) {
            //Picture is taken facing the right
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            //Picture is taken upside down
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            //Picture is taken facing the left
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                // postScale runs after the rotation, so the image is turned first and mirrored
                // second.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            default:
                // The input is returned as is and is not recycled.
                return bitmap;
        }


        Bitmap rotatedBitmap = null;
        try {


            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The input is recycled only once the new bitmap exists, so callers must use the
            // returned bitmap from then on.
            bitmap.recycle();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // This is null when createBitmap ran out of memory, and the input is then left unrecycled.
        return rotatedBitmap;

    }

    /**
     * References the buttons and the imageviews.
     */
    private void onInitializationControls() {
        cropImageView = findViewById(R.id.ivCroppedImage);
        btnDone = findViewById(R.id.btnDone);
        rotateButton = findViewById(R.id.Button_rotate);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
