package com.mx.welbelio.model.mdx.model.authorization;

import lombok.Data;

/**
 * An authorization.
 */
@Data
public class Authorization {
}
