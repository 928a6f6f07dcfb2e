/*
 * Adds the removal of one chosen image to the movable image layer, plus an entry point for text
 * bitmaps that places them like any other image.
 */
package com.lorvebex.coffeemugframes.NonActivityFiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The top layer of the picture: stickers and drawn text, moved like the photo.
 */
public class CollageViewMakerText extends CollageViewMaker {

    public CollageViewMakerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a bitmap of drawn text at the centre of the layer.
     *
     * @return how many images the layer holds
     */
    public int loadImagesForText(Context context, Bitmap bitmap) {
        return loadImages(context, bitmap);
    }

    /**
     * Removes the image last touched, or else the last one added.
     *
     * @return how many images the layer still holds
     */
    public int deleteSelectedImage() {
        if (!images.isEmpty()) {
            // Removes the selected image if there is one, or otherwise the last one added.
            // Selection is then cleared, so the next delete takes the newest image.
            images.remove(selected != null ? selected : images.get(images.size() - 1));
        }
        selected = null;
        invalidate();
        return images.size();
    }
}
