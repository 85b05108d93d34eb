/*
 * Exposes payment operations through the gateway behavior stack: listing payment accounts, reading
 * and updating enrollment and settings, and getting, updating, listing, creating and cancelling
 * payments. Every operation follows one sequence. It saves the current request context, registers
 * a rebuilt copy, and inside withSelfClearing fills the gateway context with model, op name, list
 * flag, root and current gateway, accessor and arguments keyed by parameter name. A terminating
 * BlockBehavior invokes the matching PaymentBaseAccessor method between beforeAccessor and
 * afterAccessor, and executeBehaviorStack returns the typed response. A finally block re-registers
 * the saved context when it was not null. Single-model operations pass the model class as response
 * type, and list operations pass ModelList.ofClass of it.
 */
package com.mx.welbelio.gateway.api.payment;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.PaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payment.Enrollment;
import com.mx.welbelio.model.mdx.model.payment.Payment;
import com.mx.welbelio.model.mdx.model.payment.Settings;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Gateway wrapper end point for Payment methods.
 */
@lombok.NoArgsConstructor
@lombok.experimental.SuperBuilder
public class PaymentGateway extends BaseMdxGateway {

    /**
     * Constructor with client override
     *
     * @param clientId client override
     */
    public PaymentGateway(String clientId) {
        // Keeps the client override that getClientId returns; each operation hands it to
        // withSelfClearing and uses it when the context carries no client id.
        super(clientId);
    }

