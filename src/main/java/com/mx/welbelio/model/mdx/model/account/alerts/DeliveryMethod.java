package com.mx.welbelio.model.mdx.model.account.alerts;

import lombok.Data;

/**
 * A recipient that can receive account alerts.
 */
@Data
public class DeliveryMethod {
}
