// Stand-in for the cloud speech SDK's InitListener (com.iflytek.cloud): 0 when the recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
