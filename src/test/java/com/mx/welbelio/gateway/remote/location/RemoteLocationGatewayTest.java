/*
 * Checks that the location service, built on an in-process broker, passes get and search from the
 * remote accessor to a recording accessor, together with the caller's context. The configuration
 * entries for get and search are added after the service is built, and the later tests remove or
 * change them to show how an entry controls whether an operation answers. The remote accessor
 * turns a refused response into a thrown MessageError that carries the status.
 */
package com.mx.welbelio.gateway.remote.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mx.welbelio.RecordingLocations;
import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.location.RemoteLocationAccessor;
import com.mx.welbelio.gateway.api.location.LocationGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteLocationGatewayTest {
    private static final String CLIENT = "remote-location-test";

    private final RecordingLocations accessor = new RecordingLocations(null);
    /**
     * Shared with the service, so a change made in a test takes effect on the next request.
     */
    private final ObjectMap configurations = new ObjectMap();
    private final RemoteLocationAccessor requester = new RemoteLocationAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        BaseAccessor base = new BaseAccessor();
        base.setLocations(accessor);
        new RemoteLocationGateway(CLIENT, LocationGateway.builder().baseAccessor(base).build(), configurations);
        configurations.createMap("get");
        configurations.createMap("search");
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void getAndSearchCrossTheBrokerToTheCallersAccessor() {
        assertEquals("L7", requester.get("L7").getResult().getId());
        // lastId and lastContext show that the id, and the context registered in serve with its
        // session, reached the accessor.
        assertEquals("L7", accessor.lastId);
        assertEquals(CLIENT, accessor.lastContext.getClientId());
        assertEquals("session-1", accessor.lastContext.getSession());

        List<Location> found = requester.search(new LocationSearch()).getResult();
        assertEquals(List.of(RecordingLocations.location("A"), RecordingLocations.location("B")), found);
        assertEquals(Location.class, found.get(0).getClass());
        // The search body arrived equal to the one sent, and the two locations came back as
        // Location objects.
        assertEquals(new LocationSearch(), accessor.lastSearch);
    }

    @Test
    void anOperationWithoutAConfigurationEntryHasNoResponder() {
        // Without its entry, get has no responder, and the error surfaces as a MessageError with
        // that status.
        configurations.remove("get");

        MessageError error = assertThrows(MessageError.class, () -> requester.get("L7"));
        assertEquals(MessageStatus.NO_RESPONDER, error.getStatus());
    }

    @Test
    void aRequestWithoutASessionIsRefusedUnlessTheEntrySaysOtherwise() {
        // A context with no session. The get entry created in serve has no requireSession key, so
        // the request is refused.
        RequestContext.builder().clientId(CLIENT).build().register();

        MessageError error = assertThrows(MessageError.class, () -> requester.get("L7"));
        assertEquals(MessageStatus.UNAUTHORIZED, error.getStatus());

        // Setting requireSession to false on the get entry lets the same sessionless request
        // succeed.
        configurations.getMap("get").put("requireSession", false);
        assertEquals("L7", requester.get("L7").getResult().getId());
    }
}
