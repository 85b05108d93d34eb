package com.mx.welbelio.model.mdx.model.ach_transfer;

import lombok.Data;

/**
 * An ACH transfer.
 */
@Data
public class AchTransfer {
    private String id;
}
