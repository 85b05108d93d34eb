/*
 * Wires five recording ACH accessors into one tree under a root BaseAccessor, then builds a
 * gateway over that root. The constructor hangs frequencies under scheduled transfers, and hangs
 * accounts, ACH accounts and scheduled transfers under the transfer accessor. Only then is the
 * transfer accessor placed on the root. gateway() hands the builder that root alone, and each
 * child gateway is built without an accessor of its own. Tests then read the public recording
 * fields to see which calls reached each accessor.
 */
package com.mx.welbelio.ach_transfer;

import com.mx.welbelio.gateway.api.ach_transfer.AccountGateway;
import com.mx.welbelio.gateway.api.ach_transfer.AchAccountGateway;
import com.mx.welbelio.gateway.api.ach_transfer.AchTransferGateway;
import com.mx.welbelio.gateway.api.ach_transfer.ach_scheduled_transfer.AchScheduledTransferGateway;
import com.mx.welbelio.gateway.api.ach_transfer.ach_scheduled_transfer.FrequencyGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;

/**
 * A caller's recording ACH transfer accessors, set on a root accessor as a program sets them.
 */
public class AchTransferAccessors {
    public final RecordingAchTransfers transfers = new RecordingAchTransfers();
    public final RecordingAccounts accounts = new RecordingAccounts();
    public final RecordingAchAccounts achAccounts = new RecordingAchAccounts();
    public final RecordingAchScheduledTransfers scheduled = new RecordingAchScheduledTransfers();
    public final RecordingFrequencies frequencies = new RecordingFrequencies();
    public final BaseAccessor base = new BaseAccessor();

    public AchTransferAccessors() {
        // The frequencies recorder goes on the scheduled recorder before the scheduled recorder
        // joins the transfer accessor, so the tree is complete when base receives it.
        scheduled.setFrequencies(frequencies);
        transfers.setAccounts(accounts);
        transfers.setAchAccounts(achAccounts);
        transfers.setScheduled(scheduled);
        base.setAchTransfers(transfers);
    }

    /**
     * Builds the ACH transfer gateway with all its child gateways, the accessors on the root only.
     */
    public AchTransferGateway gateway() {
        // The child gateway builders mirror the accessor tree, with scheduled holding frequencies,
        // but none of them is given an accessor.
        return AchTransferGateway.builder()
                .baseAccessor(base)
                .accounts(AccountGateway.builder().build())
                .achAccounts(AchAccountGateway.builder().build())
                .scheduled(AchScheduledTransferGateway.builder().frequencies(FrequencyGateway.builder().build()).build())
                .build();
    }
}
