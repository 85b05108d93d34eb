/*
 * Checks that the ACH transfer gateway and its child gateways each reach their own recording
 * accessor. All of those accessors come from one AchTransferAccessors instance, which also builds
 * the gateway. A caller RequestContext is registered before each test and cleared after it. The
 * tests check the recorded calls and the context each accessor saw: its client id, operation, list
 * flag, root gateway and current gateway. They also check that the caller is current again after
 * each gateway call. Recorded calls read "operation arguments @op", and only the list entries end
 * in an asterisk.
 */
package com.mx.welbelio.gateway.api.ach_transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static com.mx.welbelio.ach_transfer.RecordingAchAccounts.account;
import static com.mx.welbelio.ach_transfer.RecordingAchScheduledTransfers.scheduled;
import static com.mx.welbelio.ach_transfer.RecordingAchTransfers.transfer;

import com.mx.welbelio.ach_transfer.AchTransferAccessors;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.api.ach_transfer.ach_scheduled_transfer.AchScheduledTransferGateway;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AccountListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchAccountListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchScheduledTransferListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchTransferListOptions;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.FrequencyListOptions;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AchTransferGatewayTest {
    private final AchTransferAccessors accessors = new AchTransferAccessors();
    /**
     * The gateway comes from the same accessors object whose recorders the tests inspect, so its
     * calls land in those recorders.
     */
    private final AchTransferGateway gateway = accessors.gateway();
    /**
     * The caller has client id "caller" and a session. Registering it makes it the current context
     * for gateway calls.
     */
    private final RequestContext caller = RequestContext.builder().clientId("caller").session("s").build();

    @BeforeEach
    void registerCaller() {
        // The caller is registered again before every test because the previous test cleared it in
        // clearContext.
        caller.register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void achTransferOperationsReachTheAccessor() {
        assertEquals("T1", gateway.get("T1").getResult().getId());
        assertEquals("T1", gateway.update("T1", transfer("T1")).getResult().getId());
        assertEquals(List.of(transfer("T1")), gateway.list(new AchTransferListOptions()).getResult());
        // create is given a transfer with a null id, and the recorder answers with id "new".
        assertEquals("new", gateway.create(transfer(null)).getResult().getId());
        // cancel answers with a null result.
        assertNull(gateway.cancel("T1").getResult());

        assertEquals(List.of("get T1 @get", "update T1 T1 @update", "list AchTransferListOptions() @list*",
                "create null @create", "cancel T1 @cancel"), accessors.transfers.calls);
        // The accessor's context carries the registered caller's client id.
        assertEquals("caller", accessors.transfers.lastContext.getClientId());
        // After the calls, the original caller object is current again, so the gateway does not
        // leave its own context in place.
        assertSame(caller, RequestContext.current());
    }

    @Test
    void accountListReachesTheAccessorThroughTheChildGateway() {
        AccountListOptions options = new AccountListOptions();

        assertEquals("ACC1", gateway.accounts().list(options).getResult().get(0).getId());
        // The options object reaches the accessor unchanged, as the same instance.
        assertSame(options, accessors.accounts.lastOptions);
        assertEquals("list", accessors.accounts.lastContext.getOp());
        // The context's gateway is the root transfer gateway, while the current gateway is the
        // child that handled the call.
        assertSame(gateway, accessors.accounts.lastContext.getGateway());
        // gateway.accounts() must return the same child instance each time for this identity check
        // to hold.
        assertSame(gateway.accounts(), accessors.accounts.lastContext.getCurrentGateway());
        assertSame(caller, RequestContext.current());
    }

    @Test
    void achAccountOperationsReachTheAccessorThroughTheChildGateway() {
        AchAccountGateway achAccounts = gateway.achAccounts();

        assertEquals("A1", achAccounts.get("A1").getResult().getId());
        assertEquals("A1", achAccounts.update("A1", account("A1")).getResult().getId());
        assertEquals(List.of(account("A1")), achAccounts.list(new AchAccountListOptions()).getResult());
        // delete answers with a null result.
        assertNull(achAccounts.delete("A1").getResult());
        assertEquals("new", achAccounts.create(account(null)).getResult().getId());

        assertEquals(List.of("get A1 @get", "update A1 A1 @update", "list AchAccountListOptions() @list*",
                "delete A1 @delete", "create null @create"), accessors.achAccounts.calls);
        // A call through a child gateway still records the root gateway as the context's gateway.
        assertSame(gateway, accessors.achAccounts.lastContext.getGateway());
    }

    @Test
    void scheduledTransferOperationsReachTheAccessorThroughTheChildGateway() {
        AchScheduledTransferGateway scheduled = gateway.scheduled();

        assertEquals("S1", scheduled.get("S1").getResult().getId());
        assertEquals("S1", scheduled.update("S1", scheduled("S1")).getResult().getId());
        assertEquals(List.of(scheduled("S1")), scheduled.list(new AchScheduledTransferListOptions()).getResult());
        assertEquals("new", scheduled.create(scheduled(null)).getResult().getId());
        assertNull(scheduled.cancel("S1").getResult());

        assertEquals(List.of("get S1 @get", "update S1 S1 @update", "list AchScheduledTransferListOptions() @list*",
                "create null @create", "cancel S1 @cancel"), accessors.scheduled.calls);
        assertSame(gateway, accessors.scheduled.lastContext.getGateway());
    }

    @Test
    void frequencyListReachesTheAccessorThroughTwoChildGateways() {
        FrequencyListOptions options = new FrequencyListOptions();

        // The call passes through two child levels, scheduled and then frequencies, before it
        // reaches the frequency accessor.
        assertEquals("MONTHLY", gateway.scheduled().frequencies().list(options).getResult().get(0).getId());
        assertSame(options, accessors.frequencies.lastOptions);
        // A list operation sets the context's list flag.
        assertEquals(true, accessors.frequencies.lastContext.isListOp());
        assertSame(gateway, accessors.frequencies.lastContext.getGateway());
    }

    @Test
    void describeNestsTheChildGatewaysThatAreSet() {
        // The achAccounts child is left unset, and both set children are built with no-argument
        // constructors.
        AchTransferGateway withoutAchAccounts = AchTransferGateway.builder()
                .accounts(new AccountGateway())
                .scheduled(new AchScheduledTransferGateway())
                .build();

        ObjectMap gateways = withoutAchAccounts.describe().getMap("gateways");

        // Only the set children appear, in the order accounts then scheduled.
        // List.copyOf(keySet()) keeps that iteration order for the comparison.
        assertEquals(List.of("accounts", "scheduled"), List.copyOf(gateways.keySet()));
        assertEquals(AccountGateway.class.getName(), gateways.getMap("accounts").get("class"));
        // Each child's entry records its class name and its operations, and AccountGateway lists
        // only "list".
        assertEquals(List.of("list"), gateways.getMap("accounts").get("operations"));
        // The scheduled child was built with no children of its own, so its "gateways" entry is an
        // empty ObjectMap.
        assertEquals(new ObjectMap(), gateways.getMap("scheduled").getMap("gateways"));
    }
}
