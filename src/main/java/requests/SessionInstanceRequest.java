package requests;

import app.core.RequestCallbacks;
import responses.ScheduleItemResponse;

/**
 * Loads one session instance (slot reference or session id) with its schedule buttons; the
 * callbacks get the request, with scheduleItem filled, as a ScheduleItemResponse.
 */
public class SessionInstanceRequest extends ScheduleItemResponse {
    public SessionInstanceRequest(String instanceId, RequestCallbacks callbacks) {
        super(instanceId, callbacks);
    }

    /** The timetable's session (GET schedule/ID); an MF class's detail is classes/ID. */
    @Override
    public String getPath() {
        return "schedule/" + scheduleId;
    }
}
