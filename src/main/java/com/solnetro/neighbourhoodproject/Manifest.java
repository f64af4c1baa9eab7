/*
 * Declares the custom permission name for JPush messages, prefixed with the app's package.
 */
package com.solnetro.neighbourhoodproject;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.solnetro.neighbourhoodproject.permission.JPUSH_MESSAGE";
    }
}
