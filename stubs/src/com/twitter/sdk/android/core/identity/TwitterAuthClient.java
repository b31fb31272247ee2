// Stand-in for Twitter Kit's sign-in: there is no Twitter here, so authorize signs the player in
// at once and answers the callback with the new session.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = new TwitterSession("player");
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
