/*
 * Forwards each click to the captured ProfileActivity by calling handleClick once, then returns.
 */
package com.albelix.v2.profile;

import android.view.View;

/** Click listener for the profile screen; every kind triggers the same action. */
public final class ProfileClickListener implements android.view.View.OnClickListener {

    /**
     * Only picks a switch branch; both branches call handleClick, so clicks behave the same for
     * any value.
     */
    public final int kind;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked View is not read; the outcome depends only on the stored activity.
        switch (kind) {
            case 0:
                {
                    int stable = ProfileActivity.$stable;
                    activity.handleClick();
                    return;
                }
            default:
                {
                    int stable = ProfileActivity.$stable;
                    activity.handleClick();
                    return;
                }
        }
    }
}