    /**
     * List payment accounts
     *
     * @return accessor response
     */
    public final AccessorResponse<MdxList<Account>> accounts() {
        // The lambda cannot assign to a local, so its response travels out through this holder;
        // read after the try, it stays null if the callback never set it.
        final AtomicReference<AccessorResponse<MdxList<Account>>> result = new AtomicReference<>();
        // Saved before the copy replaces it so the finally block can put it back; it may be null,
        // in which case nothing is re-registered.
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        // The finally block runs whether withSelfClearing returns normally or throws, so the saved
        // context is restored on both paths.
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                // The callback's context is cast to GatewayRequestContext; another context type
                // fails here with ClassCastException.
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Accounts come back as Account models even though the accessor is the payment
                // one, so both the model and the response type name Account.
                gatewayRequestContext.setModel(Account.class);
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("accounts");
                // listOp true pairs with the ModelList response type passed to
                // executeBehaviorStack below.
                gatewayRequestContext.setListOp(true);
                // root() is recorded as the gateway and this instance as the current gateway;
                // beforeAccessor and afterAccessor also receive root() as their first argument.
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The accessor call lives in this block, which is handed to executeBehaviorStack
                // as its terminating behavior; this method never calls the accessor directly.
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // afterAccessor sits in finally so the hooks stay paired even if
                        // accounts() throws; the exception still propagates out of the block.
                        return accessor.accounts();
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // The stack's response is stored here and returned only after the saved context is
                // restored.
                result.set(this.executeBehaviorStack(
                        ModelList.ofClass(Account.class),
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                // Puts the caller's context back after the stack either succeeds or fails.
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Get enrollment
     *
     * @return accessor response
     */
    public final AccessorResponse<Enrollment> enrollment() {
        final AtomicReference<AccessorResponse<Enrollment>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Enrollment is a single object, so listOp is false and the response type is
                // Enrollment.class rather than a ModelList.
                gatewayRequestContext.setModel(Enrollment.class);
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("enrollment");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // No parameters are put for this op, so the block calls the accessor without
                // reading anything from req.
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // beforeAccessor runs first, then enrollment(), then afterAccessor in
                        // finally; the accessor's result becomes the block's result.
                        return accessor.enrollment();
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Enrollment.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Update enrollment
     *
     * @param enrollmentRequest new enrollment
     * @return accessor response
     */
    public final AccessorResponse<Enrollment> updateEnrollment(Enrollment enrollmentRequest) {
        final AtomicReference<AccessorResponse<Enrollment>> result = new AtomicReference<>();
        // Checked for null only in the finally block; when it is null, nothing is re-registered
        // there.
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                // A client id already set on the context is kept; for example, a context holding
                // client A keeps A even when this gateway was built for client B, and only a null
                // is replaced by the gateway's id.
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Enrollment.class);
                final PaymentBaseAccessor accessor = getAccessor();
                // Shares model and response type with enrollment; the op name updateEnrollment is
                // what distinguishes the write from the read on the context.
                gatewayRequestContext.setOp("updateEnrollment");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // Stored under enrollmentRequest and cast back to Enrollment inside the block; the
                // key strings must match or the accessor receives null.
                gatewayRequestContext.getParams().put("enrollmentRequest", enrollmentRequest);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.updateEnrollment(
                                (Enrollment)req.getParams().get("enrollmentRequest"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // Response type Enrollment.class pairs with listOp false set above.
                result.set(this.executeBehaviorStack(
                        Enrollment.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Get settings
     *
     * @return accessor response
     */
    public final AccessorResponse<Settings> settings() {
        final AtomicReference<AccessorResponse<Settings>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Settings is read as a single object: model Settings, listOp false and response
                // type Settings.class.
                gatewayRequestContext.setModel(Settings.class);
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("settings");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // The accessor is the final variable captured above, so the hooks and this
                        // call all see the same instance recorded as current accessor.
                        return accessor.settings();
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Settings.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Update settings
     *
     * @param settings new settings
     * @return accessor response
     */
    public final AccessorResponse<Settings> updateSettings(Settings settings) {
        final AtomicReference<AccessorResponse<Settings>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            // All context setup happens inside this callback, on the context it supplies rather
            // than on requestContextCopy directly.
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Settings.class);
                // Resolved once per call and captured final, so the before hook, the update and
                // the after hook share one accessor.
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("updateSettings");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The block reads the value from req's params rather than the captured argument,
                // so the accessor gets whatever is under key settings when the block runs.
                gatewayRequestContext.getParams().put("settings", settings);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // A value of another type under settings would fail this cast with
                        // ClassCastException.
                        return accessor.updateSettings(
                                (Settings)req.getParams().get("settings"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Settings.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Get payment
     *
     * @param id payment identifier
     * @return accessor response
     */
    public final AccessorResponse<Payment> get(String id) {
        // The holder's type fixes the response as a single Payment, matching Payment.class passed
        // below.
        final AtomicReference<AccessorResponse<Payment>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Payment.class);
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("get");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The id is put under key id so it reaches the accessor through the request handed
                // to the block.
                gatewayRequestContext.getParams().put("id", id);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.get(
                                (String)req.getParams().get("id"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Payment.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Update payment
     *
     * @param id payment identifier
     * @param payment new values
     * @return accessor response
     */
    public final AccessorResponse<Payment> update(String id, Payment payment) {
        final AtomicReference<AccessorResponse<Payment>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Payment is the model for get, update, list and create alike; op and listOp
                // distinguish them on the context.
                gatewayRequestContext.setModel(Payment.class);
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("update");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // Two parameters are recorded, id for the payment identifier and payment for the
                // new values; the block reads both back from req for accessor.update.
                gatewayRequestContext.getParams().put("id", id);
                gatewayRequestContext.getParams().put("payment", payment);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        // Argument order matters, id first and then payment, and each is cast back
                        // from the params map to its expected type.
                        return accessor.update(
                                (String)req.getParams().get("id"), 
                                (Payment)req.getParams().get("payment"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // Update returns a single Payment, so Payment.class is the response type and
                // listOp is false.
                result.set(this.executeBehaviorStack(
                        Payment.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * List payments
     *
     * @return accessor response
     */
    public final AccessorResponse<MdxList<Payment>> list() {
        final AtomicReference<AccessorResponse<MdxList<Payment>>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Payment.class);
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("list");
                // listOp true and ModelList.ofClass(Payment.class) below go together; a
                // single-payment call such as get uses false and Payment.class.
                gatewayRequestContext.setListOp(true);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.list();
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                // Wrapping Payment in ModelList gives the AccessorResponse<MdxList<Payment>> type
                // that the holder declares.
                result.set(this.executeBehaviorStack(
                        ModelList.ofClass(Payment.class),
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Create payment
     *
     * @param payment payment to create
     * @return accessor response
     */
    public final AccessorResponse<Payment> create(Payment payment) {
        final AtomicReference<AccessorResponse<Payment>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                gatewayRequestContext.setModel(Payment.class);
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("create");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The payment is stored under key payment, the same key update uses, and read back
                // in the block for accessor.create; no id is recorded for create.
                gatewayRequestContext.getParams().put("payment", payment);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.create(
                                (Payment)req.getParams().get("payment"));
                    } finally {
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Payment.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Cancel payment
     *
     * @param id payment identifier
     * @return accessor response
     */
    public final AccessorResponse<Void> cancel(String id) {
        // The holder is typed Void, so the returned response carries no model type.
        final AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        // Get a copy of the current request context, original should be reinstated later.
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext)requestContext;
                if (gatewayRequestContext.getClientId() == null) {
                    gatewayRequestContext.setClientId(getClientId());
                }
                // Unlike the other operations here, no model class is set on the context for
                // cancel, and the response type passed below is Void.class.
                final PaymentBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp("cancel");
                gatewayRequestContext.setListOp(false);
                gatewayRequestContext.setGateway(root());
                gatewayRequestContext.setCurrentGateway(this);
                gatewayRequestContext.setCurrentAccessor(accessor);
                // The id is carried under key id and cast back to String in the block before
                // cancel is called.
                gatewayRequestContext.getParams().put("id", id);
                BlockBehavior terminatingBehavior = new BlockBehavior( (req) -> {
                    beforeAccessor(root(), accessor, gatewayRequestContext);
                    try {
                        return accessor.cancel(
                                (String)req.getParams().get("id"));
                    } finally {
                        // afterAccessor still runs if cancel throws, keeping the hooks paired.
                        afterAccessor(root(), accessor, gatewayRequestContext);
                    }
                });

                result.set(this.executeBehaviorStack(
                        Void.class,
                        gatewayRequestContext,
                        terminatingBehavior));
            });
        } finally {
            // Restore originalRequestContext to current container ExecutionContext
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Accesses the payment accessor
     *
     * @return Payment Accessor
     */
    public PaymentBaseAccessor getAccessor() {
        // Unlike the bill and merchant gateways, the payment accessor is payments() itself rather
        // than a child of it; the cast to BaseAccessor throws ClassCastException if the base
        // accessor is another type.
        return ((BaseAccessor)getBaseAccessor()).payments();
    }

    /**
     * Add description information to passed object map.
     *
     * @param description object map to add the description information into
     */
    @Override
    public final void describe(ObjectMap description) {
        // Final and purely delegating, so the description is exactly the parent's.
        super.describe(description);
    }
}
