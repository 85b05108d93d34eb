package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * A reason that a stop payment may give.
 */
@Data
public class StopPaymentReason {
}
