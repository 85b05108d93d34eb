package com.mx.welbelio.model.mdx.accessor.payment;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payment.Enrollment;
import com.mx.welbelio.model.mdx.model.payment.Payment;
import com.mx.welbelio.model.mdx.model.payment.Settings;

import lombok.Setter;

/**
 * Payment operations, implemented by the library's caller, with the accessors of bills,
 * merchants, payees and recurring payments as the program sets them.
 */
@Setter
public abstract class PaymentBaseAccessor extends Accessor {
    private BillBaseAccessor bills;
    private MerchantBaseAccessor merchants;
    private PayeeBaseAccessor payees;
    private RecurringPaymentBaseAccessor recurring;

    /**
     * Creates an accessor with no configuration yet.
     */
    public PaymentBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public PaymentBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the bill accessor.
     *
     * @return the bill accessor
     */
    public BillBaseAccessor bills() {
        return bills;
    }

    /**
     * Gets the merchant accessor.
     *
     * @return the merchant accessor
     */
    public MerchantBaseAccessor merchants() {
        return merchants;
    }

    /**
     * Gets the payee accessor.
     *
     * @return the payee accessor
     */
    public PayeeBaseAccessor payees() {
        return payees;
    }

    /**
     * Gets the recurring payment accessor.
     *
     * @return the recurring payment accessor
     */
    public RecurringPaymentBaseAccessor recurring() {
        return recurring;
    }

    /**
     * Lists the payment accounts.
     *
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> accounts();

    /**
     * Cancels a payment.
     *
     * @param id payment id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> cancel(String id);

    /**
     * Creates a payment.
     *
     * @param payment payment
     * @return the created payment
     */
    public abstract AccessorResponse<Payment> create(Payment payment);

    /**
     * Gets the enrollment.
     *
     * @return the enrollment
     */
    public abstract AccessorResponse<Enrollment> enrollment();

    /**
     * Gets a payment.
     *
     * @param id payment id
     * @return the payment
     */
    public abstract AccessorResponse<Payment> get(String id);

    /**
     * Lists the payments.
     *
     * @return the payments
     */
    public abstract AccessorResponse<MdxList<Payment>> list();

    /**
     * Gets the settings.
     *
     * @return the settings
     */
    public abstract AccessorResponse<Settings> settings();

    /**
     * Updates a payment.
     *
     * @param id      payment id
     * @param payment new values
     * @return the updated payment
     */
    public abstract AccessorResponse<Payment> update(String id, Payment payment);

    /**
     * Updates the enrollment.
     *
     * @param enrollmentRequest new enrollment
     * @return the updated enrollment
     */
    public abstract AccessorResponse<Enrollment> updateEnrollment(Enrollment enrollmentRequest);

    /**
     * Updates the settings.
     *
     * @param settings new settings
     * @return the updated settings
     */
    public abstract AccessorResponse<Settings> updateSettings(Settings settings);
}
