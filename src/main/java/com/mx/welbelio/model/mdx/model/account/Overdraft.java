package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * The overdraft settings of an account.
 */
@Data
public class Overdraft {
    private String id;
}
