/*
 * Exposes identity operations (authentication and its multi-factor continuation, logout,
 * forgotten-username and password-reset exchanges, user unlock and a token callback) as typed
 * gateway calls. Every public operation follows the same path: it snapshots the caller's
 * RequestContext, registers a fresh GatewayRequestContext copied from it, and fills that context
 * with the client id, model class, operation name and arguments. It then runs the gateway's
 * behavior stack, which ends in a block that calls the matching method on the id accessor, and
 * re-registers the caller's original context afterwards. The shared state between steps is the
 * registered request context, whose params map carries each argument from the public method to the
 * accessor call.
 */
package com.mx.welbelio.gateway.api.id;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.id.IdBaseAccessor;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;
import com.mx.welbelio.model.mdx.model.id.Authentication;
import com.mx.welbelio.model.mdx.model.id.ForgotUsername;
import com.mx.welbelio.model.mdx.model.id.ResetPassword;
import com.mx.welbelio.model.mdx.model.id.UnlockUser;

import java.util.concurrent.atomic.AtomicReference;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Gateway for the id operations, built through the Lombok-generated builder or a constructor. It
 * adds no fields of its own and depends on BaseMdxGateway for the client id, the base accessor,
 * root(), the before/after accessor hooks and executeBehaviorStack.
 */
