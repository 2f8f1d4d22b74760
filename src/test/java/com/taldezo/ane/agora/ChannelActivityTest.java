/*
 * Exercises the call screen under Robolectric. Each test first runs initEngineFun for channel ch1
 * as uid 1001 named me, then opens ChannelActivity with startVideoCallFun. Remote users, network
 * quality, session stats and errors are then played in through methods on
 * AgoraAppConst.getRtcEngine(), and host.settle() runs before any view is inspected. The checks
 * cover status events, view visibility and ids, and statics that outlive the screen, such as
 * AgoraAppConst._join and CallFloatBoxView.isShow. disposeEngineFun after every test tears the
 * engine down so these statics don't carry into the next test.
 */
package com.taldezo.ane.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldezo.R;
import com.taldezo.ane.AgoraANEExtension;
import com.taldezo.ane.agora.communication.CallFloatBoxView;
import com.taldezo.ane.util.Utils;
import com.taldezo.example.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.start(new AgoraANEExtension());
        host.call("initEngineFun", "key", "ck", "ch1", "1001", "me", "30", "9001");
    }

    @After
    public void end() throws Exception {
        host.call("disposeEngineFun");
    }

    /**
     * Opens with call type 256, the value the video tests use. The cast fails if the host's
     * current screen is anything but ChannelActivity.
     */
    private ChannelActivity open() throws Exception {
        host.call("startVideoCallFun", "256");
        return (ChannelActivity) host.screen();
    }

    /**
     * Plays a remote user joining at 640x480, or leaving, through the engine, then calls
     * host.settle() so that the views are checked only after that.
     */
    private void remote(int uid, boolean joins) throws Exception {
        if (joins) {
            AgoraAppConst.getRtcEngine().remoteUserJoined(uid, 640, 480);
        } else {
            AgoraAppConst.getRtcEngine().remoteUserLeft(uid);
        }
        host.settle();
    }

    private boolean sent(String event) {
        return host.events().contains("status: " + event);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean shown(ChannelActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads, through the drawable's Robolectric shadow, the resource id it was created from, so
     * the result compares directly with R.drawable ids.
     */
    private static int icon(ChannelActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String notice(ChannelActivity screen) {
        return ((TextView) screen.findViewById(R.id.app_notification)).getText().toString();
    }

    @Test
    public void videoCallJoinsTheChannelAndShowsTheRemoteUser() throws Exception {
        ChannelActivity screen = open();
        assertTrue(sent("setVideoProfile | 0:30"));
        assertTrue(sent("didClickVideoButton | ChannelActivity"));
        // The join event must carry the channel ch1 and uid 1001 given to initEngineFun, and
        // AgoraAppConst._join must be set.
        assertTrue(sent("onJoinChannelSuccess | ch1:1001:"));
        assertTrue(sent("joinChannel | 1001:me"));
        assertTrue(AgoraAppConst._join);
        FrameLayout remoteView = screen.findViewById(R.id.other_user_local_view);
        remote(2002, true);
        // The number after the uid follows the remote users present: 1 after 2002 joins, 0 after
        // it leaves, and 2 when 2003 joins in the floating-box test. The remote view is added
        // under other_user_local_view with the uid as its id.
        assertTrue(sent("didJoinedOfUid | 2002:1"));
        assertEquals(2002, remoteView.getChildAt(0).getId());
        remote(2002, false);
        assertTrue(sent("didOfflineOfUid | 2002:0"));
        // Leaving removes the remote view again, leaving no children.
        assertEquals(0, remoteView.getChildCount());
    }

    @Test
    public void controlCommandPressesTheScreensControls() throws Exception {
        ChannelActivity screen = open();
        // The audio button switches the layout: videoCallGrup is shown, audioCallGrup is hidden
        // and other_user_audio_view appears; the video button brings audioCallGrup back.
        host.call("controlCommand", "didClickAudioButton");
        assertTrue(shown(screen, R.id.videoCallGrup));
        assertFalse(shown(screen, R.id.audioCallGrup));
        assertTrue(shown(screen, R.id.other_user_audio_view));
        host.call("controlCommand", "didClickVideoButton");
        assertTrue(shown(screen, R.id.audioCallGrup));
        host.call("controlCommand", "didClickSwitchCameraButton");
        assertTrue(sent("didClickSwitchCameraButton | ChannelActivity"));
        // controlCommand looks up handlers by name through reflection, as the
        // NoSuchMethodException shows. finish, although an Activity method, is not found, and the
        // failure comes back as a controlCommandError event rather than an exception.
        host.call("controlCommand", "finish");
        assertTrue(sent("controlCommandError | java.lang.NoSuchMethodException: finish"));
        // Hanging up destroys the screen, so the host has none left, and clears _join.
        host.call("controlCommand", "didClickHungUpButton");
        assertTrue(sent("didClickHungUpButton | ChannelActivity"));
        assertTrue(sent("onDestroy | onDestroy"));
        assertNull(host.screen());
        assertFalse(AgoraAppConst._join);
    }

    @Test
    public void smallViewHandsTheCallToTheFloatingBoxAndItsFullScreenButtonBringsItBack() throws Exception {
        open();
        remote(2002, true);
        // Small view closes the activity and shows the floating box. Afterwards the same commands
        // are labelled CallFloatBoxView instead of ChannelActivity, so they reach whichever of the
        // two holds the call.
        host.call("controlCommand", "didClickSmallViewButton");
        assertTrue(sent("smallView | smallView"));
        assertTrue(sent("didClickSmallViewButton | ChannelActivity"));
        assertNull(host.screen());
        assertTrue(CallFloatBoxView.isShow);
        remote(2003, true);
        assertTrue(sent("didJoinedOfUid | 2003:2"));
        host.call("controlCommand", "didClickSwitchCameraButton");
        assertTrue(sent("didClickSwitchCameraButton | CallFloatBoxView"));
        // The floating box is not an activity, so its view is found among the window manager's
        // views by its btnToFull button and clicked there.
        ShadowWindowManagerImpl windows = Shadow.extract(host.activity.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View box : windows.getViews()) {
            if (box.findViewById(R.id.btnToFull) != null) {
                box.findViewById(R.id.btnToFull).performClick();
            }
        }
        host.settle();
        assertFalse(CallFloatBoxView.isShow);
        // Back on the full screen, the remote view shows 2003, the user who joined while the box
        // was up.
        ChannelActivity screen = (ChannelActivity) host.screen();
        assertEquals(2003, ((FrameLayout) screen.findViewById(R.id.other_user_local_view)).getChildAt(0).getId());
        // Sending the app home during a call hands the call back to the floating box and leaves no
        // screen.
        host.home();
        assertTrue(CallFloatBoxView.isShow);
        assertNull(host.screen());
    }

    @Test
    public void anAudioCallStartsInAudio() throws Exception {
        host.call("startVideoCallFun", "257");
        assertTrue(shown((ChannelActivity) host.screen(), R.id.other_user_audio_view));
        assertEquals(257, AgoraAppConst.mCallingType);
    }

    @Test
    public void aRefusedVendorKeyIsReportedAndTheScreenStillHangsUp() throws Exception {
        // An empty key and an empty last argument make open report AgoraRtcErrorCode 1003, yet
        // hanging up must still close the screen.
        host.call("initEngineFun", "", "ck", "ch1", "1001", "me", "30", "");
        open();
        assertTrue(sent("AgoraRtcErrorCode | 1003"));
        host.call("controlCommand", "didClickHungUpButton");
        assertNull(host.screen());
    }

    @Test
    public void disposeEngineFunEndsTheCallInTheFloatingBoxAndReleasesTheEngine() throws Exception {
        open();
        host.call("controlCommand", "didClickSmallViewButton");
        // The same byte totals with duration 10 here and 9 below give 27 and 30 KB/s, so a shorter
        // session gives a higher rate.
        AgoraAppConst.getRtcEngine().reportSessionStats(204800, 102400, 10);
        host.settle();
        // Disposing while the box is up reports the hang-up from CallFloatBoxView, hides the box
        // and leaves no engine behind.
        host.call("disposeEngineFun");
        assertTrue(sent("reportRtcStats | 27KB/s"));
        assertTrue(sent("didClickHungUpButton | CallFloatBoxView"));
        assertFalse(CallFloatBoxView.isShow);
        assertNull(AgoraAppConst.getRtcEngine());
        // The next call's statistics start again.
        open();
        host.call("controlCommand", "didClickSmallViewButton");
        AgoraAppConst.getRtcEngine().reportSessionStats(204800, 102400, 9);
        host.settle();
        assertTrue(sent("reportRtcStats | 30KB/s"));
    }

    @Test
    public void checkUidAcceptsOnlyShortPositiveUidsThatAreNotMonitors() {
        // Worked cases: the five-digit 12345 passes and the six-digit 123456 fails, 0 and -5 fail,
        // and 9001 fails although it is short and positive; 9001 is the last argument given to
        // initEngineFun.
        assertTrue(ChannelActivity.checkUid(12345));
        assertFalse(ChannelActivity.checkUid(123456));
        assertFalse(ChannelActivity.checkUid(0));
        assertFalse(ChannelActivity.checkUid(-5));
        assertFalse(ChannelActivity.checkUid(9001));
    }

    @Test
    public void networkQualityPicksTheIconsOrShowsTheNetworkError() throws Exception {
        ChannelActivity screen = open();
        // The tx and rx qualities pick their icons: 2 gives green and 3 yellow, 4 gives red and 6
        // gray. While quality is good the notice reads room_prepare; an rx of 0 brings the
        // network_error notice.
        AgoraAppConst.getRtcEngine().reportNetworkQuality(2, 3);
        host.settle();
        assertEquals(R.drawable.quality_green, icon(screen, R.id.txQuality_img));
        assertEquals(R.drawable.quality_yellow, icon(screen, R.id.rxQuality_img));
        assertEquals(ChannelActivity.room_prepare, notice(screen));
        AgoraAppConst.getRtcEngine().reportNetworkQuality(4, 6);
        host.settle();
        assertEquals(R.drawable.quality_red, icon(screen, R.id.txQuality_img));
        assertEquals(R.drawable.quality_gray, icon(screen, R.id.rxQuality_img));
        AgoraAppConst.getRtcEngine().reportNetworkQuality(1, 0);
        host.settle();
        assertEquals(ChannelActivity.network_error, notice(screen));
        // A quality beyond the known range gives index -1.
        assertEquals(-1, Utils.getQualityIndex(7));
    }

    @Test
    public void connectionAndEngineErrorsShowTheirNoticeOrTheCameraPanel() throws Exception {
        // With no network at open, network_error shows at once. A lost connection changes the
        // notice to connection_lose_err, and a rejoin clears it to "".
        host.network(null);
        ChannelActivity screen = open();
        assertEquals(ChannelActivity.network_error, notice(screen));
        screen.onConnectionLost();
        host.settle();
        assertEquals(ChannelActivity.connection_lose_err, notice(screen));
        screen.onRejoinChannelSuccess("ch1", 1001, 0);
        host.settle();
        assertEquals("", notice(screen));
        assertFalse(shown(screen, R.id.camera_config_view));
        // Engine error 1002 opens the camera panel without any settle call.
        screen.onError(1002);
        assertTrue(shown(screen, R.id.camera_config_view));
    }

    @Test
    public void aDeniedCameraShowsTheCameraPanelWhichItsButtonCloses() throws Exception {
        ChannelActivity screen = open();
        // Opening requests permissions under CAMERA_JAVA_REQUEST_CODE.
        assertEquals(ChannelActivity.CAMERA_JAVA_REQUEST_CODE, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Denying the camera while granting audio shows the camera panel and leaves isOpenCamera
        // false and isOpenAudio true.
        host.permissions(false, true);
        assertTrue(shown(screen, R.id.camera_config_view));
        assertFalse(AgoraAppConst.isOpenCamera);
        assertTrue(AgoraAppConst.isOpenAudio);
        // The close click waits out a timer tick first; a click in the same tick as the screen
        // opening is dropped, as the next test shows.
        Thread.sleep(1100);
        host.settle();
        screen.findViewById(R.id.btnCloseCameraConfig).performClick();
        assertFalse(shown(screen, R.id.camera_config_view));
    }

    @Test
    public void aClickIsTakenOncePerTimerTickAndAnErrorReportOncePerMinute() throws Exception {
        ChannelActivity screen = open();
        // A click right after opening is dropped; after a tick of about a second the next one goes
        // through.
        screen.findViewById(R.id.btnSwitchCamera).performClick();
        assertFalse(sent("didClickSwitchCameraButton"));
        Thread.sleep(1100);
        host.settle();
        screen.findViewById(R.id.btnSwitchCamera).performClick();
        // The report click in that same tick sends no AgoraReportToAppServer.
        screen.findViewById(R.id.btnToRepError).performClick();
        assertTrue(sent("didClickSwitchCameraButton | ChannelActivity"));
        assertFalse(sent("AgoraReportToAppServer"));
        // With reportErrTime at 0 the last report counts as long ago, so this one is sent.
        Utils.reportErrTime = 0;
        host.call("controlCommand", "didClickRepErrButton");
        assertTrue(sent("AgoraReportToAppServer | ChannelActivity"));
        // Reporting an error also sends smallView, yet not didClickSmallViewButton.
        assertTrue(sent("smallView | smallView"));
        assertFalse(sent("didClickSmallViewButton"));
        // Back in full view, a second report within the minute is dropped, so only one is counted.
        host.call("controlCommand", "didClickFullViewButton");
        host.call("controlCommand", "didClickRepErrButton");
        // Splitting on the event name counts its occurrences, because text always follows each
        // match and split keeps every gap.
        assertEquals(1, host.events().split("AgoraReportToAppServer").length - 1);
        // Moving the last report time back by 60 makes it a minute old, so the next report is sent
        // and the count reaches 2.
        Utils.reportErrTime -= 60;
        host.call("controlCommand", "didClickRepErrButton");
        assertEquals(2, host.events().split("AgoraReportToAppServer").length - 1);
    }
}
