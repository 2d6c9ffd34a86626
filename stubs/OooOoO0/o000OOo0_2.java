/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a cache key part (Key), such as a signature.
 */
package OooOoO0;

public interface o000OOo0_2 {
}
