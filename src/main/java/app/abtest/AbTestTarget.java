/*
 * Marker type that adds nothing to StatsSink for A/B test results.
 */
package app.abtest;

import stats.core.base.request.StatsSink;

public interface AbTestTarget extends StatsSink {
}
