package com.alderia.cn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name for JPush messages, under the app's package prefix.
         */
        public static final String JPUSH_MESSAGE="com.alderia.cn.permission.JPUSH_MESSAGE";
    }
}
