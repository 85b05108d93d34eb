package com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchScheduledTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchScheduledTransferListOptions;

import lombok.Setter;

/**
 * Scheduled ACH transfer operations, implemented by the library's caller; holds the accessor of
 * their frequencies, as the program sets it.
 */
@Setter
public abstract class AchScheduledTransferBaseAccessor extends Accessor {
    private FrequencyBaseAccessor frequencies;

    /**
     * Creates an accessor with no configuration yet.
     */
    public AchScheduledTransferBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AchScheduledTransferBaseAccessor(AccessorConfiguration configuration) {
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
     * Cancels a scheduled ACH transfer.
     *
     * @param id scheduled ACH transfer id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> cancel(String id);

    /**
     * Creates a scheduled ACH transfer.
     *
     * @param achScheduledTransfer scheduled ACH transfer
     * @return the created scheduled ACH transfer
     */
    public abstract AccessorResponse<AchScheduledTransfer> create(AchScheduledTransfer achScheduledTransfer);

    /**
     * Gets a scheduled ACH transfer.
     *
     * @param id scheduled ACH transfer id
     * @return the scheduled ACH transfer
     */
    public abstract AccessorResponse<AchScheduledTransfer> get(String id);

    /**
     * Lists scheduled ACH transfers.
     *
     * @param options list options
     * @return the scheduled ACH transfers
     */
    public abstract AccessorResponse<MdxList<AchScheduledTransfer>> list(AchScheduledTransferListOptions options);

    /**
     * Updates a scheduled ACH transfer.
     *
     * @param id                   scheduled ACH transfer id
     * @param achScheduledTransfer scheduled ACH transfer
     * @return the updated scheduled ACH transfer
     */
    public abstract AccessorResponse<AchScheduledTransfer> update(String id, AchScheduledTransfer achScheduledTransfer);
}
