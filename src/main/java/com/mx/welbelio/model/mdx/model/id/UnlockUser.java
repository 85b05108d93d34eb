package com.mx.welbelio.model.mdx.model.id;

import lombok.Data;

/**
 * A request to unlock a locked user.
 */
@Data
public class UnlockUser {
}
