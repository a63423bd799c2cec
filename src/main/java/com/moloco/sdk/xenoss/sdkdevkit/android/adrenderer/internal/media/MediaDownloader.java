/*
 * Declares how media is downloaded into a local file, with an optional stream listener, and how
 * cached files are checked; DefaultImpls lets callers leave out the listener.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.MediaStreamListener;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediaDownloader {

    /**
     * Follows the Kotlin suspend convention: the DownloadResult is either returned directly or
     * delivered later through the continuation, with the suspension marker returned in the
     * meantime.
     */
    @Nullable
    Object downloadMedia(@NotNull String url, @NotNull File file, @NotNull String fileName, @Nullable MediaStreamListener mediaStreamListener, @NotNull Continuation<? super MediaDownload.DownloadResult> continuation);

    boolean isMediaCached(@NotNull File file);

    boolean isMediaValid(@NotNull File file);

    public static final class DefaultImpls {
        // Default-argument bridge: bit 8 of the mask means the listener was omitted
        public static Object downloadMedia$default(MediaDownloader mediaDownloader, String url, File file, String fileName, MediaStreamListener mediaStreamListener, Continuation continuation, int mask, Object handler) {
            // A non-null handler signals a super call, which this bridge rejects.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: downloadMedia");
            }
            // Only the listener has a default, and bits for the other parameters are ignored, so
            // mask 8 replaces even a non-null listener with null.
            if ((mask & 8) != 0) {
                mediaStreamListener = null;
            }
            return mediaDownloader.downloadMedia(url, file, fileName, mediaStreamListener, continuation);
        }
    }
}
