package com.mx.welbelio.model.mdx.accessor.ach_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.AchScheduledTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchTransferListOptions;

import lombok.Setter;

/**
 * ACH transfer operations, implemented by the library's caller; holds the accessors of accounts,
 * ACH accounts and scheduled transfers, as the program sets them.
 */
@Setter
public abstract class AchTransferBaseAccessor extends Accessor {
    private AccountBaseAccessor accounts;
    private AchAccountBaseAccessor achAccounts;
    private AchScheduledTransferBaseAccessor scheduled;

    /**
     * Creates an accessor with no configuration yet.
     */
    public AchTransferBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AchTransferBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the account accessor.
     *
     * @return the account accessor
     */
    public AccountBaseAccessor accounts() {
        return accounts;
    }

    /**
     * Gets the ACH account accessor.
     *
     * @return the ACH account accessor
     */
    public AchAccountBaseAccessor achAccounts() {
        return achAccounts;
    }

    /**
     * Gets the scheduled transfer accessor.
     *
     * @return the scheduled transfer accessor
     */
    public AchScheduledTransferBaseAccessor scheduled() {
        return scheduled;
    }

    /**
     * Cancels an ACH transfer.
     *
     * @param id ACH transfer id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> cancel(String id);

    /**
     * Creates an ACH transfer.
     *
     * @param achTransfer ACH transfer
     * @return the created ACH transfer
     */
    public abstract AccessorResponse<AchTransfer> create(AchTransfer achTransfer);

    /**
     * Gets an ACH transfer.
     *
     * @param id ACH transfer id
     * @return the ACH transfer
     */
    public abstract AccessorResponse<AchTransfer> get(String id);

    /**
     * Lists ACH transfers.
     *
     * @param options list options
     * @return the ACH transfers
     */
    public abstract AccessorResponse<MdxList<AchTransfer>> list(AchTransferListOptions options);

    /**
     * Updates an ACH transfer.
     *
     * @param id          ACH transfer id
     * @param achTransfer ACH transfer
     * @return the updated ACH transfer
     */
    public abstract AccessorResponse<AchTransfer> update(String id, AchTransfer achTransfer);
}
