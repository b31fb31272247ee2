// Stand-in for Twitter Kit: a signed-in user.
package com.twitter.sdk.android.core;

public final class TwitterSession {
    private final String userName;

    public TwitterSession(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
