/*
 * Exposes the app's push-message permission name as a compile-time string constant.
 */
package com.symera.yunyouseller;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.symera.yunyouseller.permission.JPUSH_MESSAGE";
    }
}
