/*
 * Exercises the account, privacy, attribution, analytics, mail, rating and app-info calls that
 * LongSdk and EASProSDK offer the game, each as a static call after AppCase has started
 * MainActivity. Results are read three ways: return values, the messages the game heard through
 * the Unity tag, and lines that the library classes log under their own tags. Sign-in completes
 * only after the main looper runs, so login tests call idle() before checking. Tests that change
 * Locale or Build.VERSION.SDK_INT restore them in a finally block so later code sees the usual
 * values.
 */
package com.oblatix.simulatorgame.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.fineboost.auth.YFAuthAgent;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AccountTest extends AppCase {

    @Test
    public void facebookLoginLinksTheAccountAndLogOutUnlinksIt() {
        // Sign-in finishes on a posted task, so the success message and the linked state are only
        // checked after idle().
        LongSdk.FacebookLogin();
        idle();
        assertTrue(heard().contains("UserLogInSuccess()"));
        assertEquals(1, LongSdk.HasLoginFacebook());
        // The expected info is the signed-in user's saccount and user name joined by a bar.
        assertEquals(YFAuthAgent.getCurrentUser().getSaccount() + "|" + YFAuthAgent.getCurrentUser().getUserName(),
                LongSdk.GetSelfFacebookInfo());
        LongSdk.FacebookLogOut();
        assertEquals(0, LongSdk.HasLoginFacebook());
        // After logout both the flag and the info are reset, the info to an empty string rather
        // than null.
        assertEquals("", LongSdk.GetSelfFacebookInfo());
    }

    @Test
    public void policyResultIsStoredAndToldToEachNetwork() {
        // Result 1 is stored in the activity preferences as gad_rdp and sent to each network as
        // consent; Adjust is not asked to forget the user.
        LongSdk.SetPolicyResult(1);
        assertEquals(1, activity.getPreferences(0).getInt("gad_rdp", -1));
        assertTrue(logged("Tapjoy").contains("consent 1"));
        assertTrue(logged("AppLovin").contains("consent true"));
        assertTrue(logged("UnityAds").contains("metadata {gdpr.consent=true}"));
        assertTrue(logged("Vungle").contains("consent OPTED_IN 1.0.0"));
        assertFalse(logged("Adjust").contains("gdprForgetMe"));

        LongSdk.SetPolicyResult(2);
        assertTrue(logged("AdColony").contains("GDPR consent 2"));
        assertTrue(logged("IronSource").contains("consent false"));
        assertFalse(logged("Adjust").contains("gdprForgetMe"));

        // Only result 0 triggers gdprForgetMe, and InMobi receives it as gdpr "0".
        LongSdk.SetPolicyResult(0);
        assertEquals(0, activity.getPreferences(0).getInt("gad_rdp", -1));
        assertTrue(logged("InMobi").contains("consent {\"gdpr_consent_available\":true,\"gdpr\":\"0\"}"));
        assertTrue(logged("Adjust").contains("gdprForgetMe"));
        // Across the three results Tapjoy logs a consent line once and Vungle logs one line in
        // all, so later results are expected not to reach them again.
        assertEquals(1, logged("Tapjoy").stream().filter(m -> m.startsWith("consent")).count());
        assertEquals(1, logged("Vungle").size());
    }

    @Test
    public void campaignIsTheTrackerElseTheFacebookCampaignGroup() {
        // With no attribution set (AppCase clears it), the campaign is an empty string.
        assertEquals("", LongSdk.GetPlayerCampaignInformation());
        Adjust.attribution = new AdjustAttribution();
        Adjust.attribution.campaign = "spring";
        Adjust.attribution.trackerName = "Google Ads";
        // A tracker name other than "Unattributed" is returned as is, even when a campaign
        // ("spring") is also set.
        assertEquals("Google Ads", LongSdk.GetPlayerCampaignInformation());

        Adjust.attribution.trackerName = "Unattributed";
        Adjust.attribution.fbInstallReferrer = "{\"fb_install_referrer_ad_objective_name\":\"a\",\"fb_install_referrer_adgroup_name\":\"b\","
                + "\"fb_install_referrer_campaign_group_name\":\"group\",\"fb_install_referrer_campaign_name\":\"c\"}";
        // For "Unattributed" the answer falls back to the campaign group name inside the Facebook
        // install referrer JSON.
        assertEquals("group", LongSdk.GetPlayerCampaignInformation());
        // The replace renames fb_install_referrer_adgroup_name to fb_install_referrer_set_name;
        // without that key the answer is expected to be empty.
        Adjust.attribution.fbInstallReferrer = Adjust.attribution.fbInstallReferrer.replace("adgroup", "set");
        assertEquals("", LongSdk.GetPlayerCampaignInformation());
        Adjust.attribution.fbInstallReferrer = "{\"a\":\"b\"}";
        assertEquals("", LongSdk.GetPlayerCampaignInformation());
    }

    @Test
    public void adjustEventsCarryTokenRevenueAndParameters() {
        LongSdk.SetAdjustEvent("evt1");
        LongSdk.SetAdjustEvent("evt2", 2.5f);
        LongSdk.SetAdjustAdLtvEvent("unit", "video", "admob");
        List<String> events = logged("Adjust");
        // An event without revenue prints the event's default revenue 0.0 and a null currency.
        assertTrue(events.contains("trackEvent evt1 0.0 null {}"));
        assertTrue(events.contains("trackEvent evt2 2.5 USD {}"));
        // The ad LTV event uses the fixed token a83omb, keeps the parameters in insertion order,
        // leaves ad_page empty, and needs ad_date to be exactly ten digits.
        assertTrue(events.get(events.size() - 1).matches(
                "trackEvent a83omb 0.0 null \\{ad_pid=unit, ad_adtype=video, ad_adnet=admob, ad_page=, ad_event=1, ad_date=\\d{10}}"));
    }

    @Test
    public void dataAgentGetsFlatMapsWithNumbersKept() {
        // The number 3 stays a number while the nested object reaches the data agent as its JSON
        // text.
        EASProSDK.TrackEvent("level", "{\"n\":3,\"o\":{\"k\":true}}");
        EASProSDK.UserSet("{\"a\":\"b\"}");
        EASProSDK.UserAdd("{\"coins\":5}");
        // Text that is not JSON reaches the data agent as a null map rather than throwing.
        EASProSDK.UserAdd("not json");
        List<String> events = logged("YFDataAgent");
        assertTrue(events.contains("event level {n=3, o={\"k\":true}}"));
        assertTrue(events.contains("userSet {a=b}"));
        assertTrue(events.contains("userAdd {coins=5}"));
        assertTrue(events.contains("userAdd null"));
        List<Map<String, Object>> list = EASProSDK.getlistForJson("[{\"n\":1},{\"m\":\"x\"}]");
        // assertEquals with a boxed 1 passes only when the parsed number is an Integer, not a Long
        // or Double.
        assertEquals(1, list.get(0).get("n"));
        assertEquals("x", list.get(1).get("m"));
    }

    @Test
    public void mailHasTheVersionAndTheEncodedAccountWhenLoggedIn() {
        LongSdk.onSendMail();
        // The mail is started wrapped in another intent, so it is read from the started intent's
        // EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("128"));
        // Without a signed-in user the mail carries the version code (128) in the subject and no
        // body text.
        assertNull(mail.getStringExtra(Intent.EXTRA_TEXT));

        LongSdk.FacebookLogin();
        idle();
        LongSdk.onSendMail();
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // "User ID:" is eight characters, so the account text starts right after it; it must
        // Base64-decode to the user's saccount.
        String encoded = text.substring(text.indexOf("User ID:") + 8);
        assertEquals(YFAuthAgent.getCurrentUser().getSaccount(), new String(Base64.decode(encoded, 0)));
        LongSdk.FacebookLogOut();
    }

    @Test
    public void abTestConfigTypeIsStored() {
        LongSdk.SetAbTestConfigType(2);
        assertEquals(2, LongSdk.GetAbTestConfigType());
        // The type is also kept where PlayerPrefab reads it, under "AbTest_0_1_Setting".
        assertEquals(2, PlayerPrefab.GetInt("AbTest_0_1_Setting", 0));
    }

    @Test
    public void appInfoAnswersFromTheManifestScreenAndCountry() {
        assertEquals("com.oblatix.simulatorgame.puzzle", LongSdk.GetPackageName());
        assertEquals(128, LongSdk.GetAppVersionCode());
        assertEquals("1.2.8", LongSdk.GetAppVersionName());
        assertSame(activity, LongSdk.GetActivity());
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // Width and height are expected to match the display's real metrics, which include areas
        // that ordinary metrics leave out.
        assertEquals(real.widthPixels, LongSdk.getScreenWidth(activity));
        assertEquals(real.heightPixels, LongSdk.getScreenHeight(activity));
        assertEquals("60", LongSdk.GetOnlineParam("interstitial_interval"));
        // An unknown online parameter gives an empty string.
        assertEquals("", LongSdk.GetOnlineParam("missing"));

        assertEquals("US", LongSdk.getCountry());
        // The privacy window flag is 0 for the US locale and 1 for Germany.
        assertEquals(0, LongSdk.HasShowPrivacyWindow());
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1, LongSdk.HasShowPrivacyWindow());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void rateOpensTheStorePageAndInAppReviewTheReviewFlow() {
        LongSdk.on_Rate();
        assertEquals("market://details?id=com.oblatix.simulatorgame.puzzle",
                shadowOf(activity).getNextStartedActivity().getDataString());
        LongSdk.onRateInApp();
        idle();
        assertEquals(1, logged("PlayReview").size());

        // Below the level needed for in-app review, the call is expected to fall back to an
        // ACTION_VIEW intent; SDK_INT goes back to 35 afterwards.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            LongSdk.onRateInApp();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
