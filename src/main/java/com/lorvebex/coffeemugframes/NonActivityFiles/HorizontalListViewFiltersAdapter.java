/*
 * Lists the names in the effects string array, in order, so the item at position i is named for
 * MyFilter effect i.
 */
package com.lorvebex.coffeemugframes.NonActivityFiles;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lorvebex.coffeemugframes.R;

/**
 * The effects list: one item per ActionActivity.MyFilter effect, at its index, named.
 */
public class HorizontalListViewFiltersAdapter extends ArrayAdapter<String> {

    public HorizontalListViewFiltersAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.effects));
    }
}
