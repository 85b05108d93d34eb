package com.mx.welbelio.model.mdx.accessor.transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;

/**
 * Transfer repayment operations, implemented by the library's caller.
 */
public abstract class RepaymentBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public RepaymentBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public RepaymentBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists repayments.
     *
     * @param id      id
     * @param options list options
     * @return the repayments
     */
    public abstract AccessorResponse<MdxList<Repayment>> list(String id, RepaymentListOptions options);
}
