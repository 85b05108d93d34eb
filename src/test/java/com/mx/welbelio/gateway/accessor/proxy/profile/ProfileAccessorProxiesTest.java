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

import java.util.List;

import org.junit.jupiter.api.Test;

class ProfileAccessorProxiesTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void theSecurityQuestionPrototypeBuildsANewAccessorForEachCall() {
        SecurityQuestionBaseAccessorProxyPrototype proxy =
                new SecurityQuestionBaseAccessorProxyPrototype(configuration, SecurityQuestionAccessor.class);
        int before = SecurityQuestionAccessor.BUILT.get();

        SecurityQuestions questions = new SecurityQuestions();
        assertSame(questions, proxy.update(questions).getResult());
        proxy.list();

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
        assertEquals("list", built.seen.op);
        assertSame(configuration, built.getConfiguration());
    }

    @Test
    void theProfileSingletonKeepsOneAccessorAndItsChildren() {
        ProfileBaseAccessorProxySingleton proxy = new ProfileBaseAccessorProxySingleton(configuration, ProfileAccessor.class);
        ProfileAccessor built = (ProfileAccessor) proxy.build();
        assertSame(configuration, built.getConfiguration());

        Challenge challenge = new Challenge();
        proxy.updatePasswordResume("C1", challenge);
        assertEquals(List.of("C1", challenge), built.seen.args);
        proxy.updateUserName(new UserName());
        assertEquals("updateUserName", built.seen.op);
        proxy.updatePassword(new Password());
        assertEquals("updatePassword", built.seen.op);
        proxy.updateUserNameWithMFA(new NewUserName());
        assertEquals("updateUserNameWithMFA", built.seen.op);
        proxy.updatePasswordWithMFA(new NewPassword());
        assertEquals("updatePasswordWithMFA", built.seen.op);
        proxy.get();
        assertEquals("get", built.seen.op);
        proxy.update(new Profile());
        assertEquals("update", built.seen.op);

        assertSame(built.addresses(), proxy.addresses());
        assertSame(built.challengeQuestions(), proxy.challengeQuestions());
        assertSame(built.securityQuestions(), proxy.securityQuestions());
        assertSame(built.emails(), proxy.emails());
        assertSame(built.phones(), proxy.phones());
        assertSame(built, proxy.build());

        AddressAccessor own = new AddressAccessor();
        proxy.setAddresses(own);
        assertSame(own, proxy.addresses());
    }
}
