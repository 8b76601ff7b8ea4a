/*
 * Exercises CanonicalID, both built directly and parsed from its delimited string. The tests cover
 * the value() format of store, type, DN and id, the message ids parse reports for bad input, and
 * the compareTo order. A Java serialization round trip must keep equals and hashCode.
 */
package oracle.security.am.engines.common.identity.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants.IDTYPE;
import org.junit.jupiter.api.Test;

/** No configuration file: the delimiter is the default ":". */
class CanonicalIDTest {

    private static final String ALICE = "uid=alice,ou=people,dc=example,dc=com";

    @Test
    void valueAndParseRoundTrip() throws Exception {
        CanonicalID user = new CanonicalID("S1", IDTYPE.USER, ALICE, "alice");
        assertEquals("S1:USER:" + ALICE + ":alice", user.value());
        assertEquals(user, CanonicalID.parse(user.value()));

        // Parsing keeps four fields; anything after the id, here ":ignored", is dropped.
        CanonicalID group = CanonicalID.parse("S1:GROUP:cn=staff:staff:ignored");
        assertEquals(new CanonicalID("S1", IDTYPE.GROUP, "cn=staff", "staff"), group);

        // A SEARCH ID keeps no id: parse drops the fourth field, and value() omits it even when
        // the constructor was given one.
        CanonicalID search = CanonicalID.parse("S1:SEARCH:(cn=*):dropped");
        assertNull(search.getId());
        assertEquals("S1:SEARCH:(cn=*)", search.value());
        assertEquals("S1:SEARCH:(cn=*)", new CanonicalID("S1", IDTYPE.SEARCH, "(cn=*)", "x").value());
        // An empty store name makes value() null instead of a string starting with the delimiter.
        assertNull(new CanonicalID("", IDTYPE.USER, ALICE, "alice").value());
    }

    @Test
    void parseErrors() {
        // The codes, in order: null input, too few fields, an unknown type, and an empty id.
        assertEquals("OAMSSA-20056", parseError(null));
        assertEquals("OAMSSA-20057", parseError("S1:USER"));
        assertEquals("OAMSSA-20059", parseError("S1:ROLE:cn=x:x"));
        assertEquals("OAMSSA-20061", parseError("S1:USER:" + ALICE + ":"));
    }

    private static String parseError(String value) {
        return assertThrows(IdentityProviderException.class, () -> CanonicalID.parse(value)).getMessageID();
    }

    @Test
    void compareOrdersByIdThenStoreThenDnThenType() {
        CanonicalID a = new CanonicalID("S2", IDTYPE.USER, "cn=z", "a");
        CanonicalID b = new CanonicalID("S1", IDTYPE.USER, "cn=a", "b");
        // a sorts first although its store and DN are greater, because ids are compared first ("a"
        // before "b").
        assertTrue(a.compareTo(b) < 0);
        assertTrue(new CanonicalID("S1", IDTYPE.USER, "cn=z", "a").compareTo(a) < 0);
        assertTrue(new CanonicalID("S2", IDTYPE.USER, "cn=y", "a").compareTo(a) < 0);
        assertTrue(a.compareTo(new CanonicalID("S2", IDTYPE.GROUP, "cn=z", "a")) < 0);
        // A null id sorts before a non-null one.
        assertTrue(new CanonicalID("S2", IDTYPE.USER, "cn=z", null).compareTo(a) < 0);
        assertEquals(0, a.compareTo(new CanonicalID("S2", IDTYPE.USER, "cn=z", "a")));
        // Any object that is not a CanonicalID, even its string form, compares as 1.
        assertEquals(1, a.compareTo("S2:USER:cn=z:a"));
    }

    @Test
    void externalizeRoundTrip() throws Exception {
        // The null id exercises serialization of a missing field.
        CanonicalID search = new CanonicalID("S1", IDTYPE.SEARCH, "(cn=*)", null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(search);
        }
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(search, back);
        assertEquals(search.hashCode(), back.hashCode());
    }
}
