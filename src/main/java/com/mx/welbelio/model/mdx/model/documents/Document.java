/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for this field.
 */
package com.mx.welbelio.model.mdx.model.documents;

import lombok.Data;

/**
 * A document.
 */
@Data
public class Document {
    private String id;
}
