/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for this field.
 */
package com.mx.welbelio.model.mdx.model.dispute;

import lombok.Data;

/**
 * A dispute.
 */
@Data
public class Dispute {
    private String id;
}
