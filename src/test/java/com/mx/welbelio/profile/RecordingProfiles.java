package com.mx.welbelio.profile;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.profile.AddressBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ChallengeQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.EmailBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.PhoneBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ProfileBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.SecurityQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's profile accessors, each recording the last call that reaches it.
 */
public final class RecordingProfiles {
    private RecordingProfiles() {
    }

    /** The last call: the method, its arguments, and the context it ran in. */
    public static class Seen {
        /**
         * Name given by the override, e.g. "update", not the gateway op; null until the first
         * call.
         */
        public String op;
        /**
         * Arguments in declared order, e.g. [id, address] for AddressAccessor.update.
         */
        public List<Object> args;
        /**
         * Null when the current context is not a GatewayRequestContext, including when none is
         * set.
         */
        public GatewayRequestContext context;

        <T> AccessorResponse<T> answer(T result, String op, Object... args) {
            this.op = op;
            // A fixed-size view over the varargs array; a call with no arguments gives an empty
            // list.
            this.args = Arrays.asList(args);
            RequestContext current = RequestContext.current();
            // The instanceof check lets calls made without a gateway run; they store a null
            // context instead of failing.
            this.context = current instanceof GatewayRequestContext ? (GatewayRequestContext) current : null;
            return new AccessorResponse<T>().withResult(result);
        }
    }

    public static Address address(String id) {
        Address address = new Address();
        address.setId(id);
        return address;
    }

    public static Email email(String id) {
        Email email = new Email();
        email.setId(id);
        return email;
    }

    public static Phone phone(String id) {
        Phone phone = new Phone();
        phone.setId(id);
        return phone;
    }

    /**
     * Builds a one-item MdxList for the canned list answers.
     */
    private static <T> MdxList<T> listOf(T item) {
        MdxList<T> list = new MdxList<>();
        list.add(item);
        return list;
    }

    /** Profile accessor whose child accessors are recording ones of its own. */
    public static class ProfileAccessor extends ProfileBaseAccessor {
        /**
         * Counts ProfileAccessor builds only; the children built inside do not change it.
         */
        public static final AtomicInteger BUILT = new AtomicInteger();
        public final Seen seen = new Seen();

        public ProfileAccessor(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
            // Only SecurityQuestionAccessor takes the configuration and counts its builds, while
            // the other four use no-argument constructors. One ProfileAccessor therefore raises
            // ProfileAccessor.BUILT and SecurityQuestionAccessor.BUILT by one each.
            setAddresses(new AddressAccessor());
            setChallengeQuestions(new ChallengeQuestionAccessor());
            setSecurityQuestions(new SecurityQuestionAccessor(configuration));
            setEmails(new EmailAccessor());
            setPhones(new PhoneAccessor());
        }

        @Override
        public AccessorResponse<Void> updateUserName(UserName userName) {
            return seen.answer(null, "updateUserName", userName);
        }

        @Override
        public AccessorResponse<MdxList<Challenge>> updatePassword(Password password) {
            // Answers with a list holding one fresh Challenge.
            return seen.answer(listOf(new Challenge()), "updatePassword", password);
        }

        @Override
        public AccessorResponse<MdxList<Challenge>> updatePasswordResume(String challengeId, Challenge challenge) {
            // Echoes the incoming challenge inside a one-item list; seen.args holds the id, then
            // the challenge.
            return seen.answer(listOf(challenge), "updatePasswordResume", challengeId, challenge);
        }

        @Override
        public AccessorResponse<NewUserName> updateUserNameWithMFA(NewUserName userName) {
            // Echoes the argument as the result, as does updatePasswordWithMFA.
            return seen.answer(userName, "updateUserNameWithMFA", userName);
        }

        @Override
        public AccessorResponse<NewPassword> updatePasswordWithMFA(NewPassword password) {
            return seen.answer(password, "updatePasswordWithMFA", password);
        }

        @Override
        public AccessorResponse<Profile> get() {
            // Fresh empty Profile; seen.args becomes an empty list.
            return seen.answer(new Profile(), "get");
        }

