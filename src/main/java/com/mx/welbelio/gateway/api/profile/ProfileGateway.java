/*
 * Exposes profile operations: reading and updating the profile, changing the user name or password
 * with or without MFA, and resuming a password change that was answered with challenges. It also
 * hands out child gateways for addresses, challenge questions, security questions, emails and
 * phones. Every operation follows one pattern. It registers a context built from the current one
 * and fills it with the operation name, model, accessor and parameters. It then runs the behavior
 * stack, whose terminating BlockBehavior calls the matching ProfileBaseAccessor method between
 * beforeAccessor and afterAccessor, and finally registers the caller's original context again.
 */
package com.mx.welbelio.gateway.api.profile;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ProfileBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.profile.NewPassword;
import com.mx.welbelio.model.mdx.model.profile.NewUserName;
import com.mx.welbelio.model.mdx.model.profile.Password;
import com.mx.welbelio.model.mdx.model.profile.Profile;
import com.mx.welbelio.model.mdx.model.profile.UserName;

import java.util.concurrent.atomic.AtomicReference;

public class ProfileGateway extends BaseMdxGateway {

    /**
     * Child gateways are taken from the builder; the no-argument and client-id constructors leave
     * them null, and describe skips any that are null.
     */
    AddressGateway addresses;
    ChallengeQuestionGateway challengeQuestions;
    SecurityQuestionGateway securityQuestions;
    EmailGateway emails;
    PhoneGateway phones;

    public ProfileGateway() {}

    /**
     * The client id given here is what getClientId supplies to any request context that arrives
     * without its own client id.
     */
    public ProfileGateway(String clientId) {
        super(clientId);
    }

    /**
     * Sets this gateway as parent every time the child is handed out. The field must have been
     * supplied through the builder, otherwise dereferencing it throws NullPointerException; the
     * other child accessors below follow the same rule.
     */
    public AddressGateway addresses() {
        this.addresses.setParent(this);
        return this.addresses;
    }

    public ChallengeQuestionGateway challengeQuestions() {
        this.challengeQuestions.setParent(this);
        return this.challengeQuestions;
    }

    public SecurityQuestionGateway securityQuestions() {
        this.securityQuestions.setParent(this);
        return this.securityQuestions;
    }

    public EmailGateway emails() {
        this.emails.setParent(this);
        return this.emails;
    }

    public PhoneGateway phones() {
        this.phones.setParent(this);
        return this.phones;
    }

