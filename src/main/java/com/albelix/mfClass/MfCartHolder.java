package com.albelix.mfClass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;

/**
 * One row of the MF cart list. It keeps the adapter, whose activity is the MFCartListActivity
 * that UiTaskRunnable 23 reloads after a row changed the cart.
 */
public class MfCartHolder extends RecyclerView.ViewHolder {

    public final ItemAdapter adapter;

    public MfCartHolder(View itemView, ItemAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}
