package com.mx.welbelio.model.mdx.model.payout;

import lombok.Data;

/**
 * A payout method of a recipient.
 */
@Data
public class PayoutMethod {
    private String id;
}
