/*
 * Stores and reads a consent state for each privacy regime as an int in one SharedPreferences
 * file, keyed by that regime's lowercase name. The saved int is the status enum's ordinal, and
 * getPrivacyStatus maps it back with the literals 1 and 2, so writing and reading agree only while
 * the status constants keep their order. Saving any status other than Accepted also clears the
 * analytics session parameters and calls ALYAnalysis.disableAccessPrivacyInformation before the
 * value is written.
 */
package com.ms.sdk.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.aly.sdk.ALYAnalysis;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;

public class PrivacyManager {
    /**
     * Ordinals 0, 1 and 2 are what gets persisted, so reordering or inserting constants changes
     * the meaning of values already stored.
     */
    public enum AccessPrivacyInfoStatusEnum {
        AccessPrivacyInfoStatusUnkown,
        AccessPrivacyInfoStatusAccepted,
        AccessPrivacyInfoStatusDenied
    }

    public enum AccessPrivacyNameEnum {
        /**
         * Each constant carries the preference key under which its status is stored.
         */
        GDPR("gdpr"),
        CCPA("ccpa"),
        COPPA("coppa");

        private String privacyName;

        AccessPrivacyNameEnum(String privacyName) {
            this.privacyName = privacyName;
        }

        public String getPrivacyName() {
            return privacyName;
        }
    }

    /**
     * Compares the int with the ordinals, so any value other than 1 or 2 (for example -1 or 7)
     * yields Unkown instead of throwing.
     */
    public static AccessPrivacyInfoStatusEnum statusFromOrdinal (int status) {
        if (status == AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted.ordinal()) return AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted;
        else if (status == AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied.ordinal()) return AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied;
        else return AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown;
    }

    /**
     * Returns null, not a default, for any int outside 0 to 2, so callers must check the result.
     */
    public static AccessPrivacyNameEnum nameFromOrdinal (int name) {
        if (name == AccessPrivacyNameEnum.GDPR.ordinal()) return AccessPrivacyNameEnum.GDPR;
        else if (name == AccessPrivacyNameEnum.CCPA.ordinal()) return AccessPrivacyNameEnum.CCPA;
        else if (name == AccessPrivacyNameEnum.COPPA.ordinal()) return AccessPrivacyNameEnum.COPPA;
        else return null;
    }

    /**
     * A missing key reads as 0 and falls to the default branch, giving Unkown; a null context also
     * gives Unkown without touching storage.
     */
    public static AccessPrivacyInfoStatusEnum getPrivacyStatus (Context context, AccessPrivacyNameEnum privacyName) {
        if (context == null) return AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown;

        SharedPreferences settings = context.getSharedPreferences(AdEventStrings.PRIVACY_PREFS_NAME, 0);
        int status = settings.getInt(privacyName.getPrivacyName(), 0);
        switch (status) {
            case 1:
                return AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted;
            case 2:
                return AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied;
            default:
                return AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown;
        }
    }

    public static void savePrivacyStatus (Context context, AccessPrivacyNameEnum privacyName, AccessPrivacyInfoStatusEnum status) {
        if (context == null) return;

        // Unkown counts as not accepted here, so saving it also clears session data.
        if (status != AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted) {
            AnalyticsEventBuilder.clearSessionParams();
            ALYAnalysis.disableAccessPrivacyInformation();
        }

        SharedPreferences settings = context.getSharedPreferences(AdEventStrings.PRIVACY_PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(privacyName.getPrivacyName(), status.ordinal());
        // apply writes to disk asynchronously, but a read that follows in the same process already
        // sees the new value in memory.
        editor.apply();
    }

}
