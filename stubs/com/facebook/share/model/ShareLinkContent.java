/* Stand-in for the Facebook share SDK (com.facebook.android:facebook-share), which the registry does
 * not serve: a shared link. */
package com.facebook.share.model;

public class ShareLinkContent extends ShareContent {
}
