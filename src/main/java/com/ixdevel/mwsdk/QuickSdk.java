/*
 * Adapts the QuickSDK channel library to the platform's SdkEventManager. Calls from the user and
 * pay wrappers become QuickSDK login, logout, pay, role-report and exit requests, and the QuickSDK
 * notifier callbacks become InitResult, LoginResult, PayResult, logout and exit events on the
 * manager. The single instance takes its manager from CHPlatform and its product code and key from
 * InternalConfig on first use. CHMWPermissionFinish installs the activity lifecycle forwarding and
 * the notifiers and initialises QuickSDK. The order id of the latest sdkPay is kept in cpOrder and
 * reused when a pay succeeds.
 */
package com.ixdevel.mwsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixdevel.mwsdk.internal.ActivityCallbackAdapter;
import com.ixdevel.mwsdk.internal.SDKParams;
import com.ixdevel.mwsdk.internal.SdkEventManager;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

/**
 * 快速SDK
 */
public class QuickSdk {

    private static final String TAG = "QuickSdk";

    /**
     * Receives every result this class produces. It is fetched once in the constructor, so
     * CHPlatform must already hold its event manager when getInstance is first called.
     */
    private final SdkEventManager mManager;
    private static QuickSdk instance;
    /**
     * Source of Quick_Product_Code and Quick_Product_Key, which are passed to Sdk init.
     */
    private final SDKParams mSDKParams;
    /**
     * Only one pending order is remembered. A later sdkPay replaces it before the success notifier
     * reads it.
     */
    private String cpOrder;

    private QuickSdk() {
        mManager = CHPlatform.getInstance().getSdkEventManager();
        mSDKParams = InternalConfig.getInstance().getSDKParams();
    }

    /**
     * Creates the single instance lazily on the first call, so the constructor's lookups run at
     * that moment, not when the class loads.
     */
    public static QuickSdk getInstance() {
        if (instance == null) {
            instance = new QuickSdk();
        }
        return instance;
    }

    /**
     * Registers an activity callback with the manager. Each host lifecycle event, from create
     * through destroy, plus new intents and activity results, is passed to the QuickSDK Sdk object
     * with the same activity.
     */
    public void initSDK() {
        LogUtil.d(TAG, "initSDK");
        mManager.setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Permission results are only logged here; nothing on this path retries init.
                LogUtil.d(TAG, "onRequestPermissionsResult", requestCode, permissions, grantResults);
            }

            // Requests both permissions with request code 1 when either one is missing; otherwise
            // it inits QuickSDK with the product code and key. An exception from the check also
            // falls back to requesting both permissions.
            private void requestPermissionsOrInit(Activity activity) {
                String productCode = mSDKParams.getString("Quick_Product_Code");
                String productKey = mSDKParams.getString("Quick_Product_Key");
                try {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        LogUtil.d(TAG, "requestPermissions");
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        LogUtil.d(TAG, "has permissions");
                        Sdk.getInstance().init(activity, productCode, productKey);
                    }
                } catch (Exception e) {
                    LogUtil.e(e, TAG, "requestPermissions");
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }

            @Override
            public void onCreate(Activity activity) {
                LogUtil.d(TAG, "onCreate", activity);
                Sdk.getInstance().onCreate(activity);
            }

            @Override
            public void onStart(Activity activity) {
                LogUtil.d(TAG, "onStart", activity);
                Sdk.getInstance().onStart(activity);
            }

            @Override
            public void onRestart(Activity activity) {
                Sdk.getInstance().onRestart(activity);
            }

            @Override
            public void onPause(Activity activity) {
                Sdk.getInstance().onPause(activity);
            }

            @Override
            public void onResume(Activity activity) {
                LogUtil.d(TAG, "onResume", activity);
                Sdk.getInstance().onResume(activity);
            }

            @Override
            public void onStop(Activity activity) {
                Sdk.getInstance().onStop(activity);
            }

            @Override
            public void onDestroy(Activity activity) {
                Sdk.getInstance().onDestroy(activity);
            }

