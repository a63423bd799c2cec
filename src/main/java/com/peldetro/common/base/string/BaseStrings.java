package com.peldetro.common.base.string;

/**
 * Request keys of the SDK's common layer. Their text is hidden like WebViewStrings' and its source
 * is missing, so each is declared as empty text.
 */
public class BaseStrings {
    public static String REQUEST_KEY_PRIMARY = "";
    public static String REQUEST_KEY_SECONDARY = "";
    public static String QUERY_SEPARATOR = "";
}
