// Parts of src/main/java/app/sync/ApiResultTask.java left out of the build: Apollo GraphQL HTTP interceptor (case 0),
// androidx.work constraint-proxy receiver (case 13), Google Cast message channel (case 14) and Firebase cloud-messaging
// acknowledgement (case 21) internals with no public API. Kept verbatim; not compiled.

// imports that only served the parts below
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;
import androidx.work.Logger;
import app.async.Task;
import app.cast.CastChannelClient;
import app.channel.MessageCallback;
import app.exception.CallFailure;
import app.interceptor.BillingCallback;
import app.interceptor.BillingFlowParams;
import app.interceptor.BillingSource;
import app.logging.CallLogger;
import app.messaging.CloudMessage;
import app.messaging.LatchListener;
import app.messaging.MessagingExecutors;
import app.messaging.MessengerClient;
import app.messaging.OneWayRequest;
import app.operation.Operation;
import app.receiver.MessageForwarder;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

// run(), the local that only case 21 uses
        // Only case 21 assigns productId. It stays null when the message has no product id extra.
        Integer productId = null;
// run(), case 0 (Apollo: prepares and enqueues the HTTP call)
            // The billing callback is told the fetch source is the network before the HTTP call is
            // prepared.
            case 0:
                ((BillingCallback) this.payload).onFetch(BillingSource.NETWORK);
                try {
                    // lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    // The prepared call is kept on the holder. A null result is reported as a
                    // failure rather than enqueued.
                    CallHolder holder = (CallHolder) this.target;
                    holder.call = CallHolder.prepareCall(holder, (Operation) ((BillingFlowParams) this.request).operation);
                } catch (IOException e) {
                    CallLogger logger = ((CallHolder) this.target).logger;
                    ((Operation) ((BillingFlowParams) this.request).operation).name().name();
                    logger.logError();
                    ((BillingCallback) this.payload).onFailure(new CallFailure("Failed to prepare http call", e));
                    // Returns after reporting the preparation failure so nothing is enqueued.
                    return;
                }
                if (((CallHolder) this.target).call != null) {
                    ((CallHolder) this.target).call.enqueue(new DispatchHandler(this, 1));
                } else {
                    ((BillingCallback) this.payload).onFailure(new CallFailure("Failed to prepare http call, prepared call was null"));
                }
                return;
// run(), case 13 (androidx.work: ConstraintProxyUpdateReceiver toggles the proxies)
            // target is the PendingResult of an asynchronous broadcast, request the Context and
            // payload the Intent. Each missing extra defaults to false, so an absent flag turns
            // that constraint proxy off.
            case 13:
                {
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.target;
                    Context context = (Context) this.request;
                    Intent intent = (Intent) this.payload;
                    try {
                        boolean batteryNotLowEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean batteryChargingEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean storageNotLowEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean networkStateEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        Logger logger = Logger.get();
                        int receiverField = ConstraintProxyUpdateReceiver.a;
                        logger.getClass();
                        androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLowEnabled);
                        androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, batteryChargingEnabled);
                        androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLowEnabled);
                        androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, networkStateEnabled);
                    } finally {
                        // finish() sits in finally so the broadcast is always released, even when
                        // a proxy toggle throws. An unfinished PendingResult holds the receiver
                        // open until the system gives up on it.
                        pendingResult.finish();
                    }
                    return;
                }
// run(), case 14 (Google Cast: message for a namespace)
            // payload is the client, request the namespace and target the message text. The lookup
            // holds the channels lock, but the callback runs after the lock is released, so a slow
            // callback does not block other lookups.
            case 14:
                {
                    CastChannelClient client = (CastChannelClient) this.payload;
                    MessageCallback callback;
                    synchronized (client.channels) {
                        callback = (MessageCallback) client.channels.get((String) this.request);
                    }
                    // A message for a namespace with no registered callback is logged and dropped.
                    if (callback != null) {
                        String message = (String) this.target;
                        ((MessageForwarder) callback).onMessage(message);
                    } else {
                        Object[] args = {(String) this.request};
                        CastChannelClient.LOGGER.log("Discarded message for unknown namespace '%s'", args);
                    }
                    return;
                }
// run(), case 21 (Firebase messaging: message-handled acknowledgement)
            // request is the CloudMessage, payload the Context and target the CountDownLatch. The
            // id is read from "google.message_id", falling back to "message_id". When both are
            // null or empty, nothing is sent and only the local task is completed.
            case 21:
                {
                    CloudMessage message = (CloudMessage) this.request;
                    Intent intent = message.intent;
                    String messageId = intent.getStringExtra("google.message_id");
                    Task task;
                    if (TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId)) {
                        task = com.google.android.gms.tasks.Tasks.forResult(null);
                    } else {
                        Bundle bundle = new Bundle();
                        Intent idIntent = message.intent;
                        String googleMessageId = idIntent.getStringExtra("google.message_id");
                        bundle.putString("google.message_id",
                                googleMessageId == null ? idIntent.getStringExtra("message_id") : googleMessageId);
                        Intent productIntent = message.intent;
                        // The product id is only added when the extra exists, so the default 0 is
                        // never sent in its place.
                        if (productIntent.hasExtra("google.product_id")) {
                            productId = productIntent.getIntExtra("google.product_id", 0);
                        }
                        if (productId != null) {
                            bundle.putInt("google.product_id", productId);
                        }
                        Context context = (Context) this.payload;
                        bundle.putBoolean("supports_message_handled", true);
                        MessengerClient client = MessengerClient.getInstance(context);
                        int requestId;
                        // The request id is taken and incremented under the client's lock, so
                        // concurrent senders never share an id. For example, two callers starting
                        // at 5 get 5 and 6.
                        synchronized (client) {
                            requestId = client.nextRequestId++;
                        }
                        task = client.send(new OneWayRequest(requestId, 2, bundle, 0));
                    }
                    // The latch is handed to a LatchListener on the DIRECT executor, so the
                    // completion listener runs on whichever thread completes the task.
                    CountDownLatch latch = (CountDownLatch) this.target;
                    task.addCompleteListener(MessagingExecutors.DIRECT, new LatchListener(latch));
                    return;
                }
