/*
 * Hosts the Unity player view and connects it to a platform SDK reached through the CHPlatform
 * singleton. Most lifecycle, input and result callbacks are forwarded to the UnityPlayer, to
 * CHPlatform, or to both, and onCreate ends with SDKInit so the SDK listener is set before init
 * runs. Public methods such as Login, Pay, EnterGame and Event take JSON strings, build SDK
 * parameter objects and pass them to CHPlatform. SDK results come back through the inner
 * SdkListener, which encodes them as '#'-separated strings and sends them to Unity with
 * UnityCommunicator.CallUnity and an integer code. The isSDKInit flag is shared by SDKInit,
 * SdkListener.onInitResult and IsSDKInit, while the remaining methods report device, network,
 * clipboard, package and channel details.
 */
package com.unity3d.player;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixdevel.mwsdk.CHDeviceNo;
import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.EventBean;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.ISpecialListener;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.UserExtraData;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.valbetor.yht.zxing.CaptureActivity;
import com.valbetor.yht.zxing.PhotoUtils;

import common.EventEnum;
import common.UnityCommunicator;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IUnityPlayerLifecycleEvents because the UnityPlayer built in onCreate is given this
 * activity as its listener, so it calls onUnityPlayerUnloaded and onUnityPlayerQuitted here.
 */
public class UnityPlayerActivity extends AppCompatActivity implements IUnityPlayerLifecycleEvents
{
    /**
     * Assigned only in onCreate; every lifecycle and input override that touches it assumes
     * onCreate has already run.
     */
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The application context, not the activity, is kept so that InstallAPK,
        // CpGetCHDeviceNoFromSdk and the version getters can use it after the activity changes.
        mContext = getApplicationContext();

