/*
 * Joins the game's activity to the channel plug-ins: the user plug-in (QuickSdkUser) and the pay
 * plug-in (QuickSdkPay), created by init. Results come back through the SdkEventManager to the
 * listener that setSDKListener hands on, and the activity's lifecycle goes to the activity
 * callback that the channel registers on that manager. Channel and source info, events and special
 * functions are answered here from the app's channel configuration.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.ixdevel.mwsdk.internal.ActivityCallbackAdapter;
import com.ixdevel.mwsdk.internal.IPay;
import com.ixdevel.mwsdk.internal.SdkEventManager;
import com.ixdevel.mwsdk.internal.UserAdapter;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CHPlatform {
    private static final String TAG = "CHPlatform";
    private static final ActivityCallbackAdapter NO_CALLBACK = new ActivityCallbackAdapter();
    private static CHPlatform instance;
    private final SdkEventManager mManager = new SdkEventManager();
    private Activity mActivity;
    private UserAdapter mUser;
    private IPay mPay;

    public static synchronized CHPlatform getInstance() {
        if (instance == null) {
            instance = new CHPlatform();
        }
        return instance;
    }

    public SdkEventManager getSdkEventManager() {
        return mManager;
    }

    public void setSDKListener(ISdkEventListener listener) {
        mManager.setListener(listener);
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Loads the channel configuration, creates the plug-ins and starts the channel. No permission
     * is asked first, so the permission step is done at once.
     */
    public void init(Activity activity) {
        LogUtil.d(TAG, "init", activity);
        mActivity = activity;
        try {
            InternalConfig.getInstance().load(activity);
        } catch (Exception e) {
            LogUtil.e(e, TAG, "init");
        }
        mUser = new QuickSdkUser(activity);
        mPay = new QuickSdkPay(activity);
        mUser.CHMWPermissionFinish();
    }

    public void login(Activity activity) {
        mActivity = activity;
        mUser.login();
    }

    public void switchLogin() {
        mUser.switchLogin();
    }

    public void logout() {
        mUser.logout();
    }

    public void setRoleInfo(UserExtraData extraData) {
        mUser.setRoleInfo(extraData);
    }

    /**
     * exit(true) starts the channel's exit flow. exit(false) is the game saying it closes, at the
     * end of that flow, so it must not start the flow again.
     */
    public void exit(boolean showExit) {
        LogUtil.d(TAG, "exit", showExit);
        if (showExit) {
            mUser.exit();
        }
    }

    public void pay(PayParams data) {
        mPay.pay(data);
    }

    /**
     * Every CHMethod is a user method, so the user plug-in answers.
     */
    public boolean isSupportMethod(CHMethod method) {
        return mUser.isSupportMethod(method);
    }

    public ChannelInfo getChannelInfo() {
        return new ChannelInfo(InternalConfig.getInstance().getSDKParams());
    }

    public SourceInfo getSouceInfo() {
        return new SourceInfo(InternalConfig.getInstance().getSDKParams());
    }

    public void event(EventBean event, UserExtraData extraData) {
        report(event.toJson(), extraData);
    }

    public void eventJson(String mainJson, UserExtraData extraData) {
        try {
            report(new JSONObject(mainJson), extraData);
        } catch (JSONException e) {
            LogUtil.e(e, TAG, "eventJson", mainJson);
        }
    }

    /**
     * Reports the event together with the role it happened to, when there is one.
     */
    private void report(JSONObject event, UserExtraData extraData) {
        try {
            if (extraData != null) {
                event.put("role", new JSONObject().put("dataType", extraData.getDataType())
                        .put("roleID", extraData.getRoleID()).put("roleName", extraData.getRoleName())
                        .put("roleLevel", extraData.getRoleLevel()).put("serverID", extraData.getServerID())
                        .put("serverName", extraData.getServerName()));
            }
            LogUtil.d(TAG, "event", event);
        } catch (JSONException e) {
            LogUtil.e(e, TAG, "event");
        }
    }

    /**
     * Runs the function named by function_name and answers with {"function_name", "code", "msg"}:
     * code 0 when it ran, -1 when it is unknown or failed.
     */
    public void specialEvent(String json, ISpecialListener listener) {
        JSONObject result = new JSONObject();
        try {
            JSONObject request = new JSONObject(json);
            String function = request.optString("function_name");
            result.put("function_name", function);
            if ("open_chmw_browser".equals(function)) {
                Uri page = Uri.parse(InternalConfig.getInstance().getSDKParams().getString("CH_ServiceUrl"))
                        .buildUpon().appendQueryParameter("params", request.optString("params")).build();
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, page));
                result.put("code", 0).put("msg", page.toString());
            } else {
                result.put("code", -1).put("msg", "unknown function");
            }
        } catch (Exception e) {
            LogUtil.e(e, TAG, "specialEvent", json);
            try {
                result.put("code", -1).put("msg", e.toString());
            } catch (JSONException ignored) {
            }
        }
        listener.onResult(result.toString());
    }

    private ActivityCallbackAdapter callback() {
        ActivityCallbackAdapter callback = mManager.getActivityCallback();
        return callback != null ? callback : NO_CALLBACK;
    }

    public void onCreate(Activity activity) {
        callback().onCreate(activity);
    }

    public void onStart(Activity activity) {
        callback().onStart(activity);
    }

    public void onRestart(Activity activity) {
        callback().onRestart(activity);
    }

    public void onResume(Activity activity) {
        callback().onResume(activity);
    }

    public void onPause(Activity activity) {
        callback().onPause(activity);
    }

    public void onStop(Activity activity) {
        callback().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        callback().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        callback().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        callback().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        callback().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        callback().onConfigurationChanged(newConfig);
    }
}
