/*
 * Exposes the app's permission name as a string constant and has no other behavior.
 */
package com.sytadex.malay;

public final class Manifest {
    public Manifest() {}
    /** Constants for the Manifest. */
    public static final class permission {
        public permission() {}
        public static final java.lang.String C2D_MESSAGE="com.sytadex.malay.permission.C2D_MESSAGE";
    }
}
