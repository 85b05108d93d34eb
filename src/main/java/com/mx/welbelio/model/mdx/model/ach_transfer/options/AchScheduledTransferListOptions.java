package com.mx.welbelio.model.mdx.model.ach_transfer.options;

import lombok.Data;

/**
 * Options of a scheduled ACH transfer list.
 */
@Data
public class AchScheduledTransferListOptions {
}
