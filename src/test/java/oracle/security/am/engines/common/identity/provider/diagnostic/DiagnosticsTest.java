/*
 * Checks the event counters and phase records the diagnostic engine keeps for the identity
 * provider. A live directory serves one successful and one failed authentication plus a group
 * lookup. The engine's text dump is then parsed into a path-to-value map, and each count is
 * checked both under the engine-wide path oam/uidp and under the path of the directory itself.
 */
package oracle.security.am.engines.common.identity.provider.diagnostic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.security.am.common.diagnostic.DiagnosticEngineFactory;
import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.IdentityProviderImpl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DiagnosticsTest {

    @BeforeAll
    static void start() throws Exception {
        // Starts the test directory in IDS mode; its listen port later forms part of the
        // directory's collector path.
        TestDirectory.start("IDS");
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    /** Event counts and phase records by collector path, as the engine prints them. */
    private static Map<String, String> recorded() {
        Map<String, String> recorded = new HashMap<>();
        // The key is an oam/ path of word characters, slashes and dots; the value is either a
        // count or a brace-enclosed record with no nested brace. For "oam/uidp/Ev/INITIALIZE=1"
        // the map gets key oam/uidp/Ev/INITIALIZE and value 1; a repeated path keeps its last
        // value.
        Matcher m = Pattern.compile("(oam/[\\w/.]+)=(\\d+|\\{[^}]*\\})")
                .matcher(DiagnosticEngineFactory.getDefaultInstance().toString());
        while (m.find()) {
            recorded.put(m.group(1), m.group(2));
        }
        return recorded;
    }

    @Test
    void authenticationsAreRecordedForTheEngineAndForTheDirectory() throws Exception {
        IdentityProviderImpl provider = (IdentityProviderImpl) UserIdentityProviderFactory.getProvider();
        assertTrue(provider.authenticateUser("alice", "Welcome1"));
        // The wrong password must throw here rather than return false, so the engine sees two
        // AUTHENTICATE_USER events with one failure among them.
        assertThrows(IdentityProviderException.class, () -> provider.authenticateUserByName("alice", "wrong"));
        // The only group lookup in the test, which gives GET_GROUPS a count of 1 on the directory
        // path.
        provider.getGroupInfoListForUser(provider.locateUser("bob").getPrincipal());

        Map<String, String> recorded = recorded();
        // The address keeps its dots, which the pattern's character class allows, and is joined to
        // the port with an underscore.
        String directory = "oam/uidp/DS/127.0.0.1_" + TestDirectory.server.getListenPort();
        for (String path : new String[] { "oam/uidp", directory }) {
            assertEquals("1", recorded.get(path + "/Ev/INITIALIZE"), path);
            assertEquals("2", recorded.get(path + "/Ev/AUTHENTICATE_USER"), path);
            assertEquals("1", recorded.get(path + "/Ev/AUTHENTICATE_USER_FAILURE"), path);
        }
        assertEquals("1", recorded.get(directory + "/Ev/GET_GROUPS"));
        // Null, not "0": a counter that never fired is not printed at all.
        assertEquals(null, recorded.get(directory + "/Ev/GET_GROUPS_FAILURE"));
        assertTrue(recorded.get("oam/uidp/Ph/UIDP_INITIALIZE").startsWith("{ended=1, aborted=0"));
        // Of the two authentications one ended and one aborted, so the failed one counts as
        // aborted rather than ended.
        assertTrue(recorded.get("oam/uidp/Ph/UIDP_AUTHENTICATE_USER").startsWith("{ended=1, aborted=1"));
        assertTrue(recorded.get(directory + "/Ph/AUTHENTICATE_USER").startsWith("{ended=1, aborted=1"));
    }
}
