/*
 * Holds one DiagnosticEngine, created when the class loads, that every caller shares.
 */
package oracle.security.am.common.diagnostic;

public class DiagnosticEngineFactory {
    private static final DiagnosticEngine DEFAULT = new DiagnosticEngine();

    public static DiagnosticEngine getDefaultInstance() {
        return DEFAULT;
    }
}
