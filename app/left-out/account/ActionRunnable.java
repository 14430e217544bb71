// Parts of src/main/java/account/ActionRunnable.java left out of the build: androidx.work scheduler (kind 23),
// Google Cast device-controller status (kinds 24, 25) and Play services cloud-messaging IPC connection (default
// branch) internals with no public API. Kept verbatim; not compiled.

// imports that only served the parts below
import android.os.IBinder;
import android.os.RemoteException;
import com.google.android.gms.cast.Cast;
import cast.ApplicationStatusUpdate;
import cast.DeviceStatusHolder;
import cast.DeviceStatusUpdate;
import cast.Logger;
import cast.ValueUtils;
import castmodel.Device;
import castmodel.Status;
import connection.ConnectTask;
import connection.ConnectionHolder;
import workscheduling.WorkHolder;
import java.util.concurrent.ScheduledExecutorService;

// run(), kind 23 (androidx.work: schedules the work spec on the held scheduler)
            // The single work spec payload is passed to the scheduler as a one-element array.
            case 23: {
                WorkHolder holder = (WorkHolder)target;
                androidx.work.Logger manager = androidx.work.Logger.get();
                int tag = WorkHolder.TAG;
                manager.getClass();
                holder.scheduler.schedule(new androidx.work.impl.model.WorkSpec[]
                        {((androidx.work.impl.model.WorkSpec)this.payload)});
                return;
            }
// run(), kinds 24 and 25 (Google Cast: device and application status updates)
            // Merges a device status update into the holder. The listener is told about volume,
            // input or standby when a value changed, and also on the first update even if nothing
            // differs, so it always gets one initial report.
            case 24: {
                DeviceStatusUpdate update = (DeviceStatusUpdate)target;
                DeviceStatusHolder holder = (DeviceStatusHolder)this.payload;
                Logger unusedLogger = DeviceStatusHolder.LOG;
                Device newDevice = update.device;
                Status newDevStatus = update.status;
                Device oldDevice = holder.device;
                Cast.Listener callback = holder.listener;
                if (!ValueUtils.areEqual(newDevice, oldDevice)) {
                    holder.device = newDevice;
                    if (callback != null) {
                        callback.onApplicationMetadataChanged(newDevice);
                    }
                }

                double vol = update.volume;
                boolean changed = false;
                // A NaN volume is ignored and the stored value is kept. Differences of 1e-7 or
                // less count as equal, so rounding noise does not trigger a report.
                if (!Double.isNaN(vol) && (Math.abs(vol - holder.volume) > 1.0E-7D)) {
                    holder.volume = vol;
                    changed = true;
                }

                boolean volMuted = update.muted;
                if (volMuted != holder.muted) {
                    holder.muted = volMuted;
                    changed = true;
                }

                Double.isNaN(update.equivalentVolume);
                Logger logger = DeviceStatusHolder.LOG;
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", changed, holder.firstDeviceStatusUpdate);
                if (callback != null && (changed || holder.firstDeviceStatusUpdate)) {
                    callback.onVolumeChanged();
                }

                int activeInput = update.activeInput;
                boolean inputChanged = false;
                if (activeInput != holder.activeInput) {
                    holder.activeInput = activeInput;
                    inputChanged = true;
                }

                logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", inputChanged, holder.firstDeviceStatusUpdate);
                if (callback != null && (inputChanged || holder.firstDeviceStatusUpdate)) {
                    callback.onActiveInputStateChanged(holder.activeInput);
                }

                int standby = update.standbyState;
                boolean standbyChanged = false;
                if (standby != holder.standbyState) {
                    holder.standbyState = standby;
                    standbyChanged = true;
                }

                DeviceStatusHolder.LOG.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, holder.firstDeviceStatusUpdate);
                if (callback != null && (standbyChanged || holder.firstDeviceStatusUpdate)) {
                    callback.onStandbyStateChanged(holder.standbyState);
                }

                // The status is stored when it differs, but no listener call follows.
                if (!ValueUtils.areEqual(holder.status, newDevStatus)) {
                    holder.status = newDevStatus;
                }

                // Cleared only after all three checks, so every check in this first update sees
                // the flag as true.
                holder.firstDeviceStatusUpdate = false;
                return;
            }
            // Same first-update rule as kind 24, applied to the application status string.
            case 25: {
                ApplicationStatusUpdate update = (ApplicationStatusUpdate)target;
                DeviceStatusHolder holder = (DeviceStatusHolder)this.payload;
                Logger unusedLogger = DeviceStatusHolder.LOG;
                String applicationStateFromUpdate = update.applicationStatus;
                // Starts as true and is reset only when the new status equals the stored one.
                boolean applicationStateChanged = true;
                if (!ValueUtils.areEqual(applicationStateFromUpdate, holder.applicationStatus)) {
                    holder.applicationStatus = applicationStateFromUpdate;
                } else {
                    applicationStateChanged = false;
                }

                DeviceStatusHolder.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", applicationStateChanged, holder.firstApplicationStatusUpdate);
                Cast.Listener callback = holder.listener;
                if (callback != null && (applicationStateChanged || holder.firstApplicationStatusUpdate)) {
                    callback.onApplicationStatusChanged();
                }

                holder.firstApplicationStatusUpdate = false;
                return;
            }
// run(), default branch (Play services cloud messaging: service connection result)
            // Binding result. Every step runs under the holder's lock, so the null check, the
            // service assignment, the state change and the task hand-off are not interleaved with
            // other code that locks the same holder.
            default: {
                ConnectionHolder holder = (ConnectionHolder)this.payload;
                IBinder binder = (IBinder)target;
                synchronized(holder) {
                    // A null binder ends the attempt through fail() and leaves state untouched.
                    if (binder == null) {
                        holder.fail("Null service connection");
                        return;
                    }

                    // If building the service wrapper throws RemoteException, the exception
                    // message goes to fail() and nothing later in this branch runs.
                    try {
                        holder.service = new f_2(binder);
                    } catch(RemoteException ex) {
                        holder.fail(ex.getMessage());
                        return;
                    }

                    // The state is changed only once the wrapper exists, and before ConnectTask is
                    // queued. The executor hand-off makes this write visible to the task.
                    holder.state = 2;
                    ((ScheduledExecutorService) holder.manager.executor).execute(new ConnectTask(holder, 0));
                    return;
                }
            }
