/*
 * Checks that under Robolectric's default build DevicesUtils classifies the device as
 * DEVICE_OTHER, with no device key, a device class of 1 and no device binding.
 */
package com.letv.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A device whose system names no known model is an "other" device: no device key, no binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class DevicesUtilsTest {

    @Test
    public void unknownDeviceIsOtherAndOffersNoDeviceBinding() {
        assertEquals(DevicesUtils.DeviceType.DEVICE_OTHER, DevicesUtils.getDeviceType());
        assertTrue(DevicesUtils.isOtherDevice());
        // The missing key is null, not an empty string.
        assertNull(DevicesUtils.getDeviceKey());
        assertEquals(1, DevicesUtils.getDeviceClass());
        assertFalse(DevicesUtils.isSupportDeviceBind());
    }
}
