package org.brironor.base.lib.network.down;

/**
 * Negative values, so they cannot collide with HTTP status codes.
 */
public class DownloadErrorCode {

    public final static int ERROR_DOWNLOAD_1 = -400;
    public final static int ERROR_DOWNLOAD_2 = -401;
    public final static int ERROR_DOWNLOAD_3 = -402;
}
