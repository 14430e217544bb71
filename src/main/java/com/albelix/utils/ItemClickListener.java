package com.albelix.utils;

import android.view.View;

/**
 * Hears a tap on a list item: the id or position of what was tapped, and its view.
 */
public interface ItemClickListener {

    void onItemClick(int position, View view);
}
