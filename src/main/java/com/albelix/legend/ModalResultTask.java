package com.albelix.legend;

import app.adapter.CallbackDispatcher;
import app.network.BaseRequest;

import com.albelix.legend.modal.ModalData;

/**
 * Shows on a Legend screen the session that adapter CallbackDispatcher kind 9 read: the screen
 * takes the session and shows its content again.
 */
public final class ModalResultTask implements Runnable {
    public final CallbackDispatcher callback;
    public final ModalData data;
    public final BaseRequest request;

    public ModalResultTask(CallbackDispatcher callback, ModalData data, BaseRequest request) {
        this.callback = callback;
        this.data = data;
        this.request = request;
    }

    @Override
    public void run() {
        LegendBaseActivity screen = (LegendBaseActivity) callback.target;
        screen.hideProgress();
        if (data.scheduleItem != null) {
            screen.scheduleItem = data.scheduleItem;
        }
        screen.refreshContent();
    }
}
