package com.mx.welbelio.model.mdx.model.cross_account_transfer;

import lombok.Data;

/**
 * An account that cross account transfers may go to.
 */
@Data
public class DestinationAccount {
    private String id;
}
