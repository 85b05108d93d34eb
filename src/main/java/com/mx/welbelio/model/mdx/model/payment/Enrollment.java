package com.mx.welbelio.model.mdx.model.payment;

import lombok.Data;

/**
 * The user's enrollment in payments.
 */
@Data
public class Enrollment {
}
