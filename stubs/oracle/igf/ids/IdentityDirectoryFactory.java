/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.igf.ids.config.AttributeRef;
import oracle.igf.ids.config.EntitiesConfig;
import oracle.igf.ids.config.EntityDef;
import oracle.igf.ids.config.EntityRelationship;
import oracle.igf.ids.config.IdentityStoreConfig;
import oracle.igf.ids.config.OperationalConfig;

/** Builds directories from an in-memory configuration or from a named profile file. */
public class IdentityDirectoryFactory {

    public IdentityDirectoryFactory() {
    }

    /** A directory over the LDAP server that store names, shaped by entities and ops. No connection is made here. */
    public IdentityDirectory getIdentityDirectory(String name, EntitiesConfig entities, IdentityStoreConfig store,
                                                  OperationalConfig ops) throws IDSException {
        if (store == null || store.getLdapUrl() == null || store.getLdapUrl().trim().isEmpty()) {
            throw new IDSException("No LDAP URL given for the directory " + name, null, null);
        }
        return new LdapDirectory(entities, store, ops);
    }

    /**
     * The directory of profile profileName, read from profileName.properties in the folder named by
     * the system property ids.config.dir (default: the working folder). Keys: ldap.url,
     * ldap.principal, ldap.credential, user.searchbase, group.searchbase, user.name.attr (default
     * uid), group.name.attr (default cn). Entries of overrides, if any, replace the file's.
     */
    public IdentityDirectory getIdentityDirectory(String profileName, Map<String, String> overrides)
        throws IDSException {
        Path file = Paths.get(System.getProperty("ids.config.dir", "."), profileName + ".properties");
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            throw new IDSException("Cannot read the directory profile " + file, null, e);
        }
        if (overrides != null) {
            p.putAll(overrides);
        }
        String userAttr = p.getProperty("user.name.attr", "uid");
        String groupAttr = p.getProperty("group.name.attr", "cn");
        EntityDef userDef = new EntityDef("User", EntityDef.EntityType.USER, userAttr);
        for (String a : new String[] {userAttr, "cn", "sn", "givenname", "mail"}) {
            userDef.addAttribute(new AttributeRef(a));
        }
        userDef.setPwdAttribute("userPassword");
        userDef.setMailAttribute("mail");
        EntityDef groupDef = new EntityDef("Group", EntityDef.EntityType.GROUP, groupAttr);
        groupDef.addAttribute(new AttributeRef(groupAttr));
        List<EntityDef> defs = new ArrayList<EntityDef>();
        defs.add(userDef);
        defs.add(groupDef);
        List<EntityRelationship> rels = new ArrayList<EntityRelationship>();
        EntityRelationship.RelationshipType many = EntityRelationship.RelationshipType.MANYTOMANY;
        rels.add(new EntityRelationship("user_memberOfGroup", many, "User", "principal", "Group", "uniquemember"));
        rels.add(new EntityRelationship("group_memberOfGroup", many, "Group", "principal", "Group", "uniquemember", true));
        rels.add(new EntityRelationship("groupMember_user", many, "Group", "uniquemember", "User", "principal", true));
        String credential = p.getProperty("ldap.credential");
        IdentityStoreConfig store = new IdentityStoreConfig(p.getProperty("ldap.url"), p.getProperty("ldap.principal"),
            credential == null ? null : credential.toCharArray(), IdentityStoreConfig.IdentityStoreType.OTHER);
        OperationalConfig ops = new OperationalConfig();
        for (String[] e : new String[][] {{"User", "user", userAttr}, {"Group", "group", groupAttr}}) {
            ops.setEntityProperty(e[0], "entity.searchbase", p.getProperty(e[1] + ".searchbase"));
            ops.setEntityProperty(e[0], "entity.name.attr", e[2]);
        }
        return getIdentityDirectory(profileName, new EntitiesConfig(null, defs, rels), store, ops);
    }
}
