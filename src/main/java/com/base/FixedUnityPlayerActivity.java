package com.base;

import com.unity3d.player.UnityPlayerActivity;

/** Between Unity's player activity and BaseActivity; nothing of its own yet. */
public class FixedUnityPlayerActivity extends UnityPlayerActivity {
}
