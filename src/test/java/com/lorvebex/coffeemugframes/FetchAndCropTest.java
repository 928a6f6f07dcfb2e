/*
 * Runs the whole hand-off: the editor's gallery or camera button, the result it gets back, the
 * cropper started with a file path, and Done handing the crop through TransferUtil to a new
 * editor. Media stands in for the media store, so a picked content Uri resolves to a file written
 * by photoFile. fetch checks the request code and the cropper intent, and done checks the crop's
 * transparent corner. Other tests call CroppingActivity's decoding and EXIF turning directly, and
 * move and resize the crop window with drags converted from image pixels to view pixels.
 */
package com.lorvebex.coffeemugframes;

import static com.lorvebex.coffeemugframes.Editing.assertColor;
import static com.lorvebex.coffeemugframes.Editing.drag;
import static com.lorvebex.coffeemugframes.Editing.quarters;
import static com.lorvebex.coffeemugframes.Editing.startEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.edmodo.cropper.CropImageView;
import com.lorvebex.coffeemugframes.NonActivityFiles.TransferUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A photo from the gallery or the camera, cropped to a circle and handed to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class FetchAndCropTest {

    /**
     * The media store: a picked item's DATA is the gallery photo's path, and a scanned file is
     * found under its own path.
     */
    public static class Media extends ContentProvider {
        /**
         * Set by each test before the provider is queried; it is static and so is shared between
         * tests.
         */
        static String path;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers any method name with a file Uri built from arg, placed under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the Uri, projection and selection, and always returns one row holding path
            // in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true keeps the provider usable once registered; the other operations do
            // nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What the editor started for the photo: the gallery pick or the camera capture. */
    private static Intent fetched;

    private static File photoFile(File file, Bitmap photo) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension: PNG keeps colours exact for assertEquals, while
            // JPEG at quality 100 is close enough for assertColor.
            photo.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Clicks the editor's button at this place in its first row, answers what it starts with data,
     * and brings up the cropper that the editor hands the photo at this path to.
     */
    private static CroppingActivity fetch(int button, int requestCode, Intent data, String path) {
        // Starts an editor without a photo, as when it first opens.
        PhotoEditingActivity editor = startEditor(null);
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.buttons)).getChildAt(0)).getChildAt(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The gallery uses request code 1 and the camera uses 1777.
        assertEquals(requestCode, started.requestCode);
        fetched = shadowOf(editor).getNextStartedActivity();
        // Answers the fetched intent with RESULT_OK and data, as the gallery or camera would.
        shadowOf(editor).receiveResult(fetched, Activity.RESULT_OK, data);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // No intent follows when the editor could not resolve a path, so no cropper is built.
        if (intent == null) {
            return null;
        }
        // The editor finishes as it hands over, and the path travels in the BitmapImage extra.
        assertTrue(editor.isFinishing());
        assertEquals(CroppingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("BitmapImage"));
        return Robolectric.buildActivity(CroppingActivity.class, intent).setup().get();
    }

    /** Done in the cropper, and the crop that the editor then shows. */
    private static Bitmap done(CroppingActivity cropper) {
        cropper.findViewById(R.id.btnDone).performClick();
        Intent intent = shadowOf(cropper).getNextStartedActivity();
        assertEquals(PhotoEditingActivity.class.getName(), intent.getComponent().getClassName());
        // The new editor shows the bitmap Done stored in TransferUtil.
        Bitmap crop = startEditor(TransferUtil.croppedBitmap).originalBitmap;
        // A point 2 px in from the corner lies outside the circle and so must stay transparent.
        assertEquals(Color.TRANSPARENT, crop.getPixel(2, 2));
        return crop;
    }

    @Test
    public void galleryPickIsCroppedToACircleForTheEditor() throws Exception {
        Media.path = photoFile(new File(Environment.getExternalStorageDirectory(), "pick.png"), quarters(400, 300)).getPath();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Button 0 with request code 1, answered with a content Uri; the cropper must receive the
        // path from DATA.
        CroppingActivity cropper = fetch(0, 1, new Intent().setData(Uri.parse("content://media/external/images/media/7")), Media.path);
        assertEquals(Intent.ACTION_PICK, fetched.getAction());

        // The square window is the photo's middle 300 x 300, so the crop's quarters are the photo's.
        Bitmap crop = done(cropper);
        // The window is the photo's full height of 300, from x 50 to 350, so the quarter split at
        // x 200 and y 150 falls at (150, 150) in the crop.
        assertEquals(300, crop.getWidth());
        assertEquals(Color.RED, crop.getPixel(100, 100));
        assertEquals(Color.YELLOW, crop.getPixel(200, 200));
    }

    @Test
    public void failedGalleryQueryToasts() {
        // No provider answers this authority, so the editor shows a toast and starts no cropper.
        assertNull(fetch(0, 1, new Intent().setData(Uri.parse("content://nothing/1")), null));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoRotatedThenCropped() throws Exception {
        File imagee = photoFile(new File(Environment.getExternalStorageDirectory(), "imagee.jpg"), quarters(400, 300));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The camera writes to imagee.jpg, so the editor is expected to pass that file's path with
        // no result data.
        CroppingActivity cropper = fetch(1, 1777, null, imagee.getPath());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, fetched.getAction());
        assertEquals(Uri.fromFile(imagee), fetched.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        cropper.findViewById(R.id.Button_rotate).performClick();
        // Turned a quarter clockwise, the blue quarter comes to the top left.
        Bitmap crop = done(cropper);
        // After the turn the photo is 300 x 400, so the middle square takes the full 300 width.
        assertEquals(300, crop.getHeight());
        assertColor(Color.BLUE, crop.getPixel(100, 100));
        assertColor(Color.RED, crop.getPixel(200, 100));
    }

    @Test
    public void missingPhotoToastsAndGoesBackToTheEditor() throws Exception {
        String path = new File(Environment.getExternalStorageDirectory(), "missing.png").getPath();
        // With no path, as from a gallery item with no file, nothing decodes and no EXIF is read.
        assertNull(CroppingActivity.decodeSampledBitmapFromFile(null, 800, 1000));
        // A missing file is reported, and the editor comes back.
        CroppingActivity cropper = Robolectric.buildActivity(CroppingActivity.class,
                new Intent().putExtra("BitmapImage", path)).setup().get();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(PhotoEditingActivity.class.getName(), shadowOf(cropper).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void decodeSamplesToFitAndFollowsExifOrientation() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // The height sets the sample size, and the width instead when it is still over 800.
        Bitmap tall = CroppingActivity.decodeSampledBitmapFromFile(photoFile(new File(dir, "tall.png"), quarters(500, 2000)).getPath(), 800, 1000);
        // The 500 x 2000 photo decodes at half size, 250 across; the 1800 x 1100 photo also
        // halves, to 900 across.
        assertEquals(250, tall.getWidth());
        Bitmap wide = CroppingActivity.decodeSampledBitmapFromFile(photoFile(new File(dir, "wide.png"), quarters(1800, 1100)).getPath(), 800, 1000);
        assertEquals(900, wide.getWidth());

        String turned = photoFile(new File(dir, "turned.jpg"), quarters(400, 300)).getPath();
        ExifInterface exif = new ExifInterface(turned);
        // EXIF orientation 6 is a quarter turn clockwise, so the 400 x 300 photo comes out 300
        // wide with its blue quarter at the top left.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap upright = CroppingActivity.decodeSampledBitmapFromFile(turned, 800, 1000);
        assertEquals(300, upright.getWidth());
        assertColor(Color.BLUE, upright.getPixel(50, 50));

        // The colour that each EXIF orientation brings to the top left corner.
        int[] topLeft = {0, Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE, Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN};
        // Orientations 0 and 1 return the very same bitmap object. Orientations 2 to 4 mirror,
        // half-turn or flip it and keep it 400 wide, while 5 to 8 swap the axes, with or without a
        // mirror, and make it 300 wide.
        for (int orientation = 0; orientation <= 8; orientation++) {
            Bitmap photo = quarters(400, 300);
            Bitmap shown = CroppingActivity.rotateBitmap(photo, orientation);
            if (orientation <= 1) {
                assertSame(photo, shown);
            } else {
                assertEquals("orientation " + orientation, topLeft[orientation], shown.getPixel(20, 20));
                assertEquals(orientation < 5 ? 400 : 300, shown.getWidth());
            }
        }
    }

    @Test
    public void cropWindowMovesAndResizesByTouchInsideTheImage() throws Exception {
        String path = photoFile(new File(Environment.getExternalStorageDirectory(), "window.png"), quarters(400, 300)).getPath();
        CroppingActivity cropper = Robolectric.buildActivity(CroppingActivity.class,
                new Intent().putExtra("BitmapImage", path)).setup().get();
        CropImageView view = cropper.findViewById(R.id.ivCroppedImage);
        // The view fits the photo inside itself at one scale and centres it; left and top are the
        // margins, so an image pixel p sits at margin + p * scale.
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 300f);
        float left = (view.getWidth() - 400 * scale) / 2, top = (view.getHeight() - 300 * scale) / 2;

        // The window starts as the middle 300 x 300; moved right by 100, it stops at the edge.
        drag(view, left + 200 * scale, top + 150 * scale, 100 * scale, 0);
        // The window can move only 50 px before it meets the right edge, so it spans x 100 to 400
        // and the red-green split falls at crop x 100.
        Bitmap crop = view.getCroppedCircleImage();
        assertEquals(Color.RED, crop.getPixel(95, 100));
        assertEquals(Color.GREEN, crop.getPixel(105, 100));

        // Its top left corner, pulled in, leaves a smaller square; pushed out, it stops at the edges.
        drag(view, left + 100 * scale, top, 60 * scale, 90 * scale);
        // The corner is grabbed at image (100, 0) after the move; pulled in by 60 across and 90
        // down, the window stays square at 300 - 60 = 240.
        assertEquals(240, view.getCroppedCircleImage().getWidth());
        drag(view, left + 160 * scale, top + 60 * scale, -500 * scale, -500 * scale);
        // Pushed far up and left, the corner stops at the photo's edges, which restores a 300
        // square.
        assertEquals(300, view.getCroppedCircleImage().getWidth());
    }
}
