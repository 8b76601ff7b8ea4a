/*
 * Plain stand-in for the server platform's security service, which is not rebuilt here; written
 * from the project's callers.
 */
package oracle.security.jps;

/** Hands out the security service context. */
public class JpsContextFactory {

    private JpsContextFactory() {
    }

    public static JpsContextFactory getContextFactory() throws JpsException {
        return new JpsContextFactory();
    }

    public JpsContext getContext() throws JpsException {
        return new JpsContext();
    }
}
