/*
 * Runs the speech flow end to end: initIFlyEngine, startRecordByIFly, words fed in through the
 * stub recognizer's hear(), stopRecordByIFly, then playback and disposeIFlyEngine. The calls
 * answer with fixed Chinese status strings, compared exactly, and the result arrives as JSON
 * inside an IFlyRecordResult event. Teardown disposes so that Utils.mIat and Utils.mediaPlayer
 * start each test as null.
 */
package com.taldezo.ane.ifly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldezo.ane.AgoraANEExtension;
import com.taldezo.ane.util.JsonParser;
import com.taldezo.ane.util.Utils;
import com.taldezo.example.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.start(new AgoraANEExtension());
    }

    @After
    public void end() throws Exception {
        host.call("disposeIFlyEngine");
    }

    private JSONObject result() throws Exception {
        String events = host.events();
        int at = events.lastIndexOf("status: IFlyRecordResult | ");
        // Takes the last IFlyRecordResult line. 27 is the length of "status: IFlyRecordResult | ",
        // and the JSON runs to the newline that println puts after every event.
        return new JSONObject(events.substring(at + 27, events.indexOf('\n', at)));
    }

    @Test
    public void aRecordingIsRecognisedAndPlaysBack() throws Exception {
        assertEquals("initComplete", host.call("initIFlyEngine", "app1"));
        assertTrue(host.events().contains("status: IFlyError | 初始化成功"));
        assertEquals("开始录音", host.call("startRecordByIFly", "en_us", "a1"));
        // A second start while recording does not restart the session; it answers with a different
        // string.
        assertEquals("正在录音中", host.call("startRecordByIFly", "en_us", "a1"));
        // Words heard over two calls come back joined by spaces: "hello world again".
        Utils.mIat.hear("hello world");
        Utils.mIat.hear("again");
        assertEquals("停止录音", host.call("stopRecordByIFly"));
        JSONObject result = result();
        assertEquals("hello world again", result.getString("recordResult"));
        // The recording is named after the a1 argument, under msc, with .wav.
        assertTrue(result.getString("recordPath").endsWith("/msc/a1.wav"));
        assertEquals("en_us", result.getString("languageType"));
        // A size over 44 bytes means more than the WAV header the stub writes, so some samples
        // were recorded.
        assertTrue(new File(result.getString("recordPath")).length() > 44);
        host.call("playIFlyRecord", result.getString("recordPath"));
        assertTrue(host.await("IFlyRecordPlayComplete"));
        host.call("stopPlayIFlyRecord");
        host.call("disposeIFlyEngine");
        assertNull(Utils.mIat);
        assertNull(Utils.mediaPlayer);
    }

    @Test
    public void aRecordingBeforeInitIsOnlyReported() throws Exception {
        // Before init, the call returns null, reports the error as an event and creates no
        // recognizer.
        assertNull(host.call("startRecordByIFly", "en_us", "a1"));
        assertTrue(host.events().contains("status: IFlyError | 请先初始化IFly"));
        assertNull(Utils.mIat);
    }

    @Test
    public void silenceEndsTheSessionAndAnEmptyNameTakesTheTime() throws Exception {
        host.call("initIFlyEngine", "app1");
        host.call("startRecordByIFly", "zh_cn", "");
        // hear(null) ends the session like silence. The empty name becomes a file name of digits
        // only, and with nothing heard recordResult is "".
        Utils.mIat.hear(null);
        assertFalse(Utils.mIat.isListening());
        assertTrue(result().getString("recordPath").matches(".*/msc/\\d+\\.wav"));
        assertEquals("", result().getString("recordResult"));
    }

    @Test
    public void parseIatResultJoinsTheFirstWordOfEachEntry() {
        // Only the first candidate of each ws entry is taken: "hello" and not "yellow", then "
        // world". Invalid JSON gives "", and an entry with an empty cw adds nothing.
        assertEquals("hello world", JsonParser.parseIatResult(
                "{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"hello\"},{\"w\":\"yellow\"}]},{\"cw\":[{\"w\":\" world\"}]}]}"));
        assertEquals("", JsonParser.parseIatResult("not json"));
        assertEquals("a", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"a\"}]},{\"cw\":[]}]}"));
    }
}
