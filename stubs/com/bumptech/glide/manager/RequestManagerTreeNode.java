/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the request manager tree node (RequestManagerTreeNode).
 */
package com.bumptech.glide.manager;

public interface RequestManagerTreeNode {
}
