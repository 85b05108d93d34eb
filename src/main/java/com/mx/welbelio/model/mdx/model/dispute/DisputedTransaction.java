package com.mx.welbelio.model.mdx.model.dispute;

import lombok.Data;

/**
 * A transaction disputed within a dispute.
 */
@Data
public class DisputedTransaction {
    private String id;
}
