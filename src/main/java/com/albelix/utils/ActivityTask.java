/*
 * Runnable that performs activity work chosen by an action code. Code 0 reads a club id from the
 * launch intent and, when that club is not known locally, builds a DialogPlus with the
 * add-to-club-list footer and attaches it to the window. Code 1 refreshes the content and updates
 * the push state. Any other code only refreshes.
 */
package com.albelix.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.albelix.odysseyhealthclubs.R;

import dialogs.AlertDialogBuilder;
import popup.ContentHolder;
import popup.DialogKeyListener;
import popup.DialogPlus;
import popup.DialogPlusBuilder;
import app.club.ClubService;

public final class ActivityTask implements Runnable {

    public final int action;
    public final BaseActivity activity;

    public ActivityTask(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    final public void run() {
        switch (action) {

            case 0: {
                BaseActivity activity = this.activity;
                // A missing extra yields 0, which skips the dialog; a nonzero id with no matching
                // club in ClubService opens it.
                int clubId = activity.getIntent().getIntExtra("ModelHomeScreen_PARCEL_KEY", 0);
                if (clubId != 0 && ClubService.getById(clubId) == null) {

                    AlertDialogBuilder AColb = new AlertDialogBuilder((Object) activity, clubId);
                    DialogPlusBuilder AC = new DialogPlusBuilder(activity);
                    // The holder has to be assigned here because setBackgroundResource is called
                    // on it a few lines below.
                    AC.holder = new ContentHolder();
                    AC.gravity = 80;
                    AC.outMostParams.gravity = 80;
                    AC.footerLayoutResId = R.layout.add_to_club_list_dialog_footer;
                    AC.holderBuilder = AColb;
                    AC.cancelable = true;
                    AC.holder.setBackgroundResource(AC.contentBackgroundResource);
                    DialogPlus dialog = new DialogPlus(AC);
                    // Show the dialog only if it is not already attached to the window.
                    ViewGroup decorView = dialog.decorView;
                    if (decorView.findViewById(R.id.dialogplus_outmost_container) == null) {
                        decorView.addView(dialog.rootView);
                        Animation inAnimation = dialog.inAnimation;
                        View contentContainer = dialog.contentContainer;
                        contentContainer.startAnimation(inAnimation);
                        contentContainer.requestFocus();
                        // Key events on the holder are routed to a DialogKeyListener bound to this
                        // dialog with code 0.
                        DialogKeyListener keyListener = new DialogKeyListener(dialog, 0);
                        dialog.holder.setOnKeyListener(keyListener);
                    }
                }
            }
            break;

            case 1: {
                BaseActivity activity = this.activity;
                // A NullPointerException from either call is caught and dropped. If refreshContent
                // throws it, the push state update is skipped.
                try {
                    activity.refreshContent();
                    PushSettings.updatePushState(activity);
                } catch (NullPointerException ignored)
                {
                }
            }
            break;

            default: {
                // Unlike case 1, exceptions here are not caught.
                activity.refreshContent();
            }
            break;
        }
    }
}
