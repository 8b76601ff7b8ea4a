/*
 * Plain stand-in for the server platform's security service, which is not rebuilt here; written
 * from the project's callers.
 */
package oracle.security.jps;

import oracle.security.jps.service.idstore.IdentityStoreService;

/** The security services; only the identity store service is offered. */
public class JpsContext {

    JpsContext() {
    }

    public Object getServiceInstance(Class<?> serviceClass) throws JpsException {
        if (serviceClass == IdentityStoreService.class) {
            return new IdentityStoreService();
        }
        throw new JpsException("No such service: " + serviceClass.getName(), null);
    }
}
