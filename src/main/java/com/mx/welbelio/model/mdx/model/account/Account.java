/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for this field.
 */
package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * An account.
 */
@Data
public class Account {
    private String id;
}
