/*
 * Stand-in for the Unity engine's player lifecycle listener, which cannot be had here.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
