package com.mx.welbelio.model.mdx.model.transfer;

import lombok.Data;

/**
 * A schedule that transfers funds between two accounts at a frequency.
 */
@Data
public class RecurringTransfer {
    private String id;
}
