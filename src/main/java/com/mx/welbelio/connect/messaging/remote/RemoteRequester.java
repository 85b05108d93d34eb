package com.mx.welbelio.connect.messaging.remote;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageCodec;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.core.context.RequestContext;

/**
 * Calls the remote service of accessor type T over the client's message broker.
 *
 * @param <T> accessor type whose channel the requests go to
 */
public abstract class RemoteRequester<T> {
    /**
     * Sends a request to T's channel for the client and waits for the response. The session of
     * the current request context goes with the request.
     *
     * @param clientId client id
     * @param request  request
     * @return the service's response
     */
    public MessageResponse executeRequest(String clientId, MessageRequest request) {
        RequestContext context = RequestContext.current();
        if (context != null && context.getSession() != null) {
            request.getMessageHeaders().put(RemoteService.SESSION_HEADER, context.getSession());
        }
        String response = MessageBroker.forClient(clientId)
                .request(Channels.of(clientId, getClass(), RemoteRequester.class), MessageCodec.toJson(request));
        return MessageCodec.fromJson(response, MessageResponse.class);
    }
}
