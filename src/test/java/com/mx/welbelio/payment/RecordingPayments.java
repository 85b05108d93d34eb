/*
 * Stands in for a caller's payment accessor, with recording bill, merchant, payee and recurring
 * accessors installed as its children. The parent and each child keep their own call logs and
 * latest contexts. So a test can call through any branch of the payment tree and check exactly
 * which recorder it reached and under which op.
 */
package com.mx.welbelio.payment;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.accessor.payment.PaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payment.Enrollment;
import com.mx.welbelio.model.mdx.model.payment.Payment;
import com.mx.welbelio.model.mdx.model.payment.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A caller's payment accessor that records what reaches it, with recording children set.
 */
public class RecordingPayments extends PaymentBaseAccessor {
    /**
     * These recorders are created with the parent and installed by the constructor. Tests reach
     * them through these fields to read their calls.
     */
    public final RecordingBills bills = new RecordingBills();
    public final RecordingMerchants merchants = new RecordingMerchants();
    public final RecordingPayees payees = new RecordingPayees();
    public final RecordingRecurringPayments recurring = new RecordingRecurringPayments();
    /** Each call as [operation, arguments...]; the operation tells of an op set under another name. */
    public final List<List<Object>> calls = new ArrayList<>();
    public GatewayRequestContext context;

    /**
     * Sets the children through the base accessor's setters so that the payment tree's branches
     * lead to the recorders held in the fields above.
     */
    public RecordingPayments() {
        setBills(bills);
        setMerchants(merchants);
        setPayees(payees);
        setRecurring(recurring);
    }

    public static Payment payment(String id) {
        return PaymentModels.model(Payment::new, p -> p.setId(id));
    }

    @Override
    public AccessorResponse<MdxList<Account>> accounts() {
        // Answers one account with id "A1".
        return answer(PaymentModels.list(PaymentModels.model(Account::new, a -> a.setId("A1"))), "accounts");
    }

    @Override
    public AccessorResponse<Void> cancel(String id) {
        // No result. Only the call and its id are logged.
        return answer(null, "cancel", id);
    }

    @Override
    public AccessorResponse<Payment> create(Payment payment) {
        // Answers id "new" whatever the body holds. The body object itself is logged.
        return answer(payment("new"), "create", payment);
    }

    @Override
    public AccessorResponse<Enrollment> enrollment() {
        // Answers a fresh, empty Enrollment. The settings operations do the same with empty
        // Settings.
        return answer(new Enrollment(), "enrollment");
    }

    @Override
    public AccessorResponse<Payment> get(String id) {
        return answer(payment(id), "get", id);
    }

    @Override
    public AccessorResponse<MdxList<Payment>> list() {
        return answer(PaymentModels.list(payment("Y1")), "list");
    }

    @Override
    public AccessorResponse<Settings> settings() {
        return answer(new Settings(), "settings");
    }

    @Override
    public AccessorResponse<Payment> update(String id, Payment payment) {
        // Answers the given id with " updated" appended, and logs both the id and the body.
        return answer(payment(id + " updated"), "update", id, payment);
    }

    @Override
    public AccessorResponse<Enrollment> updateEnrollment(Enrollment enrollmentRequest) {
        return answer(new Enrollment(), "updateEnrollment", enrollmentRequest);
    }

    @Override
    public AccessorResponse<Settings> updateSettings(Settings settings) {
        return answer(new Settings(), "updateSettings", settings);
    }

    private <T> AccessorResponse<T> answer(T result, String method, Object... args) {
        // The cast throws unless the call came through a gateway context.
        context = (GatewayRequestContext) RequestContext.current();
        List<Object> call = new ArrayList<>(Arrays.asList(args));
        // The method name when it matches the op, otherwise "<op> reached <method>", so an op
        // served under another name shows up in the log.
        call.add(0, method.equals(context.getOp()) ? method : context.getOp() + " reached " + method);
        calls.add(call);
        return new AccessorResponse<T>().withResult(result);
    }
}
