package com.mx.welbelio.model.mdx.model.cross_account_transfer;

import lombok.Data;

/**
 * A recurring (scheduled) transfer between accounts.
 */
@Data
public class CrossAccountRecurringTransfer {
    private String id;
}
