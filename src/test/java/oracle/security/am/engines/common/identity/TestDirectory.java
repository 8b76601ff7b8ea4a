package oracle.security.am.engines.common.identity;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.cert.ManageCertificates;

/**
 * Test support: the UnboundID in-memory directory on 127.0.0.1, loaded from stubs/directory.ldif,
 * and the configuration file (config/identity-config.json pointed at it) named by the system
 * property identity.config.file.
 */
public final class TestDirectory {
    public static final String STORE = "UserIdentityStore1";
    public static final String BASE = "dc=example,dc=com";
    public static final String PEOPLE = "ou=people," + BASE;
    public static final String GROUPS = "ou=groups," + BASE;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static File configFile;

    public static InMemoryDirectoryServer server;
    /** The configuration as a tree of maps; change it and call {@link #writeConfig()}. */
    public static Map<String, Object> config;
    /** A second directory, from the same LDIF, behind an LDAPS listener (see {@link #startLdaps()}). */
    public static InMemoryDirectoryServer ldapsServer;

    private TestDirectory() {
    }

    /** Starts the directory and writes the configuration for the given mode ("IDS" or "URAPI"). */
    public static InMemoryDirectoryServer start(String mode) throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(BASE);
        cfg.setSchema(null);
        cfg.addAdditionalBindCredentials("cn=Directory Manager", "password");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getByName("127.0.0.1"), 0, null));
        server = new InMemoryDirectoryServer(cfg);
        server.importFromLDIF(true, new File("stubs/directory.ldif"));
        server.startListening();
        config = JSON.readValue(new File("config/identity-config.json"), Map.class);
        store().put("LDAP_URL", "ldap://127.0.0.1:" + server.getListenPort());
        Map<String, Object> embedded = map(config, "Resource", "EmbeddedLDAP");
        embedded.put("LDAP_URL", store().get("LDAP_URL"));
        map(config, "DeployedComponent", "Server", "NGAMServer", "Profile", "UIDPService").put("OAMIdentityProvider", mode);
        configFile = File.createTempFile("identity-config", ".json");
        configFile.deleteOnExit();
        writeConfig();
        System.setProperty("identity.config.file", configFile.getPath());
        return server;
    }

    /** The parameters of the store of that name (created empty when missing). */
    public static Map<String, Object> store(String name) {
        return map(config, "Resource", "LDAP", name);
    }

    public static Map<String, Object> store() {
        return store(STORE);
    }

    /** Writes the configuration; the file's modification time always moves forward. */
    public static void writeConfig() throws Exception {
        long before = configFile.lastModified();
        Files.write(configFile.toPath(), JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(config));
        configFile.setLastModified(Math.max(System.currentTimeMillis(), before + 2000));
    }

    /**
     * Starts {@link #ldapsServer} with a self-signed certificate for 127.0.0.1 whose PKCS12 file also
     * becomes the javax.net.ssl trust store; returns its ldaps:// URL. Call it before any SSL use.
     */
    public static String startLdaps() throws Exception {
        File keyStore = File.createTempFile("directory-cert", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        ManageCertificates.main(null, null, System.err, "generate-self-signed-certificate", "--keystore", keyStore.getPath(),
                "--keystore-password", "password", "--keystore-type", "PKCS12", "--alias", "server-cert",
                "--subject-dn", "CN=127.0.0.1", "--subject-alternative-name-ip-address", "127.0.0.1");
        SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(keyStore, "password".toCharArray(), "PKCS12", "server-cert"), null);
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(BASE);
        cfg.setSchema(null);
        cfg.addAdditionalBindCredentials("cn=Directory Manager", "password");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", java.net.InetAddress.getByName("127.0.0.1"), 0,
                ssl.createSSLServerSocketFactory(), null));
        ldapsServer = new InMemoryDirectoryServer(cfg);
        ldapsServer.importFromLDIF(true, new File("stubs/directory.ldif"));
        ldapsServer.startListening();
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "password");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return "ldaps://127.0.0.1:" + ldapsServer.getListenPort();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Map<String, Object> root, String... path) {
        Map<String, Object> node = root;
        for (String part : path) {
            node = (Map<String, Object>) node.computeIfAbsent(part, k -> new LinkedHashMap<String, Object>());
        }
        return node;
    }
}
