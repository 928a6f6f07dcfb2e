/*
 * Adapts an array of drawable resource ids into list items: the count is the array's length, and
 * each position gives its id and a padded ImageView showing that drawable. Subclasses pass their
 * own array through the package constructor.
 */
package com.lorvebex.coffeemugframes.NonActivityFiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvebex.coffeemugframes.PhotoEditingActivity;

/**
 * The frames list: one item per frame, showing it, in the order of the editor's loveFramesIcon.
 */
public class FramesAdapter extends BaseAdapter {

    private final Context context;
    private final int[] drawables;

    public FramesAdapter(Context context) {
        // Reads the editor's static array when constructed, so later changes to that field do not
        // reach this adapter.
        this(context, PhotoEditingActivity.loveFramesIcon);
    }

    FramesAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer.
        return drawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new view on every call and ignores convertView; HorizontalListView asks only
        // once per position.
        ImageView imageView = new ImageView(context);
        imageView.setPadding(8, 8, 8, 8);
        imageView.setImageResource(drawables[position]);
        return imageView;
    }
}
