// Stand-in for Crashlytics, which no registry here serves: a kit that Fabric.with starts.
package com.crashlytics.android;

public final class Crashlytics {
}
