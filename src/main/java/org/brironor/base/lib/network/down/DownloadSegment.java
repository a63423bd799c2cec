package org.brironor.base.lib.network.down;

/**
 * One byte range of a download with its attempt count and completion flag.
 */
public class DownloadSegment {
    public long startOffset;
    public long endOffset;
    public int attempts;
    public boolean finished;
}
