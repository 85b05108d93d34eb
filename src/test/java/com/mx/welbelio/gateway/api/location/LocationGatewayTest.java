/*
 * Checks that LocationGateway reaches a RecordingLocations accessor, and what context that
 * accessor sees. With a registered caller, the caller's client id is used and the caller is
 * current again afterwards. With no caller, the gateway's own client id is used and no context
 * stays current. Behaviors passed to the builder run in list order before the accessor and can
 * change the call's parameters.
 */
package com.mx.welbelio.gateway.api.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.RecordingLocations;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.behavior.Behavior;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LocationGatewayTest {
    /**
     * The recorder keeps the last id, search and context it received, and each test reads them
     * after its calls.
     */
    private final RecordingLocations accessor = new RecordingLocations(null);

    /**
     * Each call builds a new BaseAccessor around the shared recorder. A null behaviors list means
     * the gateway runs with no behaviors.
     */
    private LocationGateway gateway(List<Behavior> behaviors) {
        BaseAccessor base = new BaseAccessor();
        base.setLocations(accessor);
        return LocationGateway.builder().clientId("gateway-client").baseAccessor(base).behaviors(behaviors).build();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void getAndSearchReachTheAccessorAndRestoreTheCallersContext() {
        RequestContext caller = RequestContext.builder().clientId("caller").session("s").build();
        caller.register();
        LocationGateway gateway = gateway(null);

        // The recorder answers get with a location whose id is the one it received.
        assertEquals("L1", gateway.get("L1").getResult().getId());
        assertEquals("L1", accessor.lastId);
        assertEquals("get", accessor.lastContext.getOp());
        assertEquals("caller", accessor.lastContext.getClientId());
        assertSame(caller, RequestContext.current());

        LocationSearch search = new LocationSearch();
        // The recorder answers every search with two locations.
        assertEquals(2, gateway.search(search).getResult().size());
        assertSame(search, accessor.lastSearch);
        // A search call is marked as a list operation in the context.
        assertEquals(true, accessor.lastContext.isListOp());
        assertSame(caller, RequestContext.current());
    }

    @Test
    void withoutACallerContextTheGatewaysClientIsUsedAndNothingStaysCurrent() {
        gateway(null).get("L1");

        // With no registered caller, the context the accessor sees takes the gateway's client id,
        // "gateway-client".
        assertEquals("gateway-client", accessor.lastContext.getClientId());
        // No context remains current afterwards, so the gateway's own context is removed once the
        // call ends.
        assertNull(RequestContext.current());
    }

    @Test
    void behaviorsRunAheadOfTheAccessorInOrder() {
        List<String> seen = new ArrayList<>();
        // A behavior receives the model, the context and a continuation. Calling next.get() passes
        // control to the next behavior, and after the last one, to the accessor.
        Behavior first = (model, context, next) -> {
            seen.add("first " + context.getOp() + " " + context.getParams().get("id"));
            return next.get();
        };
        Behavior second = (model, context, next) -> {
            // This changes the "id" parameter before the accessor runs, so the accessor sees
            // "changed" instead of "L1".
            context.getParams().put("id", "changed");
            seen.add("second");
            return next.get();
        };

        // The result id is "changed" and first saw "get L1", so first ran before second and both
        // ran before the accessor.
        assertEquals("changed", gateway(List.of(first, second)).get("L1").getResult().getId());
        assertEquals(List.of("first get L1", "second"), seen);
    }
}