            @Override
            public void onNewIntent(Intent intent) {
                Sdk.getInstance().onNewIntent(intent);
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }

        });
    }

    /**
     * Installs the QuickSDK notifiers that turn each SDK outcome into a manager event.
     * CHMWPermissionFinish calls it before Sdk init, so the init notifier is already in place when
     * init runs.
     */
    private void setCallback() {
        LogUtil.d(TAG, "setCallback");
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "setInitNotifier onSuccess");
                InitResult lInitResult = new InitResult();
                lInitResult.success = true;
                lInitResult.msg = "初始化成功";
                mManager.onInitResult(lInitResult);
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.e(TAG, "setInitNotifier onFailed", message, trace);
                InitResult lInitResult = new InitResult();
                lInitResult.success = false;
                lInitResult.msg = message;
                mManager.onInitResult(lInitResult);
            }

        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.d(TAG, "setLoginNotifier", userInfo.getUID(), userInfo.getUID(), userInfo.getUserName());
                LoginResult lSuccessResult = LoginResult.createSuccessResult();
                lSuccessResult.sdkUserId = userInfo.getUID();
                lSuccessResult.sdkToken = userInfo.getToken();
                // The channel type is passed on as JSON in extensionJson; for example, channel
                // type 12 gives {"channelType":12}. If building the JSON throws, the login result
                // is still sent, just without it.
                int channelType = Extend.getInstance().getChannelType();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("channelType", channelType);
                    lSuccessResult.extensionJson = jsonObject.toString();
                } catch (Exception e) {
                    LogUtil.e(e, TAG, "setLoginNotifier");
                }
                mManager.onLoginResult(lSuccessResult);
            }

            @Override
            public void onCancel() {
                LogUtil.e(TAG, "setLoginNotifier onCancel");
                // Cancel and failure both use code 4. Cancel carries the text "cancel", and
                // failure carries the SDK message.
                mManager.onLoginResult(LoginResult.createFaileResult(4, "cancel"));
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.e(TAG, "setLoginNotifier onFailed", message, trace);
                mManager.onLoginResult(LoginResult.createFaileResult(4, message));
            }

        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "setLogoutNotifier onSuccess");
                mManager.onLogout();
            }

            @Override
            public void onFailed(String message, String trace) {
                // A failed logout is only logged, so no event reaches the manager.
                LogUtil.e(TAG, "setLogoutNotifier onFailed", message, trace);
            }

        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "setExitNotifier onSuccess");
                mManager.onExit();
            }

            @Override
            public void onFailed(String message, String trace) {
                // A failed exit is only logged, so the manager never gets onExit for it.
                LogUtil.e(TAG, "setExitNotifier onFailed", message, trace);
            }

        });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {
                LogUtil.d(TAG, "setPayNotifier", sdkOrderID, cpOrderID, extrasParams);
                PayResult lSuccessResult = PayResult.createSuccessResult();
                // Uses the cpOrder saved by sdkPay rather than the cpOrderID argument, and the
                // SDK's own order id as sdkOrder.
                lSuccessResult.setCpOrder(cpOrder);
                lSuccessResult.setSdkOrder(sdkOrderID);
                mManager.onPayResult(lSuccessResult);
            }

            @Override
            public void onCancel(String cpOrderID) {
                LogUtil.e(TAG, "setPayNotifier onCancel", cpOrderID);
                // Cancel and failure are both reported with code 10; failure passes on the SDK
                // message.
                mManager.onPayResult(PayResult.createFaileResult(10, "支付取消"));
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                LogUtil.e(TAG, "setPayNotifier onFailed", cpOrderID, message, trace);
                mManager.onPayResult(PayResult.createFaileResult(10, message));
            }

        });
        // Account switches are reported through onLoginResult exactly like a fresh login, with the
        // same code 4 on cancel or failure and the same channelType JSON.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.d(TAG, "setSwitchAccountNotifier", userInfo.getUserName(), userInfo.getUID());
                LoginResult lSuccessResult = LoginResult.createSuccessResult();
                lSuccessResult.sdkUserId = userInfo.getUID();
                lSuccessResult.sdkToken = userInfo.getToken();
                int channelType = Extend.getInstance().getChannelType();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("channelType", channelType);
                    lSuccessResult.extensionJson = jsonObject.toString();
                } catch (Exception e) {
                    LogUtil.e(e, TAG, "setLoginNotifier");
                }
                mManager.onLoginResult(lSuccessResult);
            }

            @Override
            public void onCancel() {
                LogUtil.e(TAG, "setSwitchAccountNotifier onCancel");
                mManager.onLoginResult(LoginResult.createFaileResult(4, "cancel"));
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtil.e(TAG, "setSwitchAccountNotifier onFailed", message, trace);
                mManager.onLoginResult(LoginResult.createFaileResult(4, message));
            }

        });
    }

    public void sdkLogin() {
        LogUtil.d(TAG, "sdkLogin");
        // Login runs on the activity CHPlatform currently holds. The outcome arrives later through
        // the login notifier.
        User.getInstance().login(CHPlatform.getInstance().getActivity());
    }

    public void sdkLogout() {
        LogUtil.d(TAG, "sdkLogout");
        User.getInstance().logout(CHPlatform.getInstance().getActivity());
    }

    /**
     * Copies PayParams into QuickSDK role and order objects and starts payment. The result arrives
     * through the pay notifier registered in setCallback.
     */
    public void sdkPay(PayParams data) {
        LogUtil.d(TAG, "sdkPay", data);
        final GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(data.getServerId()); //设置serverId
        roleInfo.setServerName(data.getServerName()); //设置serverName
        roleInfo.setGameRoleName(data.getRoleName()); //设置角色名
        roleInfo.setGameRoleID(data.getRoleId());// 设置roleid
        roleInfo.setGameUserLevel(String.valueOf(data.getRoleLevel())); //设置角色等级
        roleInfo.setVipLevel(data.getVip()); //设置vip 等级
        roleInfo.setGameBalance(String.valueOf(data.getBalance())); //设置游戏币余额
        // For payments, creation time and party name are not taken from PayParams; both are fixed
        // to "0".
        roleInfo.setRoleCreateTime("0"); //设置角色创建时间
        roleInfo.setPartyName("0"); //设置帮派名
        OrderInfo orderInfo = new OrderInfo();
        // Saved before paying so that the success notifier can report this order id.
        cpOrder = data.getOrderID();// 设置cp订单号
        orderInfo.setCpOrderID(data.getOrderID());
        orderInfo.setGoodsName(data.getProductName());//设置商品名称
        orderInfo.setCount(data.getBuyNum());//设置购买数量
        // getPrice feeds both the amount here and the unit price set a few lines below.
        orderInfo.setAmount(data.getPrice());//设置充值金额
        orderInfo.setGoodsID(data.getProductId());//设置商品id
        orderInfo.setGoodsDesc(data.getProductDesc());//设置商品描述
        orderInfo.setPrice(data.getPrice());//设置商品价格
        orderInfo.setExtrasParams(data.getExtension()); //设置透传参数
        //Pay
        Payment.getInstance().pay(CHPlatform.getInstance().getActivity(), orderInfo, roleInfo);
    }

    public void sdkExit() {
        // When QuickSDK shows its own exit dialog, onExit arrives later from the exit notifier.
        // Otherwise the manager is told to exit at once.
        boolean isShowExitDialog = QuickSDK.getInstance().isShowExitDialog();
        LogUtil.d(TAG, "sdkExit", isShowExitDialog);
        if (isShowExitDialog) {
            Sdk.getInstance().exit(CHPlatform.getInstance().getActivity());//游戏最后调用退出接口.
        } else {
            mManager.onExit();
        }
    }

    public void sdkEnterGame(UserExtraData data) {
        LogUtil.d(TAG, "sdkEnterGame", data);
        //创建角色信息类的实体
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(data.getServerID());//设置serverId
        roleInfo.setServerName(data.getServerName());//设置serverName
        roleInfo.setGameRoleName(data.getRoleName());//设置角色名
        roleInfo.setGameRoleID(data.getRoleID());//设置角色id
        roleInfo.setGameBalance(data.getGameBalance());//设置游戏币余额
        roleInfo.setVipLevel(data.getVipLevel());//设置vip 等级
        roleInfo.setGameUserLevel(data.getRoleLevel());//设置角色等级
        roleInfo.setPartyName(data.getPartyName());//设置账号所在帮派名称
        // An empty or null creation time is sent as "1"; any other value is passed through
        // unchanged.
        if(TextUtils.isEmpty(data.getRoleCreateTime())) {//角色创建时间
            roleInfo.setRoleCreateTime("1"); //设置角色创建时间
        }else {
            roleInfo.setRoleCreateTime(data.getRoleCreateTime());//设置角色创建时间
        }
        roleInfo.setPartyId(data.getPartyId());//设置工会Id,可选字段
        roleInfo.setGameRoleGender(data.getGameRoleGender());//设置角色性别,可选字段
        roleInfo.setGameRolePower(data.getGameRolePower());//设置角色战力,可选字段
        roleInfo.setPartyRoleId(data.getPartyRoleId());//设置角色在帮派的Id,可选字段
        roleInfo.setPartyRoleName(data.getPartyRoleName());//设置角色在公会的名字,可选字段
        roleInfo.setProfessionId(data.getProfessionId());//设置职业Id,可选字段
        roleInfo.setProfession(data.getProfession());//设置角色职业名 可选字段
        roleInfo.setFriendlist(data.getFriendlist());//添加好友列表,可选字段
        // 类型3时不作为新建角色上报，其余类型均以true上报
        if (data.getDataType() == 3) {
            User.getInstance().setGameRoleInfo(CHPlatform.getInstance().getActivity(), roleInfo, false);
        } else {
            User.getInstance().setGameRoleInfo(CHPlatform.getInstance().getActivity(), roleInfo, true);
        }
    }

    /**
     * Entry point once the platform's permission step is done. The activity callback and the
     * notifiers are installed first. Then onCreate, init, onStart and onResume are replayed by
     * hand, in lifecycle order, on CHPlatform's current activity.
     */
    public void CHMWPermissionFinish() {
        LogUtil.d(TAG, "CHMWPermissionFinish");
        initSDK();
        setCallback();
        Sdk.getInstance().onCreate(CHPlatform.getInstance().getActivity());
        // Code and key come from SDKParams, and only the code is logged.
        String productCode = mSDKParams.getString("Quick_Product_Code");
        String productKey = mSDKParams.getString("Quick_Product_Key");
        LogUtil.d(TAG, "init:productCode", productCode);
        Sdk.getInstance().init(CHPlatform.getInstance().getActivity(), productCode, productKey);
        Sdk.getInstance().onStart(CHPlatform.getInstance().getActivity());
        Sdk.getInstance().onResume(CHPlatform.getInstance().getActivity());
    }

}
