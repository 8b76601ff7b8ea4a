/*
 * Exercises the group and role operations of IdentityProviderImpl in IDS mode against one
 * in-memory directory shared by every test. Setup edits the admin role's user and group lists
 * before the provider is obtained. The tests then read and change groups through the provider, and
 * the message ids of thrown IdentityProviderExceptions show which case each failure took.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.GroupInfo;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/** The group and role jobs of IdentityProviderImpl in IDS mode (staff holds alice and admins, admins holds bob). */
class IdsGroupJobsTest {
    /**
     * One provider for all tests, created after the configuration is written.
     */
    static IdentityProviderImpl p;

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void start() throws Exception {
        TestDirectory.start("IDS");
        // TestDirectory.map returns the nested RoleMappings map, so putting into it changes the
        // store configuration in place.
        Map<String, Object> admin = (Map<String, Object>) TestDirectory.map(TestDirectory.store(), "RoleMappings").get("Role Security Admin");
        // The spaces and upper case check that names are trimmed and compared without regard to
        // case.
        admin.put("Users", "dave , BOB");
        // The first group does not exist in the directory.
        admin.put("Groups", "nosuch, Administrators");
        // Writes the edited configuration before the provider is made, so the provider reads these
        // lists.
        TestDirectory.writeConfig();
        p = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    /**
     * Runs the job, requires it to throw, and returns the message id.
     */
    static String fails(Executable job) {
        return assertThrows(IdentityProviderException.class, job).getMessageID();
    }

    /**
     * Sorts a copy, so the input list stays as returned and the directory's order does not matter.
     */
    static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<String>(names);
        Collections.sort(copy);
        return copy;
    }

    @Test
    void createsAssignsAndRemovesAGroup() throws Exception {
        p.createGroup("projects");
        try {
            // Creating a group that already exists gives OAMSSA-20020.
            assertEquals("OAMSSA-20020", fails(() -> p.createGroup("projects")));
            assertFalse(p.isUserAssignedToGroup("projects", "carol"));
            p.assignUserToGroup("carol", "projects");
            assertTrue(p.isUserAssignedToGroup("projects", "carol"));
            // Assigning an existing member again gives OAMSSA-20021.
            assertEquals("OAMSSA-20021", fails(() -> p.assignUserToGroup("carol", "projects")));
            // The reverse call, giving a group to a user, has the same effect as
            // assignUserToGroup.
            p.assignGroupToUser("alice", "projects");
            assertTrue(p.getGroupsForUser("alice").contains("projects"));
            // An unknown group gives OAMSSA-20017, while an unknown user, on the next line, gives
            // OAMSSA-20027.
            assertEquals("OAMSSA-20017", fails(() -> p.assignUserToGroup("carol", "nosuch")));
            assertEquals("OAMSSA-20027", fails(() -> p.assignUserToGroup("nobody", "projects")));
            // An empty group name must fail, with any message id.
            fails(() -> p.assignUserToGroup("carol", ""));
        } finally {
            // Removed in finally so that a failed assertion does not leave the group in the shared
            // directory for other tests.
            p.removeGroup("projects");
        }
        assertFalse(p.isUserAssignedToGroup("projects", "carol"));
        // Removing a group that no longer exists gives OAMSSA-20024.
        assertEquals("OAMSSA-20024", fails(() -> p.removeGroup("projects")));
    }

    @Test
    void tellsMembershipDirectAndNested() throws Exception {
        assertTrue(p.isUserAssignedToGroup("Administrators", "alice"));
        assertTrue(p.isUserAssignedToGroup("admins", "bob"));
        // through admins, nested in staff; names compare without case
        assertTrue(p.isUserAssignedToGroup("STAFF", "bob"));
        assertFalse(p.isUserAssignedToGroup("admins", "alice"));
        // an unknown user or an empty name is no member, not an error
        assertFalse(p.isUserAssignedToGroup("staff", "nobody"));
        assertFalse(p.isUserAssignedToGroup("staff", ""));
    }

    @Test
    void listsGroups() throws Exception {
        // The three groups in the directory, in sorted order.
        assertEquals(Arrays.asList("Administrators", "admins", "staff"), sorted(p.getGroups(0)));
        // positions count from zero over all groups, and the batch size caps the list
        List<String> all = p.getGroups(0);
        // getGroups(start, size): start 0 with size 1 gives the first group; start 1 with size 5
        // gives only the two that remain.
        assertEquals(all.subList(0, 1), p.getGroups(0, 1));
        assertEquals(all.subList(1, 3), p.getGroups(1, 5));
        // A start past the last group gives an empty list rather than an error, while a negative
        // start fails with OAMSSA-20120.
        assertEquals(Collections.emptyList(), p.getGroups(50));
        assertEquals("OAMSSA-20120", fails(() -> p.getGroups(-1)));
    }

    @Test
    void findsAUsersGroupsIncludingNestedOnes() throws Exception {
        // bob is in admins directly and in staff because admins is nested in staff.
        assertEquals(Arrays.asList("admins", "staff"), sorted(p.getGroupsForUser("bob")));
        assertEquals(Arrays.asList("Administrators", "staff"), sorted(p.getGroupsForUser("alice")));
        // A user with no groups gets an empty list; only an unknown user fails.
        assertEquals(Collections.emptyList(), p.getGroupsForUser("carol"));
        assertEquals("OAMSSA-20027", fails(() -> p.getGroupsForUser("nobody")));

        List<String> dns = new ArrayList<String>();
        for (GroupInfo g : p.getGroupInfoListForUser("bob")) {
            // Each GroupInfo carries the group's DN and the store name in its canonical ID.
            dns.add(g.getCanonicalID().getDnOrFilter());
            assertEquals(TestDirectory.STORE, g.getCanonicalID().getIdStoreName());
        }
        assertEquals(Arrays.asList("cn=admins," + TestDirectory.GROUPS, "cn=staff," + TestDirectory.GROUPS), sorted(dns));
        // The same lookup by principal finds bob's two groups.
        List<GroupInfo> byPrincipal = p.getGroupInfoListForUser(p.locateUser("bob").getPrincipal());
        assertEquals(2, byPrincipal.size());
        // A principal whose DN names no entry gives OAMSSA-20119, not the 20027 of a lookup by
        // name.
        assertEquals("OAMSSA-20119", fails(() -> p.getGroupInfoListForUser(() -> "uid=nobody," + TestDirectory.PEOPLE)));
    }

    @Test
    void findsRoles() throws Exception {
        // getRoles returns the names matching the given pattern, and "*" in getRoleList matches
        // all three groups.
        assertEquals(Arrays.asList("staff"), p.getRoles("staff"));
        assertEquals(3, p.getRoleList("*").size());
        // getRoleList returns GroupInfo objects whose canonical ID holds the group's DN.
        assertEquals("cn=admins," + TestDirectory.GROUPS, p.getRoleList("admins").get(0).getCanonicalID().getDnOrFilter());
        assertEquals(Collections.emptyList(), p.getRoleList("nosuch"));
    }

    @Test
    void validatesTheAdminRoleByUsersAndGroups() throws Exception {
        // Users "dave , BOB": trimmed and without case
        assertTrue(p.validateRole("bob"));
        // Groups "nosuch, Administrators": a missing group does not stop the next
        assertTrue(p.validateRole("alice"));
        // carol is neither in the Users list nor in Administrators, and an unknown user is refused
        // without an exception.
        assertFalse(p.validateRole("carol"));
        assertFalse(p.validateRole("nobody"));
    }
}
