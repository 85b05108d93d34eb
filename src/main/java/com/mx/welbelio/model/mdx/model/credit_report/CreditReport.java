package com.mx.welbelio.model.mdx.model.credit_report;

import lombok.Data;

/**
 * A credit report.
 */
@Data
public class CreditReport {
    private String id;
}
