package com.albelix.legend;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;

import app.events.DelegatingHandler;

/**
 * The no-bookings message of a loaded tab. Its button (DelegatingHandler kind 12, last onMessage
 * branch) loads the bookings again.
 */
public final class BookingsFlashHandler {
    public final BookingsSuccessTask presenter;

    public BookingsFlashHandler(BookingsSuccessTask presenter) {
        this.presenter = presenter;
    }

    public void show() {
        MyBookingsListViewActivity activity = presenter.activity;
        FlashMessage message = activity.progressView;
        message.setTitleText(activity.getString(R.string.default_error_title_no_data));
        message.setSubTitleText(activity.getString(R.string.default_error_description_no_data));
        message.setReTryButtonText(activity.getString(R.string.re_try));
        message.setOnButtonClickListener(new DelegatingHandler(this, 12));
        message.show();
    }
}
