/*
 * Bundles many deferred UI actions into one Runnable. The constructor stores a target and an int
 * kind, and run() switches on the kind, casts the target and calls into it. Many branches start a
 * refresh: they turn a SwipeRefreshLayout spinner on, then call that screen's load or fetch
 * method. Kinds 5 and 14 are repeating preview ticks: they log a billable-preview analytics event,
 * fade the preview banner and post the same instance again after 10 seconds. Other kinds finish
 * work for the splash, module-loading and home screens, some through a callback object whose
 * activity or target field points at the real screen.
 */
package app.bradalor.ui;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.VideoView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.AnimationEndListener;

import cells.CarouselHolder;
import cells.VideoPreviewHolder;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.videoPlayer.StreamType;


import app.home.HomeMenuCallback;
import app.home.HomeMenuHandler;
import app.home.HomeTileHandler;

import app.bradalor.model.WidgetItem;


import app.splash.AnonymousLoginCallbacks;
import app.splash.SplashCallbacks;
import app.splash.SplashSyncCallbacks;

import app.tasks3.TaskDispatcher;

import unnamed.ComposeNodes;

/**
 * One Runnable class for many deferred actions. The kind picks the branch, and target is cast to
 * the type that branch expects. A mismatched pair throws ClassCastException. Any kind above 28
 * falls to the club search branch.
 * Kinds 12 and 15 were library code (see app/left-out) and nothing here builds them.
 */
public final class BradaLorRunnable implements Runnable {
  /**
   * Both values are final, so a posted instance always repeats the same action on the same target.
   */
  public BradaLorRunnable(Object target, int kind) { this.kind = kind; this.target = target; }

