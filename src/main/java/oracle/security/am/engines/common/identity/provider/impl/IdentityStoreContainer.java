package oracle.security.am.engines.common.identity.provider.impl;

import oracle.security.idm.IdentityStore;
import oracle.security.idm.IdentityStoreFactory;

/**
 * What LDAPConfigurator builds for one store: the store, the factory it came from, and the
 * supplementary user attributes to return with every user.
 */
public class IdentityStoreContainer {

    private IdentityStore idStore;
    private IdentityStoreFactory factory;
    private String[] userMandatoryAttrs;

    public IdentityStoreContainer(IdentityStore idStore, IdentityStoreFactory factory,
                                  String[] userMandatoryAttrs) {
        this.idStore = idStore;
        this.factory = factory;
        this.userMandatoryAttrs = userMandatoryAttrs;
    }

    public IdentityStore getIdStore() {
        return idStore;
    }

    public IdentityStoreFactory getFactory() {
        return factory;
    }

    public String[] getUserMandatoryAttrs() {
        return userMandatoryAttrs;
    }
}
