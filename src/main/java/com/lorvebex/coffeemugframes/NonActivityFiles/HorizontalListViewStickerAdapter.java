/*
 * Shows the sticker drawables through FramesAdapter's image items; the array order sets each
 * sticker's list position.
 */
package com.lorvebex.coffeemugframes.NonActivityFiles;

import android.content.Context;

import com.lorvebex.coffeemugframes.R;

/**
 * The sticker list: one item per sticker drawable, showing it.
 */
public class HorizontalListViewStickerAdapter extends FramesAdapter {

    public static int[] stickers = new int[] {
            R.drawable.sticker_circle,
            R.drawable.sticker_square,
            R.drawable.sticker_triangle,
            R.drawable.sticker_diamond
    };

    public HorizontalListViewStickerAdapter(Context context) {
        super(context, stickers);
    }
}
