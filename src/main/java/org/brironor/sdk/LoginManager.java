/*
 * Keeps a single third-party login provider in the static delegate and swaps it when a requested
 * login type is not supported. login and ensureDelegate share the same step: an unsupported
 * provider is destroyed, then ThirdLoginFactory.createProvider builds one for the type. destroy
 * and logout both release the provider and null the field, so the next login builds a fresh one;
 * onActivityResult forwards only while a provider exists.
 */
package org.brironor.sdk;

import android.content.Context;
import android.content.Intent;

import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.third.ThirdLoginCallback;
import org.brironor.sdk.third.ThirdLoginFactory;
import org.brironor.sdk.third.ThirdLoginProvider;

/**
 * 登录管理器
 * 负责管理登录相关的操作
 */
public class LoginManager {
  public static ThirdLoginProvider delegate;

  /**
   * Does nothing; the provider is created lazily by login or ensureDelegate.
   */
  public static void init(Context context) {
  }

  public static void destroy() {
    Logger.info("call destroy set loginDelegate to null, " + delegate);

    if (delegate != null) {
      delegate.destroy();
      delegate = null;

    }
  }
  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (delegate != null) delegate.onActivityResult(requestCode, resultCode, data);
  }
  public static void login(Context ctx, int type, ThirdLoginCallback callback) {
    // A provider is reused across calls for as long as isSupported(type) holds for the new type.
    if (delegate != null && !delegate.isSupported(type)) {
      delegate.destroy();
      delegate = null;
    }
    if (delegate == null) {
      delegate = ThirdLoginFactory.createProvider(type);

    }
    delegate.login(ctx, callback);
  }


  public static void ensureDelegate(int type) {
    if (delegate != null && !delegate.isSupported(type)) {
      delegate.destroy();
      delegate = null;
    }
    if (delegate == null) {
      delegate = ThirdLoginFactory.createProvider(type);
    }
  }


  public static void logout() {
    Logger.info("call logout loginDelegate:" + delegate);
    if (delegate != null) {
      // Logout calls the provider's logout rather than destroy before the reference is dropped.
      delegate.logout();
      delegate = null;
    }
  }
}
