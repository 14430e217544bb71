package api

/**
 * A backend reply whose body the caller does not read: the request's success callback receives
 * it, and callers only pass it on (ContinuationCallback resumes with it) or check its type. The
 * app's requests hand themselves on as their reply (BaseRequest).
 */
interface ApiResponse
