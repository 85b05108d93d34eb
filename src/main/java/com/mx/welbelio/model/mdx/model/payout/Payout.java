/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for this field.
 */
package com.mx.welbelio.model.mdx.model.payout;

import lombok.Data;

/**
 * A payout.
 */
@Data
public class Payout {
    private String id;
}