        @Override
        public AccessorResponse<Profile> update(Profile profile) {
            return seen.answer(profile, "update", profile);
        }
    }

    public static class AddressAccessor extends AddressBaseAccessor {
        public final Seen seen = new Seen();

        @Override
        public AccessorResponse<Address> get(String id) {
            // Answers a new Address with the requested id, while update and create echo their
            // argument.
            return seen.answer(address(id), "get", id);
        }

        @Override
        public AccessorResponse<Address> update(String id, Address address) {
            return seen.answer(address, "update", id, address);
        }

        @Override
        public AccessorResponse<MdxList<Address>> list() {
            // Canned one-item list with address id "A".
            return seen.answer(listOf(address("A")), "list");
        }

        @Override
        public AccessorResponse<Void> delete(String id) {
            // Void result: answer gets null.
            return seen.answer(null, "delete", id);
        }

        @Override
        public AccessorResponse<Address> create(Address address) {
            return seen.answer(address, "create", address);
        }
    }

    public static class ChallengeQuestionAccessor extends ChallengeQuestionBaseAccessor {
        public final Seen seen = new Seen();

        @Override
        public AccessorResponse<ChallengeQuestions> update(ChallengeQuestions challengeQuestions) {
            // Echoes the argument as the result.
            return seen.answer(challengeQuestions, "update", challengeQuestions);
        }

        @Override
        public AccessorResponse<ChallengeQuestions> list() {
            // A fresh ChallengeQuestions on each call.
            return seen.answer(new ChallengeQuestions(), "list");
        }
    }

    public static class SecurityQuestionAccessor extends SecurityQuestionBaseAccessor {
        /**
         * Counts constructions, including those made by ProfileAccessor's constructor.
         */
        public static final AtomicInteger BUILT = new AtomicInteger();
        public final Seen seen = new Seen();

        public SecurityQuestionAccessor(AccessorConfiguration configuration) {
            super(configuration);
            BUILT.incrementAndGet();
        }

        @Override
        public AccessorResponse<SecurityQuestions> update(SecurityQuestions securityQuestions) {
            return seen.answer(securityQuestions, "update", securityQuestions);
        }

        @Override
        public AccessorResponse<SecurityQuestions> list() {
            // A fresh SecurityQuestions on each call.
            return seen.answer(new SecurityQuestions(), "list");
        }
    }

    public static class EmailAccessor extends EmailBaseAccessor {
        public final Seen seen = new Seen();

        @Override
        public AccessorResponse<Email> get(String id) {
            // Answers a new Email carrying only the requested id.
            return seen.answer(email(id), "get", id);
        }

        @Override
        public AccessorResponse<Email> update(String id, Email email) {
            return seen.answer(email, "update", id, email);
        }

        @Override
        public AccessorResponse<MdxList<Email>> list() {
            // Canned one-item list with email id "E".
            return seen.answer(listOf(email("E")), "list");
        }

        @Override
        public AccessorResponse<Email> delete(String id, Email email) {
            // Delete takes a body and echoes it; seen.args holds the id, then the email.
            return seen.answer(email, "delete", id, email);
        }

        @Override
        public AccessorResponse<Email> create(Email email) {
            return seen.answer(email, "create", email);
        }
    }

    public static class PhoneAccessor extends PhoneBaseAccessor {
        public final Seen seen = new Seen();

        @Override
        public AccessorResponse<Phone> get(String id) {
            // Answers a new Phone carrying only the requested id.
            return seen.answer(phone(id), "get", id);
        }

        @Override
        public AccessorResponse<Phone> update(String id, Phone phone) {
            return seen.answer(phone, "update", id, phone);
        }

        @Override
        public AccessorResponse<MdxList<Phone>> list() {
            // Canned one-item list with phone id "P".
            return seen.answer(listOf(phone("P")), "list");
        }

        @Override
        public AccessorResponse<Phone> delete(String id, Phone phone) {
            // Like email delete, this echoes the body; seen.args holds the id, then the phone.
            return seen.answer(phone, "delete", id, phone);
        }

        @Override
        public AccessorResponse<Phone> create(Phone phone) {
            return seen.answer(phone, "create", phone);
        }
    }
}
