/*
 * Declares the string event names and the doInvokeMessageToLua(name, param) hook used to pass a
 * named message with one string parameter, plus getPlayerId. Interface fields are implicitly
 * public static final constants.
 */
package org.brironor.sdk;

public interface SdkCallback {
    String QUERY_SUCCESS = "onQuerySuccess";
    String PURCHASE_SUCCESS = "onPurchaseSuccess";
    String SETUP_SUCCESS = "onSetupSuccess";
    String SETUP_FAIL = "onSetupFail";
    String BILLING_SERVICE_DISCONNECTED = "onBillingServiceDisconnected";
    String CONSUME_SUCCESS = "onConsumeSuccess";
    String PAY_FAIL = "onPayFail";
    String PAY_ERROR = "onPayError";
    String HAVE_DELIVERY_ORDER = "onHaveDeliveryOrder";
    String GET_AWS_USER_DATA = "onGetAwsUserData";
    String AIHELP_UNREAD_MSGS = "aihelp_unread_msgs";

    void doInvokeMessageToLua(String name, String param);

    String getPlayerId();
}
