package com.galvivo.player;

/**
 * Posted when the player asks its page for an event.
 */
public class EventRequest {
}
