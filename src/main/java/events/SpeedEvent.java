package events;

/**
 * Posted when the play speed changes.
 */
public class SpeedEvent {

    private final float speed;

    public SpeedEvent(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
