package com.galvivo.player.kernel.tx;

import com.galvivo.player.kernel.ListenerWrapper;

/**
 * The TX kernel's status and listeners.
 */
public class TXListenerWrapper extends ListenerWrapper {
}
