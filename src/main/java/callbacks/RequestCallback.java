package callbacks;

import app.account.ApiErrorException;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * The answer to an account deletion (UserRepositoryImpl.deleteAccount, kind 14) for the account of
 * userId signed in with token: the deletion resumes the caller, a failure fails it with the error.
 */
public final class RequestCallback implements RequestCallbacks {
    public final String token;
    public final String userId;
    public final CancellableContinuation<Object> continuation;
    public final int kind;

    @SuppressWarnings("unchecked")
    public RequestCallback(String token, String userId, CancellableContinuation<?> continuation, int kind) {
        this.token = token;
        this.userId = userId;
        this.continuation = (CancellableContinuation<Object>) continuation;
        this.kind = kind;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        if (continuation.isActive()) {
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        if (continuation.isActive()) {
            continuation.resumeWith(ResultKt.createFailure(new ApiErrorException(error)));
        }
    }
}