        // The "unity" extra goes through the overridable hook and is written back into the intent
        // before the UnityPlayer is created, so a subclass can change the arguments; here the
        // value is returned unchanged, and may be null when the extra is absent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The activity is passed twice: once as the context and once as the lifecycle-events
        // listener.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // SDK setup comes last, after the player view exists, because the init result is sent
        // straight to Unity as code 0.
        SDKInit();
    }

    // When Unity player unloaded move task to background
    @Override public void onUnityPlayerUnloaded() {
        // Moves the whole task to the background instead of finishing, so the activity stays alive
        // after Unity unloads.
        moveTaskToBack(true);
    }

    // Callback before Unity player process is killed
    @Override public void onUnityPlayerQuitted() {
        // Ends this app's own process outright; no further lifecycle callbacks are delivered.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the launch
        // intent.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);

        Log.d(TAG, "MainActivity onNewIntent");
        CHPlatform.getInstance().onNewIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is destroyed first, then the SDK is notified, and super.onDestroy runs last.
        mUnityPlayer.destroy();
        Log.d(TAG, "MainActivity onDestroy");
        CHPlatform.getInstance().onDestroy(this);

        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        Log.d(TAG, "MainActivity onPause");
        CHPlatform.getInstance().onPause(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        Log.d(TAG, "MainActivity onResume");
        CHPlatform.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "MainActivity onStart");
        CHPlatform.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "MainActivity onRestart");
        CHPlatform.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "MainActivity onStop");
        CHPlatform.getInstance().onStop(this);
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the RUNNING_CRITICAL level reaches the player; every other trim level is passed to
        // super and otherwise ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    /**
     * 将返回结果交给SDK处理，扫码结果再发送给unity。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "MainActivity onActivityResult");
        CHPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // Only CaptureActivity's own SCANNER_RESULT (exit button, gallery photo) is sent here, as
        // code 9000; a camera scan comes back as RESULT_OK and reaches Unity through barcodeLauncher.
        if(resultCode ==  PhotoUtils.SCANNER_RESULT
                && data != null && data.getExtras() != null){
            String text = data.getExtras().getString("SCAN_RESULT");
            UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 9000, text);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CHPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);	// Pass any configuration change to the player
        Log.d(TAG, "MainActivity onConfigurationChanged");
        CHPlatform.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);	// Pass any events for focus changes to the player
    }

    // Pass any key events to Unity
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to the player here; the rest go through super,
        // which routes them to onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Key-up, touch and generic motion events go straight to the player, and its return value
     * decides whether the event is consumed.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)      { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)           { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)   { return mUnityPlayer.injectEvent(event); }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "MainActivity onKeyDown");
        // For Back, an SDK that supports Exit takes over and the event is consumed without
        // reaching Unity. Otherwise Unity receives code 8, and the key event is still injected
        // into the player.
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            if(CHPlatform.getInstance().isSupportMethod(CHMethod.Exit)){
                CHPlatform.getInstance().exit(true);
                return true;
            }
            UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 8);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "MainActivity onBackPressed");
        // Makes the same choice as the Back key in onKeyDown, but nothing is injected into the
        // player on either branch.
        if(CHPlatform.getInstance().isSupportMethod(CHMethod.Exit)){
            CHPlatform.getInstance().exit(true);
        }else{
            UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 8);
        }
    }

    /**
     * Override point for the Unity command line; this base version returns its input unchanged,
     * including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * Every key read below is required: getString and getInt throw JSONException on a missing key,
     * and the method then returns null instead of a partial object. The JSON key userID feeds
     * setRoleID. moneyNum must be numeric, so "50" gives 50 while "abc" makes the result null.
     * Callers pass dataType 1 from CreaterRole, 2 from EnterGame and 3 from UpdateRole and Event.
     */
    private UserExtraData createExtraDataByJson(int dataType ,String extraDataJson){
        UserExtraData extraData = new UserExtraData();
        extraData.setDataType(dataType);
        try {
            JSONObject jobj = new JSONObject(extraDataJson);
            extraData.setRoleID(jobj.getString("userID")); 
            extraData.setRoleName(jobj.getString("roleName"));
            extraData.setRoleLevel(jobj.getString("roleLevel"));
            extraData.setServerID(jobj.getString("serverID")); 
            extraData.setServerName(jobj.getString("serverName"));
            extraData.setMoneyNum(jobj.getInt("moneyNum"));
            extraData.setPower(jobj.getString("power"));
            extraData.setExtra(jobj.getString("extra"));
            extraData.setGameBalance(jobj.getString("gameBalance"));
            extraData.setVipLevel(jobj.getString("vipLevel"));
            extraData.setPartyName(jobj.getString("partyName"));
            extraData.setRoleCreateTime(jobj.getString("roleCreateTime"));
            extraData.setPartyId(jobj.getString("partyId"));
            extraData.setGameRoleGender(jobj.getString("gameRoleGender"));
            extraData.setGameRolePower(jobj.getString("gameRolePower"));
            extraData.setPartyRoleId(jobj.getString("partyRoleId"));
            extraData.setPartyRoleName(jobj.getString("partyRoleName"));
            extraData.setProfessionId(jobj.getString("professionId"));
            extraData.setProfession(jobj.getString("profession"));
            extraData.setFriendlist(jobj.getString("friendlist"));
            
        } catch (JSONException e) {
            e.printStackTrace();
            extraData = null;
        }

        return extraData;
    }

    //初始化SDK
    public void SDKInit(){
        Log.d(TAG, "MainActivity initSdk");
        // Reset before init so IsSDKInit reports false until onInitResult reports success; calling
        // SDKInit again clears the flag again.
        isSDKInit = false;
        // The listener is set on CHPlatform before init is called, so it is already in place when
        // init reports its result.
        SdkListener sdkListener = new SdkListener();
        //将监听器设置到平台实例中
        CHPlatform.getInstance().setSDKListener(sdkListener);
        //为平台实例初始化SDK
        CHPlatform.getInstance().init(this);
        //调用SDK的生命周期方法
        CHPlatform.getInstance().onCreate(this);
    }
    
    //SDK登录接口
    public void Login() {
        Log.d(TAG, "草花sdk登录!!!");
        // Returns at once; login outcomes reach Unity through SdkListener.onLoginResult as code 2
        // on success or code 5 with the error message.
        CHPlatform.getInstance().login(this);
    }

    //游戏进入
    public void EnterGame(String extraDataJson){
        // Uses dataType 2. If the JSON lacks any required key, extraData is null, setRoleInfo is
        // skipped, and only the log line records the attempt.
        UserExtraData extraData = createExtraDataByJson(2, extraDataJson);
        Log.d(TAG, "EnterGame!!! " + extraDataJson + extraData);
        if (extraData != null){
            CHPlatform.getInstance().setRoleInfo(extraData);
        }
    }

    //角色创建
    public void CreaterRole(String extraDataJson){
        // Same flow as EnterGame with dataType 1; a parse failure skips setRoleInfo silently.
        UserExtraData extraData = createExtraDataByJson(1, extraDataJson);
        if (extraData != null){
            CHPlatform.getInstance().setRoleInfo(extraData);
        }
    }
    
    //更新角色信息
    public void UpdateRole(String extraDataJson){
        // Same flow with dataType 3; a parse failure skips setRoleInfo silently.
        UserExtraData extraData = createExtraDataByJson(3, extraDataJson);
        if (extraData != null){
            CHPlatform.getInstance().setRoleInfo(extraData);
        }
    }

    //购买
    public void Pay(String paramStr) {

        // All sixteen keys must be present, and buyCount, balance, productRadio, userLevel and
        // price must be numeric. Some JSON keys differ from the setters they fill: productRadio
        // goes to setRatio, userLevel to setRoleLevel, buyCount to setBuyNum and callbackUrl to
        // setPayNotifyUrl. Any JSONException stops before pay is called, so the failure is only
        // logged and nothing is sent to Unity from this path.
        try {
            PayParams payParams = new PayParams();
            JSONObject jobj = new JSONObject(paramStr);
            payParams.setProductId(jobj.getString("productID"));
            payParams.setProductDesc(jobj.getString("productDesc"));
            payParams.setBuyNum(jobj.getInt("buyCount"));
            payParams.setBalance(jobj.getInt("balance"));
            payParams.setRatio(jobj.getInt("productRadio"));
            payParams.setServerId(jobj.getString("serverID"));
            payParams.setServerName(jobj.getString("serverName"));
            payParams.setRoleId(jobj.getString("roleId"));
            payParams.setRoleName(jobj.getString("roleName"));
            payParams.setRoleLevel(jobj.getInt("userLevel"));
            payParams.setVip(jobj.getString("vipLevel"));
            payParams.setOrderID(jobj.getString("orderID"));
            payParams.setExtension(jobj.getString("extension"));
            payParams.setPrice(jobj.getInt("price"));
            payParams.setProductName(jobj.getString("productName"));
            payParams.setPayNotifyUrl(jobj.getString("callbackUrl"));

            CHPlatform.getInstance().pay(payParams);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Pay param error:" +paramStr);
        }
    }

    //切换登录接口
    public void SwitchLogin(){
        Log.d(TAG, "MainActivity switchLogin");
        // When the SDK does not support switching, the method returns without notifying Unity.
        if (!CHPlatform.getInstance().isSupportMethod(CHMethod.SwitchLogin)) {
            return;
        }
        CHPlatform.getInstance().switchLogin();
    }

    //登出接口
    public void  Logout() {
        Log.d(TAG, "MainActivity logout");
        // Unsupported logout returns silently; code 7 reaches Unity only through
        // SdkListener.onLogout.
        if(!CHPlatform.getInstance().isSupportMethod(CHMethod.Logout)){
            return;
        }
        CHPlatform.getInstance().logout();
    }

    //退出游戏接口
    public void ExitGame() {
        Log.d(TAG, "MainActivity exit");
        // With SDK support, exit(true) hands control to the SDK; otherwise doGameExit ends the
        // process directly.
        if (CHPlatform.getInstance().isSupportMethod(CHMethod.Exit)) {
            CHPlatform.getInstance().exit(true);
        }else{
            doGameExit();
        }
    }

    //重启游戏
    public void RestartGame(){
        // Relaunches the app: the package's own launch intent is wrapped in a PendingIntent and
        // scheduled on an RTC alarm 500 ms ahead. System.exit(0) then ends this process before the
        // alarm fires, so the launcher activity starts in a fresh process.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,0);

        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC,
                System.currentTimeMillis() + 500,
                restartIntent); // 500ms后重启应用

        System.exit(0);
    }

    //获取语音权限
    public void GetMicrophonePermission(){
        // The request goes through UnityPlayer.currentActivity rather than this, with request code
        // 200. The result arrives in that activity's onRequestPermissionsResult, which in this
        // class only forwards it to CHPlatform.
        ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                new String[]{android.Manifest.permission.RECORD_AUDIO},
                REQUEST_CODE_AUDIO_PERMISSION);
    }
    
    //事件埋点
    public void Event(String jsonStr){
        // A JSONException partway through leaves the bean holding only the fields set before the
        // failing key, and it is still sent. The same JSON is also parsed as dataType 3 role data,
        // which is null unless the string also carries all twenty role keys; event is called with
        // whichever result comes out.
        EventBean lEventBean = new EventBean();
        try {
            JSONObject jobj = new JSONObject(jsonStr);
            lEventBean.setEventId(jobj.getString("eventID"));
            lEventBean.setEventName(jobj.getString("eventName"));
            lEventBean.setEventDesc(jobj.getString("eventDesc"));
            lEventBean.setStageId(jobj.getString("stageID"));
            lEventBean.setStageName(jobj.getString("stageName"));
            lEventBean.setEventTypeId(jobj.getString("eventTypeID"));
            lEventBean.setEventTypeName(jobj.getString("eventTypeName"));
            lEventBean.setEventStatus(jobj.getString("eventStatus"));
            lEventBean.setForwardEventId(jobj.getString("forwardEventID"));
            lEventBean.setEventOccurTime(jobj.getString("eventOccurTime"));
            lEventBean.setEventExt(jobj.getString("eventExt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserExtraData extraData = createExtraDataByJson(3, jsonStr);
        CHPlatform.getInstance().event(lEventBean, extraData);
    }

    /**
     * Expects a wrapper object with mainJson (string), type (int) and extJson (a JSON string of
     * role data). Any exception, including a missing wrapper key, is only printed. A bad extJson
     * still sends mainJson, paired with null extra data.
     */
    public void EventJson(String paramStr){
        try{
            JSONObject jobj = new JSONObject(paramStr);
            String mainJson = jobj.getString("mainJson");
            int dataType = jobj.getInt("type");
            String extraDataJson = jobj.getString("extJson");
            UserExtraData extData = createExtraDataByJson(dataType, extraDataJson);
            CHPlatform.getInstance().eventJson(mainJson, extData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    //获取平台实例的渠道信息
    //获取草花的接入id
    public int GetAppID(){
        // Each channel getter reads CHPlatform.getChannelInfo() afresh on every call; nothing is
        // cached in this activity.
        return CHPlatform.getInstance().getChannelInfo().getAppId();
    }
    
    // 获取草花的接入key
    public String GetAppKey(){
        return CHPlatform.getInstance().getChannelInfo().getAppKey();
    }
    
    // 获取游戏的版本号
    public String GetVersion(){
        return CHPlatform.getInstance().getChannelInfo().getVersion();
    }
    
    // 获取草花SDK的版本号
    public String GetSdkVersion(){
        return CHPlatform.getInstance().getChannelInfo().getSdkVersion();
    }
    
    // 获取渠道id
    public int GetChannelID(){
        return CHPlatform.getInstance().getChannelInfo().getChannelId();
    }
    
    // 获取渠道名称
    public String GetChannelName(){
        return CHPlatform.getInstance().getChannelInfo().getChannelName();
    }
    
    //获取渠道申请id
    public String GetChannelApplyID(){
        return CHPlatform.getInstance().getChannelInfo().getChannelApplyId();
    }
    
    //获取草花用户id
    public int GetUserId(){
        // Reads from getSouceInfo(), named as the SDK defines it, not from the channel info.
        return CHPlatform.getInstance().getSouceInfo().getUserId();
    }
    
    public int GetSourceId(){
        return CHPlatform.getInstance().getSouceInfo().getSourceId();
    }

    /**
     * Tells the SDK exit(false), then finish only schedules destruction, and System.exit(0) ends
     * the process right away, so later lifecycle callbacks such as onDestroy are not guaranteed to
     * run.
     */
    private void doGameExit(){
        Log.d(TAG, "MainActivity doGameExit");
        CHPlatform.getInstance().exit(false);
        finish();
        System.exit(0);
    }

    /**
     * Returns "type#connected#extra". Type is 1 for Wi-Fi, 2 for mobile, and -1 for no available
     * network or any other transport. Connected is 1 or -1. With no active network the result is
     * "-1#-1#"; a connected Wi-Fi network whose extra info is null gives "1#1#null", because
     * String.format prints null as text.
     */
    public String getNetWorkType() {
        int netType = -1;
        int connected = -1;
        String extra = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE
        );
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = 2;
            }

            if (networkInfo.isConnected()) {
                connected = 1;
            }

            extra = networkInfo.getExtraInfo();
        } else {
            netType = -1;
        }

        return String.format("%s#%s#%s", netType, connected, extra);
    }

    /**
     * Lower-case twins of GetAppID, GetChannelID, GetChannelName and GetChannelApplyID; they
     * return the same values from the same source.
     */
    public int getAppID(){
        return CHPlatform.getInstance().getChannelInfo().getAppId();
    }

    public int getChannelID(){
        return CHPlatform.getInstance().getChannelInfo().getChannelId();
    }

    public String getChannelName(){
        return CHPlatform.getInstance().getChannelInfo().getChannelName();
    }

    public String getChannelApplyID(){
        return CHPlatform.getInstance().getChannelInfo().getChannelApplyId();
    }

    /**
     * paramStr must be a decimal integer. Integer.parseInt throws NumberFormatException, which the
     * JSONException catch does not handle, so a non-numeric string propagates to the caller before
     * specialEvent is reached. The SDK's reply is only logged.
     */
    public void OpenCustomerService(String paramStr){
        Log.d(TAG, "OpenCustomerService:" + paramStr);
        JSONObject lJSONObject = new JSONObject();
        try {
            lJSONObject.put("function_name", "open_chmw_browser");
            lJSONObject.put("params", Integer.parseInt(paramStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CHPlatform.getInstance().specialEvent(lJSONObject.toString(), new ISpecialListener() {
            @Override
            public void onResult(String jsonStr) {
                Log.d(TAG, "open_chmw_browser:" + jsonStr);
            }
        });
    }

    /**
     * Any failure, such as no installed app handling the URI or a null url, is caught and logged,
     * and the caller is not told.
     */
    public void OpenUrl(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }catch (Exception e){
            Log.d(TAG, "-----------------url非法无法打开:" + url + ",exception:" + e.toString());
        }
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires. A cancelled scan has null
     * contents and sends nothing; otherwise the text goes to Unity as code 9000.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
        result -> {
            if(result != null && result.getContents() != null) {
                UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 9000,  result.getContents());
            }
        });

    /**
     * Returns true as soon as the scanner is launched; the scan result arrives later through
     * barcodeLauncher.
     */
    public boolean Scanner(){
        ScanOptions options  = new ScanOptions();
        options.setOrientationLocked(false);
        options.setCaptureActivity(CaptureActivity.class);
        barcodeLauncher.launch(options);
        return true;
    }

    /**
     * Below Android N a plain file URI is used; from N on, the URI comes from FileProvider with
     * the authority packageName + ".fileProvider", which must match a provider declared for this
     * app. Read and write access is then granted to every package that can handle the install
     * intent. Any exception is caught and only logged.
     */
    public void InstallAPK(String apkPath){
        try {
            Log.d(TAG, "-----------------开始安装apk:" + apkPath);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri data;  //安装路径
            File apkFile = new File(apkPath);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                data = Uri.fromFile(apkFile);
            } else {//7.0以上
                String authority = mContext.getPackageName() + ".fileProvider";
                data = FileProvider.getUriForFile(mContext, authority, apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            String type = "application/vnd.android.package-archive";
            installIntent.setDataAndType(data, type);

            List<ResolveInfo> resolveLists = getPackageManager().queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveLists) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, data, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            startActivity(installIntent);
        }catch (Exception e){
            Log.d(TAG, "-----------------安装apk失败:" + apkPath + ",exception:" + e.toString());
        }
    }

    public void CopyToClipboard(String msg){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Passes a null label; only the plain text is stored.
        ClipData clip = ClipData.newPlainText(null, msg);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns only the text of the first clip item; no clipboard, an empty clip, or a non-text
     * item all give "".
     */
    public String GetClipBoard(){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0) != null) {
                CharSequence text = clipData.getItemAt(0).getText();
                return text != null ? text.toString() : "";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the metadata value's toString(), so an integer entry of 123 comes back as "123"; a
     * missing key or missing metadata gives "".
     */
    public String GetAppMetaData(String key){
        String value = "";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object object = info.metaData != null ? info.metaData.get(key) : null;
            if (object != null) {
                value = object.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "找不到app metadata, key:" + key);
        }
        return value;
    }

    /**
     * Prints each listed process's name, pid, uid and nativePrivateDirty size in KB to standard
     * output; nothing is returned or sent to Unity.
     */
    public void getRunningAppProcessInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        //获得系统里正在运行的所有进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessesList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessesList) {
            int pid = runningAppProcessInfo.pid; //pid
            int uid = runningAppProcessInfo.uid; //uid
            String processName = runningAppProcessInfo.processName; //进程名
            //占用内存单位为KB
            int pids[] = new int[1];
            pids[0] = pid;
            Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(pids);
            int memorySize = memoryInfo[0].nativePrivateDirty;
            System.out.println("processName=" + processName + ",pid=" + pid + ",uid=" + uid + ",memorySize=" + memorySize + "kb");
        }
    }

    public String CpGetCHDeviceNoFromSdk() {
        return CHDeviceNo.cpGetCHDeviceNoFromSdk(mContext);
    }

    public String GetBuildInfo() {
        // Returned as "model#product#brand#serial", in that order.
        return String.format("%s#%s#%s#%s", Build.MODEL, Build.PRODUCT, Build.BRAND, Build.SERIAL);
    }

    //是否是模拟器
    public static boolean IsEmulator() {
        // Returns true if any single fingerprint, model, manufacturer, brand, device, product,
        // hardware, board or build-ID test matches, so one generic-looking field is enough.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.MANUFACTURER.contains("unknown")
                || Build.BRAND.startsWith("generic") || Build.DEVICE.startsWith("generic")
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.BOARD.contains("unknown")
                || Build.ID.contains("sdk")
                || Build.MANUFACTURER.contains("Andy") || Build.MANUFACTURER.contains("nox")
                || Build.MANUFACTURER.contains("TiantianVM");
    }

    /**
     * False until SdkListener.onInitResult records a successful init; Unity receives code 0 either
     * way and uses this to tell success from failure.
     */
    public boolean IsSDKInit(){
        return  isSDKInit;
    }

    public String GetApplicationPackageName(){
        try {
            // Any exception yields null instead of a package name.
            return mContext.getPackageName();
        }catch (Exception e){
            return null;
        }
    }

    public String GetVersionName(){
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e){
            return null;
        }
    }

    public int GetVersionCode(){
        try {
            // Uses the int versionCode field; a missing package gives 0.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        }catch (PackageManager.NameNotFoundException e){
            return 0;
        }
    }

    /**
     * Tag shared by every log line in this activity and its listener.
     */
    private static final String TAG = "zombies_activity";

    /**
     * Passed with the microphone permission request; no code in this class checks it when the
     * result comes back.
     */
    private static final int REQUEST_CODE_AUDIO_PERMISSION = 200;

    /**
     * Holds the application context assigned in onCreate; it is null until then.
     */
    Context mContext;

    /**
     * Package-private and written by the inner listener; read through IsSDKInit.
     */
    boolean isSDKInit;

    //sdk监听，接收sdk回调，返回结果发送给unity
    class SdkListener implements ISdkEventListener {

        /**
         * Generic SDK results are only logged, and nothing is sent to Unity.
         */
        @Override
        public void onResult(int statusCode, int resultCode, String jsonStr) {
            Log.d(TAG, "MainActivity SdkListener_onResult: code_" + resultCode + ", msg_" + jsonStr);
        }

        @Override
        public void onInitResult(InitResult code) {
            //描述：SDK初始化结果通知
            Log.d(TAG, "MainActivity SdkListener_onInitResult:" + code);
            // The flag takes the SDK's success value, but code 0 goes to Unity whether or not init
            // succeeded.
            isSDKInit = code.success;
            ChannelInfo lChannelInfo = CHPlatform.getInstance().getChannelInfo();
            Log.d(TAG, "ChannelInfo:" + lChannelInfo);

            UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 0);
        }

        @Override
        public void onLoginResult(LoginResult code) {
            //描述：SDK登录回调
            Log.d(TAG, "MainActivity SdkListener_onLoginResult:" + code);
            // Failure sends code 5 with the error message. Success sends code 2 with
            // "uid#token#name#hasAdult#age#extensionJson", for example "u1#t1#bob#1#20#{}".
            if(!code.isSuccess()){
                String errorMessage = code.getErrorMsg();
                UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 5, errorMessage);
            }else{
                String uid = code.sdkUserId;               //用户ID
                String token = code.sdkToken;              //SDK token
                String name = code.sdkUserName;            //用户名
                int hasAdult = code.hasAdult;
                int age = code.userAge;
                String channelRaw = code.extensionJson;

                String message = String.format("%s#%s#%s#%s#%s#%s",
                        uid,
                        token,
                        name,
                        hasAdult,
                        age,
                        channelRaw);

                UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 2, message);
            }
        }

        @Override
        public void onSwitchLogin(LoginResult code) {
            //描述：切换账号的回调
            Log.d(TAG, "MainActivity SdkListener_onSwitchAccount:" + code);
            // Code 19 is sent on both branches. On failure every field is null, so the message is
            // the literal text "null#null#null#null#null#null"; on success it uses the same
            // six-field layout as login.
            if(!code.isSuccess()){
                String message = String.format("%s#%s#%s#%s#%s#%s",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
                UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 19, message);
            }else{
                String uid = code.sdkUserId;
                String token = code.sdkToken;
                String name = code.sdkUserName;
                int hasAdult = code.hasAdult;
                int age = code.userAge;
                String channelRaw = code.extensionJson;

                String message = String.format("%s#%s#%s#%s#%s#%s",
                        uid,
                        token,
                        name,
                        hasAdult,
                        age,
                        channelRaw);
                UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 19, message);
            }
        }

        @Override
        public void onLogout() {
            //描述：SDK退出账号回调
            Log.d(TAG, "MainActivity SdkListener_onLogout");
            // Logout always reaches Unity as code 7, with no payload.
            UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK, 7);
        }

        @Override
        public void onPayResult(PayResult code) {
            //描述：SDK的支付回调
            Log.d(TAG, "MainActivity SdkListener_onPayResult:" + code);
            // Success sends code 9 with "cpOrder#sdkOrder#extension"; failure sends code 12 with
            // the error message.
            if(code.isSuccess()){
                String cpOrder = code.getCpOrder();
                String orderId = code.getSdkOrder();
                String extension = code.getExtension();
                String message = String.format("%s#%s#%s", cpOrder, orderId, extension);
                UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK,  9, message);
            }else{
                String errorMessage = code.getErrorMsg();
                UnityCommunicator.CallUnity(EventEnum.PLATFORM_CHANNEL_SDK,  12, errorMessage);
            }
        }

        @Override
        public void onExit() {
            //描述：SDK退出游戏回调
            //请执行退出游戏逻辑
            Log.d(TAG, "MainActivity SdkListener_onExit");
            // The SDK's exit callback ends the game through doGameExit, which calls exit(false) on
            // the SDK and then terminates the process.
            doGameExit();
        }
    };

}
