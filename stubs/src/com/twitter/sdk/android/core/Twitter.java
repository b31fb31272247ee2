// Stand-in for Twitter Kit, which no registry here serves: the members the app calls.
package com.twitter.sdk.android.core;

import android.util.Log;

public final class Twitter {
    private Twitter() {}

    public static void initialize(TwitterConfig config) {
        Log.d("Twitter", "initialized, debug " + config.debug);
    }
}