  // Selects which deferred action run() performs on the target
  public final int kind;
  /**
   * Cast in run() to the type its kind expects. For kinds 6, 16 and 20 it is a TaskDispatcher, and
   * for 19 a MultiCallback; their own target field is then cast a second time to reach the screen.
   */
  public final Object target;
  /**
   * Each branch ends with a return, so exactly one action runs per call. Only kind 18 catches an
   * exception, so a wrong target type or a null field in any other branch throws out of run().
   */
  @Override
  public final void run() {
    switch (this.kind) {
      // Kinds 0, 1 and 9 reset their paging fields before fetching, so the reload starts again at
      // page 1.
      case 0: {
        CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.page = 1;
        activity.isLastPage = true;
        CompletedWorkoutsActivity.fetchPage(activity);
        return;
      }
      case 1: {
        FavListActivity activity = (FavListActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.page = 1;
        activity.isLastPage = true;
        FavListActivity.fetchPage(activity);
        return;
      }
      // Kinds 2, 3, 8 and 11 only show the spinner and reload, and set no paging fields here.
      case 2: {
        FilterSearchResultsActivity activity = (FilterSearchResultsActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        FilterSearchResultsActivity.fetchResults(activity);
        return;
      }
      case 3: {
        LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.loadStreams();
        return;
      }
      case 4: {
        PlaylistListFragment fragment = (PlaylistListFragment) target;
        fragment.swipeRefresh.setRefreshing(true);
        fragment.loadPlaylists();
        return;
      }
      case 5: {
        PlayListActivityDetail detail = (PlayListActivityDetail) target;
        // The analytics block runs only for billable previews. The banner fade and the 10-second
        // repost below run on every tick either way.
        if (detail.stream.getPreviewIsBillable()) {
          int orientation = detail.getResources().getConfiguration().orientation;
          EventBuilder eventInCreation = detail.createEvent();
          VideoView videoView = detail.videoView;
          // eventType records whether the video is playing at this tick; a null videoView counts
          // as paused.
          if (videoView != null && videoView.isPlaying()) {
            eventInCreation.set(AnalyticsEvent.VIDEO_PLAYING_STATUS.getValue(), "eventType");
          }
          else {
            eventInCreation.set(AnalyticsEvent.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
          }
          // Any stream type other than VOD is reported as LIVE.
          if (detail.stream.getType() == StreamType.VOD) {
            eventInCreation.addProperty("streamType", "VIDEO");
          }
          else {
            eventInCreation.addProperty("streamType", "LIVE");
          }
          String streamId = detail.stream.getId();
          eventInCreation.addProperty("streamId", streamId);
          String videoUrl = detail.stream.getVideoUrl();
          eventInCreation.addProperty("videoUrl", videoUrl);
          String status = detail.stream.getStatus().name();
          eventInCreation.addProperty("streamStatus", status);
          eventInCreation.addProperty("isPreview", Boolean.TRUE);
          VideoView currentVideoView = detail.videoView;
          if (currentVideoView != null) {
            // getCurrentPosition is in milliseconds and int division truncates, so 12,750 ms is
            // reported as 12 seconds.
            int playTimeSec = currentVideoView.getCurrentPosition() / 1000;
            eventInCreation.addProperty("playTimeSec", playTimeSec);
            String playerStatus = detail.videoView.isPlaying() ? "playing" : "paused";
            ComposeNodes.logWithField(eventInCreation, "playerStatus", playerStatus);
          }
          else {
            // With no VideoView, the status is readyToPlay and playTimeSec is left out of the
            // event.
            String playerStatus = "readyToPlay";
            ComposeNodes.logWithField(eventInCreation, "playerStatus", playerStatus);
          }
        }
        // The banner fades only while its visibility is 0 and playback is still at or before the
        // stream's prevStartTime. The 500 ms fade to alpha 0 carries an AnimationEndListener built
        // with detail and kind 14.
        if (detail.previewBanner.getVisibility() == 0 && detail.videoView != null && detail.videoView.getCurrentPosition() <= detail.stream.prevStartTime) {
          ViewPropertyAnimator alpha = detail.previewBanner.animate().alpha(0.0f);
          Animator.AnimatorListener listener = (Animator.AnimatorListener) new AnimationEndListener(detail, 14);
          alpha.setDuration(500L).setListener(listener);
        }
        long time = 10000L;
        // Posting this same instance again makes kind 5 a repeating tick: it runs every 10,000 ms
        // with the same target until the callback is removed from detail.handler.
        detail.handler.postDelayed(this, time);
        return;
      }
      case 6: {
        // Kind 6 reaches the detail screen through the dispatcher's target. It marks the favourite
        // button activated and sets the favourite progress view's visibility to 8. A dispatcher
        // whose target is not a PlayListActivityDetail throws ClassCastException.
        TaskDispatcher dispatcher = (TaskDispatcher) target;
        ((PlayListActivityDetail) dispatcher.target).favoriteButton.setActivated(true);
        ((PlayListActivityDetail) dispatcher.target).favoriteProgress.setVisibility(8);
        return;
      }
      case 7: {
        PlayListFragment fragment = (PlayListFragment) target;
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadPlaylist();
        return;
      }
      case 8: {
        PlayListViewAllActivity activity = (PlayListViewAllActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        PlayListViewAllActivity.fetchPage(activity);
        return;
      }
      case 9: {
        RecentlyViewedActivity activity = (RecentlyViewedActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        // RecentlyViewedActivity uses pageNo and exhausted for the same reset that kinds 0 and 1
        // perform with page and isLastPage.
        activity.pageNo = 1;
        activity.exhausted = true;
        RecentlyViewedActivity.fetchPage(activity);
        return;
      }
      case 10: {
        BradaLorFilterFragment fragment = (BradaLorFilterFragment) target;
        // Kind 10 does nothing when tagGroups is already filled; only a null list turns the
        // spinner on and loads filters.
        boolean noTagGroups = fragment.tagGroups == null;
        if (noTagGroups) {
          fragment.refreshLayout.setRefreshing(true);
          fragment.loadFilters();
        }
        return;
      }
      case 11: {
        TagListActivity activity = (TagListActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.loadItems();
        return;
      }
      case 13: {
        CarouselHolder holder = (CarouselHolder) target;
        // Advance to the next page, wrapping back to the first after the last one
        boolean isLastPage = holder.pager.getCurrentItem() == ((WidgetItem) holder.widget.items.get(0)).content.size() - 1;
        int nextPage = isLastPage ? 0 : holder.pager.getCurrentItem() + 1;
        holder.pager.setCurrentItem(nextPage, true);
        return;
      }
      case 14: {
        // Kind 14 is the holder form of kind 5, with three differences: it fades first and logs
        // second, builds its event with new EventBuilder() instead of createEvent(), and adds no
        // stream type, id or status.
        VideoPreviewHolder holder = (VideoPreviewHolder) target;
        VideoView videoView = holder.videoView;
        View previewBanner = holder.previewBanner;
        // Same fade rule as kind 5, but against the holder item's prevStartTime, with a listener
        // built from the holder and kind 15.
        if (previewBanner.getVisibility() == 0 && videoView != null && videoView.getCurrentPosition() <= holder.item.prevStartTime) {
          ViewPropertyAnimator alpha = previewBanner.animate().alpha(0.0f);
          Animator.AnimatorListener listener = (Animator.AnimatorListener) new AnimationEndListener(holder, 15);
          alpha.setDuration(500L).setListener(listener);
        }
        if (holder.item.previewIsBillable) {
          EventBuilder eventInCreation = new EventBuilder();
          if (videoView != null && videoView.isPlaying()) {
            eventInCreation.set(AnalyticsEvent.VIDEO_PLAYING_STATUS.getValue(), "eventType");
          }
          else {
            eventInCreation.set(AnalyticsEvent.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
          }
          String videoUrl = holder.item.videoUrl;
          eventInCreation.addProperty("videoUrl", videoUrl);
          eventInCreation.addProperty("isPreview", Boolean.TRUE);
          if (videoView != null) {
            int playTimeSec = videoView.getCurrentPosition() / 1000;
            eventInCreation.addProperty("playTimeSec", playTimeSec);
            String playerStatus = videoView.isPlaying() ? "playing" : "paused";
            ComposeNodes.logWithField(eventInCreation, "playerStatus", playerStatus);
          }
          else {
            String playerStatus = "readyToPlay";
            ComposeNodes.logWithField(eventInCreation, "playerStatus", playerStatus);
          }
        }
        long time = 10000L;
        // Posting again on holder.handler repeats this tick every 10 seconds for the holder, as
        // kind 5 does for the detail screen.
        holder.handler.postDelayed(this, time);
        return;
      }
      case 16: {
        TaskDispatcher dispatcher = (TaskDispatcher) target;
        // getActivity() on the handler must return an attached activity here, since the Intent is
        // built from it. The activity is then started through the handler itself with fixed flags.
        Intent it = new Intent(((HomeTileHandler) dispatcher.target).getActivity(), MainActivity.class);
        it.addFlags(268468224);
        ((HomeTileHandler) dispatcher.target).startActivity(it);
        return;
      }
      case 17: {
        HomeTileHandler homeTileHandler = (HomeTileHandler) target;
        int layoutHeight = homeTileHandler.swipeRefreshLayout.getHeight();
        // A height of 0 means the layout has not been measured yet, so the offsets are left
        // unchanged.
        if (layoutHeight > 0) {
          // Centres the refresh spinner vertically inside the layout
          int endPosition = (layoutHeight - (int) (homeTileHandler.getResources().getDisplayMetrics().density * 40.0F)) / 2;
          // Example: height 1000 px at density 2 turns 40 dp into 80 px, so end is (1000 - 80) / 2
          // = 460, and start is 460 - 48 = 412.
          int startPosition = endPosition - (int) (homeTileHandler.getResources().getDisplayMetrics().density * 24.0F);
          SwipeRefreshLayout homeTileSwipeRefreshLayout = homeTileHandler.swipeRefreshLayout;
          // Clamping keeps both offsets at 0 or more: height 60 at density 2 gives end -10 and
          // start -58, and both become 0.
          int clampedStart = Math.max(0, startPosition);
          int clampedEnd = Math.max(0, endPosition);
          homeTileSwipeRefreshLayout.setProgressViewOffset(false, clampedStart, clampedEnd);
        }
        return;
      }
      case 18: {
        HomeMenuHandler homeMenuHandler = ((HomeMenuCallback) target).handler;
        // getActivity() can return null, and then dismissProgress throws a NullPointerException
        // that is swallowed. A ClassCastException is not caught. refreshMenu runs afterwards in
        // either case.
        try {
          BaseActivity baseActivity = (BaseActivity) homeMenuHandler.getActivity();
          baseActivity.dismissProgress();
        }
        catch (NullPointerException ignored) {
        }
        HomeMenuHandler.refreshMenu(homeMenuHandler);
        return;
      }
      case 19: {
        // Kinds 19 and 20 do the same work, hiding the loading view and then loading modules; they
        // differ only in the wrapper that holds the ModuleLoaderActivity.
        MultiCallback callback = (MultiCallback) target;
        ModuleLoaderActivity activity = (ModuleLoaderActivity) callback.target;
        activity.hideLoading();
        activity.loadModules();
        return;
      }
      case 20: {
        TaskDispatcher dispatcher = (TaskDispatcher) target;
        ModuleLoaderActivity activity = (ModuleLoaderActivity) dispatcher.target;
        activity.hideLoading();
        activity.loadModules();
        return;
      }
      case 21: {
        // Kinds 21, 22, 23, 26, 27 and 28 only re-run the splash activity's startup checks, each
        // reaching the activity through its own callback type.
        SplashCallbacks splashCallbacks = (SplashCallbacks) target;
        splashCallbacks.activity.runStartupChecks();
        return;
      }
      case 22: {
        SplashSyncCallbacks splashSyncCallbacks = (SplashSyncCallbacks) target;
        splashSyncCallbacks.activity.runStartupChecks();
        return;
      }
      case 23: {
        AnonymousLoginCallbacks anonymousLoginCallbacks = (AnonymousLoginCallbacks) target;
        anonymousLoginCallbacks.activity.runStartupChecks();
        return;
      }
      case 24: {
        SplashCallbacks splashCallbacks = (SplashCallbacks) target;
        SplashActivity activity = splashCallbacks.activity;
        // userClubsFetched is set before runStartupChecks, so this pass of the checks sees the
        // clubs as fetched.
        activity.userClubsFetched = true;
        activity.runStartupChecks();
        return;
      }
      case 25: {
        AnonymousLoginCallbacks anonymousLoginCallbacks = (AnonymousLoginCallbacks) target;
        SplashActivity activity = anonymousLoginCallbacks.activity;
        // Kind 25 logs a migration-failure logout event, with sourceId set to null and the
        // builder's defaults added, and then continues the startup checks.
        EventBuilder eventInCreation = activity.createEvent();
        eventInCreation.set(AnalyticsEvent.REALM_TO_ROOM_MIGRATION_FAILURE_LOGOUT.getValue(), "eventType");
        eventInCreation.set(null, "sourceId");
        eventInCreation.addDefaults();
        eventInCreation.log();
        activity.runStartupChecks();
        return;
      }
      case 26: {
        SplashCallbacks splashCallbacks = (SplashCallbacks) target;
        splashCallbacks.activity.runStartupChecks();
        return;
      }
      case 27: {
        AnonymousLoginCallbacks anonymousLoginCallbacks = (AnonymousLoginCallbacks) target;
        anonymousLoginCallbacks.activity.runStartupChecks();
        return;
      }
      case 28: {
        SplashCallbacks splashCallbacks = (SplashCallbacks) target;
        splashCallbacks.activity.runStartupChecks();
        return;
      }
      default: {
        // Every kind without its own case lands here, including 12, 15 and negative values, so
        // such a runnable needs a ClubSearchActivity target.
        ClubSearchActivity activity = (ClubSearchActivity) target;
        activity.swipeRefreshLayout.setRefreshing(true);
        ClubSearchActivity.fetchClubs(activity);
        return;
      }
    }
  }
}
