/*
 * Stands in for the scheduled transfer frequency accessor. list() keeps the options and gateway
 * request context it ran under, then replies with one frequency whose id is MONTHLY, so tests can
 * check both what arrived and that the reply passed through.
 */
package com.mx.welbelio.ach_transfer;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.FrequencyListOptions;

/**
 * A caller's scheduled ACH transfer frequency accessor that records what reaches it.
 */
public class RecordingFrequencies extends FrequencyBaseAccessor {
    public FrequencyListOptions lastOptions;
    public GatewayRequestContext lastContext;

    @Override
    public AccessorResponse<MdxList<Frequency>> list(FrequencyListOptions options) {
        // Only the most recent options are kept, and a null argument is stored as null.
        lastOptions = options;
        // The cast fails with ClassCastException if the current context is not a gateway one.
        lastContext = (GatewayRequestContext) RequestContext.current();
        Frequency frequency = new Frequency();
        frequency.setId("MONTHLY");
        MdxList<Frequency> found = new MdxList<>();
        found.add(frequency);
        return new AccessorResponse<MdxList<Frequency>>().withResult(found);
    }
}
