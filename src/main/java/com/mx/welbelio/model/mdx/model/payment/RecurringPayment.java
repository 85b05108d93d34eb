package com.mx.welbelio.model.mdx.model.payment;

import lombok.Data;

/**
 * A payment that repeats at a frequency.
 */
@Data
public class RecurringPayment {
    private String id;
}
