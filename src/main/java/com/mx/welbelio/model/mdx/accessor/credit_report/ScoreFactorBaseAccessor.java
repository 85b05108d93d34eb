package com.mx.welbelio.model.mdx.accessor.credit_report;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportScoreFactor;

/**
 * Credit report score factor operations, implemented by the library's caller.
 */
public abstract class ScoreFactorBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public ScoreFactorBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public ScoreFactorBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets a score factor of a credit report.
     *
     * @param reportId report id
     * @param factorId score factor id
     * @return the score factor
     */
    public abstract AccessorResponse<CreditReportScoreFactor> get(String reportId, String factorId);

    /**
     * Lists the score factors of a credit report.
     *
     * @param reportId report id
     * @return the score factors
     */
    public abstract AccessorResponse<MdxList<CreditReportScoreFactor>> list(String reportId);
}
