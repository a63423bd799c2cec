/*
 * Reads the Google Play install referrer and logs it. fetchInstallReferrer builds a client from
 * the library context and starts a connection. When setup reports OK, logReferrerDetails reads the
 * details and logs the referrer URL and the click and install timestamps, and the connection is
 * then ended. processReferrer gives callers that already hold a ready client the same logging.
 * Nothing is stored or returned: every outcome ends in log lines, or in silence when the outer
 * catch fires.
 */
package org.brironor.support.lib.refer;

import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.brironor.base.lib.utils.Logger;
import org.brironor.support.lib.GameSupportLib;

public final class InstallReferrerHelper {

    /**
     * The client must already be connected, because getInstallReferrer reads from the live service
     * connection.
     */
    public static void processReferrer(InstallReferrerClient referrerClient) {
        logReferrerDetails(referrerClient);
    }

    /**
     * Returns early with a log when the details are missing or the URL is empty, so timestamps are
     * logged only for a non-empty referrer. Timestamps that are not above zero stay at 0, so a
     * click time of -1 logs as clickts: 0. Any exception is logged by its message only.
     */
    public static void logReferrerDetails(final InstallReferrerClient referrerClient) {
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            if (response == null) {
                Logger.log("===> install referrer, response is null");
                return;
            }
            String referrerUrl = response.getInstallReferrer();
            if (TextUtils.isEmpty(referrerUrl)) {
                Logger.log("===> install referrer, referrerUrl is empty");
                return;
            }
            Logger.log("===> install referrer ,referrerUrl: " + referrerUrl);
            long referrerClickTime = 0;
            long appInstallTime = 0;
            if (response.getReferrerClickTimestampSeconds() > 0) {
                referrerClickTime = response.getReferrerClickTimestampSeconds();
            }
            if (response.getInstallBeginTimestampSeconds() > 0) {
                appInstallTime = response.getInstallBeginTimestampSeconds();
            }
            Logger.log("===> install referrer ,clickts: " + referrerClickTime);
            Logger.log("===> install referrer ,installts: " + appInstallTime);
        } catch (Exception e) {
            Logger.log("===> install referrer , expection happened is " + e.getMessage());
        }
    }

    /**
     * install referrer by GooglePlay InstallerReferrerApi
     */
    public static void fetchInstallReferrer() {
        try {
            Logger.log("===> install referrer call InstallReferrerByApi ");
            final InstallReferrerClient referrerClient;

            // The client is built from GameSupportLib's context, so that context must already be
            // set before this runs.
            referrerClient = InstallReferrerClient.newBuilder(GameSupportLib.getContext()).build();

            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Only OK reads the details and ends the connection. The two listed failure
                    // codes only log, and any other code is ignored.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:

                            logReferrerDetails(referrerClient);
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            Logger.log("===> install referrer is not available in your google play");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            Logger.log("===> install referrer couldn't be established ");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    referrerClient.startConnection(this);
                }
            });

        } catch (Exception e) {

        }
    }
}
