/*
 * Handles the two buttons of FilterBottomSheetFragment. Both put a tag-group list into the host
 * TagListActivity's sections, update its filter button, clear and reload its items, then close the
 * sheet. Cancel passes the copy taken when the sheet opened; Go passes the live list the filter
 * fragment edited.
 */
package app.bradalor.ui;

import android.view.View;

import com.albelix.bradaLor.TagListActivity;

public final class TagFilterClickListener implements View.OnClickListener {
  public TagFilterClickListener(FilterBottomSheetFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }

  // 0 restores the copied tag groups, anything else applies the current selection
  public final int kind;
  public final FilterBottomSheetFragment fragment;
  @Override
  public final void onClick(View v) {
    switch (this.kind)  {
    case 0: {
      FilterBottomSheetFragment fragment = this.fragment;
      // The sheet's activity must be a TagListActivity, or this cast throws ClassCastException.
      TagListActivity activity = (TagListActivity) fragment.getActivity();
      activity.sections = fragment.tagGroupsCopy;
      activity.updateFilterButton();
      activity.clearItems();
      activity.loadItems();
      ((TagListActivity) fragment.getActivity()).bindPlayItemViews();
      ((TagListActivity) fragment.getActivity()).updateFilterButton();
      fragment.dismiss();
      return;
    }
    default: {
      FilterBottomSheetFragment fragment = this.fragment;
      TagListActivity activity = (TagListActivity) fragment.getActivity();
      activity.sections = fragment.tagGroups;
      activity.updateFilterButton();
      activity.clearItems();
      activity.loadItems();
      fragment.dismiss();
      return;
    }
    }
  }
}
