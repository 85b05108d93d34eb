package com.mx.welbelio.connect.messaging.remote;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageCodec;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

/**
 * Serves the {@link Responder} methods of a subclass on the channel of accessor type T for its
 * client: the operation of each request names the method that answers it. A {@link MessageError}
 * thrown while answering comes back as the response's status and exception.
 *
 * @param <T> accessor type whose channel the service listens on
 */
public abstract class RemoteService<T> {
    /**
     * Header that carries the requester's session id.
     */
    public static final String SESSION_HEADER = "session";

    /**
     * Client this service serves.
     */
    @Getter
    private final String clientId;

    private final String channel;

    private final Map<String, Method> responders = new HashMap<>();

    /**
     * Creates the service and starts listening on its channel, on the broker set for the client.
     *
     * @param clientId client id
     */
    protected RemoteService(String clientId) {
        this.clientId = clientId;
        this.channel = Channels.of(clientId, getClass(), RemoteService.class);
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Responder.class)) {
                responders.put(method.getName(), method);
            }
        }
        MessageBroker.forClient(clientId).subscribe(channel, this::handle);
    }

    /**
     * Refuses the request being answered unless it carries a session.
     *
     * @throws MessageError with status UNAUTHORIZED when it carries none
     */
    protected void requireSession() {
        RequestContext context = RequestContext.current();
        if (context == null || context.getSession() == null) {
            throw new MessageError("A session is required", MessageStatus.UNAUTHORIZED, null);
        }
    }

    private String handle(String json) {
        MessageRequest request = MessageCodec.fromJson(json, MessageRequest.class);
        String session = request.getMessageHeaders() == null ? null : request.getMessageHeaders().get(SESSION_HEADER);
        RequestContext previous = RequestContext.current();
        RequestContext.builder().clientId(clientId).session(session).build().register();
        try {
            return MessageCodec.toJson(respond(request));
        } catch (MessageError error) {
            MessageResponse response = new MessageResponse();
            response.setStatus(error.getStatus());
            response.setException(error);
            return MessageCodec.toJson(response);
        } finally {
            if (previous != null) {
                previous.register();
            } else {
                RequestContext.clear();
            }
        }
    }

    private MessageResponse respond(MessageRequest request) {
        Method responder = responders.get(request.getOperation());
        if (responder == null) {
            throw new MessageError("No responder for " + request.getOperation(), MessageStatus.NO_RESPONDER, null);
        }
        try {
            return (MessageResponse) responder.invoke(this, channel, request);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
