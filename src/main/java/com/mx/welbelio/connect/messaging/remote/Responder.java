package com.mx.welbelio.connect.messaging.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a remote service method that answers the operation of its own name. The method takes the
 * channel and the {@code MessageRequest} and returns the {@code MessageResponse}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Responder {
}
