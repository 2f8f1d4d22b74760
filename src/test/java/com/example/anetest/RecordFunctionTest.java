package com.example.anetest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldezo.example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordFunctionTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.start(new MainExtension());
    }

    @Test
    public void recordThenStopYieldsTheFileWhichPlays() throws Exception {
        host.call("RecordFunction", "init");
        host.call("RecordFunction", "record", "a1");
        host.call("RecordFunction", "stopRecord");
        File file = new File(host.activity.getCacheDir(), "a1.amr");
        assertTrue(file.exists());
        assertTrue(host.events().contains("status: init success | " + host.activity.getCacheDir().getAbsolutePath()));
        assertTrue(host.events().contains("status: recordStar | recordStar"));
        assertTrue(host.events().contains("status: stoped | " + file.getAbsolutePath()));
        host.call("RecordFunction", "play", file.getAbsolutePath());
        assertTrue(host.await("amrPlayCompleted"));
    }

    @Test
    public void recordBeforeInitReportsItsErrors() throws Exception {
        host.call("RecordFunction", "record", "a1");
        assertTrue(host.events().contains("status: error_startRecord1 |"));
        assertTrue(host.events().contains("status: error_call |"));
        assertFalse(host.events().contains("status: recordStar |"));
    }
}
