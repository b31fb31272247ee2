// Stand-in for Twitter Kit's tweet composer: it posts the tweet it is given at once and reports
// it to the app with the UPLOAD_SUCCESS broadcast, as the kit's upload service does.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    static final String EXTRA_TEXT = "EXTRA_TEXT";
    static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ComposerActivity", "tweeted: " + getIntent().getStringExtra(EXTRA_TEXT));
        sendBroadcast(new Intent(UPLOAD_SUCCESS).setPackage(getPackageName()));
        finish();
    }

    public static class Builder {
        private final Context context;
        private String text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder hashtags(String... hashtags) {
            for (String hashtag : hashtags) text += " " + hashtag;
            return this;
        }

        public Intent createIntent() {
            return new Intent(context, ComposerActivity.class).putExtra(EXTRA_TEXT, text);
        }
    }
}
