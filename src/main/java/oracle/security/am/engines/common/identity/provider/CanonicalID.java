/*
 * Represents an identity store entry as four parts (store name, identity type, DN or filter, and
 * id) and converts between that form and one delimiter-joined string. parse splits a string with
 * the shared static delimiter pattern and builds an instance, while value() joins the fields with
 * the same delimiter, so both rely on the delimiter being unchanged between the two calls.
 * updateDelimiterFromConfig changes that delimiter for every instance at once. Equality, hashing
 * and ordering all use the four fields, and externalization writes them as four strings in a fixed
 * order that readExternal reads back in the same order.
 */
package oracle.security.am.engines.common.identity.provider;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.common.utilities.server.ExternalizationUtils;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.ConfigUtil;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants.IDTYPE;
import oracle.security.am.engines.common.identity.provider.util.ProviderUtil;

/**
 * This class implements the canonical identity of an identity store entry.
 * Canonical id will be in the format of "IDSTORE_#IDTYPE#_#DNorFILTER#_#UserSearchAttribute#"
 */
public class CanonicalID implements Externalizable, Comparable {
    
    /**
     * Passed as the source class name to the entering, exiting and logp calls.
     */
    private static final String         CLASS   = CanonicalID.class.getName();
    private static final Logger         LOGGER  =
        OAMLogger.getLogger(Component.UIDP);
    private static final long serialVersionUID = 1L; 

    /**
     * Shared by all instances and read from configuration once when the class loads; a string
     * joined before updateDelimiterFromConfig runs is later split with the new pattern.
     */
    private static String delimiter = ConfigUtil.getIDSTOREDelimiter();
    /**
     * Compiled form of delimiter, used only by parse to split; updateDelimiterFromConfig keeps it
     * paired with delimiter.
     */
    private static Pattern delimiterPattern = Pattern.compile(delimiter);
    
    private String                      idStoreName;
    private IDTYPE                      type;
    private String                      dnOrFilter;
    private String                      id;
     
    /**
     * Reloads the delimiter from configuration.
     */ 
    public static void updateDelimiterFromConfig() {
        // Both statics are reassigned together so the join string used by value() and the split
        // pattern used by parse come from the same configuration read.
        delimiter = ConfigUtil.getIDSTOREDelimiter();
        delimiterPattern = Pattern.compile(delimiter);        
    }

    /**
     * Method to get Delimiter.
     * @return delimiter
     */
    public static String getDelimiter() {
        return delimiter;
    }
    
    /**
     * No-argument constructor needed by Externalizable; all fields stay null until readExternal
     * fills them.
     */
    public CanonicalID() {
        
    }

    public CanonicalID(final String idStoreName,
                       final IDTYPE type,
                       final String dnOrFilter,
                       final String id) {
        this.idStoreName = idStoreName;
        this.type = type;
        this.dnOrFilter = dnOrFilter;
        this.id = id;
        // Only logs a warning; the object is still built. With a delimiter of ":" and a DN of
        // "cn=a:b", value() gives "S:USER:cn=a:b:u1", and parse then takes "cn=a" as the DN and
        // "b" as the id.
        if((idStoreName != null && idStoreName.contains(delimiter)) ||
           ((dnOrFilter != null && dnOrFilter.contains(delimiter)) ||
             (id != null && id.contains(delimiter)))) {
            LOGGER.log(Level.WARNING, "OAMSSA-20147", new Object[] {idStoreName, dnOrFilter, id, delimiter});
        }
    }

    public String getIdStoreName() {
        return idStoreName;
    }

    public IDTYPE getType() {
        return type;
    }

    public String getDnOrFilter() {
        return dnOrFilter;
    }

    public String getId() {
        return id;
    }

    /**
     * This method extract IDStoreName, type, where IDTYPE can be USER, GROUP or
     * SEARCH. In case type is USER or GROUP, this method will extract String
     * representation of DN and Unique id and in case type SEARCH, it will only
     * extract ldap filter.
     * 
     * @param canonicalName
     * 
     */
    public static CanonicalID parse(final String canonicalName) throws IdentityProviderException {

        final String LOG_METHOD = "parse";
        LOGGER.entering(CLASS, LOG_METHOD);
        String id = null;
        String dnOrFilter = null;

        if (canonicalName == null) {
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20056", new Object[] { canonicalName });
            LOGGER.exiting(CLASS, LOG_METHOD);
            throw new IdentityProviderException("OAMSSA-20056", new Object[] { canonicalName });
        }

        // Pattern.split drops trailing empty strings, so with ":" as delimiter "S:USER:dn:" yields
        // three tokens, and the USER id check below then fails; tokens after index 3 are ignored.
        String[] tokens = delimiterPattern.split(canonicalName);

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Canonical id = " + Arrays.toString(tokens));
        }

