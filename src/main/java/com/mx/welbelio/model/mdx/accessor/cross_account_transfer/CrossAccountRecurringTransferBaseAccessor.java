package com.mx.welbelio.model.mdx.accessor.cross_account_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountRecurringTransfer;

/**
 * Recurring cross account transfer operations, implemented by the library's caller.
 */
public abstract class CrossAccountRecurringTransferBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public CrossAccountRecurringTransferBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public CrossAccountRecurringTransferBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Skips the next occurrence of a recurring cross account transfer.
     *
     * @param id recurring transfer id
     * @return the recurring transfer
     */
    public abstract AccessorResponse<CrossAccountRecurringTransfer> skipNext(String id);

    /**
     * Gets a recurring cross account transfer.
     *
     * @param id recurring cross account transfer id
     * @return the recurring cross account transfer
     */
    public abstract AccessorResponse<CrossAccountRecurringTransfer> get(String id);

    /**
     * Updates a recurring cross account transfer.
     *
     * @param id recurring cross account transfer id
     * @param crossAccountRecurringTransfer updated recurring cross account transfer
     * @return the updated recurring cross account transfer
     */
    public abstract AccessorResponse<CrossAccountRecurringTransfer> update(String id, CrossAccountRecurringTransfer crossAccountRecurringTransfer);

    /**
     * Lists recurring cross account transfers.
     *
     * @return the recurring cross account transfers
     */
    public abstract AccessorResponse<MdxList<CrossAccountRecurringTransfer>> list();

    /**
     * Deletes a recurring cross account transfer.
     *
     * @param id recurring cross account transfer id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Creates a recurring cross account transfer.
     *
     * @param crossAccountRecurringTransfer new recurring cross account transfer
     * @return the created recurring cross account transfer
     */
    public abstract AccessorResponse<CrossAccountRecurringTransfer> create(CrossAccountRecurringTransfer crossAccountRecurringTransfer);
}
