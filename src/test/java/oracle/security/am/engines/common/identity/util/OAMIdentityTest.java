/*
 * Exercises OAMIdentity against an in-memory test directory in which alice belongs to the staff
 * and Administrators groups. Identities are built either from a login result with return
 * attributes or from a subject alone plus a store reference. The tests check that groups load once
 * and stay cached in the subject until the loaded flag is cleared, that a concurrent first call
 * still sees them, and how lookup failure, anonymity, equality and Java serialization behave.
 * Tests that change entries restore them in a finally block, since the server is shared by the
 * whole class.
 */
package oracle.security.am.engines.common.identity.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.security.auth.Subject;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import oracle.security.am.common.utilities.principal.OAMGroupPrincipal;
import oracle.security.am.common.utilities.principal.OAMUserDNPrincipal;
import oracle.security.am.common.utilities.principal.OAMUserPrincipal;
import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.impl.IdentityProviderImpl;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants.IDTYPE;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OAMIdentityTest {

    private static final String ALICE = "uid=alice," + TestDirectory.PEOPLE;
    private static final Set<OAMGroupPrincipal> GROUPS =
            Set.of(new OAMGroupPrincipal("staff"), new OAMGroupPrincipal("Administrators"));

    @BeforeAll
    static void start() throws Exception {
        TestDirectory.start("IDS");
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    /** Alice's session identity after login, as the server builds it, with mail as a return attribute. */
    private static OAMIdentity alice() throws Exception {
        // The cast gives access to authenticateUserByName, which logs alice in with her password
        // and returns her UserInfo.
        IdentityProviderImpl provider = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
        UserInfo info = provider.authenticateUserByName("alice", "Welcome1");
        return new OAMIdentity(TestDirectory.STORE, subject(), info, new String[] { "MAIL" });
    }

    private static Subject subject() {
        Subject subject = new Subject();
        subject.getPrincipals().add(new OAMUserPrincipal("alice"));
        // Both the short name and the DN go into the subject; identities built without a UserInfo
        // work from these principals.
        subject.getPrincipals().add(new OAMUserDNPrincipal(ALICE));
        return subject;
    }

    private static void modify(String dn, ModificationType type, String attr, String value) throws Exception {
        TestDirectory.server.modify(dn, new Modification(type, attr, value));
    }

    @Test
    void groupsAreLoadedOnceIntoTheSubject() throws Exception {
        OAMIdentity identity = alice();
        assertEquals(new CanonicalID(TestDirectory.STORE, IDTYPE.USER, ALICE, "alice"), identity.getCanonicalUser());
        assertEquals(GROUPS, identity.getGroups());
        assertTrue(identity.getPrincipals().containsAll(GROUPS));
        assertTrue(identity.isUpdateSession());
        assertEquals(2, identity.getCanonicalGroups().size());

        String admins = "cn=Administrators," + TestDirectory.GROUPS;
        modify(admins, ModificationType.DELETE, "uniquemember", ALICE);
        try {
            // Removing alice from Administrators changes nothing yet: the groups loaded earlier
            // are still served by the identity.
            assertEquals(GROUPS, identity.getGroups());
            // Clearing the flag forces a reload, which replaces the group principals in the
            // subject and the canonical groups too.
            identity.setGroupsLoaded(false);
            assertEquals(Set.of(new OAMGroupPrincipal("staff")), identity.getGroups());
            assertEquals(Set.of(new OAMGroupPrincipal("staff")), identity.getJaasSubject().getPrincipals(OAMGroupPrincipal.class));
            assertEquals(1, identity.getCanonicalGroups().size());
        } finally {
            // Puts the membership back so later tests, which run in no fixed order, still see two
            // groups.
            modify(admins, ModificationType.ADD, "uniquemember", ALICE);
        }
    }

    /** The second of two concurrent first calls gets the groups the first one loaded. */
    @Test
    void concurrentFirstCallsBothGetTheGroups() throws Exception {
        CountDownLatch inside = new CountDownLatch(1);
        CountDownLatch loaded = new CountDownLatch(1);
        Subject subject = new Subject();
        // getName blocks only on the thread named second: it signals that the thread is inside
        // getGroups, then waits until the test thread has loaded the groups.
        subject.getPrincipals().add(new OAMUserPrincipal("alice") {
            @Override
            public String getName() {
                if (Thread.currentThread().getName().equals("second")) {
                    inside.countDown();
                    try {
                        loaded.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return super.getName();
            }
        });
        OAMIdentity identity = new OAMIdentity(subject);
        identity.setIdStoreReference(TestDirectory.STORE);
        CompletableFuture<Set<OAMGroupPrincipal>> second =
                CompletableFuture.supplyAsync(identity::getGroups, r -> new Thread(r, "second").start());
        // Bounded wait, so a second thread that never reaches getName fails the test instead of
        // hanging it.
        assertTrue(inside.await(30, TimeUnit.SECONDS));
        // The test thread does not block in getName, so it loads the groups while second is held
        // mid-call.
        assertEquals(GROUPS, identity.getGroups());
        loaded.countDown();
        assertEquals(GROUPS, second.get());
    }

    @Test
    void failedProviderLookupGivesNoGroups() {
        OAMIdentity identity = new OAMIdentity(subject());
        identity.setIdStoreReference("NoSuchStore");
        // An unknown store makes the provider lookup fail, and getGroups answers with an empty set
        // rather than null or an exception.
        assertEquals(Set.of(), identity.getGroups());
    }

    @Test
    void attributesComeFromTheReturnAttributesOrTheStore() throws Exception {
        OAMIdentity identity = alice();
        // After mail changes in the directory the login value still comes back, because mail was a
        // return attribute, matched here despite Mail versus MAIL; sn was not, so it comes from
        // the store.
        modify(ALICE, ModificationType.REPLACE, "mail", "new@example.com");
        try {
            assertEquals(List.of("alice@example.com"), identity.getAttribute("Mail").getValues());
            assertEquals(List.of("Adams"), identity.getAttribute("sn").getValues());
        } finally {
            modify(ALICE, ModificationType.REPLACE, "mail", "alice@example.com");
        }
    }

    @Test
    void anonymousHasNoGroupsNorAttributes() throws Exception {
        OAMIdentity identity = alice();
        identity.setAnonymous(true);
        // Anonymous identities give null groups, unlike the empty set of a failed lookup, and
        // attributes with no values.
        assertNull(identity.getGroups());
        assertTrue(identity.getAttribute("mail").getValues().isEmpty());
    }

    /** Identities built from the subject alone: no user principal, groups looked up by user name. */
    @Test
    void equalityFollowsPrincipalsStoreAndAnonymity() throws Exception {
        OAMIdentity identity = new OAMIdentity(subject());
        OAMIdentity other = new OAMIdentity(subject());
        identity.setIdStoreReference(TestDirectory.STORE);
        other.setIdStoreReference(TestDirectory.STORE);
        assertEquals(identity, other);
        // Loading groups into one identity makes it unequal to the other until the other loads
        // them too.
        assertEquals(GROUPS, identity.getGroups());
        assertNotEquals(identity, other);
        other.getGroups();
        assertEquals(identity, other);
        // The store reference and anonymity also take part in equals.
        other.setIdStoreReference("Other");
        assertNotEquals(identity, other);
        other.setIdStoreReference(TestDirectory.STORE);
        other.setAnonymous(true);
        assertNotEquals(identity, other);
    }

    @Test
    void externalizeRoundTrip() throws Exception {
        OAMIdentity identity = alice();
        // Groups are loaded before writing so the read-back copy compares equal and carries the
        // same canonical groups.
        identity.getGroups();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(identity);
        }
        OAMIdentity back = (OAMIdentity) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(identity, back);
        assertEquals(identity.getCanonicalUser(), back.getCanonicalUser());
        assertEquals(identity.getCanonicalGroups(), back.getCanonicalGroups());
        assertEquals(GROUPS, back.getGroups());
        assertEquals(List.of("alice@example.com"), back.getAttribute("mail").getValues());

        // A UserInfo proxy that answers every call with a lambda principal, which is not
        // Serializable; the test passes only if writing the identity built from it does not throw.
        Principal plain = () -> "alice";
        UserInfo info = (UserInfo) Proxy.newProxyInstance(UserInfo.class.getClassLoader(),
                new Class<?>[] { UserInfo.class }, (proxy, method, args) -> plain);
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new OAMIdentity(subject(), info));
    }
}
