/*
 * Holds the string constant for the C2D_MESSAGE permission name in a nested permission class.
 */
package com.ixdara.sanoj.a4gonlyrootsamsung;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.lteonly.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
