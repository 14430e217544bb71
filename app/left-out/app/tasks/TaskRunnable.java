// Parts of src/main/java/app/tasks/TaskRunnable.java left out of the build: Play Billing, WorkManager, androidx.core, Firebase Performance and Guava internals with no public API (kind 1 body: BillingClientImpl.launchBillingFlow inlined, replaced by the public BillingClient.launchBillingFlow(activity, params); kinds 20, 21, 22, 24, 25 with their helpers, drainQueue, toString case and constructor). Kept verbatim; not compiled.
package app.tasks;

// imports only the moved lines used
import app.billing.BillingConnection;
import app.billing.BillingErrors;
import app.billing.ErrorTask;
import app.billing.PurchaseTask;
import app.billing.ResponseFactory;
import app.product.ProductInfo;
import app.purchase.PurchaseParams;
import app.result.BillingOutcome;
import app.concurrent.SerialExecutor;
import app.concurrent.WorkerState;
import app.flags.FeatureFlags;
import app.fonts.FontRequestHolder;
import app.overlay.OverlayState;
import app.startup.Bootstrap;
import app.typeface.TypefaceCallback;
import androidx.work.impl.utils.c0_2;
import androidx.work.impl.utils.o_2;
import com.google.android.gms.internal.play_billing.f2_2;
import java.util.logging.Level;

    // run(), kind 1: inlined BillingClientImpl.launchBillingFlow (after the app's setLoading line)
                // With no receiver listener, the error is only logged and no result is delivered.
                // Every other failure path below both logs and delivers.
                if (billingClient.receiverManager == null || billingClient.receiverManager.listener == null) {
                    billingClient.logEvent(ResponseFactory.create(12, 2, BillingErrors.NOT_CONNECTED));
                    return;
                }
                /**
                 * The checks below follow one pattern: build an event from a reason code, the
                 * value 2 and the outcome; log it; deliver the outcome to the listener; then stop.
                 * Only the first failing check is reported.
                 */
                if (!billingClient.isReady()) {
                    BillingOutcome result = BillingErrors.SERVICE_DISCONNECTED;
                    billingClient.logEvent(ResponseFactory.create(2, 2, result));
                    billingClient.deliverResult(result);
                    return;
                }
                /**
                 * The sku list is copied into a new list. Its first entry, or null when it is
                 * empty, supplies the product id, the product type and the package name used for
                 * the rest of the flow.
                 */
                ArrayList<SkuDetails> skuDetailsArrayList = new ArrayList<>();
                skuDetailsArrayList.addAll((ArrayList) billingFlowParams.skuDetailsList);
                com.google.android.gms.internal.play_billing.e productDetails = (com.google.android.gms.internal.play_billing.e) billingFlowParams.productDetailsList;
                Iterator<SkuDetails> skuIterator = skuDetailsArrayList.iterator();
                SkuDetails skuDetails = skuIterator.hasNext() ? skuIterator.next() : null;
                com.google.android.gms.internal.play_billing.c_2 productIterator = (com.google.android.gms.internal.play_billing.c_2) productDetails.iterator();
                if ((productIterator.hasNext() ? productIterator.next() : null) != null) {
                    throw new ClassCastException();
                }
                skuDetails.getClass();
                /**
                 * productId is read from the first sku's JSON and productType from its a()
                 * accessor. A "subs" type also needs subscription support on the client.
                 */
                String productId = skuDetails.b.optString("productId");
                String productType = skuDetails.a();
                if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
                    int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                    Log.isLoggable("BillingClient", 5);
                    BillingOutcome k1 = BillingErrors.SUBSCRIPTIONS_NOT_SUPPORTED;
                    billingClient.logEvent(ResponseFactory.create(9, 2, k1));
                    billingClient.deliverResult(k1);
                    return;
                }
                /**
                 * Extra params are needed when an account id is set. Without one, the params' own
                 * requiresExtraParams flag decides. In either case the client must support extra
                 * params.
                 */
                boolean usesExtraParams = ((String) billingFlowParams.accountId) != null;
                if (!usesExtraParams) {
                    ((ProductInfo) billingFlowParams.productInfo).getClass();
                    usesExtraParams = billingFlowParams.requiresExtraParams;
                }
                if (usesExtraParams && !billingClient.extraParamsSupported) {
                    int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                    Log.isLoggable("BillingClient", 5);
                    BillingOutcome k2 = BillingErrors.EXTRA_PARAMS_NOT_SUPPORTED;
                    billingClient.logEvent(ResponseFactory.create(18, 2, k2));
                    billingClient.deliverResult(k2);
                    return;
                }
                /**
                 * More than one sku needs multi-item support. Non-empty product details need
                 * product-details support. The sku check is made first, so a request failing both
                 * reports MULTI_ITEM_NOT_SUPPORTED.
                 */
                if (skuDetailsArrayList.size() > 1 && !billingClient.multiItemSupported) {
                    int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                    Log.isLoggable("BillingClient", 5);
                    BillingOutcome k4 = BillingErrors.MULTI_ITEM_NOT_SUPPORTED;
                    billingClient.logEvent(ResponseFactory.create(19, 2, k4));
                    billingClient.deliverResult(k4);
                    return;
                } else if (!productDetails.isEmpty() && !billingClient.productDetailsSupported) {
                    int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                    Log.isLoggable("BillingClient", 5);
                    BillingOutcome k5 = BillingErrors.PRODUCT_DETAILS_NOT_SUPPORTED;
                    billingClient.logEvent(ResponseFactory.create(20, 2, k5));
                    billingClient.deliverResult(k5);
                    return;
                }
                /**
                 * future holds the pending request from whichever branch runs. defaultReason is
                 * the reason logged when that request fails with a null bundle: 78 for the full
                 * request and 80 for the fallback task.
                 */
                Future future;
                // reason reported when a failing response comes without a bundle
                int defaultReason;
                /**
                 * When the client supports extra params, a full request bundle is built and sent
                 * through PurchaseTask. Otherwise only the product id and type go to an ErrorTask.
                 */
                if (billingClient.extraParamsSupported) {
                    boolean l = billingClient.pendingPurchasesEnabled;
                    billingClient.config.getClass();
                    billingClient.config.getClass();
                    boolean u = billingClient.alternativeBillingEnabled;
                    String libraryVersion = billingClient.libraryVersion;
                    List productDetailsParams = productDetails;
                    // The bundle always carries the library version. Most other keys are added
                    // only when their value is non-empty or their flag is set.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("playBillingLibraryVersion", libraryVersion);
                    ((ProductInfo) billingFlowParams.productInfo).getClass();
                    if (!TextUtils.isEmpty((String) billingFlowParams.accountId)) {
                        bundle2.putString("accountId", (String) billingFlowParams.accountId);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("obfuscatedProfileId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                    }
                    ((ProductInfo) billingFlowParams.productInfo).getClass();
                    if (!TextUtils.isEmpty(null)) {
                        ((ProductInfo) billingFlowParams.productInfo).getClass();
                        bundle2.putString("oldSkuPurchaseToken", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("oldSkuPurchaseId", null);
                    }
                    ((ProductInfo) billingFlowParams.productInfo).getClass();
                    if (!TextUtils.isEmpty(null)) {
                        ((ProductInfo) billingFlowParams.productInfo).getClass();
                        bundle2.putString("originalExternalTransactionId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("paymentsPurchaseParams", null);
                    }
                    // l and u were copied from the client above. Each adds its key only when it is
                    // true and never writes a false value.
                    if (l) {
                        bundle2.putBoolean("enablePendingPurchases", true);
                    }
                    if (u) {
                        bundle2.putBoolean("enableAlternativeBilling", true);
                    }
                    boolean z = false;
                    if (!skuDetailsArrayList.isEmpty()) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        ArrayList<String> arrayList2 = new ArrayList<>();
                        ArrayList<String> arrayList3 = new ArrayList<>();
                        ArrayList<Integer> arrayList4 = new ArrayList<>();
                        ArrayList<String> arrayList5 = new ArrayList<>();
                        int i7 = 0;
                        boolean z2 = false;
                        boolean z3 = false;
                        boolean z4 = false;
                        // One pass over all skus fills parallel lists with one entry per sku for
                        // the offer token, offer id, offer type and docid. z2, z3, z4 and i7
                        // record whether any entry was non-empty or non-zero. The skuDetailsTokens
                        // list only gets non-empty tokens, so it is not parallel.
                        for (SkuDetails skuDetail2 : skuDetailsArrayList) {
                            if (!skuDetail2.b.optString("skuDetailsToken").isEmpty()) {
                                arrayList.add(skuDetail2.b.optString("skuDetailsToken"));
                            }
                            JSONObject jSONObject = skuDetail2.b;
                            // The offer token is read under "offerIdToken" first and falls back to
                            // "offer_id_token" when that is empty.
                            String optString = jSONObject.optString("offerIdToken");
                            if (optString.isEmpty()) {
                                optString = jSONObject.optString("offer_id_token");
                            }
                            String optString2 = skuDetail2.b.optString("offer_id");
                            int optInt = skuDetail2.b.optInt("offer_type");
                            String optString3 = skuDetail2.b.optString("serializedDocid");
                            arrayList2.add(optString);
                            z2 |= !TextUtils.isEmpty(optString);
                            arrayList3.add(optString2);
                            z3 |= !TextUtils.isEmpty(optString2);
                            arrayList4.add(Integer.valueOf(optInt));
                            // i7 is an int used as a flag. It becomes 1 once any sku has a
                            // non-zero offer type and then stays 1.
                            i7 |= optInt != 0 ? 1 : 0;
                            z4 |= !TextUtils.isEmpty(optString3);
                            arrayList5.add(optString3);
                        }
                        // Each list is put only when its flag is set, but then it is put whole,
                        // empty entries included, so positions still follow sku order. Example:
                        // one sku without an offer id and a second with "a" set z3, and
                        // SKU_OFFER_ID_LIST holds an empty entry and then "a".
                        if (!arrayList.isEmpty()) {
                            bundle2.putStringArrayList("skuDetailsTokens", arrayList);
                        }
                        if (z2) {
                            bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", arrayList2);
                        }
                        if (z3) {
                            bundle2.putStringArrayList("SKU_OFFER_ID_LIST", arrayList3);
                        }
                        if (i7 != 0) {
                            bundle2.putIntegerArrayList("SKU_OFFER_TYPE_LIST", arrayList4);
                        }
                        if (z4) {
                            bundle2.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", arrayList5);
                        }
                        // The first sku is the main item, and every later one is listed by product
                        // id and type. Example: three skus give two-entry additionalSkus and
                        // additionalSkuTypes lists holding the second and third.
                        if (skuDetailsArrayList.size() > 1) {
                            ArrayList<String> arrayList6 = new ArrayList<>(skuDetailsArrayList.size() - 1);
                            ArrayList<String> arrayList7 = new ArrayList<>(skuDetailsArrayList.size() - 1);
                            for (int i8 = 1; i8 < skuDetailsArrayList.size(); i8++) {
                                arrayList6.add(skuDetailsArrayList.get(i8).b.optString("productId"));
                                arrayList7.add(skuDetailsArrayList.get(i8).a());
                            }
                            bundle2.putStringArrayList("additionalSkus", arrayList6);
                            bundle2.putStringArrayList("additionalSkuTypes", arrayList7);
                        }
                    } else {
                        ArrayList<String> arrayList8 = new ArrayList<>(productDetailsParams.size() - 1);
                        ArrayList<String> arrayList9 = new ArrayList<>(productDetailsParams.size() - 1);
                        ArrayList<String> arrayList10 = new ArrayList<>();
                        ArrayList<String> arrayList11 = new ArrayList<>();
                        ArrayList<String> arrayList12 = new ArrayList<>();
                        if (productDetailsParams.size() > 0) {
                            productDetailsParams.get(0).getClass();
                            throw new ClassCastException();
                        }
                        // In this branch the offer token list is put even when it is empty, so the
                        // offer-token support check below also applies here.
                        bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", arrayList11);
                        if (!arrayList10.isEmpty()) {
                            bundle2.putStringArrayList("skuDetailsTokens", arrayList10);
                        }
                        if (!arrayList12.isEmpty()) {
                            bundle2.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", arrayList12);
                        }
                        if (!arrayList8.isEmpty()) {
                            bundle2.putStringArrayList("additionalSkus", arrayList8);
                            bundle2.putStringArrayList("additionalSkuTypes", arrayList9);
                        }
                    }
                    // The offer-token check runs after the bundle is built because either branch
                    // above may have added the key.
                    if (bundle2.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerTokenSupported) {
                        BillingOutcome l2 = BillingErrors.OFFER_TOKEN_NOT_SUPPORTED;
                        billingClient.logEvent(ResponseFactory.create(21, 2, l2));
                        billingClient.deliverResult(l2);
                        return;
                    }
                    // z is set when the first sku names a package. It is one of the inputs that
                    // choose the request value below.
                    if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                        bundle2.putString("skuPackageName", skuDetails.b.optString("packageName"));
                        z = true;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("accountName", null);
                    }
                    // A PROXY_PACKAGE extra on the launching activity's intent is forwarded along
                    // with that package's version name. When the package manager has no such
                    // package, "package not found" is sent instead. A null intent adds nothing to
                    // the bundle.
                    Intent intent = activity.getIntent();
                    if (intent == null) {
                        int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                        Log.isLoggable("BillingClient", 5);
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                        bundle2.putString("proxyPackage", stringExtra);
                        try {
                            bundle2.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                        } catch (PackageManager.NameNotFoundException unused) {
                            bundle2.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    int i9;
                    // The first matching case picks the value passed to PurchaseTask. Supported,
                    // non-empty product details give 17. A supported sku package with z set gives
                    // 15. Enabled pending purchases give 9. Anything else gives 6.
                    if (billingClient.productDetailsSupported && !productDetailsParams.isEmpty()) {
                        i9 = 17;
                    } else if (billingClient.skuPackageSupported && z) {
                        i9 = 15;
                    } else if (billingClient.pendingPurchasesEnabled) {
                        i9 = 9;
                    } else {
                        i9 = 6;
                    }
                    // The request is submitted with a 5000 ms timeout on the client's handler, and
                    // its result is awaited below with the same limit.
                    future = billingClient.submit(new PurchaseTask(billingClient, i9, productId, productType, billingFlowParams, bundle2), 5000L, null, billingClient.handler);
                    defaultReason = 78;
                } else {
                    // The fallback task gets the same timeout and handler but no bundle, only the
                    // product id and type.
                    future = billingClient.submit(new ErrorTask(billingClient, productId, productType, 2), 5000L, null, billingClient.handler);
                    defaultReason = 80;
                }
                try {
                    // A null future is reported as a disconnected service, with its own reason
                    // code, before anything is awaited.
                    if (future == null) {
                        BillingOutcome result = BillingErrors.SERVICE_DISCONNECTED;
                        f2_2 event = ResponseFactory.create(25, 2, result);
                        billingClient.logEvent(event);
                        billingClient.deliverResult(result);
                        return;
                    }
                    // get waits at most 5000 ms. A timeout or cancellation goes to the first
                    // catch. Any other exception, including an interrupt or a failure inside the
                    // task, goes to the second catch.
                    Bundle bundle3 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = com.google.android.gms.internal.play_billing.q_2.a(bundle3, "BillingClient");
                    String debugMessage = com.google.android.gms.internal.play_billing.q_2.c(bundle3, "BillingClient");
                    // A non-zero response code ends the flow. The logged reason is 23 when a
                    // bundle came back and defaultReason when it is null.
                    if (responseCode != 0) {
                        Log.isLoggable("BillingClient", 5);
                        BillingOutcome e4 = BillingErrors.fromResponse(responseCode, debugMessage);
                        int i11 = bundle3 != null ? 23 : defaultReason;
                        f2_2 event = ResponseFactory.create(i11, 2, e4);
                        billingClient.logEvent(event);
                        billingClient.deliverResult(e4);
                        return;
                    }
                    // On success, the buy PendingIntent from the bundle is passed to
                    // ProxyBillingActivity, which the calling activity starts.
                    Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                    intent2.putExtra("BUY_INTENT", (PendingIntent) bundle3.getParcelable("BUY_INTENT"));
                    activity.startActivity(intent2);
                } catch (TimeoutException | CancellationException timeout) {
                    int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                    Log.isLoggable("BillingClient", 5);
                    BillingOutcome j1 = BillingErrors.SERVICE_TIMEOUT;
                    billingClient.logEvent(ResponseFactory.create(4, 2, j1));
                    billingClient.deliverResult(j1);
                    return;
                } catch (Exception failure) {
                    int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                    Log.isLoggable("BillingClient", 5);
                    BillingOutcome i1 = BillingErrors.SERVICE_DISCONNECTED;
                    billingClient.logEvent(ResponseFactory.create(5, 2, i1));
                    billingClient.deliverResult(i1);
                    return;
                }
                /**
                 * Only the success path gets this far, carrying the OK outcome.
                 */
                BillingOutcome okResult = BillingErrors.OK;

    // helper methods used only by run() kinds 20 (WorkManager LiveData dedupe mapper, androidx.work.impl.utils o_2), 21 (WorkManager SerialExecutor task, c0_2) and 22 (androidx.core font request callback on its handler)
    private void applyMapAndPost() {
        // The compare-and-post runs entirely under lock c, so concurrent calls cannot interleave
        // between reading a and writing it. Only the lock is shared; the mapping function runs
        // inside it too.
        synchronized (((o_2) target).c) {
            Object mapped = ((o_2) target).d.apply(payload);
            o_2 mapper = (o_2) target;
            Object current = mapper.a;
            // A value is posted only when it differs from the stored one. Example: stored null and
            // mapped null posts nothing. Stored "x" and mapped "x" posts nothing. Stored "x" and
            // mapped null stores and posts null, because equals is called on the old value.
            if (current == null && mapped != null) {
                mapper.a = mapped;
                mapper.e.postValue(mapped);
            } else if (current != null) {
                if (!current.equals(mapped)) {
                    o_2 changedMapper = (o_2) target;
                    changedMapper.a = mapped;
                    changedMapper.e.postValue(mapped);
                }
            }
        }
    }

    /**
     * The task runs first. The finally then calls a() on the executor under its lock d whether the
     * task returns or throws.
     */
    private void runAndRelease() {
        try {
            ((Runnable) target).run();
        } finally {
            c0_2 executor = (c0_2) payload;
            synchronized (executor.d) {
                ((c0_2) payload).a();
            }
        }
    }

    /**
     * When the holder's callback is null at delivery time, the typeface is dropped without error.
     */
    private void applyTypeface() {
        FontRequestHolder holder = (FontRequestHolder) payload;
        Typeface typeface = (Typeface) target;
        TypefaceCallback callback = (TypefaceCallback) holder.callback;
        if (callback != null) {
            callback.onTypefaceRetrieved(typeface);
        }
    }


    // run(), kinds 20, 21, 22 (WorkManager / androidx.core internals, see helpers above)
            case 20:
                /**
                 * Kinds 20 to 22 only dispatch to the helpers above, which cast target and payload
                 * to the types each kind expects.
                 */
                applyMapAndPost();
                break;
            case 21:
                runAndRelease();
                break;
            case 22:
                applyTypeface();
                break;

    // run(), kinds 24 (Firebase Performance first-draw listener) and 25 (Guava SequentialExecutor queue worker)
            case 24: {
                // After Bootstrap.checkMainThread(), the first draw is marked done. Tracking then
                // stops: the tracker is marked finished, the draw listener held in payload is
                // removed from the target's view, and the tracker's listeners are cleared.
                FeatureFlags flags = FeatureFlags.getInstance();
                flags.getClass();
                Bootstrap.checkMainThread();
                flags.firstDrawDone.set(true);
                OverlayState overlayState = (OverlayState) target;
                overlayState.tracker.finished = true;
                View view = overlayState.view;
                OverlayState drawListener = (OverlayState) payload;
                view.getViewTreeObserver().removeOnDrawListener(drawListener);
                overlayState.tracker.listeners.clear();
                break;
            }
            case 25:
                /**
                 * RuntimeExceptions from tasks are logged inside drainQueue, so only an Error
                 * reaches this catch. It resets the executor to IDLE under the queue lock before
                 * propagating, since drainQueue leaves the state RUNNING in that case.
                 */
                try {
                    drainQueue();
                } catch (Error error) {
                    synchronized (((SerialExecutor) target).queue) {
                        ((SerialExecutor) target).state = WorkerState.IDLE;
                    }
                    throw error;
                }
                break;

    // drainQueue(): Guava SequentialExecutor.QueueWorker.workOnQueue (kind 25)
    public void drainQueue() {
        // markedRunning makes the RUNNING check and the counter bump happen only on the first
        // pass. sawInterrupt collects interrupts cleared between tasks so that the thread's
        // interrupt status can be restored at the end.
        boolean markedRunning = false;
        boolean sawInterrupt = false;
        try {
            while (true) {
                Runnable nextTask;
                // Polling and the switch to IDLE happen under the same queue lock. Once the queue
                // is seen empty, the state is already IDLE before any other thread can take the
                // lock.
                synchronized (((SerialExecutor) target).queue) {
                    if (!markedRunning) {
                        SerialExecutor serialExecutor = (SerialExecutor) target;
                        if (serialExecutor.state == WorkerState.RUNNING) {
                            // another worker is already draining the queue
                            return;
                        }
                        // workerRunCount grows once per worker that takes over the queue, not once
                        // per task.
                        serialExecutor.workerRunCount += 1L;
                        serialExecutor.state = WorkerState.RUNNING;
                        markedRunning = true;
                    }
                    nextTask = (Runnable) ((SerialExecutor) target).queue.poll();
                    // payload holds the running task so that toString can report it. It is cleared
                    // in the finally after each task.
                    this.payload = nextTask;
                    if (nextTask == null) {
                        ((SerialExecutor) target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so a task does not see an
                // interrupt left over from an earlier one. The flag is remembered and set again in
                // the outer finally.
                sawInterrupt |= Thread.interrupted();

                try {
                    ((Runnable) payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from a task is logged and the loop moves on to the next
                    // task. An Error is not caught here and leaves the loop with the state still
                    // RUNNING.
                    SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) payload, e);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            if (sawInterrupt) {
                Thread.currentThread().interrupt();
            }
        }
    }


    // toString(), kind 25 (Guava SequentialExecutor.QueueWorker.toString)
            case 25: {
                // While a task runs, the worker names that task. Between tasks, when payload is
                // null, it reports the executor's state instead.
                Runnable running = (Runnable) payload;
                return running != null ? "SequentialExecutorWorker{running=" + running + "}"
                        : "SequentialExecutorWorker{state=" + ((SerialExecutor) target).state + "}";
            }

    // constructor of the kind 25 worker (Guava SequentialExecutor.QueueWorker)

    public TaskRunnable(SerialExecutor executor) {
        // Only kind and target are set here. drainQueue assigns payload for each task and clears
        // it afterwards.
        this.kind = 25;
        this.target = executor;
    }
