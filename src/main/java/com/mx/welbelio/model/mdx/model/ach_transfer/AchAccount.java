package com.mx.welbelio.model.mdx.model.ach_transfer;

import lombok.Data;

/**
 * An ACH account.
 */
@Data
public class AchAccount {
    private String id;
}
