package com.mx.welbelio.connect.messaging;

import com.mx.welbelio.core.common.messaging.MessageStatus;

import java.lang.reflect.Type;

import lombok.Data;

/**
 * The answer of a remote service: its status, its body and, on failure, the error.
 */
@Data
public class MessageResponse {
    private MessageStatus status;
    private Object body;
    private Throwable exception;

    /**
     * Reads the body as the given class.
     *
     * @param type class to read
     * @param <T>  class to read
     * @return the body
     */
    public <T> T getBodyAs(Class<T> type) {
        return MessageCodec.convert(body, type);
    }

    /**
     * Reads the body as the given type, such as a list of a model.
     *
     * @param type type to read
     * @param <T>  type to read
     * @return the body
     */
    public <T> T getBodyAs(Type type) {
        return MessageCodec.convert(body, type);
    }
}
