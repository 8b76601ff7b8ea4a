/*
 * Plain stand-in for the server platform's security service, which is not rebuilt here; written
 * from the project's callers.
 */
package oracle.security.jps;

/** A failure of the security service. */
public class JpsException extends Exception {

    public JpsException(String message, Throwable cause) {
        super(message, cause);
    }
}
