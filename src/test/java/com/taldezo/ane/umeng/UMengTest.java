/*
 * Sends each controlUMeng action through a host: init, login, a custom event, page pause and
 * resume, testCrash and an unknown name. Every one must answer initComplete rather than fail.
 * initUMeng must also leave UMConfigure initialised and give the crash reporter the user id u1 and
 * the app version, the same version GetVersionCodeTest expects printed.
 */
package com.taldezo.ane.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldezo.ane.AgoraANEExtension;
import com.taldezo.example.Host;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {

    @Test
    public void controlUMengRunsEachActionAndAlwaysAnswersInitComplete() throws Exception {
        Host host = new Host();
        host.start(new AgoraANEExtension());
        assertEquals("initComplete", host.call("controlUMeng", "initUMeng", "u1", ""));
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("u1", CrashReport.getUserId());
        assertEquals("6.29.1", CrashReport.getAppVer());
        assertEquals("initComplete", host.call("controlUMeng", "loginToUMeng", "u1", ""));
        assertEquals("initComplete", host.call("controlUMeng", "sendCtmEvtToUMeng", "u1", "lesson_start"));
        assertEquals("initComplete", host.call("controlUMeng", "stayTimeInPageView", "u1", "pause"));
        assertEquals("initComplete", host.call("controlUMeng", "stayTimeInPageView", "u1", "resume"));
        // testCrash must not throw out of the call.
        assertEquals("initComplete", host.call("controlUMeng", "testCrash", "u1", ""));
        assertEquals("initComplete", host.call("controlUMeng", "unknown", "u1", ""));
    }
}
