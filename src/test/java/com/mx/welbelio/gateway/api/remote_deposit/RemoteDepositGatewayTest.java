/*
 * Checks that each of the five remote deposit operations on the gateway reaches the deposits
 * accessor set on a base accessor. The test compares returned values with the recorded calls, each
 * of which ends with "@" and the operation's name.
 */
package com.mx.welbelio.gateway.api.remote_deposit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.remote_deposit.RemoteDeposit;
import com.mx.welbelio.remote_deposit.RecordingRemoteDeposits;

import java.util.List;

import org.junit.jupiter.api.Test;

class RemoteDepositGatewayTest {
    @Test
    void everyDepositOperationReachesTheAccessor() {
        RecordingRemoteDeposits accessor = new RecordingRemoteDeposits(null);
        BaseAccessor base = new BaseAccessor();
        base.setRemoteDeposits(accessor);
        RemoteDepositGateway gateway = RemoteDepositGateway.builder().baseAccessor(base).build();
        RemoteDeposit deposit = new RemoteDeposit();
        deposit.setId("d");

        assertEquals(1, gateway.accounts().getResult().size());
        // The returned id echoes the recorded call, which includes the body's id "d".
        assertEquals("create d", gateway.create(deposit).getResult().getId());
        assertEquals("get D1", gateway.get("D1").getResult().getId());
        // Only the recorded call is checked for limits, not its result.
        gateway.limits();
        assertEquals("list", gateway.list().getResult().get(0).getId());

        assertEquals(List.of("accounts @accounts", "create d @create", "get D1 @get", "limits @limits", "list @list"), accessor.calls);
    }
}
