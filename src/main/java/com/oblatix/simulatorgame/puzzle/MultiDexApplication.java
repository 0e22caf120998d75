/*
 * Prepares the app process at startup: it installs multidex support when the base context
 * attaches, then initialises the base plugin, auth and data agents and the Adjust SDK, and
 * forwards activity resume and pause to Adjust. Last, it picks a persistent A/B group, 1 or 2, and
 * exposes it through PlayerPrefab.mConfigType.
 */
package com.oblatix.simulatorgame.puzzle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.core.plugin.BaseApplication;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;
import com.fineboost.utils.DLog;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Random;

public class MultiDexApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed in attachBaseContext, after the super call, so secondary dex files
        // are loaded before onCreate runs.
        MultiDex.install(this);

        android.support.multidex.MultiDex.install(this);


    }
    /**
     * 启动完成时处理
     */
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/oblatix/simulatorgame/puzzle/MultiDexApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        BaseApplication.init(this);
        DLog.setDebug(false);

        YFAuthAgent.onApploctionCreated(this);
        YFDataAgent.setLogSwitch(false);
        // Both init callbacks are empty, so a failed data-agent init is ignored and startup
        // continues.
        YFDataAgent.init(this, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(String s) {
            }
        });


        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        Adjust.onCreate(config);
        this.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        PlayerPrefab.m_application = this;
        // A stored 0, which is also the default passed here, means no group has been chosen yet;
        // any other value is reused, so the group stays the same across launches.
        int iValue = PlayerPrefab.GetInt("AbTest_0_1_Setting", 0);
        if (iValue == 0) {
            Random rand = new Random();
            // nextInt(100) yields 0 to 99, so 0 to 49 gives group 1 and 50 to 99 gives group 2, an
            // even split; for example, 37 gives 1 and 73 gives 2.
            int result = rand.nextInt(100);
            if (result <= 49) {
                iValue = 1;
            } else {
                iValue = 2;
            }

            PlayerPrefab.SetInt("AbTest_0_1_Setting", iValue);

        }

        PlayerPrefab.mConfigType = iValue;

    }


    /**
     * Only resume and pause are forwarded to Adjust; the other lifecycle events do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }



    }


}
