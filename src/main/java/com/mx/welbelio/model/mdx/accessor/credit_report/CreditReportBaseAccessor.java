package com.mx.welbelio.model.mdx.accessor.credit_report;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReport;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportSettings;

import lombok.Setter;

/**
 * Credit report operations, implemented by the library's caller; holds the score factor and
 * settings accessors, as the program sets them.
 */
@Setter
public abstract class CreditReportBaseAccessor extends Accessor {
    private ScoreFactorBaseAccessor scoreFactors;
    private CreditReportSettingsBaseAccessor settings;

    /**
     * Creates an accessor with no configuration yet.
     */
    public CreditReportBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public CreditReportBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets a credit report.
     *
     * @param reportId report id
     * @return the credit report
     */
    public abstract AccessorResponse<CreditReport> get(String reportId);

    /**
     * Lists the credit reports.
     *
     * @return the credit reports
     */
    public abstract AccessorResponse<MdxList<CreditReport>> list();

    /**
     * Subscribes to credit report monitoring.
     *
     * @return the resulting settings
     */
    public abstract AccessorResponse<CreditReportSettings> subscribe();

    /**
     * Unsubscribes from credit report monitoring.
     *
     * @return the resulting settings
     */
    public abstract AccessorResponse<CreditReportSettings> unsubscribe();

    /**
     * Gets the score factor accessor.
     *
     * @return the score factor accessor
     */
    public ScoreFactorBaseAccessor scoreFactors() {
        return scoreFactors;
    }

    /**
     * Gets the credit report settings accessor.
     *
     * @return the settings accessor
     */
    public CreditReportSettingsBaseAccessor settings() {
        return settings;
    }
}
