/*
 * Mutable request record shared by both queues. Its non-empty originalUrl, or else its url, is its
 * identity key, a non-empty savepath is needed for it to be accepted, isSingleFile picks the task
 * type, and netType is stamped when it starts.
 */
package org.brironor.base.lib.network.down;

public class ResQuest {
    public String url;
    public String finalPath;
    public String localProjectPath;//工程文件路径
    public String savepath;// 文件的保存路径
    public String name;
    public long fileSize;
    public int retryTimes;// 下载失败的情况下重试的次数
    public boolean isAutoDownNextOne;
    public DownQueue.DownCallback processCallback;
    public String ulrMd5;
    public String md5;
    public int id;
    public int netType;//4G or wifi

    public boolean isSingleFile;//是否只是单一文件，而非工程文件如(zip)
    public boolean isProjectFile;// 区分是单一的下载文件还是工程文件
    public boolean ingoreProgress;
    public String fileName;
    public boolean keepPieceRecoardFile;

    public String originalUrl;//初始的下载链接

    public boolean isSoonDownload = false;//是否立即下载 插队

}
