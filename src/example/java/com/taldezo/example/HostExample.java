/*
 * Reads the extension class from -Dext and the calls from -Dcalls, starts Host with that
 * extension, then runs the calls in order. A word starting with "@" goes to act, which plays the
 * user, the device or the remote side. Any other word is called as an extension function and its
 * result is printed. An exception in one call is printed and the run goes on. At the end, quiet
 * waits until the extension's own threads have stopped printing.
 */
package com.taldezo.example;

import com.adobe.fre.FREExtension;
import com.taldezo.ane.agora.AgoraAppConst;
import com.taldezo.ane.util.Utils;

import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Runs one extension as the AIR runtime would (see README): -Dext names the extension's class, and
 * -Dcalls lists the calls, separated by ";", each a function name and its arguments ("" for an empty
 * one). The context prints each status event as "status: code | level"; each call's result follows
 * "->".
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // Falls back to the recorder extension when -Dext is absent; newInstance needs a public
        // no-argument constructor.
        host.start((FREExtension) Class.forName(System.getProperty("ext", "com.example.anetest.MainExtension")).newInstance());
        String calls = System.getProperty("calls", "RecordFunction init; RecordFunction record a1; RecordFunction stopRecord");
        for (String call : calls.split(";")) {
            // Trims, then splits on runs of whitespace: "RecordFunction record a1" gives the
            // function RecordFunction and the arguments [record, a1]. So a single argument cannot
            // hold a space.
            String[] words = call.trim().split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            for (int i = 0; i < args.length; i++) {
                // Splitting can never yield an empty word, so the literal "" stands for the empty
                // string.
                args[i] = args[i].equals("\"\"") ? "" : args[i];
            }
            try {
                if (words[0].startsWith("@")) {
                    act(host, words[0], args);
                } else {
                    System.out.println(call.trim() + " -> " + host.call(words[0], args));
                }
            } catch (Exception e) {
                // A failing call is printed with its exception, and the calls after it still run.
                System.out.println(call.trim() + " threw " + e);
            }
        }
        host.quiet();
    }

    /** The part of the user, the device or the other side of a call. */
    private static void act(Host host, String action, String[] args) throws Exception {
        // Echoes the action, so the output shows where each simulated event happened.
        System.out.println(action + " " + String.join(" ", args));
        if (action.equals("@remoteJoin")) {
            // Engine actions need the engine that a call screen created; before one exists
            // getRtcEngine is null, and run prints the exception thrown.
            AgoraAppConst.getRtcEngine().remoteUserJoined(Integer.parseInt(args[0]), 640, 480);
        } else if (action.equals("@remoteLeave")) {
            AgoraAppConst.getRtcEngine().remoteUserLeft(Integer.parseInt(args[0]));
        } else if (action.equals("@quality")) {
            AgoraAppConst.getRtcEngine().reportNetworkQuality(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        } else if (action.equals("@say")) {
            // With no words the recognizer hears null; several words are joined with single
            // spaces.
            Utils.mIat.hear(args.length == 0 ? null : String.join(" ", args));
        } else if (action.equals("@pick")) {
            host.pick(args.length == 0 ? null : args[0]);
        } else if (action.equals("@home")) {
            host.home();
        } else if (action.equals("@network")) {
            // Without an argument the device loses its network, and the engine, if one exists, is
            // told it is connected only when a type was given.
            host.network(args.length == 0 ? null : args[0]);
            RtcEngine engine = AgoraAppConst.getRtcEngine();
            if (engine != null) {
                engine.networkChanged(args.length > 0);
            }
        } else if (action.equals("@error")) {
            AgoraAppConst.getRtcEngine().reportError(Integer.parseInt(args[0]));
        } else if (action.equals("@stats")) {
            AgoraAppConst.getRtcEngine().reportSessionStats(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        } else if (action.equals("@permissions")) {
            // Both arguments are required: "grant" grants, and any other word denies.
            // "@permissions grant deny" grants the camera and denies the microphone.
            host.permissions(args[0].equals("grant"), args[1].equals("grant"));
        } else if (action.equals("@peerJoin")) {
            AgoraAppConst.agoraAPIOnlySignal.peerJoin(args[0]);
        } else if (action.equals("@peerLeave")) {
            AgoraAppConst.agoraAPIOnlySignal.peerLeave(args[0]);
        } else if (action.equals("@peerMsg")) {
            // The first argument is the peer's account; the rest are joined back into the message.
            AgoraAppConst.agoraAPIOnlySignal.peerMessage(args[0], words(args));
        } else if (action.equals("@peerChannelMsg")) {
            AgoraAppConst.agoraAPIOnlySignal.peerChannelMessage(args[0], words(args));
        }
        // Settles after every action, so its effects have run before the next call.
        host.settle();
    }

    /** The words after the account. */
    private static String words(String[] args) {
        return String.join(" ", Arrays.copyOfRange(args, 1, args.length));
    }
}
