/*
 * Holds two permission name strings as constants, grouped under a nested permission class.
 */
package com.norsalia.flb.client.main;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.norsalia.flb.client.main.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.norsalia.flb.client.main.permission.JPUSH_MESSAGE";
    }
}
