/*
 * Starts the in-memory directory in IDS mode with the admin configuration listener installed. It
 * then drives configuration changes by editing TestDirectory.config in place and rewriting the
 * file. The tests check that a changed store keeps the same pooled provider but uses its new
 * credentials. They also check that the default and system names follow the IsPrimary and IsSystem
 * flags, that stores join and leave the pool, and that CanonicalID takes its delimiter from the
 * configuration. All tests share one static configuration.
 */
package oracle.security.am.engines.common.identity.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.IDPAdminImpl;
import oracle.security.am.engines.common.identity.provider.impl.IdentityProviderPool;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants.IDTYPE;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The configuration file rewritten while the engine runs, with the listener set up. */
class ConfigChangeTest {

    private static final IDPAdminImpl ADMIN = new IDPAdminImpl();

    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("IDS");
        // Called after start(), so identity.config.file is already set when the listener is
        // installed.
        ADMIN.setupConfigListener();
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    /** Writes the file and makes the next read of the configuration see it, as any engine call would. */
    private static void rewrite() throws Exception {
        TestDirectory.writeConfig();
        // The result is discarded; only the read matters. writeConfig has moved the file's time
        // forward by at least two seconds.
        ConfigurationStoreFactory.getSingletonInstance().getConfiguration("/Resource/LDAP");
    }

    private static int groups(UserIdentityProvider provider) throws IdentityProviderException {
        return provider.getGroupInfoListForUser("alice").size();
    }

    @Test
    void changedStoreIsReinitializedInPlace() throws Exception {
        UserIdentityProvider provider = UserIdentityProviderFactory.getProvider(TestDirectory.STORE);
        // Two is alice's group count with the working credentials.
        assertEquals(2, groups(provider));

        TestDirectory.store().put("SECURITY_CREDENTIAL", "wrong");
        rewrite();
        // The factory hands back the same object: the store is reinitialized in place, so
        // references already held use the new credentials.
        assertSame(provider, UserIdentityProviderFactory.getProvider(TestDirectory.STORE));
        assertThrows(IdentityProviderException.class, () -> groups(provider));

        TestDirectory.store().put("SECURITY_CREDENTIAL", "password");
        rewrite();
        assertEquals(2, groups(provider));
    }

    @Test
    void newSystemAndDefaultNamesAreTakenAndRemovedStoresLeaveThePool() throws Exception {
        Map<String, Object> store2 = TestDirectory.store("Store2");
        // Store2 copies every parameter of the original store, so it points at the same directory,
        // and gets its own Name.
        store2.putAll(TestDirectory.store());
        store2.put("Name", "Store2");
        // With both flags cleared on the original, Store2 is expected to take over the default and
        // system roles.
        TestDirectory.store().put("IsPrimary", false);
        TestDirectory.store().put("IsSystem", false);
        rewrite();
        assertEquals("Store2", ADMIN.getDefaultProviderName());
        assertEquals("Store2", ADMIN.getSysProviderName());
        assertTrue(IdentityProviderPool.getInstance().getProviderSet().contains("Store2"));

        // Removing Store2 and setting the flags back restores the starting configuration.
        TestDirectory.map(TestDirectory.config, "Resource", "LDAP").remove("Store2");
        TestDirectory.store().put("IsPrimary", true);
        TestDirectory.store().put("IsSystem", true);
        rewrite();
        assertFalse(IdentityProviderPool.getInstance().getProviderSet().contains("Store2"));
        assertEquals(TestDirectory.STORE, ADMIN.getDefaultProviderName());
        assertEquals(TestDirectory.STORE, ADMIN.getSysProviderName());
    }

    @Test
    void changedDelimiterIsUsedByCanonicalIds() throws Exception {
        assertEquals("S1:USER:cn=a:a", new CanonicalID("S1", IDTYPE.USER, "cn=a", "a").value());
        TestDirectory.map(TestDirectory.config, "DeployedComponent", "Server", "NGAMServer", "Profile", "UIDPService")
                .put("CanonicalIDDelimiter", "#");
        rewrite();
        assertEquals("#", CanonicalID.getDelimiter());
        assertEquals("S1#USER#cn=a#a", new CanonicalID("S1", IDTYPE.USER, "cn=a", "a").value());
        // With "#" as delimiter, a ':' inside the id is ordinary text.
        assertEquals("a:b", CanonicalID.parse("S1#GROUP#cn=x#a:b").getId());
    }
}
