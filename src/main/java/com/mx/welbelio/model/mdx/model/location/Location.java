/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for this field.
 */
package com.mx.welbelio.model.mdx.model.location;

import lombok.Data;

/**
 * A location.
 */
@Data
public class Location {
    private String id;
}
