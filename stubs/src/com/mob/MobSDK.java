// Stand-in for MobSDK (com.mob.MobSDK), the ShareSDK base: init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
