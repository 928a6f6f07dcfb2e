/*
 * Drives PhotoEditingActivity under Robolectric on a screen 822 px wide (411 dp at xhdpi's factor
 * of 2), so x 411 is the centre that the pixel checks measure from. Every test starts from
 * withSticker's photo, frame and sticker. It then reads pixels back, either from the makerText
 * layer through Editing.drawn or from the file that Save writes, and compares them with PHOTO and
 * STICKER. Dialogs are taken as the latest AlertDialog and answered through click.
 */
package com.lorvebex.coffeemugframes;

import static com.lorvebex.coffeemugframes.Editing.drag;
import static com.lorvebex.coffeemugframes.Editing.drawn;
import static com.lorvebex.coffeemugframes.Editing.idle;
import static com.lorvebex.coffeemugframes.Editing.solid;
import static com.lorvebex.coffeemugframes.Editing.startEditor;
import static com.lorvebex.coffeemugframes.Editing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.File;
import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Stickers, text and Delete on the top layer, then Save, share and Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class PictureTest {

    /**
     * The two colours are far apart, so one exact pixel read tells photo, sticker and a
     * transparent 0 apart.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50), STICKER = Color.rgb(220, 40, 60);

    /** The editor with the photo in the first frame (frame_3), applied, and the circle sticker on. */
    private static PhotoEditingActivity withSticker() {
        PhotoEditingActivity editor = startEditor(solid(200, 100, PHOTO));
        editor.btnFrames.performClick();
        tap(editor.horizontalFramesListView, 100, 100);
        tap(editor.PhotoLayout, 20, 20);
        editor.btnApply.performClick();
        // Moving the main looper's clock two seconds on runs what is due now and also any work
        // that Apply posted with a delay of up to two seconds, all before the stickers open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        editor.btnStickers.performClick();
        tap(editor.horizontalListViewStickers, 100, 100);
        return editor;
    }

    /**
     * Presses the dialog button named by its DialogInterface constant and then runs Editing.idle,
     * so whatever that button's listener starts has happened before the caller asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void stickersAndTextGoOnTopAndDeleteTakesThemOff() {
        PhotoEditingActivity editor = withSticker();
        // The 256 px sticker, a circle 240 across, is drawn 512 px wide at the layer's centre.
        Bitmap layer = drawn(editor.makerText);
        // On the layer the circle's radius is 120 x 2 = 240 px, so 230 px right of centre is
        // inside and reads STICKER, while 250 px is outside and reads 0.
        assertEquals(STICKER, layer.getPixel(411 + 230, 635));
        assertEquals(0, layer.getPixel(411 + 250, 635));
        assertTrue(editor.btnDelete.isShown());

        editor.btnText.performClick();
        editor.editText.setText("Hi");
        assertEquals("Hi", editor.txt_show_text.getText().toString());
        Typeface previous = null;
        // Fonts are found by name, txt_font1 to txt_font26. Each click must set editor.typeface,
        // show that same object on the preview and differ from the one before it; the first is
        // compared with null.
        for (int font = 1; font <= 26; font++) {
            editor.findViewById(editor.getResources().getIdentifier("txt_font" + font, "id", editor.getPackageName())).performClick();
            assertSame(editor.typeface, editor.txt_show_text.getTypeface());
            assertNotSame(previous, editor.typeface);
            previous = editor.typeface;
        }
        editor.txt_color.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // In the AmbilWarnaDialog here the layout holds the swatch at index 0 and the red, green
        // and blue sliders at 1, 2 and 3, so child 3 is blue.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(3)).setProgress(255);
        click(picker, DialogInterface.BUTTON_POSITIVE);
        // Only blue was moved to 255, so an exact Color.BLUE holds only if the picker opened
        // opaque with red and green at 0, as black is.
        assertEquals(Color.BLUE, editor.txt_show_text.getCurrentTextColor());
        editor.txt_ok.performClick();
        assertEquals(View.GONE, editor.text_picker_layout.getVisibility());
        // countOf matches the colour exactly, so anti-aliased letter edges don't count; more than
        // 100 pure blue pixels shows the text drawn on the layer.
        assertTrue(countOf(Color.BLUE, drawn(editor.makerText)) > 100);

        editor.btnText.performClick();
        editor.txt_cancel.performClick();
        assertEquals(View.GONE, editor.text_picker_layout.getVisibility());
        // OK with no text closes the picker with nothing added.
        editor.btnText.performClick();
        editor.editText.setText("");
        editor.txt_ok.performClick();
        assertEquals(View.GONE, editor.text_picker_layout.getVisibility());

        // The sticker, touched, goes first; then the text, and Delete with it.
        tap(editor.PhotoLayout, 411 + 200, 635);
        editor.btnDelete.performClick();
        layer = drawn(editor.makerText);
        // This point is 200 px from the centre, inside the 240 px radius, so it read STICKER
        // before and must now be transparent while the text stays.
        assertEquals(0, layer.getPixel(411 + 200, 635));
        assertTrue(countOf(Color.BLUE, layer) > 100);
        assertTrue(editor.btnDelete.isShown());
        editor.btnDelete.performClick();
        assertEquals(0, countOf(Color.BLUE, drawn(editor.makerText)));
        assertEquals(View.GONE, editor.btnDelete.getVisibility());
    }

    /**
     * Reads every pixel with getPixel, which takes width x height calls; an empty bitmap gives 0.
     */
    private static int countOf(int color, Bitmap picture) {
        int count = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                count += picture.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void savedPictureHoldsFramePhotoAndStickerAndIsShared() {
        PhotoEditingActivity editor = withSticker();
        // The drag starts on the sticker's centre. With offsets 0 and 415, the sticker is expected
        // at (411, 635 + 415) = (411, 1050) in the saved picture.
        drag(editor.PhotoLayout, 411, 635, 0, 415);
        // AsyncTask work now runs at once on the calling thread, so the save has finished before
        // the scanned paths are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.btnSave.performClick();
        idle();

        Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
        assertEquals(1, scanned.size());
        String path = scanned.iterator().next();
        assertTrue(path.contains("/Love Coffee Mug Frames/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(editor.PhotoLayout.getWidth(), saved.getWidth());
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_3).getPixel(0, 0), saved.getPixel(5, 5));
        // frame_3's opening is (181, 158)-(511, 465) of its 800 x 600.
        assertEquals(PHOTO, saved.getPixel(346 * saved.getWidth() / 800, 311 * saved.getHeight() / 600));
        assertEquals(STICKER, saved.getPixel(411, 1050));

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAsksBeforeQuitting() {
        PhotoEditingActivity editor = withSticker();
        editor.onBackPressed();
        assertEquals("Are you sure want to quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The negative button keeps the editor open. Back must then ask again, and the positive
        // button finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }
}
