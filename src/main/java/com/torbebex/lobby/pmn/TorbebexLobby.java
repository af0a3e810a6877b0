/*
 * Hosts the cocos2d-x game view and gives native game code static bridge methods for device state,
 * package downloads and installs, third-party login and sharing, and payments. Nearly every static
 * helper reaches Android through m_pkActivity, which onCreate sets, so none of them may run before
 * onCreate. Work that needs the UI thread is queued. HandlerUpdateUI takes update, camera and
 * brightness requests. handler, built in onCreate, takes push-alias, dialing, keyboard and payment
 * codes. ShareSDK's UIHandler brings login and share outcomes back to handleMessage.
 * Content-package downloads share their state through static concurrent maps keyed by content
 * index.
 */
package com.torbebex.lobby.pmn;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.android.AlipayCallback;
import com.alipay.android.AlipayClient;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baiduloc.LocationActivity;
import com.baiduloc.MyLocationListener;
import com.torbebex.lobby.pmn.download.FileService;
import com.torbebex.lobby.pmn.download.DownloadContentTask;
import com.torbebex.lobby.pmn.download.ZipExtractorTask;
import com.torbebex.lobby.pmn.file.FileHelper;
import com.torbebex.lobby.pmn.jpush.ExampleUtil;
import com.obrozo.customavatar.CustomAvatar;
import com.sdk.SdkManager;
import com.payment.PayManager;
import com.teltavik.UnicomPayManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements Handler.Callback so ShareSDK's UIHandler can deliver message codes to handleMessage,
 * and PlatformActionListener so login and share outcomes arrive in onComplete, onCancel and
 * onError. UpdateInterface lets UpdateManager report download progress through downloading and
 * downloadEnd. AlipayCallback receives the payment result through callback.
 */
public class TorbebexLobby extends Cocos2dxActivity implements Handler.Callback, PlatformActionListener, UpdateInterface, AlipayCallback {
	
	
	/**
	 * Link used as the title URL and target URL by openAwardLogSharehand. It stays empty until
	 * setTorbebexShareUrl is called, and the shares still go out with an empty link.
	 */
	private static String torbebexSharePath = "";

    /**
     * Both start at 100. This class only reads them, through GetElectricity and GetSignalStrength.
     */
    public static int i32BatteryElectricity = 100;
    public static int i32SignalStrength     = 100;
    /**
     * True between onResume and onPause, so other code can tell whether the lobby is on screen.
     */
    public static boolean isForeground = false;
    /**
     * Created lazily by passLoginInfo and read field by field in startSingleGame. If
     * startSingleGame runs before passLoginInfo, the first getter throws NullPointerException. Its
     * catch then swallows that and it returns false.
     */
    private static SingleGameData singleGameData = null;
    
    static long downLoadFileSize;
    static int fileSize;
    /**
     * Percentage written by the UpdateInterface callbacks: downloading stores each reported value
     * and downloadEnd forces 100.
     */
    public static int downloadPersent;
	
	public static String m_phoneNum = null;
	
	/**
	 * Result text of the last Alipay payment, stored by AlipayCallBack before the message is
	 * posted.
	 */
	public static String pay_type_result = "";		//支付类型
	static String pay_callback_string = "";				//回调信息
	
	/**
	 * Message codes for handler. They are kept above 10000 so they cannot collide with the small
	 * codes (1001, 3, 101) that the same handler also receives.
	 */
	public static final int HANDLER_GOTO_WEIXINPAY = 10001;
	
	public final static int HANDLER_ALIPAY_SUCESS = 10004;
	public final static int HANDLER_ALIPAY_CALLBACK = 10005;
	public final static int HANDLER_VIEW_PAY_RESULT = 10006;
	
	/**
	 * Cached SIM state: 0 means no card, 1 means ready and -1 means any other state. It is set in
	 * onCreate and refreshed each time getSimState runs.
	 */
	private static int SimState = -1;
	
	private static Vibrator vibrator = null;
	
    private static boolean mBinCharge = false;
	/**
	 * Battery percent written only by mBroadcastReceiver. It reads 0 until the first
	 * ACTION_BATTERY_CHANGED broadcast arrives after onResume registers the receiver.
	 */
	private static float mBper = 0;
	private static int mOperator = -1;
	private static int mSignalStrength = 0;
	private static boolean mLightCharge = false;

	/**
	 * Cache of the last GetNetworkType result. getNetWorkType returns -1 until GetNetworkType has
	 * run once.
	 */
	private static int mnetWorkType = -1;//网络类型
	
	private static final int NETWORK_TYPE_NONE = 0;
	private static final int NETWORK_TYPE_WIFI = 1;
	private static final int NETWORK_TYPE_MOBILE = 2;
	private static final int NETWORK_TYPE_OTHER = 4;
	
	
	  /**
	   * Progress dialog that ShowUpdateDialog builds and the download thread in downloadApkFile
	   * updates and dismisses. A new update request replaces it.
	   */
	  static ProgressDialog pd = null;
	    /**
	     * File name in the external storage root. downloadApkFile writes to it and InstallNewApk
	     * reads from it, so both must use the same name.
	     */
	    static String UPDATE_SERVERAPK = "tempNewVersion.apk";
	    /**
	     * Carries the URL from updateAndroid to the HandlerUpdateUI message, because that message
	     * holds only a code.
	     */
	    static String DownLoadUrl = "";
	    
	    public static String APP_ID = "222222";
	    public static String SCOPE = "all";
	    
	    /**
	     * Package of the last game launched by startSingleGame. onResume brings that game forward
	     * again while one of its tasks is still running. The empty default matches no running
	     * task.
	     */
	    static String runGamePackname = "";
	    
	    /**
	     * Local paths of the share images, filled on a background thread by initImagePath and
	     * initImageWeChatPath. Each is null until that thread finishes, and stays null if writing
	     * its image failed. Share can therefore pass null image paths.
	     */
	    public static String SHARE_IMAGE;
	    public static String SHARE_IMAGE_URL;
	    private static final String FILE_NAME           = "newlobby_share.jpg";
	    public static String SHARE_IMAGE_WeChat;
	    public static String SHARE_IMAGE_URL_WeChat;
	    private static final String FILE_NAME_WeChat    = "newlobby_share_weChat.png";
	    
	    public static String ShareNoticeType;
	    
	    public static Tencent mTencent;
	    
	    /**
	     * All three are keyed by content index. downloadSuccessFlags uses 1 for a finished
	     * download and 0 otherwise. downloadingFlags uses 1 once a task is started and 0 after a
	     * stop request. downloadContentProgress is read by getDownloadContentProcess when mode is
	     * not 0.
	     */
	    public static Map<Integer, Integer> downloadContentProgress = new ConcurrentHashMap<Integer, Integer>();
	    public static Map<Integer, Integer> downloadSuccessFlags = new ConcurrentHashMap<Integer, Integer>();
	    public static Map<Integer, Integer> downloadingFlags = new ConcurrentHashMap<Integer, Integer>();
	    
	    /**
	     * Created on first use by getDownloadContentProcess with the application context, then
	     * shared by later calls.
	     */
	    public static FileService downloadContentFileService = null;
	    
	    /**
	     * True while UpdateManager has a sub-game download running.
	     */
	    public static boolean haveDownloadTask(){
	    	return UpdateManager.getInstance().isDownloading();
	    }
	
	/**
	 * Code posted by SetUserAlias. The handler built in onCreate answers it by calling JPush
	 * setAliasAndTags.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	private static final String TAG = "JPush";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.hswy.dzlobby.jpush.MESSAGE_RECEIVED_ACTION";

	/**
	 * Platform ids passed from native code to ThirdPartyLogin. Id 4 opens QZone there. Ids 2 and 5
	 * have no branch there, so they do nothing.
	 */
	private static final int THIRD_PARTY_QQ                 = 0;    // QQ
	private static final int THIRD_PARTY_WEIXIN             = 1;    // 微信
	private static final int THIRD_PARTY_TENSENTWEIBO       = 2;    // 腾讯微博  
	private static final int THIRD_PARTY_XINLANGWEIBO       = 3;    // 新浪微博
	private static final int THIRD_PARTY_RENREN             = 4;	// 人人
	private static final int THIRD_PARTY_OTHER              = 5;	// 其他
	
	//获取当前用户回调使用 通用单例变量
	public static String ThirdParty_platform;
	/**
	 * Filled by login() for the most recent third-party login. For WeChat, the union id and
	 * nickname come from the user-info result map. Otherwise ThirdParty_union_id stays empty.
	 */
	public static String ThirdParty_user_id;
	public static String ThirdParty_union_id;
	public static int ThirdParty_platform_id;
	public static String ThirdParty_nickname;
	
		
	/**
	 * Rebuilt from scratch on every Share call, so settings from an earlier share never carry
	 * over.
	 */
	public static OnekeyShare oks;
	
	/**
	 * This activity, stored in onCreate. Static helpers use it as their Context, and ShareSDK
	 * callbacks use it as their listener.
	 */
	static TorbebexLobby m_pkActivity;
	/**
	 * Created in onCreate. Static senders such as AlipayCallBack, callPhone and
	 * closeWebViewKeyBoard throw NullPointerException if called earlier.
	 */
	static Handler handler;
	PowerManager m_PowerManager = null;
	PowerManager.WakeLock m_Wakelock = null;
	/**
	 * Full-screen FrameLayout laid over the GL view. The web view and QR image view are placed in
	 * it with margins.
	 */
	FrameLayout m_kWebLayout = null;
	WebView m_kWebView = null;
	ImageView m_kImageView;
	
	private static boolean isWeixnLogin = false;
	
	public MyLocationListener mMyLocationListener;
	public LocationClient mLocationClient;

	private static LocationActivity location = null;	
	
	/**
	 * Receiver registered by registerMessageReceiver in onCreate and unregistered first thing in
	 * onDestroy.
	 */
	private MessageReceiver mMessageReceiver;
	private TelephonyManager manager;
	private SlidingMenu menu;
	
