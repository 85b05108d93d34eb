package com.mx.welbelio.model.mdx.model.transfer.options;

import lombok.Data;

/**
 * Options of a transfer list.
 */
@Data
public class TransferListOptions {
}
