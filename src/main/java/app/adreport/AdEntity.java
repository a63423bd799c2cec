/*
 * Mutable holder for the data of one ad event, which BaseAdReporter reads: the affiliate info
 * object, unit id, placement, a free-form extra string and an affiliate params string. extra and
 * affInfoParams start as empty strings, so they are encoded or sent as empty values unless a
 * setter replaces them. The reporters skip any entity whose affInfo is null, so that field is
 * effectively required.
 */
package app.adreport;

import com.ms.sdk.adapter.common.MsAffInfo;

public class AdEntity {
    private String unitId;
    private String placement;
    private String extra = "";
    private String affInfoParams = "";
    private MsAffInfo affInfo;

    public AdEntity(MsAffInfo affInfo, String unitId, String placement) {
        this.affInfo = affInfo;
        this.unitId = unitId;
        this.placement = placement;
    }

    /**
     * The only difference from the three-argument constructor is that extra is set here instead of
     * left empty.
     */
    public AdEntity(MsAffInfo affInfo, String unitId, String placement, String extra) {
        this.affInfo = affInfo;
        this.unitId = unitId;
        this.placement = placement;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public MsAffInfo getAffInfo() {
        return affInfo;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAffInfoParams() {
        return affInfoParams;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAffInfo(MsAffInfo affInfo) {
        this.affInfo = affInfo;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setAffInfoParams(String affInfoParams) {
        this.affInfoParams = affInfoParams;
    }
}
