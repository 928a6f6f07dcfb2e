/*
 * Holds the cropped bitmap in a static field between the two activities.
 */
package com.lorvebex.coffeemugframes.NonActivityFiles;

import android.graphics.Bitmap;

/**
 * Hands the cropped photo from CroppingActivity to PhotoEditingActivity.
 */
public class TransferUtil {

    public static Bitmap croppedBitmap;
}
