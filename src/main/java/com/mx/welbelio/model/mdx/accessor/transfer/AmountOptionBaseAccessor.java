package com.mx.welbelio.model.mdx.accessor.transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.TransferAmountOption;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;

/**
 * Transfer amount option operations, implemented by the library's caller.
 */
public abstract class AmountOptionBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AmountOptionBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AmountOptionBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the pre-defined amounts of a transfer.
     *
     * @param options list options
     * @return the amount options
     */
    public abstract AccessorResponse<MdxList<TransferAmountOption>> list(TransferAmountOptionListOptions options);
}
