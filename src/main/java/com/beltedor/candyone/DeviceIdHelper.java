package com.beltedor.candyone;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

// The install's device id: made on the first call and kept in the "memory" preferences
public class DeviceIdHelper {
    private final SharedPreferences sharedPreferences;

    public DeviceIdHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("memory", Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        String deviceId = sharedPreferences.getString("DEVICE_ID", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("DEVICE_ID", deviceId).apply();
        }
        return deviceId;
    }
}
