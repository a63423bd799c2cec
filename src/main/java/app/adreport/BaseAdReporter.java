/*
 * Turns AdReporter callbacks into analytics events. Each method copies fields from an AdEntity, or
 * from revenue data, into a string map. It URL-encodes the affiliate JSON and params with
 * WebViewStrings.ENCODING and flushes the map through AnalyticsEventBuilder. Subclasses supply
 * only the ad type and the event names, so interstitial and reward-video reports share one field
 * layout. Every report method swallows any Throwable raised while building or sending. Entities
 * that are null or lack affInfo produce no event, and only the reward and close reports log that
 * case.
 */
package app.adreport;

import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.logAdRevData;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.base.string.WebViewStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;

import java.net.URLEncoder;
import java.util.HashMap;

import log.AdsLog;

public abstract class BaseAdReporter implements AdReporter {
    /**
     * Sent under the fixed name T0_AD_REV whichever subclass runs. A null revenue value throws at
     * toString, and the catch then drops the whole event.
     */
    @Override
    public void reportRevenue(logAdRevData info) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("COUNTRY", info.getCountry());
            params.put("AD_UNIT", info.getUnitId());
            params.put("AD_TYPE", info.getAdType());
            params.put("PLACEMENT", info.getPlacement());
            params.put("REVENUE", info.getRevenue().toString());
            params.put("SOURCE", info.getInnerMDName());
            params.put("reportId", info.getUuid());
            AnalyticsEventBuilder.create()
                    .setEventName("T0_AD_REV")
                    .addHashMapParams(params)
                    .flush();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Carries placement, unit id, the encoded affiliate params and, only when present, the encoded
     * affiliate JSON. If affInfoParams were set to null, encode would throw and nothing would be
     * sent.
     */
    @Override
    public void reportImpression(AdEntity entity) {
        try {
            if (entity != null && entity.getAffInfo() != null) {
                HashMap<String, String> contentParams = new HashMap<>();
                // The null check keeps URLEncoder.encode from throwing on a missing JSON string,
                // which would otherwise abort the whole report.
                if (entity.getAffInfo().mAffJson != null) {
                    contentParams.put(AdEventStrings.AD_PLANET_JSON, URLEncoder.encode(entity.getAffInfo().mAffJson, WebViewStrings.ENCODING));
                }
                contentParams.put("__s_aff_info", URLEncoder.encode(entity.getAffInfoParams(), WebViewStrings.ENCODING));
                contentParams.put(AdEventStrings.PLACEMENT, entity.getPlacement());
                contentParams.put(AdEventStrings.AD_UNIT, entity.getUnitId());
                AnalyticsEventBuilder.create()
                        .setEventName(getImpressionEvent())
                        .addHashMapParams(contentParams)
                        .flush();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * A single click produces two events built from one map: the subclass click event first, then
     * a second one.
     */
    @Override
    public void reportClick(AdEntity entity) {
        try {
            if (entity != null && entity.getAffInfo() != null) {
                HashMap<String, String> contentParams = new HashMap<>();
                if (entity.getAffInfo().mAffJson != null) {
                    contentParams.put(AdEventStrings.AD_PLANET_JSON, URLEncoder.encode(entity.getAffInfo().mAffJson, WebViewStrings.ENCODING));
                }
                contentParams.put(AdEventStrings.PLACEMENT, entity.getPlacement());
                contentParams.put(AdEventStrings.AD_CLICK_EXTRA, entity.getExtra());
                AnalyticsEventBuilder.create()
                        .setEventName(getClickEvent())
                        .addHashMapParams(contentParams)
                        .flush();
                // The unit id is put only after the first event is flushed. The map is then sent
                // again under REWARD_VIDEO_CLICK_EVENT, whichever subclass is in use.
                contentParams.put(AdEventStrings.AD_UNIT, entity.getUnitId());
                AnalyticsEventBuilder.create()
                        .setEventName(AdEventStrings.REWARD_VIDEO_CLICK_EVENT)
                        .addHashMapParams(contentParams)
                        .flush();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void reportStart(AdEntity entity) {
        try {
            if (entity != null && entity.getAffInfo() != null) {
                HashMap<String, String> params = new HashMap<>();
                // As in the other reports, mAffJson is optional and only encoded when present.
                if (entity.getAffInfo().mAffJson != null) {
                    params.put(AdEventStrings.AD_PLANET_JSON, URLEncoder.encode(entity.getAffInfo().mAffJson, WebViewStrings.ENCODING));
                }
                // extra always goes under AD_CUSTOM_EXTRA, and the ad type check below may send it
                // a second time.
                params.put(AdEventStrings.AD_CUSTOM_EXTRA, entity.getExtra());
                params.put(AdEventStrings.AD_UNIT, entity.getUnitId());
                // The ad type decides the extra field. Reward video adds placement, and
                // interstitial adds extra again under AD_POS_ID instead of placement. For an
                // interstitial with extra "x", the map holds both AD_CUSTOM_EXTRA=x and
                // AD_POS_ID=x. Any other type gets neither field.
                if (getAdType() == MsAdType.REWARDVIDEO) {
                    params.put(AdEventStrings.PLACEMENT, entity.getPlacement());
                } else if (getAdType() == MsAdType.INTERSTITIAL) {
                    params.put(AdEventStrings.AD_POS_ID, entity.getExtra());
                }
                AnalyticsEventBuilder.create()
                        .setEventName(getStartEvent())
                        .addHashMapParams(params)
                        .flush();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void reportComplete(AdEntity entity) {
        try {
            if (entity != null && entity.getAffInfo() != null) {
                HashMap<String, String> params = new HashMap<>();
                // mAffJson is optional here too and only encoded when present.
                if (entity.getAffInfo().mAffJson != null) {
                    params.put(AdEventStrings.AD_PLANET_JSON, URLEncoder.encode(entity.getAffInfo().mAffJson, WebViewStrings.ENCODING));
                }
                // This report carries the widest set of entity fields: placement, unit id, encoded
                // affiliate params and extra.
                params.put(AdEventStrings.PLACEMENT, entity.getPlacement());
                params.put(AdEventStrings.AD_UNIT, entity.getUnitId());
                params.put("__s_aff_info", URLEncoder.encode(entity.getAffInfoParams(), WebViewStrings.ENCODING));
                params.put(AdEventStrings.AD_CUSTOM_EXTRA, entity.getExtra());
                AnalyticsEventBuilder.create()
                        .setEventName(getCompleteEvent())
                        .addHashMapParams(params)
                        .flush();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The null check sits outside the try, so a missing entity or affInfo is logged instead of
     * silently skipped. The event name comes from getRewardEvent unchanged, even when a subclass
     * returns an empty one.
     */
    @Override
    public void reportReward(AdEntity entity) {
        if (entity != null && entity.getAffInfo() != null) {
            try {
                HashMap<String, String> params = new HashMap<>();
                if (entity.getAffInfo().mAffJson != null) {
                    params.put(AdEventStrings.AD_PLANET_JSON, URLEncoder.encode(entity.getAffInfo().mAffJson, WebViewStrings.ENCODING));
                }
                params.put("__s_aff_info", URLEncoder.encode(entity.getAffInfoParams(), WebViewStrings.ENCODING));
                params.put(AdEventStrings.AD_UNIT, entity.getUnitId());
                params.put(AdEventStrings.PLACEMENT, entity.getPlacement());
                AnalyticsEventBuilder.create()
                        .setEventName(getRewardEvent())
                        .addHashMapParams(params)
                        .flush();
            } catch (Throwable ignored) {
            }
        } else {
            AdsLog.logDebugMessage("entity is null in reportRewardOk");
        }
    }

    /**
     * Device info params are added before the entity fields. extra is sent under AD_MY_RAW_EXTRA.
     */
    @Override
    public void reportFilled(AdEntity entity) {
        try {
            if (entity != null && entity.getAffInfo() != null) {
                HashMap<String, String> eventParams = new HashMap<>();
                if (entity.getAffInfo().mAffJson != null) {
                    eventParams.put(AdEventStrings.AD_PLANET_JSON, URLEncoder.encode(entity.getAffInfo().mAffJson, WebViewStrings.ENCODING));
                }
                eventParams.put(AdEventStrings.PLACEMENT, entity.getPlacement());
                eventParams.put(AdEventStrings.AD_MY_RAW_EXTRA, entity.getExtra());
                eventParams.put(AdEventStrings.AD_UNIT, entity.getUnitId());
                AnalyticsEventBuilder.create().addDeviceInfoParams()
                        .setEventName(getFilledEvent())
                        .addHashMapParams(eventParams)
                        .flush();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Like the filled report, this adds device info. extra is sent under the key aff_rewarded, and
     * a null entity is logged rather than skipped silently.
     */
    @Override
    public void reportClose(AdEntity entity) {
        if (entity != null && entity.getAffInfo() != null) {
            try {
                HashMap<String, String> eventParams = new HashMap<>();
                if (entity.getAffInfo().mAffJson != null) {
                    eventParams.put(AdEventStrings.AD_PLANET_JSON, URLEncoder.encode(entity.getAffInfo().mAffJson, WebViewStrings.ENCODING));
                }
                eventParams.put(AdEventStrings.PLACEMENT, entity.getPlacement());
                eventParams.put(AdEventStrings.AD_UNIT, entity.getUnitId());
                eventParams.put("aff_rewarded", entity.getExtra());
                AnalyticsEventBuilder.create().addDeviceInfoParams()
                        .setEventName(getCloseEvent())
                        .addHashMapParams(eventParams)
                        .flush();
            } catch (Throwable ignored) {
            }
        } else {
            AdsLog.logDebugMessage("entity is null in reportClose");
        }
    }

    /**
     * Needs no entity, so it runs even when no ad was created. The placement argument is stored
     * under AD_POS_ID next to the error code.
     */
    @Override
    public void reportError(String placement, String error) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(AdEventStrings.AD_ERROR_CODE, error);
            params.put(AdEventStrings.AD_POS_ID, placement);
            AnalyticsEventBuilder.create()
                    .setEventName(getErrorEvent())
                    .addHashMapParams(params)
                    .flush();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Read only by reportStart, to pick which extra field it adds.
     */
    public abstract MsAdType getAdType();

    /**
     * Each of these hooks supplies the event name that the matching report method passes to
     * setEventName.
     */
    public abstract String getImpressionEvent();

    public abstract String getCloseEvent();

    public abstract String getErrorEvent();

    public abstract String getRewardEvent();

    public abstract String getFilledEvent();

    public abstract String getStartEvent();

    public abstract String getCompleteEvent();

    public abstract String getClickEvent();
}
