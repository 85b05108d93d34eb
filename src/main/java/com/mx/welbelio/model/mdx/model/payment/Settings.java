package com.mx.welbelio.model.mdx.model.payment;

import lombok.Data;

/**
 * The user's payment settings.
 */
@Data
public class Settings {
}
