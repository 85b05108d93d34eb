package com.mx.welbelio.core.common.messaging;

/**
 * Outcome of a message exchange.
 */
public enum MessageStatus {
    /** The request was served. */
    SUCCESS,
    /** Nothing serves the request's operation. */
    NO_RESPONDER,
    /** The request needs a session and carries none. */
    UNAUTHORIZED
}
