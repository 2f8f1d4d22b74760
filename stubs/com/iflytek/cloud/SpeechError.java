// Stand-in for the cloud speech SDK's SpeechError (com.iflytek.cloud).
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
