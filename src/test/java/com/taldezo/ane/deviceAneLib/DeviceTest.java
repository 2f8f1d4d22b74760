/*
 * Checks two device queries. getDeviceInfo returns JSON whose manufacturer, model, release and sdk
 * fields mirror android.os.Build. getDeviceNetWork names the current network type: WIFI by
 * default, MOBILE or NONE once the host switches it.
 */
package com.taldezo.ane.deviceAneLib;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.taldezo.ane.AgoraANEExtension;
import com.taldezo.example.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.start(new AgoraANEExtension());
    }

    @Test
    public void getDeviceInfoDescribesTheDevice() throws Exception {
        JSONObject info = new JSONObject(host.call("getDeviceInfo"));
        assertEquals(Build.MANUFACTURER, info.getString("manufacturer"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("release"));
        assertEquals(Build.VERSION.SDK_INT, info.getInt("sdk"));
    }

    @Test
    public void getDeviceNetWorkFollowsTheNetwork() throws Exception {
        assertEquals("WIFI", host.call("getDeviceNetWork"));
        host.network("MOBILE");
        assertEquals("MOBILE", host.call("getDeviceNetWork"));
        // With no network at all the answer is NONE, not null or empty.
        host.network(null);
        assertEquals("NONE", host.call("getDeviceNetWork"));
    }
}
