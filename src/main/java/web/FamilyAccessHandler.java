package web;

import android.content.Context;

/**
 * Family access as a web page grants it: as the delegate of a CallbackDispatcher (a kind with no
 * branch of its own), a performed grant action is announced with the local broadcast
 * "com.mfa.FAMILY_ACCESS" in {@code context}.
 */
public final class FamilyAccessHandler {

    public final Context context;

    public FamilyAccessHandler(Context context) {
        this.context = context;
    }
}