@SuperBuilder
@NoArgsConstructor
public class IdGateway extends BaseMdxGateway {
    /**
     * Passes the client id to the base gateway; getClientId() later returns it as the fallback
     * client id for each call's context.
     */
    public IdGateway(String clientId) {
        super(clientId);
    }

/**
 * Authenticates with the non-versioned Authentication model. Steps in order: swap in a copied
 * context, populate it, run the behavior stack with a terminating block that calls
 * accessor.authenticate, then restore the caller's context even if anything throws. The response
 * is whatever the stack returns, which may differ from the accessor's raw response if a behavior
 * replaces it.
 */
public final AccessorResponse<Authentication> authenticate(final Authentication authentication) {
      // A lambda cannot assign a local variable, so the result is passed out of the
      // withSelfClearing callback through this holder. If the callback never reaches result.set,
      // the method returns null.
      AtomicReference<AccessorResponse<Authentication>> result = new AtomicReference<>();
      // Captured before the new context is registered, so the finally block can re-register
      // exactly the context the caller had. It may be null when no context is current.
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      // Registers a separately built copy rather than the object fromRequestContext returned.
      // Settings written during this call therefore land on the copy.
      requestContext = requestContext.toBuilder().build();
      // Registration must come before withSelfClearing so that the context handed to the callback
      // is derived from this copy.
      requestContext.register();
      try
      {
          // The callback receives the working context as r, cast below to GatewayRequestContext; a
          // context of another type would raise ClassCastException here.
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              // An existing client id on the context wins. Only a null one is filled from this
              // gateway, so a caller-set id such as one already on the original context is kept.
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              // The model class tells the behaviors which payload type this operation handles; it
              // matches the class passed to executeBehaviorStack below.
              requestContextFinal.setModel(Authentication.class);
              // Fetched on every call inside the callback, not cached, so it reflects whatever
              // base accessor the gateway holds at call time.
              final IdBaseAccessor accessor = this.getAccessor();
              // The operation name is a plain string and must match the intended operation. Both
              // authenticate overloads use the same name, so only the model class tells them
              // apart.
              requestContextFinal.setOp("authenticate");
              // Marks a single-object operation; none of the operations in this gateway is a list
              // operation.
              requestContextFinal.setListOp(false);
              // The context records two gateways: the one root() returns as the gateway and this
              // instance as the current gateway. The hooks below also receive root().
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              // The argument travels through the params map under the key "authentication". The
              // terminating block reads it back by the same key, so renaming one side without the
              // other would pass null to the accessor.
              requestContextFinal.getParams().put("authentication", authentication);
              // The terminating block is the last step of the behavior stack; behaviors run before
              // it, so they can change the context before the accessor is reached.
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          // beforeAccessor runs outside the try, so if it throws, the accessor is
                          // not called and afterAccessor is not run either.
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              // Reads the argument from the params of the request handed to the
                              // block, not from the captured parameter. A behavior that replaced
                              // the "authentication" entry therefore changes what the accessor
                              // receives.
                              return accessor.authenticate((Authentication) req.getParams().get("authentication"));
                          } finally {
                              // Runs whether the accessor returns or throws, so every accessor
                              // call that beforeAccessor let through is paired with afterAccessor.
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              // Whatever executeBehaviorStack returns is stored for the outer method; an exception
              // from it propagates out of the callback and through the finally below.
              result.set(this.executeBehaviorStack(Authentication.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          // Restores the caller's context after the call, including on exceptions. With no
          // original context there is nothing to restore, and no context is re-registered here.
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      // Read after the finally block, so the caller's context is already back in place when the
      // response is returned.
      return result.get();
  }

    /**
     * Overload for the v20240213 Authentication model. Java picks between the two authenticate
     * methods by the argument's static type, and each one routes to the accessor overload for the
     * same model.
     */
    public final AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> authenticate(final com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication) {
      AtomicReference<AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              // The model class is the only context field that separates this call from the
              // non-versioned authenticate, since the operation name and param key are identical.
              requestContextFinal.setModel(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("authenticate");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              requestContextFinal.getParams().put("authentication", authentication);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              // The cast must name the v20240213 type so that the accessor's
                              // matching overload is selected; a params entry of the other
                              // Authentication type would fail here with ClassCastException.
                              return accessor.authenticate((com.mx.welbelio.model.mdx.model.id.v20240213.Authentication) req.getParams().get("authentication"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Ends a session identified by sessionId. The accessor returns no body, so the response is
     * typed AccessorResponse<Void>.
     */
    public final AccessorResponse<Void> logout(final String sessionId) {
      AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              // No setModel call is made for logout, so the context keeps whatever model value the
              // copied context already carried.
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("logout");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              // Stored under "sessionId" and read back with a String cast in the block below; a
              // null sessionId is stored and passed to the accessor as null.
              requestContextFinal.getParams().put("sessionId", sessionId);
              final BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                  this.beforeAccessor(this.root(), accessor, requestContextFinal);
                  try {
                      return accessor.logout((String) req.getParams().get("sessionId"));
                  } finally {
                      this.afterAccessor(this.root(), accessor, requestContextFinal);
                  }
              });
              // Void.class is passed as the model type to match the Void response, even though the
              // context's model field was not set.
              result.set(this.executeBehaviorStack(Void.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Starts an authentication flow with the v20240213 model. It follows the same path as
     * authenticate, but the operation name is "startAuthentication" and the accessor's
     * startAuthentication overload is called.
     */
    public final AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> startAuthentication(final com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication) {
      AtomicReference<AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class);
              final IdBaseAccessor accessor = this.getAccessor();
              // Both startAuthentication overloads share this operation name; the model class set
              // just above distinguishes them for behaviors.
              requestContextFinal.setOp("startAuthentication");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              requestContextFinal.getParams().put("authentication", authentication);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              // The value passed on is taken from req's params, so a behavior
                              // earlier in the stack may have replaced the authentication object.
                              return accessor.startAuthentication((com.mx.welbelio.model.mdx.model.id.v20240213.Authentication) req.getParams().get("authentication"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

      /**
       * startAuthentication for the non-versioned Authentication model; overload resolution on the
       * argument's static type chooses between this method and the v20240213 variant.
       */
      public final AccessorResponse<Authentication> startAuthentication(final Authentication authentication) {
      AtomicReference<AccessorResponse<Authentication>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              // Model and response type here are the non-versioned Authentication, matching the
              // accessor overload called in the block.
              requestContextFinal.setModel(Authentication.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("startAuthentication");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              requestContextFinal.getParams().put("authentication", authentication);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              // The cast selects the non-versioned accessor.startAuthentication
                              // overload.
                              return accessor.startAuthentication((Authentication) req.getParams().get("authentication"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(Authentication.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Authenticates through accessor.authenticateWithUserKey using the non-versioned
     * Authentication model; unlike the other authentication calls, no v20240213 overload exists.
     */
    public final AccessorResponse<Authentication> authenticateWithUserKey(final Authentication authentication) {
    AtomicReference<AccessorResponse<Authentication>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
    requestContext = requestContext.toBuilder().build();
    requestContext.register();
    try
    {
        GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
            final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
            if (requestContextFinal.getClientId() == null) {
                requestContextFinal.setClientId(getClientId());
            }
            requestContextFinal.setModel(Authentication.class);
            final IdBaseAccessor accessor = this.getAccessor();
            // The operation name differs from "authenticate", so behaviors keyed on the operation
            // name can treat user-key logins separately while the param key stays
            // "authentication".
            requestContextFinal.setOp("authenticateWithUserKey");
            requestContextFinal.setListOp(false);
            requestContextFinal.setGateway(this.root());
            requestContextFinal.setCurrentGateway(this);
            requestContextFinal.setCurrentAccessor(accessor);
            requestContextFinal.getParams().put("authentication", authentication);
            final BlockBehavior terminatingBehavior =
                    new BlockBehavior(
                            (req) -> {
                                this.beforeAccessor(this.root(), accessor, requestContextFinal);
                                try {
                                    return accessor.authenticateWithUserKey((Authentication) req.getParams().get("authentication"));
                                } finally {
                                    this.afterAccessor(this.root(), accessor, requestContextFinal);
                                }
                            });
            // The response type and the model set on the context are both the non-versioned
            // Authentication class.
            result.set(this.executeBehaviorStack(Authentication.class, requestContextFinal, terminatingBehavior));
        });
    } finally {
        if (originalRequestContext != null) {
            originalRequestContext.register();
        }
    }
    return result.get();
}

    /**
     * Continues a multi-factor authentication flow with the v20240213 model by calling
     * accessor.resumeMFA with the authentication object from the context params.
     */
    public final AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> resumeMFA(final com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication) {
      AtomicReference<AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class);
              final IdBaseAccessor accessor = this.getAccessor();
              // The operation name is shared with the non-versioned resumeMFA overload; the model
              // class set above distinguishes the two.
              requestContextFinal.setOp("resumeMFA");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              requestContextFinal.getParams().put("authentication", authentication);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              // The cast to the v20240213 type picks the matching resumeMFA
                              // overload on the accessor.
                              return accessor.resumeMFA((com.mx.welbelio.model.mdx.model.id.v20240213.Authentication) req.getParams().get("authentication"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

  /**
   * resumeMFA for the non-versioned Authentication model; otherwise identical in flow to the
   * v20240213 overload.
   */
  public final AccessorResponse<Authentication> resumeMFA(final Authentication authentication) {
      AtomicReference<AccessorResponse<Authentication>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(Authentication.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("resumeMFA");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              requestContextFinal.getParams().put("authentication", authentication);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              // The accessor's non-versioned resumeMFA overload is selected by
                              // this cast.
                              return accessor.resumeMFA((Authentication) req.getParams().get("authentication"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(Authentication.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Starts a forgotten-username exchange; takes no input, so the accessor call needs nothing
     * from the context params.
     */
    public final AccessorResponse<ForgotUsername> forgotUsername() {
      AtomicReference<AccessorResponse<ForgotUsername>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(ForgotUsername.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("forgotUsername");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              // Nothing is put into the params map for this operation, so behaviors see only
              // whatever params the copied context already held.
              final BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                  this.beforeAccessor(this.root(), accessor, requestContextFinal);
                  try {
                      return accessor.forgotUsername();
                  } finally {
                      this.afterAccessor(this.root(), accessor, requestContextFinal);
                  }
              });
              // The response is typed with ForgotUsername.class, the same model set on the
              // context.
              result.set(this.executeBehaviorStack(ForgotUsername.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Submits a ForgotUsername answer to the accessor, shares the ForgotUsername model with
     * forgotUsername, and differs from it in operation name and in carrying an argument.
     */
    public final AccessorResponse<ForgotUsername> answerForgotUsername(final ForgotUsername forgotUsername) {
      AtomicReference<AccessorResponse<ForgotUsername>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(ForgotUsername.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("answerForgotUsername");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              // The param key is "forgotUsername", not "authentication"; the block below reads it
              // with the same key and a ForgotUsername cast.
              requestContextFinal.getParams().put("forgotUsername", forgotUsername);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              return accessor.answerForgotUsername((ForgotUsername) req.getParams().get("forgotUsername"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(ForgotUsername.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Begins a password reset; like forgotUsername it takes no arguments and puts nothing in the
     * params map.
     */
    public final AccessorResponse<ResetPassword> resetPassword() {
      AtomicReference<AccessorResponse<ResetPassword>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(ResetPassword.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("resetPassword");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              final BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                  this.beforeAccessor(this.root(), accessor, requestContextFinal);
                  try {
                      // Called with no arguments, so nothing a behavior writes into params reaches
                      // this accessor call.
                      return accessor.resetPassword();
                  } finally {
                      this.afterAccessor(this.root(), accessor, requestContextFinal);
                  }
              });
              result.set(this.executeBehaviorStack(ResetPassword.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Submits a ResetPassword answer; uses the same ResetPassword model as resetPassword but its
     * own operation name "answerResetPassword".
     */
    public final AccessorResponse<ResetPassword> answerResetPassword(final ResetPassword resetPassword) {
      AtomicReference<AccessorResponse<ResetPassword>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(ResetPassword.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("answerResetPassword");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              // Stored under "resetPassword" and read back in the block with a ResetPassword cast;
              // both sides must use the same key.
              requestContextFinal.getParams().put("resetPassword", resetPassword);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              return accessor.answerResetPassword((ResetPassword) req.getParams().get("resetPassword"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(ResetPassword.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Sends an UnlockUser request to the accessor and returns the accessor's UnlockUser response
     * as filtered through the behavior stack.
     */
    public final AccessorResponse<UnlockUser> unlockUser(final UnlockUser unlockUser) {
      AtomicReference<AccessorResponse<UnlockUser>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              requestContextFinal.setModel(UnlockUser.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("unlockUser");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              // The key "unlockUser" ties this put to the get inside the terminating block below.
              requestContextFinal.getParams().put("unlockUser", unlockUser);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              return accessor.unlockUser((UnlockUser) req.getParams().get("unlockUser"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(UnlockUser.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }

    /**
     * Handles a callback identified by a token string and returns an HtmlPage response rather than
     * an identity model.
     */
    public final AccessorResponse<HtmlPage> callback(final String token) {
      AtomicReference<AccessorResponse<HtmlPage>> result = new AtomicReference<>();
      final RequestContext originalRequestContext = RequestContext.current();
      GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
      requestContext = requestContext.toBuilder().build();
      requestContext.register();
      try
      {
          GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
              final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
              if (requestContextFinal.getClientId() == null) {
                  requestContextFinal.setClientId(getClientId());
              }
              // The model is HtmlPage, the response type, not a type derived from the String token
              // argument.
              requestContextFinal.setModel(HtmlPage.class);
              final IdBaseAccessor accessor = this.getAccessor();
              requestContextFinal.setOp("callback");
              requestContextFinal.setListOp(false);
              requestContextFinal.setGateway(this.root());
              requestContextFinal.setCurrentGateway(this);
              requestContextFinal.setCurrentAccessor(accessor);
              requestContextFinal.getParams().put("token", token);
              final BlockBehavior terminatingBehavior =
                  new BlockBehavior(
                      (req) -> {
                          this.beforeAccessor(this.root(), accessor, requestContextFinal);
                          try {
                              // The token is read back from req's params with a String cast; a
                              // behavior that stored a non-String value under "token" would cause
                              // a ClassCastException here.
                              return accessor.callback((String) req.getParams().get("token"));
                          } finally {
                              this.afterAccessor(this.root(), accessor, requestContextFinal);
                          }
                      });
              result.set(this.executeBehaviorStack(HtmlPage.class, requestContextFinal, terminatingBehavior));
          });
      } finally {
          if (originalRequestContext != null) {
              originalRequestContext.register();
          }
      }
      return result.get();
  }


    /**
     * Resolves the id accessor on each call by casting the gateway's base accessor to BaseAccessor
     * and calling id(). Every public operation above reaches the accessor only through this
     * method.
     */
    public IdBaseAccessor getAccessor() {
        // A base accessor that is not a BaseAccessor makes this cast throw ClassCastException,
        // which surfaces inside the calling operation's callback.
        return ((BaseAccessor) this.getBaseAccessor()).id();
    }

    /**
    * Adds the gateway's description to the given map.
    * Note that it includes the description of the base gateway by calling super.
    * @param description map into which the description is placed.
    */
    @Override
    public final void describe(final ObjectMap description) {
        // Adds nothing of its own; the map holds only what the base gateway writes.
        super.describe(description);
    }

}
