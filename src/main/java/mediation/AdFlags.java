package mediation;

/**
 * The mediation built into this SDK: AdMob. The online config's first reward network must name
 * it, and revenue data is read in its format.
 */
public class AdFlags {
    private static final String MEDIATION = "admob";

    public static String getMediationName() {
        return MEDIATION;
    }

    public static String getMediationType() {
        return MEDIATION;
    }

    public static boolean isAppLovinMediation() {
        return "max".equals(MEDIATION);
    }

    public static boolean isAdmobEnabled() {
        return "admob".equals(MEDIATION);
    }

    public static boolean isMaxEnabled() {
        return "max".equals(MEDIATION);
    }

    public static boolean isIronsourceEnabled() {
        return "ironsource".equals(MEDIATION);
    }

    public static String getValue() {
        return MEDIATION;
    }
}
