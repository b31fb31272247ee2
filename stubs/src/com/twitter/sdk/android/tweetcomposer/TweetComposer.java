// Stand-in for Twitter Kit: the composer without a session goes to the same stand-in composer.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;

public final class TweetComposer {
    private TweetComposer() {}

    public static class Builder {
        private final Context context;
        private String text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            context.startActivity(new ComposerActivity.Builder(context).text(text).createIntent());
        }
    }
}
