package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.StopPaymentReason;

/**
 * Stop payment reason operations, implemented by the library's caller.
 */
public abstract class AccountStopPaymentReasonsBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AccountStopPaymentReasonsBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AccountStopPaymentReasonsBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the stop payment reasons.
     *
     * @return the reasons
     */
    public abstract AccessorResponse<MdxList<StopPaymentReason>> list();
}
