/*
 * Keeps a list of placed bitmaps and draws them in list order, so the last one added lies on top.
 * On ACTION_DOWN, imageAt undoes each image's move, turn and scale to find the topmost image under
 * the finger, and that image stays selected for the rest of the gesture. The following moves
 * either drag it or, with a second finger, scale and turn it against values saved when that finger
 * came down. A down on no image returns false, so that gesture goes on to the views beneath.
 * CollageViewMakerText reuses the same list and selection.
 */
package com.lorvebex.coffeemugframes.NonActivityFiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of images, each drawn at a centre with a scale and an angle. One finger drags the image
 * under it and two fingers scale and turn it; a touch on no image is left to the views beneath.
 */
public class CollageViewMaker extends View {

    /**
     * One placed bitmap. (x, y) is where its centre is drawn in view pixels, scaleX and scaleY
     * stretch it about that centre, and angle turns it in degrees, clockwise on screen.
     */
    static class Image {
        Bitmap bitmap;
        float x, y, scaleX, scaleY, angle;
    }

    /**
     * Drawn from index 0 upward, so imageAt searches from the end to pick what is seen on top.
     */
    final List<Image> images = new ArrayList<>();
    // The image last touched, or null.
    Image selected;
    /**
     * lastX and lastY hold the previous event's position as the base for one-finger deltas. The
     * start fields are taken at the second finger's down, so a pinch is measured from that moment
     * and does not build up error.
     */
    private float lastX, lastY, startDistance, startAngle, startScaleX, startScaleY, startImageAngle;

    public CollageViewMaker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the bitmap at the centre of the layer, unscaled and unturned. A null bitmap adds nothing.
     *
     * @return how many images the layer holds
     */
    public int loadImages(Context context, Bitmap bitmap) {
        // Before the first layout the size is 0, so the image is centred on (0, 0), and
        // onSizeChanged shifts it later.
        return loadImages(context, bitmap, getWidth() / 2f, getHeight() / 2f, 1.0f, 1.0f, 0.0f);
    }

    /**
     * Adds the bitmap centred at (x, y), scaled and turned by angle degrees.
     *
     * @return how many images the layer holds
     */
    public int loadImages(Context context, Bitmap bitmap, float x, float y, float scaleX, float scaleY, float angle) {
        // A null bitmap is skipped, but the current count is still returned.
        if (bitmap != null) {
            Image image = new Image();
            image.bitmap = bitmap;
            image.x = x;
            image.y = y;
            image.scaleX = scaleX;
            image.scaleY = scaleY;
            image.angle = angle;
            images.add(image);
            invalidate();
        }
        return images.size();
    }

    public void clear() {
        images.clear();
        selected = null;
        invalidate();
    }

    /**
     * Puts the bitmap in place of the layer's image, where and as it is drawn.
     */
    public void replaceImages(Context context, Bitmap bitmap) {
        // Each image keeps its centre, scale and angle; only its bitmap changes, so the drawn area
        // follows the new bitmap's own size. On an empty layer nothing changes.
        for (Image image : images) {
            image.bitmap = bitmap;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Images loaded before the first layout were centred on a size of 0.
        if (oldw == 0 && oldh == 0) {
            for (Image image : images) {
                image.x += w / 2f;
                image.y += h / 2f;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Image image : images) {
            canvas.save();
            // Scale is applied first in the image's own axes, then the turn, then the move to its
            // centre. Drawing at minus half the size puts the bitmap's centre on that origin, so a
            // 200 x 100 bitmap at (411, 635) spans 311 to 511 across.
            canvas.translate(image.x, image.y);
            canvas.rotate(image.angle);
            canvas.scale(image.scaleX, image.scaleY);
            canvas.drawBitmap(image.bitmap, -image.bitmap.getWidth() / 2f, -image.bitmap.getHeight() / 2f, null);
            canvas.restore();
        }
    }

    /**
     * The topmost image drawn over the point, or null.
     */
    private Image imageAt(float x, float y) {
        // Undoes the move, turns the offset back by the image's angle and divides by its scale,
        // then tests against half the bitmap size. For example, at angle 90 and scale 2, a point
        // 100 px below the centre maps to (50, 0), which lies inside a 200-wide bitmap.
        for (int i = images.size() - 1; i >= 0; i--) {
            Image image = images.get(i);
            double radians = Math.toRadians(-image.angle);
            double dx = x - image.x, dy = y - image.y;
            double imageX = (dx * Math.cos(radians) - dy * Math.sin(radians)) / image.scaleX;
            double imageY = (dx * Math.sin(radians) + dy * Math.cos(radians)) / image.scaleY;
            if (Math.abs(imageX) <= image.bitmap.getWidth() / 2f && Math.abs(imageY) <= image.bitmap.getHeight() / 2f) {
                return image;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down tells Android this view does not take the gesture,
                // so it reaches whatever lies beneath.
                selected = imageAt(event.getX(), event.getY());
                if (selected == null) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only pointers 0 and 1 are measured; any further finger is ignored.
                startDistance = distance(event);
                startAngle = angle(event);
                startScaleX = selected.scaleX;
                startScaleY = selected.scaleY;
                startImageAngle = selected.angle;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // With fingers 50 px apart that move to 100 px apart, the factor is 2. A
                    // finger pair turning from 0 to 90 degrees adds 90 to the angle.
                    float factor = distance(event) / startDistance;
                    selected.scaleX = startScaleX * factor;
                    selected.scaleY = startScaleY * factor;
                    selected.angle = startImageAngle + angle(event) - startAngle;
                } else {
                    // One finger moves the image by the change since the last recorded position.
                    selected.x += event.getX() - lastX;
                    selected.y += event.getY() - lastY;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays carries the drag on from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                // Returns here so the shared update below, which reads pointer 0 (possibly the
                // finger being lifted), does not overwrite the position of the finger that stays.
                return true;
        }
        // Every other handled event records the first pointer's position for the next move's
        // delta.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static float distance(MotionEvent event) {
        // Uses pointers 0 and 1, so it is only called while at least two fingers are down.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Uses atan2 in screen coordinates, where y grows downward, so the angle is
        // clockwise-positive like canvas.rotate: a second finger straight right gives 0 and
        // straight below gives 90.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
