package com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.FrequencyListOptions;

/**
 * Operations on the frequencies a scheduled ACH transfer may repeat at, implemented by the
 * library's caller.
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
     * Lists frequencies.
     *
     * @param options list options
     * @return the frequencies
     */
    public abstract AccessorResponse<MdxList<Frequency>> list(FrequencyListOptions options);
}
