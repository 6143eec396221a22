/*
 * Drives the channel SDK bridge through UnityPlayerActivity's public methods. It checks what
 * reaches Unity as PLATFORM_CHANNEL_SDK messages, what reaches the quicksdk User singleton, debug
 * log lines, started intents and lifecycle callbacks. Each test starts from the app AppTestBase
 * launched. Most first call sent() to drop the startup init message.
 */
package com.ixdevel.mwsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ixdevel.dgqzywm.AppTestBase;
import com.ixdevel.mwsdk.internal.ActivityCallbackAdapter;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CHPlatformTest extends AppTestBase {
    /**
     * Every channel message starts with this; the code and text follow, as in SDK + "5|cancel".
     */
    private static final String SDK = "PlatformMgr.OnRecvPlatformMsg:PLATFORM_CHANNEL_SDK|";
    /**
     * A role object's body without braces, so tests can wrap it in braces or swap its id with
     * replace.
     */
    private static final String ROLE = "\"userID\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\","
            + "\"serverID\":\"s1\",\"serverName\":\"One\",\"moneyNum\":5,\"power\":\"9\",\"extra\":\"\","
            + "\"gameBalance\":\"10\",\"vipLevel\":\"1\",\"partyName\":\"p\",\"roleCreateTime\":\"\","
            + "\"partyId\":\"2\",\"gameRoleGender\":\"f\",\"gameRolePower\":\"9\",\"partyRoleId\":\"0\","
            + "\"partyRoleName\":\"m\",\"professionId\":\"4\",\"profession\":\"mage\",\"friendlist\":\"\"";

    @Test
    public void initReportsCodeZeroAndItsOutcome() {
        // Startup has already produced exactly one message, code 0 with empty text, and the SDK
        // reports itself initialised.
        assertEquals(Collections.singletonList(SDK + "0|"), sent());
        assertTrue(activity.IsSDKInit());
        // Calling init again with an empty id and key still answers code 0 but leaves the SDK
        // uninitialised, so the next Login answers code 5.
        Sdk.getInstance().init(activity, "", "");
        assertEquals(Collections.singletonList(SDK + "0|"), sent());
        assertFalse(activity.IsSDKInit());
        activity.Login();
        assertEquals(Collections.singletonList(SDK + "5|sdk not initialized"), sent());
    }

    @Test
    public void loginSendsTheSignedInUser() {
        // Drops the startup message so that index 0 below is the login answer.
        sent();
        activity.Login();
        String message = sent().get(0);
        // Success is code 2 with six '#'-separated fields: two non-empty values, then null, 0, 0
        // and a JSON object with channelType 0. \Q…\E quotes the prefix because it contains '|'.
        assertTrue(message, message.matches("\\Q" + SDK + "2|\\E[^#]+#[^#]+#null#0#0#\\{\"channelType\":0\\}"));
        // A failed login result pushed through the event manager reaches Unity as code 5 carrying
        // only the failure text.
        CHPlatform.getInstance().getSdkEventManager().onLoginResult(LoginResult.createFaileResult(4, "cancel"));
        assertEquals(Collections.singletonList(SDK + "5|cancel"), sent());
    }

    @Test
    public void switchLoginIsUnsupportedAndSilent() {
        sent();
        activity.SwitchLogin();
        // SwitchLogin sends no message at all.
        assertTrue(sent().isEmpty());
    }

    @Test
    public void logoutSendsCodeSeven() {
        sent();
        activity.Logout();
        assertEquals(Collections.singletonList(SDK + "7|"), sent());
    }

    @Test
    public void roleInfoReachesTheChannelAndBadJsonIsSkipped() {
        // EnterGame stores the role on the User singleton and marks it as a created role.
        activity.EnterGame("{" + ROLE + "}");
        assertEquals("r1", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertTrue(User.getInstance().isCreateRole());
        // UpdateRole replaces the stored role and clears the created-role flag.
        activity.UpdateRole("{" + ROLE.replace("r1", "r2") + "}");
        assertEquals("r2", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertFalse(User.getInstance().isCreateRole());
        // A role with only userID is not applied, so the id stays r2.
        activity.CreaterRole("{\"userID\":\"r3\"}");
        assertEquals("r2", User.getInstance().getGameRoleInfo().getGameRoleID());
    }

    @Test
    public void payIsAnsweredUnpaidAndBadJsonSendsNothing() {
        sent();
        activity.Pay("{\"productID\":\"gem\",\"productDesc\":\"60 gems\",\"buyCount\":1,\"balance\":0,"
                + "\"productRadio\":10,\"serverID\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\","
                + "\"roleName\":\"Ann\",\"userLevel\":3,\"vipLevel\":\"1\",\"orderID\":\"o-7\","
                + "\"extension\":\"x\",\"price\":6,\"productName\":\"Gems\",\"callbackUrl\":\"\"}");
        // A complete order is answered with code 12 and the reason text.
        assertEquals(Collections.singletonList(SDK + "12|not paid: no billing service"), sent());
        // An order holding only productID produces no message.
        activity.Pay("{\"productID\":\"gem\"}");
        assertTrue(sent().isEmpty());
    }

    @Test
    public void exitGoesThroughTheChannelAndEndsTheGame() {
        // ExitGame both tries to end the process and finishes the activity; the back key also ends
        // the process.
        assertTrue(endsProcess(activity::ExitGame));
        assertTrue(activity.isFinishing());
        assertTrue(endsProcess(activity::onBackPressed));
        assertTrue(CHPlatform.getInstance().isSupportMethod(CHMethod.Exit));
    }

    @Test
    public void eventsAreReportedWithTheirRole() throws Exception {
        // Empties the log, so only lines from the two calls below are counted.
        ShadowLog.clear();
        activity.Event("{\"eventID\":\"e1\",\"eventName\":\"stage\"}");
        // EventJson takes a wrapper: mainJson is the event as a string, type becomes the role's
        // dataType, and extJson is the role as a string.
        activity.EventJson(new JSONObject().put("mainJson", "{\"eventID\":\"e2\"}").put("type", 2)
                .put("extJson", "{" + ROLE + "}").toString());
        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CHPlatform")) {
            // Only DEBUG lines under tag CHPlatform that start with "event " count; substring(6)
            // strips that six-character prefix before parsing.
            if (item.type == Log.DEBUG && item.msg.startsWith("event ")) {
                reported.add(new JSONObject(item.msg.substring(6)).toString());
            }
        }
        assertEquals(2, reported.size());
        assertEquals("e1", new JSONObject(reported.get(0)).getString("eventID"));
        // A plain Event carries no role, while the EventJson one carries roleID r1 taken from
        // userID and dataType 2 taken from type.
        assertFalse(new JSONObject(reported.get(0)).has("role"));
        JSONObject role = new JSONObject(reported.get(1)).getJSONObject("role");
        assertEquals("r1", role.getString("roleID"));
        assertEquals(2, role.getInt("dataType"));
    }

    @Test
    public void channelAndSourceInfoComeFromTheConfiguration() {
        // All nine values are expected to match the app's configuration exactly.
        assertEquals(1001, activity.GetAppID());
        assertEquals("app-key", activity.GetAppKey());
        assertEquals("0.1.24", activity.GetVersion());
        assertEquals("1.0.0", activity.GetSdkVersion());
        assertEquals(1, activity.GetChannelID());
        assertEquals("quicksdk", activity.GetChannelName());
        assertEquals("apply-1", activity.GetChannelApplyID());
        assertEquals(0, activity.GetUserId());
        assertEquals(1, activity.GetSourceId());
    }

    @Test
    public void customerServiceOpensThePageAndAnswers() throws Exception {
        // The argument "3" ends up as params=3 in the query of the viewed page.
        activity.OpenCustomerService("3");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/service?params=3", page.getDataString());
        List<String> answers = new ArrayList<>();
        // Answers arrive through the callback as JSON with a code: 0 for open_chmw_browser, and -1
        // for an unknown function name or for text that is not JSON.
        CHPlatform.getInstance().specialEvent("{\"function_name\":\"open_chmw_browser\",\"params\":4}", answers::add);
        CHPlatform.getInstance().specialEvent("{\"function_name\":\"share\"}", answers::add);
        CHPlatform.getInstance().specialEvent("not json", answers::add);
        assertEquals(0, new JSONObject(answers.get(0)).getInt("code"));
        assertEquals(-1, new JSONObject(answers.get(1)).getInt("code"));
        assertEquals(-1, new JSONObject(answers.get(2)).getInt("code"));
    }

    @Test
    public void lifecycleReachesTheChannelCallback() {
        // Startup already installed a callback; the adapter below replaces it so the calls can be
        // recorded.
        assertNotNull(CHPlatform.getInstance().getSdkEventManager().getActivityCallback());
        List<String> calls = new ArrayList<>();
        CHPlatform.getInstance().getSdkEventManager().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause(android.app.Activity a) {
                calls.add("pause");
            }

            @Override
            public void onResume(android.app.Activity a) {
                calls.add("resume");
            }

            @Override
            public void onNewIntent(Intent intent) {
                calls.add("newIntent");
            }

            @Override
            public void onActivityResult(android.app.Activity a, int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permissions " + requestCode);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                calls.add("configuration");
            }
        });
        // Records pause, resume and newIntent, in that order, at indexes 0 to 2.
        controller.pause().resume().newIntent(new Intent());
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 5);
        // Delivering a result for request code 5 reaches onActivityResult as "result 5".
        shadowOf(activity).receiveResult(request, 0, null);
        activity.onRequestPermissionsResult(200, new String[0], new int[0]);
        controller.configurationChange(new Configuration());
        // Six calls, one per step above, with the order checked at indexes 0, 3, 4 and 5.
        assertEquals(6, calls.size());
        assertEquals("pause", calls.get(0));
        assertEquals("result 5", calls.get(3));
        assertEquals("permissions 200", calls.get(4));
        assertEquals("configuration", calls.get(5));
    }
}
