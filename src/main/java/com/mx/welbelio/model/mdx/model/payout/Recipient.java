package com.mx.welbelio.model.mdx.model.payout;

import lombok.Data;

/**
 * A payout recipient.
 */
@Data
public class Recipient {
    private String id;
}
