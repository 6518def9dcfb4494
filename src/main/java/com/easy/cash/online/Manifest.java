/*
 * Declares the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.easy.cash.online;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.easy.cash.online.permission.C2D_MESSAGE";
    }
}
