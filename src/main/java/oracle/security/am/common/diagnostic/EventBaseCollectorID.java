package oracle.security.am.common.diagnostic;

/**
 * An event collector named by a metric path.
 */
public class EventBaseCollectorID implements EventCollectorID {
    private final String key;

    public EventBaseCollectorID(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
