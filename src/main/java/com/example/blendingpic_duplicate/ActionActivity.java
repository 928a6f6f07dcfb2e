/*
 * Builds one ColorMatrix for the chosen effect number and draws the input through a
 * ColorMatrixColorFilter into a new ARGB_8888 bitmap of the same size. The input bitmap is only
 * read, so each call can start again from the same original pixels. Each output channel is a
 * weighted sum of the input channels plus the fifth-column offset, clamped to 0-255.
 */
package com.example.blendingpic_duplicate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The photo effects of the editor's effects list.
 */
public class ActionActivity {

    /**
     * Returns a new bitmap holding effect number effect of the input's pixels: 0 grey, 1 sepia,
     * 2 negative, 3 brighter, 4 more contrast (the order of the effects string array).
     */
    public static Bitmap MyFilter(Bitmap bitmap, int effect) {
        // The matrix starts as the identity; each case either replaces it with set or builds on
        // it.
        ColorMatrix matrix = new ColorMatrix();
        switch (effect) {
            case 0:
                matrix.setSaturation(0);
                break;
            case 1:
                // Greys first, then the concatenated matrix shifts red up 40, green up 20 and blue
                // down 20, so a grey of 118 becomes (158, 138, 98).
                matrix.setSaturation(0);
                matrix.postConcat(new ColorMatrix(new float[] {
                        1, 0, 0, 0, 40,
                        0, 1, 0, 0, 20,
                        0, 0, 1, 0, -20,
                        0, 0, 0, 1, 0}));
                break;
            case 2:
                // Each colour channel c becomes 255 - c and alpha is kept, so (200, 100, 50)
                // becomes (55, 155, 205).
                matrix.set(new float[] {
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case 3:
                // Adds 60 to each channel: (200, 100, 50) gives 260, clamped to 255, then 160 and
                // 110.
                matrix.set(new float[] {
                        1, 0, 0, 0, 60,
                        0, 1, 0, 0, 60,
                        0, 0, 1, 0, 60,
                        0, 0, 0, 1, 0});
                break;
            // Any number other than 0 to 3 lands here, negatives included; (200, 100, 50) becomes
            // (236, 86, 11).
            default:
                // Spreads the channels around the middle grey: c' = 1.5 c - 64.
                matrix.set(new float[] {
                        1.5f, 0, 0, 0, -64,
                        0, 1.5f, 0, 0, -64,
                        0, 0, 1.5f, 0, -64,
                        0, 0, 0, 1, 0});
                break;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
