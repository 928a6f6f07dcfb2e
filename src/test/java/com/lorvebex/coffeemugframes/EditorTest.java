/*
 * Drives the editor on an 822 x 1462 px screen. Most checks render makerPhoto with drawn and
 * sample pixels of the solid-colour photo, whose centre starts at (411, 635). Frames and effects
 * are chosen by real drags and taps on the horizontal lists. Apply is checked through the buttons'
 * visibility and the dialog it shows. The filter test traces one known pixel through every effect.
 */
package com.lorvebex.coffeemugframes;

import static com.lorvebex.coffeemugframes.Editing.assertColor;
import static com.lorvebex.coffeemugframes.Editing.drag;
import static com.lorvebex.coffeemugframes.Editing.drawn;
import static com.lorvebex.coffeemugframes.Editing.solid;
import static com.lorvebex.coffeemugframes.Editing.startEditor;
import static com.lorvebex.coffeemugframes.Editing.tap;
import static com.lorvebex.coffeemugframes.Editing.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.blendingpic_duplicate.ActionActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The photo layer, the frames and effects lists, and Apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class EditorTest {

    /**
     * Its channels (200, 100, 50) are the input of every traced effect value below.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);

    /** The photo is drawn with its centre at (x, y), its half sizes across and down as given. */
    private static void assertPhotoAt(PhotoEditingActivity editor, float x, float y, float across, float down) {
        Bitmap layer = drawn(editor.makerPhoto);
        // Checks the centre and a point 5 px inside the bottom-right corner for the photo colour,
        // then points 5 px past the right and bottom edges for transparency; across and down are
        // half sizes.
        assertEquals(PHOTO, layer.getPixel((int) x, (int) y));
        assertEquals(PHOTO, layer.getPixel((int) (x + across - 5), (int) (y + down - 5)));
        assertEquals(0, layer.getPixel((int) (x + across + 5), (int) y));
        assertEquals(0, layer.getPixel((int) x, (int) (y + down + 5)));
    }

    @Test
    public void chosenFrameHoldsThePhotoInItsOpeningUntilApply() {
        PhotoEditingActivity editor = startEditor(solid(200, 100, PHOTO));
        // A 200 x 100 photo starts centred at (411, 635) at its own size, so its half sizes are
        // 100 and 50.
        assertPhotoAt(editor, 411, 635, 100, 50);
        editor.btnFrames.performClick();
        // Dragged two items along, the list has the third frame (frame_9) at its start.
        drag(editor.horizontalFramesListView, 600, 100, -400, 0);
        tap(editor.horizontalFramesListView, 100, 100);

        Bitmap frame = ((BitmapDrawable) editor.ivFrames.getDrawable()).getBitmap();
        // Compares the shown frame pixel for pixel with a fresh decode of frame_9.
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_9)));
        // frame_9's opening is (96, 130)-(361, 388) of its 800 x 600, stretched to ivFrame.
        assertPhotoAt(editor, 228f * editor.ivFrames.getWidth() / 800, 259f * editor.ivFrames.getHeight() / 600, 100, 50);
        // Until Apply, only Apply shows, while Text and Stickers stay hidden.
        assertEquals(View.VISIBLE, editor.btnApply.getVisibility());
        assertEquals(View.GONE, editor.btnText.getVisibility());
        assertEquals(View.GONE, editor.btnStickers.getVisibility());

        editor.btnApply.performClick();
        assertEquals(View.GONE, editor.btnApply.getVisibility());
        assertTrue(editor.btnText.isShown() && editor.btnStickers.isShown() && editor.btnSave.isShown());
        Dialog applying = ShadowDialog.getLatestDialog();
        assertTrue(applying.isShowing());
        // The dialog closes only once the main looper has been advanced by two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(applying.isShowing());
    }

    @Test
    public void onePanelOpensAtATimeAndATapOnTheFrameClosesIt() {
        PhotoEditingActivity editor = startEditor(solid(200, 100, PHOTO));
        editor.btnFrames.performClick();
        // Opening one list hides the list opened before it.
        editor.btnEffects.performClick();
        assertEquals(View.INVISIBLE, editor.horizontalFramesListView.getVisibility());
        assertEquals(View.VISIBLE, editor.horizontalEffectsListView.getVisibility());
        editor.btnStickers.performClick();
        assertEquals(View.INVISIBLE, editor.horizontalEffectsListView.getVisibility());
        editor.btnFrames.performClick();
        assertEquals(View.INVISIBLE, editor.horizontalListViewStickers.getVisibility());

        // A tap at (20, 20) falls outside the photo and closes the open list; afterwards ivFrames
        // stops taking clicks.
        tap(editor.PhotoLayout, 20, 20);
        assertEquals(View.INVISIBLE, editor.horizontalFramesListView.getVisibility());
        assertFalse(editor.ivFrames.isClickable());
    }

    @Test
    public void oneFingerDragsThePhotoAndTwoScaleAndTurnIt() {
        PhotoEditingActivity editor = startEditor(solid(200, 100, PHOTO));
        // The frame image takes taps until one closes the lists.
        tap(editor.PhotoLayout, 20, 20);
        // Dragging from the centre by (50, 30) moves the centre to (461, 665).
        drag(editor.PhotoLayout, 411, 635, 50, 30);
        assertPhotoAt(editor, 461, 665, 100, 50);

        touch(editor.PhotoLayout, MotionEvent.ACTION_DOWN, 461, 665);
        // The second finger, index 1, comes down 50 px to the right: the distance is 50 and the
        // angle is 0.
        touch(editor.PhotoLayout, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 461, 665, 511, 665);
        // The second finger moves 100 px below the first: the distance doubles to 100 and the
        // angle becomes 90.
        touch(editor.PhotoLayout, MotionEvent.ACTION_MOVE, 461, 665, 461, 765);
        // Lifting pointer 1 leaves pointer 0 as the one that carries any drag on.
        touch(editor.PhotoLayout, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 461, 665, 461, 765);
        touch(editor.PhotoLayout, MotionEvent.ACTION_UP, 461, 665);
        // Twice as large and a quarter turn round: 200 across and 400 down.
        assertPhotoAt(editor, 461, 665, 100, 200);
    }

    @Test
    public void eachEffectStartsFromTheOriginalPhoto() {
        PhotoEditingActivity editor = startEditor(solid(200, 100, PHOTO));
        editor.btnEffects.performClick();
        // This item gives the negative, (55, 155, 205).
        tap(editor.horizontalEffectsListView, 500, 100);
        assertColor(Color.rgb(55, 155, 205), drawn(editor.makerPhoto).getPixel(411, 635));
        // The grey comes out as 118, the grey of the original; a grey of the negative would be
        // about 137.
        tap(editor.horizontalEffectsListView, 100, 100);
        assertColor(Color.rgb(118, 118, 118), drawn(editor.makerPhoto).getPixel(411, 635));
    }

    @Test
    public void filtersOnAKnownPixel() {
        // For (200, 100, 50): grey about 118, sepia 118 shifted by +40, +20 and -20, negative 255
        // - c, brighter c + 60 clamped, and contrast 1.5c - 64.
        int[] expected = {Color.rgb(118, 118, 118), Color.rgb(158, 138, 98), Color.rgb(55, 155, 205),
                Color.rgb(255, 160, 110), Color.rgb(236, 86, 11)};
        for (int effect = 0; effect < expected.length; effect++) {
            // A new 1 x 1 photo is used for each effect, so no result feeds the next.
            assertColor(expected[effect], ActionActivity.MyFilter(solid(1, 1, PHOTO), effect).getPixel(0, 0));
        }
    }
}
