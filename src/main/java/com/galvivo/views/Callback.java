/*
 * Package-private single-method interface: a run callback taking no arguments and returning
 * nothing.
 */
package com.galvivo.views;

interface Callback {
    void run();
}
