package com.mx.welbelio.model.mdx.model.remote_deposit;

import lombok.Data;

/**
 * The limits that apply to remote deposits.
 */
@Data
public class Limits {
}
