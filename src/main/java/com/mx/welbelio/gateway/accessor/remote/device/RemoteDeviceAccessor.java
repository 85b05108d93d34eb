/*
 * Holds the remote accessor for device verification methods as a child object, so callers reach it
 * through verificationMethods() rather than through calls on this class.
 */
package com.mx.welbelio.gateway.accessor.remote.device;

import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.model.mdx.accessor.device.DeviceBaseAccessor;

import lombok.NonNull;

public class RemoteDeviceAccessor extends RemoteRequester<DeviceBaseAccessor>{
    @NonNull
    private RemoteVerificationMethodsAccessor verificationMethods = new RemoteVerificationMethodsAccessor();

    public RemoteVerificationMethodsAccessor verificationMethods (){
        return verificationMethods;
    }

    public void setVerificationMethods(@NonNull final RemoteVerificationMethodsAccessor verificationMethods){
        // The explicit check backs the @NonNull marker, so the eagerly created child can never be
        // replaced by null.
        if (verificationMethods == null) {
            throw new NullPointerException("verificationMethods is marked non-null but is null");
        }
        this.verificationMethods = verificationMethods;
    }
}
