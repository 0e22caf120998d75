/*
 * Static bridge between the game engine and the Android activity and ad, attribution, login and
 * review SDKs. Each method is a static entry point that returns ints as 1/0 flags or plain
 * strings. Most methods first check the shared `_activity` and do nothing (or return 0 or "")
 * while it is null. Work that touches views is posted to the UI thread with `runOnUiThread`, and
 * ad calls go to the `AdmobBanner`, `AdmobInterstitial` and `AdmobVideo` singletons. Purchase
 * notes set by `BuyCoins`, or the game mode and level, are kept in static fields and read back by
 * `GetVerifyPurchaseNotes`.
 */
package com.oblatix.simulatorgame.puzzle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.adcolony.sdk.AdColonyAppOptions;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.fineboost.auth.AuthCallBack;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.YFUser;
import com.fineboost.core.plugin.BaseAgent;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdSize;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;
import com.vungle.warren.Vungle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class LongSdk
{		
	/**
	 * Activity shared by every method here; guarded methods return early while it is null, so
	 * calls made before it is assigned have no effect.
	 */
	public static MainActivity _activity = null;

	/**
	 * A/B game mode that `GetVerifyPurchaseNotes` joins with `CurrentLevel` as the fallback note,
	 * giving "000,0" before either is set.
	 */
	static String ls_gameMode = "000";
	public static int CurrentLevel = 0;
	
	/**
	 * Reported as 1 or 0 by `HasSdkInitSuccess`.
	 */
	public static boolean m_bAdsLoadSuccess = false;
	public static String TAG="Makeover Blast";
	public static  String DeviceID="";
	
	public static void InitSDK()
	{
		if(_activity == null)
			return;
	}
	
	public static void LoadAds()
	{
		if(_activity == null)
			return;
		
		// Admob initialisation is posted to the UI thread, so it runs after this method has
		// already returned.
		_activity.runOnUiThread(new Runnable() 
		{
		    public void run()
		    {
		    	_activity.InitAdmobSDK();
		    }
		});		
	}
	
	
	/**
	 * Only 1 counts as consent; 0 additionally asks Adjust to forget the user, and any other value
	 * is treated as no consent without that request.
	 */
	public static void SetPolicyResult(final int nResult)
	{
		if(_activity == null)
			return;
		
		//adjust
		if (nResult == 0) 
		{			
			Adjust.gdprForgetMe(_activity); 
		}	
		boolean bHasConsent = (nResult == 1);

		// The raw result is stored under "gad_rdp" in the activity's private preferences; `commit`
		// writes synchronously before the networks are updated.
		SharedPreferences.Editor editor = _activity.getPreferences(_activity.MODE_PRIVATE).edit();
		editor.putInt("gad_rdp", nResult);
		editor.commit();

		//adcolony 
		AdColonyAppOptions adColonyOptions = AdColonyMediationAdapter.getAppOptions();
		adColonyOptions.setPrivacyFrameworkRequired("GDPR", true);
		// AdColony and InMobi receive the raw result as a string, e.g. "1" or "0", rather than the
		// boolean.
		adColonyOptions.setPrivacyConsentString("GDPR", nResult + "");

		//applovin
		AppLovinPrivacySettings.setHasUserConsent(bHasConsent, _activity);
		//InMobi
		JSONObject consentObject = new JSONObject();
		// A failed put is only logged, and InMobi is still updated with whatever keys were added.
		try {
			// Provide correct consent value to sdk which is obtained by User

			consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
			consentObject.put("gdpr", nResult + "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		InMobiConsent.updateGDPRConsent(consentObject);

		//ironsource
		IronSource.setConsent(bHasConsent);

		//tapjoy
		TJPrivacyPolicy privacyPolicy = Tapjoy.getPrivacyPolicy();
		// Tapjoy is always marked as subject to GDPR, but a consent value of "1" is set only when
		// consent was given.
		privacyPolicy.setSubjectToGDPR(true);
		if (bHasConsent) {
			privacyPolicy.setUserConsent("1");
		}
	
		// Unity Ads metadata and Vungle are told only about an opt-in; nothing is sent to them
		// when consent is refused.
		if (bHasConsent) {
			
			MetaData gdprMetaData = new MetaData(_activity);
			gdprMetaData.set("gdpr.consent", bHasConsent);
			gdprMetaData.commit();

			Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
		}		
	}
	
	
	public static void HideSplash()
	{
		if(_activity == null)
			return;
	}	

	public static int HasSdkInitSuccess()
	{		
		return  (m_bAdsLoadSuccess) ? 1 : 0;
	}

	/**
	 * Pixel height of the adaptive anchored banner size that `getAdSize` derives from the current
	 * screen width.
	 */
	public static int GetBannerHeight(){
		AdSize adSize = getAdSize();
		int nHeight = adSize.getHeightInPixels(_activity);
		return nHeight;
	}
	
	public static int HasBanner()
	{
		if(_activity == null)
			return 0;
		
		if(AdmobBanner.getInstance().HasBanner())
			return 1;
		else
			return 0;
	}
	
	public static void ShowBanner()
	{
		if(_activity == null)
			return;
		
		_activity.runOnUiThread(new Runnable() 
		{
		    public void run()
		    {
		    	AdmobBanner.getInstance().ShowBanner();
		    }
		});			
	}
	
	public static void HideBanner()
	{
		if(_activity == null)
			return;
				
		_activity.runOnUiThread(new Runnable() 
		{
		    public void run()
		    {
		    	AdmobBanner.getInstance().HideBanner();
		    }
		});			
	}
	
	public static void ShowAdmobInterstitial(final String sPageName)
	{
		if(_activity == null)
			return;
		
		_activity.runOnUiThread(new Runnable() 
		{
		    public void run()
		    {
		    	AdmobInterstitial.getInstance().ShowInterstitialAd(sPageName);
		    }
		});
	}
	
	/**
	 * The page name is not used; readiness is read directly on the calling thread instead of being
	 * posted to the UI thread.
	 */
	public static int HasVideo(final String strPageName)
	{
		return (AdmobVideo.getInstance().HasVideo()) ? 1 : 0;
	}
		
	public static void PlayVideo(final String strPageName)
	{
		if(_activity == null)
			return;
		
		_activity.runOnUiThread(new Runnable() 
		{
		    public void run()
		    {
		    	AdmobVideo.getInstance().ShowVideo(strPageName);
		    }
		});	
	}

	public static void OnMediationDebugger()
	{
		if(_activity == null)
			return;
		
		MediationTestSuite.launch(_activity);
	}
	
	public static void on_Exit() 
	{	
		if(_activity == null)
			return;
		
		_activity.runOnUiThread(new Runnable() 
		{
		    public void run()
		    {
		    	_activity.finish();
				// After `finish`, the process is terminated outright rather than left to the
				// activity lifecycle.
				System.exit(0);
		    }
		});	
	}
	
	public static void on_Rate()
	{		
		if(_activity == null)
			return;
		
		_activity.runOnUiThread(new Runnable() 
		{
		    public void run()
		    {
		    	// The market: scheme opens this app's store listing in whatever app handles that
		    	// scheme.
		    	Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
		    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    	_activity.startActivity(intent);
		    }
		});	    
	  }
	
	public static void onRateInApp() 
	{	
		if(_activity == null)
			return;
		
		// API 21 and lower fall back to the store listing instead of the in-app review flow.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
		{
			on_Rate();
			return;
		}
		
		_activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				ReviewManager manager = ReviewManagerFactory.create(_activity);
				Task<ReviewInfo> request = manager.requestReviewFlow();
				// A failed review request is ignored, and the outcome of `launchReviewFlow` is not
				// observed.
				request.addOnCompleteListener(task -> 
				{
					if (task.isSuccessful()) 
					{
						// We got the ReviewInfo object
						ReviewInfo reviewInfo = task.getResult();
						manager.launchReviewFlow(_activity, reviewInfo);
					} 
				});
			}
		});
	}
	
	private static String mVerifyPurchaseNotes = "";
	public static void BuyCoins(final int nCoins,final String strNote)
	{
		if(_activity == null)
			return;
		
		// The note is kept for `GetVerifyPurchaseNotes`; a note over 50 characters is replaced by
		// "", so that getter falls back to mode and level.
		mVerifyPurchaseNotes = strNote;
		//限制 50个字符
		if(strNote.length()>50) {
			mVerifyPurchaseNotes = "";
		}

		_activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				_activity.onBuyCoin(nCoins);
			}
		});
	}
	
	public static void SetLevel(int nLev) 
	{
		if(_activity == null)
			return;
		
		CurrentLevel = nLev;
	}	

	public static int HasLoginFacebook() {
		YFUser user = YFAuthAgent.getCurrentUser();
		// A login counts only when there is a current user with a non-null account.
		if(user!=null&&user.getSaccount()!=null){

			return 1;
		}

		return 0;
	}

	public static void FacebookLogin()
	{
		YFAuthAgent.doFBLogin(_activity, BaseAgent.getGeo(),new AuthCallBack() {
			@Override
			public void onSuccess(YFUser user) {
				Log.d(TAG, "onSuccess: "+user.toString());
				// On success, the `GameInterface` object's `UserLogInSuccess` is called with an
				// empty argument; a failure is only logged.
				UnityPlayer.UnitySendMessage("GameInterface", "UserLogInSuccess", "");
			}

			@Override
			public void onFailed(final int code, final String msg) {
				Log.d(TAG, "onFailed code:"+code+" msg:"+msg);
			}
		});
	}

	public static void FacebookLogOut() {
		YFAuthAgent.signOut();
	}

	public static String GetSelfFacebookInfo() {
		YFUser user = YFAuthAgent.getCurrentUser();
		if(user!=null&&user.getSaccount()!=null){
			// Returned as "account|username"; "" means no login.
			return user.getSaccount()+"|"+user.getUserName();
		}

		return "";
	}

	//格式化归因字符串
	public static  String GetPlayerCampaignInformation(){		
		
        try 
        {
			// Preference order: the tracker name unless it contains "Unattributed", then the
			// Facebook referrer's campaign group name, else "".
			AdjustAttribution adjustAttribution = Adjust.getAttribution();
			if (adjustAttribution != null && adjustAttribution.campaign != null) 
			{					
				String fbInstallReferrer;
				if(adjustAttribution.trackerName!=null && adjustAttribution.trackerName.length()>0 && !adjustAttribution.trackerName.contains("Unattributed"))
				{			 
					return adjustAttribution.trackerName;
				}else if(adjustAttribution.fbInstallReferrer!=null && adjustAttribution.fbInstallReferrer.length()>0){
					
					String campaignGroupName = "";
					fbInstallReferrer = adjustAttribution.fbInstallReferrer;
					
					// Referrers of 10 characters or fewer are skipped; because `getString` throws
					// on a missing key, the group name is returned only when all four keys exist.
					if(fbInstallReferrer.length()>10) {
						try {
							JSONObject jsonObject = new JSONObject(fbInstallReferrer);
							String fb_install_referrer_ad_objective_name = jsonObject.getString("fb_install_referrer_ad_objective_name");
							String fb_install_referrer_adgroup_name = jsonObject.getString("fb_install_referrer_adgroup_name");
							String fb_install_referrer_campaign_group_name = jsonObject.getString("fb_install_referrer_campaign_group_name");
							String fb_install_referrer_campaign_name = jsonObject.getString("fb_install_referrer_campaign_name");
							
							campaignGroupName = fb_install_referrer_campaign_group_name;
						} catch (Exception e) {
							e.printStackTrace();
						}				     					
					}
								
					
					return campaignGroupName;
				}
			}			
        } catch (Exception e) {
        }
         
		return "";
	}

	public static void SetAdjustEvent(final String strID)
	{
		if(_activity == null)
			return;
		
		try {
			AdjustEvent event = new AdjustEvent(strID);
			Adjust.trackEvent(event);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void SetAdjustEvent(final String strID, float fValue)
	{
		if(_activity == null)
			return;
		
		try {
			AdjustEvent event = new AdjustEvent(strID);
			// Revenue is always reported in USD.
			event.setRevenue(fValue, "USD");   	
			Adjust.trackEvent(event);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Adjust for Ad LTV. eventToken is a Custom Event Token ("a83omb").
	public static void SetAdjustAdLtvEvent( String sAdUnitId,String sAdType,String sAdNet)
	{
		if(_activity == null)
			return;
		
		try {
			// Fixed event token; the callback parameters below describe the ad that produced the
			// event.
			AdjustEvent event = new AdjustEvent("a83omb");																	   
			event.addCallbackParameter("ad_pid", sAdUnitId);   
			event.addCallbackParameter("ad_adtype", sAdType);   		
			event.addCallbackParameter("ad_adnet", sAdNet);   
			event.addCallbackParameter("ad_page", "");
			event.addCallbackParameter("ad_event", "1");		// Make sure this is "1". 	
			// Unix time in seconds cast to int, e.g. 1700000000123 ms gives 1700000000.
			event.addCallbackParameter("ad_date", "" + (int)(System.currentTimeMillis() / 1000L));   	
			Adjust.trackEvent(event);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onSendMail()
	{
		if(_activity == null)
			return;
		
		String pUserName = "";

		YFUser user = YFAuthAgent.getCurrentUser();
		if(user!=null&&user.getSaccount()!=null){
			pUserName = user.getSaccount();
		}
		
		// The subject carries the version code from `GetAppVersionCode`, which is 0 if the package
		// lookup failed.
		String title = "Makeover Blast (User Feedback "+GetAppVersionCode()+" )";	
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@studio.example" });
		i.putExtra(Intent.EXTRA_SUBJECT, title);		
		if(pUserName.length()>0) {
			// The user ID is added to the body only for a logged-in user, and it is passed through
			// `EncodeAndDecode.Encode` first.
			i.putExtra(Intent.EXTRA_TEXT, "\r\n\r\n\r\nUser ID:"+EncodeAndDecode.Encode(pUserName));
		}
		_activity.startActivity(Intent.createChooser(i, "Select email application."));	
	}
	
	public static int GetAbTestConfigType()
	{
		if(_activity == null)
			return 0;
		return PlayerPrefab.mConfigType;
	}
	
	public static void SetAbTestConfigType(int nValue)
	{
		if(_activity == null)
			return;
		PlayerPrefab.SetConfigType(nValue);
	}
	
	
	public static void SetAbTestGameMode(String strGameMode)
	{
		if(_activity == null)
			return;
		ls_gameMode = strGameMode;
	}
	
	public static String GetVerifyPurchaseNotes()
	{
		// With no stored note, the result is mode and level, e.g. "000,12" at level 12.
		if(mVerifyPurchaseNotes.length() == 0)
			return ls_gameMode+","+CurrentLevel;
		
		return mVerifyPurchaseNotes;
	}
	
	public static String GetOnlineParam(String strKeyName)
	{		
		return BaseAgent.getOnlineParameters(strKeyName);
	}
	
	public static AdSize getAdSize() {

		// Determine the screen width (less decorations) to use for the ad width.
		Display display = _activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Width in dp, truncated: 1080 px at density 2.625 gives 411.43, so 411.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(_activity, adWidth);
	}
	
	public static Activity GetActivity()
	{	
		return _activity;
	}
	
	public static String GetPackageName()
	{
		return _activity.getPackageName();
	}
	
	public static int GetAppVersionCode()
	{		
		// The version code stays 0 when the package is not found.
		PackageManager manager = _activity.getPackageManager();
 
		int nVersionCode = 0;		
		try {
		        PackageInfo info = manager.getPackageInfo(
                _activity.getPackageName(), 0);
				nVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}
		
		return nVersionCode;
	}
	
	public static String GetAppVersionName()
	{		
		PackageManager manager = _activity.getPackageManager();
 
		String version = "";		
		try {
		        PackageInfo info = manager.getPackageInfo(
                _activity.getPackageName(), 0);
				version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}
		
		return version;
	}
		
	public static String getUniqueId()
	{	
	    return DeviceID;
	}
	
	/**
	 * Produces 32 lowercase hex characters; masking with 0xFF stops negative bytes from
	 * sign-extending, and a 0 is prepended for single digits, e.g. 0x0a becomes "0a".
	 */
	private static String toMD5(String udid) throws NoSuchAlgorithmException {
	    MessageDigest md = MessageDigest.getInstance("MD5");
	    byte[] byteData = md.digest(udid.getBytes());
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < byteData.length; i++) {
	        String hex = Integer.toHexString(0xFF & byteData[i]);
	        if (hex.length() < 2) sb.append(0);
	        sb.append(hex);
	    }
	    return sb.toString();
	}
		
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static int getScreenWidth(Activity pActivity) { 
		DisplayMetrics size = new DisplayMetrics(); 
		
		// On API 17 and above, real metrics include system decorations, so the result can exceed
		// the width that `getMetrics` reports.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			pActivity.getWindowManager().getDefaultDisplay().getRealMetrics(size);
		    
		} else {
			pActivity.getWindowManager().getDefaultDisplay().getMetrics(size);
		}    
		
		return size.widthPixels;
 
	} 		
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static int getScreenHeight(Activity pActivity) { 
		DisplayMetrics size = new DisplayMetrics(); 
		
		// Same API split as `getScreenWidth`, returning height in pixels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			    pActivity.getWindowManager().getDefaultDisplay().getRealMetrics(size);
		} else {
			pActivity.getWindowManager().getDefaultDisplay().getMetrics(size);
		}   
		
		return size.heightPixels;
 
	}
	public static String getCountry(){
		return BaseAgent.getGeo();
	}

	/**
	 * The value from `BaseAgent.isEu()` is passed through unchanged as the flag.
	 */
	public static int HasShowPrivacyWindow()
	{
		return BaseAgent.isEu();
	}

	public static String getIapJson()
	{
		// Returns "" until the activity is set; after that the activity supplies the IAP JSON.
		if(_activity == null) {
			return "";
		}
		return _activity.getIapJson();
	}

	public static void followUsOnFacebook()
	{
	}
}
