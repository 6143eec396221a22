package common;

import com.unity3d.player.UnityPlayer;

/**
 * Sends "event|code|message" to Unity's PlatformMgr.OnRecvPlatformMsg, the receiver that
 * installtools' progress messages reach too.
 */
public class UnityCommunicator {

    public static void CallUnity(EventEnum event, int code) {
        CallUnity(event, code, "");
    }

    public static void CallUnity(EventEnum event, int code, String message) {
        UnityPlayer.UnitySendMessage("PlatformMgr", "OnRecvPlatformMsg", event.name() + "|" + code + "|" + message);
    }
}
