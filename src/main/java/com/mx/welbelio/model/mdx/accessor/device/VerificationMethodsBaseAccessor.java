package com.mx.welbelio.model.mdx.accessor.device;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.device.VerificationMethod;

/**
 * Device verification method operations, implemented by the library's caller.
 */
public abstract class VerificationMethodsBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public VerificationMethodsBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public VerificationMethodsBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the verification methods.
     *
     * @return the verification methods
     */
    public abstract AccessorResponse<MdxList<VerificationMethod>> list();
}
