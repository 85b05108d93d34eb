package com.mx.welbelio.gateway.accessor;

import lombok.Getter;
import lombok.Setter;

/**
 * What an accessor operation returns.
 *
 * @param <T> result type
 */
@Getter
@Setter
public class AccessorResponse<T> {
    private T result;

    /**
     * Sets the result.
     *
     * @param result result
     * @return this response
     */
    public AccessorResponse<T> withResult(T result) {
        this.result = result;
        return this;
    }
}
