/* Stand-in for the ThinkingData SDK's preset properties (cn.thinkingdata.android), which the
 * registry does not serve: the device's properties as the SDK presets them on events. */
package cn.thinkingdata.android;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class TDPresetProperties {
    final String deviceId;

    TDPresetProperties(String deviceId) {
        this.deviceId = deviceId;
    }

    public JSONObject toEventPresetProperties() {
        JSONObject o = new JSONObject();
        try {
            o.put("#device_id", deviceId);
            o.put("#os", "Android");
            o.put("#os_version", Build.VERSION.RELEASE);
            o.put("#manufacturer", Build.MANUFACTURER);
            o.put("#device_model", Build.MODEL);
        } catch (JSONException ignored) {
        }
        return o;
    }
}
