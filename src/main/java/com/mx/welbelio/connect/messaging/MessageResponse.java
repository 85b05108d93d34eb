package com.mx.welbelio.connect.messaging;

import com.mx.welbelio.core.common.messaging.MessageStatus;

import lombok.Getter;
import lombok.Setter;

/**
 * The answer of a remote service: its status, its body and, on failure, the error.
 */
@Getter
@Setter
public class MessageResponse extends Message {
    private MessageStatus status;
    private Throwable exception;
}
