/*
 * Builds the native-extension context that maps each callable function name to its FREFunction
 * handler: Agora call control and signalling, device info and network state, iFly recording and
 * playback, photo opening and UMeng statistics. getFunctions first stores this context in the
 * static Utils.context, so code reading that field sees this context only after the runtime has
 * asked for the function map. dispose releases nothing.
 */
package com.taldezo.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.taldezo.ane.agora.communication.controlCommandFun;
import com.taldezo.ane.agora.communication.disposeEngineFun;
import com.taldezo.ane.agora.communication.initEngineFun;
import com.taldezo.ane.agora.communication.startVideoCallFun;
import com.taldezo.ane.agora.signal.AgoraSignalAction;
import com.taldezo.ane.agora.signal.InitAgoraOnlySignal;
import com.taldezo.ane.deviceAneLib.GetDeviceInfoFun;
import com.taldezo.ane.deviceAneLib.GetDeviceNetWorkFun;
import com.taldezo.ane.ifly.DisposeIFlyEngine;
import com.taldezo.ane.ifly.InitIFlyEngine;
import com.taldezo.ane.ifly.PlayIFlyWav;
import com.taldezo.ane.ifly.StartIFlyRecord;
import com.taldezo.ane.ifly.StopIFlyRecord;
import com.taldezo.ane.ifly.StopPlayIFlyWav;
import com.taldezo.ane.photo.OpenPhoto;
import com.taldezo.ane.umeng.UMeng;
import com.taldezo.ane.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class AgoraANEContext extends FREContext{

    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // Set before any handler is created, so the field already holds this context when the map
        // is returned.
        Utils.context = this;
        // Each key is the exact name a caller must pass to invoke a handler. A repeated key would
        // silently replace the earlier entry. Every call builds a new map with new handler
        // instances.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put("controlCommand",new controlCommandFun());
        functionMap.put("startVideoCallFun",new startVideoCallFun());
        functionMap.put("initEngineFun",new initEngineFun());
        functionMap.put("disposeEngineFun",new disposeEngineFun());

        //init 声网的信令系统
        functionMap.put("initSignalEngine",new InitAgoraOnlySignal());
        functionMap.put("ActionAgoraSignal",new AgoraSignalAction());

        functionMap.put("getDeviceInfo",new GetDeviceInfoFun());
        functionMap.put("getDeviceNetWork",new GetDeviceNetWorkFun());
        //调用讯飞语音引擎
        functionMap.put("initIFlyEngine",new InitIFlyEngine());
        functionMap.put("startRecordByIFly",new StartIFlyRecord());
        functionMap.put("stopRecordByIFly",new StopIFlyRecord());
        functionMap.put("playIFlyRecord",new PlayIFlyWav());
        functionMap.put("stopPlayIFlyRecord",new StopPlayIFlyWav());
        functionMap.put("disposeIFlyEngine",new DisposeIFlyEngine());


        // The photo handler's key carries an "Other" prefix, unlike the neighbouring names, and
        // callers must use it exactly as written.
        functionMap.put("OtherOpenPhoto",new OpenPhoto());

        //友盟统计
        functionMap.put("controlUMeng",new UMeng());

        return functionMap;
    }
}
