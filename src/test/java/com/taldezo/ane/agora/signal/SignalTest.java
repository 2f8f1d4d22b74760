/*
 * Covers the signalling side of the extension. initSignalEngine logs an account in and joins a
 * channel; ActionAgoraSignal then sends, leaves, rejoins or disposes, chosen by its last argument,
 * with the target account and the text first. A login for app A succeeds while B is refused.
 * Teardown disposes so that the static AgoraAppConst.agoraAPIOnlySignal does not carry into the
 * next test.
 */
package com.taldezo.ane.agora.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;
import com.taldezo.ane.AgoraANEExtension;
import com.taldezo.ane.agora.AgoraAppConst;
import com.taldezo.ane.util.Utils;
import com.taldezo.example.Host;

import io.agora.AgoraAPIOnlySignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.start(new AgoraANEExtension());
        // The signalling server serves app A.
        AgoraAPIOnlySignal.getInstance(host.activity, "A");
    }

    @After
    public void end() throws Exception {
        host.call("ActionAgoraSignal", "0", "", "", "dispose");
    }

    private boolean sent(String event) {
        return host.events().contains("status: " + event);
    }

    @Test
    public void initSignalEngineLogsInAndJoinsAndActionAgoraSignalSendsLeavesAndDisposes() throws Exception {
        host.call("initSignalEngine", "A", "C", "1001", "room1");
        assertTrue(sent("onChannelJoinedSignalSuccess | room1"));
        // Sends are numbered in order: 1, then 2. The send to 1001, the logged-in account itself,
        // comes back as a received message, and Utils keeps the text and target of the latest
        // send, hi to 1002.
        host.call("ActionAgoraSignal", "1001", "hello", "", "sendMsg");
        host.call("ActionAgoraSignal", "1002", "hi", "", "sendMsg");
        assertTrue(sent("onMessageSendSuccessSignal | 1"));
        assertTrue(sent("onMessageSendSuccessSignal | 2"));
        assertTrue(sent("onMessageInstantReceiveSignal | 1001|"));
        assertEquals("hi", Utils.AgoraSignalMsg);
        assertEquals("1002", Utils.AgoraSignalMsgToUid);
        // Leaving and joining again gives a second join event, counted by splitting the event
        // text.
        host.call("ActionAgoraSignal", "0", "", "", "channelLeave");
        host.call("ActionAgoraSignal", "0", "", "", "joinChannel");
        assertEquals(2, host.events().split("onChannelJoinedSignalSuccess").length - 1);
        // After dispose the static is null, and a send does nothing: no third success.
        host.call("ActionAgoraSignal", "0", "", "", "dispose");
        assertNull(AgoraAppConst.agoraAPIOnlySignal);
        host.call("ActionAgoraSignal", "1001", "late", "", "sendMsg");
        assertFalse(sent("onMessageSendSuccessSignal | 3"));
    }

    @Test
    public void aRefusedLoginIsRetriedThreeTimesThenReported() throws Exception {
        // With app B the sdk2 log holds four "Login failed" entries, the first try plus three
        // retries. Only one onLoginFailedSignal event follows, and a later init with A still
        // joins.
        host.call("initSignalEngine", "B", "C", "1001", "room1");
        int attempts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sdk2")) {
            attempts += item.msg.startsWith("Login failed") ? 1 : 0;
        }
        assertEquals(4, attempts);
        assertEquals(1, host.events().split("onLoginFailedSignal").length - 1);
        assertFalse(sent("onChannelJoinedSignalSuccess"));
        host.call("initSignalEngine", "A", "C", "1001", "room1");
        assertTrue(sent("onChannelJoinedSignalSuccess | room1"));
    }

    @Test
    public void aMessageGoesToAnAccountName() throws Exception {
        // Account names work as targets as well as numeric uids.
        host.call("initSignalEngine", "A", "C", "Ann", "room1");
        host.call("ActionAgoraSignal", "Ann", "hi", "", "sendMsg");
        assertTrue(sent("onMessageSendSuccessSignal | 1"));
        assertTrue(sent("onMessageInstantReceiveSignal | Ann|"));
        // AgoraSignalSendMsg can be called directly with the host's context and three objects. The
        // received event carries the sender and the text after "|", so "|again" shows the new text
        // arrived.
        new AgoraSignalSendMsg().call(host.context, new FREObject[] {
                FREObject.newObject("Ann"), FREObject.newObject("again"), FREObject.newObject("")});
        assertTrue(host.events().contains("|again"));
    }

    @Test
    public void theTokenSignsAccountAppCertificateAndExpiry() {
        // The token starts with 1, the app id A and the expiry 4600, then a 32-hex-digit
        // signature; pinning the whole value makes any change to the signing fail here.
        assertEquals("1:A:4600:a1988e864fb88f7dcfd41a52ef02e404", Utils.calcSingalToken("A", "C", "u1", 4600));
    }
}
