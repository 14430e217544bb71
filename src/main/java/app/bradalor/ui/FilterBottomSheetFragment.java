/*
 * A dialog fragment shown near the bottom of the screen that hosts a BradaLorFilterFragment for
 * choosing tag filters. The opener fills filterModel, tagGroups, bradaLorModule and searchQuery
 * before it is shown. On a fresh start, onViewCreated themes the header and buttons, keeps a
 * per-section copy of tagGroups, and embeds the filter fragment with the same tagGroups list and
 * this sheet as its filterHelper. The Cancel and Go buttons hand either the copy or the live list
 * back to the host TagListActivity through TagFilterClickListener.
 */
package app.bradalor.ui;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.modal.TagGroupSection;

import app.bradalor.model.TagItem;

import java.util.ArrayList;

public class FilterBottomSheetFragment extends DialogFragment {
  public RobotoButton cancelButton;
  public RobotoButton goButton;
  public TextView titleView;
  public TextView infoView;
  /**
   * tagGroups is the live list shared with the embedded filter fragment. tagGroupsCopy is filled
   * once when the sheet opens, for Cancel to hand back.
   */
  public ArrayList tagGroups;
  public ArrayList tagGroupsCopy;
  /**
   * Set from the size of filterModel.items and shown by updateResultsLabel.
   */
  public int itemCount;
  public TagItem filterModel;
  /**
   * Defaults to an empty query when the opener sets none, and is passed to
   * BradaLorFilterFragment.newInstance.
   */
  public String searchQuery = "";
  public BradaLorModule bradaLorModule;
  public FilterBottomSheetFragment() {
    super();
  }

  @Override
  public final void onResume() {
    // Sizing runs in onResume, so it is applied again each time the sheet resumes. Height is 80%
    // of the display height, truncated to int: a 2000 px display gives 1600 px. Width is -1 and
    // gravity is 80.
    Window window = this.getDialog().getWindow();
    Point screenSize = new Point();
    window.getWindowManager().getDefaultDisplay().getSize(screenSize);
    int width = -1;
    int screenHeight = screenSize.y;
    int height = (int) (screenHeight * 0.8);
    window.setLayout(width, height);
    window.setGravity(80);
    super.onResume();
  }

  @Override
  public final void onStart() {
    super.onStart();
    View parentView = (View) this.getView().getParent();
    // Colour 0 has zero alpha, so the view that wraps the inflated layout shows through.
    parentView.setBackgroundColor(0);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(com.albelix.odysseyhealthclubs.R.layout.filter_bottom_sheet_model, container, false);
    return rootView;
  }

  /**
   * Picks the text by count: 1 gives found_n_item, 5 gives found_n_items formatted with 5, and 0
   * or less gives the no-results title. App.instance must already be set.
   */
  public final void updateResultsLabel() {
    int count = this.itemCount;
    String label;
    if (count > 0) {
      int resId;
      if (count > 1) {
        resId = com.albelix.odysseyhealthclubs.R.string.found_n_items;
      } else {
        resId = com.albelix.odysseyhealthclubs.R.string.found_n_item;
      }
      label = String.format(App.instance.getString(resId), Integer.valueOf(this.itemCount));
    } else {
      label = App.instance.getString(com.albelix.odysseyhealthclubs.R.string.search_no_results_title_label);
    }

    this.infoView.setText(label);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // When the system recreates the sheet (a rotation, or the process coming back), the fields
    // that the opener set are gone: the sheet closes, and the Filter button opens it again.
    if (this.filterModel == null) {
      dismiss();
      return;
    }
    // The count comes from filterModel.items when the sheet opens, not from any filtering done in
    // the sheet.
    this.itemCount = this.filterModel.items.size();
    this.cancelButton = (RobotoButton) view.findViewById(com.albelix.odysseyhealthclubs.R.id.cancel_button);
    this.goButton = (RobotoButton) view.findViewById(com.albelix.odysseyhealthclubs.R.id.go_button);
    this.titleView = (TextView) view.findViewById(com.albelix.odysseyhealthclubs.R.id.titleTxtView);
    this.infoView = (TextView) view.findViewById(com.albelix.odysseyhealthclubs.R.id.infoTxtView);
    LinearLayout headerView = (LinearLayout) view.findViewById(com.albelix.odysseyhealthclubs.R.id.headerView);
    headerView.setBackgroundColor(GSPreferences.getInstance().getHeaderColor());
    this.cancelButton.setTextColor(GSPreferences.getInstance().getTextColor());
    this.goButton.setTextColor(GSPreferences.getInstance().getTextColor());
    this.titleView.setTextColor(GSPreferences.getInstance().getTextColor());
    this.infoView.setTextColor(GSPreferences.getInstance().getTextColor());
    this.titleView.setText(this.filterModel.title);
    // Listener kind 0 is Cancel and kind 1 is Go.
    this.cancelButton.setOnClickListener(new TagFilterClickListener(this, 0));
    this.goButton.setOnClickListener(new TagFilterClickListener(this, 1));
    // Runs only on a fresh start, so the copy and the child fragment are made once and not again
    // when state is restored.
    if (savedInstanceState == null) {
      if (this.tagGroups != null) {
        // Keep an independent copy so the original selection can be restored
        this.tagGroupsCopy = new ArrayList<>();
        ArrayList sections = this.tagGroups;
        int size = sections.size();
        int index = 0;
        while (index < size) {
          TagGroupSection section = (TagGroupSection) sections.get(index);
          index++;
          this.tagGroupsCopy.add(section.copy());
        }
      }

      BradaLorFilterFragment filterFragment = BradaLorFilterFragment.newInstance(this.bradaLorModule, this.searchQuery);
      filterFragment.filterMode = false;
      filterFragment.loader = this.filterModel;
      // The child gets the same list object, not a copy, so its changes are what Go later passes
      // to the activity. filterHelper points back at this sheet.
      filterFragment.tagGroups = this.tagGroups;
      filterFragment.filterHelper = this;
      FragmentManager fragmentManager = getChildFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(com.albelix.odysseyhealthclubs.R.id.filter_content_fragment, filterFragment, null);
      transaction.commit();
    }

    // Runs on every view creation that gets past the filterModel check, after itemCount is set.
    this.updateResultsLabel();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
}
