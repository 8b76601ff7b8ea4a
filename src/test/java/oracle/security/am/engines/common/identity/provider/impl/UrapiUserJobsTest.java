/*
 * Exercises the user operations of IdentityProviderImpl in URAPI mode. It covers authentication,
 * lookups, attribute reads and writes, paged and pattern listing, password changes, comparisons,
 * tenant settings and how store failures come out. Setup adds supplementary return attributes to
 * the primary store and copies that store into two extra non-primary stores: BadStore with a wrong
 * credential, and GoneStore pointing at a second in-memory server that one test shuts down. Users
 * made through newUser are recorded in created and removed after each test, so only the three
 * seeded users remain for the counting checks. Several results differ from the IDS-mode tests:
 * paging starts from 1, no match gives an empty result rather than an exception, and
 * validatePassword returns false.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import static oracle.security.am.engines.common.identity.TestDirectory.BASE;
import static oracle.security.am.engines.common.identity.TestDirectory.PEOPLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.AuthnUser;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException.ERROR_CODES;
import oracle.security.idm.OperationFailureException;

/** The user jobs of the provider in URAPI mode (the oracle.security.idm store). */
class UrapiUserJobsTest {

    private static IdentityProviderImpl idp;
    /** A second directory, stopped by a test, behind the store "GoneStore". */
    private static InMemoryDirectoryServer gone;
    /**
     * An instance field, and JUnit by default creates a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<String> created = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("URAPI");
        // Set before writeConfig; readsUserAttributesWithDnAndRoles expects these two names at the
        // end of the return attributes.
        TestDirectory.store().put("SUPPLEMENTARY_RETURN_ATTRIBUTES", "telephoneNumber,title");
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(BASE);
        // A null schema makes the UnboundID server accept entries without schema checks.
        cfg.setSchema(null);
        cfg.addAdditionalBindCredentials("cn=Directory Manager", "password");
        gone = new InMemoryDirectoryServer(cfg);
        // The true argument clears the server before importing, so the LDIF alone supplies the
        // alice entry that GoneStore authenticates before the shutdown.
        gone.importFromLDIF(true, new File("stubs/directory.ldif"));
        gone.startListening();
        // Each extra store starts as a copy of the primary store's settings, then gets its own
        // Name and is marked as neither primary nor system.
        for (String name : new String[] { "BadStore", "GoneStore" }) {
            Map<String, Object> store = TestDirectory.store(name);
            store.putAll(TestDirectory.store());
            store.putAll(Map.of("Name", name, "IsPrimary", false, "IsSystem", false));
        }
        TestDirectory.store("BadStore").put("SECURITY_CREDENTIAL", "wrong");
        // Uses the port the second server listens on, which is known only after startListening.
        TestDirectory.store("GoneStore").put("LDAP_URL", "ldap://127.0.0.1:" + gone.getListenPort());
        TestDirectory.writeConfig();
        idp = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
    }

    @AfterAll
    static void stop() {
        gone.shutDown(true);
        TestDirectory.server.shutDown(true);
    }

    @AfterEach
    void removeCreated() throws Exception {
        // Runs after every test, including failed ones, so users made through newUser do not
        // change the user counts of later tests.
        for (String name : created) {
            idp.removeUser(name);
        }
    }

    private UserInfo newUser(String name) throws Exception {
        // Every such user gets the password Secret1, which changesAPasswordWithTheOldOne starts
        // from.
        UserInfo user = idp.createUser(name, "Secret1");
        created.add(name);
        return user;
    }

    private static List<String> dns(Collection<UserInfo> users) {
        List<String> dns = new ArrayList<>();
        for (UserInfo user : users) {
            dns.add(user.getDN());
        }
        return dns;
    }

    private static Set<String> values(String joined) {
        // Splits a comma-joined multi-value string into a set so that value order does not matter.
        return new HashSet<>(Arrays.asList(joined.split(",")));
    }

    @Test
    void authenticatesByNameAndUserInfoAndMapsAWrongPassword() throws Exception {
        assertTrue(idp.authenticateUser("alice", "Welcome1"));
        assertFalse(idp.authenticateUser("alice", "Welcome2"));
        assertFalse(idp.authenticateUser("nobody", "Welcome1"));

        UserInfo alice = idp.authenticateUserByName("alice", "Welcome1");
        assertEquals("uid=alice," + PEOPLE, alice.getDN());
        assertEquals("alice", alice.getUserId());
        IdentityProviderException e =
            assertThrows(IdentityProviderException.class, () -> idp.authenticateUserByName("alice", "x"));
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, e.getErrorCode());
        e = assertThrows(IdentityProviderException.class, () -> idp.authenticateUserByName("nobody", "x"));
        // Unlike IDS mode, an unknown name also gives INVALID_USER_PASSWORD, so the two failures
        // share one code here.
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, e.getErrorCode());

        // Unlike the name form, a UserInfo with a wrong password throws rather than returning false.
        assertTrue(idp.authenticateUser(alice, "Welcome1"));
        e = assertThrows(IdentityProviderException.class, () -> idp.authenticateUser(alice, "x"));
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, e.getErrorCode());
    }

    @Test
    void locatesUsersByIdAttributeFilterBaseAndScope() throws Exception {
        UserInfo bob = idp.locateUser("bob");
        assertEquals("uid=bob," + PEOPLE, bob.getDN());
        // The canonical id names the store the user was found in, here the primary
        // TestDirectory.STORE.
        assertEquals(TestDirectory.STORE, bob.getCanonicalID().getIdStoreName());
        assertThrows(IdentityProviderException.class, () -> idp.locateUser("nobody"));

        // The attribute and filter forms return collections and give an empty list, not an
        // exception, when nothing matches.
        assertEquals(List.of("uid=bob," + PEOPLE), dns(idp.locateUser("mail", "bob@example.com")));
        assertEquals(List.of("uid=carol," + PEOPLE),
                     dns(idp.locateUser("(&(objectclass=inetOrgPerson)(sn={0}))", new String[] { "Clark" })));
        assertEquals(List.of(), dns(idp.locateUser("(sn={0})", new String[] { "Nobody" })));
        // Found under another base than the configured one, the DN is corrected to that base.
        assertEquals(List.of("uid=alice," + BASE), dns(idp.locateUser(BASE, "(uid={0})", new String[] { "alice" })));
        // ONELEVEL under PEOPLE finds all three users, while under BASE it finds none because they
        // sit one level further down.
        assertEquals(3, idp.locateUser(PEOPLE, "(objectclass=inetOrgPerson)", null, LDAPScope.ONELEVEL).size());
        assertEquals(List.of(), dns(idp.locateUser(BASE, "(uid=alice)", null, LDAPScope.ONELEVEL)));

        // USER_NAME in upper case is accepted, and no match gives an empty list.
        assertEquals(List.of("uid=carol," + PEOPLE), dns(idp.getUsersByAttribute("dn", "uid=carol," + PEOPLE)));
        assertEquals(List.of("uid=alice," + PEOPLE), dns(idp.getUsersByAttribute("mail", "alice@example.com")));
        assertEquals(List.of("uid=bob," + PEOPLE), dns(idp.getUsersByAttribute("USER_NAME", "bob")));
        assertEquals(List.of(), dns(idp.getUsersByAttribute("mail", "nobody@example.com")));
    }

    @Test
    void readsUserAttributesWithDnAndRoles() throws Exception {
        AuthnUser authnUser = new AuthnUser();
        authnUser.setUserName("bob");
        Map<String, String> attrs = idp.getUserAttributes(authnUser, List.of("mail", "dn", "USER_ROLE"));
        assertEquals("bob@example.com", attrs.get("mail"));
        // a multi-valued string: the commas of the DN are escaped
        assertEquals("uid=bob\\,ou=people\\,dc=example\\,dc=com", attrs.get("dn"));
        // direct group first, then the group holding it, each followed by "|"
        assertEquals("admins|staff|", attrs.get("USER_ROLE"));

        // The DN string form returns only the attributes asked for, with dn escaped in the same
        // way.
        attrs = idp.getUserAttributes("uid=carol," + PEOPLE, List.of("sn", "dn"));
        assertEquals(Map.of("sn", "Clark", "dn", "uid=carol\\,ou=people\\,dc=example\\,dc=com"), attrs);
        attrs = idp.getUserAttributes(idp.locateUser("alice"), new String[] { "givenName", "cn" });
        assertEquals(Map.of("givenName", "Alice", "cn", "Alice Adams"), attrs);

        authnUser.setUserName("nobody");
        // An unknown user gives an empty map rather than an exception.
        assertEquals(Map.of(), idp.getUserAttributes(authnUser, List.of("mail")));

        // The list starts with uid and ends with the two supplementary attributes set in start, in
        // their configured order.
        String[] returnAttrs = idp.getReturnAttributes();
        assertEquals("uid", returnAttrs[0]);
        assertEquals(List.of("telephoneNumber", "title"),
                     Arrays.asList(returnAttrs).subList(returnAttrs.length - 2, returnAttrs.length));
    }

    @Test
    void listsUsersByPageFromOneAndByPattern() throws Exception {
        // The start here is a 1-based position, not a page: 0 throws, (1, 2) gives all.subList(0,
        // 2), (3, 2) gives all.subList(2, 3) because only three users exist, and (4, 2) gives an
        // empty list.
        List<String> all = idp.getUsers(1);
        assertEquals(Set.of("alice", "bob", "carol"), new HashSet<>(all));
        assertThrows(IdentityProviderException.class, () -> idp.getUsers(0, 2));
        assertEquals(all.subList(0, 2), idp.getUsers(1, 2));
        assertEquals(all.subList(2, 3), idp.getUsers(3, 2));
        assertEquals(List.of(), idp.getUsers(4, 2));

        // Start 2 with size 1 gives the second user, the same one getUsers lists at index 1, with
        // its DN under PEOPLE.
        List<UserInfo> page = idp.getUserList(2, 1);
        assertEquals(all.get(1), page.get(0).getUserId());
        assertEquals("uid=" + all.get(1) + "," + PEOPLE, page.get(0).getDN());
        assertEquals(3, idp.getUserList(1).size());

        // * works as a wildcard, an empty pattern matches all three users, and no match gives an
        // empty list.
        assertEquals(List.of("alice"), idp.getUsers("al*"));
        assertEquals(3, idp.getUsers("").size());
        assertEquals(List.of(), idp.getUsers("nobody"));
        assertEquals(List.of("uid=carol," + PEOPLE), dns(idp.getUserList("c*")));
        assertTrue(idp.getUserTest());
    }

    @Test
    void createsAndRemovesAUser() throws Exception {
        // Created without newUser, so the test removes dave itself, after which locateUser throws.
        UserInfo dave = idp.createUser("dave", "Welcome4");
        assertEquals("uid=dave," + PEOPLE, dave.getDN());
        assertTrue(idp.authenticateUser("dave", "Welcome4"));
        idp.removeUser("dave");
        assertThrows(IdentityProviderException.class, () -> idp.locateUser("dave"));
    }

    @Test
    void modifiesOneAndSeveralAttributes() throws Exception {
        UserInfo erin = newUser("erin");
        // Writes through the name, UserInfo and DN string forms all land on the same entry and
        // read back together.
        idp.modifyUserAttribute("erin", "title", "Boss");
        idp.modifyUserAttributes(erin, Map.of("sn", "Evans", "givenName", "Erin"));
        idp.modifyUserAttributes(erin.getDN(), Map.of("mail", "erin@example.com"));
        assertEquals(Map.of("title", "Boss", "sn", "Evans", "givenName", "Erin", "mail", "erin@example.com"),
                     idp.getUserAttributes(erin, new String[] { "title", "sn", "givenName", "mail" }));
    }

    @Test
    void modifiesAMultiValuedAttributeWithFourArgumentsOnly() throws Exception {
        UserInfo fred = newUser("fred");
        // Removal comes before addition: adding a and b, then removing a and adding c and "",
        // leaves b and c, so the empty string adds no value.
        idp.modifyUserMultiAttribute("fred", "description", List.of(), List.of("a", "b"));
        idp.modifyUserMultiAttribute(fred, "description", List.of("a"), List.of("c", ""));
        // The five-argument forms do nothing in this mode.
        idp.modifyUserMultiAttribute("fred", "description", List.of("b"), List.of("d"), List.of("e"));
        idp.modifyUserMultiAttribute(fred, "description", List.of("b"), List.of("d"), List.of("e"));
        assertEquals(Set.of("b", "c"),
                     values(idp.getUserAttributes(fred, new String[] { "description" }).get("description")));
    }

    @Test
    void addsOnlyMissingAuxiliaryObjectClasses() throws Exception {
        UserInfo gina = newUser("gina");
        // INETORGPERSON differs only in case from a class the entry already has, so only pwdPolicy
        // is added and no exception is thrown.
        idp.addAuxObjectclasses(gina, List.of("INETORGPERSON", "pwdPolicy"));
        
        // the entry was created with "objectclass"
        assertEquals(Set.of("top", "person", "organizationalPerson", "inetOrgPerson", "pwdPolicy"),
                     values(idp.getUserAttributes(gina, new String[] { "objectClass" }).get("objectclass")));
    }

    @Test
    void changesAPasswordWithTheOldOne() throws Exception {
        UserInfo hank = newUser("hank");
        // A change with the right old password returns true; only the new password authenticates
        // afterwards, and a stale old password makes the UserInfo form throw.
        assertTrue(idp.changeUserPassword("hank", "Secret1".toCharArray(), "Secret2".toCharArray()));
        assertTrue(idp.authenticateUser("hank", "Secret2"));
        assertFalse(idp.authenticateUser("hank", "Secret1"));
        assertThrows(IdentityProviderException.class,
                     () -> idp.changeUserPassword(hank, "Secret1".toCharArray(), "Secret3".toCharArray()));
        assertTrue(idp.changeUserPassword(hank, "Secret2".toCharArray(), "Secret3".toCharArray()));
        assertTrue(idp.authenticateUser("hank", "Secret3"));
    }

    @Test
    void comparesAnAttributeButNeverValidatesAPassword() throws Exception {
        UserInfo alice = idp.locateUser("alice");
        assertTrue(idp.compareAttribute(alice, "mail", "alice@example.com".toCharArray()));
        assertFalse(idp.compareAttribute(alice, "mail", "bob@example.com".toCharArray()));
        // validatePassword returns false even for alice's right password, while compareAttribute
        // still answers by value.
        assertFalse(idp.validatePassword(alice, "Welcome1".toCharArray()));
    }

    @Test
    void readsTenantFederationSettingsAndRefusesSchemaDetails() throws Exception {
        // Tenant 1001 gives a set holding none, an empty id gives null, and an unknown id throws
        // under its own message ID; getSchemaDetails throws.
        assertEquals(Set.of("none"), idp.getTenantDetails("1001"));
        assertNull(idp.getTenantDetails(""));
        IdentityProviderException e =
            assertThrows(IdentityProviderException.class, () -> idp.getTenantDetails("9999"));
        assertEquals("OAMSSA-20135", e.getMessageID());
        assertThrows(IdentityProviderException.class, () -> idp.getSchemaDetails());
    }

    @Test
    void storeFailuresAreThrownExceptByIsUserAssignedToGroup() throws Exception {
        // BadStore has a wrong credential, so even a lookup fails, with its own message ID.
        IdentityProviderImpl bad = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider("BadStore");
        IdentityProviderException e = assertThrows(IdentityProviderException.class, () -> bad.locateUser("alice"));
        assertEquals("OAMSSA-20005", e.getMessageID());

        IdentityProviderImpl goneIdp = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider("GoneStore");
        // The first authentication succeeds while the second server is up, so the later failure is
        // due to the shutdown.
        assertTrue(goneIdp.authenticateUser("alice", "Welcome1"));
        // The server stays down for the rest of the run, and stop calls shutDown on it again.
        gone.shutDown(true);
        // an unreachable directory is an error, not a wrong password; group checks still say false
        e = assertThrows(IdentityProviderException.class, () -> goneIdp.authenticateUser("alice", "Welcome1"));
        // The cause is compared by exact class, so a subclass of OperationFailureException would
        // not pass.
        assertEquals(OperationFailureException.class, e.getCause().getClass());
        assertFalse(goneIdp.isUserAssignedToGroup("staff", "alice"));
    }
}
