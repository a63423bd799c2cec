package org.brironor.sdk.pay;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Google Pay 计费事件回调接口
 * <p>
 * 用于统一管理 Google Pay 计费流程中的各种事件回调
 */
public interface GooglePayBillingCallback {

    /**
     * Google Pay 计费服务连接成功
     */
    void onConnected();

    /**
     * Google Pay 计费服务断开连接
     */
    void onBillingServiceDisconnected();

    /**
     * 获取产品详情成功
     *
     * @param orderId          订单号
     * @param productDetails 产品详情列表
     */
    void onProductDetailsQueried(String orderId, List<ProductDetails> productDetails);

    /**
     * 获取 SkuDetails 列表成功
     *
     * @param orderId    订单号
     * @param skuDetails SkuDetails 列表
     */
    void onSkuDetailsQueried(String orderId, List<SkuDetails> skuDetails);

    /**
     * 失败回调
     *
     * @param reason 失败原因描述
     */
    void onPurchaseFailed(String reason);


    /**
     * Billing 操作响应
     *
     * @param responseCode 响应码
     */
    void onBillingResponse(int responseCode);

    /**
     * Billing 错误回调
     *
     * @param tag          GooglePay 计费监听器标签
     * @param responseCode 错误响应码
     * @param debugMessage 调试错误消息
     */
    void onBillingError(GooglePay.GoogleBillingListenerTag tag, int responseCode,
                        String debugMessage);

    /**
     * 处理购买记录
     *
     * @param purchaseToken 购买令牌
     * @param purchase      Purchase 对象
     */
    void handlePurchase(String purchaseToken, Purchase purchase);

    /**
     * 购买记录消费完成
     *
     * @param orderId    订单号
     * @param purchase   Purchase 对象
     * @param isConsumed 消费结果
     */
    void onPurchaseConsumed(String orderId, Purchase purchase, String isConsumed);

    /**
     * 获取当前 Activity
     *
     * @return 当前 Activity
     */
    Activity getActivity();

    /**
     * 设置计费监听器
     *
     * @param listenerTag 计费监听器标签，用于标识当前操作类型
     */
    void setBillingListener(GooglePay.GoogleBillingListenerTag listenerTag);

    /**
     * orderId is the same key that onSkuDetailsQueried received for that order.
     */
    SkuDetails getSkuDetails(String orderId);

    /**
     * The ProductDetails counterpart of getSkuDetails, keyed like onProductDetailsQueried. The
     * interface carries both billing query paths, so an implementation may be asked for either.
     */
    ProductDetails getProductDetails(String orderId);
}
