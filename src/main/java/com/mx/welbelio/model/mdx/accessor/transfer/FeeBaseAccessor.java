package com.mx.welbelio.model.mdx.accessor.transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;

/**
 * Transfer fee operations, implemented by the library's caller.
 */
public abstract class FeeBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public FeeBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public FeeBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists transfer fees.
     *
     * @param options list options
     * @return the fees
     */
    public abstract AccessorResponse<MdxList<Fee>> list(FeeListOptions options);

    /**
     * Lists transfer fees by id.
     *
     * @param id id
     * @return the fees
     */
    public abstract AccessorResponse<MdxList<Fee>> list(String id);
}
