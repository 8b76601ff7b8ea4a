package oracle.security.am.common.jndi;

/**
 * LDAP search scope: the base entry only, its direct children, or its whole subtree.
 */
public enum LDAPScope {
    OBJECT, ONELEVEL, SUBTREE
}
