// A small crop view standing in for the cropper library's CropImageView, whose served 1.0.1 has no
// getCroppedCircleImage. It shows the bitmap fitted and centred with a crop window over it; a drag
// inside the window moves it and a drag at a corner resizes it, both kept inside the image.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private static final int MOVE = -1, NONE = -2;
    private static final float MIN_SIZE = 20, CORNER_RADIUS_DP = 24;

    private Bitmap bitmap;
    // The crop window, in the bitmap's pixels.
    private final RectF window = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The corner dragged (0 top left, 1 top right, 2 bottom right, 3 bottom left), MOVE or NONE.
    private int corner = NONE;
    private float lastX, lastY;

    /**
     * The layout attributes go only to View here, so crop settings given in layout XML, such as a
     * fixed aspect ratio, are not read by this stub, unlike the library's view, which reads its
     * own attributes in this constructor.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    /**
     * This stub makes no check on the values, unlike the library, which throws
     * IllegalArgumentException for a ratio value of zero or less; here a zero aspectRatioY is
     * later divided by in resetWindow and resize.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetWindow();
    }

    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resetWindow();
    }

    /**
     * The image's pixels under the window, transparent outside the inscribed circle.
     */
    public Bitmap getCroppedCircleImage() {
        int width = Math.round(window.width()), height = Math.round(window.height());
        Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, -Math.round(window.left), -Math.round(window.top), paint);
        return circle;
    }

    /**
     * The largest window of the fixed ratio centred on the image, or else the whole image.
     */
    private void resetWindow() {
        if (bitmap != null) {
            float width = bitmap.getWidth(), height = bitmap.getHeight();
            if (fixedAspectRatio) {
                float ratio = (float) aspectRatioX / aspectRatioY;
                width = Math.min(width, height * ratio);
                height = width / ratio;
            }
            window.set(0, 0, width, height);
            window.offset((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2);
        }
        invalidate();
    }

    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        windowPaint.setStrokeWidth(3 / scale);
        canvas.drawRect(window, windowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float scale = scale();
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * scale) / 2) / scale;
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * scale) / 2) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = window.contains(x, y) ? MOVE : NONE;
                float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density / scale;
                float[] corners = {window.left, window.top, window.right, window.top, window.right, window.bottom, window.left, window.bottom};
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= radius) {
                        corner = i;
                    }
                }
                if (corner == NONE) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner == MOVE) {
                    window.offset(Math.max(-window.left, Math.min(x - lastX, bitmap.getWidth() - window.right)),
                            Math.max(-window.top, Math.min(y - lastY, bitmap.getHeight() - window.bottom)));
                } else {
                    resize(x, y);
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Moves the dragged corner to (x, y), the opposite one staying, within the image and the ratio.
     */
    private void resize(float x, float y) {
        boolean left = corner == 0 || corner == 3, top = corner < 2;
        float anchorX = left ? window.right : window.left, anchorY = top ? window.bottom : window.top;
        float roomX = left ? anchorX : bitmap.getWidth() - anchorX, roomY = top ? anchorY : bitmap.getHeight() - anchorY;
        float width = Math.min(Math.max(left ? anchorX - x : x - anchorX, MIN_SIZE), roomX);
        float height = Math.min(Math.max(top ? anchorY - y : y - anchorY, MIN_SIZE), roomY);
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            width = Math.min(Math.max(width, height * ratio), Math.min(roomX, roomY * ratio));
            height = width / ratio;
        }
        window.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}
