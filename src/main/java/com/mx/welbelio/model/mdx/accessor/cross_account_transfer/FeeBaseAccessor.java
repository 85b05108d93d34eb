package com.mx.welbelio.model.mdx.accessor.cross_account_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.Fee;

/**
 * Cross account transfer fee operations, implemented by the library's caller.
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
     * Lists the fees that apply to the end user.
     *
     * @param options list options
     * @return the fees
     */
    public abstract AccessorResponse<MdxList<Fee>> list(FeeListOptions options);
}
