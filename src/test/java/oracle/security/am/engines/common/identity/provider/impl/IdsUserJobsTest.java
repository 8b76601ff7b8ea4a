/*
 * Exercises the user operations of IdentityProviderImpl against the in-memory test directory
 * started in IDS mode. The operations covered are authentication, lookup by name, attribute,
 * filter, base and scope, attribute reads, paged and pattern listing, creation and removal,
 * attribute and password changes, and comparison. start brings up the directory before it fetches
 * the single provider from the factory, and stop shuts the shared server down once after every
 * test has run. Expected failures go through fails, which hands back the thrown
 * IdentityProviderException so its error code or message ID can be compared, and ids reduces
 * results to user ids in their returned order. The read-only checks rely on the seeded users
 * alice, bob and carol. The writing tests create their own entries and remove them in finally
 * blocks, so the directory still holds three users when listsUsers counts them.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.AuthnUser;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException.ERROR_CODES;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSUserInfo;

/** The user jobs of IdentityProviderImpl in IDS mode. Tests that change the directory use users of their own. */
class IdsUserJobsTest {
    /**
     * Full DNs of two seeded users under TestDirectory.PEOPLE, compared with getDN results and
     * also used as a search base and as a value of the dn pseudo-attribute.
     */
    static final String ALICE = "uid=alice," + TestDirectory.PEOPLE;
    static final String BOB = "uid=bob," + TestDirectory.PEOPLE;
    /**
     * Set once in start and shared by every test in the class.
     */
    static IdentityProviderImpl p;

    @BeforeAll
    static void start() throws Exception {
        // Runs before getProvider so the provider is built against the directory and configuration
        // set up for IDS mode.
        TestDirectory.start("IDS");
        p = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
    }

    @AfterAll
    static void stop() {
        // UnboundID's shutDown with true also closes connections that clients still hold open.
        TestDirectory.server.shutDown(true);
    }

    /**
     * Asserts that job throws IdentityProviderException, failing the test otherwise, and returns
     * the exception so the caller can check its code or message ID.
     */
    static IdentityProviderException fails(Executable job) {
        return assertThrows(IdentityProviderException.class, job);
    }

    /**
     * Keeps the iteration order of users, so comparing the result with a List also checks the
     * order the provider returned.
     */
    static List<String> ids(Collection<UserInfo> users) {
        List<String> ids = new ArrayList<String>();
        for (UserInfo u : users) {
            ids.add(u.getUserId());
        }
        return ids;
    }

    @Test
    void authenticatesByNameAndPassword() throws Exception {
        // The name form answers with a boolean: true only for the right password, and false rather
        // than an exception for a wrong password or an unknown user.
        assertTrue(p.authenticateUser("alice", "Welcome1"));
        assertFalse(p.authenticateUser("alice", "Welcome2"));
        assertFalse(p.authenticateUser("nobody", "Welcome1"));
        // an empty password would be an anonymous bind that LDAP servers accept
        assertFalse(p.authenticateUser("alice", ""));
        // a '*' in the name is no wildcard
        assertFalse(p.authenticateUser("al*", "Welcome1"));

        // authenticateUserByName returns the located user on success and throws on failure, with
        // different error codes for a wrong password and for an unknown name.
        UserInfo alice = p.authenticateUserByName("alice", "Welcome1");
        assertEquals(ALICE, alice.getDN());
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, fails(() -> p.authenticateUserByName("alice", "x")).getErrorCode());
        assertEquals(ERROR_CODES.INVALID_USER, fails(() -> p.authenticateUserByName("nobody", "x")).getErrorCode());

