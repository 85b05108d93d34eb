/*
 * Forwards recipient operations to the accessor returned by the abstract build(), leaving
 * subclasses to choose between a stored accessor and a new one for each call. The constructor sets
 * the configuration on this object and wraps it, with the accessor class, in an
 * AccessorConstructionContext that buildAccessor() uses. Payout method access departs from plain
 * forwarding: a payout methods accessor set on the proxy is returned first.
 */
package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.Recipient;

public abstract class RecipientBaseAccessorProxy extends RecipientBaseAccessor implements AccessorProxy {

    /**
     * Shared by every build made through this proxy; it is final, so the class and configuration
     * cannot change after construction.
     */
    private final AccessorConstructionContext<? extends RecipientBaseAccessor> accessorConstructionContext;

    /**
     * Constructs accessor proxy.
     *
     * @param configuration config
     * @param clazz         accessor class
     */
    public RecipientBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends RecipientBaseAccessor> clazz) {
        this.setConfiguration(configuration);
        // Assigned in the constructor because a subclass may build its accessor immediately after
        // super returns.
        this.accessorConstructionContext = new AccessorConstructionContext<>(clazz, configuration);
    }

    /**
     * Gets accessor class.
     *
     * @return accessor class
     */
    public Class<? extends RecipientBaseAccessor> getAccessorClass() {
        return this.accessorConstructionContext.getAccessorClass();
    }

    @Override
    public AccessorResponse<Recipient> create(Recipient recipient) {
        return this.build()
            .create(recipient);
    }

    @Override
    public AccessorResponse<Void> delete(String recipientId) {
        return this.build()
            .delete(recipientId);
    }

    @Override
    public AccessorResponse<Recipient> get(String recipientId) {
        return this.build()
            .get(recipientId);
    }

    @Override
    public AccessorResponse<MdxList<Recipient>> list(boolean includePayoutMethods) {
        // The includePayoutMethods flag is passed on as given; this proxy does not act on it.
        return this.build()
            .list(includePayoutMethods);
    }

    @Override
    public PayoutMethodBaseAccessor payoutMethods() {
        // Checks the proxy's own payout methods accessor first, so one set on the proxy overrides
        // the built accessor's; build() is called only when it is null.
        if (this.getPayoutMethods() != null) {
            return this.getPayoutMethods();
        }
        return this.build().payoutMethods();
    }

    @Override
    public AccessorResponse<Recipient> update(String recipientId, Recipient recipient) {
        return this.build()
            .update(recipientId, recipient);
    }

    /**
     * Goes to the construction context on every call; any reuse of the result is up to the
     * subclass.
     */
    protected RecipientBaseAccessor buildAccessor() {
        return this.accessorConstructionContext.build();
    }

    /**
     * Chooses the accessor each forwarded recipient operation runs on.
     */
    @Override
    public abstract RecipientBaseAccessor build();

    public AccessorConstructionContext<? extends RecipientBaseAccessor> getAccessorConstructionContext() {
        return this.accessorConstructionContext;
    }

}
