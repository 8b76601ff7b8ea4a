/*
 * Checks how ConfigUtil turns identity store names into init parameters, against a test directory
 * and three store configurations set up once for the class. The tests resolve the default and
 * system aliases, check that an {AES} credential comes back in plain text except for an IDS
 * profile, check the error for an unknown store, and read admin identities and separated values
 * out of parameter maps.
 */
package oracle.security.am.engines.common.identity.provider.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.engines.common.identity.TestDirectory;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigUtilTest {

    /**
     * The {AES} form of "password" given to Store2 and Store3, kept to compare against values that
     * must stay encrypted.
     */
    private static String encrypted;

    /** Store1 is the system store; Store2 (URAPI-style, {AES} credential) the default one; Store3 an IDS profile. */
    @BeforeAll
    static void start() throws Exception {
        // Fixes the default locale so message text, such as the one compared in
        // unknownStoreIsReported, does not vary with the machine.
        Locale.setDefault(Locale.US);
        TestDirectory.start("IDS");
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] secret = cipher.doFinal("password".getBytes(StandardCharsets.UTF_8));
        // Layout is IV then ciphertext: "password" is 8 bytes, PKCS5 pads it to 16, so data is 32
        // bytes and its Base64 text 44 characters.
        byte[] data = new byte[16 + secret.length];
        System.arraycopy(iv, 0, data, 0, 16);
        System.arraycopy(secret, 0, data, 16, secret.length);
        encrypted = "{AES}" + Base64.getEncoder().encodeToString(data);
        // Publishes the 16-byte AES key as Base64 so the code under test can decrypt the {AES}
        // credential.
        System.setProperty("identity.credential.key", Base64.getEncoder().encodeToString(key));

        // Clearing IsPrimary on the system store leaves Store2 as the sole primary, which the
        // default alias must resolve to.
        TestDirectory.store().put("IsPrimary", false);
        for (String name : new String[] { "Store2", "Store3" }) {
            Map<String, Object> store = TestDirectory.store(name);
            // Each copy starts from the system store's settings, so it reaches the same test
            // directory, then overrides name, system flag and credential.
            store.putAll(TestDirectory.store());
            store.put("Name", name);
            store.put("IsSystem", false);
            store.put("SECURITY_CREDENTIAL", encrypted);
        }
        TestDirectory.store("Store2").put("IsPrimary", true);
        // Marks Store3 as an IDS profile, whose credential getInitParams must pass through still
        // encrypted.
        TestDirectory.store("Store3").put("PROFILE_TYPE", "IDS");
        TestDirectory.writeConfig();
    }

    @AfterAll
    static void stop() {
        TestDirectory.server.shutDown(true);
    }

    @Test
    void aliasesResolveAndCredentialsAreDecryptedOutsideIdsProfiles() throws Exception {
        assertEquals("Store2", ConfigUtil.getInitParams(null).get("Name"));
        assertEquals("Store2", ConfigUtil.getInitParams("__$DEFAULT$__").get("Name"));
        assertEquals(TestDirectory.STORE, ConfigUtil.getInitParams("__$SYSTEM$__").get("Name"));

        assertEquals("password", ConfigUtil.getInitParams("Store2").get("SECURITY_CREDENTIAL"));
        // The stored configuration keeps the {AES} text; the plain password shows only in the map
        // getInitParams returns.
        assertEquals(encrypted, ConfigurationStoreFactory.getSingletonInstance()
                .getConfiguration("/Resource/LDAP/Store2").get("SECURITY_CREDENTIAL"));
        assertEquals(encrypted, ConfigUtil.getInitParams("Store3").get("SECURITY_CREDENTIAL"));
    }

    @Test
    void unknownStoreIsReported() {
        IdentityProviderException e = assertThrows(IdentityProviderException.class,
                () -> ConfigUtil.getInitParams("NoSuchStore"));
        assertEquals("OAMSSA-20005", e.getMessageID());
        assertEquals("Error initializing User/Role API : Identity Provider Configuration not found for : NoSuchStore..",
                e.getMessage());
    }

    @Test
    void adminIdentitiesAndMultiValues() {
        Map<String, Object> params = TestDirectory.store();
        assertArrayEquals(new String[] { "Administrators" }, ConfigUtil.getAdminIdentities(params, "Groups"));
        // The system store has no Users admin setting, so the result is null rather than an empty
        // array; an empty map also gives null.
        assertNull(ConfigUtil.getAdminIdentities(params, "Users"));
        assertNull(ConfigUtil.getAdminIdentities(new HashMap<>(), "Groups"));

        params = new HashMap<>(Map.of("classes", "inetOrgPerson,person", "empty", ""));
        assertArrayEquals(new String[] { "inetOrgPerson", "person" },
                ConfigUtil.getMultiValueParameter(params, "classes", ",", null));
        // An empty value falls back to the default, here top; a missing key with a null default
        // yields null.
        assertArrayEquals(new String[] { "top" }, ConfigUtil.getMultiValueParameter(params, "empty", ",", "top"));
        assertNull(ConfigUtil.getMultiValueParameter(params, "missing", ",", null));
    }
}
