/*
 * Stand-in for the message broker server, which this project does not hold: a requester and a
 * service in the same JVM exchange the request and the response as JSON text, per channel.
 */
package com.mx.welbelio.stubs;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

/**
 * In-process message broker: hands each request to the responder subscribed on its channel.
 */
public class InProcessMessageBroker extends MessageBroker {
    private final Map<String, UnaryOperator<String>> responders = new ConcurrentHashMap<>();

    @Override
    public void subscribe(String channel, UnaryOperator<String> responder) {
        responders.put(channel, responder);
    }

    @Override
    public String request(String channel, String request) {
        UnaryOperator<String> responder = responders.get(channel);
        if (responder == null) {
            throw new MessageError("No service listens on " + channel, MessageStatus.NO_RESPONDER, null);
        }
        return responder.apply(request);
    }
}