	/**
	 * Only HANDLER_GOTO_PHONENUM has a case in the handler built in onCreate.
	 */
	private final static int HANDLER_GOTO_GOOGLE = 1;
	private final static int HANDLER_GOTO_UMENG  = 2;
	private final static int HANDLER_GOTO_PHONENUM = 3;
	
	public final static int HANDLER_PAY_WEIXIN_RESULT = 10000;
	public final static int HANDLER_PAY_WEIXIN_UNINSTALL = 10002;
	public final static int HANDLER_PAY_WEIXIN_NOSPORRT = 10003;
	
	private final static int HANDLER_CLOSE_WEBVIEW_KEYBOARD = 101;
	
    /**
     * One DownloadContentTask per content index. downloadContent puts a new task in on each start,
     * replacing any old one, and this class never removes entries. A non-empty map therefore means
     * some download was started at least once.
     */
    public static Map<Integer, DownloadContentTask> m_DownloadContentTask;

	/**
	 * Loads the native game library when the class loads, before any native method declared here
	 * can be called.
	 */
	static
	{
		System.loadLibrary("cocos2dcpp");
		
		m_DownloadContentTask = new ConcurrentHashMap<Integer, DownloadContentTask>();
	}
	
	private static IWXAPI wxApi;

	/**
	 * External storage root, resolved once when the class loads. getAssetFile copies assets into
	 * it.
	 */
	private static File PRO_DIR = new File(Environment.getExternalStorageDirectory().toString());

	/**
	 *  支付宝支付结果回调，9000 表示支付成功
	 * */
	public static void AlipayCallBack(String resultStatus , String result){
		// The result is both cached and sent as msg.obj. For example, status "9000" posts
		// HANDLER_ALIPAY_SUCESS, while "4000" or any other text posts HANDLER_ALIPAY_CALLBACK. A
		// null status throws NullPointerException.
		pay_callback_string = result;
		Log.w("AlipayCallBack","pay_callback_string = " +pay_callback_string);
		Log.w("AlipayCallBack","type = " +resultStatus);
		Message msg = new Message();
		msg.obj = result;
		if(resultStatus.equals("9000"))
			msg.what = HANDLER_ALIPAY_SUCESS;
		else
			msg.what = HANDLER_ALIPAY_CALLBACK;
		handler.sendMessage(msg);
	}

	/**
	 * Entry point for AlipayClient. Only the status and the final result string are forwarded; the
	 * three middle arguments are dropped.
	 */
	@Override
	public void callback(String resultStatus, String arg1, String arg2, String arg3, String result) {
		AlipayCallBack(resultStatus, result);
	}

	/**
	 * Implemented in the native library loaded by the static block.
	 */
	public static native void MMPayCallback(String pszTransId, String pszPlatform, String pszPrice, String pszBillingIndex, String pszPhoneNumber);

	/*function:震动*/
	@SuppressWarnings("deprecation")
	private static void Shake()
	{
		// Vibration pattern in milliseconds: wait 0, buzz 50, pause 50, buzz 100, pause 50. The -1
		// tells the vibrator not to repeat. vibrator is set in onCreate.
		long []patter = new long[5];
		patter[1] = 50;
		patter[2] = 50;
		patter[3] = 100;
		patter[4] = 50;
		vibrator.vibrate(patter, -1);
		vibrator.vibrate(500);
	}

	/**
	 * Runs on the HandlerUpdateUI thread when message code 1000 arrives.
	 */
	static void RealSetLightness(int i32Lightness)
	{
		LightnessControl.SetLightness(m_pkActivity, i32Lightness);
	}
	
	/**
	 * Safe to call from the game thread. The level travels in arg1 of code 1000, and
	 * HandlerUpdateUI, bound to the looper of the thread that loaded this class, applies it.
	 */
	public static void SetLightness( final int i32Lightness )
	{
        Message msg = new Message();
        msg.what = 1000;
        msg.arg1 = i32Lightness;
        HandlerUpdateUI.sendMessage(msg);
	}
	
	/*function:获取当前屏幕亮度*/
	public static int  GetLightness()
	{
		// Reads the brightness directly on the caller's thread through LightnessControl.
		return LightnessControl.GetLightness(m_pkActivity);
	}

	public boolean isInCharging()
	{
			return true;
	}

	public boolean isLightnCharging(){
		 mLightCharge = false;
		 return mLightCharge;
	}

	/*function:获取电池电量百分比*/
	public static float getBatteryPer()
	{
		return mBper;
	}

	/*function:获取运营商情况*/
	public static int getOperator(){
		return mOperator;
	}
	/*function:获取信号强度*/
	public static int getSignalStrength(){
		return mSignalStrength;
	}

	/**
	 * Returns the cached value only. Call GetNetworkType for a fresh reading.
	 */
	public static int getNetWorkType() {
		return mnetWorkType;
	}

	/*function:获取电量*/
	public static int GetElectricity() {
		return i32BatteryElectricity;
	}

	/*function:判断当前是否启动并开始游戏状态
	 * 
	 * */
	public static boolean isGameAlreadyStart(String packageName){
		// Scans up to 1000 recent tasks and compares each task's base activity package with the
		// name. An empty name matches no task, so the result is false.
		ActivityManager am = (ActivityManager) m_pkActivity.getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningTaskInfo> runningActivities = am.getRunningTasks(1000);
		for (int i = 0; i < runningActivities.size(); i++) {
			if (packageName.equals(runningActivities.get(i).baseActivity
					.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	/*function:关闭相应程序
	 * 
	 * */
	public static void StopGameAlreadyStart(String packageName) {
		// Kills the package's background processes only if a task of that package is found. A
		// failure is ignored, and the method returns after the first match.
		ActivityManager am = (ActivityManager) m_pkActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningActivities = am.getRunningTasks(1000);
		for (int i = 0; i < runningActivities.size(); i++) {
			if (packageName.equals(runningActivities.get(i).baseActivity
					.getPackageName())) {
				try {
					am.killBackgroundProcesses(packageName);
					return;
				} catch (Exception e) {
				}
			}
		}
	}

	/*function:获取当前Wifi信号强度*/
	public static int GetWIFIStrength()
	{
		// Returns the RSSI of the current Wi-Fi connection in dBm, so values are negative, for
		// example -55.
		WifiManager wifi_service = (WifiManager) m_pkActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifi_service.getConnectionInfo();
		return wifiinfo.getRssi();
	}

	/*function:获取当前信号强度*/
	public static int GetSignalStrength()
	{
		return i32SignalStrength;
	}

	public static String GetTelPhoneNums() {
		// Returns the line number only when the SIM is ready. An absent SIM or any other state
		// gives "". A ready SIM can still give null or "" if the carrier stores no number.
		TelephonyManager telMag1 = (TelephonyManager) m_pkActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String telNums = "";
		switch (telMag1.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:

			telNums = "";

			break;
		case TelephonyManager.SIM_STATE_READY:

			telNums = telMag1.getLine1Number();

			break;
		default:
			
            telNums = "";
			break;
		}

		return telNums;
	}

	/*function:获取当前网络类型*/
	public static int GetNetworkType()
	{
		// Maps the active network to 1 for Wi-Fi, 2 for mobile, 4 for any other type and 0 when
		// there is none. Every branch also updates the mnetWorkType cache.
		ConnectivityManager conn = (ConnectivityManager)m_pkActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		int nNetType = NETWORK_TYPE_NONE;
		NetworkInfo info = conn.getActiveNetworkInfo();
		if(info != null)
		{
			if(info.getType() == ConnectivityManager.TYPE_WIFI)
			{
				nNetType = NETWORK_TYPE_WIFI;
				mnetWorkType = nNetType;
			}
			else if(info.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				nNetType = NETWORK_TYPE_MOBILE;
				mnetWorkType = nNetType;
				
			}
			else
			{
				nNetType = NETWORK_TYPE_OTHER;
				mnetWorkType = nNetType;

			}
		}
		else
		{
			nNetType = NETWORK_TYPE_NONE;
			mnetWorkType = NETWORK_TYPE_NONE;
		}

		return nNetType;
	}
	
	/*
	 * 监听电量变化
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			int current = intent.getExtras().getInt("level");// 获得当前电量
			int total = intent.getExtras().getInt("scale");// 获得总电量
			// Integer division. For example, level 37 with scale 50 gives 37 * 100 / 50 = 74. A
			// scale of 0 would throw ArithmeticException.
			int percent = current * 100 / total;
			mBper = percent;
		}
	};
	
	/**
	 * Only logs the code that JPush returns for an alias request.
	 */
	final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			Log.i(TAG, "gotResult code = " + code + ", alias = " + alias);
		}
	};

	/*
	 * 获取手机设备IMEI值*/
	public static String GetDeviceIDForHiWifi() {
		// Returns the raw telephony device ID without hashing or caching, unlike GetDeviceID.
		TelephonyManager tm = (TelephonyManager) m_pkActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/**
	 * Preferences file and key where GetDeviceID keeps its generated id, so the same value comes
	 * back after a restart.
	 */
	protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";
    protected static String uuid;
	 /*
     * @function 获取唯一id
     */
    public static String GetDeviceID() {
        // Fast path without the lock once uuid is set. The second check inside the synchronized
        // block stops two threads from both generating and saving an id.
        if( uuid == null )
        {
            synchronized (TorbebexLobby.class) 
            {
                if( uuid == null )
                {
                    final SharedPreferences prefs = m_pkActivity.getSharedPreferences( PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null );
                    
                    // An id saved by an earlier run always wins, so the derivation below runs once
                    // per installation's preferences.
                    if (id != null)
                    	uuid = id;
                    else
                    {

                        final String androidId = Settings.Secure.getString(m_pkActivity.getContentResolver(), Settings.Secure.ANDROID_ID );

                        try 
                        {
                            // When ANDROID_ID equals this fixed literal, the id is built from the
                            // telephony device ID instead. If that is null, a random UUID is used.
                            if ("9774d56d682e549c".equals(androidId)) 
                            {
                                final String deviceId = ((TelephonyManager) m_pkActivity.getSystemService(Context.TELEPHONY_SERVICE )).getDeviceId();
                                // nameUUIDFromBytes is deterministic, so the same source string
                                // always gives the same UUID. Only the random fallback differs
                                // from run to run, and saving it keeps it stable afterwards.
                                uuid = deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                            }
                            else 
                            	uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                        } 
                        catch (UnsupportedEncodingException e)
                        {
                            // UTF-8 support is required of every Java runtime, so this branch only
                            // turns the checked exception into an unchecked one.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the id is on disk before the method
                        // returns.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
                    }
                }
            }
        }
        return uuid;
    }

	private static final int HANDLER_DOWNLOAD_CONTENT_PROCESS = 4;
	private static final int HANDLE_DOWNLOAD_CONTENT_END = 5;
    /**
     * Camera output target, created in onCreate. The take-photo intent writes here, and
     * ShowCutImageDialog crops from here.
     */
    static File tempFile;

    /**
     * Gallery result kept so that cancelling the crop screen can reopen the crop dialog for the
     * same picture. A cancelled camera or gallery pick clears it.
     */
    static Intent m_data;
    
    /**
     * Request codes matched in onActivityResult. SetCustomAvatar uses 999 instead, which
     * onActivityResult only forwards.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果


    /**
     * Must run on the UI thread; NativeCallCamera reaches it through HandlerUpdateUI code 2000.
     * The positive button opens the camera writing to tempFile, and the negative button opens the
     * gallery. Either result comes back through onActivityResult.
     */
    static void ShowPickImageDialog() {
        new AlertDialog.Builder(m_pkActivity)
                .setTitle(getContext().getString(R.string.image_select_dialog_title))
                .setPositiveButton(getContext().getString(R.string.image_select_dialog_take), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                m_pkActivity.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
            }
        })

        .setNegativeButton(getContext().getString(R.string.image_select_dialog_gallery), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                m_pkActivity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

            }
        }).show();
    }

