/*
 * Records calls to the credit report accessor and its two children, which the constructor sets as
 * anonymous subclasses. All three log through one record method into the same calls list. Each
 * entry is the call text, " @" and the current operation name. record returns the call text
 * unchanged, and that text becomes the id of the report or score factor returned. For example,
 * get("R1") logs "get R1 @op" for an operation named op and returns a report whose id is "get R1".
 * Settings, subscribe and unsubscribe return an empty CreditReportSettings.
 */
package com.mx.welbelio.credit_report;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportSettingsBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.ScoreFactorBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReport;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportScoreFactor;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's credit report accessors, with score factors and settings set as children, recording
 * each call as "operation args" with the context's operation name.
 */
public class RecordingCreditReports extends CreditReportBaseAccessor {
    /**
     * Shared by the parent and both children, so it holds their calls in the order they arrived.
     */
    public final List<String> calls = new ArrayList<>();

    public RecordingCreditReports() {
        // The anonymous children call the outer record, so their entries land in the parent's
        // list. The "factors." and "settings." prefixes tell them apart from parent calls.
        setScoreFactors(new ScoreFactorBaseAccessor() {
            @Override
            public AccessorResponse<CreditReportScoreFactor> get(String reportId, String factorId) {
                // The factor's id is the logged call text, for example "factors.get R1 F1".
                return respond(factor(record("factors.get " + reportId + " " + factorId)));
            }

            @Override
            public AccessorResponse<MdxList<CreditReportScoreFactor>> list(String reportId) {
                MdxList<CreditReportScoreFactor> factors = new MdxList<>();
                // The single listed factor has the call text as its id, so a test can see which
                // report id the list was for.
                factors.add(factor(record("factors.list " + reportId)));
                return respond(factors);
            }
        });
        setSettings(new CreditReportSettingsBaseAccessor() {
            @Override
            public AccessorResponse<CreditReportSettings> get() {
                // The call text is discarded here, as settings carry no id.
                record("settings.get");
                return respond(new CreditReportSettings());
            }
        });
    }

    /**
     * Unlike the ACH recorders, no list-operation marker is added and the context is not kept. The
     * cast throws if the current context is not a gateway one.
     */
    private String record(String call) {
        calls.add(call + " @" + ((GatewayRequestContext) RequestContext.current()).getOp());
        return call;
    }

    private static <T> AccessorResponse<T> respond(T result) {
        return new AccessorResponse<T>().withResult(result);
    }

    private static CreditReportScoreFactor factor(String id) {
        CreditReportScoreFactor factor = new CreditReportScoreFactor();
        factor.setId(id);
        return factor;
    }

    private static CreditReport report(String id) {
        CreditReport report = new CreditReport();
        report.setId(id);
        return report;
    }

    @Override
    public AccessorResponse<CreditReport> get(String reportId) {
        // Returns a report whose id is the call text, not the reportId on its own.
        return respond(report(record("get " + reportId)));
    }

    @Override
    public AccessorResponse<MdxList<CreditReport>> list() {
        MdxList<CreditReport> reports = new MdxList<>();
        // The listed report's id is "list", matching the logged call.
        reports.add(report(record("list")));
        return respond(reports);
    }

    @Override
    public AccessorResponse<CreditReportSettings> subscribe() {
        record("subscribe");
        return respond(new CreditReportSettings());
    }

    @Override
    public AccessorResponse<CreditReportSettings> unsubscribe() {
        record("unsubscribe");
        return respond(new CreditReportSettings());
    }
}
