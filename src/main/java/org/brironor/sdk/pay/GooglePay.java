/*
 * Wraps the Play Billing Library client in one shared object that connects the client, launches
 * one-time and subscription purchases, consumes them, queries owned purchases and product details,
 * and reports each step through an analytics trace call. A purchase starts in startPurchase, which
 * records the current sku and pid. launchPurchase then stores the order id as currentAccountId and
 * picks the ProductDetails or SkuDetails path. Results come back to purchasesUpdatedListener or
 * queryPurchases, which match a purchase against currentAccountId and pid before reporting it
 * consumed, and clear the current-order fields when an order is settled. The client, builder,
 * callback, player id and product id arrays are static, while the current-order fields,
 * orderInfoMap and flags belong to the instance. attach has to run before any purchase, because it
 * builds the client that connectBillingClient and launchPurchase use without a null check.
 */
package org.brironor.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.logsdk.ThinkData;
import org.json.JSONObject;

public class GooglePay {
  /**
   * payCallback is static, so setting it through any instance replaces it for all of them. Paths
   * such as purchasesUpdatedListener and collectProductIds call it without a null check, so it
   * must be set before attach or any purchase.
   */
  public void setCallback(GooglePayBillingCallback callback) {
    payCallback = callback;
  }
  
  /**
   * The listener is detached from the builder and the builder dropped. The client gets e() and is
   * nulled only when it reports ready; a client that is not ready stays in the static field, so a
   * later attach takes the else branch and reuses it.
   */
  public void release() {
    if (billingClientBuilder != null) {
      billingClientBuilder.setListener(null);
      billingClientBuilder = null;
    }
    
    if (billingClient != null && billingClient.isReady()) {
      billingClient.e();
      billingClient = null;
    }
    
    if (activityRef != null) {
      activityRef.clear();
      activityRef = null;
    }
  }

  // 初始化并注册 PurchasesUpdatedListener，然后赋值给 builder
  // 在这里初始化 billingClient ,
  // 此后所有 onPurchasesUpdated都由 billingClientBuilder.setListener()中给出的 Listener来处理
  public GooglePay attach(Activity act) {
    // The old reference is cleared before it is replaced, so it no longer points at the earlier
    // activity.
    if (activityRef != null) activityRef.clear();
    activityRef = new WeakReference<>(act);

    // The client is built only once. On later calls only the listener is set again on the kept
    // builder.
    if (billingClient == null) {
      billingClientBuilder = BillingClient.newBuilder(act).d();
      billingClient = billingClientBuilder.setListener(purchasesUpdatedListener).build();
    } else {
      billingClientBuilder.setListener(purchasesUpdatedListener);
    }
    // A ready client goes straight to collecting in-app ids. Otherwise a connection is started
    // with no callbacks, and connectBillingClient returns at once if another connection is already
    // running.
    if (isBillingReady()) {
      instance.collectInAppIds();
    } else {
      connectBillingClient(null, null);
    }
    return instance;
  }

  public static void setPlayerId(String playerId) {
    GooglePay.playerId = playerId;
  }

  /**
   * 设置商品ID
   * @param productIds 内购商品ID列表
   * @param subsIds 订阅商品ID列表
   */
  public static void setProductIds(String[] productIds, String[] subsIds) {
    // Each array is replaced by a copy only when its argument is non-null, so passing null keeps
    // the earlier list, and an empty array empties it. Both static arrays start empty, which lets
    // getProductType and collectProductIds read them without null checks.
    if (productIds != null) {
      inAppProductIds = null;
      inAppProductIds = Arrays.copyOf(productIds, productIds.length);
    }
    if (subsIds != null) {
      subsProductIds = null;
      subsProductIds = Arrays.copyOf(subsIds, subsIds.length);
    }
  }

  /**
   * 按类型收集商品ID列表
   * @param type inapp（消耗型） / subs（订阅）
   */
  public final void collectProductIds(String type) {
    // When the client is not ready, the callback gets the QUERY tag and nothing is collected.
    // Otherwise the ids for the matching type are copied into a local list; any other type string
    // leaves that list empty.
    if (!isBillingReady()){
      payCallback.setBillingListener(GoogleBillingListenerTag.QUERY);
      return;
    }
    List<String> productIds = new ArrayList<>();
    if (type.equals(inAppType) && inAppProductIds.length > 0) {
      Collections.addAll(productIds, inAppProductIds);
    } else if (type.equals(subsType) && subsProductIds.length > 0) {
      Collections.addAll(productIds, subsProductIds);
    }
  }

  /**
   * Stored statically. Once this value is non-empty, fetchBillingConfig returns it as it is and
   * starts no further requests.
   */
  public static String setBillingConfig(String config) {
    billingConfig = config;
    return config;
  }

