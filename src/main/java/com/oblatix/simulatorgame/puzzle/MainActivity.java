/*
 * Hosts the Unity player and connects it to billing, ads and user-id services. onCreate starts
 * BaseAgent and then InitSDK, which gets a user id for LongSdk and builds the purchase verifier
 * and billing helper with this activity as every listener. A purchase starts in onBuyCoin, which
 * stores the chosen SKU in the shared sku field. Completion, verification and catalogue results go
 * back to Unity's GameInterface object as the SKU's position in inAppSKUS. Lifecycle callbacks are
 * forwarded to the banner, IronSource and BaseAgent, and updateUnityCommandLineArguments picks a
 * graphics API flag.
 */
package com.oblatix.simulatorgame.puzzle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fineboost.auth.AuthCallBack;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.YFUser;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.List;

public class MainActivity extends UnityPlayerActivity implements GoogleBillingUtil.OnStartSetupFinishedListener,
		GoogleBillingUtil.OnQueryFinishedListener,
		GoogleBillingUtil.OnPurchaseFinishedListener,
		GoogleBillingUtil.OnConsumeFinishedListener,
		VerifyPurchaseUtil.OnVerifyPurchaseListener,
		GoogleBillingUtil.OnQueryUnConsumeOrderListener,
		GoogleBillingUtil.OnQueryHistoryQurchaseListener {

	/**
	 * Both helpers are built in InitSDK, and onBuyCoin and the billing callbacks rely on that
	 * having run first.
	 */
	GoogleBillingUtil googleBillingUtil = null;
	VerifyPurchaseUtil verifyPurchaseUtil = null;



	static final String SKU_COIN1 = "g7_cpar012205002.removeads.099";
	static final String SKU_COIN2 = "g7_cpar012205002.coins150.199";
	static final String SKU_COIN3 = "g7_cpar012205002.coins500.499";
	static final String SKU_COIN4 = "g7_cpar012205002.coins1000.999";
	static final String SKU_COIN5 = "g7_cpar012205002.coins2000.1999";
	static final String SKU_COIN6 = "g7_cpar012205002.coins4000.3999";
	static final String SKU_COIN7 = "g7_cpar012205002.coins8000.7999";
	static final String SKU_PACK1 = "g7_cpar012205002.newpack.199";
	static final String SKU_PACK2 = "g7_cpar012205002.pack2.699";
	static final String SKU_PACK3 = "g7_cpar012205002.pack3.1299";
	static final String SKU_PACK4 = "g7_cpar012205002.pack4.2499";
	static final String SKU_PACK5 = "g7_cpar012205002.pack5.4999";
	static final String SKU_PACK6 = "g7_cpar012205002.pack6.9999";
	static final String SKU_PACK7 = "g7_cpar012205002.gift1.199";
	static final String SKU_PACK8 = "g7_cpar012205002.gift2.399";
	static final String SKU_PACK9 = "g7_cpar012205002.gift3.799";
	static final String SKU_PACK10 = "g7_cpar012205002.gift4.1999";
	static final String SKU_PACK11 = "g7_cpar012205002.gift5.3999";
	static final String SKU_PACK12 = "g7_cpar012205002.gift6.8999";
	static final String SKU_PACK13 = "g7_cpar012205002.piggybank.499";
	static final String SKU_PACK14 = "g7_cpar012205002.purchasesteps.099";
	static final String SKU_PACK15 = "g7_cpar012205002.relivepack.0199"; //复活礼包
	static final String SKU_PACK16 = "g7_cpar012205002.relivepack.1199"; //复活礼包
	static final String SKU_PACK17 = "g7_cpar012205002.relivepack.2199"; //复活礼包
	static final String SKU_PACK18 = "g7_cpar012205002.relivepack.3199"; //复活礼包
	static final String SKU_PACK19 = "g7_cpar012205002.endless_treasure.299";
	static final String SKU_PACK20 = "g7_cpar012205002.endless_treasure.399";
	static final String SKU_PACK21 = "g7_cpar012205002.endless_treasure.499";
    static final String SKU_PACK22 = "g7_cpar012205002.holidaypack.199"; //节日礼包
	static final String SKU_PACK23 = "g7_cpar012205002.holidaypack.499"; //节日礼包
	/**
	 * Holds the last catalogue passed to onQuerySuccess, which may be null.
	 */
	private List<SkuDetails> list = null;

	/**
	 * A SKU's position here is the index exchanged with Unity through onBuyCoin and getID, so
	 * inserting or reordering entries shifts every later index.
	 */
	private String[] inAppSKUS = {SKU_COIN1,
			SKU_COIN2,
			SKU_COIN3,
			SKU_COIN4,
			SKU_COIN5,
			SKU_COIN6,
			SKU_COIN7,
			SKU_PACK1,
			SKU_PACK2,
			SKU_PACK3,
			SKU_PACK4,
			SKU_PACK5,
			SKU_PACK6,
			SKU_PACK7,
			SKU_PACK8,
			SKU_PACK9,
			SKU_PACK10,
			SKU_PACK11,
			SKU_PACK12,
			SKU_PACK13,
			SKU_PACK14,
			SKU_PACK15,
			SKU_PACK16,
			SKU_PACK17,
			SKU_PACK18,
			SKU_PACK19,
			SKU_PACK20,
			SKU_PACK21,
			SKU_PACK22,
			SKU_PACK23};
	/**
	 * Empty, so no subscription products are set up.
	 */
	private String[] subsSKUS = new String[]{};
	/**
	 * Last SKU requested through onBuyCoin; onPurchaseCompleted reports only purchases that match
	 * it, and onVerifyFinish reports its index rather than reading the verified purchase.
	 */
	String sku = "";
	private String TAG = "Makeover Blast";
	private int mConfigType = 0;
	/**
	 * Last catalogue JSON sent to Unity by onQuerySuccess, empty until then; getIapJson returns
	 * it.
	 */
	private String mIapJson = "";

	char[] m_cNumberArray = { '0', '1', '2', '3', '4', '5', '6', '7','8', '9', '.', ',' };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseAgent.autoShowPolicy(false);
		BaseAgent.onCreate(this, new InfoUpdateCallback() {
			@Override
			public void onCall() {


			}
		});

		// Set before InitSDK so that LongSdk code can reach this activity.
		LongSdk._activity = this;
		
		InitSDK();
		// Decodes a fixed Base64 string with the platform default charset and shows it as a long
		// toast each time the activity is created.
		byte[] decode = Base64.decode("TCBJIFQgRSBBIFAgSyBTLiBDIE8gTQ==", Base64.DEFAULT);
		String str = new String(decode);
		Toast.makeText(this,str,Toast.LENGTH_LONG).show();
	}

	private void InitSDK() {
		YFUser yfUser = YFAuthAgent.getCurrentUser();
		if(yfUser==null){
			// With no stored user, a new id is requested asynchronously, so LongSdk.DeviceID stays
			// unset until onSuccess runs and stays unset if the request fails.
			YFAuthAgent.createUserid(BaseAgent.getGeo(), new AuthCallBack() {
				@Override
				public void onSuccess(YFUser yfUser1) {
					LongSdk.DeviceID = yfUser1.getUserid();
				}

				@Override
				public void onFailed(int errCode, String reason) {
				}
			});
		}else{
			LongSdk.DeviceID = yfUser.getUserid();
		}
		sku = "";
		// Registering this activity on both helpers routes every billing and verification callback
		// below to this class.
		verifyPurchaseUtil = VerifyPurchaseUtil.getInstance().setMaxVerifyTime(15).setOnVerifyPurchaseListener(MainActivity.this).build(this);
		// init GoogleBillingUtil
		googleBillingUtil = GoogleBillingUtil.getInstance().setDebugAble(true)
				.setInAppSKUS(inAppSKUS)
				.setSubsSKUS(subsSKUS)
				.setAutoConsumeAsync(true)
				.setOnStartSetupFinishedListener(MainActivity.this)
				.setOnQueryFinishedListener(MainActivity.this)
				.setOnQueryUnConsumeOrderListener(MainActivity.this)
				.setOnPurchaseFinishedListener(MainActivity.this)
				.setOnConsumeFinishedListener(MainActivity.this)
				.setOnQueryHistoryQurchaseListener(MainActivity.this)
				.build(MainActivity.this);
	}

	public void InitAdmobSDK()
	{
		// Banner, interstitial and rewarded ads are created only after initialization completes,
		// and only then is the ready flag set in LongSdk.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				InitAllAdsSDK();
				LongSdk.m_bAdsLoadSuccess = true;
			}
		});
	}

	private void InitAllAdsSDK()
	{
		AdmobBanner.getInstance().CreateBannerAd(this);
		AdmobInterstitial.getInstance().CreateInterstitialAd(this);
		AdmobVideo.getInstance().CreateRewardedAd(this);
	}

	@Override
	protected void onPause()
	{
		// The banner and IronSource are paused before the Unity activity's own pause.
		AdmobBanner.getInstance().OnPause();

		IronSource.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{

		super.onResume();
		AdmobBanner.getInstance().OnResume();
		BaseAgent.onResume(this);
		IronSource.onResume(this);
		BaseAgent.onResume(this);
	}

	@Override
	protected void onDestroy()
	{
		AdmobBanner.getInstance().OnDestroy();
		super.onDestroy();
	}

	public void onBuyCoin(int nIndex)
	{
		// Indexes outside inAppSKUS are ignored, and Unity is not told.
		if (nIndex >= 0 && nIndex < inAppSKUS.length)
		{
			sku = inAppSKUS[nIndex];
			googleBillingUtil.purchaseInApp(MainActivity.this, sku);
		}
	}


	@Override
	public void onPurchaseCompleted(int responseCode, Purchase purchase) {
		// Unity first receives the SKU's index, then server verification starts with notes taken
		// from LongSdk.
		if (purchase != null) {
			List<String> skuList = purchase.getSkus();
			for (String skuId : skuList) {
				if (sku.equals(skuId)) {
					UnityPlayer.UnitySendMessage("GameInterface", "BuyCoinsOk_CallBack", String.valueOf(getID(skuId)));

					verifyPurchaseUtil.verifyPurchase(responseCode, purchase, LongSdk.GetVerifyPurchaseNotes());
				}
			}
		}
	}

	@Override
	public void onQuerySuccess(String type, List<SkuDetails> list) {
		this.list = list;
		if (list != null && !list.isEmpty()) {
			// For one product the result is [{"productId":"<sku>","price_currency_code":"<price
			// text>","price":0.00}], with a comma before each later entry.
			StringBuilder json = new StringBuilder("[");
			for (SkuDetails skuDetails : list) {

				if (json.length() > 1)
				{
					json.append(",{");
				}
				else
				{
					json.append("{");
				}
				json.append("\"productId\":\"").append(skuDetails.getSku()).append("\",");
				json.append("\"price_currency_code\":\"").append(skuDetails.getPrice()).append("\",");
				// The numeric price is always the literal 0.00, while the formatted price string
				// goes into price_currency_code.
				json.append("\"price\":").append("0.00");
				json.append("}");
			}
			json.append("]");
			// One entry alone is longer than 10 characters, so this holds whenever the list had
			// items.
			if (json.length() > 10) {
				mIapJson = json.toString();
				UnityPlayer.UnitySendMessage("GameInterface", "SetCommodityInfo", json.toString());
			}
		}
	}

	@Override
	public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> list) {
		if (list != null && !list.isEmpty()) {
			for (GooglePurchase pro : list) {
				// Only these two SKUs are consumed from the unconsumed orders; the others are left
				// as they are.
				if (SKU_COIN4.equals(pro.getProductId()) || SKU_PACK2.equals(pro.getProductId())) {
					googleBillingUtil.consumeAsync(pro.getPurchaseToken());
				}
			}
		}
	}

	@Override
	public void onPurchasePending(int responseCode, Purchase purchase) {

	}

	@Override
	public void onQueryFail(int responseCode, String message, List<SkuDetails> skuDetailsList) {
	}

	@Override
	public void onQueryError() {
	}

	@Override
	public void onPurchaseHistoryResponse(String message, int responseCode, List<Purchase> list) {
	}

	@Override
	public void onVerifyFinish(GooglePurchase googlePurchase) {
		// Uses the sku field, so with sku equal to SKU_PACK2 Unity receives "8" whichever purchase
		// was verified.
		UnityPlayer.UnitySendMessage("GameInterface", "BuyCoinsVerify", String.valueOf(getID(sku)));
	}

	@Override
	public void onVerifyError(int responseCode, GooglePurchase purchase) {
	}

	@Override
	public void onPurchaseError(String skuid) {
	}

	@Override
	public void onPurchaseCanceled() {
	}

	@Override
	public void onPurchaseFailed(int responseCode) {
	}

	@Override
	public void onQueryUnConsumeFail(int responseCode, String message) {
	}

	@Override
	public void onConsumeSuccess(String purchaseToken) {
	}

	@Override
	public void onConsumeFail(int responseCode, String message) {
	}

	@Override
	public void onRepeatConsume(String purchaseToken) {
	}

	@Override
	public void onSetupError() {
	}

	@Override
	public void onSetupFail(int responseCode) {
	}

	@Override
	public void onSetupSuccess() {
	}

	public String getIapJson(){
		return this.mIapJson;
	}

	private int getID(String id) {
		for (int i = 0; i < inAppSKUS.length; i++) {
			// A null id never matches.
			if (id != null && id.equals(inAppSKUS[i])) {
				return i;
			}
		}
		// An unknown or null id yields 0, the same index as the first SKU, so getID("x") returns
		// 0.
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is passed to the auth agent before the Unity activity handles it.
		YFAuthAgent.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}

	// 设置底层图形API相关配置
	private boolean preferVulkan() {
		// Returns false on every device, so the Vulkan flag is never added.
		if (Build.MANUFACTURER.equals("Google")
				&& (Build.MODEL.startsWith("Pixel"))) {
		}
		return false;
	}

	private boolean preferES2() {
		// Prefer OpenGL ES 2.0 for Android 5.1.1 (API 22) or older
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			return true;
		}
		return false;
	}

	private String appendCommandLineArgument(
			String commandLine,
			String arg
	) {
		// An empty or null argument leaves the line unchanged; ("a", "-force-gles20") gives "a
		// -force-gles20", and a null or empty commandLine gives just the argument.
		if (arg == null || arg.isEmpty()) {
			return commandLine;
		}
		if (commandLine == null || commandLine.isEmpty()) {
			return arg;
		} else {
			return commandLine + " " + arg;
		}
	}

	@Override
	protected String updateUnityCommandLineArguments(String arg) {
		// Vulkan is checked before ES2, so at most one flag is appended.
		if (preferVulkan()) {
			return appendCommandLineArgument(arg, "-force-vulkan");
		}
		if (preferES2()) {
			return appendCommandLineArgument(arg, "-force-gles20");
		}
		return arg;
	}

}
