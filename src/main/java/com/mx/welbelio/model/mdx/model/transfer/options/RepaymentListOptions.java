package com.mx.welbelio.model.mdx.model.transfer.options;

import lombok.Data;

/**
 * Options of a repayment list.
 */
@Data
public class RepaymentListOptions {
}
