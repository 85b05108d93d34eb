package com.mx.welbelio.model.mdx.accessor.credit_report;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportSettings;

/**
 * Credit report settings operations, implemented by the library's caller.
 */
public abstract class CreditReportSettingsBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public CreditReportSettingsBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public CreditReportSettingsBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the credit report settings.
     *
     * @return the settings
     */
    public abstract AccessorResponse<CreditReportSettings> get();
}
