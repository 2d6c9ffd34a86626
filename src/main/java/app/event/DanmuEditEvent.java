package app.event;

/**
 * Asks for the danmu input to open.
 */
public class DanmuEditEvent {
}
