/*
 * Lombok's @Data generates accessors, equals, hashCode and toString from the name field.
 */
package com.mx.welbelio.model.mdx.model.payment;

import lombok.Data;

/**
 * A merchant.
 */
@Data
public class Merchant {
    private String name;
}
