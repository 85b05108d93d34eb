package com.mx.welbelio.model.mdx.model.account.alerts;

import lombok.Data;

/**
 * An alert of an account.
 */
@Data
public class AccountAlert {
    private String id;
}
