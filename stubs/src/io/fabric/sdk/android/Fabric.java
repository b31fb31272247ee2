// Stand-in for Fabric, which no registry here serves: starting the kits only logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {}

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) Log.d("Fabric", "started " + kit.getClass().getSimpleName());
    }
}
