/*
 * Declares an empty final class with no members or behavior.
 */
package org.brironor.support.lib.module;

public final class PlaceholderModuleD {
}
