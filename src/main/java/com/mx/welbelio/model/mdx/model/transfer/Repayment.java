package com.mx.welbelio.model.mdx.model.transfer;

import lombok.Data;

/**
 * A repayment option for a transfer.
 */
@Data
public class Repayment {
}
