package models

/**
 * The answer to a conversation sync request; ContinuationCallback kind 0 resumes its caller with
 * it as it came and reads nothing from it.
 */
class SyncConversationApiResponse
