package event;

/**
 * An app-wide event of a given type (6: the watch history changed).
 */
public class CommonEvent {

    private final int type;

    public CommonEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
