package com.mx.welbelio.gateway.accessor;

import com.mx.welbelio.core.common.collection.ObjectMap;

import lombok.Data;

/**
 * What an accessor is configured with: the client it serves and its settings.
 */
@Data
public class AccessorConfiguration {
    private String clientId;
    private ObjectMap configurations = new ObjectMap();
}
