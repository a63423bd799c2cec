package org.brironor.base.lib.network.down;

/**
 * One byte range of a download with its index and completion flag.
 */
public class DownloadSegment {
    public long startOffset;
    public long endOffset;
    public int index;
    public boolean finished;
}
