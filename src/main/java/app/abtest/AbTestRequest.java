/*
 * Builds the A/B test request for one user on top of AbTestBase. The host comes from the analysis
 * utilities for the app context, and the path comes from AbTestConfig. Parameters combine the
 * common params, device info and the user id, and the request is sent as an uncached POST.
 * canRequest allows it only while the request count stays low and the app context is enabled.
 */
package app.abtest;

import com.aly.analysis.utils.AnalysisUtils;
import com.aly.analysis.utils.DeviceUtils;

import java.util.Map;

import config.AbTestConfig;
import stats.core.base.config.AppContext;
import stats.core.base.constants.StatsKeys;
import stats.core.base.request.AbTestBase;

public class AbTestRequest extends AbTestBase {

    private String userId;

    public AbTestRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getHost() {
        return AnalysisUtils.getHost(AppContext.getInstance().getContext());
    }

    @Override
    public String getPath() {
        return AbTestConfig.getPath();
    }

    @Override
    public Map getParams() {
        // The common params are extended in place. uid is put last, so it replaces any common
        // entry stored under the same key.
        Map<String, String> gparams = AnalysisUtils.getCommonParams(AppContext.getInstance().getContext());
        gparams.put(StatsKeys.DEVICE_INFO, DeviceUtils.getDeviceInfo(AppContext.getInstance().getContext()));

        gparams.put("uid", userId);
        // Each merged entry is handed to the base class through addParam, and the inherited params
        // collection is then returned.
        for (Map.Entry<String, String> item :
                gparams.entrySet()) {
            addParam(item.getKey(), item.getValue());
        }

        return params;
    }

    /**
     * Both checks must pass. With a count of 2 a call is allowed, but with a count of 3, or with
     * the context disabled, it is refused.
     */
    @Override
    public boolean canRequest() {
        //默认接口访问次数3次
        return getRequestCount() < 3 && AppContext.getInstance().isEnabled();
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public boolean isPost() {
        return true;
    }

    @Override
    public String getName() {
        return "abTest";
    }
}
