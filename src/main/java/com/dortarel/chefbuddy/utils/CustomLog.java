/*
 * Mirrors the e, d, i and v calls of android.util.Log by name; callers still pay for building
 * their message strings, because arguments are evaluated before each call.
 */
package com.dortarel.chefbuddy.utils;

// Logging is disabled: every method is a no-op.
public class CustomLog {
    public static void e(String className, String message){
    }

    public static void e(String className, String message, Exception e){
    }

    public static void d(String className, String message){
    }

    public static void d(String className, String message, Exception e){
    }

    public static void i(String className, String message){
    }

    public static void v(String className, String message){
    }
}
