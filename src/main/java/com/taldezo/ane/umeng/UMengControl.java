/*
 * Sends actions named by a string to the Umeng analytics and Bugly crash-report SDKs, using the
 * activity held in Utils.context. Each call first stores the user id and parameter, which the
 * chosen handler then reads. Unknown action names do nothing.
 */
package com.taldezo.ane.umeng;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taldezo.ane.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMengControl {

    private static String SplashScreen = "SnaplingoAppScreen";

    private  String userId;
    private  String param;

    /**
     * Both fields are overwritten on every call, so a handler only sees the values passed with its
     * own action.
     */
    public void reviceUMeng(String actionType, String param1, String param2) {
        userId = param1;
        param =  param2;

        switch (actionType){
            case "initUMeng":
                initUMeng();
                break;
            case "loginToUMeng":
                loginToUMeng();
                break;
            case "sendCtmEvtToUMeng":
                sendCtmEvtToUMeng();
                break;
            case "stayTimeInPageView":
                stayTimeInPageView();
                break;
            case "testCrash":
                CrashReport.testNativeCrash();
                break;
        }
    }

    private void initUMeng() {
        Context appContext = Utils.context.getActivity().getApplicationContext();

        UMConfigure.init(appContext, null, null, 1, null);
        CrashReport.setUserId(appContext,userId);


        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);

        // Stays empty if the package lookup fails, which leads to the fallback below.
        String version = "";

        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0 );
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Fallback version when the package reports none
        if (version.isEmpty()) version = "999.999.999";

        strategy.setAppVersion(version);

        // The strategy must already hold the user's app version here, because initCrashReport
        // reads it.
        CrashReport.initCrashReport(appContext,strategy);
    }

    private void loginToUMeng() {
        MobclickAgent.onProfileSignIn("SnaplingoApp-Android", userId);
    }

    private void sendCtmEvtToUMeng() {
        // param serves as the event id.
        MobclickAgent.onEvent(Utils.context.getActivity(), param);
    }

    private void stayTimeInPageView() {
        // Any value other than exactly "pause" counts as resume. A null param throws
        // NullPointerException.
        if (param.equals("pause")) {
            MobclickAgent.onPageEnd(SplashScreen);
            MobclickAgent.onPause(Utils.context.getActivity());
        }
        else {
            MobclickAgent.onPageStart(SplashScreen);
            MobclickAgent.onResume(Utils.context.getActivity());
        }
    }
}