        // by UserInfo a wrong password is an exception, not false
        assertTrue(p.authenticateUser(alice, "Welcome1"));
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, fails(() -> p.authenticateUser(alice, "x")).getErrorCode());
    }

    @Test
    void locatesUsers() throws Exception {
        // A single-name lookup returns one UserInfo and throws when nothing matches; these checks
        // compare message IDs rather than error codes.
        assertEquals(BOB, p.locateUser("bob").getDN());
        assertEquals("OAMSSA-20027", fails(() -> p.locateUser("nobody")).getMessageID());
        // a '*' in a name is matched literally
        assertEquals("OAMSSA-20027", fails(() -> p.locateUser("b*")).getMessageID());

        // The attribute form returns a collection, and the pseudo-attribute dn matches on the
        // entry's DN; no match and an empty value throw with two different message IDs.
        assertEquals(Arrays.asList("carol"), ids(p.locateUser("mail", "carol@example.com")));
        assertEquals(Arrays.asList("bob"), ids(p.locateUser("dn", BOB)));
        assertEquals("OAMSSA-20101", fails(() -> p.locateUser("mail", "nobody@example.com")).getMessageID());
        assertEquals("OAMSSA-20065", fails(() -> p.locateUser("mail", "")).getMessageID());

        // {0} and {1} are filled from the array in order, and the users come back as alice then
        // bob, matching the asserted order.
        assertEquals(Arrays.asList("alice", "bob"), ids(p.locateUser("(|(uid={0})(uid={1}))", new String[] {"alice", "bob"})));
        // the arguments are escaped, so a '*' argument is no wildcard
        assertEquals("OAMSSA-20101", fails(() -> p.locateUser("(uid={0})", new String[] {"*"})).getMessageID());
        // With an explicit base the search stays under it: carol matches (sn=Clark) under PEOPLE
        // but not under GROUPS, where the lookup throws.
        assertEquals(Arrays.asList("carol"), ids(p.locateUser(TestDirectory.PEOPLE, "(sn={0})", new String[] {"Clark"})));
        assertEquals("OAMSSA-20101",
                     fails(() -> p.locateUser(TestDirectory.GROUPS, "(sn={0})", new String[] {"Clark"})).getMessageID());
        // OBJECT scope searches only the base entry, so ALICE as base with a match-all filter
        // yields just alice; ONELEVEL under BASE finds no users because they are not immediate
        // children of BASE, while SUBTREE reaches all three.
        assertEquals(Arrays.asList("alice"), ids(p.locateUser(ALICE, "(objectclass=*)", null, LDAPScope.OBJECT)));
        assertEquals("OAMSSA-20101",
                     fails(() -> p.locateUser(TestDirectory.BASE, "(uid=*)", null, LDAPScope.ONELEVEL)).getMessageID());
        assertEquals(3, p.locateUser(TestDirectory.BASE, "(uid=*)", null, LDAPScope.SUBTREE).size());
        // A placeholder with no matching argument, {1} with a single value, throws under its own
        // message ID.
        assertEquals("OAMSSA-20070", fails(() -> p.locateUser("(uid={1})", new String[] {"alice"})).getMessageID());

        // getUsersByAttribute accepts the pseudo names dn and user_name as well as real attributes
        // such as mail and givenName.
        assertEquals(Arrays.asList("bob"), ids(p.getUsersByAttribute("dn", BOB)));
        assertEquals(Arrays.asList("bob"), ids(p.getUsersByAttribute("mail", "bob@example.com")));
        assertEquals(Arrays.asList("bob"), ids(p.getUsersByAttribute("user_name", "bob")));
        assertEquals(Arrays.asList("alice"), ids(p.getUsersByAttribute("givenName", "Alice")));
    }

    @Test
    void readsUserAttributes() throws Exception {
        // An AuthnUser with only a name set is resolved through that name.
        AuthnUser byName = new AuthnUser();
        byName.setUserName("bob");
        Map<String, String> attrs = p.getUserAttributes(byName, Arrays.asList("mail", "dn", "USER_ROLE", "title"));
        assertEquals("bob@example.com", attrs.get("mail"));
        // the dn goes through the multi-value string form, which escapes its commas
        assertEquals(BOB.replace(",", "\\,"), attrs.get("dn"));
        // bob is in admins, which is nested in staff
        assertEquals(Arrays.asList("admins", "staff"), Arrays.asList(attrs.get("USER_ROLE").split(",")));
        // An attribute the entry lacks is left out of the map rather than mapped to null.
        assertFalse(attrs.containsKey("title"));

        AuthnUser byDn = new AuthnUser();
        // When a DN is set it is the one used: the name "ignored" belongs to no user, yet the read
        // succeeds through ALICE.
        byDn.setUserName("ignored");
        byDn.setUserDN(ALICE);
        attrs = p.getUserAttributes(byDn, Arrays.asList("cn", "objectclass", "orclguid", "USER_ROLE"));
        assertEquals("Alice Adams", attrs.get("cn"));
        // objectclass comes back as one joined multi-value string, so only containment is checked.
        assertTrue(attrs.get("objectclass").contains("inetOrgPerson"));
        // orclguid is present with an empty value, unlike title above, which was omitted;
        // USER_ROLE is omitted for this DN-based read.
        assertEquals("", attrs.get("orclguid"));
        assertFalse(attrs.containsKey("USER_ROLE"));
        // The DN string form throws for an entry that does not exist, with the same message ID
        // that locateUser gives for an unknown name.
        assertEquals("OAMSSA-20027", fails(() -> p.getUserAttributes("uid=nobody," + TestDirectory.PEOPLE,
                                                                      Arrays.asList("cn"))).getMessageID());

        // carol lacks title, so only sn and givenName come back, giving a size of 2.
        attrs = p.getUserAttributes(p.locateUser("carol"), new String[] {"sn", "givenName", "title"});
        assertEquals("Clark", attrs.get("sn"));
        assertEquals("Carol", attrs.get("givenName"));
        assertEquals(2, attrs.size());
        // In IDS mode locateUser returns an IDSUserInfo, and its given name is filled from the
        // entry.
        assertEquals("Carol", ((IDSUserInfo) p.locateUser("carol")).getGivenName());
    }

    @Test
    void listsUsers() throws Exception {
        // getUsers(int) lists ids from the start index, and 0 gives all three in the directory's
        // order.
        assertEquals(Arrays.asList("alice", "bob", "carol"), p.getUsers(0));
        assertEquals(Arrays.asList("alice", "bob"), p.getUsers(0, 2));
        // the start index picks a whole page: 3 with pages of 2 is the second page
        assertEquals(Arrays.asList("carol"), p.getUsers(3, 2));
        // A start past the last page throws instead of returning an empty list.
        fails(() -> p.getUsers(4, 2));
        // A negative start throws under its own message ID.
        assertEquals("OAMSSA-20015", fails(() -> p.getUsers(-1)).getMessageID());
        // The pattern form matches substrings: o occurs in bob and carol, * matches all three, and
        // no match throws.
        assertEquals(Arrays.asList("bob", "carol"), p.getUsers("o"));
        assertEquals(3, p.getUsers("*").size());
        fails(() -> p.getUsers("zz"));

        // getUserList pages the same way but returns UserInfo objects; start 2 with pages of 2
        // also lands on the second page, which holds only carol.
        assertEquals(Arrays.asList("alice", "bob", "carol"), ids(p.getUserList(0)));
        assertEquals(Arrays.asList("carol"), ids(p.getUserList(2, 2)));
        assertEquals(Arrays.asList("bob"), ids(p.getUserList("bob")));
        // by name the match is exact, unlike getUsers(String)
        fails(() -> p.getUserList("o"));
        assertEquals(3, p.getUserList("*").size());
        assertTrue(p.getUserTest());
    }

    @Test
    void createsAndRemovesAUser() throws Exception {
        // The new entry is placed under PEOPLE with uid as its RDN, and its password works
        // straight away.
        UserInfo dave = p.createUser("dave", "Welcome4");
        assertEquals("uid=dave," + TestDirectory.PEOPLE, dave.getDN());
        assertTrue(p.authenticateUser("dave", "Welcome4"));
        // Creating a name that already exists throws.
        assertEquals("OAMSSA-20025", fails(() -> p.createUser("dave", "x")).getMessageID());
        // After removal the password no longer authenticates, and a second removal throws like a
        // lookup of an unknown user.
        p.removeUser("dave");
        assertFalse(p.authenticateUser("dave", "Welcome4"));
        assertEquals("OAMSSA-20027", fails(() -> p.removeUser("dave")).getMessageID());
        // dave still holds the DN of the removed entry, so compareAttribute on it throws under its
        // own message ID.
        assertEquals("OAMSSA-20122", fails(() -> p.compareAttribute(dave, "sn", "dave".toCharArray())).getMessageID());
    }

    @Test
    void modifiesAttributes() throws Exception {
        UserInfo erin = p.createUser("erin", "Welcome5");
        try {
            // The name form and the UserInfo form both replace the single value.
            p.modifyUserAttribute("erin", "description", "one");
            assertEquals("one", attr("erin", "description"));
            p.modifyUserAttribute(erin, "description", "two");
            assertEquals("two", attr("erin", "description"));
            assertEquals("OAMSSA-20027", fails(() -> p.modifyUserAttribute("nobody", "description", "x")).getMessageID());

            // In modifyUserAttributes a null value removes the attribute, and null for title,
            // which erin never had, raises no error. A plain value replaces the attribute, and a
            // comma-separated value becomes several values, as the objectclass check shows.
            Map<String, String> changes = new HashMap<String, String>();
            changes.put("description", null);
            changes.put("title", null);
            changes.put("telephoneNumber", "123");
            changes.put("objectclass", "extensibleObject,simpleSecurityObject");
            p.modifyUserAttributes(erin, changes);
            Map<String, String> attrs = p.getUserAttributes(erin, new String[] {"description", "telephoneNumber", "objectclass"});
            assertFalse(attrs.containsKey("description"));
            assertEquals("123", attrs.get("telephoneNumber"));
            assertTrue(attrs.get("objectclass").contains("simpleSecurityObject"));
            changes.clear();
            changes.put("telephoneNumber", "456");
            // The DN string form applies the map to the entry with that DN.
            p.modifyUserAttributes(erin.getDN(), changes);
            assertEquals("456", attr("erin", "telephoneNumber"));

            // Four-argument form: values to remove, then values to add. With null removal, a@x and
            // b@x are added; removing a@x and adding c@x then leaves b@x,c@x, read back joined by
            // commas.
            p.modifyUserMultiAttribute("erin", "mail", null, Arrays.asList("a@x", "b@x"));
            assertEquals("a@x,b@x", attr("erin", "mail"));
            p.modifyUserMultiAttribute(erin, "mail", Arrays.asList("a@x"), Arrays.asList("c@x"));
            assertEquals("b@x,c@x", attr("erin", "mail"));
            // a single empty value stands for none
            p.modifyUserMultiAttribute("erin", "mail", Arrays.asList(""), Arrays.asList(""), Arrays.asList("z@x"));
            assertEquals("z@x", attr("erin", "mail"));
            p.modifyUserMultiAttribute(erin, "mail", Arrays.asList("z@x"), null, Arrays.asList(""));
            // attr gives null once mail has no values left, because getUserAttributes then omits
            // it.
            assertEquals(null, attr("erin", "mail"));
            // Removing a value the attribute does not hold (it has none now) throws under its own
            // message ID.
            assertEquals("OAMSSA-20085",
                         fails(() -> p.modifyUserMultiAttribute(erin, "mail", Arrays.asList("q@x"), null)).getMessageID());

            // Adding object classes the entry already has throws rather than being skipped.
            p.addAuxObjectclasses(erin, Arrays.asList("organizationalPerson", "posixAccount"));
            assertTrue(attr("erin", "objectclass").contains("posixAccount"));
            assertEquals("OAMSSA-20125", fails(() -> p.addAuxObjectclasses(erin, Arrays.asList("posixAccount"))).getMessageID());
        } finally {
            p.removeUser("erin");
        }
    }

    /**
     * Reads one attribute of the user with that name through locateUser; null means the attribute
     * was left out of the result map.
     */
    static String attr(String user, String name) throws Exception {
        return p.getUserAttributes(p.locateUser(user), new String[] {name}).get(name);
    }

    @Test
    void changesPasswords() throws Exception {
        UserInfo fred = p.createUser("fred", "Old1");
        try {
            // A change with the right old password returns true, after which only the new password
            // authenticates and the stale old one throws with the wrong-password code.
            assertTrue(p.changeUserPassword("fred", "Old1".toCharArray(), "New1".toCharArray()));
            assertTrue(p.authenticateUser("fred", "New1"));
            assertFalse(p.authenticateUser("fred", "Old1"));
            assertEquals(ERROR_CODES.INVALID_USER_PASSWORD,
                         fails(() -> p.changeUserPassword("fred", "Old1".toCharArray(), "x".toCharArray())).getErrorCode());
            // An empty array is not treated like null: it throws the code that asks for the old
            // password.
            assertEquals(ERROR_CODES.MUST_SUPPLY_OLD_PASSWORD,
                         fails(() -> p.changeUserPassword(fred, new char[0], "x".toCharArray())).getErrorCode());
            // without an old password it is a reset
            assertTrue(p.changeUserPassword(fred, null, "New2".toCharArray()));
            assertTrue(p.authenticateUser("fred", "New2"));
            // An unknown user throws with the same message ID that locateUser gives for a missing
            // name.
            assertEquals("OAMSSA-20027", fails(() -> p.changeUserPassword("nobody", "a".toCharArray(), "b".toCharArray())).getMessageID());
        } finally {
            p.removeUser("fred");
        }
    }

    @Test
    void comparesAttributesAndValidatesPasswords() throws Exception {
        // Both checks answer a mismatch with false rather than an exception.
        UserInfo alice = p.locateUser("alice");
        assertTrue(p.compareAttribute(alice, "mail", "alice@example.com".toCharArray()));
        assertFalse(p.compareAttribute(alice, "mail", "bob@example.com".toCharArray()));
        assertTrue(p.validatePassword(alice, "Welcome1".toCharArray()));
        assertFalse(p.validatePassword(alice, "Welcome2".toCharArray()));
    }
}
