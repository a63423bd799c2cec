package com.ms.sdk.adapter.common;

/**
 * An ad entry of the SDK's inner mediation, listed in AdSettings.
 */
public class MsInnerAdInfo {
}
