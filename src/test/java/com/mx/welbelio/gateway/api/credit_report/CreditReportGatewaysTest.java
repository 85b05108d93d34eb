/*
 * Checks that the credit report, score factor and settings gateways reach one
 * RecordingCreditReports accessor, which is installed on a shared BaseAccessor in the constructor.
 * The accessor records each call as "name arguments @op" and answers with ids that echo the call
 * text.
 */
package com.mx.welbelio.gateway.api.credit_report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.credit_report.RecordingCreditReports;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;

import java.util.List;

import org.junit.jupiter.api.Test;

class CreditReportGatewaysTest {
    private final RecordingCreditReports accessor = new RecordingCreditReports();
    private final BaseAccessor base = new BaseAccessor();

    CreditReportGatewaysTest() {
        // Because this runs in the constructor, each per-test instance gets its own accessor and
        // recorded call list.
        base.setCreditReports(accessor);
    }

    @Test
    void creditReportOperationsReachTheAccessor() {
        CreditReportGateway gateway = CreditReportGateway.builder().baseAccessor(base).build();

        // The recorder's answer id repeats the call text, so "get R1" shows the id reached it
        // unchanged.
        assertEquals("get R1", gateway.get("R1").getResult().getId());
        assertEquals("list", gateway.list().getResult().get(0).getId());
        // subscribe and unsubscribe are checked only through the recorded calls.
        gateway.subscribe();
        gateway.unsubscribe();

        assertEquals(List.of("get R1 @get", "list @list", "subscribe @subscribe", "unsubscribe @unsubscribe"), accessor.calls);
    }

    @Test
    void scoreFactorOperationsReachTheScoreFactorAccessor() {
        ScoreFactorGateway gateway = ScoreFactorGateway.builder().baseAccessor(base).build();

        // Score factor calls are prefixed "factors." in the recorder, although they are made on
        // the same accessor object.
        assertEquals("factors.get R1 F1", gateway.get("R1", "F1").getResult().getId());
        assertEquals("factors.list R1", gateway.list("R1").getResult().get(0).getId());
        assertEquals(List.of("factors.get R1 F1 @get", "factors.list R1 @list"), accessor.calls);
    }

    @Test
    void settingsGetReachesTheSettingsAccessor() {
        CreditReportSettingsGateway.builder().baseAccessor(base).build().get();

        // Settings calls are recorded with the "settings." prefix.
        assertEquals(List.of("settings.get @get"), accessor.calls);
    }
}
