/*
 * Contract for reporting the lifecycle of one ad. Most calls take an AdEntity, while errors take
 * two strings and revenue takes the SDK's revenue data.
 */
package app.adreport;

import com.ms.sdk.logAdRevData;

public interface AdReporter {

    // 广告错误
    void reportError(String adPosId, String code);

    // 广告收益
    void reportRevenue(logAdRevData info);

    // 广告展示，事件报告
    void reportImpression(AdEntity entity);

    // 点击成功事件报告
    void reportClick(AdEntity entity);

    // 开始播放事件报告
    void reportStart(AdEntity entity);

    // 播放完成
    void reportComplete(AdEntity entity);

    // 上报奖励
    void reportReward(AdEntity entity);

    // 广告填充率
    void reportFilled(AdEntity entity);

    // 广告关闭点击
    void reportClose(AdEntity entity);
}
