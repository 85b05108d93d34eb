package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * A transaction of an account.
 */
@Data
public class Transaction {
    private String id;
}
