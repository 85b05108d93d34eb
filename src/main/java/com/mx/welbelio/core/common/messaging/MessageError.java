package com.mx.welbelio.core.common.messaging;

import lombok.Getter;

/**
 * A failed message exchange, with its status.
 */
@Getter
public class MessageError extends RuntimeException {
    private final MessageStatus status;

    /**
     * Creates the error.
     *
     * @param message what failed
     * @param status  status of the exchange
     * @param cause   underlying error, or null
     */
    public MessageError(String message, MessageStatus status, Throwable cause) {
        super(message, cause);
        this.status = status;
    }
}
