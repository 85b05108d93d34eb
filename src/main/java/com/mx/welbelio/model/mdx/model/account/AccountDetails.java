package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * Detailed information of an account.
 */
@Data
public class AccountDetails {
    private String id;
}
