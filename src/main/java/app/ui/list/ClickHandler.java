/*
 * One click listener serves many screens: the mode given to the constructor picks the branch of
 * onClick and the type that target is cast to. Mode and target must therefore match, or the cast
 * throws ClassCastException. The branches remove favourites and bookings at the clicked row's
 * position, open a filter dialog, web links, club search and URL-built activity stacks, toggle the
 * bookings filter, switch tabs, and close a dialog or activity. Modes 5, 7, 8, 15 and any unlisted
 * value fall to the default branch, which treats target as a NewClubListFragment.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import adapters.NavigationContext;

import app.club2.ClubListFragment;
import app.club2.NewClubListFragment;

import app.favourite.MFFavouriteModel;

import favouritelist.FavouriteRemovalTask;

import filters.FilterDialog;
import filters.OptionsDialog;

import gsadapters.GSBookingAdapter;

import gsbookings.BookingFilterFragment;
import gsbookings.BookingListFragment;
import gsbookings.BookingsFragment;

import gsrequests.GSBookingRequest;

import listeners.AdapterListener;


import app.host.ParcelHelper;


import storage.FavouriteStore;

import tiles.LinkTile;
import tiles.WidgetBlock;


import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.GSWebLink;
import com.albelix.home.NFCReader;
import com.albelix.module.BradaLorModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.UrlUtils;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickHandler(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The clicked view's tag must be an Integer row position; a missing tag makes this
                // unboxing throw outside the try.
                int position = (Integer) view.getTag();
                NavigationContext navigationContext = (NavigationContext) target;
                try {
                    MFFavouriteModel model = (MFFavouriteModel) navigationContext.items.get(position);
                    // The store delete is asynchronous; ItemRemover in mode 0 runs after it and
                    // reposts the list removal to the UI thread. A stale position or missing item
                    // skips the delete.
                    FavouriteStore.deleteByIdAndTypeAsync(model.getId(), model.type).thenRun(new ItemRemover(navigationContext, position, 0));

                } catch (IndexOutOfBoundsException | NullPointerException ignored) {

                }
                Integer.toString(position);
                break;
            }
            case 1: {
                BookingFilterFragment filterFragment = (BookingFilterFragment) target;
                try {
                    BaseActivity activity = (BaseActivity) filterFragment.getActivity();
                    // The filter list is read before refreshFilters runs, and the dialog reports
                    // back to the fragment as its listener; any exception leaves the click with no
                    // effect.
                    ArrayList filters = filterFragment.getFilters();
                    filterFragment.refreshFilters();
                    FilterDialog filterDialog = new FilterDialog(filters);
                    filterDialog.listener = filterFragment;
                    filterDialog.show(filterFragment.getParentFragmentManager(), filterDialog.getTag());
                } catch (Exception ignored) {

                }
                break;
            }
            case 2: {
                Context context = view.getContext();
                Intent intent = new Intent(context, ActivityWebView.class);
                GSWebLink layoutType = (GSWebLink) target;
                // A URL containing #openexternal goes to whatever app handles ACTION_VIEW; any
                // other URL opens in ActivityWebView, wrapped as a WebModule with the link's name
                // and URL.
                if (layoutType.url.contains("#openexternal")) {
                    Context context1 = view.getContext();
                    Uri uri = Uri.parse(layoutType.url);
                    context1.startActivity(new Intent(Intent.ACTION_VIEW, uri));

                } else {

                    WebModule webModule = new WebModule();
                    webModule.setName(layoutType.name);
                    webModule.setWebViewUrl(layoutType.url);
                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                    view.getContext().startActivity(intent);
                }
                break;
            }
            case 3: {
                BookingListFragment layouttype = ((BookingListFragment) target);
                // Each click flips between the member's own bookings and all bookings; the button
                // label then names the other choice, the one the next click switches to.
                layouttype.showMyBookings = !layouttype.showMyBookings;
                if (layouttype.showMyBookings) {
                    layouttype.toggleButton.setText(R.string.gs_all_bookings);
                    layouttype.request.filter = layouttype.getMemberFilter();
                } else {
                    layouttype.toggleButton.setText(R.string.gs_tab_my_bookings);
                    layouttype.request.filter = null;
                }
                // The refresh indicator is shown before loadBookings reloads with the filter just
                // set.
                layouttype.refreshLayout.setRefreshing(true);
                layouttype.loadBookings();
                break;
            }
            case 4: {
                SlidingTabLayout layouttype = (SlidingTabLayout) target;
                // Finds the tab strip child that was clicked and shows the pager page at the same
                // index; a view not in the strip changes nothing.
                int i = 0;
                while (i < layouttype.tabStrip.getChildCount()) {
                    if (view == layouttype.tabStrip.getChildAt(i)) {
                        layouttype.viewPager.setCurrentItem(i);
                        break;
                    }
                    i++;
                }
                break;
            }
            case 6: {
                int position = (Integer) view.getTag();
                GSBookingAdapter navigationContext = (GSBookingAdapter) target;
                GSScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (GSScheduleItem) navigationContext.items.get(position);
                } catch (Exception ignored) {

                }
                try {
                    FragmentActivity activity = navigationContext.activity;
                    // The row is removed right after submit returns, then the owning
                    // BookingsFragment is told through onItemRemoved; the listener's owner must be
                    // a BookingsFragment.
                    new GSBookingRequest(activity, 1).submit(scheduleItem);
                    navigationContext.items.remove(position);
                    navigationContext.notifyItemRemoved(position);
                    // Rows from the removed position onward are marked changed, so they rebind
                    // with their new positions and their tags stay in step with the shorter list.
                    navigationContext.notifyItemRangeChanged(position, navigationContext.items.size());
                    navigationContext.notifyDataSetChanged();
                    AdapterListener listener = navigationContext.listener;
                    if (listener != null) {
                        ((BookingsFragment) listener.owner).onItemRemoved();
                    }

                } catch (IndexOutOfBoundsException | NullPointerException ignored) {

                }
                Integer.toString(position);


                break;
            }
            case 9: {
                ((OptionsDialog) target).dismiss();
                break;
            }
            // Mode 10 only sets reloadRequested; nothing is reloaded during this click.
            case 10: {
                ((BLActivityScheduleList) target).reloadRequested = true;
                break;
            }
            case 11: {
                ((FilterSearchResultsActivity) target).finish();
                break;
            }
            case 12: {
                int position = (Integer) view.getTag();
                NavigationContext navigationContext = (NavigationContext) target;
                try {
                    MFFavouriteModel model = (MFFavouriteModel) navigationContext.items.get(position);
                    // Same steps as mode 0, except that FavouriteRemovalTask runs after the delete
                    // instead of ItemRemover.
                    FavouriteStore.deleteByIdAndTypeAsync(model.getId(), model.type).thenRun(new FavouriteRemovalTask(navigationContext, position, 0));

                } catch (IndexOutOfBoundsException | NullPointerException ignored) {

                }
                Integer.toString(position);
                break;
            }
            case 13: {
                ArrayList<Intent> activityIntents = UrlUtils.buildIntents(view.getContext(), ((LinkTile) target).url);
                // An empty list means the URL gave nothing to open. Each intent carries the
                // current BradaLorModule, so the view's context must be a BradaLorTabActivity.
                // startActivities launches them as one stack, with the last on top.
                if (activityIntents.size() != 0) {
                    Intent[] intentArray = new Intent[activityIntents.size()];
                    int intentArrayPos = 0;
                    for (Intent intent : activityIntents) {
                        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) view.getContext()).getModule()));
                        intentArray[intentArrayPos] = intent;
                        intentArrayPos++;
                    }
                    view.getContext().startActivities(intentArray);
                }
                break;
            }
            case 14: {
                // Mode 14 repeats mode 13's steps for a widget block's content link and likewise
                // needs a BradaLorTabActivity context.
                ArrayList<Intent> activityIntents = UrlUtils.buildIntents(view.getContext(), (String) ((WidgetBlock) target).content.link);
                if (activityIntents.size() != 0) {
                    Intent[] intentArray = new Intent[activityIntents.size()];
                    int intentArrayPos = 0;
                    for (Intent intent : activityIntents) {
                        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) view.getContext()).getModule()));
                        intentArray[intentArrayPos] = intent;
                        intentArrayPos++;
                    }
                    view.getContext().startActivities(intentArray);
                }
                break;
            }
            case 16: {
                ((NFCReader) target).finish();
                break;
            }
            case 17: {
                Fragment clubListFragment = (ClubListFragment) target;
                FragmentActivity activity = clubListFragment.getActivity();
                Intent searchIntent = new Intent(activity, ClubSearchActivity.class);
                searchIntent.putExtra("HAS_PARENT_ACTIVITY", true);
                // The search screen is started from the hosting activity with request code 11, so
                // that activity's onActivityResult, not the fragment's, receives the result.
                clubListFragment.getActivity().startActivityForResult(searchIntent, 11);
                break;
            }
            default: {
                Fragment newListFragment = (NewClubListFragment) target;
                FragmentActivity activity = newListFragment.getActivity();
                // Same launch as mode 17, for the NewClubListFragment's hosting activity.
                Intent searchIntent = new Intent(activity, ClubSearchActivity.class);
                searchIntent.putExtra("HAS_PARENT_ACTIVITY", true);
                newListFragment.getActivity().startActivityForResult(searchIntent, 11);
                break;
            }
        }
    }
}
