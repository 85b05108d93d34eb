package com.mx.welbelio.connect.messaging;

import java.util.HashMap;

/**
 * Headers of a message request.
 */
public class MessageHeaders extends HashMap<String, String> {
}
