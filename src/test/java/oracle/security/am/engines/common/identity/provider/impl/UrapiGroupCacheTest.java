package oracle.security.am.engines.common.identity.provider.impl;

import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.ADMINS;
import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.STAFF;
import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.ids;
import static oracle.security.am.engines.common.identity.provider.impl.UrapiGroupJobsTest.nestAdminsInStaff;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.GroupCache;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;

/** A user's groups in URAPI mode with the group cache enabled (GroupCacheEnabled in the store). */
class UrapiGroupCacheTest {

    private static IdentityProviderImpl idp;

    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("URAPI");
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
        assertEquals(List.of("admins", "staff"), idp.getGroupsForUser("bob"));
        assertTrue(GroupCache.getInstance().isGroupCacheEnabled());
        assertTrue(GroupCache.getInstance().containsKey(ADMINS));
        assertEquals(expected, ids(idp.getGroupInfoListForUser(idp.locateUser("bob").getPrincipal())));

        nestAdminsInStaff(false);
        try {
            // the groups above cn=admins are still the cached ones; isUserAssignedToGroup asks the directory
            assertEquals(List.of("admins", "staff"), idp.getGroupsForUser("bob"));
            assertEquals(expected, ids(idp.getGroupInfoListForUser("bob")));
            assertFalse(idp.isUserAssignedToGroup("staff", "bob"));
        } finally {
            nestAdminsInStaff(true);
        }
    }
}
