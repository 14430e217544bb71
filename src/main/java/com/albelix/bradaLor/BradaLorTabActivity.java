/*
 * Opens a BradaLor module as a screen that holds one BradaLorTabFragment. onCreate records the
 * module-open analytics event, takes the title from the module and resolves bradaLorId from the
 * module or the intent. On a fresh start it then adds the fragment to the tab layout, with the
 * module and any source info wrapped as parcelables in the fragment's arguments.
 */
package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.albelix.module.BradaLorModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.PushSettings;
import com.albelix.utils.SourceInfo;

import app.host.ParcelHelper;

import app.bradalor.ui.BradaLorTabFragment;

public class BradaLorTabActivity extends BaseActivity {
    public String bradaLorId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class creates
        // the activity.
        analyticsEvent = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        if (getModule() != null)
            setTitle(getModule().name);

        // The module's id takes priority. The fallback reads the "detail_view_article_id" extra,
        // not a "bradaLorId" extra.
        if ((BradaLorModule) getModule() != null)
            bradaLorId = ((BradaLorModule) getModule()).getBradaLorId();

        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException npe) {
            }
        }

        setContentView(R.layout.activity_tabs);


        // After a restore, the fragment manager recreates the fragment itself, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            BradaLorTabFragment f = new BradaLorTabFragment();
            // The id is set as a field on the fragment, not put in the arguments bundle.
            f.homeScreenKey = this.bradaLorId;
            Bundle bundle = new Bundle();
            bundle.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, getModule()));

            if (sourceInfo != null) {
                bundle.putParcelable("SourceInfo_PARCEL_KEY", ParcelHelper.wrap(SourceInfo.class, sourceInfo));
            }

            f.setArguments(bundle);
            fragmentTransaction.replace(R.id.default_content_fragment, f, "PlayListTabFragmentName");
            fragmentTransaction.commit();
        }
        PushSettings.configure(this, Boolean.TRUE);
        setupToolbar();

    }
}
