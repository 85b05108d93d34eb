/*
 * Stands in for a payout accessor by forwarding each payout operation to the accessor returned by
 * the abstract build(). Subclasses decide whether that is one stored accessor or a new one for
 * each call. The constructor sets the configuration on this object and pairs it with the accessor
 * class in an AccessorConstructionContext, which buildAccessor() uses to make instances.
 * Recipients and recurring sub-accessors set on the proxy itself take precedence over those of the
 * built accessor.
 */
package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payout.Payout;

public abstract class PayoutBaseAccessorProxy extends PayoutBaseAccessor implements AccessorProxy {

    /**
     * Holds the target class and configuration together; it is final and assigned once, so every
     * accessor built through this proxy comes from the same class and configuration.
     */
    private final AccessorConstructionContext<? extends PayoutBaseAccessor> accessorConstructionContext;

    /**
     * Constructs accessor proxy.
     *
     * @param configuration config
     * @param clazz         accessor class
     */
    public PayoutBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends PayoutBaseAccessor> clazz) {
        this.setConfiguration(configuration);
        // Must be assigned here because a subclass may call buildAccessor() as soon as this
        // constructor returns, as the singleton proxy does to fill its instance.
        this.accessorConstructionContext = new AccessorConstructionContext<>(clazz, configuration);
    }

    /**
     * Gets accessor class.
     *
     * @return accessor class
     */
    public Class<? extends PayoutBaseAccessor> getAccessorClass() {
        return this.accessorConstructionContext.getAccessorClass();
    }

    @Override
    public AccessorResponse<MdxList<Account>> accounts() {
        // build() runs on every call, so each operation reaches the accessor the subclass returns
        // at that moment, not one captured when the proxy was made.
        return this.build()
            .accounts();
    }

    @Override
    public AccessorResponse<Void> cancel(String id) {
        return this.build()
            .cancel(id);
    }

    @Override
    public AccessorResponse<Payout> create(Payout payout) {
        return this.build()
            .create(payout);
    }

    @Override
    public AccessorResponse<Void> enroll() {
        return this.build()
            .enroll();
    }

    @Override
    public AccessorResponse<Payout> get(String id) {
        return this.build()
            .get(id);
    }

    @Override
    public AccessorResponse<MdxList<Payout>> list() {
        return this.build()
            .list();
    }

    @Override
    public RecipientBaseAccessor recipients() {
        // A recipients accessor set directly on this proxy wins; only when none is set does the
        // call fall through to the built accessor's own.
        if (this.getRecipients() != null) {
            return this.getRecipients();
        }
        return this.build().recipients();
    }

    @Override
    public RecurringBaseAccessor recurring() {
        // Same precedence as recipients(): a recurring accessor set on the proxy is returned
        // without calling build().
        if (this.getRecurring() != null) {
            return this.getRecurring();
        }
        return this.build().recurring();
    }

    /**
     * Always goes through the construction context; subclasses call this to get a newly built
     * accessor rather than touching the context themselves.
     */
    protected PayoutBaseAccessor buildAccessor() {
        return this.accessorConstructionContext.build();
    }

    /**
     * Decides which accessor every delegating method uses; implementations may return a stored
     * instance or build one on each call.
     */
    @Override
    public abstract PayoutBaseAccessor build();

    public AccessorConstructionContext<? extends PayoutBaseAccessor> getAccessorConstructionContext() {
        return this.accessorConstructionContext;
    }

}
