package com.mx.welbelio.model.mdx.model.credit_report;

import lombok.Data;

/**
 * A factor that influenced a credit report's score.
 */
@Data
public class CreditReportScoreFactor {
    private String id;
}
