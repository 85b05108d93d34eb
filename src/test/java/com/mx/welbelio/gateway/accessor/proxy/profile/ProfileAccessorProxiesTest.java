/*
 * Checks the security question proxies, both prototype and singleton, and the profile singleton.
 * The checks use recording accessors whose Seen holds the latest operation name and its arguments.
 * For the profile singleton, each operation is checked right after its call, because a later call
 * replaces what Seen holds. The profile singleton must also return the built accessor's child
 * accessors, unless a child has been set on it.
 */
package com.mx.welbelio.gateway.accessor.proxy.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.profile.NewPassword;
import com.mx.welbelio.model.mdx.model.profile.NewUserName;
import com.mx.welbelio.model.mdx.model.profile.Password;
import com.mx.welbelio.model.mdx.model.profile.Profile;
import com.mx.welbelio.model.mdx.model.profile.SecurityQuestions;
import com.mx.welbelio.model.mdx.model.profile.UserName;
import com.mx.welbelio.profile.RecordingProfiles.AddressAccessor;
import com.mx.welbelio.profile.RecordingProfiles.ProfileAccessor;
import com.mx.welbelio.profile.RecordingProfiles.SecurityQuestionAccessor;
import com.mx.welbelio.profile.RecordingProfiles.Seen;

import org.junit.jupiter.api.Test;

class ProfileAccessorProxiesTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    /** The built accessor ran the operation with these very arguments, in order. */
    private static void assertReached(Seen seen, String op, Object... args) {
        assertEquals(op, seen.op);
        // Checking the count first makes extra or missing recorded arguments fail, and it keeps
        // seen.args.get(i) from throwing before the mismatch is reported.
        assertEquals(args.length, seen.args.size());
        for (int i = 0; i < args.length; i++) {
            // The arguments are compared by identity, so an equal copy that is not the same object
            // fails.
            assertSame(args[i], seen.args.get(i));
        }
    }

    @Test
    void theSecurityQuestionPrototypeBuildsANewAccessorForEachCall() {
        SecurityQuestionBaseAccessorProxyPrototype proxy =
                new SecurityQuestionBaseAccessorProxyPrototype(configuration, SecurityQuestionAccessor.class);
        // Snapshot of the static counter shared by every SecurityQuestionAccessor.
        int before = SecurityQuestionAccessor.BUILT.get();

        SecurityQuestions questions = new SecurityQuestions();
        // update returns the very SecurityQuestions object it was passed.
        assertSame(questions, proxy.update(questions).getResult());
        proxy.list();

        // update and list each built one accessor: snapshot plus 2.
        assertEquals(before + 2, SecurityQuestionAccessor.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theSecurityQuestionSingletonKeepsOneAccessor() {
        SecurityQuestionBaseAccessorProxySingleton proxy =
                new SecurityQuestionBaseAccessorProxySingleton(configuration, SecurityQuestionAccessor.class);
        SecurityQuestionAccessor built = (SecurityQuestionAccessor) proxy.build();

        proxy.update(new SecurityQuestions());
        proxy.list();

        assertSame(built, proxy.build());
        // After update and then list, seen.op reads "list", which shows the second call reached
        // the same instance.
        assertEquals("list", built.seen.op);
        assertSame(configuration, built.getConfiguration());
    }

    @Test
    void theProfileSingletonKeepsOneAccessorAndItsChildren() {
        ProfileBaseAccessorProxySingleton proxy = new ProfileBaseAccessorProxySingleton(configuration, ProfileAccessor.class);
        ProfileAccessor built = (ProfileAccessor) proxy.build();
        // The built accessor received the configuration the proxy was constructed with.
        assertSame(configuration, built.getConfiguration());

        Challenge challenge = new Challenge();
        // Each call is checked before the next one, because Seen shows only the latest operation.
        proxy.updatePasswordResume("C1", challenge);
        assertReached(built.seen, "updatePasswordResume", "C1", challenge);
        UserName userName = new UserName();
        proxy.updateUserName(userName);
        assertReached(built.seen, "updateUserName", userName);
        Password password = new Password();
        proxy.updatePassword(password);
        assertReached(built.seen, "updatePassword", password);
        NewUserName newUserName = new NewUserName();
        proxy.updateUserNameWithMFA(newUserName);
        assertReached(built.seen, "updateUserNameWithMFA", newUserName);
        NewPassword newPassword = new NewPassword();
        proxy.updatePasswordWithMFA(newPassword);
        assertReached(built.seen, "updatePasswordWithMFA", newPassword);
        proxy.get();
        // get takes no arguments, so the recorded argument list must be empty.
        assertReached(built.seen, "get");
        Profile profile = new Profile();
        proxy.update(profile);
        assertReached(built.seen, "update", profile);

        // Each child accessor is the same object the built profile accessor returns, not a
        // separately built one.
        assertSame(built.addresses(), proxy.addresses());
        assertSame(built.challengeQuestions(), proxy.challengeQuestions());
        assertSame(built.securityQuestions(), proxy.securityQuestions());
        assertSame(built.emails(), proxy.emails());
        assertSame(built.phones(), proxy.phones());
        assertSame(built, proxy.build());

        // An address accessor that has been set replaces the built child for later addresses()
        // calls.
        AddressAccessor own = new AddressAccessor();
        proxy.setAddresses(own);
        assertSame(own, proxy.addresses());
    }
}
