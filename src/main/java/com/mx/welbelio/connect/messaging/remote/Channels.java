package com.mx.welbelio.connect.messaging.remote;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Names the channel that a requester and a service of the same accessor type meet on.
 */
final class Channels {
    private Channels() {
    }

    /**
     * Gives the channel for a client and the accessor type that a subclass binds to base's type
     * parameter.
     *
     * @param clientId client id
     * @param type     the requester or service class
     * @param base     RemoteRequester or RemoteService
     * @return the channel
     */
    static String of(String clientId, Class<?> type, Class<?> base) {
        Type superType = type.getGenericSuperclass();
        while (!(superType instanceof ParameterizedType) || ((ParameterizedType) superType).getRawType() != base) {
            Type raw = superType instanceof ParameterizedType ? ((ParameterizedType) superType).getRawType() : superType;
            superType = ((Class<?>) raw).getGenericSuperclass();
        }
        Type accessor = ((ParameterizedType) superType).getActualTypeArguments()[0];
        return clientId + ":" + ((Class<?>) accessor).getName();
    }
}
