package oracle.security.am.common.utilities.log;

import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;

/** Hands out the logger of a component, bound to its message bundle so that message ids resolve. */
public class OAMLogger {
    private static final String BUNDLE = "oracle.security.am.engines.common.identity.resource.LoggingResourceBundle";

    public static Logger getLogger(Component component) {
        return Logger.getLogger("oracle.oam." + component.name().toLowerCase(), BUNDLE);
    }
}
