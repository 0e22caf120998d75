/*
 * Checks app and activity start-up: the A/B group drawn by MultiDexApplication and kept in the
 * "setting" preferences, the Unity view, the product list sent to the game, the user id, the GLES
 * flag for old API levels and the lifecycle calls forwarded to the SDKs. onCreate is called again
 * on the same application to test the group draw without restarting Robolectric.
 * Build.VERSION.SDK_INT is changed only inside try/finally.
 */
package com.oblatix.simulatorgame.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.ViewGroup;

import com.fineboost.auth.YFAuthAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppCase {

    @Test
    public void appStartDrawsTheAbGroupOnceAndKeepsIt() {
        MultiDexApplication app = (MultiDexApplication) RuntimeEnvironment.getApplication();
        SharedPreferences setting = app.getSharedPreferences("setting", 0);
        int group = setting.getInt("AbTest_0_1_Setting", 0);
        // The first start has already drawn group 1 or 2 and stored it; PlayerPrefab must hold the
        // same value.
        assertTrue(group == 1 || group == 2);
        assertEquals(group, PlayerPrefab.mConfigType);
        assertTrue(logged("Adjust").contains("onCreate YOUR_ADJUST_APP_TOKEN production"));

        // 3 - group swaps 1 and 2; a second onCreate must keep the stored value rather than draw
        // anew.
        setting.edit().putInt("AbTest_0_1_Setting", 3 - group).commit();
        app.onCreate();
        assertEquals(3 - group, PlayerPrefab.mConfigType);

        int ones = 0;
        for (int start = 0; start < 200; start++) {
            // Clearing the preferences forces a fresh draw on each of the 200 starts.
            setting.edit().clear().commit();
            app.onCreate();
            ones += PlayerPrefab.mConfigType == 1 ? 1 : 0;
        }
        // Group 1 must come up between 71 and 129 times, a loose bound around an even split.
        assertTrue("group 1 drawn " + ones + " of 200", ones > 70 && ones < 130);
    }

    @Test
    public void mainScreenShowsUnityQueriesProductsAndMakesTheUser() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // At the default API level no "unity" extra is added to the intent.
        assertNull(activity.getIntent().getStringExtra("unity"));
        assertEquals(YFAuthAgent.getCurrentUser().getUserid(), LongSdk.getUniqueId());
        assertTrue(LongSdk.getUniqueId().length() > 0);

        String json = LongSdk.getIapJson();
        // The product JSON sent to the game must be exactly what getIapJson returns.
        assertTrue(heard().contains("SetCommodityInfo(" + json + ")"));
        JSONArray products = new JSONArray(json);
        assertEquals(30, products.length());
        assertEquals(MainActivity.SKU_COIN1, products.getJSONObject(0).getString("productId"));
        // The price is read back under the key price_currency_code.
        assertEquals("$0.99", products.getJSONObject(0).getString("price_currency_code"));
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void api22ForcesGles20AndKeepsTheUser() {
        String userId = LongSdk.getUniqueId();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            // At API 22 the activity adds "-force-gles20" to its intent as the "unity" extra.
            assertEquals("-force-gles20", again.getIntent().getStringExtra("unity"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // A second activity keeps the same user id.
        assertEquals(userId, LongSdk.getUniqueId());
    }

    @Test
    public void lifecycleReachesBannerIronSourceAdjustAndAuth() {
        LongSdk.LoadAds();
        idle();
        controller.pause();
        assertTrue(logged("AdMob").contains("banner pause"));
        assertTrue(logged("IronSource").contains("onPause"));
        assertTrue(logged("Adjust").contains("onPause"));

        // Clearing the log makes the resume checks count only lines written after this point.
        ShadowLog.clear();
        controller.resume();
        assertTrue(logged("AdMob").contains("banner resume"));
        assertTrue(logged("IronSource").contains("onResume"));
        assertTrue(logged("Adjust").contains("onResume"));
        assertTrue(logged("fineboost").contains("onResume"));

        // Request and result codes reach the fineboost sign-in unchanged.
        activity.onActivityResult(7, 1, null);
        assertTrue(logged("fineboost").contains("onActivityResult 7 1"));
        controller.pause().stop().destroy();
        assertTrue(logged("AdMob").contains("banner destroy"));
    }
}
