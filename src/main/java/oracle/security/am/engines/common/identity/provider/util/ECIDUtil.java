package oracle.security.am.engines.common.identity.provider.util;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Keeps an execution context id (ECID) per thread, to correlate the log records of one request.
 */
public class ECIDUtil {
    private static final Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static final ThreadLocal<String> ECID = new ThreadLocal<String>();

    /**
     * Gives the current thread a new ECID if it has none yet.
     */
    public static void checkAndGenerateNewECID() {
        if (ECID.get() == null) {
            ECID.set(UUID.randomUUID().toString());
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.finest("Generated ECID " + ECID.get());
            }
        }
    }
}
