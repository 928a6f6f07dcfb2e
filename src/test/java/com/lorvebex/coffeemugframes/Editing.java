/*
 * Test helpers that drive activities and views under Robolectric. startEditor stores the photo for
 * the editor and builds the activity. touch builds a finger event, sends it through
 * dispatchTouchEvent and then runs the main looper, so handlers and posted work have run before
 * the next check. drag and tap are built on touch, drawn captures what a view paints, and
 * assertColor compares each byte with a tolerance.
 */
package com.lorvebex.coffeemugframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.lorvebex.coffeemugframes.NonActivityFiles.TransferUtil;

import org.robolectric.Robolectric;

/**
 * What the tests do as a user would: start the editor with the photo that Done hands on, touch
 * views with fingers, and look at what a view draws.
 */
final class Editing {

    static PhotoEditingActivity startEditor(Bitmap croppedPhoto) {
        // Stored first, because the editor is set up right after this and starts with this photo.
        TransferUtil.croppedBitmap = croppedPhoto;
        PhotoEditingActivity editor = Robolectric.buildActivity(PhotoEditingActivity.class).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        // Runs everything queued on the main looper, including layout passes and posted tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo whose quarters are red, green (top right), blue (bottom left) and yellow. */
    static Bitmap quarters(int width, int height) {
        Bitmap photo = solid(width, height, Color.RED);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        // The rectangles split at half the width and height, so for 400 x 300 the green quarter
        // spans x 200 to 400 and y 0 to 150.
        canvas.drawRect(width / 2f, 0, width, height / 2f, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, height / 2f, width / 2f, height, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(width / 2f, height / 2f, width, height, paint);
        return photo;
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /** The colours are the same but for what JPEG and RGB_565 round off. */
    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Compares the four bytes, from low to high blue, green, red and alpha, each within
            // 12; 118 against 121 passes.
            assertEquals(String.format("%08X ~ %08X", expected, actual), expected >>> shift & 0xFF, actual >>> shift & 0xFF, 12);
        }
    }

    /** What the view draws, at its size. */
    static Bitmap drawn(View view) {
        // Uses the view's laid-out size, so the view must have had a layout pass first.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** One touch event with a finger at each (x, y) pair, in the view's coordinates. */
    static void touch(View view, int action, float... xy) {
        // Takes the values in pairs, with pointer ids 0, 1 and so on in order; an odd trailing
        // value is ignored. For a pointer down or up, the caller packs the pointer index into
        // action.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the event goes through
        // dispatchTouchEvent, so parent interception runs as it would for a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
        idle();
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The move happens in two halves, so handlers see a change between two moves as well as
        // from the down.
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static void tap(View view, float x, float y) {
        // All four events fall on one point, so the movement is zero and within any touch slop.
        drag(view, x, y, 0, 0);
    }
}
