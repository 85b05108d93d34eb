package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * A password change, which may be answered with challenges.
 */
@Data
public class Password {
}
