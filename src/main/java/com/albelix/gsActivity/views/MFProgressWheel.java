package com.albelix.gsActivity.views;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinning wheel a screen puts over its content while a request runs and takes away when the
 * request answers.
 */
public class MFProgressWheel extends ProgressBar {

    public MFProgressWheel(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
