package com.mx.welbelio.connect.messaging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

/**
 * The transport that carries requests, as JSON text, from remote requesters to the remote service
 * that listens on their channel. The program sets one per client id.
 */
public abstract class MessageBroker {
    private static final Map<String, MessageBroker> BROKERS = new ConcurrentHashMap<>();

    /**
     * Sets the broker that the given client's requesters and services use.
     *
     * @param clientId client id
     * @param broker   broker
     */
    public static void register(String clientId, MessageBroker broker) {
        BROKERS.put(clientId, broker);
    }

    /**
     * Gets the broker set for a client.
     *
     * @param clientId client id
     * @return the broker
     * @throws IllegalStateException when none is set
     */
    public static MessageBroker forClient(String clientId) {
        MessageBroker broker = BROKERS.get(clientId);
        if (broker == null) {
            throw new IllegalStateException("No message broker registered for client " + clientId);
        }
        return broker;
    }

    /**
     * Listens on a channel: each request that arrives there is answered by the responder.
     *
     * @param channel   channel
     * @param responder turns the request's JSON text into the response's
     */
    public abstract void subscribe(String channel, UnaryOperator<String> responder);

    /**
     * Sends a request to the service listening on a channel and waits for its response.
     *
     * @param channel channel
     * @param request the request's JSON text
     * @return the response's JSON text
     */
    public abstract String request(String channel, String request);
}