  // ConsumeResponseListener
  public ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
        getCallback().onPurchaseFailed(purchaseToken);
      }
    }
  };
  
  // acknowledgePurchase
  public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
    }
  };

  // PurchasesUpdatedListener：用于处理购买结果
  public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
      @Override
      public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
          int responseCode = billingResult.getResponseCode();
          // When the owned item's purchase list is null or empty, nothing here can be matched. The
          // flag is set so that queryPurchases, if it matches the order first, clears it and
          // reports the consume. The task below only reports failure if the flag is still set.
          if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
              if (purchases == null || purchases.isEmpty()) {
                  // 等待查询订单的结果，超时仍未处理则按失败上报
                  waitingPurchaseCheck = true;
                  // The task is queued together with 10000L. When it runs, a flag that is still
                  // set means no query matched the order in the meantime. The order is then traced
                  // as a shopping_result failure with the current sku and pid, reported as a
                  // PURCHASE error, and the current fields are cleared.
                  BaseThreadHelper.runInWorkThreadPool(
                          new Runnable() {
                            @Override
                            public void run() {
                              Logger.log("onPurchasesUpdated 处理 ITEM_ALREADY_OWNED, 延迟2.5S后， waitCheckPurseResult:"
                                      + isWaitingPurchaseCheck(GooglePay.this)
                                      );
                              if (waitingPurchaseCheck) {
                                waitingPurchaseCheck = false;
                                traceShoppingResult(getCurrentSku(GooglePay.this),
                                        responseCode, "ITEM_ALREADY_OWNED, but Purchase list is empty",
                                        null, getCurrentPid(GooglePay.this));
                                payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, responseCode, currentPid);
                                currentSku = null;
                                currentAccountId = null;
                                currentPid = null;
                              }
                            }
                          }
                          , 10000L);
                  return;
              }

              // The product id list comes from m(), falling back to g() when m() gives null or an
              // empty list.
              for (Purchase purchase : purchases) {
                  List<String> skus = purchase.m();
                  if (skus == null || skus.isEmpty()) {
                      skus = purchase.g();
                  }
                  String obfuscatedProfileId = purchase.getAccountIdentifiers().b();
                  // obfuscatedProfileId = extraData@playerId@pid
                  String [] ids = obfuscatedProfileId != null ? obfuscatedProfileId.split("@") : null;
                  String pid = (ids != null && ids.length == 3) ? ids[2] : "";
                  String sku = purchase.getAccountIdentifiers().a();
                  // Purchased entries with a product id take the full path below. A purchased
                  // entry without an id list is still consumed and handed to handlePurchase in the
                  // else branch. Entries in any other state are skipped.
                  if (skus != null && !skus.isEmpty() && purchase.h() == Purchase.PurchaseState.PURCHASED) {
                      String productId = skus.get(0);
                      HashMap<String, String> traceMp =  new HashMap<>();
                      traceMp.put("sku_id", productId);
                      traceMp.put("msg", "onPurchasesUpdated ITEM_ALREADY_OWNED size:" + purchases.size() + ", sPlayerId:" + getPlayerId());
                      ThinkData.onTraceByALY(null, "shopping_item_owned", traceMp);

                      // Without a player id the owner cannot be compared. The entry is reported as
                      // an error with the pid parsed from this purchase, and the loop moves on to
                      // the next purchase.
                      if (playerId == null) {
                          traceShoppingResult(currentSku, responseCode, "ITEM_ALREADY_OWNED, but sPlayerId is null",
                                  null,pid);
                          payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, responseCode, pid);
                          currentSku = null;
                          currentAccountId = null;
                          currentPid = null;
                          continue;
                      }
                      // The purchase is accepted when its profile string has one part, so no
                      // player id is embedded, or when its second part equals the current player
                      // id. A null profile string or another player's id goes to the error branch.
                      // Example: with playerId "42", "x@42@p7" is accepted and "x@9@p7" is
                      // rejected.
                      if (ids != null && (ids.length <= 1 || ids[1].equals(playerId))) {
                          // 这里去check订单号是否相同，相同才去处理
                          if (currentAccountId != null && sku != null && currentAccountId.equals(sku)) {
                            consumeOnMainThread(purchase.j());
                            saveGpOrderAndTrace(productId, purchase.c(), pid);
                            payCallback.onPurchaseConsumed(inAppType, purchase, pid);
                            currentSku = null;
                            currentAccountId = null;
                            currentPid = null;
                          }
                          else {
                            consumeOnMainThread(purchase.j());
                            payCallback.handlePurchase(inAppType, purchase);
                          }
                      } else {
                          traceShoppingResult(currentSku, responseCode, "ITEM_ALREADY_OWNED, but obfuscatedProfileId missed",
                            null , pid);
                          payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, responseCode, pid);
                          currentSku = null;
                          currentAccountId = null;
                          currentPid = null;
                      }
                  } else {
                    if (purchase.h() == Purchase.PurchaseState.PURCHASED) {
                      consumeOnMainThread(purchase.j());
                      payCallback.handlePurchase(inAppType, purchase);
                    }
                  }
              }
          } else if (responseCode == BillingClient.BillingResponseCode.OK) {
              // OK with a null or empty list cannot be tied to the order, so it is traced as a
              // failure and reported as a PURCHASE error.
              if (purchases == null || purchases.isEmpty()) {
                  traceShoppingResult(getCurrentSku(GooglePay.this), responseCode, "BillingResponseCode.OK, List<Purchase> is empty",
                          currentAccountId, currentPid);
                  payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, responseCode, currentPid);
                  currentSku = null;
                  currentAccountId = null;
                  currentPid = null;
                  return;
              }
              for (Purchase purchase : purchases) {
                  // 每处理一笔订单，计数减一
                  decrementPurchaseCount(GooglePay.this);

                  purchase.k();
                  List<String> skus = purchase.m();
                  if (skus == null || skus.isEmpty()) {
                      skus = purchase.g();
                  }
                  // In this branch, purchases with no id list are skipped entirely: they are
                  // neither consumed nor handed on.
                  if (skus != null && !skus.isEmpty()) {
                      String obfuscatedProfileId = purchase.getAccountIdentifiers().b();
                      String [] ids = obfuscatedProfileId != null ? obfuscatedProfileId.split("@") : null;
                      String pid = (ids != null && ids.length == 3) ? ids[2] : "";
                      String sku = purchase.getAccountIdentifiers().a();
                      // A match with currentAccountId is traced and reported consumed, and no
                      // consume call is made on this path. A purchase that does not match is
                      // consumed here and passed to handlePurchase.
                      if (currentAccountId != null && sku != null && currentAccountId.equals(sku)) {
                          String productId = skus.get(0);
                          saveGpOrderAndTrace(productId, purchase.c(), pid);
                          payCallback.onPurchaseConsumed(inAppType, purchase, pid);
                          currentSku = null;
                          currentAccountId = null;
                          currentPid = null;
                      } else {
                          consumeOnMainThread(purchase.j());
                          payCallback.handlePurchase(inAppType, purchase);
                      }
                  }
              }
          } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
              // The message is left null, so traceShoppingFailure fills in USER_CANCELED from the
              // code when the order is known.
              traceShoppingResult(getCurrentSku(GooglePay.this), responseCode, null,
                       currentAccountId, currentPid);
              payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, responseCode, currentPid);
              currentSku = null;
              currentAccountId = null;
              currentPid = null;
          } else {
              // Any other code is traced with a null message. traceShoppingFailure names the code
              // when it is in its list; codes outside the list are sent without a msg.
              traceShoppingResult(getCurrentSku(GooglePay.this), responseCode, null,
                      currentAccountId,currentPid);
              payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, responseCode, currentPid);
              currentSku = null;
              currentAccountId = null;
              currentPid = null;
          }
      }
  };

  /**
   * 启动内购流程
   *
   * 流程：
   * 1. BillingClient 已就绪则直接发起购买
   * 2. 未在连接中则发起连接，连接成功后发起购买
   * 3. 正在连接中则等待1.5秒后再检查
   *
   * 错误回调：
   * - PURCHASE_BILLING_CONNECTED_FAILED：BillingClient连接失败
   * - PURCHASE_BILLING_CONNECTING_TIMEOUT：1.5秒内未就绪
   */
  public final void startPurchase(String productId, String purchaseType, String orderId, String extraData, String pid) {
    // purchaseType is not passed on; launchPurchase settles the type by other means. currentSku
    // and currentPid are set first so the deferred callbacks below can check that this pid is
    // still the current order.
    currentSku = productId;
    currentPid = pid;
    // A count of zero or less, left behind by decrementPurchaseCount, is raised back to 1 for the
    // new order.
    purchaseCount = Math.max(1, purchaseCount);
    
    try {
      // The pid's order JSON is created on first use, and the trace methods later read order_id,
      // the goods fields and gp_order_id from it. A null pid is a valid HashMap key, so every
      // null-pid order shares one entry. Any exception from put is swallowed.
      JSONObject orderJson = orderInfoMap.get(pid);
      if (orderJson == null) {
        orderJson = new JSONObject();
        orderInfoMap.put(pid, orderJson);
      }
      orderJson.put("order_id", orderId);
    } catch (Exception e) {
    }
    
    HashMap<String, String> traceMp = new HashMap<>();
    putIfNotNull(traceMp, "sku_id", productId);
    putIfNotNull(traceMp, "pid", pid);
    putIfNotNull(traceMp, "order_id", orderId);

    // There are three cases. A ready client launches at once. An idle one starts a connection and
    // launches from its callback. One that is already connecting gets a single check after 1.5 s,
    // and is reported as -100 if it is still not ready.
    if (isBillingReady()) {
      traceMp.put("msg", "billingclient is ready now ");
      ThinkData.onTraceByALY(null, "shopping_purchase_start", traceMp);
      launchPurchase(productId, false, orderId, extraData, pid);
    } else if (!connecting.get()) {
      connectBillingClient(new ConnectCallback() {
        @Override
        public void onResult(boolean connected) {
          // The result is dropped if a newer startPurchase has replaced currentPid, or an outcome
          // has cleared it, in the meantime. A late connection result therefore does not launch or
          // fail a different order.
          if (currentPid != null && currentPid.equals(pid)) {
            if (connected) {
              putIfNotNull(traceMp, "msg", "billingclient is connected success ");
              ThinkData.onTraceByALY(null, "shopping_purchase_start", traceMp);
              launchPurchase(productId, false, orderId, extraData, pid);
            } else {
              // -101 is a local code for a failed connection. It goes to both the trace and the
              // callback's error.
              traceShoppingFailure("shopping_evoke", productId, -101, "PURCHASE_BILLING_CONNECTED_FAILED", pid);
              payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, -101, pid);
              currentSku = null;
              currentPid = null;
            }
          }
        }
      }, null);
    } else {
      // Any exception thrown by the task goes to the error handler, which traces -300 with the
      // exception text, reports it and clears the sku and pid.
      BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(1500L).setTask(new Runnable() {
        @Override public void run() {
          if (currentPid != null && currentPid.equals(pid)) {
            if (isBillingReady()) {
              putIfNotNull(traceMp, "msg", "billingclient is ready 1.5 seconds later");
              ThinkData.onTraceByALY(null, "shopping_purchase_start", traceMp);
              launchPurchase(productId, false, orderId, extraData, pid);
            } else {
              traceShoppingFailure("shopping_evoke", productId, -100, "PURCHASE_BILLING_CONNECTING_TIMEOUT", pid);
              payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, -100, pid);
              currentSku = null;
              currentPid = null;
            }
          }
        }
      }).setErrorHandler(new DelayedTask.ErrorHandler() {
        @Override
        public void onError(Throwable throwable) {
          reportEvoke(GooglePay.this, productId, -300, "PURCHASE exception:" + throwable, pid);
          payCallback.onBillingError(GoogleBillingListenerTag.PURCHASE, -300, pid);
          currentSku = null;
          currentPid = null;
        }
      }));
    }
  }

  /**
   * 选择 ProductDetails 或 SkuDetails 流程发起购买
   */
  public final void launchPurchase(String productId, boolean forceQuery, String orderId, String extraData, String pid) {
    // currentAccountId takes the order id here, not in startPurchase. A purchase result that
    // arrives before any launch therefore cannot match by account id.
    billingClientBuilder.setListener(purchasesUpdatedListener);
    currentSku = productId;
    currentAccountId = orderId;
    currentProfileExtra = extraData;
    // The feature check with the fixed string decides the path: an OK code selects ProductDetails,
    // anything else SkuDetails. useProductDetails records which one was taken.
    if (billingClient.isFeatureSupported("fff").getResponseCode() == BillingClient.BillingResponseCode.OK) {
      useProductDetails = true;
      launchWithProductDetails(productId, forceQuery, orderId, extraData, pid);
      return;
    }
    useProductDetails = false;
    launchWithSkuDetails(productId, forceQuery, orderId, extraData, pid);
  }

  /**
   * 使用 ProductDetails 发起购买，没有缓存的商品详情时先查询
   */
  public final void launchWithProductDetails(String productId, boolean forceQuery, String orderId, String extraData, String pid) {
    // Cached details from the callback are used unless forceQuery is set. Any exception while
    // building or launching falls through to a fresh query instead of failing.
    try {
      ProductDetails details;
      if (!forceQuery) {
        details = payCallback.getProductDetails(productId);
      } else {
        details = null;
      }
      if (details != null) {
        // When the held activity is gone, the callback's getActivity supplies one. If none is
        // available, the launch is traced as -103 NULL_ACTIVITY and no query is made.
        if (activityRef == null || activityRef.get() == null) {
          Activity activity = payCallback.getActivity();
          if (activity != null) {
            activityRef = new WeakReference<>(activity);
          }
        }
        if (activityRef != null && activityRef.get() != null) {
          BillingFlowParams.ProductDetailsParams detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                  .setProductDetails(details).build();
          List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
          paramsList.add(detailsParams);
          // c() receives the order id, and d() receives extraData, playerId and pid joined with
          // '@', the three-part shape the purchase listeners split back apart. A null playerId or
          // pid is joined as the text "null". Example: "e", "42", "p7" gives "e@42@p7".
          BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).c(orderId)
                  .d(extraData + "@" + playerId + "@" + pid).build();
          JSONObject orderJson = orderInfoMap.get(pid);
          if (orderJson != null) {
            try {
              // Goods fields are written only for pids already in orderInfoMap. A null from
              // getOneTimePurchaseOfferDetails throws here and is swallowed, leaving the remaining
              // fields unset.
              orderJson.put("goods_name", details.g());
              orderJson.put("goods_code", details.getOneTimePurchaseOfferDetails().c());
              orderJson.put("goods_price", details.getOneTimePurchaseOfferDetails().a());
            } catch (Exception e) {
            }
          }
          billingClient.launchBillingFlow(activityRef.get(), flowParams);
          traceSuccess("shopping_evoke", productId, pid);
          return;
        }
        traceShoppingFailure("shopping_evoke", productId, -103, "NULL_ACTIVITY", pid);
        payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
        return;
      }
    } catch (Exception e) {
    }
    // The flag is cleared before the query, so the listener treats its first call as new and sets
    // it. Any later call for the same query is traced as shopping_query_twice and ignored.
    productQueryInFlight = false;
    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
    // The product type comes from getProductType. An id listed in subsProductIds is queried as a
    // subscription, and any other id as in-app.
    productList.add(QueryProductDetailsParams.Product.newBuilder().b(productId).c(getProductType(productId)).build());
    QueryProductDetailsParams productDetailParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
    billingClient.queryProductDetailsAsync(productDetailParams, new ProductDetailsResponseListener() {
      @Override
      public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
        // 只处理第一次回调
        if (isProductQueryInFlight(GooglePay.this)) {
          ThinkData.onTraceByALY(null, "shopping_query_twice", null);
          return;
        }
        productQueryInFlight = true;
        try {
          // This check comes before the empty-list check, so a FEATURE_NOT_SUPPORTED response
          // falls back to SkuDetails even when its list is empty.
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            launchWithSkuDetails(productId, forceQuery, orderId, extraData, pid);
            return;
          }
          // Only this case clears the current order fields. The wrong-code and null-activity cases
          // below report the error but leave them set.
          if (list == null || list.isEmpty()) {
            traceShoppingFailure("shopping_evoke", productId, -102, "PURCHASE_EMPTY_LIST", pid);
            payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
            currentSku = null;
            currentAccountId = null;
            currentPid = null;
            return;
          }
          if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            traceShoppingFailure("shopping_evoke", productId, -104,
                    "queryProductDetailsAsync wrong code " + billingResult.getResponseCode(), pid);
            payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
            return;
          }
          if (activityRef == null || activityRef.get() == null) {
            Activity activity = payCallback.getActivity();
            if (activity != null) {
              activityRef = new WeakReference<>(activity);
            }
          }
          if (activityRef == null || activityRef.get() == null) {
            traceShoppingFailure("shopping_evoke", productId, -103, "NULL_ACTIVITY", pid);
            payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
            return;
          }
          // The queried details go to the callback first, so later launches can use them as the
          // cache. Only the first entry is used, because the query asked for one product.
          payCallback.onProductDetailsQueried(inAppType, list);
          ProductDetails queriedDetails = list.get(0);
          BillingFlowParams.ProductDetailsParams detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                  .setProductDetails(queriedDetails).build();
          List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
          paramsList.add(detailsParams);
          BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).c(orderId)
                  .d(extraData + "@" + playerId + "@" + pid).build();
          JSONObject orderJson = orderInfoMap.get(pid);
          if (orderJson != null) {
            try {
              orderJson.put("goods_name", queriedDetails.g());
              orderJson.put("goods_code", queriedDetails.getOneTimePurchaseOfferDetails().c());
              orderJson.put("goods_price", queriedDetails.getOneTimePurchaseOfferDetails().a());
            } catch (Exception e) {
            }
          }
          billingClient.launchBillingFlow(activityRef.get(), flowParams);
          traceSuccess("shopping_evoke", productId, pid);
        } catch (Exception e) {
          traceShoppingFailure("shopping_evoke", productId, -104,
                  "PURCHASE queryProductDetailsAsync exp: " + e.getMessage(), pid);
          payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 使用 SkuDetails 发起购买，构建失败时先查询商品详情
   */
  public final void launchWithSkuDetails(String productId, boolean forceQuery, String orderId, String extraData, String pid) {
    // The cached path runs entirely inside the try and does not refresh activityRef from the
    // callback. A failed params build, missing details or a null activityRef throws, and the catch
    // starts a query instead. That query is always made with inAppType, whatever getProductType
    // would return.
    try {
      SkuDetails details;
      if (!forceQuery) {
        details = payCallback.getSkuDetails(productId);
      } else {
        details = null;
      }
      BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).c(orderId)
              .d(extraData + "@" + playerId + "@" + pid).build();
      JSONObject orderJson = orderInfoMap.get(pid);
      if (orderJson != null) {
        try {
          // Unlike the ProductDetails path, this path also records the original price and the raw
          // JSON text for the traces.
          orderJson.put("goods_name", details.p());
          orderJson.put("goods_code", details.m());
          orderJson.put("goods_price", details.k());
          orderJson.put("goods_origin_price", details.i());
          orderJson.put("gp_original_json", details.h());
        } catch (Exception e) {
        }
      }
      billingClient.launchBillingFlow(activityRef.get(), flowParams);
      traceSuccess("shopping_evoke", productId, pid);
      return;
    } catch (Exception e) {
      List<String> skuList = new ArrayList<>();
      skuList.add(productId);
      SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(inAppType).build();
      billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
          try {
            if (list == null || list.isEmpty()) {
              reportEvoke(GooglePay.this, productId, -102, "PURCHASE_EMPTY_LIST", pid);
              payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
              return;
            }
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
              reportEvoke(GooglePay.this, productId, -104, "querySkuDetailsAsync wrong code " + billingResult.getResponseCode(), pid);
              payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
              return;
            }
            // The activity is looked up again because it may have been released while the query
            // was pending.
            if (getActivityRef(GooglePay.this) == null || activityRef.get() == null) {
              Activity activity = payCallback.getActivity();
              if (activity != null) {
                activityRef = new WeakReference<>(activity);
              }
            }
            if (activityRef == null || activityRef.get() == null) {
              traceShoppingFailure("shopping_evoke", productId, -103, "NULL_ACTIVITY", pid);
              payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
              return;
            }
            payCallback.onSkuDetailsQueried(inAppType, list);
            SkuDetails queriedDetails = list.get(0);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(queriedDetails).c(orderId)
                    .d(extraData + "@" + playerId + "@" + pid).build();
            JSONObject orderJson = orderInfoMap.get(pid);
            if (orderJson != null) {
              try {
                orderJson.put("goods_name", queriedDetails.p());
                orderJson.put("goods_code", queriedDetails.m());
                orderJson.put("goods_price", queriedDetails.k());
                orderJson.put("goods_origin_price", queriedDetails.i());
                orderJson.put("gp_original_json", queriedDetails.h());
              } catch (Exception e2) {
              }
            }
            billingClient.launchBillingFlow(activityRef.get(), flowParams);
            traceSuccess("shopping_evoke", productId, pid);
          } catch (Exception e2) {
            reportEvoke(GooglePay.this, productId, -104, "querySkuDetailsAsync exp:" + e2, pid);
            payCallback.setBillingListener(GoogleBillingListenerTag.PURCHASE);
            e2.printStackTrace();
          }
        }
      });
      return;
    }
  }

  /**
   * 消耗订单；BillingClient 未就绪时先连接或等待2秒
   */
  public void consumePurchase(String purchaseToken) {
        // Follows the same three cases as startPurchase. It consumes at once when ready, connects
        // and consumes from the callback when idle, or checks once after 2 s when a connection is
        // already running. A failed connection or a client that is still not ready is reported
        // with the CONSUMED tag.
        if (isBillingReady()) {
        consumeOnMainThread(purchaseToken);
        } else {
            if (!connecting.get()) {
                connectBillingClient(new ConnectCallback() {
                    @Override
                    public void onResult(boolean connected) {
                        if (connected) {
                            consumeViaPay(GooglePay.this, purchaseToken);
                        } else {
                            getCallback().setBillingListener(GoogleBillingListenerTag.CONSUMED);
                        }
                    }
                }, null);
            } else {
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(2000L).setTask(new Runnable() {
                    @Override
                    public void run() {
                        if (isBillingReady()) {
                            consumeOnMainThread(purchaseToken);
                        } else {
                            payCallback.setBillingListener(GoogleBillingListenerTag.CONSUMED);
                        }
                    }
                }));
            }
        }
    }

  // 在主线程调用 consumeAsync
  public final void consumeOnMainThread(String purchaseToken) {
    // consumeAsync is queued on the main thread. getBillingClient is read when the task runs, not
    // when it is queued.
    BaseThreadHelper.runOnMainThread(new DelayedTask(new Runnable() {
      @Override
      public void run() {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        getBillingClient().consumeAsync(params, GooglePay.this.consumeListener);
      }
    }));
  }

  public void refreshInAppPurchases() {
    queryPurchases(inAppType);
  }

  public void purchaseInApp(String productId, String orderId, String extraData, String pid) {
    startPurchase(productId, inAppType, orderId, extraData, pid);
  }

  public void purchaseSubs(String productId, String orderId, String extraData, String pid) {
    startPurchase(productId, subsType, orderId, extraData, pid);
  }

  /**
   * attach and getInstance return this object. Other instances can still be constructed, and they
   * share all the static fields with it.
   */
  public static final GooglePay instance = new GooglePay();

  static public GooglePay getInstance() {
    return instance;
  }

  public void reloadSubsIds() {
    collectProductIds(subsType);
  }

  /**
   * A client that exists but is still connecting counts as not ready. That is what sends callers
   * to connectBillingClient or to a delayed check.
   */
  public boolean isBillingReady() {
    return billingClient != null && billingClient.isReady();
  }
  
  /**
   * The cached config is returned once it is set. Otherwise, with a ready client, one async
   * request is started and "getting" is returned while it is pending. The call that starts the
   * request returns "unknown", as does any call while the client is not ready. The response stores
   * its value through setBillingConfig for later calls.
   */
  public String fetchBillingConfig() {
    if (billingConfig != null && !billingConfig.equals("")) {
      return billingConfig;
    }
    if (isBillingReady()) {
      if (configRequesting) return "getting";
      configRequesting = true;
      GetBillingConfigParams params = GetBillingConfigParams.newBuilder().build();
      BillingClient client = billingClient;
      client.getBillingConfigAsync(params, new BillingConfigResponseListener() {
        @Override
        public void onBillingConfigResponse(BillingResult billingResult, BillingConfig config) {
          // The flag is cleared before the result is checked, so a failed response lets a later
          // call try again.
          setConfigRequesting(GooglePay.this, false);
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && config != null) {
            setBillingConfig(config.a());
          }
        }
      });
    }
    return "unknown";
  }

  /**
   * True from the moment connectBillingClient claims the connection until its listener finishes.
   * startPurchase and consumePurchase read it to choose between connecting and waiting.
   */
  public AtomicBoolean connecting = new AtomicBoolean(false);
  // BillingClient 等待连接完成回调
  public interface ConnectCallback { void onResult(boolean connected); }

  /**
   * 连接 BillingClient，同一时间只发起一次连接
   */
  public final void connectBillingClient(ConnectCallback callback, Runnable onConnected) {
    // compareAndSet lets only one caller start a connection. A second caller arriving while one is
    // running returns at once, and its callback and onConnected are not invoked.
    if (!connecting.compareAndSet(false, true)) {
      return;
    }
    // 保证连接结果只处理一次
    AtomicBoolean handled = new AtomicBoolean(false);
    // Only the first of onBillingSetupFinished or onBillingServiceDisconnected is handled for this
    // connection. A disconnect after a successful setup is therefore ignored here.
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (!handled.compareAndSet(false, true)) {
          return;
        }
        try {
          // The order is: the global callback, then the caller's callback, then onConnected, then
          // a config fetch on success. An exception in any step is swallowed and skips the steps
          // after it, but finally still clears connecting.
          boolean connected = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
          if (connected) {
            getCallback().onConnected();
          } else {
            getCallback().onBillingResponse(billingResult.getResponseCode());
          }
          if (callback != null) {
            callback.onResult(connected);
          }
          if (connected && onConnected != null) {
            onConnected.run();
          }
          if (connected) {
            fetchBillingConfig();
          }
        } catch (Exception e) {
        } finally {
          getConnecting(GooglePay.this).set(false);
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        if (!handled.compareAndSet(false, true)) {
          return;
        }
        try {
          // The disconnect is reported as a failed connection to the caller's callback, and
          // connecting is cleared so a later call can connect again.
          getCallback().onBillingServiceDisconnected();
          if (callback != null) {
            callback.onResult(false);
          }
        } catch (Exception e) {
        } finally {
          connecting.set(false);
        }
      }
    });
  }

  /**
   * Collect in-app product IDs
   */
  public void collectInAppIds() {
    collectProductIds(inAppType);
  }
  /**
   * productType is not read; subscription ids are always collected.
   */
  public final void collectSubsIds(String productType) {
    collectProductIds(subsType);
  }

  /**
   * 查询已购买的订单：匹配当前订单时回调消耗结果，否则交给 callback 处理
   */
  public final void queryPurchases(String googlePayProductType) {
      // Nothing happens when the client is not ready, and no result is reported in that case. A
      // null or empty purchase list is dropped, whatever the response code.
      if (isBillingReady()) {
          billingClient.queryPurchasesAsync(
                  QueryPurchasesParams.newBuilder().setProductType(googlePayProductType).build(),
                  (BillingResult billingResult, List<Purchase> purchases) -> {
                      if (purchases == null || purchases.isEmpty()) return;
                      // 处理订单
                      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                          for (Purchase purchase : purchases) {
                              // Only entries in the PURCHASED state for which n() is false are
                              // handled.
                              if (purchase.h() == Purchase.PurchaseState.PURCHASED) {
                                  if (!purchase.n()) {
                                    String sku = purchase.getAccountIdentifiers().a();
                                    String payload = purchase.getAccountIdentifiers().b();
                                    String pid = null;
                                    if (payload != null) {
                                      String [] ids = payload.split("@");
                                      if (ids != null && ids.length == 3) {
                                        pid = ids[2];
                                      }
                                    }

                                    String productId = null;
                                    List<String> skus = purchase.m();
                                    if (skus == null || skus.isEmpty()) {
                                      skus = purchase.g();
                                    }
                                    if (skus != null && skus.size() > 0) {
                                      productId = skus.get(0);
                                    }

                                    // A purchase matches when its a() value equals
                                    // currentAccountId and either it carries no pid or its pid
                                    // equals currentPid; a missing pid is then taken from
                                    // currentPid. Example: with currentAccountId "o1" and
                                    // currentPid "p7", a() "o1" with profile "x@42@p7" matches,
                                    // while "x@42@p8" goes to the else branch.
                                    if (currentAccountId != null && sku != null
                                            && currentAccountId.equals(sku) && (pid == null || (currentPid != null && currentPid.equals(pid)))) {
                                      pid = pid != null ? pid
                                              : currentPid;
                                      // If the listener's ITEM_ALREADY_OWNED path is waiting,
                                      // clearing the flag stops its pending task from reporting a
                                      // failure, and the purchase is consumed as well. Otherwise
                                      // it is only traced and reported consumed. Both paths trace
                                      // with currentSku, not the product id read above.
                                      if (waitingPurchaseCheck){
                                        waitingPurchaseCheck = false;
                                        // 如果是已有消耗型商品订单，需要补单处理
                                        consumeOnMainThread(purchase.j());
                                        saveGpOrderAndTrace(currentSku, purchase.c(), pid);
                                        payCallback.onPurchaseConsumed(inAppType, purchase, pid);
                                      }
                                      else {
                                        saveGpOrderAndTrace(currentSku, purchase.c(), pid);
                                        payCallback.onPurchaseConsumed(inAppType, purchase, pid);
                                      }
                                      currentSku = null;
                                      currentAccountId = null;
                                      currentPid = null;
                                    } else {
                                      // 判断字符串中的玩家ID是否正确
                                      String [] ids = payload != null ? payload.split("@") : null;
                                      // A purchase that does not match goes to handlePurchase only
                                      // when its payload has one part or names the current player;
                                      // a null payload skips it. The queried product type is
                                      // passed on, unlike the listener, which passes inAppType.
                                      if (ids != null && (ids.length <= 1 || ids[1].equals(playerId))) {
                                        payCallback.handlePurchase(googlePayProductType, purchase);
                                      }
                                    }
                                }
                              }
                          }
                      }
                      else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                          // 该商品已有之前的订单，但是没有被消耗
                          for (Purchase purchase : purchases) {
                              // For ITEM_ALREADY_OWNED every returned purchase is consumed, with
                              // no state or owner check.
                              consumeViaPay(GooglePay.this, purchase.j());
                          }
                      }
                  }
          );
      }
  }
  public final void queryInAppPurchases() {
    queryPurchases(inAppType);
  }
  public final void querySubsPurchases() {
    queryPurchases(subsType);
  }
    /**
     * 返回商品类型
     */
  public String getProductType(String productId) {
    // subsProductIds is never null, because setProductIds ignores a null argument. Any id not in
    // the subscription list, including null, counts as in-app.
    if (Arrays.asList(subsProductIds).contains(productId)) {
      return subsType;
    }
    return inAppType;
  }

  public final String getActivityName(Activity activity) {
    return activity.getLocalClassName();
  }
  
  /**
   * The whole JSON is stored under its pid, so any entrance_id, page_id and action_id given here
   * later appear in traces. An empty or missing pid skips storing. count sets purchaseCount with a
   * floor of 1, and malformed JSON resets it to 1. Example: {"pid":"p7","count":3} is stored under
   * p7 and sets the count to 3.
   */
  public void parseOrderInfo(String orderInfo) {
    try {
      JSONObject orderJson = new JSONObject(orderInfo);
      String pid = orderJson.optString("pid");
      if (!TextUtils.isEmpty(pid)) {
        orderInfoMap.put(pid, orderJson);
      }
      purchaseCount = Math.max(1, orderJson.optInt("count"));
    }
    catch (Exception e) {
      purchaseCount = 1;
    }
  }

  /**
   * optString returns an empty string for absent keys, so those keys are sent as empty strings
   * rather than left out. When no order is stored for the pid, only sku_id and pid are sent,
   * without status.
   */
  public final void traceSuccess(String event, String productId, String pid) {
    HashMap<String, String> traceMp = new HashMap<>();
    traceMp.put("sku_id", productId);
    putIfNotNull(traceMp, "pid", pid);
    JSONObject orderJson = orderInfoMap.get(pid);
    if (orderJson != null) {
      putIfNotNull(traceMp, "order_id", orderJson.optString("order_id"));
      putIfNotNull(traceMp, "gp_order_id", orderJson.optString("gp_order_id"));
      putIfNotNull(traceMp, "goods_name", orderJson.optString("goods_name"));
      putIfNotNull(traceMp, "goods_code", orderJson.optString("goods_code"));
      putIfNotNull(traceMp, "goods_price", orderJson.optString("goods_price"));
      putIfNotNull(traceMp, "goods_origin_price", orderJson.optString("goods_origin_price"));
      putIfNotNull(traceMp, "gp_original_json", orderJson.optString("gp_original_json"));
      putIfNotNull(traceMp, "entrance_id", orderJson.optString("entrance_id"));
      putIfNotNull(traceMp, "page_id", orderJson.optString("page_id"));
      putIfNotNull(traceMp, "action_id", orderJson.optString("action_id"));
      traceMp.put("status", "success");
    }
    ThinkData.onTraceByALY(null, event, traceMp);
  }

  public final void traceEvokeSuccess(String productId, String pid) {
    traceSuccess("shopping_evoke", productId, pid);
  }

  public final void traceEvokeFailure(String productId, int resultId, String msg, String pid) {
    traceShoppingFailure("shopping_evoke", productId, resultId, msg, pid);
  }

  // 记录 Google 订单号后上报购买结果
  public final void saveGpOrderAndTrace(String productId, String gpOrderId, String pid) {
    JSONObject orderJson = orderInfoMap.get(pid);
    if (orderJson != null && gpOrderId != null) {
      try {
        orderJson.put("gp_order_id", gpOrderId);
      } catch (Exception e) {
      }
    }
    traceSuccess("shopping_result", productId, pid);
  }

  /**
   * gpOrderId is written to the pid's order only when it is non-null, then a shopping_result
   * failure is traced.
   */
  public final void traceShoppingResult(String productId, int resultId, String msg, String gpOrderId, String pid) {
    if (gpOrderId != null) {
      try {
        JSONObject orderJson = orderInfoMap.get(pid);
        if (orderJson != null) {
          orderJson.put("gp_order_id", gpOrderId);
        }
      } catch (Exception e) {
      }
    }
    traceShoppingFailure("shopping_result", productId, resultId, msg, pid);
  }

    /**
     * Builds the same map as traceSuccess, plus type, which holds the result code as text. msg
     * uses the given text if it is non-empty and otherwise names the code from the library's
     * response codes. Example: resultId USER_CANCELED with a null msg sends msg "USER_CANCELED".
     * type and msg are added only when the pid has a stored order.
     */
    public final void traceShoppingFailure(String event, String productId, int resultId, String msg, String pid) {
        HashMap<String, String> traceMp = new HashMap<>();
        traceMp.put("sku_id", productId);
        putIfNotNull(traceMp, "pid", pid);
        JSONObject orderJson = orderInfoMap.get(pid);
        if (orderJson != null) {
          putIfNotNull(traceMp, "order_id", orderJson.optString("order_id"));
          putIfNotNull(traceMp, "gp_order_id", orderJson.optString("gp_order_id"));
          putIfNotNull(traceMp, "goods_name", orderJson.optString("goods_name"));
          putIfNotNull(traceMp, "goods_code", orderJson.optString("goods_code"));
          putIfNotNull(traceMp, "goods_price", orderJson.optString("goods_price"));
          putIfNotNull(traceMp, "goods_origin_price", orderJson.optString("goods_origin_price"));
          putIfNotNull(traceMp, "gp_original_json", orderJson.optString("gp_original_json"));
          putIfNotNull(traceMp, "entrance_id", orderJson.optString("entrance_id"));
          putIfNotNull(traceMp, "page_id", orderJson.optString("page_id"));
          putIfNotNull(traceMp, "action_id", orderJson.optString("action_id"));
          traceMp.put("status", "fail");
          putIfNotNull(traceMp, "type", String.valueOf(resultId));
          if (!TextUtils.isEmpty(msg)) {
            putIfNotNull(traceMp, "msg", msg);
          } else if (resultId == BillingClient.BillingResponseCode.USER_CANCELED) {
            traceMp.put("msg", "USER_CANCELED");
          } else if (resultId == BillingClient.BillingResponseCode.ERROR) {
            traceMp.put("msg", "ERROR");
          } else if (resultId == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            traceMp.put("msg", "DEVELOPER_ERROR");
          } else if (resultId == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            traceMp.put("msg", "FEATURE_NOT_SUPPORTED");
          } else if (resultId == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            traceMp.put("msg", "ITEM_ALREADY_OWNED");
          } else if (resultId == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            traceMp.put("msg", "ITEM_NOT_OWNED");
          } else if (resultId == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            traceMp.put("msg", "ITEM_UNAVAILABLE");
          } else if (resultId == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            traceMp.put("msg", "BILLING_UNAVAILABLE");
          } else if (resultId == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            traceMp.put("msg", "NETWORK_ERROR");
          } else if (resultId == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            traceMp.put("msg", "SERVICE_DISCONNECTED");
          } else if (resultId == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            traceMp.put("msg", "SERVICE_TIMEOUT");
          } else if (resultId == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            traceMp.put("msg", "SERVICE_UNAVAILABLE");
          }
        }
        ThinkData.onTraceByALY(null, event, traceMp);
    }

  /**
   * productId is not read; only the three entrance fields of the pid's order are copied into the
   * caller's map.
   */
  public void putEntranceInfo(Map<String, String> traceMp, String productId, String pid) {
    JSONObject orderJson = orderInfoMap.get(pid);
    if (orderJson != null) {
      putIfNotNull(traceMp, "entrance_id", orderJson.optString("entrance_id"));
      putIfNotNull(traceMp, "page_id", orderJson.optString("page_id"));
      putIfNotNull(traceMp, "action_id", orderJson.optString("action_id"));
    }
  }

  /**
   * Uses the same feature check as launchPurchase to choose the query type. Both branches query
   * every id as in-app and pass non-empty OK results to the callback; any other result is dropped
   * and exceptions are only printed. The client is used without a ready or null check.
   */
  public void queryProductDetails(List<String> skuList) {
    if (billingClient.isFeatureSupported("fff").getResponseCode() == BillingClient.BillingResponseCode.OK) {
      List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
      for (String skuId : skuList) {
          productList.add(
                  QueryProductDetailsParams.Product.newBuilder()
                          .b(skuId)
                          .c(BillingClient.ProductType.INAPP)
                          .build()
          );
        }
      QueryProductDetailsParams productDetailParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
      billingClient.queryProductDetailsAsync(productDetailParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                  try {
                    if (list != null && !list.isEmpty() && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                      getCallback().onProductDetailsQueried("inapp", list);

                    }
                  }
                  catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              });
    }
    else {
      SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build();
      billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                  try {
                    if (list != null && !list.isEmpty() && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                      getCallback().onSkuDetailsQueried(inAppType, list);
                    }
                  }
                  catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              });
    }
  }


  /**
   * Null keys and values are skipped. Empty strings, such as those from optString, still get
   * stored.
   */
  public final void putIfNotNull(Map<String, String> map, String key, String value) {
    if (key != null && value != null) {
      map.put(key, value);
    }
  }
  
  /**
   * Static, so one client serves every instance. attach builds it, and release or
   * releaseBillingClient null it only when it reports ready.
   */
  public static BillingClient billingClient;
  public static BillingClient.Builder billingClientBuilder;
  public static final String logTag = "GooglePay :";
  public static final String inAppType = BillingClient.ProductType.INAPP;
  public static final String subsType = BillingClient.ProductType.SUBS;
  /**
   * Joined as the middle part of each launched profile string and compared with ids[1] on returned
   * purchases; a null value makes the ITEM_ALREADY_OWNED path reject purchases.
   */
  public static String playerId;
  public static String billingConfig;
  public static GooglePayBillingCallback payCallback;
  /**
   * A weak reference, so the activity can be collected; the launch paths refill it from the
   * callback when it is empty.
   */
  public WeakReference<Activity> activityRef;
  /**
   * Set while a config request is pending, so fetchBillingConfig returns "getting" instead of
   * sending a second request.
   */
  public boolean configRequesting = false;
  
  /**
   * Passed to the callback's setBillingListener to say which stage failed.
   */
  public static enum GoogleBillingListenerTag {
    QUERY("query"),
    PURCHASE("purchase"),
    SETUP("setup"),
    CONSUMED("consumed");
    GoogleBillingListenerTag(String s) {
      tag = s;
    }
    public static GoogleBillingListenerTag[] allTags() {
      return new GoogleBillingListenerTag[]{QUERY, PURCHASE, SETUP, CONSUMED};
    }
    public String tag;
  }
  
  /**
   * The order in progress. startPurchase sets currentSku and currentPid, launchPurchase sets
   * currentAccountId, and settled outcomes null all three together.
   */
  public String currentSku;
  public String currentAccountId;
  public String currentPid;
  public String currentProfileExtra;

  public static BillingClient getBillingClient() {
    return billingClient;
  }
  public static GooglePayBillingCallback getCallback() {
    return payCallback;
  }

  public static String[] inAppProductIds = new String[]{};
  public static String[] subsProductIds = new String[]{};

  /**
   * Keyed by pid. parseOrderInfo and startPurchase fill it, the launch paths add goods fields, the
   * result paths add gp_order_id, and the trace methods read from it.
   */
  public HashMap<String, JSONObject> orderInfoMap = new HashMap<>(4);
  /**
   * Starts at 1 and is floored at 1 by startPurchase and parseOrderInfo, then lowered once per
   * purchase in the OK branch of the listener.
   */
  public int purchaseCount = 1;
  /**
   * Set by the ITEM_ALREADY_OWNED path with an empty list. It is cleared either by queryPurchases
   * matching the order or by the pending task, whichever runs first; the pending task reports a
   * failure only when it is the one that clears it.
   */
  public boolean waitingPurchaseCheck = false;
  public boolean useProductDetails = true;
  /**
   * Cleared before each product details query and set by that query's first response, so any
   * further response for the same query is ignored.
   */
  public boolean productQueryInFlight = false;

    public static String getPlayerId() {
      return playerId;
    }
    /**
     * Static helpers that take the instance as thiz, letting the anonymous listeners above read
     * and write its fields.
     */
    public static WeakReference getActivityRef(GooglePay thiz) {
      return thiz.activityRef;
    }
    public static ConsumeResponseListener getConsumeListener(GooglePay thiz) {
      return thiz.consumeListener;
    }
    public static String getCurrentSku(GooglePay thiz) {
      return thiz.currentSku;
    }
    public static String getCurrentAccountId(GooglePay thiz) {
      return thiz.currentAccountId;
    }
    public static AtomicBoolean getConnecting(GooglePay thiz) {
      return thiz.connecting;
    }
    public static HashMap getOrderInfoMap(GooglePay thiz) {
      return thiz.orderInfoMap;
    }
    public static boolean isProductQueryInFlight(GooglePay thiz) {
      return thiz.productQueryInFlight;
    }
    public static String getCurrentPid(GooglePay thiz) {
      return thiz.currentPid;
    }
    public static boolean isWaitingPurchaseCheck(GooglePay thiz) {
      return thiz.waitingPurchaseCheck;
    }
    public static String setCurrentPid(GooglePay thiz , String newValue) {
      thiz.currentPid = newValue;
      return newValue;
    }
    public static String setCurrentSku(GooglePay thiz , String newValue) {
      thiz.currentSku = newValue;
      return newValue;
    }
    public static String setCurrentAccountId(GooglePay thiz , String newValue) {
      thiz.currentAccountId = newValue;
      return newValue;
    }
    public static boolean setWaitingPurchaseCheck(GooglePay thiz , boolean newValue) {
      thiz.waitingPurchaseCheck = newValue;
      return newValue;
    }
    public static boolean setProductQueryInFlight(GooglePay thiz , boolean newValue) {
      thiz.productQueryInFlight = newValue;
      return newValue;
    }
    public static WeakReference setActivityRef(GooglePay thiz , WeakReference newValue) {
      thiz.activityRef = newValue;
      return newValue;
    }
    public static boolean setConfigRequesting(GooglePay thiz , boolean newValue) {
      thiz.configRequesting = newValue;
      return newValue;
    }
    /**
     * Returns the count from before the decrement. Example: a count of 1 becomes 0 and 1 is
     * returned.
     */
    public static int decrementPurchaseCount(GooglePay thiz) {
      return thiz.purchaseCount--;
    }
    public static void consumeViaPay(GooglePay thiz, String newValue) {
      thiz.consumeOnMainThread(newValue);
    }
    public static void launchSkuPurchaseVia(GooglePay thiz, String newValue, boolean newValue1, String newValue2, String newValue3, String newValue4) {
      thiz.launchWithSkuDetails(newValue, newValue1, newValue2, newValue3, newValue4);
    }
    public static void launchPurchaseVia(GooglePay thiz, String newValue, boolean newValue1, String newValue2, String newValue3, String newValue4) {
      thiz.launchPurchase(newValue, newValue1, newValue2, newValue3, newValue4);
    }
    /**
     * The same client teardown as release, without touching the builder or the activity reference.
     */
    public static void releaseBillingClient() {
      if (billingClient != null && billingClient.isReady()) {
        billingClient.e();
        billingClient = null;
      }
    }
    public static void putIfNotNullFor(GooglePay thiz, Map newValue, String newValue1, String newValue2) {
      thiz.putIfNotNull(newValue, newValue1, newValue2);
    }
    public static void reportResult(GooglePay thiz, String newValue, int newValue1, String newValue2, String newValue3, String newValue4) {
      thiz.traceShoppingResult(newValue, newValue1, newValue2, newValue3, newValue4);
    }
    public static void reportEvoke(GooglePay thiz, String newValue, int newValue1, String newValue2, String newValue3) {
      thiz.traceShoppingFailure("shopping_evoke", newValue, newValue1, newValue2, newValue3);
    }
    public static void saveGpOrderFor(GooglePay thiz, String newValue, String newValue1, String newValue2) {
      thiz.saveGpOrderAndTrace(newValue, newValue1, newValue2);
    }
    public static void traceEvoke(GooglePay thiz, String newValue, String newValue1) {
      thiz.traceSuccess("shopping_evoke", newValue, newValue1);
    }
}
