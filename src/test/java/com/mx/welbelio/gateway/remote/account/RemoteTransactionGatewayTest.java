/*
 * Starts a remote transaction service for one client on an in-process broker, then sends it
 * requests through a RemoteRequester, as a remote caller would. Before each test, the static CALLS
 * list is emptied, the broker is registered, the service is built on a recording base accessor
 * with entries for recent, list and search, and a context with a session is registered. The first
 * test checks statuses, bodies and the recorded accessor calls. The second test runs each
 * operation through ServiceRefusals without a session, without its entry, and with requireSession
 * off.
 */
package com.mx.welbelio.gateway.remote.account;

import static com.mx.welbelio.account.RecordingAccounts.CALLS;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.account.RecordingAccounts;
import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.api.account.TransactionGateway;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Transaction;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.TransactionsPage;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteTransactionGatewayTest {
    private static final String CLIENT = "remote-transaction-test";

    /**
     * The empty anonymous subclass records TransactionBaseAccessor as a type argument of its
     * superclass, which, unlike on a plain instance, stays readable at runtime.
     */
    private final RemoteRequester<TransactionBaseAccessor> requester = new RemoteRequester<TransactionBaseAccessor>() { };

    @BeforeEach
    void serve() {
        // CALLS is static and shared by every test, so it is emptied before each one.
        CALLS.clear();
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // The service is not stored; requests below reach it through the broker registered for
        // CLIENT just above.
        new RemoteTransactionGateway(CLIENT, TransactionGateway.builder().baseAccessor(RecordingAccounts.base()).build(),
                configured("recent", "list", "search"));
        // A context with a session is registered so that the operations, whose entries do not turn
        // off requireSession, are served.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void recentListAndSearchAnswerRequestsOnTheTransactionChannel() {
        MessageResponse recent = send("recent", null);
        assertEquals(MessageStatus.SUCCESS, recent.getStatus());
        // The generic type MdxList of Transaction is built explicitly so the response body is read
        // as a list of transactions, not as a raw list.
        List<Transaction> found = recent.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Transaction.class));
        assertEquals(List.of(RecordingAccounts.transaction("t1")), found);

        assertEquals(MessageStatus.SUCCESS, send("list", new TransactionListOptions()).getStatus());
        assertEquals(new TransactionsPage(), send("search", new TransactionSearchRequest()).getBodyAs(TransactionsPage.class));

        // Every entry carries the account id "a1" from the message parameters, which shows the
        // parameter reached the accessor next to the body.
        assertEquals(List.of("recent: recent[a1]", "list: list[a1, TransactionListOptions()]",
                "search: search[a1, TransactionSearchRequest()]"), CALLS);
    }

    private MessageResponse send(String operation, Object body) {
        MessageParameters parameters = new MessageParameters();
        // The same account id is sent with every operation.
        parameters.put("accountId", "a1");
        MessageRequest request = new MessageRequest();
        request.setOperation(operation);
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(parameters);
        request.setBody(body);
        return requester.executeRequest(CLIENT, request);
    }

    @Test
    void eachTransactionOperationIsRefusedOrServedByItsOwnEntry() {
        // Each run builds a new gateway on the configurations it is handed; the size of CALLS
        // grows with each call that reaches the accessor, so it serves as the measure of whether
        // one did.
        assertEachOperationReadsItsOwnEntry(CLIENT, requester, configurations -> new RemoteTransactionGateway(CLIENT,
                TransactionGateway.builder().baseAccessor(RecordingAccounts.base()).build(), configurations), CALLS::size);
    }
}
