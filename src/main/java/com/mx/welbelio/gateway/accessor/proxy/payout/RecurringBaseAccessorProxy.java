/*
 * Forwards recurring payout operations, such as create, update, cancel, skipping the next
 * occurrence and listing frequencies, to the accessor returned by the abstract build(). Subclasses
 * decide whether build() hands back one stored accessor or constructs a new one for each call. The
 * constructor sets the configuration on this object and wraps it with the accessor class in an
 * AccessorConstructionContext, which buildAccessor() uses to make instances. No sub-accessors are
 * held, so each recurring operation goes through build().
 */
package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.RecurringPayout;

public abstract class RecurringBaseAccessorProxy extends RecurringBaseAccessor implements AccessorProxy {

    /**
     * Holds the class and configuration every accessor is built from; it is final, so both stay
     * fixed for the life of the proxy.
     */
    private final AccessorConstructionContext<? extends RecurringBaseAccessor> accessorConstructionContext;

    /**
     * Constructs accessor proxy.
     *
     * @param configuration config
     * @param clazz         accessor class
     */
    public RecurringBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends RecurringBaseAccessor> clazz) {
        this.setConfiguration(configuration);
        // Set in the constructor since a subclass may call buildAccessor() as soon as super
        // returns.
        this.accessorConstructionContext = new AccessorConstructionContext<>(clazz, configuration);
    }

    /**
     * Gets accessor class.
     *
     * @return accessor class
     */
    public Class<? extends RecurringBaseAccessor> getAccessorClass() {
        return this.accessorConstructionContext.getAccessorClass();
    }

    @Override
    public AccessorResponse<Void> cancel(String recurringId) {
        // build() is called anew for each operation, so the accessor serving this call is whatever
        // the subclass returns now.
        return this.build()
            .cancel(recurringId);
    }

    @Override
    public AccessorResponse<RecurringPayout> create(RecurringPayout recurring) {
        return this.build()
            .create(recurring);
    }

    @Override
    public AccessorResponse<MdxList<Frequency>> frequencies() {
        return this.build()
            .frequencies();
    }

    @Override
    public AccessorResponse<RecurringPayout> get(String recurringId) {
        return this.build()
            .get(recurringId);
    }

    @Override
    public AccessorResponse<MdxList<RecurringPayout>> list() {
        return this.build()
            .list();
    }

    @Override
    public AccessorResponse<RecurringPayout> skipNext(String recurringId) {
        // The recurring id is passed through unchanged; what skipping does is left to the target
        // accessor.
        return this.build()
            .skipNext(recurringId);
    }

    @Override
    public AccessorResponse<RecurringPayout> update(String recurringId, RecurringPayout recurring) {
        return this.build()
            .update(recurringId, recurring);
    }

    /**
     * Builds through the construction context each time it is called; this method keeps no copy.
     */
    protected RecurringBaseAccessor buildAccessor() {
        return this.accessorConstructionContext.build();
    }

    /**
     * Sets which accessor all the forwarding methods use; a null result would make them throw
     * NullPointerException.
     */
    @Override
    public abstract RecurringBaseAccessor build();

    /**
     * Exposes the same context that buildAccessor() builds from.
     */
    public AccessorConstructionContext<? extends RecurringBaseAccessor> getAccessorConstructionContext() {
        return this.accessorConstructionContext;
    }

}