  /**
   * Changes the user name without an MFA step. The accessor returns no body, so the stack is typed
   * with Void and no model class is set on the context.
   */
  public final AccessorResponse<Void> updateUserName(final UserName userName) {
    // A lambda cannot assign a local variable, so the response is carried out through this holder
    // and read after withSelfClearing returns.
    final AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
    // May be null when no context is current, which is why the finally block only re-registers a
    // non-null original.
    final RequestContext originalRequestContext = RequestContext.current();
    // A new context is built from the current one and registered in its place. The original
    // reference is kept so it can be registered again once the operation ends.
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      // The block receives the context as a RequestContext and casts it to GatewayRequestContext.
      // The outer finally runs whether or not the block throws, so the caller's context is
      // restored either way.
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        // Only a missing client id is filled in, so an id already carried by the context wins over
        // this gateway's own.
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        // Resolved once per call, so the same accessor instance is recorded on the context, passed
        // to beforeAccessor and afterAccessor, and invoked.
        final ProfileBaseAccessor accessor = getAccessor();

        // The operation name, list flag, root gateway, current gateway and accessor describe the
        // call to every behavior in the stack. listOp is false because no list comes back.
        gatewayRequestContext.setOp("updateUserName");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        // Arguments go into the context params under fixed keys. The terminating block reads them
        // back from the request it receives, not from the captured parameter, so a value a
        // behavior puts under the same key is what the accessor gets.
        gatewayRequestContext.getParams().put("userName", userName);

        // Runs last in the stack. afterAccessor sits in finally, so it follows every
        // beforeAccessor even when the accessor call throws.
        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.updateUserName(((UserName) req.getParams().get("userName")));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        // The class argument gives the response type the stack works with; the response is stored
        // so it can be returned after the context block ends.
        result.set(executeBehaviorStack(Void.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      // Restores the caller's context as the registered one; when no context was current at entry,
      // nothing is re-registered here.
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    // The holder starts as null, so this is null if the block never reached result.set.
    return result.get();

  }

  /**
   * Starts a password change that may be answered with challenges. The model is Challenge and
   * listOp is true, and the stack is typed with ModelList.ofClass(Challenge.class), so the
   * response carries an MdxList of Challenge items.
   */
  public final AccessorResponse<MdxList<Challenge>> updatePassword(final Password password) {
    final AtomicReference<AccessorResponse<MdxList<Challenge>>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(Challenge.class);
        final ProfileBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("updatePassword");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("password", password);

        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.updatePassword(((Password) req.getParams().get("password")));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(ModelList.ofClass(Challenge.class), gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * Continues a password change after a challenge. The challenge id and the answered Challenge are
   * stored under the separate keys challengeId and challenge, and are read back in that order as
   * the accessor's two arguments.
   */
  public final AccessorResponse<MdxList<Challenge>> updatePasswordResume(final String challengeId, final Challenge challenge) {
    final AtomicReference<AccessorResponse<MdxList<Challenge>>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(Challenge.class);
        final ProfileBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("updatePasswordResume");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("challengeId", challengeId);
        gatewayRequestContext.getParams().put("challenge", challenge);

        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.updatePasswordResume(((String) req.getParams().get("challengeId")), ((Challenge) req.getParams().get("challenge")));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(ModelList.ofClass(Challenge.class), gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * MFA variant of the user name change. Unlike updateUserName, the model and response type are
   * NewUserName rather than Void, so a body comes back; the param key is still userName.
   */
  public final AccessorResponse<NewUserName> updateUserNameWithMFA(final NewUserName userName) {
    final AtomicReference<AccessorResponse<NewUserName>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(NewUserName.class);
        final ProfileBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("updateUserNameWithMFA");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("userName", userName);

        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.updateUserNameWithMFA(((NewUserName) req.getParams().get("userName")));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(NewUserName.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * MFA password change with a single NewPassword result, so listOp is false, unlike
   * updatePassword, which expects a list of challenges. The param key password is shared with
   * updatePassword but holds a NewPassword here.
   */
  public final AccessorResponse<NewPassword> updatePasswordWithMFA(final NewPassword password) {
    final AtomicReference<AccessorResponse<NewPassword>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(NewPassword.class);
        final ProfileBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("updatePasswordWithMFA");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("password", password);

        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.updatePasswordWithMFA(((NewPassword) req.getParams().get("password")));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(NewPassword.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * Reads the profile. There are no arguments, so nothing is put in the params and the accessor is
   * called with none.
   */
  public final AccessorResponse<Profile> get() {
    final AtomicReference<AccessorResponse<Profile>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(Profile.class);
        final ProfileBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("get");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.get();
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(Profile.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * Sends the given profile under the key profile and returns the accessor's Profile response.
   */
  public final AccessorResponse<Profile> update(final Profile profile) {
    final AtomicReference<AccessorResponse<Profile>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(Profile.class);
        final ProfileBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("update");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("profile", profile);

        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.update(((Profile) req.getParams().get("profile")));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(Profile.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * Walks from the base accessor to its profiles() accessor on every call. The cast means
   * getBaseAccessor() must return a BaseAccessor, otherwise a ClassCastException is thrown.
   */
  public ProfileBaseAccessor getAccessor() {
    return ((BaseAccessor) getBaseAccessor()).profiles();
  }

  /**
   * Get a text description of the resources and operations available in this gateway.
   *
   * @param description currently building description.
   */
  @Override
  public final void describe(final ObjectMap description) {
    // The base description is written first. The nested gateways map is then created whether or
    // not any child exists, and it gets one entry per non-null child, filled by that child's own
    // describe().
    super.describe(description);
    final ObjectMap gateways = description.createMap("gateways");
    if (this.addresses != null) {
      gateways.put("addresses", this.addresses.describe());
    }
    if (this.challengeQuestions != null) {
      gateways.put("challengeQuestions", this.challengeQuestions.describe());
    }
    if (this.securityQuestions != null) {
      gateways.put("securityQuestions", this.securityQuestions.describe());
    }
    if (this.emails != null) {
      gateways.put("emails", this.emails.describe());
    }
    if (this.phones != null) {
      gateways.put("phones", this.phones.describe());
    }
  }

    /**
     * super(b) sets the base fields first; the child gateways are then copied from the builder,
     * and these are the only assignments to those fields in this class.
     */
    protected ProfileGateway(final ProfileGatewayBuilder<?, ?> b) {
        super(b);
        this.addresses = b.addresses;
        this.challengeQuestions = b.challengeQuestions;
        this.securityQuestions = b.securityQuestions;
        this.emails = b.emails;
        this.phones = b.phones;
    }


    /**
     * Returns the concrete builder, whose build() calls the protected constructor above.
     */
    public static ProfileGatewayBuilder<?, ?> builder() {
        return new ProfileGatewayBuilderImpl();
    }

    /**
     * C is the gateway type being built and B is the builder's own type, so setters return the
     * concrete builder through self() and calls chain without casts.
     */
    public abstract static class ProfileGatewayBuilder<C extends ProfileGateway, B extends ProfileGatewayBuilder<C, B>> extends BaseMdxGateway.BaseMdxGatewayBuilder<C, B> {
        private AddressGateway addresses;
        private ChallengeQuestionGateway challengeQuestions;
        private SecurityQuestionGateway securityQuestions;
        private EmailGateway emails;
        private PhoneGateway phones;

        /**
         * Each setter stores one child gateway and returns self(); a child left unset stays null
         * in the built gateway.
         */
        public B addresses(final AddressGateway addresses) {
            this.addresses = addresses;
            return self();
        }

        public B challengeQuestions(final ChallengeQuestionGateway challengeQuestions) {
            this.challengeQuestions = challengeQuestions;
            return self();
        }

        public B securityQuestions(final SecurityQuestionGateway securityQuestions) {
            this.securityQuestions = securityQuestions;
            return self();
        }

        public B emails(final EmailGateway emails) {
            this.emails = emails;
            return self();
        }

        public B phones(final PhoneGateway phones) {
            this.phones = phones;
            return self();
        }

        @Override
        protected abstract B self();

        @Override
        public abstract C build();

        @Override
        public String toString() {
            // Combines the base builder's string with each child gateway's own toString, so unset
            // children show as null.
            return "ProfileGateway.ProfileGatewayBuilder(super=" + super.toString() + ", addresses=" + this.addresses + ", challengeQuestions=" + this.challengeQuestions + ", securityQuestions=" + this.securityQuestions + ", emails=" + this.emails + ", phones=" + this.phones + ")";
        }
    }

    /**
     * Fixes both type parameters: it builds ProfileGateway and returns itself from self().
     */
    private static final class ProfileGatewayBuilderImpl extends ProfileGatewayBuilder<ProfileGateway, ProfileGatewayBuilderImpl> {
        @Override
        protected ProfileGatewayBuilderImpl self() {
            return this;
        }

        @Override
        public ProfileGateway build() {
            return new ProfileGateway(this);
        }
    }
}
