package app.clicks;

import com.albelix.legend.LegendActivityScheduleList;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.LegendFailureTask;

/**
 * Receives a page of the Legend schedule list. The request (its tag the PageQuery) is itself the
 * result: LegendFailureTask kind 15 files the page, kind 16 shows the error.
 */
public final class ScheduleItemClickListener implements RequestContext {
    public final LegendActivityScheduleList scheduleList;

    public ScheduleItemClickListener(LegendActivityScheduleList scheduleList) {
        this.scheduleList = scheduleList;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        scheduleList.runOnUiThread(new LegendFailureTask(this, request, result, 15));
    }

    @Override
    public void onError(BaseRequest request, ApiException error) {
        scheduleList.runOnUiThread(new LegendFailureTask(this, request, error, 16));
    }
}
