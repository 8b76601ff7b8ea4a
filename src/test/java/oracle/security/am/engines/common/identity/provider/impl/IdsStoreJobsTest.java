/*
 * Exercises the store operations of IdentityProviderImpl in IDS mode: return attributes, schema
 * and tenant details, generic entity search and modification, and reInitialize after the stored
 * configuration changes. Tests that change the configuration edit TestDirectory.store() in place,
 * write it out and call reInitialize. They then restore each key in a finally block and
 * reinitialize again, so the shared provider and directory return to their first state for the
 * other tests.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.IdentityDirectoryFactory;
import oracle.igf.ids.config.EntitiesConfig;
import oracle.igf.ids.config.IdentityStoreConfig;
import oracle.igf.ids.config.OperationalConfig;
import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.EntityInfo;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSLDAPConfigurator;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSSchemaDetails;
import oracle.security.am.engines.common.identity.provider.util.ModifyAttr;

/** The store jobs of IdentityProviderImpl in IDS mode: return attributes, schema, tenants and entities, reInitialize. */
class IdsStoreJobsTest {
    /**
     * The subtree that holds the tenant entries.
     */
    static final String TENANTS = "ou=tenants," + TestDirectory.BASE;
    /**
     * The DN of the one tenant entry the tests read and change.
     */
    static final String TENANT = "orclMTTenantGuid=1001," + TENANTS;
    static IdentityProviderImpl p;

    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("IDS");
        p = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    static String fails(Executable job) {
        return assertThrows(IdentityProviderException.class, job).getMessageID();
    }

    @Test
    void givesReturnAttributesSchemaAndTenantDetails() throws Exception {
        // the default-fetch attributes of the User entity, in its order
        assertEquals(Arrays.asList("uid", "givenname", "sn", "telephonenumber", "uid", "mail", "cn", "userPassword",
                                   "description", "objectclass", "displayname"), Arrays.asList(p.getReturnAttributes()));
        // The schema details object is expected to be the IDS form.
        assertTrue(p.getSchemaDetails() instanceof IDSSchemaDetails);
        // IDS mode has no tenant details
        assertNull(p.getTenantDetails("tenant1"));
    }

    @Test
    void locatesAndModifiesATenantEntity() throws Exception {
        // A one-level search under TENANTS, with {0} in the filter filled from the values array,
        // asking only for orclmtfedsettings.
        List<EntityInfo> found = p.locateEntity("tenant", TENANTS, "(orclmttenantuname={0})", new String[] {"tenant1"},
                                                LDAPScope.ONELEVEL, Arrays.asList("orclmtfedsettings"));
        assertEquals(1, found.size());
        EntityInfo tenant = found.get(0);
        assertEquals(TENANT, tenant.getEntityId());
        // Attribute values come back as lists keyed by attribute name.
        assertEquals(Arrays.asList("none"), tenant.getAttributes().get("orclmtfedsettings"));
        // The attribute used in the filter is not returned, because it was not asked for.
        assertFalse(tenant.getAttributes().containsKey("orclmttenantuname"));
        // without a base, tenants are searched under the user search base
        assertEquals(Collections.emptyList(), p.locateEntity("tenant", null, "(orclmttenantuname=*)", null, null, null));

        // The modifications apply in list order: orclmtfedsettings becomes saml, description gets
        // a and b, then a is removed.
        p.modifyEntityAttributes("tenant", tenant, Arrays.asList(
            new ModifyAttr("orclmtfedsettings", Arrays.asList("saml"), ModifyAttr.ModifyType.REPLACE),
            new ModifyAttr("description", Arrays.asList("a", "b"), ModifyAttr.ModifyType.ADD),
            new ModifyAttr("description", Arrays.asList("a"), ModifyAttr.ModifyType.DELETE)));
        // An OBJECT-scope search on the tenant DN reads the entry back; with a null attribute list
        // the changed attributes are still returned.
        Map<String, List<String>> attrs = p.locateEntity("tenant", TENANT, "(objectclass=*)", null, LDAPScope.OBJECT,
                                                         null).get(0).getAttributes();
        assertEquals(Arrays.asList("saml"), attrs.get("orclmtfedsettings"));
        // ADD of a and b followed by DELETE of a leaves only b.
        assertEquals(Arrays.asList("b"), attrs.get("description"));

        // An unknown entity type gives OAMSSA-20138.
        assertEquals("OAMSSA-20138", fails(() -> p.locateEntity("nosuch", TENANTS, "(cn=*)", null, null, null)));
        // So does a filter with {0} but no values to fill it.
        assertEquals("OAMSSA-20138", fails(() -> p.locateEntity("tenant", TENANTS, "(cn={0})", null, null, null)));
        // A tenant DN that does not exist; modifying it gives OAMSSA-20140.
        EntityInfo missing = new EntityInfo("orclMTTenantGuid=9," + TENANTS, null);
        assertEquals("OAMSSA-20140", fails(() -> p.modifyEntityAttributes("tenant", missing, Arrays.asList(
            new ModifyAttr("description", Arrays.asList("x"), ModifyAttr.ModifyType.REPLACE)))));
    }

