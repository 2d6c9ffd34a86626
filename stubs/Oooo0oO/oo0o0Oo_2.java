/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the request manager tree node (RequestManagerTreeNode).
 */
package Oooo0oO;

public interface oo0o0Oo_2 {
}
