/*
 * Keeps resumable-download state in a small file beside the target: the URL, bytes downloaded,
 * total length, whether ranges are supported, and each block's start and end offsets. The
 * constructor derives the record path and immediately tries loadRecord, which accepts a record
 * only when its stored URL matches. Progress grows through updateBlock and advanceBlock, which
 * move a block's startOffset forward and add to the running total. saveRecord writes the fields
 * back in the same order loadRecord reads them.
 */
package org.brironor.base.lib.network.down;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DownloadRecord {
	
	private String url;

  private long downloaded = 0L;

  private long totalLength;

  private boolean rangeSupported;

  /**
   * Save path with the parent directory's name appended, plus ".lrd"; e.g. /sd/dl/a.apk gives
   * /sd/dl/a.apkdl.lrd.
   */
  private String recordPath;
  /**
   * Keyed by block index; loadRecord assigns keys 0 to count-1 in file order, and isAllBlocksDone
   * and saveRecord iterate with get(i), so they rely on keys forming that contiguous run.
   */
  private SparseArray<DownloadSegment> blocks;
  /**
   * True when the constructor found a record on disk whose URL matches the requested one.
   */
  protected boolean loaded;

  public DownloadRecord(String url, String saveFilePath)
    throws IllegalStateException
  {
    this.url = url;

    File file = new File(saveFilePath);
    File parentFile = file.getParentFile();
    String recordName;

    if (parentFile != null) {
      recordName = saveFilePath + parentFile.getName();
    } else {
      recordName = saveFilePath;
    }

    this.recordPath = (recordName + ".lrd");
    this.loaded = loadRecord(url);
  }

  /**
   * Creates the map on first use; SparseArray.append is cheapest when indices arrive in increasing
   * order.
   */
  void addBlock(long start, long end, int index)
  {
    if (this.blocks == null) {
      this.blocks = new SparseArray<DownloadSegment>();
    }
    DownloadSegment block = new DownloadSegment();
    block.startOffset = start;
    block.endOffset = end;
    block.index = index;
    this.blocks.append(index, block);
  }

  public void deleteRecord() {
    try {
      File file = new File(this.recordPath);
      if (file.exists())
        file.delete();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }

  long getTotalLength() {
    return this.totalLength;
  }

  DownloadSegment getBlock(int index) {
    return this.blocks == null ? null : this.blocks.get(index);
  }

  int getBlockCount() {
    return this.blocks == null ? 0 : this.blocks.size();
  }

  public long getDownloaded() {
    return this.downloaded;
  }

  boolean isRangeSupported() {
    return this.rangeSupported;
  }

  /**
   * Requires blocks to exist already, from addBlock or loadRecord; an empty map counts as all
   * done.
   */
  boolean isAllBlocksDone() {
    int s = this.blocks.size();
    for (int i = 0; i < s; ++i) {
      DownloadSegment b = this.blocks.get(i);

      if (!b.finished) {
        return false;
      }
    }

    return true;
  }

  /**
   * Synchronized so that workers reporting on different blocks do not lose updates to the shared
   * downloaded total; an unknown index is ignored.
   */
  synchronized void updateBlock(long length, int index) {
    DownloadSegment b = this.blocks.get(index);

    if (b != null) {
      advanceBlock(b, length);
    }
  }

  /**
   * On a URL mismatch the requested URL is restored and false is returned, but the record file is
   * kept. Any read error, such as a truncated file, deletes the record so it is not read again.
   */
  boolean loadRecord(String url)
  {
    boolean success = false;
    InputStream is = null;
    InputStream dis = null;
    try {
    	this.loaded = false;
        String path = this.recordPath;
        File file = new File(path);
        if (!file.exists()) {
          return false;
        }
        is = new FileInputStream(file);
        dis = new DataInputStream(is);
        this.url = ((DataInputStream)dis).readUTF();
        if (!url.equals(this.url)) { 
          this.url = url;
          return false;
        }
      
      int bc = ((DataInputStream)dis).readInt();

      this.downloaded = ((DataInputStream)dis).readLong();

      this.totalLength = ((DataInputStream)dis).readLong();

      this.rangeSupported = (((DataInputStream)dis).readByte() == 1);

      if (this.blocks != null) {
        this.blocks.clear();
      }
      // Each block's index comes from its position in the file, not from stored data.
      this.blocks = new SparseArray<DownloadSegment>();

      for (int i = 0; i < bc; ++i) {
        DownloadSegment b = new DownloadSegment();
        b.startOffset = ((DataInputStream)dis).readLong();
        b.endOffset = ((DataInputStream)dis).readLong();
        b.index = i;
        this.blocks.append(i, b);
      }
      success = true;
    }
    catch (Throwable t)
    {
    	t.printStackTrace();
        deleteRecord();
    } finally {    if (dis != null)
        try {
          ((DataInputStream)dis).close();
        }
        catch (Throwable localThrowable2) {
        }
      if (is != null)
        try {
          is.close();
        }
        catch (Throwable localThrowable3) {
        }
    }
    return success;
  }

  /**
   * Overwrites the record file, creating missing parent directories first, and returns false on
   * any error, including when no blocks were ever added. Block finished flags are not stored, so
   * after a reload a block's progress is known only from its offsets.
   */
  boolean saveRecord()
  {
	  boolean success = false;
	  DataOutputStream dos = null;
	  FileOutputStream fos = null;
    try {
        String path = this.recordPath; 
        File f = new File(path);
        if (!f.getParentFile().exists()){
              f.getParentFile().mkdirs();
        }
    	fos = new FileOutputStream(f);
		dos = new DataOutputStream(fos);
    	int bc = this.blocks.size();

    	dos.writeUTF(url);

    	dos.writeInt(bc);

    	dos.writeLong(this.downloaded);

    	dos.writeLong(this.totalLength);

    	dos.writeByte(this.rangeSupported ? 1 : 0);

    	for (int i = 0; i < bc; ++i) {
    		DownloadSegment b = this.blocks.get(i);
    		dos.writeLong(b.startOffset);
    		dos.writeLong(b.endOffset);
    	}
    	// Closed inside the try so that a failed flush makes the method return false; closing
    	// again in finally has no effect.
    	dos.close();
    	success = true; 
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
    	if (dos != null)
            try {
            	dos.close();
            }
            catch (Throwable localThrowable2) {
            }
          if (fos != null)
            try {
            	fos.close();
            }
            catch (Throwable localThrowable3) {
            }
    }
    return success;
  }

  void setRangeSupported(boolean rangeSupported) {
    this.rangeSupported = rangeSupported;
  }

  void setTotalLength(long totalLength) {
    this.totalLength = totalLength;
  }

  /**
   * Example: a block spanning 0 to 999 with startOffset 0 gets a 400-byte chunk; its startOffset
   * becomes 400 and downloaded grows by 400, while endOffset stays fixed.
   */
  void advanceBlock(DownloadSegment b, long bytes) {
    b.startOffset += bytes;
    this.downloaded += bytes;
  }
}
