// Stand-in for Twitter Kit: the app's consumer key and secret.
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {}
}
