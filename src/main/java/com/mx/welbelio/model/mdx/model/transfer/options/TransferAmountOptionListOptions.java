package com.mx.welbelio.model.mdx.model.transfer.options;

import lombok.Data;

/**
 * Options of a transfer amount option list.
 */
@Data
public class TransferAmountOptionListOptions {
}
