package com.mx.welbelio.model.mdx.accessor.payout;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.RecurringPayout;

/**
 * Recurring payout operations, implemented by the library's caller.
 */
public abstract class RecurringBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public RecurringBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public RecurringBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Cancels a recurring payout.
     *
     * @param id recurring payout id
     * @return nothing
     */
    public abstract AccessorResponse<Void> cancel(String id);

    /**
     * Creates a recurring payout.
     *
     * @param recurringPayout recurring payout
     * @return the created recurring payout
     */
    public abstract AccessorResponse<RecurringPayout> create(RecurringPayout recurringPayout);

    /**
     * Lists the frequencies that a recurring payout may repeat at.
     *
     * @return the frequencies
     */
    public abstract AccessorResponse<MdxList<Frequency>> frequencies();

    /**
     * Gets a recurring payout.
     *
     * @param id recurring payout id
     * @return the recurring payout
     */
    public abstract AccessorResponse<RecurringPayout> get(String id);

    /**
     * Lists recurring payouts.
     *
     * @return the recurring payouts
     */
    public abstract AccessorResponse<MdxList<RecurringPayout>> list();

    /**
     * Skips the next occurrence of a recurring payout.
     *
     * @param id recurring payout id
     * @return the updated recurring payout
     */
    public abstract AccessorResponse<RecurringPayout> skipNext(String id);

    /**
     * Updates a recurring payout.
     *
     * @param id              recurring payout id
     * @param recurringPayout recurring payout
     * @return the updated recurring payout
     */
    public abstract AccessorResponse<RecurringPayout> update(String id, RecurringPayout recurringPayout);
}
