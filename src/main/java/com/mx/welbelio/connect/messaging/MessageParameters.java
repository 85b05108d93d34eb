package com.mx.welbelio.connect.messaging;

import java.util.HashMap;

/**
 * Named parameters of a message request.
 */
public class MessageParameters extends HashMap<String, String> {
}
