package com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.RecurringTransfer;
import com.mx.welbelio.model.mdx.model.transfer.options.RecurringTransferListOptions;

import lombok.Setter;

/**
 * Recurring transfer operations, implemented by the library's caller; holds the frequency
 * accessor, as the program sets it.
 */
@Setter
public abstract class RecurringTransferBaseAccessor extends Accessor {
    private FrequencyBaseAccessor frequencies;

    /**
     * Creates an accessor with no configuration yet.
     */
    public RecurringTransferBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public RecurringTransferBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the frequency accessor.
     *
     * @return the frequency accessor
     */
    public FrequencyBaseAccessor frequencies() {
        return frequencies;
    }

    /**
     * Creates a recurring transfer.
     *
     * @param recurringTransfer the recurring transfer
     * @return the created recurring transfer
     */
    public abstract AccessorResponse<RecurringTransfer> create(RecurringTransfer recurringTransfer);

    /**
     * Lists recurring transfers.
     *
     * @param options list options
     * @return the recurring transfers
     */
    public abstract AccessorResponse<MdxList<RecurringTransfer>> list(RecurringTransferListOptions options);

    /**
     * Deletes a recurring transfer.
     *
     * @param id recurring transfer id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Gets a recurring transfer.
     *
     * @param id recurring transfer id
     * @return the recurring transfer
     */
    public abstract AccessorResponse<RecurringTransfer> get(String id);

    /**
     * Updates a recurring transfer.
     *
     * @param id                recurring transfer id
     * @param recurringTransfer the updated fields
     * @return the updated recurring transfer
     */
    public abstract AccessorResponse<RecurringTransfer> update(String id, RecurringTransfer recurringTransfer);

    /**
     * Skips the next transfer of a recurring transfer.
     *
     * @param id recurring transfer id
     * @return the recurring transfer
     */
    public abstract AccessorResponse<RecurringTransfer> skipNext(String id);
}
