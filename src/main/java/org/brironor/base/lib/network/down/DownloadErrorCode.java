/*
 * Groups three distinct negative int constants under download error-code names.
 */
package org.brironor.base.lib.network.down;

public class DownloadErrorCode {

    public final static int ERROR_START_FAILED = -400;
    public final static int ERROR_DOWNLOAD_FAILED = -401;
    public final static int ERROR_DOWNLOAD_3 = -402;
}
