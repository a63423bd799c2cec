// Stand-in for the Moloco ad SDK's MediaDownload (an ad service): a plain interface holding the result type,
// so the renderer files that name it compile; nothing in the program uses it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public interface MediaDownload {
    interface DownloadResult {
    }
}
