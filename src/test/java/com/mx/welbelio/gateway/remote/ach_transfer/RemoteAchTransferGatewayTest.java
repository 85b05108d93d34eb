/*
 * Checks that the ACH transfer services, built on an in-process broker under one client, answer
 * calls from the remote accessor and its sub-accessors by reaching the matching recording accessor
 * in AchTransferAccessors. serve registers the broker, builds the five services over the gateway
 * that AchTransferAccessors supplies, and registers a request context with a session. The tests
 * then call through the requester and compare the results with the call strings each recording
 * accessor kept. The last test hands each service to a shared helper that rebuilds it with varied
 * configurations.
 */
package com.mx.welbelio.gateway.remote.ach_transfer;

import static com.mx.welbelio.ach_transfer.RecordingAchAccounts.account;
import static com.mx.welbelio.ach_transfer.RecordingAchScheduledTransfers.scheduled;
import static com.mx.welbelio.ach_transfer.RecordingAchTransfers.transfer;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.ach_transfer.AchTransferAccessors;
import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.ach_transfer.RemoteAchTransferAccessor;
import com.mx.welbelio.gateway.api.ach_transfer.AchTransferGateway;
import com.mx.welbelio.gateway.remote.ach_transfer.ach_scheduled_transfer.RemoteAchScheduledTransferGateway;
import com.mx.welbelio.gateway.remote.ach_transfer.ach_scheduled_transfer.RemoteFrequencyGateway;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchAccountBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.AchScheduledTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AccountListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchAccountListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchScheduledTransferListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchTransferListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.FrequencyListOptions;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteAchTransferGatewayTest {
    /**
     * Client id under which the broker, the services and the request context are all registered,
     * so requests from requester find the services built in serve.
     */
    private static final String CLIENT = "remote-ach-transfer-test";

    /**
     * Holds the recording accessors; the tests read their calls, lastContext and lastOptions
     * fields to see what crossed the broker.
     */
    private final AchTransferAccessors accessors = new AchTransferAccessors();
    /**
     * Client side: each call is sent as a message rather than made on the gateway directly, with
     * sub-accessors for accounts, ACH accounts and scheduled transfers.
     */
    private final RemoteAchTransferAccessor requester = new RemoteAchTransferAccessor();
    /**
     * One gateway object is shared by every service below, each built over the part of it that
     * service serves.
     */
    private final AchTransferGateway gateway = accessors.gateway();

    @BeforeEach
    void serve() {
        // Registered first, so the requests in each test travel through this in-process broker
        // under CLIENT.
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // The services are not kept in fields; building them is what lets the requests below be
        // answered. The names passed to configured are the operations each test sends to that
        // service.
        new RemoteAchTransferGateway(CLIENT, gateway, configured("get", "update", "list", "create", "cancel"));
        new RemoteAccountGateway(CLIENT, gateway.accounts(), configured("list"));
        new RemoteAchAccountGateway(CLIENT, gateway.achAccounts(), configured("get", "update", "list", "delete", "create"));
        new RemoteAchScheduledTransferGateway(CLIENT, gateway.scheduled(), configured("get", "update", "list", "create", "cancel"));
        new RemoteFrequencyGateway(CLIENT, gateway.scheduled().frequencies(), configured("list"));
        // The session set here is what the transfer test reads back from lastContext, showing the
        // context crosses the broker with the request.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        // Clears the context registered in serve so it does not carry into the next test.
        RequestContext.clear();
    }

    @Test
    void achTransferServiceAnswersItsRemoteAccessor() {
        assertEquals("T1", requester.get("T1").getResult().getId());
        assertEquals("T1", requester.update("T1", transfer("T1")).getResult().getId());
        assertEquals(List.of(transfer("T1")), requester.list(new AchTransferListOptions()).getResult());
        // The recorded "create null" shows the null id arrived unchanged, and "new" is the id the
        // recording accessor hands back.
        assertEquals("new", requester.create(transfer(null)).getResult().getId());
        assertNull(requester.cancel("T1").getResult());

        // One entry per call, in the order the requester sent them, so an extra, missing or
        // reordered call fails here.
        assertEquals(List.of("get T1 @get", "update T1 T1 @update", "list AchTransferListOptions() @list*",
                "create null @create", "cancel T1 @cancel"), accessors.transfers.calls);
        assertEquals("session-1", accessors.transfers.lastContext.getSession());
    }

    @Test
    void accountServiceAnswersItsRemoteAccessor() {
        List<Account> found = requester.accounts().list(new AccountListOptions()).getResult();

        assertEquals("ACC1", found.get(0).getId());
        // Checks the body was read back as Account itself, not as a map or some other type.
        assertEquals(Account.class, found.get(0).getClass());
        assertEquals(new AccountListOptions(), accessors.accounts.lastOptions);
    }

    @Test
    void achAccountServiceAnswersItsRemoteAccessor() {
        assertEquals("A1", requester.achAccounts().get("A1").getResult().getId());
        assertEquals("A1", requester.achAccounts().update("A1", account("A1")).getResult().getId());
        assertEquals(List.of(account("A1")), requester.achAccounts().list(new AchAccountListOptions()).getResult());
        assertNull(requester.achAccounts().delete("A1").getResult());
        assertEquals("new", requester.achAccounts().create(account(null)).getResult().getId());

        assertEquals(List.of("get A1 @get", "update A1 A1 @update", "list AchAccountListOptions() @list*",
                "delete A1 @delete", "create null @create"), accessors.achAccounts.calls);
    }

    @Test
    void scheduledTransferServiceAnswersItsRemoteAccessor() {
        assertEquals("S1", requester.scheduled().get("S1").getResult().getId());
        assertEquals("S1", requester.scheduled().update("S1", scheduled("S1")).getResult().getId());
        assertEquals(List.of(scheduled("S1")),
                requester.scheduled().list(new AchScheduledTransferListOptions()).getResult());
        assertEquals("new", requester.scheduled().create(scheduled(null)).getResult().getId());
        assertNull(requester.scheduled().cancel("S1").getResult());

        assertEquals(List.of("get S1 @get", "update S1 S1 @update", "list AchScheduledTransferListOptions() @list*",
                "create null @create", "cancel S1 @cancel"), accessors.scheduled.calls);
    }

    @Test
    void frequencyServiceAnswersAListRequestOnItsChannel() {
        // Builds the request by hand and sends it through a bare RemoteRequester typed on
        // FrequencyBaseAccessor instead of through requester.
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(new MessageParameters());
        request.setOperation("list");
        request.setBody(new FrequencyListOptions());

        // The empty anonymous body keeps FrequencyBaseAccessor readable at runtime as a type
        // argument; the refusal checks below build their requesters the same way.
        MessageResponse response = new RemoteRequester<FrequencyBaseAccessor>() {}.executeRequest(CLIENT, request);

        assertEquals(MessageStatus.SUCCESS, response.getStatus());
        // The body is read as an MdxList of Frequency, so found.get(0) is a Frequency, and its id
        // MONTHLY is the one the frequencies accessor supplied.
        MdxList<Frequency> found = response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Frequency.class));
        assertEquals("MONTHLY", found.get(0).getId());
        assertEquals(new FrequencyListOptions(), accessors.frequencies.lastOptions);
    }

    @Test
    void eachAchTransferServiceRefusesOrServesEachOperationByItsOwnEntry() {
        // For each service the helper gets the client, a requester, a factory that builds the
        // service over a given configurations map, and a value read from the recording accessor.
        // The transfer, ACH account and scheduled services are probed by call count, while the
        // account and frequency services are probed by lastContext.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<AchTransferBaseAccessor>() {
        }, configurations -> new RemoteAchTransferGateway(CLIENT, gateway, configurations),
                () -> accessors.transfers.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<AccountBaseAccessor>() {
        }, configurations -> new RemoteAccountGateway(CLIENT, gateway.accounts(), configurations),
                () -> accessors.accounts.lastContext);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<AchAccountBaseAccessor>() {
        }, configurations -> new RemoteAchAccountGateway(CLIENT, gateway.achAccounts(), configurations),
                () -> accessors.achAccounts.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<AchScheduledTransferBaseAccessor>() {
        }, configurations -> new RemoteAchScheduledTransferGateway(CLIENT, gateway.scheduled(), configurations),
                () -> accessors.scheduled.calls.size());
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<FrequencyBaseAccessor>() {
        }, configurations -> new RemoteFrequencyGateway(CLIENT, gateway.scheduled().frequencies(), configurations),
                () -> accessors.frequencies.lastContext);
    }
}
