/*
 * Returns one object built from the captured activity per invoke, chosen by kind: a new
 * PreferencesViewModelFactory for 0, the activity's view model store for 1, its creation extras
 * for 2.
 */
package com.albelix.v2.preferences;

import kotlin.jvm.functions.Function0;

/** Supplier lambdas for the preferences screen, selected by {@code kind}. */
public final class PreferencesSupplier implements Function0<Object> {

    public final int kind;
    public final PreferencesActivity activity;

    public PreferencesSupplier(PreferencesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                {
                    int stable = PreferencesActivity.$stable;
                    // A fresh factory is created on every invoke; nothing is cached.
                    return new PreferencesViewModelFactory(activity);
                }
            case 1:
                return PreferencesActivity.viewModelStoreOf(activity);
            case 2:
                return PreferencesActivity.creationExtrasOf(activity);
            // Every other kind, negative ones included, returns providerFactoryOf(activity).
            default:
                return PreferencesActivity.providerFactoryOf(activity);
        }
    }
}
