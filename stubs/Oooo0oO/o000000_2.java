/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the lifecycle a request manager follows (Lifecycle).
 */
package Oooo0oO;

public interface o000000_2 {
}