        // At least store name, type and DN or filter are required.
        if(tokens.length < 3) {
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20057",
                    new Object[] { canonicalName });
            LOGGER.exiting(CLASS, LOG_METHOD);
            throw new IdentityProviderException("OAMSSA-20057", new Object[] { canonicalName });
        }

        // Step 1
        // Extract idstoreName
        String idStoreName = tokens[0];

        // Extract Step 2
        // Extract Identity Type
        if(! isValidIdentityType(tokens[1])) {
            // Reached when tokens[1] equals the toString of no IDTYPE constant; the check happens
            // before IDTYPE.valueOf is called with that token.
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20059",
                    new Object[] { canonicalName });
            LOGGER.exiting(CLASS, LOG_METHOD);
            throw new IdentityProviderException("OAMSSA-20059", new Object[] {
                    tokens[1], new Object[] { canonicalName } });
        }

        IDTYPE type = IDTYPE.valueOf(tokens[1]);

        // Step 3 In case type is valid and User or Group, extract both DN and
        // Unique Id, otherwise extract DN Name
        if (type.equals(IDTYPE.USER) || type.equals(IDTYPE.GROUP)) {
            // USER and GROUP need a fourth, non-blank token as the id, otherwise OAMSSA-20061 is
            // thrown.
            dnOrFilter = tokens[2];
            if (tokens.length > 3 && (!ProviderUtil.isNullOrBlank(tokens[3])))
                id = tokens[3];
            else {
                LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20061");
                LOGGER.exiting(CLASS, LOG_METHOD);
                throw new IdentityProviderException("OAMSSA-20061");
            }
        } else if (type.equals(IDTYPE.SEARCH)) {
            // SEARCH keeps only the filter; any fourth token is discarded and id stays null.
            dnOrFilter = tokens[2];
            id = null;
        }

        // For an IDTYPE other than USER, GROUP or SEARCH, neither branch runs, so the result has
        // null dnOrFilter and id.
        LOGGER.exiting(CLASS, LOG_METHOD);
        return new CanonicalID(idStoreName, type, dnOrFilter, id);
    }

    /**
     * The match is case-sensitive against each constant's toString; typeStr is never null here
     * because split tokens are never null.
     */
    private static boolean isValidIdentityType(final String typeStr) {
        final String LOG_METHOD = "isValidIdentityType";
        LOGGER.entering(CLASS, LOG_METHOD);
        for (IDTYPE type: IDTYPE.values()) {
            if(typeStr.equals(type.toString())){
                LOGGER.exiting(CLASS, LOG_METHOD);
                return true;
            }
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        return false;
    }

    /**
     * getValue format will be
     * "IDSTORE_#IDTYPE#_[Group DName Filter] or [User DName]_[userSearchAttr]"
     * 
     * @Formula: CanonicalID = idStoreName + DELIMITER + type + DELIMITER +
     *           dnOrFilter + DELIMITER + id
     *           
     * @return the complete canonical id value
     */
    public String value() {
        final String LOG_METHOD = "getCanonicalid";
        LOGGER.entering(CLASS, LOG_METHOD);

        String canonicalName = null;

        // Returns null when store name, type or DN/filter is missing or empty, so toString can
        // return null as well.
        if (idStoreName == null || "".equals(idStoreName) || type == null
                || dnOrFilter == null || "".equals(dnOrFilter)) {
            LOGGER.exiting(CLASS, LOG_METHOD);
            return canonicalName;
        }

        // The id is appended only for USER or GROUP with a non-empty id. With ":" as delimiter,
        // ("S", USER, "cn=a", "u1") gives "S:USER:cn=a:u1". A USER with a null id gives the
        // three-part "S:USER:cn=a", which parse rejects.
        if ((type.equals(IDTYPE.USER) || type.equals(IDTYPE.GROUP))
                && ((id != null && !id.equals("")))) {
            canonicalName = idStoreName + delimiter + type.toString() + delimiter
                    + dnOrFilter + delimiter + id;
            LOGGER.exiting(CLASS, LOG_METHOD);
            return canonicalName;
        }

        canonicalName =
                idStoreName + delimiter + type.toString() + delimiter
                        + dnOrFilter;

        LOGGER.exiting(CLASS, LOG_METHOD);
        return canonicalName;
    }

    @Override
    public String toString() {
        return value();
    }
    
    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, each with the 31-multiplier scheme,
        // so equal objects get equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dnOrFilter == null) ? 0 : dnOrFilter.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((idStoreName == null) ? 0 : idStoreName.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CanonicalID other = (CanonicalID)obj;
        if (dnOrFilter == null) {
            if (other.dnOrFilter != null)
                return false;
        } else if (!dnOrFilter.equals(other.dnOrFilter))
            return false;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (idStoreName == null) {
            if (other.idStoreName != null)
                return false;
        } else if (!idStoreName.equals(other.idStoreName))
            return false;
        // Enum constants are singletons, so a reference comparison is enough.
        if (type != other.type)
            return false;
        return true;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by id first, then store name, then DN/filter, then type in enum declaration
        // order. Any argument that is not a CanonicalID, including null, makes this object compare
        // greater (returns 1).
        if(o instanceof CanonicalID){
            int result = 0;
            CanonicalID other = (CanonicalID)o;
            result = compareObjects(this.id, other.getId());
            if(result != 0) return result;
            
            result = compareObjects(this.idStoreName, other.getIdStoreName());
            if(result != 0) return result;
            
            result = compareObjects(this.dnOrFilter, other.getDnOrFilter());
            if(result != 0) return result;
            
            result = compareObjects(this.type, other.getType());
            return result;
        }
        return 1;
    }

    /**
     * A null value sorts before a non-null one; the same reference, including both null, gives 0.
     */
    private int compareObjects(Comparable o1, Comparable o2){
        if(o1 == o2){
            return 0;
        } else {
            if(o1 == null && o2 != null){
                return -1;
            } else if(o1 != null && o2 == null){
                return 1;
            } else {
                return o1.compareTo(o2);
            }
        }
    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException {
        // The write order must match the read order in readExternal.
        ExternalizationUtils.writeObject(idStoreName, oo);
        ExternalizationUtils.writeObject(type.name(), oo);
        ExternalizationUtils.writeObject(dnOrFilter, oo);
        ExternalizationUtils.writeObject(id, oo);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.idStoreName = ExternalizationUtils.readString(in);
        // The type travels as its enum name, so valueOf restores it and throws
        // IllegalArgumentException for an unknown name.
        this.type = IDTYPE.valueOf(ExternalizationUtils.readString(in));
        this.dnOrFilter = ExternalizationUtils.readString(in);
        this.id = ExternalizationUtils.readString(in);
    }
}
