// Stand-in for com.facebook.soloader.SoLoader, which no registry serves with this member: only
// what this project calls.
package com.facebook.soloader;

public final class SoLoader {
    /**
     * Loads the native library of that name; what loading throws reaches the caller.
     */
    public static boolean m(String name) {
        System.loadLibrary(name);
        return true;
    }
}
