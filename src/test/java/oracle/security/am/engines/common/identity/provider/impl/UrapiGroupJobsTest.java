/*
 * Checks the group and role operations of IdentityProviderImpl in URAPI mode, with the group cache
 * off. It covers creating groups and assigning users, direct and nested membership, paged group
 * lists, a user's groups including the groups that hold them, role searches, and validateRole
 * against the role mappings. start adds a Role Security Admin mapping that lists carol and dave
 * before it writes the configuration and fetches the provider. UrapiGroupCacheTest also uses
 * ADMINS, STAFF, ids and nestAdminsInStaff and expects admins to be nested in staff, so any test
 * here that removes the nesting puts it back in finally.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import static oracle.security.am.engines.common.identity.TestDirectory.GROUPS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.GroupCache;
import oracle.security.am.engines.common.identity.provider.GroupInfo;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

/** The group and role jobs of the provider in URAPI mode, with the group cache disabled. */
class UrapiGroupJobsTest {

    /**
     * DNs of the seeded groups: bob is in admins, and admins is a member of staff.
     */
    static final String ADMINS = "cn=admins," + GROUPS;
    static final String STAFF = "cn=staff," + GROUPS;

    private static IdentityProviderImpl idp;

    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("URAPI");
        // Sets Users to "carol, dave" in the role mapping that
        // validatesTheSecurityAdminRoleByUserOrGroup reads back.
        TestDirectory.map(TestDirectory.store(), "RoleMappings", "Role Security Admin").put("Users", "carol, dave");
        TestDirectory.writeConfig();
        idp = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    /** "name=dn" for each group. */
    static List<String> ids(List<GroupInfo> groups) throws Exception {
        List<String> ids = new ArrayList<>();
        for (GroupInfo group : groups) {
            // The DN is taken from the canonical id, so each string ties a group name to the entry
            // it came from.
            ids.add(group.getGroupId() + "=" + group.getCanonicalID().getDnOrFilter());
        }
        return ids;
    }

    /** Takes cn=admins out of cn=staff (false) or puts it back (true). */
    static void nestAdminsInStaff(boolean nested) throws Exception {
        // Adds or deletes the uniquemember value of cn=staff that points at cn=admins, directly on
        // the server and not through the provider.
        TestDirectory.server.modify(STAFF, new Modification(
            nested ? ModificationType.ADD : ModificationType.DELETE, "uniquemember", ADMINS));
    }

    @Test
    void createsAssignsAndRemovesAGroup() throws Exception {
        // After creation and assignment, carol's only group is testers; removal ends her
        // membership, getRoles for that name returns an empty list, and a second removal throws.
        idp.createGroup("testers");
        idp.assignUserToGroup("carol", "testers");
        assertTrue(idp.isUserAssignedToGroup("testers", "carol"));
        assertEquals(List.of("testers"), idp.getGroupsForUser("carol"));
        idp.removeGroup("testers");
        assertFalse(idp.isUserAssignedToGroup("testers", "carol"));
        assertEquals(List.of(), idp.getRoles("testers"));
        assertThrows(IdentityProviderException.class, () -> idp.removeGroup("testers"));
    }

    @Test
    void tellsDirectAndNestedMembershipAndFalseForUnknownNames() throws Exception {
        // alice and bob both count as members of staff, bob through admins; carol counts for
        // neither.
        assertTrue(idp.isUserAssignedToGroup("staff", "alice"));
        assertTrue(idp.isUserAssignedToGroup("staff", "bob"));
        assertFalse(idp.isUserAssignedToGroup("staff", "carol"));
        // a missing group or user is not an error in this mode
        assertFalse(idp.isUserAssignedToGroup("nogroup", "alice"));
        assertFalse(idp.isUserAssignedToGroup("staff", "nobody"));
    }

    @Test
    void listsGroupsByPageFromZero() throws Exception {
        // Group pages start at index 0 in this mode, and each page is checked as a slice of the
        // full list. Start 1 with size 5 gives elements 1 and 2, since only three groups exist;
        // start 3 is past the end and gives an empty list rather than an exception.
        List<String> all = idp.getGroups(0);
        assertEquals(Set.of("admins", "staff", "Administrators"), new HashSet<>(all));
        assertEquals(all.subList(0, 2), idp.getGroups(0, 2));
        assertEquals(all.subList(1, 3), idp.getGroups(1, 5));
        assertEquals(List.of(), idp.getGroups(3));
    }

    @Test
    void readsAUsersGroupsWithNestedOnesAsTheDirectoryHasThem() throws Exception {
        List<String> expected = List.of("admins=" + ADMINS, "staff=" + STAFF);
        // The direct group comes first, then the group that contains it.
        assertEquals(List.of("admins", "staff"), idp.getGroupsForUser("bob"));
        // The cache is off, so every result below comes from the directory.
        assertFalse(GroupCache.getInstance().isGroupCacheEnabled());
        assertEquals(expected, ids(idp.getGroupInfoListForUser("bob")));
        assertEquals(expected, ids(idp.getGroupInfoListForUser(idp.locateUser("bob").getPrincipal())));
        // An unknown user throws here, unlike isUserAssignedToGroup, which answers false.
        assertThrows(IdentityProviderException.class, () -> idp.getGroupsForUser("nobody"));
        assertThrows(IdentityProviderException.class, () -> idp.getGroupInfoListForUser("nobody"));

        nestAdminsInStaff(false);
        try {
            // With the nesting removed, staff drops out at once because nothing is cached.
            assertEquals(List.of("admins"), idp.getGroupsForUser("bob"));
            assertEquals(List.of("admins=" + ADMINS), ids(idp.getGroupInfoListForUser("bob")));
        } finally {
            nestAdminsInStaff(true);
        }
    }

    @Test
    void searchesRolesByName() throws Exception {
        // adm* also matches Administrators, so the pattern ignores case; null lists all three
        // groups, and getRoleList matches an exact name and gives an empty list for an unknown
        // one.
        assertEquals(Set.of("admins", "Administrators"), new HashSet<>(idp.getRoles("adm*")));
        assertEquals(3, idp.getRoles(null).size());
        assertEquals(List.of("staff=" + STAFF), ids(idp.getRoleList("staff")));
        assertEquals(List.of(), idp.getRoleList("nogroup"));
    }

    @Test
    void validatesTheSecurityAdminRoleByUserOrGroup() throws Exception {
        Map<String, Object> mappings = idp.getRoleMappings();
        // Only the mapping added in start is present.
        assertEquals(Set.of("Role Security Admin"), mappings.keySet());
        // alice passes although the Users entry set in start names only carol and dave; CAROL
        // passes despite the case difference, and bob fails.
        assertTrue(idp.validateRole("alice"));
        assertTrue(idp.validateRole("CAROL"));
        assertFalse(idp.validateRole("bob"));
    }
}
