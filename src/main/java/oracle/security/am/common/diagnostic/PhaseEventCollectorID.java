package oracle.security.am.common.diagnostic;

/**
 * Names a timed phase; the engine keys it by toString().
 */
public interface PhaseEventCollectorID {
}