    /**
     * Offers to crop the picked image. Choosing to crop starts startPhotoZoom at 192 pixels
     * square; the other button does nothing.
     */
    private static void ShowCutImageDialog(final int code, final Intent data) {

        new AlertDialog.Builder(m_pkActivity)
                .setTitle("图像剪裁")
                .setPositiveButton("立即剪裁", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = null;
                        // A camera result is read back from tempFile, because the camera was told
                        // to write there. Gallery results carry their URI in the result intent.
                        switch (code) {
                            case PHOTO_REQUEST_TAKEPHOTO:
                                uri = Uri.fromFile(tempFile);
                                break;
                            default:
                                uri = data.getData();
                                break;
                        }
                        startPhotoZoom(uri, 192);
                    }
                })
                .setNegativeButton("放弃操作", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Starts the CustomAvatar screen and tells it, through the bundle, the fully qualified class
     * name and the native method UpdateSelfHeadImage to report back to, along with the wanted
     * header size.
     */
    public void SetCustomAvatar(int headerType ,int width ,int height)
    {
    	Log.w("what", "SetCustomAvatar");
    	Intent intent = new Intent(this , CustomAvatar.class);
    	Bundle bundle = new Bundle();
    	bundle.putInt("headerType" , headerType);
    	bundle.putString("className" ,getPackageName()+ "." + getLocalClassName());
    	bundle.putString("methodName", "UpdateSelfHeadImage");
    	bundle.putInt("headerWidth", width);
    	bundle.putInt("headerHeight", height);
    	intent.putExtra("StartBundle", bundle);
    	m_pkActivity.startActivityForResult(intent, 999);
    }
    
    /**
     * Asks the system crop activity for a 1:1 crop scaled to size by size. return-data makes the
     * crop result carry the bitmap under the "data" extra, which GetHeadPicData reads. Devices
     * without a crop activity get a toast instead.
     */
    static void startPhotoZoom(Uri uri, int size) {
    	try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/jpge");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("noFaceDetection", true);//是否取消人脸识别功能
            intent.putExtra("return-data", true);
            m_pkActivity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(m_pkActivity, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No extras means nothing is saved.
     */
    private void GetHeadPicData(Intent data) {
    	
        Bundle extras = data.getExtras();
        if (extras == null) return;

        Bitmap photo = (Bitmap) extras.getParcelable("data");
        SaveBitmap(photo);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to odao.temp.head.jpg in the app's private files
     * directory, replacing any earlier image.
     */
    public void SaveBitmap(Bitmap bitmap) 
    {
        String strPath = getFilesDir().getAbsolutePath();
        FileOutputStream fileOutputStream = null;
        try 
        {
            File file = new File(strPath);
            if(!file.exists())
                file.mkdirs();
            fileOutputStream = new FileOutputStream(strPath+"/"+"odao.temp.head.jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void DownLoadDone() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
        }.start();
    }

    //判断SD卡是否存在
    private static boolean CheckSDCard() {
        // True only when external storage is mounted read-write.
        String flag = Environment.getExternalStorageState();
        return flag.equals(android.os.Environment.MEDIA_MOUNTED);
    }
    
    //显示更新版本对话框
    
    static void ShowUpdateDialog(String apkUrl)
    {
    	
        if( !CheckSDCard() )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_pkActivity);
            builder.setIcon(R.drawable.icon);
            builder.setTitle("没有可用的SD卡，无法进行更新");
            builder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownLoadDone();
                }
            });
            builder.show();
            return;
        }
        
        pd = new ProgressDialog(m_pkActivity);
        pd.setTitle("正在下载");
        pd.setMessage("新版本下载中，请耐心等待");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgress(0);
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        downloadApkFile(apkUrl);
    }
    

    //下载新版本文件
    private static void downloadApkFile(final String apkUrl)
    {
        // An empty URL does nothing, and the dialog is never shown.
        if (!apkUrl.equals(""))
        {
        	pd.show();
        	// Streams the APK in 1 KB chunks on a worker thread. After the streams close, it
        	// dismisses the dialog and starts the installer. Any exception only dismisses the
        	// dialog.
        	new Thread(){
    				@Override
    				public void run() {
    					try 
    					{
    				            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
    				            {
    				                URL url = new URL(apkUrl);
    				                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    				                try {
    				                conn.connect();
    				                int length = conn.getContentLength();
    				                InputStream is = conn.getInputStream();

    				                    File apkFile = new File(Environment.getExternalStorageDirectory(), UPDATE_SERVERAPK);
    				                    FileOutputStream fos = new FileOutputStream(apkFile);
                    
    				                    try {
    				                    int count = 0;
    				                    byte[] buffer = new byte[1024];
    				                    int numread = 0;
    				                    while ((numread = is.read(buffer)) != -1) {
    				                        count += numread;
    				                        // Percent of the reported length. For example,
    				                        // 1,000,448 of 2,000,000 bytes gives 50, and because
    				                        // 50 is a multiple of 10 the bar moves. Values that
    				                        // are not multiples of 10 leave the bar unchanged.
    				                        int progress = (int) (((float) count / length) * 100);
    				                        if (progress != -1 && progress % 10 == 0)
    				                        {//更新进度
    				                        	pd.setProgress(progress);
    				                        }
    				                        fos.write(buffer, 0, numread);
    				                    }
    				                    } finally {
    				                    fos.close();
    				                    is.close();
    				                    }
    				                    pd.dismiss();
    				                    InstallNewApk();
    				                } finally {
    				                    conn.disconnect();
    				                }
    				            }
    				        }
    				        catch (Exception e) 
    				        {
    				        	e.printStackTrace();
    				        	pd.dismiss();
    				        }
    				}
    			}.start();
         
        }
    }

    //安装新版本
    static void InstallNewApk() {
        // Opens the package installer on the downloaded APK, then ends this app's process right
        // after starting it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), UPDATE_SERVERAPK)),
                "application/vnd.android.package-archive");
        m_pkActivity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void InstallInnerPackage(String fileName) {
        // Copies the asset out to external storage first, because the installer is opened by
        // explicit component name on a file URI.
        File apkFile = getAssetFile(fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
        intent.setDataAndType(Uri.fromFile(apkFile), "android/vnd.android.package-archive");
        m_pkActivity.startActivity(intent);
    }

    // 把 assets 中的文件复制到存储根目录
    public static File getAssetFile(String fileName) {
        AssetManager am = m_pkActivity.getAssets();
        File file;
        try {
            PRO_DIR.mkdirs();
            InputStream is = am.open(fileName);
            file = new File(PRO_DIR, fileName);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    public static void UnInstallPackage(String packageName) {
        // Opens the system uninstall confirmation only when the package is installed; otherwise it
        // does nothing.
        if (isPackageAvilible(packageName)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + packageName));
            m_pkActivity.startActivity(intent);
        }
    }

    public static boolean isPackageAvilible(String packageName) {
        // Collects every installed package name and checks for an exact, case-sensitive match.
        List<PackageInfo> pinfo = m_pkActivity.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    public static String getPackageVersion(String packageName) {
        String versionName;
        try {
            // Returns "" when the package is not installed.
            versionName = m_pkActivity.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    public static void OpenUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        m_pkActivity.startActivity(intent);
    }

	/*
	 * 调用更新界面
	*/
	public static void updateAndroid(final String RUrl)
	{
		// Stored before posting, because code 3000 carries no payload and ShowUpdateDialog reads
		// DownLoadUrl.
		DownLoadUrl = RUrl;
		HandlerUpdateUI.sendEmptyMessage(3000);
	}

	public static void NativeCallCamera()
	{
		HandlerUpdateUI.sendEmptyMessage(2000);
	}

	/**
	 * Handler created when the class loads and bound to that thread's looper. Code 3000 shows the
	 * update dialog, 2000 the image picker and 1000 sets the brightness from arg1. Other codes are
	 * ignored.
	 */
	static Handler HandlerUpdateUI = new Handler()
	{
		public void handleMessage(Message msg) 
		{
        	switch (msg.what) 
        	{            		
        		case 3000:
        			ShowUpdateDialog(DownLoadUrl);
        			break;
        		case 2000:
        			ShowPickImageDialog();
        			break;
        		case 1000:
                	RealSetLightness(msg.arg1);
        			break;
        		default:
        			break;
			}
		}
	};    
	
	/**
	 * Codes sent through ShareSDK's UIHandler. handleMessage acts only on MSG_SHARE_COMPLETE and
	 * MSG_SHARE_COMPLETE_CALLBACK.
	 */
	private static final int MSG_USERID_FOUND      = 1;
    private static final int MSG_LOGIN             = 2;
    private static final int MSG_AUTH_CANCEL       = 3;
    private static final int MSG_AUTH_ERROR        = 4;
    private static final int MSG_AUTH_COMPLETE     = 5;
    private static final int MSG_SHARE_CANCEL     = 6;
    private static final int MSG_SHARE_ERROR        = 7;
    private static final int MSG_SHARE_COMPLETE     = 8;
    private static final int MSG_SHARE_COMPLETE_CALLBACK = 9;
    
    /**
     * A platform that already holds a valid session with a user id logs in at once with no result
     * map. Otherwise it asks for user info with SSO enabled, and the answer reaches onComplete as
     * ACTION_USER_INFOR, which calls login with the returned map.
     */
    private static void authorize(Platform plat) {
        if (plat != null) {
            if (plat.isValid()) {
                String userId = plat.getDb().getUserId();
                if (!TextUtils.isEmpty(userId)) {
        			UIHandler.sendEmptyMessage(MSG_USERID_FOUND, m_pkActivity);
                	ShowAndroidToast(plat.getDb().getPlatformNname());
                	ShowAndroidToast(plat.getDb().getUserName());
                	ShowAndroidToast(plat.getDb().getUserId());
                	ShowAndroidToast(plat.getDb().getUserGender());
                	login(plat.getName(), userId, null);
                	return;
                }
            }
            plat.setPlatformActionListener(m_pkActivity);
            plat.SSOSetting(true);
            plat.showUser(null);
        }
	}
    
    /**
     * Only writes a warning log; no toast is shown.
     */
    public static void ShowAndroidToast(String msg)
	{
    	Log.w("lobbyToast", "message + " + msg);
	}
    
    /**
     * 登陆
     */
    public static void ThirdPartyLogin(final int platform_id) 
    {
    	//获取平台标记
    	ThirdParty_platform_id = platform_id;
    	// QQ is authorized on the UI thread; the other platforms run on the caller's thread. For
    	// WeChat, removeAccount is called first, so isValid fails in authorize and a fresh
    	// user-info request is always made.
    	if (ThirdParty_platform_id == THIRD_PARTY_QQ) {
    		m_pkActivity.runOnUiThread(new Runnable() {
                public void run() {
                	authorize(new QQ(m_pkActivity));
                }
    		});
    	} else if (ThirdParty_platform_id == THIRD_PARTY_XINLANGWEIBO) {
			authorize(new SinaWeibo(m_pkActivity));
    	} else if (ThirdParty_platform_id == THIRD_PARTY_RENREN) {
			authorize(new QZone(m_pkActivity));
    	} else if (ThirdParty_platform_id == THIRD_PARTY_WEIXIN) {
			Platform plat = ShareSDK.getPlatform(m_pkActivity, Wechat.NAME);
			plat.removeAccount();
			authorize(plat);
    	}
    }
    
    /**
     * Called both from the cached-session path with a null map and from onComplete with a map. For
     * WeChat with a map, the union id and nickname are read from it. With a null map, the union id
     * is reset to "" and the nickname keeps its old value. MSG_LOGIN is then sent through
     * UIHandler.
     */
    private static void login(String plat, final String name, final HashMap<String, Object> res) 
    {
    	Message msg = new Message();
    	Log.w("loginTrace", "ssssssssssssssssssssssssss  logins");
		String uniond = "";
		if (res != null) {
			if (ThirdParty_platform_id == THIRD_PARTY_WEIXIN) {
				uniond = res.get("unionid").toString();
				ThirdParty_nickname = res.get("nickname").toString();
				Log.w("loginTrace", "ThirdParty_nickname11"+ ThirdParty_nickname);
			}
		}
        msg.what = MSG_LOGIN;
        ThirdParty_platform = plat;
        ThirdParty_user_id = name;
        ThirdParty_union_id = uniond;
        if (res != null)
        	ThirdParty_nickname = res.get("nickname").toString();
        Log.w("loginTrace", "sssssssssssssssss");
        Log.w("loginTrace", "ssssssssssssssssssssssssss  logins3");
    	UIHandler.sendMessage(msg, m_pkActivity);
    }
    
    /**
     * Returns the same activity that onCreate stores in m_pkActivity.
     */
    public static Object GetJavaActivity() {
    	return m_pkActInstance;
    }
    
    public static void installDownloadedApk(final String appid, final String version, final String url) {
    	// These wrappers pass straight through to the UpdateManager singleton that onCreate
    	// initializes.
    	UpdateManager.getInstance().installDownloadedApk(appid, version, url);
    }

    public static boolean IsDownloadSuccess(String appid, String version, String url) {
    	return UpdateManager.getInstance().packageIsExisted(appid, version, url);
    }

    public static int getDownloadPersent(String PkgName)
    {
    	return UpdateManager.getInstance().getCurrentPersent(PkgName);
    }

    public static void stopCurrentDownloadTask()
    {
    	UpdateManager.getInstance().stopCurrentDownloadTask();
    }

    public static void resetDownloadData()
    {
    	UpdateManager.getInstance().resetDownloadData();
    }
    
    /*
     * 检查当前包的准确性
     */
	public static boolean currentVersionIsExist(final String pkgUrl, final String currVer) {
		boolean isExistFilePath = false;
		int fileNum = 0;
		// Takes the folder name from the URL's file name without its extension; for example,
		// ".../skin_a.zip" gives "skin_a". A file name with no dot throws
		// StringIndexOutOfBoundsException.
		String fileName = pkgUrl.substring(pkgUrl.lastIndexOf('/') + 1);
		String fileNameContent = fileName.substring(0, fileName.lastIndexOf("."));

		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			String sdRoot = Environment.getExternalStorageDirectory()
					.toString();
			File fileContentDir = new File(sdRoot + "/" + "闽南游" + "/"
					+ fileNameContent + "/");
			File fileNewVer = new File(sdRoot + "/" + "闽南游" + "/"
					+ fileNameContent + "/" + "content-summary.xml");
			if (fileNewVer.isFile() && fileNewVer.exists()) {
				fileNum = getFileNumsWithOutFold(fileContentDir);
				// Subtracts one for content-summary.xml itself. For example, 11 files in total
				// match currVer "10". A non-numeric currVer throws NumberFormatException.
				fileNum = fileNum - 1;
				if (Integer.valueOf(currVer).intValue() == fileNum)
					isExistFilePath = true;
			}
		}
		return isExistFilePath;
	}
	
	/**
	 * Counts regular files recursively without counting folders. A missing or unreadable folder
	 * counts as 0.
	 */
	private static int getFileNumsWithOutFold(File fileDir) {
		int count = 0;
		File[] files = fileDir.listFiles();
		if (null != files) {
			for (File file : files) {
				if (file.isDirectory()) {
					count += getFileNumsWithOutFold(file);
				} else {
					count++;
				}
			}
			return count;
		} else {
			return count;
		}

	}
    
	private static void downloadContent(int contentIndex, String url, String versionNo, File downloadPath)
    {
    	// Acts as a toggle. Calling it for an index whose task is still running stops that task
    	// instead of starting another.
    	if ( isDownloadContentWorking(Integer.toString(contentIndex)) )
    	{
    		stopDownloadContentProcess(Integer.toString(contentIndex));
    	}
    	else
    	{
	    	boolean setFlag = false;
	    	// The loop with its fallback put amounts to setting the index's success flag to 0. A
	    	// restart therefore clears an earlier success before the new task runs.
	    	for (Entry<Integer,Integer>  entry:downloadSuccessFlags.entrySet())
			{
				if (entry.getKey()==contentIndex)
				{
					setFlag = true;
					entry.setValue(0);
				}
			}
	    	if (!setFlag)
				downloadSuccessFlags.put(contentIndex, 0);
	    	setFlag = false;
	    	// Marks the index as downloading (1), which isDownloadContentStartConnecting reports
	    	// until a stop resets it.
	    	for (Entry<Integer,Integer>  entry:downloadingFlags.entrySet())
			{
				if (entry.getKey()==contentIndex)
				{
					setFlag = true;
					entry.setValue(1);
				}
			}
	    	if (!setFlag)
				downloadingFlags.put(contentIndex, 1);
	    	DownloadContentTask download = new DownloadContentTask(contentIndex, url, versionNo, downloadPath);
	    	// The task is registered before its thread starts, so isDownloadContentWorking can see
	    	// it at once.
	    	m_DownloadContentTask.put(contentIndex,download);
	    	new Thread(download).start();
    	}
    }
    
    public static String downloadContentSettingPath(String contentID, String url,
			String versionNo) {
		String path = "";
		// Returns the package folder's absolute path only once its content-summary.xml exists;
		// otherwise, or without mounted storage, it returns "". A non-numeric contentID throws
		// NumberFormatException.
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		String fileDir = fileName
				.substring(0, fileName.lastIndexOf("."));
		int currContentID = Integer.valueOf(contentID).intValue();
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			String sdRoot = Environment.getExternalStorageDirectory()
					.toString();
			File fileContentDir = new File(sdRoot + "/" + "闽南游" + "/"
					+ fileDir);
			File fileNewVer = new File(sdRoot + "/" + "闽南游" + "/" + fileDir
					+ "/" + "content-summary.xml");
			if (fileNewVer.isFile() && fileNewVer.exists()) {
				path = fileContentDir.getAbsolutePath().toString();
			} else
				path = "";
			
		}
		return path;
    }

	/**
	 * 下载皮肤音乐内容
	 * 
	 * @param urlStr
	 *            皮肤音乐URL
	 * @param versionNo
	 *            版本号
	 * */
    public static void downloadContentSoundSkin(String contentID,String urlStr, String versionNo)
    {
    	String fileName = urlStr.substring(urlStr.lastIndexOf('/')+1);
        
        int currContentID = Integer.valueOf(contentID).intValue();

        try
        {
        	fileName = URLEncoder.encode(fileName, "UTF-8");
        } 
        catch (UnsupportedEncodingException e) 
        {
        	e.printStackTrace();
        }
        String encodedUrl = urlStr.substring(0, urlStr.lastIndexOf("/") + 1) + fileName;

 	    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在            
	    if(sdCardExist)                               
	    {            
	        String sdRoot = Environment.getExternalStorageDirectory().toString();
	        //创建目录       
	        File fileContentDir = new File(sdRoot + "/" + "闽南游");
	        if (!fileContentDir.exists())
	        	fileContentDir.mkdir();
	        
	        // Passes through downloadContent's toggle, so a second call while the same content is
	        // downloading stops it.
	        downloadContent( currContentID, urlStr, versionNo, fileContentDir);
	    }
        
    }

	public static void openBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		m_pkActivity.startActivity(intent);
	}
    
   public static int getDownloadContentProcess(String contentIndex, String url, String versionNo, String mode)
	{
    	int current = 0;
    	// Returns 0 when no download task has ever been registered, whatever the mode.
    	if (m_DownloadContentTask.size() > 0)
    	{
    		int contentID = Integer.valueOf(contentIndex);
        	// Mode 0 reads the progress saved by FileService. Any other mode uses the in-memory
        	// progress and falls back to the saved value when that is 0. The result adds up every
        	// value stored under the content id.
        	if (Integer.valueOf(mode)==0)
        	{
        		if (downloadContentFileService==null) 
                {
                    Context ctx = m_pkActivity.getApplicationContext();
                    downloadContentFileService = new FileService(ctx);
                }
    			Map<Integer, Integer> tmpMap = downloadContentFileService.getData( contentID, url, versionNo);
    			current = 0;
    			for (Entry<Integer,Integer>  entry:tmpMap.entrySet())
    			{
    				if (entry.getKey()==contentID)
    					current = current + entry.getValue();
    			}
        	}
        	else
        	{
        		current = 0;
    			for (Entry<Integer,Integer>  entry:downloadContentProgress.entrySet())
    			{
    				if (entry.getKey()==contentID)
        				current = current + entry.getValue();
    			}
    			if (current == 0)
    			{
    				if (downloadContentFileService==null) 
                    {
                        Context ctx = m_pkActivity.getApplicationContext();
                        downloadContentFileService = new FileService(ctx);
                    }
        			Map<Integer, Integer> tmpMap = downloadContentFileService.getData( contentID, url, versionNo);
        			for (Entry<Integer,Integer>  entry:tmpMap.entrySet())
        			{
        				if (entry.getKey()==contentID)
            				current = current + entry.getValue();
        			}
    			}
        	}
    	}
		return current;
	}
    
    public static boolean isDownloadContentWorking(String contentIndex)
    {
    	// True only when a task exists for the index and its exit flag is not set.
    	if (m_DownloadContentTask.size() > 0)
    	{
    		int contentID = Integer.valueOf(contentIndex);
    		for (Entry<Integer,DownloadContentTask>  entry:m_DownloadContentTask.entrySet())
    		{
    			if (entry.getKey()==contentID)
    				return !entry.getValue().getExit();
    		}
    	}
    	return false;
    }
    
    public static void stopDownloadContentProcess(String contentIndex)
    {
    	// Does nothing when no task was ever registered. Otherwise it signals the index's task to
    	// exit and records 0 in downloadingFlags, even if that index had no task.
    	if (m_DownloadContentTask.size() > 0)
    	{
			Log.i("ssssdsadsadsasdsa", "--------------------download stop-------------------------");
			int contentID = Integer.valueOf(contentIndex);
    		for (Entry<Integer,DownloadContentTask>  entry:m_DownloadContentTask.entrySet())
    		{
    			if (entry.getKey()==contentID)
    				entry.getValue().exit();
    		}
    		boolean setFlag = false;
        	for (Entry<Integer,Integer>  entry:downloadingFlags.entrySet())
    		{
    			if (entry.getKey()==contentID)
    			{
    				setFlag = true;
    				entry.setValue(0);
    			}
    		}
        	if (!setFlag)
    			downloadingFlags.put(contentID, 0);
    	}
    }
    
    public static boolean isDownloadContentStartConnecting(String contentIndex)
    {
    	int contentID = Integer.valueOf(contentIndex);
    	// True only when the index has a downloadingFlags entry equal to 1, that is, started and
    	// not stopped.
    	if (downloadingFlags.containsKey(contentID))
    	{
    		boolean isConnectingState = false;
    		for (Entry<Integer,Integer>  entry:downloadingFlags.entrySet())
    		{
    			if (entry.getKey()==contentID && entry.getValue()==1)
    				isConnectingState = true;
    		}
    		return isConnectingState;
    	}
    	return false;
    }

    public static boolean getCurrentDownloadTaskSuccessFlags(String contentIndex)
    {
    	int contentID = Integer.valueOf(contentIndex);
    	boolean isSuccess = false;
    	// True only when the success flag is exactly 1. A missing index gives false.
    	for (Entry<Integer,Integer>  entry:downloadSuccessFlags.entrySet())
    	{
    		if (entry.getKey()==contentID && entry.getValue()==1)
    			isSuccess = true;
    	}
    	return isSuccess;
    }

    public static void resetCurrentDownloadSuccessFlags(String contentIndex)
    {
    	int contentID = Integer.valueOf(contentIndex);
    	// Clears the flag only when the index already has an entry; no entry is created.
    	for (Entry<Integer,Integer>  entry:downloadSuccessFlags.entrySet())
    	{
    		if (entry.getKey()==contentID)
    			entry.setValue(0);
    	}
    }
    
    /**
	 * 判断内容包是否需要下载：存档文件不存在时返回 true
	 * */
    public static boolean isDownContentNeedUpdate(String contentID, String url, String versionNo) 
    {
    	
        // Returns false only when content-summary.xml exists in the package's folder on mounted
        // storage; every other case, including no storage, returns true. contentID and versionNo
        // do not affect the result.
        boolean hadRequest = false;
        String fileName = url.substring(url.lastIndexOf('/')+1);
        String fileDir = fileName.substring(0, fileName.lastIndexOf("."));
        

 	    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在            
	    if(sdCardExist)                               
	    {            
	        String sdRoot = Environment.getExternalStorageDirectory().toString();
	        File fileNewVer = new File(sdRoot + "/" + "闽南游" + "/" + fileDir + "/" + "content-summary.xml");     //存档文件，下次加载后直接用。 
	        if (fileNewVer.isFile() && fileNewVer.exists())
	        	return hadRequest;
	    }
        return true;
    }

	/*
	 * 调用更新器
	 */
	public static void downloadSubGame(String id, String url, String md5, String version) {
		// Without a connected network, it only posts a toast on the UI thread and starts nothing.
		if (IsOpenNetwork() == true)
		{
			UpdateManager.getInstance().startDownLoad( id, url, md5, version);
		}
		else
		{
			m_pkActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	Toast.makeText(m_pkActivity, "您的手机网络断开了,请先连接网络后再试", Toast.LENGTH_SHORT).show();
	            }
			});
		}
	}
	
	public static boolean IsOpenNetwork() {

        ConnectivityManager connManager = (ConnectivityManager) m_pkActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected.
        return connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected();
    }

	/**
	 * 拉起拨号窗口
	 * 
	 * @param phoneNum
	 *            拨号号码
	 * */
	public static void callPhone(String phoneNum) {
			 Log.w("fuck num" , "phoneNum : " + phoneNum);
            
			 // The number is stored in a static field because the posted message carries only the
			 // code. The handler then starts ACTION_CALL and swallows any failure, such as a
			 // missing call permission.
			 m_phoneNum = phoneNum;
             Message msg = new Message();
             msg.what = HANDLER_GOTO_PHONENUM;
			 handler.sendMessage(msg);
	}

	public static void feedBack() {
		Message msg = new Message();
		msg.what = HANDLER_GOTO_UMENG;
		handler.sendMessage(msg);
	}

	public static void rate() {
		Message msg = new Message();
		msg.what = HANDLER_GOTO_GOOGLE;
		handler.sendMessage(msg);
	}

	/**
	 * 读取文件
	 * 
	 * @param fileName
	 *            路径
	 * */
	public static String ReadFileData(String fileName) 
	{
		return FileHelper.ReadFileData(fileName);
	}
	
	/**
	 * 写入文件
	 * 
	 * @param fileName
	 *            路径
	 * */	
	public static void WriteFileData(String fileName, String msg) throws IOException
	{
		FileHelper.WriteFileData(fileName, msg);
    }

	/**
	 * Copies every login field into the shared SingleGameData that startSingleGame later packs
	 * into the launch bundle. The log line masks the password.
	 */
	public static void passLoginInfo(String userAccount, String userNickName, String userAccountPassword,
			String userId, String userScore, String coin2Award, String competeScore, String awardTicketNum,
			String gender, String phoneRechargePoint, String siteId, String channelId, String lotteryCount,
			String thirdParty, String connectIP, String connectPort, String avatar, String settingFlags,
			String settingPath, String channelPack, String channelRate, String lastGameID, String lastServerID) {
		if (singleGameData == null) {
			singleGameData = new SingleGameData();
		}
		singleGameData.setUserAccount(userAccount);
		singleGameData.setUserNickName(userNickName);
		singleGameData.setUserAccountPassword(userAccountPassword);
		singleGameData.setUserId(userId);
		singleGameData.setUserScore(userScore);
		singleGameData.setCoin2Award(coin2Award);
		singleGameData.setCompeteScore(competeScore);
		singleGameData.setAwardTicketNum(awardTicketNum);
		singleGameData.setGender(gender);
		singleGameData.setPhoneRechargePoint(phoneRechargePoint);
		singleGameData.setSiteId(siteId);
		singleGameData.setChannelId(channelId);
		singleGameData.setLotteryCount(lotteryCount);
		singleGameData.setThirdParty(thirdParty);
		singleGameData.setConnectIP(connectIP);
		singleGameData.setConnectPort(connectPort);
		singleGameData.setAvatar(avatar);
		singleGameData.setSettingFlags(settingFlags);
		singleGameData.setSettingPath(settingPath);
		singleGameData.setChannelPack(channelPack);
		singleGameData.setChannelRate(channelRate);
		singleGameData.setLastGameID(lastGameID);
		singleGameData.setLastServerID(lastServerID);
		Log.w("LobbyDebug", 
				"账号：" + singleGameData.getUserAccount() +
				" 昵称：" + singleGameData.getUserNickName() +
				" 密码：******" +
				" ID：" + singleGameData.getUserId() +
				" 积分：" + singleGameData.getUserScore() +
				" 银券通：" + singleGameData.getCoin2Award() +
				" 参赛券：" + singleGameData.getCompeteScore() +
				" 奖品券：" + singleGameData.getAwardTicketNum() +
				" 性别：" + singleGameData.getGender() +
				" 花费点：" + singleGameData.getPhoneRechargePoint() +
				" 站点ID：" + singleGameData.getSiteId() +
				" 渠道ID：" + singleGameData.getChannelId() +
				" 大厅抽奖次数：" + singleGameData.getLotteryCount() +
				"第三方登录" + singleGameData.getThirdParty() +
				"IP地址：" + singleGameData.getConnectIP() +
				"Port:" + singleGameData.getConnectPort() +
				"头像索引" + singleGameData.getAvatar() +
				"设置标识 ：" + singleGameData.getSettingFlags() +
				"设置路径：" + singleGameData.getSettingPath() +
				"是否是渠道包：" + singleGameData.getChannelPack() +
				"上次游戏ID" + singleGameData.getLastGameID() +
				"上次服务器ID" + singleGameData.getLastServerID());
	}

	public static boolean startSingleGame(String packageUrl, String page) {
		boolean isStart = false;
		Log.w("LobbyDebug2", "run start single game");
		try {
			// Returns false when the package is not installed or when anything throws, including a
			// missing passLoginInfo call.
			if (isPackageAvilible(packageUrl)) {
				runGamePackname = packageUrl;
				ShowAndroidToast("已经安装APP");
				// The package name doubles as the URI scheme, and setPackage limits the match to
				// that app. onResume reuses the same URI to bring the game back.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(packageUrl
						+ "://123123123"));
				i.setPackage(packageUrl);
				Bundle bundle = new Bundle();
				bundle.putString("UserAccount", singleGameData.getUserAccount());
				bundle.putString("UserNickName", singleGameData.getUserNickName());
				bundle.putString("UserAccountPassword", singleGameData.getUserAccountPassword());
				bundle.putString("UserId", singleGameData.getUserId());
				bundle.putString("UserScore", singleGameData.getUserScore());
				bundle.putString("Coin2Award", singleGameData.getCoin2Award());
				bundle.putString("CompeteScore", singleGameData.getCompeteScore());
				bundle.putString("AwardTicketNum", singleGameData.getAwardTicketNum());
				bundle.putString("Gender", singleGameData.getGender());
				bundle.putString("PhoneRechargePoint", singleGameData.getPhoneRechargePoint());
				bundle.putString("SiteId", singleGameData.getSiteId());
				bundle.putString("ChannelId", singleGameData.getChannelId());
				bundle.putString("LotteryCount", singleGameData.getLotteryCount());
				bundle.putString("ThirdParty", singleGameData.getThirdParty());
				bundle.putString("ConnectIP", singleGameData.getConnectIP());
				bundle.putString("ConnectPort", singleGameData.getConnectPort());
				bundle.putString("SpeacialAvatar", singleGameData.getAvatar());
				bundle.putString("SoundFlags", singleGameData.getSettingFlags());
				bundle.putString("SoundSettingPath", singleGameData.getSettingPath());
				bundle.putString("IsChannelPack", singleGameData.getChannelPack());
				bundle.putString("ChannelRate", singleGameData.getChannelRate());
				bundle.putString("LastGameID", singleGameData.getLastGameID());
				bundle.putString("LastServerID", singleGameData.getLastServerID());
				i.putExtra("StartFromLobby", true);
				// The fields travel under "StartBundle", together with the "StartFromLobby" flag,
				// so the launched game can tell it came from the lobby.
				i.putExtra("StartBundle", bundle);
				Log.w("LobbyDebug2", 
						"账号：" + bundle.getString("UserAccount") +
						" 昵称：" + bundle.getString("UserNickName") +
						" 密码：******" +
						" ID：" + bundle.getString("UserId") +
						" 积分：" + bundle.getString("UserScore") +
						" 银券通：" + bundle.getString("Coin2Award") +
						" 参赛券：" + bundle.getString("CompeteScore") +
						" 奖品券：" + bundle.getString("AwardTicketNum") +
						" 性别：" + bundle.getString("Gender") +
						" 花费点：" + bundle.getString("PhoneRechargePoint") +
						" 站点ID：" + bundle.getString("SiteId") +
						" 渠道ID：" + bundle.getString("ChannelId") +
						" 大厅抽奖次数：" + bundle.getString("LotteryCount") +
						"第三方登陆" + bundle.getString("ThirdParty") +
						"IP" + bundle.getString("ConnectIP") +
						"Port" + bundle.getString("ConnectPort") +
						"头像索引" + bundle.getString("SpeacailAvatar"));
				m_pkActivity.startActivity(i);
				
				isStart = true;
			}
		} catch (Exception e) {
		}
		return isStart;
	}

	/**
	 * 输入法关闭
	 * */
	public static void closeWebViewKeyBoard()
	{
    	// Posted so the soft keyboard is hidden on the UI thread. The handler skips it when no web
    	// view exists.
    	Message msg = new Message();
    	msg.what = HANDLER_CLOSE_WEBVIEW_KEYBOARD;
    	handler.sendMessage(msg);
	}

	public static void setKeyBoardClose()
	{
		// Acts only when an edit box dialog instance currently exists.
		if (Cocos2dxEditBoxDialog.insatnce != null)
			Cocos2dxEditBoxDialog.setKeyboardClose();
	}

	/**
	 * 获取 sim 卡状态：0 无卡，1 就绪，-1 其他
	 * */	
	public static int getSimState(){
		// Reads the SIM state afresh on each call and updates the cached SimState.
		TelephonyManager telMag = (TelephonyManager) m_pkActivity.getSystemService(Context.TELEPHONY_SERVICE);  
	    int simState = telMag.getSimState();  
	    switch (simState) {  
	    case TelephonyManager.SIM_STATE_ABSENT:  
	        SimState = 0;
	        Log.w("!!!!!!!!fuck SimState", "SimState : " + SimState);
	        
	        break;  
	    case TelephonyManager.SIM_STATE_READY:  
	    	SimState = 1;
	    	Log.w("!!!!!!!!fuck SimState", "SimState : " + SimState);
	    	
	        break;  
	    default:  
	    	SimState = -1;
	        break;  
	    }
	    Log.w("!!!!!!!!fuck SimState", "SimState : " + SimState);
		return SimState;
	}

	public static void payWithYidongMM(String payCodeNo, int payIds) {
		Log.w("LobbyDebug", "payCode : " + payCodeNo + ", num : " + payIds);
	}

	public static void payWithWangyinSDK(final String pay_codeNo) {
		// Delegates to WangyinPayController, which onCreate initializes and onActivityResult also
		// feeds.
		WangyinPayController.getInstance().payWithCodeNo(pay_codeNo);
	}

	public static void payWithAlipay(final long ProductID, final double real_money, final long coin_amount,
			final int GameID, final int pay_Entrance, final int coin_type, final String channelID) {
		// Runs on the UI thread. The result comes back through callback, then AlipayCallBack, then
		// handler.
		m_pkActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlipayClient alipay = new AlipayClient(m_pkActivity);
				alipay.setCallback(m_pkActivity);
				alipay.pay(ProductID, real_money, coin_amount, GameID, pay_Entrance, coin_type, channelID);
			}
		});
	}

	/**
	 * The caller chooses the message code, such as HANDLER_PAY_WEIXIN_RESULT,
	 * HANDLER_PAY_WEIXIN_UNINSTALL or HANDLER_PAY_WEIXIN_NOSPORRT.
	 */
	public static void weiXinPayResult(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	public static void setPayviewToJava(String result) {
		// Posts the result string as msg.obj under HANDLER_VIEW_PAY_RESULT.
		Message msg = new Message();
		msg.obj = result;
		msg.what = HANDLER_VIEW_PAY_RESULT;
		handler.sendMessage(msg);
	}

	public static void setTorbebexShareUrl(String sharePath) {
		torbebexSharePath = sharePath;
	}
	
	private void reqPay(){
	}	
	
    public void RequestHttpUrl(final String strUrl, final int eMethodType)
    {
        runOnUiThread(new Runnable() {
              @Override
              public void run() {
              }
          });
    }

    public void UpdateURL(final String url, final int type)
    {
        // Ignored while no web view exists, so DisplayWebView must come first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_kWebView != null)
                    m_kWebView.loadUrl(url);
            }
        });
    }

    public void DisplayWebView(final int left, final int top, final int width, final int height, final int style)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The web view is created once and reused. Later calls only move and resize it
                // through margins inside m_kWebLayout.
                if (m_kWebView == null) {
                    m_kWebView = new WebView(TorbebexLobby.this);
                    m_kWebLayout.addView(m_kWebView);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = left;
                params.topMargin = top;
                m_kWebView.setLayoutParams(params);
            }
        });
    }

    public void RemoveWebView()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaches and destroys the web view; a later DisplayWebView creates a new one.
                if (m_kWebView != null) {
                    m_kWebLayout.removeView(m_kWebView);
                    m_kWebView.destroy();
                    m_kWebView = null;
                }
            }
        });
    }

    public void DisplayQRCode(final String content, final int x, final int y, final int size, final float scale)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view's side is size times scale, truncated; for example, 200 at 1.5 gives
                // 300 pixels. The text is attached only as the view's content description.
                if (m_kImageView == null) {
                    m_kImageView = new ImageView(TorbebexLobby.this);
                    m_kWebLayout.addView(m_kImageView);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (size * scale), (int) (size * scale));
                params.leftMargin = x;
                params.topMargin = y;
                m_kImageView.setLayoutParams(params);
                m_kImageView.setContentDescription(content);
            }
        });
    }

    public void RemoveQRCode()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaches the image view and drops the reference, so the next DisplayQRCode
                // creates a new one.
                if (m_kImageView != null) {
                    m_kWebLayout.removeView(m_kImageView);
                    m_kImageView = null;
                }
            }
        });
    }

	public static void Share(String platform, String content, String noticeType) {
		// Defaults are set first and then overridden by platform. "RankingShare" swaps the title
		// and text. "Wechat" and "WechatMoments" preselect that platform. Any non-null content
		// that is not a ranking share becomes the link, with the WeChat image.
		ShareNoticeType = noticeType;
		ThirdParty_platform = platform;
		oks = new OnekeyShare();
		oks.setSilent(true);
		oks.setNotification(R.drawable.ic_launcher, getContext().getString(R.string.app_name));
		oks.setAddress("12345678901");
		oks.setTitle(getContext().getString(R.string.evenote_title));
		oks.setTitleUrl("http://m.gamesite.example");
		oks.setText(getContext().getString(R.string.share_content));
		oks.setImagePath(SHARE_IMAGE);
		oks.setImageUrl(SHARE_IMAGE_URL);
		oks.setUrl("http://m.gamesite.example");
		oks.setFilePath(SHARE_IMAGE);
		oks.setComment(getContext().getString(R.string.share));
		oks.setSite(getContext().getString(R.string.app_name));
		oks.setSiteUrl("http://m.gamesite.example");
		oks.setVenueName("闽南游");
		oks.setVenueDescription("快来闽南游来玩吧！");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);
		oks.setSilent(false);
		if (platform != null && platform.equals("RankingShare")) {
			oks.setTitle(getContext().getString(R.string.evenote_title_ranking_share_title));
			if (content != null)
				oks.setText(content);
			else
				oks.setText(getContext().getString(R.string.evenote_title_ranking_share_content));
		}
		if (platform != null && (platform.equals("Wechat") || platform.equals("WechatMoments"))) {
			oks.setPlatform(platform);
		}
		if (content != null && !platform.equals("RankingShare")) {
			oks.setFilePath(SHARE_IMAGE_WeChat);
			oks.setUrl(content);
			if (platform.equals("Wechat")) {
				oks.setTitle(getContext().getString(R.string.evenote_title_weChat));
				oks.setText(getContext().getString(R.string.evenote_title_weChatFriends));
			} else if (platform.equals("WechatMoments")) {
				oks.setTitle(getContext().getString(R.string.evenote_title_weChatFriends));
				oks.setText("");
			}
			oks.setImagePath(SHARE_IMAGE_WeChat);
			oks.setImageUrl(SHARE_IMAGE_URL_WeChat);
			oks.setFilePath(SHARE_IMAGE_WeChat);
			oks.setVenueDescription("闽南游庆国庆");
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setCallback(m_pkActivity);
		Platform[] platformList = ShareSDK.getPlatformList();
		// Hides every registered platform not on the six-name list, so the share dialog offers
		// only those.
		for (Platform plat : platformList) {
			String name = plat.getName();
			if (!isMyShareUserType(name))
				oks.addHiddenPlatform(name);
		}
		oks.show(getContext());
	}

	/**
	 * Exact, case-sensitive match against ShareSDK platform names.
	 */
	public static boolean isMyShareUserType(String name) {
		return "Wechat".equals(name) || "WechatMoments".equals(name) || "QQ".equals(name) || "SinaWeibo".equals(name)
				|| "TencentWeibo".equals(name) || "QZone".equals(name);
	}

	public static void openAwardLogSharehand(int type) {
		// Setting a notice type other than "HongBao" makes onComplete report success through
		// ShareSuccessInJava.
		ShareNoticeType = "oneRoundGetFiveYuan";
		// Type 1 shares to WeChat chat, 2 to WeChat Moments, 3 to Sina Weibo with the link added
		// to the text, 4 to QZone with only share type 2 set, and 5 to QQ. Any other type does
		// nothing.
		switch (type) {
		case 1: {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(getContext().getString(R.string.app_name));
			sp.setTitleUrl(torbebexSharePath);
			sp.setText(getContext().getString(R.string.yp_share_content_1));
			sp.setUrl(torbebexSharePath);
			sp.setImageUrl("http://mobile.gamecdn.example/gameconfig/NewPhoneDDZ/SiteID_10/Game_Icon/newlobby_share_site.jpg");
			sp.setShareType(4);
			Platform plat = ShareSDK.getPlatform(m_pkActivity, Wechat.NAME);
			plat.setPlatformActionListener(m_pkActivity);
			plat.share(sp);
			break;
		}
		case 2: {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(getContext().getString(R.string.yp_share_content_title));
			sp.setTitleUrl(torbebexSharePath);
			sp.setText(getContext().getString(R.string.yp_share_content_2));
			sp.setImageUrl("http://mobile.gamecdn.example/gameconfig/NewPhoneDDZ/SiteID_10/Game_Icon/newlobby_share_site.jpg");
			sp.setUrl(torbebexSharePath);
			sp.setShareType(4);
			Platform plat = ShareSDK.getPlatform(m_pkActivity, WechatMoments.NAME);
			plat.setPlatformActionListener(m_pkActivity);
			plat.share(sp);
			break;
		}
		case 3: {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(getContext().getString(R.string.yp_share_content_title));
			sp.setTitleUrl(torbebexSharePath);
			sp.setText(getContext().getString(R.string.yp_share_content_2) + torbebexSharePath);
			sp.setImageUrl("http://mobile.gamecdn.example/gameconfig/NewPhoneDDZ/SiteID_10/Game_Icon/newlobby_share_site.jpg");
			sp.setUrl(torbebexSharePath);
			sp.setShareType(4);
			Platform plat = ShareSDK.getPlatform(m_pkActivity, SinaWeibo.NAME);
			plat.setPlatformActionListener(m_pkActivity);
			plat.share(sp);
			break;
		}
		case 4: {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(2);
			Platform plat = ShareSDK.getPlatform(m_pkActivity, QZone.NAME);
			plat.setPlatformActionListener(m_pkActivity);
			plat.share(sp);
			break;
		}
		case 5: {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(getContext().getString(R.string.yp_share_content_title));
			sp.setTitleUrl(torbebexSharePath);
			sp.setText(getContext().getString(R.string.yp_share_content_2));
			sp.setImageUrl("http://mobile.gamecdn.example/gameconfig/NewPhoneDDZ/SiteID_10/Game_Icon/newlobby_share_site.jpg");
			sp.setUrl(torbebexSharePath);
			sp.setShareType(4);
			Platform plat = ShareSDK.getPlatform(m_pkActivity, QQ.NAME);
			plat.setPlatformActionListener(m_pkActivity);
			plat.share(sp);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Turns a ShareSDK action code into a name for logging. Codes not listed give "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 7:
			return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		default:
			return "UNKNOWN";
		}
	}

	/**
	 * Writes the bundled picture into ShareSDK's cache folder only when the file is missing, so
	 * later starts reuse it. Any failure leaves SHARE_IMAGE null.
	 */
	final void initImagePath() {
		try {
			String cachePath = cn.sharesdk.framework.utils.R.getCachePath(this, null);
			SHARE_IMAGE = cachePath + FILE_NAME;
			File file = new File(SHARE_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.pic);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			SHARE_IMAGE = null;
		}
	}

	/**
	 * Same as initImagePath for the WeChat picture. Although the file name ends in .png, the bytes
	 * are written as JPEG.
	 */
	final void initImageWeChatPath() {
		try {
			String cachePath = cn.sharesdk.framework.utils.R.getCachePath(this, null);
			SHARE_IMAGE_WeChat = cachePath + FILE_NAME_WeChat;
			File file = new File(SHARE_IMAGE_WeChat);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.guoqingshare);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			SHARE_IMAGE_WeChat = null;
		}
	}

	// 删除目录中早于指定时间的文件，返回删除数量
	final int clearCacheFolder(File dir, long beforeTime) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, beforeTime);
					}
					if (child.lastModified() < beforeTime && child.delete()) {
						deletedFiles++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * Returns the text between the first and last double quote of the first line containing key;
	 * for example, a line key="abc" gives abc. A matching line without quotes throws inside the
	 * try, so the method returns "".
	 */
	public String getValueFromAssets(String fileName, String key) {
		String value = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line;
			while ((line = bufReader.readLine()) != null) {
				if (line.contains(key)) {
					value = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	// 渠道号后三位为 100 时关闭运营商支付
	private void loadLocalChannelID() {
		String channelId = getValueFromAssets("text/string.xml", "ChannelID");
		Log.w("LOBBY DEBUG", "channelId = " + channelId);
		// Only a 16-character id is checked. Its last three characters, positions 13 to 15, turn
		// the carrier pay rate off when they read 100 and on for any other number. Any other
		// length turns the rate off.
		if (channelId.length() == 16) {
			String subChannelString = channelId.substring(13, 16);
			Log.w("LOBBY DEBUG", "subChannelString = " + subChannelString);
			if (Integer.parseInt(subChannelString) == 100)
				GameJNIPlatform.getInstance().setYunYingShangPayRate(0);
			else
				GameJNIPlatform.getInstance().setYunYingShangPayRate(1);
		} else {
			GameJNIPlatform.getInstance().setYunYingShangPayRate(0);
		}
	}

	private void WakeLock() {
		m_PowerManager = (PowerManager) m_pkActivity.getSystemService(Context.POWER_SERVICE);
		// Not reference-counted, so the single release in onPause or onDestroy frees it however
		// many times acquire ran. onResume acquires it again.
		m_Wakelock = m_PowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "LandLordWakeLock");
		m_Wakelock.setReferenceCounted(false);
		m_Wakelock.acquire();
	}

	private void UnWakeLock() {
		m_Wakelock.release();
	}

	public void SetUserAlias(String alias) {
		Log.w("aliasPush", alias);
		// Rejects empty or invalid aliases with a log line. A valid alias is posted so that JPush
		// receives it from the handler built in onCreate.
		if (TextUtils.isEmpty(alias)) {
			Log.e(TAG, "empty");
		} else if (!ExampleUtil.isValidTagAndAlias(alias)) {
			Log.e(TAG, "value");
		} else {
			handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
		}
	}

	private void setStyleBasic() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_SOUND;
		// Registers builder id 1 with JPush. onCreate uses setStyleCustom, which registers id 2.
		JPushInterface.setPushNotificationBuilder(1, builder);
		Toast.makeText(this, "Basic Builder - 1", Toast.LENGTH_SHORT).show();
	}

	private void setStyleCustom() {
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.customer_notitfication_layout, R.id.icon,
				R.id.title, R.id.text);
		builder.layoutIconDrawable = R.drawable.icon;
		builder.developerArg0 = "developerArg2";
		JPushInterface.setPushNotificationBuilder(2, builder);
		Log.e("aliasPush2", "in");
	}

	@Override
	public void downloadEnd() {
		// Forces 100 on completion, because the last downloading call may report less.
		downloadPersent = 100;
	}

	@Override
	public void downloading(int persent) {
		downloadPersent = persent;
	}

	@Override
	public boolean handleMessage(final Message message) {
		// UIHandler may call this off the UI thread, so the work is moved to the UI thread.
		// Returning false reports the message as not consumed.
		m_pkActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (message.what) {
				case MSG_SHARE_COMPLETE:
					ShareSuccessInJava();
					break;
				case MSG_SHARE_COMPLETE_CALLBACK:
					MatchShareSuccessInJava();
					break;
				default:
					break;
				}
			}
		});
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		try {
			// Each outcome also writes a marker through FileHelper, named after the callback. The
			// action then picks the cancel code for user-info or share.
			WriteFileData("onCancel", "onCancel");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.w("com.hswy.dzlobby", "onCancel action = " + action);
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		} else if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(MSG_SHARE_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		try {
			WriteFileData("onComplete", "onCompleteonComplete action =" + action);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// User-info results finish the login with the returned map. Share results are split by
		// ShareNoticeType: "HongBao" triggers MatchShareSuccessInJava and anything else triggers
		// ShareSuccessInJava.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(platform.getName(), platform.getDb().getUserId(), res);
		} else if (action == Platform.ACTION_SHARE) {
			Log.w("com.hswy.dzlobby", "onComplete ShareNoticeType = " + ShareNoticeType);
			if (ShareNoticeType.equals("HongBao"))
				UIHandler.sendEmptyMessage(MSG_SHARE_COMPLETE_CALLBACK, this);
			else
				UIHandler.sendEmptyMessage(MSG_SHARE_COMPLETE, this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		try {
			WriteFileData("onError", "onErroronError");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		} else if (action == Platform.ACTION_SHARE) {
			UIHandler.sendEmptyMessage(MSG_SHARE_ERROR, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the three photo codes are handled here. Every result, including 999 from
		// SetCustomAvatar, is still forwarded to WangyinPayController and super.
		if (requestCode == PHOTO_REQUEST_TAKEPHOTO || requestCode == PHOTO_REQUEST_GALLERY || requestCode == PHOTO_REQUEST_CUT) {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case PHOTO_REQUEST_TAKEPHOTO:
					ShowCutImageDialog(requestCode, data);
					break;
				case PHOTO_REQUEST_GALLERY:
					if (data != null) {
						m_data = data;
						ShowCutImageDialog(requestCode, data);
					}
					break;
				case PHOTO_REQUEST_CUT:
					if (data != null)
						GetHeadPicData(data);
					break;
				default:
					break;
				}
			} else if (requestCode == PHOTO_REQUEST_CUT) {
				if (m_data != null)
					ShowCutImageDialog(requestCode, m_data);
			} else {
				m_data = null;
			}
		}
		WangyinPayController.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because the helpers and SDK setup below all use m_pkActivity.
		m_pkActivity = this;
		tempFile = new File(Environment.getExternalStorageDirectory(), "/odao.header.jpg");
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
		m_pkActInstance = this;
		m_kWebLayout = new FrameLayout(this);
		// Lays the full-screen FrameLayout over the GL view; web and QR views are added into it
		// later.
		m_pkActInstance.addContentView(m_kWebLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		WakeLock();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		GameJNIPlatform.getInstance().init(this);
		loadLocalChannelID();
		UnicomPayManager.getInstance().init2(this);
		PayManager.getInstance().init(this);
		SdkManager.getInstance();
		SdkManager.init(this);
		// The share images are written off the UI thread, so SHARE_IMAGE and SHARE_IMAGE_WeChat
		// may still be null right after onCreate.
		new Thread() {
			public void run() {
				initImagePath();
				initImageWeChatPath();
			}
		}.start();
		// Built after the SDK setup above, so static methods that post to handler work only after
		// this point in onCreate.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SET_ALIAS:
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;
				case HANDLER_GOTO_PHONENUM:
					try {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + m_phoneNum));
						m_pkActivity.startActivity(intent);
					} catch (Exception e) {
					}
					break;
				case HANDLER_CLOSE_WEBVIEW_KEYBOARD:
					if (m_kWebView != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(m_kWebView.getWindowToken(), 0);
					}
					break;
				default:
					break;
				}
			}
		};
		manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Primes the cached SimState once; getSimState refreshes it later.
		switch (manager.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:
			SimState = 0;
			Log.w("!!!!!!!!fuck SimState", "SimState : " + SimState);
			break;
		case TelephonyManager.SIM_STATE_READY:
			SimState = 1;
			Log.w("!!!!!!!!fuck SimState", "SimState : " + SimState);
			break;
		default:
			SimState = -1;
			Log.w("!!!!!!!!fuck SimState", "SimState : " + SimState);
			break;
		}
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		registerMessageReceiver();
		setStyleCustom();
		WangyinPayController.getInstance().init(this);
		UpdateManager.getInstance().init(this);
		UpdateManager.getInstance().setUpdateDelegate(this);
		com.torbebex.lobby.pmn.baidupush.Utils.logStringCache = com.torbebex.lobby.pmn.baidupush.Utils.getLogText(getApplicationContext());
		PushManager.startWork(getApplicationContext(), 0,
				com.torbebex.lobby.pmn.baidupush.Utils.getMetaValue(this, "api_key"));
		PushManager.enableLbs(getApplicationContext());
		// 开启百度定位
		mLocationClient = new LocationClient(getApplicationContext()); 
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		// Starts Baidu location updates with MyLocationListener, which is attached to the client
		// before start.
		location = new LocationActivity();
		location.init(mLocationClient);
		location.start();
	}

	@Override
	protected void onDestroy() {
		// Receivers are unregistered before the activity is torn down. The battery receiver may
		// already have been removed in onPause, hence the try.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
		ShareSDK.stopSDK(this);
		Log.d("fadsfasfd", "onDestroy");
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UnWakeLock();
		if (m_kWebView != null) {
			m_kWebView.removeAllViews();
			m_kWebView.destroy();
			m_kWebView = null;
		}
		PayManager.getInstance().release();
		// Ends the whole process after cleanup, so static state such as the download maps does not
		// survive into the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back steps through the web view's history when it can and is otherwise consumed without
		// reaching super. Other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && m_kWebView != null && m_kWebView.canGoBack()) {
			m_kWebView.goBack();
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		isForeground = false;
		JPushInterface.onPause(this);
		super.onPause();
		// The wake lock and battery receiver are held only while resumed; onResume acquires and
		// registers them again.
		UnWakeLock();
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("fadsfasfd", "onPause");
	}

	@Override
	protected void onResume() {
		isForeground = true;
		JPushInterface.onResume(this);
		super.onResume();
		m_Wakelock.acquire();
		SdkManager.getInstance().onResume();
		// While the last launched game still has a task, resuming the lobby reopens that game
		// through its URI scheme.
		if (isGameAlreadyStart(runGamePackname)) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(runGamePackname + "://123123123"));
				m_pkActivity.startActivity(intent);
			} catch (Exception e) {
			}
		}
		Log.d("fadsfasfd", "onResume");
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(mBroadcastReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Activity m_pkActInstance;

	  /**
	   * These are implemented in the native library loaded by the static block and called back
	   * into the game engine.
	   */
	  public static native void MatchShareSuccessInJava();
	  
	  public static native void ShareSuccessInJava();

	  public static native void ThirdPartyLoginBackground(String userName, String passWord, String loginTimes, String score);
	  
	  public static native void UpdateSelfHeadImage(String picPath);
	  
	  public static native void UpdateUserData();
	  
	  public static native void CloseLoading();
	  
	  public static native void OnBack();
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	
	public GeofenceClient mGeofenceClient;

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 puts this receiver ahead of lower-priority receivers for ordered
		// broadcasts of the JPush message action.
		filter.setPriority(1000);

		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

    public static void unPackZipFile(String path) 
    {
    	Log.i("unPackZipFile", path);
        // Extracts next to the archive into a folder named after it; for example,
        // /storage/dir/skin_a.zip unpacks into /storage/dir/skin_a. A name without a dot throws
        // StringIndexOutOfBoundsException.
        String fileName = path.substring(path.lastIndexOf('/')+1);
        String fileNameContent = fileName.substring(0, fileName.lastIndexOf("."));
        Log.i("unPackZipFile111111111", path);
        String filePath = path.substring(0, path.lastIndexOf("/")+1) + fileNameContent;
        Log.i("unPackZipFile222222222222", filePath);
        
        ZipExtractorTask task = new ZipExtractorTask(path, fileNameContent, filePath, m_pkActivity.getApplicationContext(), true);
        Log.i("unPackZipFile3333333333", fileNameContent);
    	task.unzip();
    }
}
