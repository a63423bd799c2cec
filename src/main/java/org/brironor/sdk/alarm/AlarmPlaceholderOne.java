/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package org.brironor.sdk.alarm;

public final class AlarmPlaceholderOne {}
