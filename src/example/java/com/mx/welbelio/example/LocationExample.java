package com.mx.welbelio.example;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.accessor.remote.location.RemoteLocationAccessor;
import com.mx.welbelio.gateway.api.location.LocationGateway;
import com.mx.welbelio.gateway.remote.location.RemoteLocationGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;
import com.mx.welbelio.stubs.InProcessMessageBroker;

/**
 * What a caller of the library does: supplies a location accessor, serves a location gateway over
 * it on the message broker, and calls that service remotely.
 */
public class LocationExample {
    /**
     * The caller's part: locations kept in memory.
     */
    public static class InMemoryLocations extends LocationBaseAccessor {
        private final MdxList<Location> locations = new MdxList<>();

        public InMemoryLocations(AccessorConfiguration configuration) {
            super(configuration);
            for (String id : new String[] {"LOC-1", "LOC-2"}) {
                Location location = new Location();
                location.setId(id);
                locations.add(location);
            }
        }

        @Override
        public AccessorResponse<Location> get(String id) {
            return new AccessorResponse<Location>()
                    .withResult(locations.stream().filter(l -> l.getId().equals(id)).findFirst().orElse(null));
        }

        @Override
        public AccessorResponse<MdxList<Location>> search(LocationSearch locationSearch) {
            return new AccessorResponse<MdxList<Location>>().withResult(locations);
        }
    }

    public static void main(String[] args) {
        String clientId = "example";
        MessageBroker.register(clientId, new InProcessMessageBroker());

        AccessorConfiguration configuration = new AccessorConfiguration();
        configuration.setClientId(clientId);
        BaseAccessor baseAccessor = new BaseAccessor(configuration);
        baseAccessor.setLocations(new InMemoryLocations(configuration));
        LocationGateway gateway = LocationGateway.builder().clientId(clientId).baseAccessor(baseAccessor).build();

        ObjectMap configurations = new ObjectMap();
        configurations.createMap("get");
        configurations.createMap("search");
        new RemoteLocationGateway(clientId, gateway, configurations);

        RequestContext.builder().clientId(clientId).session("session-1").build().register();
        RemoteLocationAccessor locations = new RemoteLocationAccessor();
        System.out.println("get LOC-2: " + locations.get("LOC-2").getResult());
        System.out.println("search: " + locations.search(new LocationSearch()).getResult());
    }
}
