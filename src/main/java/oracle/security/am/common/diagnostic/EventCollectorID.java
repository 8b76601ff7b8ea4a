package oracle.security.am.common.diagnostic;

/**
 * Names a counted event; the engine keys it by toString().
 */
public interface EventCollectorID {
}
