package events;

/**
 * Posted when the user seeks.
 */
public class SeekEvent {
}
