package com.mx.welbelio.model.mdx.accessor.device;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;

import lombok.Setter;

/**
 * Device accessor: holds the accessors of device operations, as the program sets them.
 */
@Setter
public abstract class DeviceBaseAccessor extends Accessor {
    private VerificationMethodsBaseAccessor verificationMethods;

    /**
     * Creates an accessor with no configuration yet.
     */
    public DeviceBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public DeviceBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the verification methods accessor.
     *
     * @return the verification methods accessor
     */
    public VerificationMethodsBaseAccessor verificationMethods() {
        return verificationMethods;
    }
}
