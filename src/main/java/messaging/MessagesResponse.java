package messaging;

import java.util.List;

import api.ApiMessage;

/**
 * One page of a conversation's messages as the messaging API returns it, newest first; data is
 * null when the server gives none.
 */
public class MessagesResponse {

    public List<ApiMessage> data;
}
