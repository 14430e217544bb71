// Parts of src/main/java/com/albelix/videoPlayer/CallbackRunnable.java left out of the build: Play services Cast
// (CastDeviceClient device-status and application-status handling) internals with no public API (kinds 3, 4 and
// the constructor that builds them). Kept verbatim; not compiled.

// imports that only served the parts below
import castclient.ApplicationStatus;
import castclient.CastClientCallbacks;
import castclient.CastDeviceClient;
import castclient.CastDeviceInfo;
import castinternal.ApplicationStatusUpdate;
import castinternal.CastLogger;
import castinternal.CastUtils;
import castinternal.DeviceStatus;
import castmessages.CastMessage;

// run(): kinds 3 and 4
            // Applies a device status to the cast client. Each field is copied into the client
            // only when it differs. The listener is told when a field changed or when this is the
            // first status update, so the first update always reports volume, input and standby
            // state.
            case 3: {
                // The client whose fields are updated comes from the callbacks in payload; target
                // is the status message the constructor stored, read here as a DeviceStatus.
                CastDeviceClient client = ((CastClientCallbacks) this.payload).client;
                DeviceStatus eVar = (DeviceStatus) this.target;
                CastLogger logRecord = CastDeviceClient.LOGGER;
                CastDeviceInfo newCastDevice = eVar.device;
                ApplicationStatus newApplicationStatus = eVar.applicationStatus;
                CastDeviceInfo currentCastDevice = client.castDevice;
                com.google.android.gms.internal.cast.j0_2 callback = client.listener;
                // A new device replaces the stored one and is passed to the listener's e() only
                // when CastUtils.isEqual reports a difference.
                if (!CastUtils.isEqual(newCastDevice, currentCastDevice)) {
                    client.castDevice = newCastDevice;
                    callback.e(newCastDevice);
                }
                double newVolume = eVar.volume;
                boolean hasVolumeChanged = false;
                // A NaN volume leaves the stored volume alone; changes of 1e-7 or less are
                // ignored. Example: stored 0.5 and new 0.50000005 differ by 5e-8, so nothing
                // changes, while a new 0.6 is stored and flags a change.
                if (!Double.isNaN(newVolume) && Math.abs(newVolume - client.volume) > 1.0E-7) {
                    client.volume = newVolume;
                    hasVolumeChanged = true;
                }
                // A mute change sets the same flag, so one k() call covers volume and mute
                // together.
                boolean newMute = eVar.muted;
                if (newMute != client.muted) {
                    client.muted = newMute;
                    hasVolumeChanged = true;
                }
                CastLogger logger = CastDeviceClient.LOGGER;
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasVolumeChanged, client.firstDeviceStatusUpdate);
                // k() runs only with a listener set, and on the first update even if nothing
                // changed.
                if (callback != null && (hasVolumeChanged || client.firstDeviceStatusUpdate)) {
                    callback.k();
                }
                Double.isNaN(eVar.extraLevel);
                // Active input and standby state are plain int comparisons; either change, or the
                // first update, passes the new value to a() or i().
                boolean hasActiveInputChanged = false;
                int newActiveInputState = eVar.activeInput;
                if (newActiveInputState != client.activeInput) {
                    client.activeInput = newActiveInputState;
                    hasActiveInputChanged = true;
                }
                logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, client.firstDeviceStatusUpdate);
                if (callback != null && (hasActiveInputChanged || client.firstDeviceStatusUpdate)) {
                    callback.a(client.activeInput);
                }
                boolean hasStandbyStateChanged = false;
                int newStandbyState = eVar.standbyState;
                if (newStandbyState != client.standbyState) {
                    client.standbyState = newStandbyState;
                    hasStandbyStateChanged = true;
                }
                logger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, client.firstDeviceStatusUpdate);
                if (callback != null && (hasStandbyStateChanged || client.firstDeviceStatusUpdate)) {
                    callback.i(client.standbyState);
                }
                // The application status is replaced without telling the listener.
                if (!CastUtils.isEqual(client.applicationStatus, newApplicationStatus)) {
                    client.applicationStatus = newApplicationStatus;
                }
                // The first-update flag is cleared only after all three checks, so each of them
                // sees it set during the first status.
                client.firstDeviceStatusUpdate = false;
                return;
            }
            case 4: {
                // Kind 4 reads target as an ApplicationStatusUpdate and handles only the
                // application id.
                CastDeviceClient client = ((CastClientCallbacks) this.payload).client;
                ApplicationStatusUpdate cVar = (ApplicationStatusUpdate) this.target;
                CastLogger logRecord5 = CastDeviceClient.LOGGER;
                String newApplicationId = cVar.applicationId;
                boolean hasApplicationIdChanged = false;
                // A changed id, or the first application status, triggers g(); the flag is then
                // cleared, so later identical ids stay silent.
                if (!CastUtils.isEqual(newApplicationId, client.applicationId)) {
                    client.applicationId = newApplicationId;
                    hasApplicationIdChanged = true;
                }
                CastDeviceClient.LOGGER.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasApplicationIdChanged, client.firstApplicationStatusUpdate);
                com.google.android.gms.internal.cast.j0_2 callback2 = client.listener;
                if (callback2 != null && (hasApplicationIdChanged || client.firstApplicationStatusUpdate)) {
                    callback2.g();
                }
                client.firstApplicationStatusUpdate = false;
                return;
            }

// the constructor for kinds 3 and 4 (no app code calls it)
    public CallbackRunnable(CastClientCallbacks callbacks, CastMessage message, int caseId) {
        // caseId picks the branch run() takes; payload and target are the callbacks and message
        // those branches cast back, so the message must be the type that branch expects.
        this.caseId = caseId;
        this.payload = callbacks;
        this.target = message;
    }
