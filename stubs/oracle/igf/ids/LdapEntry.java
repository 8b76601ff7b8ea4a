/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.ldap.LdapName;

/**
 * A user, group or other entry as read; its attributes are a case-insensitive map, binary values in
 * Base64. A serialized copy keeps its attributes but not the directory (nor its credentials).
 */
class LdapEntry implements User, Group, Entity, Serializable {

    private final transient LdapDirectory dir;
    private final LdapDirectory.Kind kind;
    final String dn;
    private final String[] fetched;
    private volatile Map<String, Attribute> attrs;

    LdapEntry(LdapDirectory dir, LdapDirectory.Kind kind, String dn, Attributes attributes, String[] fetched)
        throws NamingException {
        this.dir = dir;
        this.kind = kind;
        this.dn = dn;
        this.fetched = fetched;
        this.attrs = convert(attributes);
    }

    private static Map<String, Attribute> convert(Attributes attributes) throws NamingException {
        Map<String, Attribute> map = new TreeMap<String, Attribute>(String.CASE_INSENSITIVE_ORDER);
        NamingEnumeration<? extends javax.naming.directory.Attribute> all = attributes.getAll();
        while (all.hasMore()) {
            javax.naming.directory.Attribute a = all.next();
            List<String> values = new ArrayList<String>();
            for (int i = 0; i < a.size(); i++) {
                Object v = a.get(i);
                values.add(v instanceof byte[] ? java.util.Base64.getEncoder().encodeToString((byte[]) v) : String.valueOf(v));
            }
            map.put(a.getID(), new Attribute(a.getID(), values));
        }
        return Collections.unmodifiableMap(map);
    }

    private LdapDirectory dir() throws IDSException {
        if (dir == null) {
            throw new OperationNotSupportedException("This entry was deserialized; read it from the directory again", null, null);
        }
        return dir;
    }

    private String first(String name) {
        Attribute a = attrs.get(name);
        return a == null || a.getStringValues() == null || a.getStringValues().isEmpty() ? null : a.getStringValues().get(0);
    }

    /** The value of the entity's id attribute (the login id for users). */
    public String getId() {
        String id = first(kind.idAttr);
        return id != null ? id : getName();
    }

    /** The value of the entity's name attribute, else the value of the DN's first RDN. */
    public String getName() {
        String name = first(kind.nameAttr);
        if (name == null) {
            try {
                LdapName n = new LdapName(dn);
                name = n.isEmpty() ? dn : String.valueOf(n.getRdn(n.size() - 1).getValue());
            } catch (NamingException e) {
                name = dn;
            }
        }
        return name;
    }

    public String getSubjectName() {
        return dn;
    }

    public String getCanonicalName() {
        return dn;
    }

    public String getGuid() {
        for (String g : LdapDirectory.GUID_ATTRS) {
            if (first(g) != null) {
                return first(g);
            }
        }
        return null;
    }

    public Principal getPrincipal() {
        return new LdapDirectory.DnPrincipal(dn);
    }

    public Attribute getAttribute(String name) {
        return attrs.get(name);
    }

    public Map<String, Attribute> getAllAttributes() {
        return attrs;
    }

    /** The first value, or null. */
    public Object getAttributeValue(String name) {
        return first(name);
    }

    public void setAttributeValue(String name, String value, ModifyOptions opts) throws IDSException {
        List<ModAttribute> mods = new ArrayList<ModAttribute>();
        mods.add(new ModAttribute(name, value));
        modify(mods, opts);
    }

    /** Applies the changes in one LDAP modify and reads the entry again. */
    public void modify(List<ModAttribute> mods, ModifyOptions opts) throws IDSException {
        if (mods != null && !mods.isEmpty()) {
            dir().modify(dn, mods);
            attrs = dir().read(kind, dn, fetched).attrs;
        }
    }

    public void changePassword(char[] oldPassword, char[] newPassword, ModifyOptions opts) throws IDSException {
        dir().changePassword(dn, oldPassword, newPassword);
    }

    public void resetPassword(char[] newPassword, ModifyOptions opts) throws IDSException {
        List<ModAttribute> mods = new ArrayList<ModAttribute>();
        mods.add(new ModAttribute(dir().pwdAttr, newPassword));
        dir().modify(dn, mods);
    }

    /** Adds this entry's DN to the group's member attribute. */
    public void addMemberOf(Group group, ModifyOptions opts) throws IDSException {
        List<ModAttribute> mods = new ArrayList<ModAttribute>();
        mods.add(new ModAttribute(dir().memberAttr, dn, ModAttribute.ModType.ADD_VALUE));
        dir().modify(group.getSubjectName(), mods);
    }

    public ResultSet<Group> getMemberOfGroups(int nestLevel, SearchFilter filter, SearchOptions opts) throws IDSException {
        return new LdapDirectory.Results<Group>(dir().memberOf(dn, nestLevel, filter, opts));
    }

    /** Adds the user's DN to this group's member attribute. */
    public void addMember(User user, ModifyOptions opts) throws IDSException {
        List<ModAttribute> mods = new ArrayList<ModAttribute>();
        mods.add(new ModAttribute(dir().groupMemberAttr, user.getSubjectName(), ModAttribute.ModType.ADD_VALUE));
        dir().modify(dn, mods);
    }

    @Override
    public String toString() {
        return dn;
    }
}
