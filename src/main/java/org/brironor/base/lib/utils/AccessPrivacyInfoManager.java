/*
 * Stores a GDPR consent decision in SpStore as an enum ordinal, next to a separate boolean check
 * flag. The query methods combine the two: Accepted allows, Defined rejects, and Unkown allows
 * only while the check flag is unset. setPrivacyAccepted writes only the status key. Every query
 * returns false for a null context, which is otherwise unused.
 */
package org.brironor.base.lib.utils;

import android.content.Context;

/**
 * @Description GDPR 隐私授权状态管理类
 */
public class AccessPrivacyInfoManager {
    private static final String GDPR_STATUS_KEY = "__GDPR_STATUS";
    private static final String GDPR_CHECK_KEY = "__GDPR_CHECK";

    /**
     * Stored values are ordinals (Unkown 0, Accepted 1, Defined 2), so reordering these constants
     * changes the meaning of saved data.
     */
    public enum UPAccessPrivacyInfoStatusEnum {
        UPAccessPrivacyInfoStatusUnkown
        , UPAccessPrivacyInfoStatusAccepted
        , UPAccessPrivacyInfoStatusDefined;

        UPAccessPrivacyInfoStatusEnum() {
        }

        /**
         * Any index outside 0 to 2, for example 5 or -1, throws and falls back to Unkown.
         */
        public static UPAccessPrivacyInfoStatusEnum valueOf(int ordinal) {
            try {
                return values()[ordinal];
            } catch (Throwable t) {
                //只是做一个兜底
            }

            return UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown;
        }
    }

    public static boolean isPrivacyAllowed(Context context) {
        if (context != null) {
            int i = SpStore.getInt(GDPR_STATUS_KEY);
            if (i == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined.ordinal()) {
                return false;
            } else if (i == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted.ordinal()) {
                return true;
            } else if (i == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.ordinal()) {
                // Unknown status counts as allowed until the check flag has been set.
                return !SpStore.getBooleanOrDefault(GDPR_CHECK_KEY, false);
            }
        }
        // Reached for a null context or a stored value matching no constant, such as 7.
        return false;
    }


    public static boolean isPrivacyRejected(Context context) {

        if (context != null) {
            if (SpStore.getInt(GDPR_STATUS_KEY) == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined.ordinal()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGdprCheckPending(Context context) {

        if (context != null) {
            boolean hasChecked = SpStore.getBooleanOrDefault(GDPR_CHECK_KEY, false);
            int status = SpStore.getInt(GDPR_STATUS_KEY);
            // Pending means the check flag is set but no Accepted or Defined decision has been
            // stored.
            if (hasChecked && status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.ordinal()) {
                return true;
            }
        }

        return false;
    }

    public static void setPrivacyAccepted(boolean accepted) {

        if (accepted) {
            SpStore.putInt2(GDPR_STATUS_KEY, UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted.ordinal());
        } else {
            SpStore.putInt2(GDPR_STATUS_KEY, UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined.ordinal());
        }
    }
}
