/*
 * Runs two ConfigUtil updates in order when notified of a configuration change: first the identity
 * store update, then the canonical ID delimiter update.
 */
package oracle.security.am.engines.common.identity.provider.service;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.admin.config.ConfigurationChangeListener;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.util.ConfigUtil;

/**
 * Brings the identity providers and the canonical ID delimiter up to date when the
 * configuration changes.
 */
public class IdentityProviderConfigurationChangeListener implements ConfigurationChangeListener {

    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static String CLASS = IdentityProviderConfigurationChangeListener.class.getName();

    public void configurationChanged() {
        final String LOG_METHOD = "configurationChanged";
        LOGGER.entering(CLASS, LOG_METHOD);
        try {
            // Both steps share one try, so a failure in the store update skips the delimiter
            // update. Any exception is logged as OAMSSA-20039 with its message and is not rethrown
            // to the notifier.
            ConfigUtil.handleIdStoreUpdate();
            ConfigUtil.handleCanonicalIDDelimiterUpdate();
        } catch (Exception e) {
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20039",
                        new Object[] { e.getMessage() });
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }
}
