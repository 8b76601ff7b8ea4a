package oracle.security.am.engines.common.identity;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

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

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Map<String, Object> root, String... path) {
        Map<String, Object> node = root;
        for (String part : path) {
            node = (Map<String, Object>) node.computeIfAbsent(part, k -> new LinkedHashMap<String, Object>());
        }
        return node;
    }
}
