package com.mx.welbelio.model.mdx.model.authorization;

import lombok.Data;

/**
 * An HTML page returned to the user's browser.
 */
@Data
public class HtmlPage {
}
