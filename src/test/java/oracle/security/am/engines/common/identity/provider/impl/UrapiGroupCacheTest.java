/*
 * Runs the group lookups of IdentityProviderImpl in URAPI mode with GroupCacheEnabled set in the
 * store before the configuration is written and the provider fetched. Walking bob's groups fills
 * GroupCache. The first test then changes the directory behind the cache's back, which shows which
 * calls read from the cache and which still ask the directory. The group DNs, the ids formatter
 * and nestAdminsInStaff come from UrapiGroupJobsTest, and the nesting is restored in finally.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.ADMINS;
import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.STAFF;
import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.ids;
import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.nestAdminsInStaff;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.GroupCache;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;

/** A user's groups in URAPI mode with the group cache enabled (GroupCacheEnabled in the store). */
class UrapiGroupCacheTest {

    private static IdentityProviderImpl idp;

    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("URAPI");
        // Set before writeConfig and getProvider so the provider is built with the cache switched
        // on.
        TestDirectory.store().put("GroupCacheEnabled", true);
        TestDirectory.writeConfig();
        idp = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    @Test
    void nestedGroupsComeFromTheCacheOnceWalked() throws Exception {
        List<String> expected = List.of("admins=" + ADMINS, "staff=" + STAFF);
        // This first walk of bob's groups fills the cache, as the containsKey check for cn=admins
        // then confirms.
        assertEquals(List.of("admins", "staff"), idp.getGroupsForUser("bob"));
        assertTrue(GroupCache.getInstance().isGroupCacheEnabled());
        assertTrue(GroupCache.getInstance().containsKey(ADMINS));
        // The principal form gives the same pairs of group name and DN as the name form.
        assertEquals(expected, ids(idp.getGroupInfoListForUser(idp.locateUser("bob").getPrincipal())));

        // Only the directory changes here; the cached ancestors of cn=admins stay as they were.
        nestAdminsInStaff(false);
        try {
            // the groups above cn=admins are still the cached ones; isUserAssignedToGroup asks the directory
            assertEquals(List.of("admins", "staff"), idp.getGroupsForUser("bob"));
            assertEquals(expected, ids(idp.getGroupInfoListForUser("bob")));
            assertFalse(idp.isUserAssignedToGroup("staff", "bob"));
        } finally {
            // Restored in finally so the other test still finds admins nested in staff.
            nestAdminsInStaff(true);
        }
    }

    @Test
    void aGroupWalkedBelowACachedGroupIsCachedWithThatGroupsAncestors() throws Exception {
        // Walking bob first caches admins and its ancestors before the new groups are added.
        assertEquals(List.of("admins", "staff"), idp.getGroupsForUser("bob"));
        // carol is in cn=juniors, in cn=seniors (with dave), in cn=admins, whose ancestors are cached now
        String juniors = "cn=juniors," + TestDirectory.GROUPS;
        String seniors = "cn=seniors," + TestDirectory.GROUPS;
        String dave = "uid=dave," + TestDirectory.PEOPLE;
        // Added on the server directly, not through the provider, so the provider learns of these
        // entries only by walking them.
        TestDirectory.server.add("dn: " + dave, "objectClass: inetOrgPerson", "uid: dave", "cn: Dave", "sn: Dave");
        TestDirectory.server.add("dn: " + juniors, "objectClass: groupOfUniqueNames", "cn: juniors",
                "uniquemember: uid=carol," + TestDirectory.PEOPLE);
        TestDirectory.server.add("dn: " + seniors, "objectClass: groupOfUniqueNames", "cn: seniors",
                "uniquemember: " + juniors, "uniquemember: " + dave);
        TestDirectory.server.modify(ADMINS, new Modification(ModificationType.ADD, "uniquemember", seniors));
        // Set.copyOf drops the order and compares membership alone; carol's walk goes juniors,
        // seniors and then into the cached admins and staff.
        assertEquals(Set.of("juniors", "seniors", "admins", "staff"), Set.copyOf(idp.getGroupsForUser("carol")));
        // cn=seniors now comes from the cache
        assertEquals(Set.of("seniors", "admins", "staff"), Set.copyOf(idp.getGroupsForUser("dave")));
    }
}
