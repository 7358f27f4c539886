/*
 * Builds identifiers for feedback threads and replies, and a JSON description of the device and
 * app. Each id joins the current time in milliseconds with a four-digit random number. Feedback
 * ids are also prefixed by the app key and the hashed device id. buildDeviceInfo gathers
 * DeviceConfig and Build values into one object.
 */
package com.raldero.fb.util;

import android.content.Context;
import android.os.Build;

import com.raldero.common.DeviceConfig;
import com.raldero.fb.model.Constants;

import org.json.JSONObject;

public class FbUtils {
    private static final String LOG_TAG = FbUtils.class.getName();

    public static String buildFbId(Context context) {
        String millis = String.valueOf(System.currentTimeMillis());
        // Math.random is in [0,1), so the value spans 1000 to 9999; for example, 0.5 gives 1000 +
        // 0.5 * 9000 = 5500, which is always four digits.
        int random = (int) (1000 + Math.random() * (9999 - 1000 + 1));
        // Layout is FB[, the app key, an underscore, the hashed device id and ], followed by the
        // millis and the four random digits with no separator.
        return "FB[" + DeviceConfig.getAppkey(context) + "_"
                + DeviceConfig.getDeviceIdMD5(context) + "]" + millis + random;
    }


    public static String buildRpId() {
        String millis = String.valueOf(System.currentTimeMillis());
        int random = (int) (1000 + Math.random() * (9999 - 1000 + 1));
        // Same scheme without device data, so two calls in the same millisecond differ only if
        // their random parts differ.
        return "RP" + millis + random;
    }

    
    public static JSONObject buildDeviceInfo(Context context){
    	  JSONObject deviceInfo = new JSONObject();
          // One try covers every put, so an exception at any step skips the remaining fields, and
          // the partly filled object is still returned.
          try {
              deviceInfo.put("device_id", DeviceConfig.getDeviceId(context));
              deviceInfo.put("idmd5", DeviceConfig.getDeviceIdMD5(context));
              deviceInfo.put("device_model", Build.MODEL);
              deviceInfo.put("appkey", DeviceConfig.getAppkey(context));
              deviceInfo.put("channel", DeviceConfig.getChannel(context));
              deviceInfo.put("app_version", DeviceConfig.getAppVersionName(context));
              deviceInfo.put("version_code", DeviceConfig.getAppVersionCode(context));
              deviceInfo.put("sdk_type", Constants.SDK_TYPE);
              deviceInfo.put("sdk_version", "4.3.0.20130523");
              deviceInfo.put("os", Constants.OS);
              deviceInfo.put("os_version", Build.VERSION.RELEASE);
              deviceInfo.put("country", DeviceConfig.getLocaleInfo(context)[0]);
              deviceInfo.put("language", DeviceConfig.getLocaleInfo(context)[1]);
              deviceInfo.put("timezone", DeviceConfig.getTimeZone(context));
              deviceInfo.put("resolution", DeviceConfig.getResolution(context));
              deviceInfo.put("access", DeviceConfig.getNetworkAccessMode(context)[0]);
              deviceInfo.put("access_subtype", DeviceConfig.getNetworkAccessMode(context)[1]);
              deviceInfo.put("carrier", DeviceConfig.getCarrier(context));
              deviceInfo.put("cpu", DeviceConfig.getCpuInfo());
              deviceInfo.put("package", DeviceConfig.getPackageName(context));
          } catch (Exception e) {
              e.printStackTrace();
          }
    	return deviceInfo;
    }
}
