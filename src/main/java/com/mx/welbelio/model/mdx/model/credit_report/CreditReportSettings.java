package com.mx.welbelio.model.mdx.model.credit_report;

import lombok.Data;

/**
 * The user's credit report monitoring settings.
 */
@Data
public class CreditReportSettings {
}
