/* Stand-in for the Facebook share SDK (com.facebook.android:facebook-share), which the registry does
 * not serve: the kinds of content a share dialog takes. */
package com.facebook.share.model;

public abstract class ShareContent {
}
