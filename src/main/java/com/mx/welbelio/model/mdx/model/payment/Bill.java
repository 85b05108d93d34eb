/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for this field.
 */
package com.mx.welbelio.model.mdx.model.payment;

import lombok.Data;

/**
 * A bill.
 */
@Data
public class Bill {
    private String id;
}
