package oracle.security.am.engines.common.identity.provider.diagnostic;

import oracle.security.am.common.diagnostic.DiagnosticEngine;
import oracle.security.am.common.diagnostic.DiagnosticEngineFactory;

/**
 * Gives the identity provider its diagnostic engine: the process default one, never null.
 */
public class IdentityProviderDiagnosticEngine {
    public static DiagnosticEngine getDiagnosticEngine() {
        return DiagnosticEngineFactory.getDefaultInstance();
    }
}
