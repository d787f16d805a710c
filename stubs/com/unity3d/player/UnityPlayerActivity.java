package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Unity engine's player activity. The engine itself is not part of this
 * project: this plain Activity only makes itself UnityPlayer.currentActivity, as the engine does.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's activity also creates and shows a player view; this one shows none.
        UnityPlayer.currentActivity = this;
    }
}
