/*
 * Drives the extension's RecordFunction through the test host by its action strings: init, record
 * with a name, stopRecord and play. It then checks the status events printed for them, the file
 * left in the activity's cache directory and the recorder object the function keeps between calls.
 * JUnit builds a new test object for each method, so each test gets its own Host and
 * MainExtension.
 */
package com.example.anetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import com.adobe.fre.FREFunction;
import com.taldezo.example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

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
        // The recording is named after the record argument plus ".amr" and lands in the activity's
        // cache directory, the same directory that init reports as its level.
        File file = new File(host.activity.getCacheDir(), "a1.amr");
        assertTrue(file.exists());
        assertTrue(host.events().contains("status: init success | " + host.activity.getCacheDir().getAbsolutePath()));
        assertTrue(host.events().contains("status: recordStar | recordStar"));
        assertTrue(host.events().contains("status: stoped | " + file.getAbsolutePath()));
        // Play is given the absolute path that the stoped event reported; the test passes only if
        // host.await sees amrPlayCompleted.
        host.call("RecordFunction", "play", file.getAbsolutePath());
        assertTrue(host.await("amrPlayCompleted"));
    }

    @Test
    public void aSecondRecordReleasesTheFirstRecorder() throws Exception {
        // The registered function object is pulled from the host's private functions map so that
        // its private mMediaRecorder can be read between the two record calls.
        FREFunction record = ReflectionHelpers.<Map<String, FREFunction>>getField(host, "functions").get("RecordFunction");
        host.call("RecordFunction", "init");
        host.call("RecordFunction", "record", "a1");
        MediaRecorder first = ReflectionHelpers.getField(record, "mMediaRecorder");
        host.call("RecordFunction", "record", "a2");
        // The first recorder must be released when a second record starts, which the Robolectric
        // shadow's state shows.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
    }

    @Test
    public void recordBeforeInitReportsItsErrors() throws Exception {
        // Without init, record reports both error_startRecord1 and error_call and never
        // recordStar; only the code part of each event line is matched, whatever the level.
        host.call("RecordFunction", "record", "a1");
        assertTrue(host.events().contains("status: error_startRecord1 |"));
        assertTrue(host.events().contains("status: error_call |"));
        assertFalse(host.events().contains("status: recordStar |"));
    }
}
