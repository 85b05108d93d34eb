/*
 * Checks the address, challenge question, email and phone remote gateways. Each is built over the
 * matching sub-gateway of one ProfileGateway whose base holds a ProfileAccessor. Setup registers
 * the broker under CLIENT, wires in the accessor, builds all four gateways, and registers a
 * RequestContext with session "session-1". Each recorder keeps only the last call it saw, in a
 * Seen, so assertReached runs right after each operation it checks. Addresses, challenge questions
 * and emails go through their typed requesters. Phones are sent as hand-built MessageRequests
 * through a RemoteRequester, which checks the operation name, id parameter and body directly.
 */
package com.mx.welbelio.gateway.remote.profile;

import static com.mx.welbelio.profile.RecordingProfiles.address;
import static com.mx.welbelio.profile.RecordingProfiles.email;
import static com.mx.welbelio.profile.RecordingProfiles.phone;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.profile.RemoteAddressAccessor;
import com.mx.welbelio.gateway.accessor.remote.profile.RemoteChallengeQuestionAccessor;
import com.mx.welbelio.gateway.accessor.remote.profile.RemoteEmailAccessor;
import com.mx.welbelio.gateway.api.profile.AddressGateway;
import com.mx.welbelio.gateway.api.profile.ChallengeQuestionGateway;
import com.mx.welbelio.gateway.api.profile.EmailGateway;
import com.mx.welbelio.gateway.api.profile.PhoneGateway;
import com.mx.welbelio.gateway.api.profile.ProfileGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.AddressBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ChallengeQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.EmailBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.PhoneBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions;
import com.mx.welbelio.model.mdx.model.profile.Phone;
import com.mx.welbelio.profile.RecordingProfiles.AddressAccessor;
import com.mx.welbelio.profile.RecordingProfiles.ChallengeQuestionAccessor;
import com.mx.welbelio.profile.RecordingProfiles.EmailAccessor;
import com.mx.welbelio.profile.RecordingProfiles.PhoneAccessor;
import com.mx.welbelio.profile.RecordingProfiles.ProfileAccessor;
import com.mx.welbelio.profile.RecordingProfiles.Seen;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each profile remote service, served over the stand-in broker, answers its requester.
 */
class RemoteProfileGatewaysTest {
    private static final String CLIENT = "remote-profile-test";

    private final ProfileAccessor profiles = new ProfileAccessor(null);
    private final BaseAccessor base = new BaseAccessor();
    /**
     * The sub-gateways are built without a base accessor of their own and handed to the profile
     * builder, which also takes base.
     */
    private final ProfileGateway gateway = ProfileGateway.builder().baseAccessor(base)
            .addresses(AddressGateway.builder().build())
            .challengeQuestions(ChallengeQuestionGateway.builder().build())
            .emails(EmailGateway.builder().build())
            .phones(PhoneGateway.builder().build())
            .build();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        base.setProfiles(profiles);
        // Challenge questions configure only update and list, the two operations their test calls;
        // the other three services configure all five.
        new RemoteAddressGateway(CLIENT, gateway.addresses(), configured("get", "update", "list", "delete", "create"));
        new RemoteChallengeQuestionGateway(CLIENT, gateway.challengeQuestions(), configured("update", "list"));
        new RemoteEmailGateway(CLIENT, gateway.emails(), configured("get", "update", "list", "delete", "create"));
        new RemotePhoneGateway(CLIENT, gateway.phones(), configured("get", "update", "list", "delete", "create"));
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    /** The accessor ran the operation with arguments equal to these, in the requester's session. */
    private static void assertReached(Seen seen, String op, Object... args) {
        // seen holds only the latest call, so each check must come right after the call it refers
        // to.
        assertEquals(op, seen.op);
        // Arrays.asList keeps the argument order; with no arguments it is empty, as for list.
        assertEquals(Arrays.asList(args), seen.args);
        // Shows that the requester's session crossed the broker to the accessor.
        assertEquals("session-1", seen.context.getSession());
    }

    @Test
    void theAddressServiceAnswersTheAddressRequester() {
        RemoteAddressAccessor requester = new RemoteAddressAccessor();
        AddressAccessor accessor = (AddressAccessor) profiles.addresses();

        // get returns the address built from the same id.
        assertEquals(address("A1"), requester.get("A1").getResult());
        assertReached(accessor.seen, "get", "A1");
        assertEquals(address("A2"), requester.update("A1", address("A2")).getResult());
        assertReached(accessor.seen, "update", "A1", address("A2"));
        // No assertReached follows list, so only its returned body is checked.
        assertEquals(List.of(address("A")), requester.list().getResult());
        // delete returns null for addresses, whereas for emails and phones it returns the body
        // that was sent.
        assertNull(requester.delete("A1").getResult());
        assertReached(accessor.seen, "delete", "A1");
        assertEquals(address("N"), requester.create(address("N")).getResult());
        assertReached(accessor.seen, "create", address("N"));
    }

