package com.mx.welbelio.connect.messaging;

import lombok.Getter;
import lombok.Setter;

/**
 * A request to a remote service: the operation to run, with its headers, parameters and body.
 */
@Getter
@Setter
public class MessageRequest extends Message {
    private String operation;
    private MessageHeaders messageHeaders;
    private MessageParameters messageParameters;
}