    @Test
    @SuppressWarnings("unchecked")
    void reInitializeTakesTheChangedConfiguration() throws Exception {
        // Before any change, the configured store has the admin role mapping.
        assertTrue(p.getRoleMappings().containsKey("Role Security Admin"));
        Map<String, Object> store = TestDirectory.store();
        // The removed value is kept so it can be put back in finally.
        Object mappings = store.remove("RoleMappings");
        // Log-in names are now looked up in mail.
        store.put("USER_NAME_ATTRIBUTE", "mail");
        // An extra attribute to return, expected to come last among the return attributes.
        store.put("SUPPLEMENTARY_RETURN_ATTRIBUTES", "title");
        store.put("FIRST_NAME_ATTRIBUTE", "cn");
        // Written to the configuration, but the running provider keeps its loaded settings until
        // reInitialize.
        TestDirectory.writeConfig();
        try {
            // nothing changes until reInitialize
            assertTrue(p.authenticateUser("alice", "Welcome1"));
            p.reInitialize();
            assertTrue(p.authenticateUser("alice@example.com", "Welcome1"));
            assertFalse(p.authenticateUser("alice", "Welcome1"));
            List<String> attrs = Arrays.asList(p.getReturnAttributes());
            assertEquals("title", attrs.get(attrs.size() - 1));
            // The first-name attribute takes index 1, where givenname stands by default.
            assertEquals("cn", attrs.get(1));
            // Without RoleMappings, both the mapping lookup and role validation fail with
            // OAMSSA-20041.
            assertEquals("OAMSSA-20041", fails(() -> p.getRoleMappings()));
            assertEquals("OAMSSA-20041", fails(() -> p.validateRole("alice")));

            // a store that refuses the administrator fails the test search rather than answer false
            store.put("SECURITY_CREDENTIAL", "wrong");
            TestDirectory.writeConfig();
            p.reInitialize();
            // getUserTest fails with OAMSSA-20106, while authentication on the next line just
            // returns false.
            assertEquals("OAMSSA-20106", fails(() -> p.getUserTest()));
            assertFalse(p.authenticateUser("alice@example.com", "Welcome1"));
        } finally {
            // Restores each changed key, then writes and reinitializes so the other tests see the
            // first configuration.
            store.put("SECURITY_CREDENTIAL", "password");
            store.put("RoleMappings", mappings);
            store.put("USER_NAME_ATTRIBUTE", "uid");
            store.remove("SUPPLEMENTARY_RETURN_ATTRIBUTES");
            store.remove("FIRST_NAME_ATTRIBUTE");
            TestDirectory.writeConfig();
            p.reInitialize();
        }
        // without the key the first-name attribute is the default again
        assertEquals("givenname", p.getReturnAttributes()[1]);
        assertTrue(p.authenticateUser("alice", "Welcome1"));
        assertTrue(p.validateRole("alice"));
    }

    @Test
    void opensAStoreWithoutUserAndGroupSearchBases() throws Exception {
        // Removes both search bases, keeping the old values for the finally block.
        Map<String, Object> store = TestDirectory.store();
        Object users = store.remove("USER_SEARCH_BASE");
        Object groups = store.remove("GROUP_SEARCH_BASE");
        TestDirectory.writeConfig();
        try {
            p.reInitialize();
            // both are found under SEARCH_BASE
            assertTrue(p.authenticateUser("alice", "Welcome1"));
            // The two group names are expected in this order without sorting, found by searches
            // under SEARCH_BASE.
            assertEquals(Arrays.asList("admins", "staff"), p.getGroupsForUser("bob"));
        } finally {
            store.put("USER_SEARCH_BASE", users);
            store.put("GROUP_SEARCH_BASE", groups);
            TestDirectory.writeConfig();
            p.reInitialize();
        }
    }

