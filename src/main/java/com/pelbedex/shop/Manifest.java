/*
 * Exposes custom Android permission names as compile-time string constants, grouped in a nested
 * permission class.
 */
package com.pelbedex.shop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pelbedex.shop.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.calnelio.reference.permission.MAPS_RECEIVE";
    }
}
