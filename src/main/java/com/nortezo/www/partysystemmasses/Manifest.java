/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.nortezo.www.partysystemmasses;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.nortezo.www.partysystemmasses.permission.JPUSH_MESSAGE";
    }
}
