package oracle.security.am.common.diagnostic;

/**
 * A phase collector named by a metric path.
 */
public class PhaseEventBaseCollectorID implements PhaseEventCollectorID {
    private final String key;

    public PhaseEventBaseCollectorID(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
