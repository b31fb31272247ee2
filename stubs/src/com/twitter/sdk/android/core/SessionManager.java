// Stand-in for Twitter Kit: keeps the signed-in session.
package com.twitter.sdk.android.core;

public final class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
