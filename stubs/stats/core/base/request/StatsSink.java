// Stand-in for the aly statistics SDK's sink type (stats.core.base.request.StatsSink), an outside
// analytics SDK: an interface with no members, as app.abtest.AbTestTarget only extends it.
package stats.core.base.request;

public interface StatsSink {
}
