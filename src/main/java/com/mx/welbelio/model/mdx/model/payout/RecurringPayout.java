package com.mx.welbelio.model.mdx.model.payout;

import lombok.Data;

/**
 * A recurring payout.
 */
@Data
public class RecurringPayout {
    private String id;
}
