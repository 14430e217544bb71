package com.albelix.mfClass;

/** The class list ([fragment]) whose failed load LogoutTask 3 retries. */
public final class ClassListCallback {

    public final MFClassListFragment fragment;

    public ClassListCallback(MFClassListFragment fragment) {
        this.fragment = fragment;
    }
}
