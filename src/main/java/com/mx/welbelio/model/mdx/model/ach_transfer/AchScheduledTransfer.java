package com.mx.welbelio.model.mdx.model.ach_transfer;

import lombok.Data;

/**
 * A scheduled ACH transfer.
 */
@Data
public class AchScheduledTransfer {
    private String id;
}
