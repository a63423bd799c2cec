// Stand-in for the aly statistics SDK's A/B-test request base (stats.core.base.request.AbTestBase),
// an outside analytics SDK: a request's host, path and params, and how many times it was sent. The
// SDK's sender that sends it and counts the sends is not part of the program.
package stats.core.base.request;

import java.util.HashMap;
import java.util.Map;

public abstract class AbTestBase {

    protected final Map<String, String> params = new HashMap<>();

    protected int requestCount;

    public abstract String getHost();

    public abstract String getPath();

    public abstract Map getParams();

    public abstract boolean canRequest();

    public abstract boolean isCacheable();

    public abstract boolean isPost();

    public abstract String getName();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public int getRequestCount() {
        return requestCount;
    }
}
