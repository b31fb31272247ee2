// Stand-in for Twitter Kit: the kit's log level.
package com.twitter.sdk.android.core;

public final class DefaultLogger {
    public DefaultLogger(int logLevel) {}
}
