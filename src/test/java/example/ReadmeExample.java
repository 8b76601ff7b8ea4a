package example;

import java.util.logging.LogManager;

import oracle.security.am.engines.common.identity.provider.GroupInfo;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.IdentityProviderImpl;

/**
 * The README's example: authenticates the user and password given as arguments against the default
 * store of the file named by -Didentity.config.file, then prints the user's groups and attributes.
 */
public class ReadmeExample {
    public static void main(String[] args) throws Exception {
        LogManager.getLogManager().reset(); // the engine's java.util.logging output is not needed here
        IdentityProviderImpl provider = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
        try {
            UserInfo user = provider.authenticateUserByName(args[0], args[1]);
            System.out.println("Authenticated: " + user.getCanonicalID());
            for (GroupInfo group : provider.getGroupInfoListForUser(args[0])) {
                System.out.println("Group: " + group.getGroupId());
            }
            System.out.println("Attributes: " + provider.getUserAttributes(user, new String[] { "cn", "mail" }));
        } catch (IdentityProviderException e) {
            System.out.println("Failed (" + e.getErrorCode() + "): " + e.getMessage());
        }
    }
}
