/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a
 * request's priority.
 */
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
