// Stand-in for the cloud speech SDK's SpeechRecognizer (com.iflytek.cloud). The cloud recognizer and
// the microphone can't be had here: what the microphone hears is given by the host through hear().
// When a session ends, the recording (silence as long as the session) is written as a 16 kHz mono WAV
// file at "asr_audio_path", and the words heard come back as results in the service's JSON, one word
// a result, numbered by "sn".
package com.iflytek.cloud;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {

    public static final int ERROR_NO_UTILITY = 1;
    public static final int ERROR_AUDIO_FILE = 2;
    private static final int SAMPLE_RATE = 16000;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final List<String> words = new ArrayList<String>();
    private RecognizerListener listener;
    private long startedAt;

    /** Answers onInit with 0 once a SpeechUtility exists, else with ERROR_NO_UTILITY. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        initListener.onInit(SpeechUtility.isCreated() ? 0 : ERROR_NO_UTILITY);
        return new SpeechRecognizer();
    }

    /** "params" set to null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener recognizerListener) {
        if (!SpeechUtility.isCreated()) {
            recognizerListener.onError(new SpeechError(ERROR_NO_UTILITY));
            return ERROR_NO_UTILITY;
        }
        listener = recognizerListener;
        words.clear();
        startedAt = SystemClock.elapsedRealtime();
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    /** The host's part: what the microphone hears while listening; null when the speaker falls silent, which ends the session. */
    public void hear(String text) {
        if (!isListening()) {
            return;
        }
        if (text == null) {
            stopListening();
            return;
        }
        if (words.isEmpty()) {
            listener.onBeginOfSpeech();
        }
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
    }

    /** Ends the session: writes the recording, then delivers the results, the last with isLast true. */
    public void stopListening() {
        if (!isListening()) {
            return;
        }
        RecognizerListener ended = listener;
        listener = null;
        // Every callback runs inside stopListening, before it returns; the real SDK sends its
        // callbacks later, once the service answers.
        ended.onEndOfSpeech();
        try {
            writeWav(parameters.get("asr_audio_path"), (SystemClock.elapsedRealtime() - startedAt) * SAMPLE_RATE / 1000);
        } catch (IOException e) {
            ended.onError(new SpeechError(ERROR_AUDIO_FILE));
            return;
        }
        int count = Math.max(words.size(), 1);
        for (int i = 0; i < count; i++) {
            boolean last = i == count - 1;
            String ws = words.isEmpty() ? "" : "{\"cw\":[{\"w\":" + JSONObject.quote((i > 0 ? " " : "") + words.get(i)) + "}]}";
            ended.onResult(new RecognizerResult("{\"sn\":" + (i + 1) + ",\"ls\":" + last + ",\"ws\":[" + ws + "]}"), last);
        }
    }

    public boolean destroy() {
        listener = null;
        return true;
    }

    private static void writeWav(String path, long samples) throws IOException {
        if (path == null) {
            return;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            int dataSize = (int) samples * 2;
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataSize));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataSize));
            out.write(new byte[dataSize]);
        } finally {
            out.close();
        }
    }
}
