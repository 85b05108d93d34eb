package com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.options.FrequencyListOptions;

/**
 * Recurring transfer frequency operations, implemented by the library's caller.
 */
public abstract class FrequencyBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public FrequencyBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public FrequencyBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the frequencies that a recurring transfer can run at.
     *
     * @param options list options
     * @return the frequencies
     */
    public abstract AccessorResponse<MdxList<Frequency>> list(FrequencyListOptions options);
}
