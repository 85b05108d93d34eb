package com.mx.welbelio.model.mdx.model.transfer;

import lombok.Data;

/**
 * A pre-defined amount for a transfer.
 */
@Data
public class TransferAmountOption {
}
