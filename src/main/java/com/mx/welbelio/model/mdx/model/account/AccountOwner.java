package com.mx.welbelio.model.mdx.model.account;

import lombok.Data;

/**
 * An owner of an account.
 */
@Data
public class AccountOwner {
    private String id;
}
