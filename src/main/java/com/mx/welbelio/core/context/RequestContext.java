package com.mx.welbelio.core.context;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

/**
 * The request state of the current thread: which client the request is for and which session
 * made it.
 */
@Getter
@Setter
@SuperBuilder(toBuilder = true)
public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    /**
     * Client the request is made for.
     */
    private String clientId;

    /**
     * Session id of the request, null when it has none.
     */
    private String session;

    /**
     * Gets the current thread's context.
     *
     * @return the registered context, or null when none is
     */
    public static RequestContext current() {
        return CURRENT.get();
    }

    /**
     * Makes this context the current thread's context.
     */
    public void register() {
        CURRENT.set(this);
    }

    /**
     * Drops the current thread's context.
     */
    public static void clear() {
        CURRENT.remove();
    }
}
