/*
 * Checks the remote deposit proxies against RecordingRemoteDeposits, which counts builds and
 * records each call as the operation name followed by its argument. The prototype must build one
 * accessor per call. The singleton must forward all five operations, in order, to the one accessor
 * it built.
 */
package com.mx.welbelio.gateway.accessor.proxy.remote_deposit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.model.remote_deposit.RemoteDeposit;
import com.mx.welbelio.remote_deposit.RecordingRemoteDeposits;

import java.util.List;

import org.junit.jupiter.api.Test;

class RemoteDepositBaseAccessorProxyTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void thePrototypeBuildsANewAccessorForEachCall() {
        RemoteDepositBaseAccessorProxyPrototype proxy = new RemoteDepositBaseAccessorProxyPrototype(configuration, RecordingRemoteDeposits.class);
        // Snapshot of the shared static build counter.
        int before = RecordingRemoteDeposits.BUILT.get();

        // The result id "get D1" is the operation name plus its argument, as the recording
        // accessor reports them.
        assertEquals("get D1", proxy.get("D1").getResult().getId());
        proxy.limits();

        // get and limits each built one accessor: snapshot plus 2.
        assertEquals(before + 2, RecordingRemoteDeposits.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theSingletonKeepsOneAccessor() {
        RemoteDepositBaseAccessorProxySingleton proxy = new RemoteDepositBaseAccessorProxySingleton(configuration, RecordingRemoteDeposits.class);
        RecordingRemoteDeposits built = (RecordingRemoteDeposits) proxy.build();

        RemoteDeposit deposit = new RemoteDeposit();
        // The id "d" is how the deposit appears in the recorded call, "create d".
        deposit.setId("d");
        proxy.accounts();
        proxy.create(deposit);
        proxy.get("D1");
        proxy.limits();
        proxy.list();

        assertSame(built, proxy.build());
        // The five operations appear in call order on the single built instance.
        assertEquals(List.of("accounts", "create d", "get D1", "limits", "list"), built.calls);
    }
}
