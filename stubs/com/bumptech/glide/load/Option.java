/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): an option key (Option).
 */
package com.bumptech.glide.load;

public final class Option<T> {

    private final String name;

    public Option(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
