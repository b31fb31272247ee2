// Stand-in for Crashlytics Answers: the event of a level's start.
package com.crashlytics.android.answers;

public final class LevelStartEvent {
    String levelName;

    public LevelStartEvent putLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}
