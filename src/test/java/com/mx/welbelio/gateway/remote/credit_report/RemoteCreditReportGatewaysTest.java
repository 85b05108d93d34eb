/*
 * Checks that the three credit report services answer requests sent on an in-process broker and
 * pass message parameters to the right accessor methods. Each service is built in its own test
 * over one shared recording accessor. serve only registers the broker, wires the recording
 * accessor into base and registers a session context; each test then builds the single service it
 * needs. send builds a raw request from a parameter map and fails the test unless the status is
 * SUCCESS, so every call also checks status.
 */
package com.mx.welbelio.gateway.remote.credit_report;

import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.credit_report.RecordingCreditReports;
import com.mx.welbelio.gateway.api.credit_report.CreditReportGateway;
import com.mx.welbelio.gateway.api.credit_report.CreditReportSettingsGateway;
import com.mx.welbelio.gateway.api.credit_report.ScoreFactorGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportSettingsBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.ScoreFactorBaseAccessor;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReport;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportScoreFactor;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteCreditReportGatewaysTest {
    private static final String CLIENT = "remote-credit-report-test";

    /**
     * Records every call as a string in calls. The credit report, score factor and settings
     * services all land here, told apart by the "factors." and "settings." prefixes.
     */
    private final RecordingCreditReports accessor = new RecordingCreditReports();
    /**
     * Each test builds its gateway from this base, so all of them reach the same recording
     * accessor.
     */
    private final BaseAccessor base = new BaseAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        base.setCreditReports(accessor);
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    private static MessageResponse send(RemoteRequester<?> requester, String operation, Map<String, String> parameters) {
        MessageParameters messageParameters = new MessageParameters();
        // Each map entry becomes a message parameter; an empty map sends none, as list, subscribe,
        // unsubscribe and settings get do.
        messageParameters.putAll(parameters);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation(operation);
        MessageResponse response = requester.executeRequest(CLIENT, request);
        // Asserted here rather than in each test, so a refused or failed call fails at the send
        // that caused it.
        assertEquals(MessageStatus.SUCCESS, response.getStatus());
        return response;
    }

    @Test
    void theCreditReportServiceAnswersEachOperation() {
        new RemoteCreditReportGateway(CLIENT, CreditReportGateway.builder().baseAccessor(base).build(),
                configured("get", "list", "subscribe", "unsubscribe"));
        RemoteRequester<CreditReportBaseAccessor> requester = new RemoteRequester<CreditReportBaseAccessor>() {};

        // The id "get R1" comes from the recording accessor, so it shows the reportId parameter
        // arrived as R1.
        assertEquals("get R1", send(requester, "get", Map.of("reportId", "R1")).getBodyAs(CreditReport.class).getId());
        send(requester, "list", Map.of());
        send(requester, "subscribe", Map.of());
        send(requester, "unsubscribe", Map.of());

        assertEquals(List.of("get R1 @get", "list @list", "subscribe @subscribe", "unsubscribe @unsubscribe"), accessor.calls);
    }

    @Test
    void theScoreFactorServiceAnswersGetAndList() {
        new RemoteScoreFactorGateway(CLIENT, ScoreFactorGateway.builder().baseAccessor(base).build(), configured("get", "list"));
        RemoteRequester<ScoreFactorBaseAccessor> requester = new RemoteRequester<ScoreFactorBaseAccessor>() {};

        // Both parameters are needed: the recorded "factors.get R1 F1" shows that reportId and
        // factorId each reached the accessor.
        MessageResponse got = send(requester, "get", Map.of("reportId", "R1", "factorId", "F1"));
        assertEquals("factors.get R1 F1", got.getBodyAs(CreditReportScoreFactor.class).getId());
        send(requester, "list", Map.of("reportId", "R1"));

        // The "@get" and "@list" suffixes in the expected strings match the operation each request
        // carried.
        assertEquals(List.of("factors.get R1 F1 @get", "factors.list R1 @list"), accessor.calls);
    }

    @Test
    void theSettingsServiceAnswersGet() {
        new RemoteCreditReportSettingsGateway(CLIENT, CreditReportSettingsGateway.builder().baseAccessor(base).build(),
                configured("get"));

        send(new RemoteRequester<CreditReportSettingsBaseAccessor>() {}, "get", Map.of());

        assertEquals(List.of("settings.get @get"), accessor.calls);
    }

    @Test
    void eachCreditReportServiceRefusesOrServesEachOperationByItsOwnEntry() {
        // All three checks probe the same calls list by its size, since the three services share
        // one recording accessor.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<CreditReportBaseAccessor>() {
        }, configurations -> new RemoteCreditReportGateway(CLIENT,
                CreditReportGateway.builder().baseAccessor(base).build(), configurations), accessor.calls::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<ScoreFactorBaseAccessor>() {
        }, configurations -> new RemoteScoreFactorGateway(CLIENT,
                ScoreFactorGateway.builder().baseAccessor(base).build(), configurations), accessor.calls::size);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<CreditReportSettingsBaseAccessor>() {
        }, configurations -> new RemoteCreditReportSettingsGateway(CLIENT,
                CreditReportSettingsGateway.builder().baseAccessor(base).build(), configurations), accessor.calls::size);
    }
}
