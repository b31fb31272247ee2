// Stand-in for Twitter Kit: the kit's settings.
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * The builder keeps only debug and drops the logger and auth config, which Twitter Kit uses.
 */
public final class TwitterConfig {
    final boolean debug;

    private TwitterConfig(boolean debug) {
        this.debug = debug;
    }

    public static final class Builder {
        private boolean debug;

        public Builder(Context context) {}

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(debug);
        }
    }
}
