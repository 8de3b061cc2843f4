package com.letv.core.config;

import com.letv.core.device.DeviceInfo;
import com.letv.core.utils.DevicesUtils.DeviceType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The known devices, one DeviceInfo per DeviceType. Boxes play with the buffer policy and have
 * no 3D or audio control; TVs have 3D, audio control and pre-buffering. The remote's list key
 * sends 224 on TVs, 225 on boxes and 257 elsewhere.
 */
public class DeviceConfig {
    private static final int KEYCODE_LIST_TV = 224;
    private static final int KEYCODE_LIST_BOX = 225;
    private static final int KEYCODE_LIST_OTHER = 257;

    private static final DeviceInfo DEVICE_OTHER =
            new DeviceInfo(DeviceType.DEVICE_OTHER.name(), false, true, false, false, false, false, false, KEYCODE_LIST_OTHER);
    private static final Map<String, DeviceInfo> DEVICES = new HashMap<String, DeviceInfo>();

    static {
        for (DeviceType type : DeviceType.values()) {
            if (type == DeviceType.DEVICE_OTHER) {
                continue;
            }
            DeviceInfo info;
            if (type == DeviceType.DEVICE_RECOVERY) {
                info = new DeviceInfo(type.name(), false, true, false, false, false, false, false, KEYCODE_LIST_OTHER);
            } else if (DeviceType.isLetvBox(type)) {
                info = new DeviceInfo(type.name(), true, true, false, true, false, true, false, KEYCODE_LIST_BOX);
            } else {
                info = new DeviceInfo(type.name(), false, true, true, false, true, true, true, KEYCODE_LIST_TV);
            }
            DEVICES.put(type.getDeviceType(), info);
        }
    }

    /**
     * The device whose type text equals the given text, ignoring case; DEVICE_OTHER for null or
     * unknown text.
     */
    public static DeviceInfo getDeviceByType(String type) {
        DeviceInfo info = type == null ? null : DEVICES.get(type.trim().toLowerCase(Locale.US));
        return info == null ? DEVICE_OTHER : info;
    }
}
