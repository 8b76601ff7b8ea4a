/*
 * Plain stand-in for the server platform's security service, which is not rebuilt here; written
 * from the project's callers.
 */
package oracle.security.jps.service.idstore;

import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.IdentityDirectoryFactory;
import oracle.security.jps.JpsException;

/** The identity store: the directory of the profile named by the system property jps.idstore.profile. */
public class IdentityStoreService {

    public IdentityDirectory getIdentityStore() throws JpsException {
        String profile = System.getProperty("jps.idstore.profile");
        if (profile == null || profile.trim().isEmpty()) {
            throw new JpsException("The system property jps.idstore.profile names no directory profile", null);
        }
        try {
            return new IdentityDirectoryFactory().getIdentityDirectory(profile, null);
        } catch (IDSException e) {
            throw new JpsException("Cannot open the directory profile " + profile, e);
        }
    }
}
