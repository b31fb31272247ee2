// Stand-in for Crashlytics Answers, which no registry here serves: events are logged.
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLevelStart(LevelStartEvent event) {
        Log.d("Answers", "level start: " + event.levelName);
    }
}
