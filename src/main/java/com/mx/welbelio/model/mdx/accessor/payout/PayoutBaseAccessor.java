package com.mx.welbelio.model.mdx.accessor.payout;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payout.Payout;

import lombok.Setter;

/**
 * Payout operations, implemented by the library's caller; holds the recipient and recurring
 * payout accessors, as the program sets them.
 */
@Setter
public abstract class PayoutBaseAccessor extends Accessor {
    private RecipientBaseAccessor recipients;
    private RecurringBaseAccessor recurring;

    /**
     * Creates an accessor with no configuration yet.
     */
    public PayoutBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public PayoutBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the accounts that payouts may be made from.
     *
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> accounts();

    /**
     * Cancels a payout.
     *
     * @param id payout id
     * @return nothing
     */
    public abstract AccessorResponse<Void> cancel(String id);

    /**
     * Creates a payout.
     *
     * @param payout payout
     * @return the created payout
     */
    public abstract AccessorResponse<Payout> create(Payout payout);

    /**
     * Enrolls the user in payouts.
     *
     * @return nothing
     */
    public abstract AccessorResponse<Void> enroll();

    /**
     * Gets a payout.
     *
     * @param id payout id
     * @return the payout
     */
    public abstract AccessorResponse<Payout> get(String id);

    /**
     * Lists payouts.
     *
     * @return the payouts
     */
    public abstract AccessorResponse<MdxList<Payout>> list();

    /**
     * Gets the recipient accessor.
     *
     * @return the recipient accessor
     */
    public RecipientBaseAccessor recipients() {
        return recipients;
    }

    /**
     * Gets the recipient accessor as set, which a proxy returns ahead of its built accessor's.
     *
     * @return the recipient accessor
     */
    public RecipientBaseAccessor getRecipients() {
        return recipients;
    }

    /**
     * Gets the recurring payout accessor.
     *
     * @return the recurring payout accessor
     */
    public RecurringBaseAccessor recurring() {
        return recurring;
    }

    /**
     * Gets the recurring payout accessor as set, which a proxy returns ahead of its built
     * accessor's.
     *
     * @return the recurring payout accessor
     */
    public RecurringBaseAccessor getRecurring() {
        return recurring;
    }
}
