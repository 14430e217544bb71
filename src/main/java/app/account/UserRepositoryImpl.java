/*
 * Turns callback-driven network requests into suspending calls. Each method wraps the caller's
 * continuation in a CancellableContinuationImpl, hands that wrapper to the callback object of one
 * new request, starts the request, and returns the wrapper's getResult(). The wrapper must exist
 * and be initialised before the request starts, because the callback already holds it. If the
 * request has finished by the time getResult() runs, its value is returned directly. Otherwise the
 * COROUTINE_SUSPENDED marker is returned, so the caller suspends until the wrapper is resumed.
 */
package app.account;

import app.club.AppConfigRequest;
import app.club.AppSession;

import auth.TokenRequest;

import callbacks.RequestCallback;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.personalComm.repository.ContinuationCallback;
import com.albelix.v2.appointments.repository.ActionResponseCallback;
import com.albelix.v2.appointments.repository.AppointmentResponseCallback;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import legend.LegendTokenRequest;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import profile.MemberProfile;

import app.core.ApiRequest;

import app.events.EventSource;
import app.gsbooking.GSPaymentTokenRequest;

import settings.ProviderSettingsRequest;

import app.sync.SyncManager;

public final class UserRepositoryImpl implements UserRepository {
    @Override
    public Object deleteAccount(String userId, String token, Continuation continuation) {
        // Resume mode 1 is kotlinx's cancellable mode; intercepted() makes a later resume dispatch
        // through the caller's dispatcher.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Attaches the wrapper to the caller's job so that cancelling the job cancels this wait;
        // this has to happen before the request can complete.
        cancellable.initCancellability();
        new SyncManager(userId, token, new RequestCallback(token, userId, cancellable, 14)).execute();
        // The handler does nothing, so a cancellation only ends the wait; nothing here stops the
        // running request.
        cancellable.invokeOnCancellation(IgnoreErrorHandler.FIRST);
        Object result = cancellable.getResult();
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The same marker is checked twice: here to notify the debug probes, below to decide what
        // to return.
        if (result == coroutineSuspended) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        // The marker is passed back unchanged so the caller suspends.
        if (result == coroutineSuspended) {
            return result;
        }
        // Once a result is available it is discarded, so a finished deletion always yields Unit.
        return Unit.INSTANCE;
    }

    @Override
    public Object fetchBLToken(BLModule module, MemberProfile profile, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        TokenRequest request = new TokenRequest(module.getBaseUrl(), new ContinuationCallback(cancellable, 7), 0);
        // requestMode and the credential fields must be set before send(), because send() starts
        // the request with whatever is set at that point.
        request.requestMode = 1;
        request.userName = profile.getUserName();
        request.password = profile.getPassword();
        request.identityProviderId = module.getIdentityProviderId();
        // The module supplies the base URL, identity provider and API key; the profile supplies
        // the user name and password.
        request.addParam("apikey", module.getApiKey());
        request.send();
        cancellable.invokeOnCancellation(IgnoreErrorHandler.SECOND);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        // Either the token result already delivered through the callback or COROUTINE_SUSPENDED.
        return result;
    }

    @Override
    public Object fetchGSToken(GSActivityModule module, MemberProfile profile, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        EventSource request = new GSPaymentTokenRequest(new AppointmentResponseCallback(cancellable, 8), null);
        // Only the profile's providerId is set on the request before it is sent.
        request.providerId = profile.getProviderId();
        request.send();
        cancellable.invokeOnCancellation(IgnoreErrorHandler.THIRD);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object fetchLegendToken(LegendModule module, MemberProfile profile, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // The base URL comes from the AppSession singleton, so it is read when this call runs.
        LegendTokenRequest request = new LegendTokenRequest(AppSession.getInstance().getBaseUrl(), new ActionResponseCallback(cancellable, 6));
        // Username and password go as request parameters, while providerId is set as a field.
        request.addParam("username", profile.getUserName());
        request.addParam("password", profile.getPassword());
        request.providerId = profile.getProviderId();
        request.send();
        cancellable.invokeOnCancellation(IgnoreErrorHandler.FOURTH);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object getAccountDeleteSetup(String moduleId, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // The request takes moduleId directly and is sent at once.
        new AppConfigRequest(new ContinuationCallback(cancellable, 8), moduleId).send();
        cancellable.invokeOnCancellation(IgnoreErrorHandler.FIFTH);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object getAccountProviderSettings(String providerId, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // providerId is the only input passed to the settings request.
        new ProviderSettingsRequest(providerId, new AppointmentResponseCallback(cancellable, 9)).send();
        cancellable.invokeOnCancellation(IgnoreErrorHandler.SIXTH);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override
    public Object getUserProfile(String userId, String token, String providerType, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Unlike deleteAccount, this SyncManager is built with the user id, the int 1 and an
        // ActionResponseCallback, and is declared as an ApiRequest.
        ApiRequest request = new SyncManager(userId, 1, new ActionResponseCallback(cancellable, 7));
        // Each parameter is added only if non-null and non-empty; for example, token "" with
        // providerType "x" sends only providertype=x.
        if (token != null && token.length() != 0) {
            request.addParam("token", token);
        }
        if (providerType != null && providerType.length() != 0) {
            request.addParam("providertype", providerType);
        }
        // Parameters have to be added before execute() starts the request.
        request.execute();
        cancellable.invokeOnCancellation(IgnoreErrorHandler.SEVENTH);
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