    @Test
    void theChallengeQuestionServiceAnswersItsRequester() {
        RemoteChallengeQuestionAccessor requester = new RemoteChallengeQuestionAccessor();
        ChallengeQuestionAccessor accessor = (ChallengeQuestionAccessor) profiles.challengeQuestions();

        // A fresh ChallengeQuestions is sent and compared by equality, both in the result and in
        // the recorded arguments.
        assertEquals(new ChallengeQuestions(), requester.update(new ChallengeQuestions()).getResult());
        assertReached(accessor.seen, "update", new ChallengeQuestions());
        assertEquals(new ChallengeQuestions(), requester.list().getResult());
        assertReached(accessor.seen, "list");
    }

    @Test
    void theEmailServiceAnswersTheEmailRequester() {
        RemoteEmailAccessor requester = new RemoteEmailAccessor();
        EmailAccessor accessor = (EmailAccessor) profiles.emails();

        assertEquals(email("E1"), requester.get("E1").getResult());
        assertReached(accessor.seen, "get", "E1");
        assertEquals(email("E2"), requester.update("E1", email("E2")).getResult());
        assertReached(accessor.seen, "update", "E1", email("E2"));
        assertEquals(List.of(email("E")), requester.list().getResult());
        // Email delete takes an id and a body and returns that body.
        assertEquals(email("E2"), requester.delete("E1", email("E2")).getResult());
        assertReached(accessor.seen, "delete", "E1", email("E2"));
        assertEquals(email("N"), requester.create(email("N")).getResult());
        assertReached(accessor.seen, "create", email("N"));
    }

    private static MessageResponse send(String op, String id, Phone body) {
        // The request is built by hand: empty headers, an "id" parameter only when id is non-null,
        // the operation name, and a body that may be null.
        MessageParameters parameters = new MessageParameters();
        if (id != null) {
            parameters.put("id", id);
        }
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(parameters);
        request.setOperation(op);
        request.setBody(body);
        // The anonymous subclass fixes PhoneBaseAccessor as the requester's type argument, and the
        // request is sent under CLIENT.
        MessageResponse response = new RemoteRequester<PhoneBaseAccessor>() { }.executeRequest(CLIENT, request);
        // Every send must succeed, so a refused or failed operation fails the test here, before
        // the body is read.
        assertEquals(MessageStatus.SUCCESS, response.getStatus());
        return response;
    }

    @Test
    void thePhoneServiceAnswersRequestsOnItsChannel() {
        PhoneAccessor accessor = (PhoneAccessor) profiles.phones();

        // get sends no body; the id travels as the "id" parameter.
        assertEquals(phone("P1"), send("get", "P1", null).getBodyAs(Phone.class));
        assertReached(accessor.seen, "get", "P1");
        assertEquals(phone("P2"), send("update", "P1", phone("P2")).getBodyAs(Phone.class));
        assertReached(accessor.seen, "update", "P1", phone("P2"));
        // The list body is read as an MdxList of Phone through ParameterizedTypeImpl and then
        // compared with a plain List.
        List<Phone> phones = send("list", null, null).getBodyAs(new ParameterizedTypeImpl(MdxList.class, Phone.class));
        assertEquals(List.of(phone("P")), phones);
        assertEquals(phone("P2"), send("delete", "P1", phone("P2")).getBodyAs(Phone.class));
        assertReached(accessor.seen, "delete", "P1", phone("P2"));
        // create sends no id, so the parameters stay empty.
        assertEquals(phone("N"), send("create", null, phone("N")).getBodyAs(Phone.class));
        assertReached(accessor.seen, "create", phone("N"));
    }

    @Test
    void eachProfileServiceRefusesOrServesEachOperationByItsOwnEntry() {
        // In this file the supplier returns the recorder's last seen context rather than a call
        // count.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<AddressBaseAccessor>() {
        }, configurations -> new RemoteAddressGateway(CLIENT, gateway.addresses(), configurations),
                () -> ((AddressAccessor) profiles.addresses()).seen.context);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<ChallengeQuestionBaseAccessor>() {
        }, configurations -> new RemoteChallengeQuestionGateway(CLIENT, gateway.challengeQuestions(), configurations),
                () -> ((ChallengeQuestionAccessor) profiles.challengeQuestions()).seen.context);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<EmailBaseAccessor>() {
        }, configurations -> new RemoteEmailGateway(CLIENT, gateway.emails(), configurations),
                () -> ((EmailAccessor) profiles.emails()).seen.context);
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<PhoneBaseAccessor>() {
        }, configurations -> new RemotePhoneGateway(CLIENT, gateway.phones(), configurations),
                () -> ((PhoneAccessor) profiles.phones()).seen.context);
    }
}
