/*
 * Checks that each operation of the profile gateway and its five child gateways reaches the
 * matching accessor under one ProfileAccessor. After each call, the test inspects that accessor's
 * last Seen record through assertReached. The record holds the operation name, the exact argument
 * objects, and the request context the gateway built for the call: its operation, client id,
 * parent and current gateway, and model. The child gateways hold no accessor of their own. The
 * tests reach the child accessors by casting what the profile accessor returns.
 */
package com.mx.welbelio.gateway.api.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.profile.Address;
import com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions;
import com.mx.welbelio.model.mdx.model.profile.Email;
import com.mx.welbelio.model.mdx.model.profile.NewPassword;
import com.mx.welbelio.model.mdx.model.profile.NewUserName;
import com.mx.welbelio.model.mdx.model.profile.Password;
import com.mx.welbelio.model.mdx.model.profile.Phone;
import com.mx.welbelio.model.mdx.model.profile.Profile;
import com.mx.welbelio.model.mdx.model.profile.SecurityQuestions;
import com.mx.welbelio.model.mdx.model.profile.UserName;
import com.mx.welbelio.profile.RecordingProfiles;
import com.mx.welbelio.profile.RecordingProfiles.AddressAccessor;
import com.mx.welbelio.profile.RecordingProfiles.ChallengeQuestionAccessor;
import com.mx.welbelio.profile.RecordingProfiles.EmailAccessor;
import com.mx.welbelio.profile.RecordingProfiles.PhoneAccessor;
import com.mx.welbelio.profile.RecordingProfiles.ProfileAccessor;
import com.mx.welbelio.profile.RecordingProfiles.SecurityQuestionAccessor;
import com.mx.welbelio.profile.RecordingProfiles.Seen;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The profile gateway and its child gateways, joined as a caller joins them: one base accessor,
 * set on the profile gateway only, whose profile accessor holds the child accessors.
 */
class ProfileGatewayTest {
    /**
     * The only accessor set up directly; the child accessors checked below are read from it, for
     * example profiles.addresses().
     */
    private final ProfileAccessor profiles = new ProfileAccessor(null);
    private final ProfileGateway gateway;

    ProfileGatewayTest() {
        BaseAccessor base = new BaseAccessor();
        base.setProfiles(profiles);
        // The client id given here is the one checked on the context after the last profile call.
        gateway = ProfileGateway.builder().clientId("profile-client").baseAccessor(base)
                .addresses(AddressGateway.builder().build())
                .challengeQuestions(ChallengeQuestionGateway.builder().build())
                .securityQuestions(SecurityQuestionGateway.builder().build())
                .emails(EmailGateway.builder().build())
                .phones(PhoneGateway.builder().build())
                .build();
    }

    /** The accessor ran the operation, under that operation's name, with these very arguments. */
    private static void assertReached(Seen seen, String op, Object... args) {
        assertEquals(op, seen.op);
        // The name is checked twice: once as the accessor recorded it, once as the context the
        // gateway built reported it.
        assertEquals(op, seen.context.getOp());
        // The length is checked before the loop, so extra or missing arguments fail; a call with
        // no arguments passes on length alone.
        assertEquals(args.length, seen.args.size());
        for (int i = 0; i < args.length; i++) {
            // Compared by identity, so a gateway that passes a copy or a rebuilt object fails even
            // when it is equal.
            assertSame(args[i], seen.args.get(i));
        }
    }

    @Test
    void profileOperationsReachTheProfileAccessor() {
        UserName userName = new UserName();
        // The update of a user name yields a null result, while the call is still recorded.
        assertNull(gateway.updateUserName(userName).getResult());
        assertReached(profiles.seen, "updateUserName", userName);
        Password password = new Password();
        assertEquals(1, gateway.updatePassword(password).getResult().size());
        assertReached(profiles.seen, "updatePassword", password);
        Challenge challenge = new Challenge();
        // The result is a list whose first element is the very challenge passed in.
        assertSame(challenge, gateway.updatePasswordResume("C1", challenge).getResult().get(0));
        assertReached(profiles.seen, "updatePasswordResume", "C1", challenge);
        NewUserName newUserName = new NewUserName();
        assertSame(newUserName, gateway.updateUserNameWithMFA(newUserName).getResult());
        assertReached(profiles.seen, "updateUserNameWithMFA", newUserName);
        NewPassword newPassword = new NewPassword();
        assertSame(newPassword, gateway.updatePasswordWithMFA(newPassword).getResult());
        assertReached(profiles.seen, "updatePasswordWithMFA", newPassword);
        assertNotNull(gateway.get().getResult());
        assertReached(profiles.seen, "get");
        Profile profile = new Profile();
        assertSame(profile, gateway.update(profile).getResult());
        assertReached(profiles.seen, "update", profile);
        // The client id set on the profile gateway's builder reaches the context of a profile
        // call.
        assertEquals("profile-client", profiles.seen.context.getClientId());
    }