    @Test
    void securesAnLdapsStoreWithACurrentTlsVersion() throws Exception {
        // A one-element array, because the anonymous class can only use effectively final locals;
        // the factory stores here the configuration it is given.
        IdentityStoreConfig[] built = new IdentityStoreConfig[1];
        IdentityDirectoryFactory factory = new IdentityDirectoryFactory() {
            @Override
            public IdentityDirectory getIdentityDirectory(String name, EntitiesConfig entities, IdentityStoreConfig store,
                                                          OperationalConfig ops) {
                built[0] = store;
                // Only the configuration is inspected, so no directory is returned.
                return null;
            }
        };
        Map<String, Object> params = new HashMap<String, Object>(TestDirectory.store());
        params.put("LDAP_URL", "ldaps://127.0.0.1:1636");
        params.put("LDAP_SSL_PROTOCOL", "TLSv1.3");
        // A new configurator for each store, so each result reflects only its own params.
        new IDSLDAPConfigurator().getIDSInstance(params, factory);
        assertEquals(Arrays.asList("TLSv1.3"), Arrays.asList(built[0].getSSLProtocols()));
        // a store that names no protocol gets the default, not what the last store had
        params.remove("LDAP_SSL_PROTOCOL");
        new IDSLDAPConfigurator().getIDSInstance(params, factory);
        // Without LDAP_SSL_PROTOCOL the protocol is TLSv1.2.
        assertEquals(Arrays.asList("TLSv1.2"), Arrays.asList(built[0].getSSLProtocols()));
    }

    @Test
    void opensTheDirectoryOfANamedProfile() throws Exception {
        // A temporary configuration directory whose uids.properties holds the connection settings
        // of the test directory.
        File dir = Files.createTempDirectory("ids").toFile();
        Files.write(new File(dir, "uids.properties").toPath(), Arrays.asList(
            "ldap.url=" + TestDirectory.store().get("LDAP_URL"), "ldap.principal=cn=Directory Manager",
            "ldap.credential=password", "user.searchbase=" + TestDirectory.PEOPLE, "group.searchbase=" + TestDirectory.GROUPS));
        // Set JVM-wide and not cleared here; the profile named uids is expected to be read from
        // uids.properties in this directory.
        System.setProperty("ids.config.dir", dir.getPath());
        Map<String, Object> store = TestDirectory.store();
        store.put("PROFILE_TYPE", "IDS");
        store.put("PROFILE_NAME", "missing");
        TestDirectory.writeConfig();
        try {
            p.reInitialize();
            // A profile with no properties file makes authentication throw, with any message id.
            fails(() -> p.authenticateUser("alice", "Welcome1"));
            store.put("PROFILE_NAME", "uids");
            TestDirectory.writeConfig();
            p.reInitialize();
            assertTrue(p.authenticateUser("alice", "Welcome1"));
            assertEquals(Arrays.asList("admins", "staff"), p.getGroupsForUser("bob"));

            // the security service's store: the profile named by jps.idstore.profile
            store.remove("PROFILE_TYPE");
            store.put("LDAP_PROVIDER", "OPSS");
            TestDirectory.writeConfig();
            p.reInitialize();
            // With LDAP_PROVIDER set to OPSS, and before jps.idstore.profile is set,
            // authentication fails with OAMSSA-20093.
            assertEquals("OAMSSA-20093", fails(() -> p.authenticateUser("alice", "Welcome1")));
            // Set after reInitialize, yet the next call succeeds, so the property is read when
            // authentication needs the directory, not at reInitialize.
            System.setProperty("jps.idstore.profile", "uids");
            // bob's password in the test directory is Welcome2.
            assertTrue(p.authenticateUser("bob", "Welcome2"));
        } finally {
            // Drops the profile keys and puts back OUD as the provider, then reinitializes from
            // the restored configuration.
            store.remove("PROFILE_TYPE");
            store.remove("PROFILE_NAME");
            store.put("LDAP_PROVIDER", "OUD");
            TestDirectory.writeConfig();
            p.reInitialize();
        }
    }
}
