package com.mx.welbelio.model.mdx.model.id;

import lombok.Data;

/**
 * A sign-in: what the user presents and what the sign-in returns.
 */
@Data
public class Authentication {
}
