package com.galvivo.player.kernel.gsy;

import com.galvivo.player.kernel.ListenerWrapper;

/**
 * The GSY kernel's status and listeners.
 */
public class GSYListenerWrapper extends ListenerWrapper {
}
