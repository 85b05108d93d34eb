package com.mx.welbelio.model.mdx.model.cross_account_transfer;

import lombok.Data;

/**
 * A transfer between accounts.
 */
@Data
public class CrossAccountTransfer {
    private String id;
}
