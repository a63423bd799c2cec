/*
 * Mutable holder for one ad revenue record, with string fields defaulting to empty and revenue to
 * 0.0, plus a helper that maps an ad type name to a short code.
 */
package com.ms.sdk;

public class logAdRevData {
    private Double revenue = 0.0;
    private String unitId = "";
    private String country = "";
    private String adNetwork = "";
    private String adType = "";

    private String placement = "";

    private String innerMDName = "";

    private String uuid = "";

    private String instanceName = "";



    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        // Example: "NetworkA" is stored as "networka". A null argument throws
        // NullPointerException, unlike the other setters, which store null as given.
        this.adNetwork = adNetwork.toLowerCase();
    }


    public String getAdType() {
        return adType;
    }

    /**
     * 以 I/i 开头返回 "1"，以 R/r 开头返回 "2"，其余原样返回
     */
    public String getAdTypeAF(String adTypeStr) {
        // Works on the argument, not on the adType field; null and empty input are returned
        // unchanged.
        if (adTypeStr == null || adTypeStr.length() <= 0) {
            return adTypeStr;
        }

        // Example: "Interstitial" gives "1" and "rewarded" gives "2". "Banner" falls through
        // because it starts with neither letter, and "3x" falls through because a digit is neither
        // upper nor lower case.
        char tag = adTypeStr.charAt(0);
        if (Character.isUpperCase(tag)) {
            if (adTypeStr.startsWith("I")) {
                return "1";
            } else if (adTypeStr.startsWith("R")) {
                return "2";
            }
        } else if (Character.isLowerCase(tag)) {
            if (adTypeStr.startsWith("i")) {
                return "1";
            } else if (adTypeStr.startsWith("r")) {
                return "2";
            }
        }

        return adTypeStr;
    }


    public String getCountry() {
        return country;
    }

    public String getInnerMDName() {
        return innerMDName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getPlacement() {
        return placement;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setInnerMDName(String innerMDName) {
        this.innerMDName = innerMDName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Accepts null, replacing the 0.0 default, so getRevenue may then return null.
     */
    public void setRevenue(Double revenue) {
        this.revenue = revenue;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
