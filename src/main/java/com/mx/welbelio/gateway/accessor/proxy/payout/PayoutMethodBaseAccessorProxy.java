/*
 * Forwards payout method operations, each keyed by a recipient id, to the accessor returned by the
 * abstract build(). The subclass picks whether a stored or newly built accessor serves each call.
 * The constructor sets the configuration on this object and pairs it with the accessor class in an
 * AccessorConstructionContext, from which buildAccessor() makes instances. No sub-accessors are
 * held here, so every payout method operation goes through build().
 */
package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.PayoutMethod;

public abstract class PayoutMethodBaseAccessorProxy extends PayoutMethodBaseAccessor implements AccessorProxy {

    /**
     * Final and set once in the constructor, so all accessors built by this proxy share its class
     * and configuration.
     */
    private final AccessorConstructionContext<? extends PayoutMethodBaseAccessor> accessorConstructionContext;

    /**
     * Constructs accessor proxy.
     *
     * @param configuration config
     * @param clazz         accessor class
     */
    public PayoutMethodBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends PayoutMethodBaseAccessor> clazz) {
        this.setConfiguration(configuration);
        // Assigned before any subclass constructor body runs, which matters because a subclass may
        // call buildAccessor() straight after super returns.
        this.accessorConstructionContext = new AccessorConstructionContext<>(clazz, configuration);
    }

    /**
     * Gets accessor class.
     *
     * @return accessor class
     */
    public Class<? extends PayoutMethodBaseAccessor> getAccessorClass() {
        return this.accessorConstructionContext.getAccessorClass();
    }

    @Override
    public AccessorResponse<PayoutMethod> create(String recipientId, PayoutMethod payoutMethod) {
        // Arguments pass through unchanged; a null recipient id or payout method is left for the
        // target accessor to handle.
        return this.build()
            .create(recipientId, payoutMethod);
    }

    @Override
    public AccessorResponse<Void> delete(String recipientId, String payoutMethodId) {
        return this.build()
            .delete(recipientId, payoutMethodId);
    }

    @Override
    public AccessorResponse<PayoutMethod> get(String recipientId, String payoutMethodId) {
        return this.build()
            .get(recipientId, payoutMethodId);
    }

    @Override
    public AccessorResponse<MdxList<PayoutMethod>> list(String recipientId) {
        return this.build()
            .list(recipientId);
    }

    @Override
    public AccessorResponse<PayoutMethod> update(String recipientId, String payoutMethodId, PayoutMethod payoutMethod) {
        return this.build()
            .update(recipientId, payoutMethodId, payoutMethod);
    }

    /**
     * Each call asks the construction context to build, so nothing is cached here; any reuse
     * belongs to the subclass's build().
     */
    protected PayoutMethodBaseAccessor buildAccessor() {
        return this.accessorConstructionContext.build();
    }

    /**
     * Target of every delegating method; a null result would make those calls throw
     * NullPointerException.
     */
    @Override
    public abstract PayoutMethodBaseAccessor build();

    public AccessorConstructionContext<? extends PayoutMethodBaseAccessor> getAccessorConstructionContext() {
        return this.accessorConstructionContext;
    }

}
