/*
 * Immutable value holding a package name, label, system flag and last update time; only the name
 * has a getter.
 */
package com.follow.fxy.models;

public final class Package {
    public final String packageName;
    public final String label;
    public final boolean system;
    public final long lastUpdateTime;

    public Package(String packageName, String label, boolean system, long lastUpdateTime) {
        this.packageName = packageName;
        this.label = label;
        this.system = system;
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getPackageName() {
        return packageName;
    }
}
