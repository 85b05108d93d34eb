package com.mx.welbelio.connect.messaging;

import java.lang.reflect.Type;

import lombok.Getter;
import lombok.Setter;

/**
 * A message that crosses the broker, with its body.
 */
@Getter
@Setter
public abstract class Message {
    private Object body;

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
