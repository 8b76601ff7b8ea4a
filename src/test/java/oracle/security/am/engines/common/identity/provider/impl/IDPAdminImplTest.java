/*
 * Checks IDPAdminImpl.testConnection against in-memory LDAP servers. A configured store passes
 * whether given by name or by parameter map, and each deliberately broken parameter fails with its
 * own TestConnErrCode. Every case starts from a copy of the configured store's parameters with a
 * few keys replaced, and the last test runs the check repeatedly against a server that allows only
 * two connections.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.exceptions.TestConnectionException;
import oracle.security.am.engines.common.identity.provider.exceptions.TestConnectionException.TestConnErrCode;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IDPAdminImplTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own
     * IDPAdminImpl.
     */
    private final IDPAdminImpl admin = new IDPAdminImpl();
    private static String ldapsUrl;

    /** The trust store properties are set before the first SSL socket factory is made. */
    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("IDS");
        // Starts a second server, on LDAPS, and keeps its URL for the trust-store test.
        ldapsUrl = TestDirectory.startLdaps();
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
        TestDirectory.ldapsServer.shutDown(true);
    }

    /** The configured store with some parameters replaced (a null value removes the key). */
    private static Map<String, Object> store(Object... pairs) {
        // A new top-level map, so replacements never change TestDirectory.store() for other tests;
        // nested maps such as RoleMappings are still the shared ones.
        Map<String, Object> props = new HashMap<>(TestDirectory.store());
        // pairs alternate key and value; an odd count would run past the end of the array.
        for (int i = 0; i < pairs.length; i += 2) {
            props.put((String) pairs[i], pairs[i + 1]);
        }
        return props;
    }

    private static Map<String, Object> admins(String kind, String names) {
        // Builds a RoleMappings value whose Role Security Admin entry lists names under "Users" or
        // "Groups" as one comma-separated string.
        return Map.of("Role Security Admin", Map.of(kind, names));
    }

    private TestConnectionException failure(Map<String, Object> props) {
        // Asserts that the check throws, and returns the exception so its code and message can be
        // read.
        return assertThrows(TestConnectionException.class, () -> admin.testConnection(props));
    }

    private static String causeId(TestConnectionException e) {
        // Reads the message id of the IdentityProviderException that caused the connection
        // failure.
        return ((IdentityProviderException) e.getCause()).getMessageID();
    }

    @Test
    void configuredStorePassesByNameAndByParameters() throws Exception {
        // Both a store name and a full parameter map are accepted as the argument.
        assertTrue(admin.testConnection(TestDirectory.STORE));
        assertTrue(admin.testConnection(store()));
        assertEquals(TestDirectory.STORE, admin.getDefaultProviderName());
        assertEquals(TestDirectory.STORE, admin.getSysProviderName());
    }

    @Test
    void eachFailingStepGivesItsCode() {
        // A wrong password and an unreachable port share one code.
        assertEquals(TestConnErrCode.ERR_URL_CREDENTIALS, failure(store("SECURITY_CREDENTIAL", "wrong")).getErrCode());
        assertEquals(TestConnErrCode.ERR_URL_CREDENTIALS, failure(store("LDAP_URL", "ldap://127.0.0.1:1")).getErrCode());
        // A base that does not exist in the directory fails the user-base step.
        assertEquals(TestConnErrCode.ERR_USER_SEARCH_BASE,
                failure(store("USER_SEARCH_BASE", "ou=nowhere," + TestDirectory.BASE)).getErrCode());
        assertEquals(TestConnErrCode.ERR_GROUP_SEARCH_BASE,
                failure(store("GROUP_SEARCH_BASE", "ou=tenants," + TestDirectory.BASE, "RoleMappings", null)).getErrCode());

        // Administrators exists and Nobody does not; the error carries ERR_OTHER and a cause whose
        // message ends with the missing names in brackets.
        TestConnectionException role = failure(store("RoleMappings", admins("Groups", "Administrators,Nobody")));
        assertEquals(TestConnErrCode.ERR_OTHER, role.getErrCode());
        assertEquals("OAMSSA-20058", causeId(role));
        assertTrue(role.getCause().getMessage().endsWith("[Nobody]"));
        // ALICE matches alice without regard to case, leaving only nobody unmatched; for users the
        // message id is on the TestConnectionException itself rather than on its cause.
        TestConnectionException user = failure(store("RoleMappings", admins("Users", "ALICE,nobody")));
        assertEquals("OAMSSA-20060", user.getMessageID());
        assertTrue(user.getMessage().endsWith("[nobody]"));

        // No role mappings at all gives ERR_ADMIN_USERS_ROLES.
        TestConnectionException system = failure(store("RoleMappings", null));
        assertEquals(TestConnErrCode.ERR_ADMIN_USERS_ROLES, system.getErrCode());
        assertEquals("OAMSSA-20063", causeId(system));
    }

    @Test
    void ldapsStoreIsTrustedThroughTheTrustStoreProperties() throws Exception {
        // The same store, reached over LDAPS at the second server's URL.
        assertTrue(admin.testConnection(store("LDAP_URL", ldapsUrl)));
    }

    @Test
    void embeddedStoreUsesTheEmbeddedDirectoryFacts() throws Exception {
        // Every connection parameter here is wrong (port 1, a bad credential, bases that do not
        // exist), yet the check passes, so for EMBEDDED_LDAP these values are not what it connects
        // with.
        assertTrue(admin.testConnection(store("LDAP_PROVIDER", "EMBEDDED_LDAP", "LDAP_URL", "ldap://127.0.0.1:1",
                "SECURITY_CREDENTIAL", "wrong", "USER_SEARCH_BASE", "ou=nowhere", "GROUP_SEARCH_BASE", "ou=nowhere")));
    }

    @Test
    void adminGroupsByTheirNameAttributeAndAdminNamesWithBlanksAreFound() throws Exception {
        // Gives the Administrators group a description value; the change stays on the shared
        // server for the rest of the class.
        TestDirectory.server.modify("cn=Administrators," + TestDirectory.GROUPS,
                new Modification(ModificationType.ADD, "description", "Security admins"));
        // With GROUP_NAME_ATTR set to description, the admin group is found by the value "Security
        // admins", blank included.
        assertTrue(admin.testConnection(store("GROUP_NAME_ATTR", "description",
                "RoleMappings", admins("Groups", "Security admins"))));
        // The blank after the comma in "alice, bob" is expected to be trimmed.
        assertTrue(admin.testConnection(store("RoleMappings", admins("Users", "alice, bob"))));
    }

    @Test
    void eachTestClosesItsConnection() throws Exception {
        // A separate server with no schema checking, its own bind credentials and a cap of two
        // connections.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(TestDirectory.BASE);
        cfg.setSchema(null);
        cfg.addAdditionalBindCredentials("cn=Directory Manager", "password");
        cfg.setMaxConnections(2);
        InMemoryDirectoryServer small = new InMemoryDirectoryServer(cfg);
        // Loads the entries from stubs/directory.ldif, a path resolved against the working
        // directory.
        small.importFromLDIF(true, new File("stubs/directory.ldif"));
        small.startListening();
        try {
            // With only two connections allowed, five checks in a row succeed only if each
            // testConnection releases its connection; otherwise the third would be refused.
            for (int i = 0; i < 5; i++) {
                assertTrue(admin.testConnection(store("LDAP_URL", "ldap://127.0.0.1:" + small.getListenPort())));
            }
        } finally {
            // Stopped in finally so that a failed assertion does not leave the listener running.
            small.shutDown(true);
        }
    }
}
