package com.mx.welbelio.model.mdx.model.transfer.options;

import lombok.Data;

/**
 * Options of a recurring transfer list.
 */
@Data
public class RecurringTransferListOptions {
}