    @Test
    void addressOperationsReachTheAddressAccessorUnderTheProfileGateway() {
        AddressAccessor accessor = (AddressAccessor) profiles.addresses();
        AddressGateway addresses = gateway.addresses();
        assertEquals("A1", addresses.get("A1").getResult().getId());
        assertReached(accessor.seen, "get", "A1");
        // For a child call, the context's gateway is the parent profile gateway, while the current
        // gateway is the child.
        assertSame(gateway, accessor.seen.context.getGateway());
        assertSame(addresses, accessor.seen.context.getCurrentGateway());
        Address address = RecordingProfiles.address("A1");
        assertSame(address, addresses.update("A1", address).getResult());
        assertReached(accessor.seen, "update", "A1", address);
        // A freshly made address is compared with equals, so this relies on Address equality, not
        // identity.
        assertEquals(List.of(RecordingProfiles.address("A")), addresses.list().getResult());
        assertReached(accessor.seen, "list");
        assertNull(addresses.delete("A1").getResult());
        assertReached(accessor.seen, "delete", "A1");
        // The context also names the model class of the child gateway; here it is read after a
        // delete.
        assertEquals(Address.class, accessor.seen.context.getModel());
        assertSame(address, addresses.create(address).getResult());
        assertReached(accessor.seen, "create", address);
    }

    @Test
    void challengeQuestionOperationsReachTheChallengeQuestionAccessor() {
        ChallengeQuestionAccessor accessor = (ChallengeQuestionAccessor) profiles.challengeQuestions();
        ChallengeQuestions questions = new ChallengeQuestions();
        assertSame(questions, gateway.challengeQuestions().update(questions).getResult());
        assertReached(accessor.seen, "update", questions);
        assertNotNull(gateway.challengeQuestions().list().getResult());
        assertReached(accessor.seen, "list");
    }

    @Test
    void securityQuestionOperationsReachTheSecurityQuestionAccessor() {
        SecurityQuestionAccessor accessor = (SecurityQuestionAccessor) profiles.securityQuestions();
        SecurityQuestions questions = new SecurityQuestions();
        assertSame(questions, gateway.securityQuestions().update(questions).getResult());
        assertReached(accessor.seen, "update", questions);
        assertNotNull(gateway.securityQuestions().list().getResult());
        assertReached(accessor.seen, "list");
    }

    @Test
    void emailOperationsReachTheEmailAccessor() {
        EmailAccessor accessor = (EmailAccessor) profiles.emails();
        EmailGateway emails = gateway.emails();
        assertEquals("E1", emails.get("E1").getResult().getId());
        assertReached(accessor.seen, "get", "E1");
        Email email = RecordingProfiles.email("E1");
        assertSame(email, emails.update("E1", email).getResult());
        assertReached(accessor.seen, "update", "E1", email);
        assertEquals(List.of(RecordingProfiles.email("E")), emails.list().getResult());
        assertReached(accessor.seen, "list");
        // Unlike an address delete, which takes only an id and yields null, an email delete takes
        // the id and the email and returns that same email.
        assertSame(email, emails.delete("E1", email).getResult());
        assertReached(accessor.seen, "delete", "E1", email);
        assertSame(email, emails.create(email).getResult());
        assertReached(accessor.seen, "create", email);
    }

    @Test
    void phoneOperationsReachThePhoneAccessor() {
        PhoneAccessor accessor = (PhoneAccessor) profiles.phones();
        PhoneGateway phones = gateway.phones();
        assertEquals("P1", phones.get("P1").getResult().getId());
        assertReached(accessor.seen, "get", "P1");
        Phone phone = RecordingProfiles.phone("P1");
        assertSame(phone, phones.update("P1", phone).getResult());
        assertReached(accessor.seen, "update", "P1", phone);
        assertEquals(List.of(RecordingProfiles.phone("P")), phones.list().getResult());
        assertReached(accessor.seen, "list");
        assertSame(phone, phones.delete("P1", phone).getResult());
        assertReached(accessor.seen, "delete", "P1", phone);
        assertSame(phone, phones.create(phone).getResult());
        assertReached(accessor.seen, "create", phone);
    }

    @Test
    void theDescriptionListsEachChildGatewayWithItsOperations() {
        ObjectMap children = gateway.describe().getMap("gateways");

        // Copying the key set into a list makes the check order-sensitive: the children must
        // appear in the order the builder added them.
        assertEquals(List.of("addresses", "challengeQuestions", "securityQuestions", "emails", "phones"),
                List.copyOf(children.keySet()));
        // The operations come out alphabetically; the security-question gateway offers only list
        // and update.
        assertEquals(List.of("create", "delete", "get", "list", "update"), children.getMap("phones").get("operations"));
        assertEquals(List.of("list", "update"), children.getMap("securityQuestions").get("operations"));
    }
}
