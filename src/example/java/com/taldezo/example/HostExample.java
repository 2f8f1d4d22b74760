package com.taldezo.example;

import com.adobe.fre.FREExtension;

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
        host.start((FREExtension) Class.forName(System.getProperty("ext", "com.example.anetest.MainExtension")).newInstance());
        String calls = System.getProperty("calls", "RecordFunction init; RecordFunction record a1; RecordFunction stopRecord");
        for (String call : calls.split(";")) {
            String[] words = call.trim().split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            for (int i = 0; i < args.length; i++) {
                args[i] = args[i].equals("\"\"") ? "" : args[i];
            }
            System.out.println(call.trim() + " -> " + host.call(words[0], args));
        }
    }
}
