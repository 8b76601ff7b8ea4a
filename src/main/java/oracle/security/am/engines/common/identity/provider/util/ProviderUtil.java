package oracle.security.am.engines.common.identity.provider.util;

import java.security.Principal;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InvalidNameException;

import oracle.igf.ids.ReadOptions;
import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.idm.IMException;
import oracle.security.idm.Identity;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.Role;
import oracle.security.idm.SearchResponse;
import oracle.security.idm.User;
import oracle.security.idm.providers.stdldap.util.IDMUtils;

public class ProviderUtil
{
    private static Logger LOGGER =
        OAMLogger.getLogger(Component.UIDP);
    private static String CLASS = ProviderUtil.class.getName();
    /**
     * Braces are escaped so these match literal "{" and "}" when used as regular expressions.
     * String.replace would instead look for the backslash as well.
     */
    private static final String SUBST_END = "\\}";
    private static final String SUBST_START = "\\{";

    public ProviderUtil()
    {
        super();
    }

    /**
     * Returns role associated with a group. This is a standard API provided by all OIM-IMS providers
     * @param idStore  - reference to Ldap identity store
     * @param groupName  - group name
     * @return : Role associated with group
     * @throws ObjectNotFoundException
     * @throws IMException
     * @throws IdentityProviderException
     */
    public static Role getRole(IdentityStore idStore, String groupName) throws ObjectNotFoundException, IMException,
                                                                               IdentityProviderException
    {
        // Returns null without searching when idStore is null.
        String LOG_METHOD = "getRole";
        LOGGER.entering(CLASS, LOG_METHOD);
        Role role = null;
        if (idStore != null)
            role = idStore.searchRole(1, groupName);
        LOGGER.exiting(CLASS, LOG_METHOD);
        return role;
    }

    /***
     * Returns user principal name for a given user. User principals are used to determine whether users belong
     * to a group or not. This is a standard OIM-IMS API that is available on all IMS providers
     * @param idStore  - ref to LdapIdentityStore
     * @param userName - username
     * @return - Principal
     * @throws ObjectNotFoundException
     * @throws IMException
     */
    public static Principal getPrincipal(IdentityStore idStore, String userName) throws ObjectNotFoundException,
                                                                                        IMException
    {
        String LOG_METHOD = "getPrincipal";
        LOGGER.entering(CLASS, LOG_METHOD);
        Principal userPrincipal = null;
        // idStore is not checked here, so a null store throws NullPointerException. The finally
        // block writes the exit trace even when the search throws.
        try
        {
            User user = idStore.searchUser(userName);
            userPrincipal = user.getPrincipal();

            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.finer("For user principal : " + userPrincipal + " for user : " + userName);
        }
        finally
        {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
        return userPrincipal;
    }

    /***
     * Returns a | separated of roles that the user is a member of. This is a standard OIM-IMS API
     * @param idStore  identity store ref
     * @param pr - user principal
     * @return : A String containing roles names
     * * @throws IMException
     */
    public static String  getRole(IdentityStore idStore,Principal pr) throws IMException
    {
        String LOG_METHOD = "getRole";
        LOGGER.entering(CLASS, LOG_METHOD);
        SearchResponse resp = idStore.getRoleManager().getGrantedRoles(pr,false);
        StringBuffer strBuff = new StringBuffer();
        // Every name, including the last, is followed by "|". Roles A and B give "A|B|", and no
        // roles give an empty string, so callers that split the result must allow for the trailing
        // delimiter.
        while (resp.hasNext())
        {
            Identity idy = resp.next();
            //Give back the role name
            strBuff.append(idy.getName());
            strBuff.append("|");
        }
        if (LOGGER.isLoggable(Level.FINER))
            LOGGER.finer("Found role : " + strBuff.toString());
        String role = strBuff.toString();
        LOGGER.exiting(CLASS, LOG_METHOD);
        return role;
    }

    /***
     * Returns search timeout setting. Configured in seconds, returned in milliseconds
     * @param initParams - ref to initialization parameters
     * @return -  int, represnting milli-seconds.
     * @throws IdentityProviderException
     */
    public static int getSearchTimeLimit(Map<String, Object> initParams) throws IdentityProviderException
    {
        Integer searchTimeLimit =
            (Integer)ConfigUtil.getSingleObjectValueParameter(initParams, IdentityProviderConstants.IDSTORE_PARAM_SEARCH_TIME_LIMIT, 0);
        //Seconds to milliseconds.
        return searchTimeLimit.intValue() * 1000;
    }

    /**
     * Utility method to check if a value is null or blank
     * @param value    String value
     * @return         True if String is null or blank; False otherwise
     */
    public static boolean isNullOrBlank(String value) 
    {
        // Only the empty string counts as blank, so "  " returns false.
        return ((value == null) || ("".equals(value)));
    }

    /**
     * Utility method to check if a array String[] is null or has no elements
     * @param adminIds  array
     * @return          True if Array is null or blank; False otherwise
     */
    public static boolean isNullOrZeroElems( String[] adminIds )
    {
        return ((adminIds == null) || (adminIds.length == 0));
    }

    /**
     * Utility method to convert array values to a comma separated String
     * containing all the values of array String[]
     * @param str      array
     * @return         String value containing all values of the array separated by commas
     */
    public static String arrayToString(String[] str) {
        // A null array returns null, an empty array returns "", and a null element is written as
        // "null". Commas inside elements are not escaped, so {"a,b","c"} splits back into three
        // values.
        String retval = null;
        String DELIM = ",";

        if (str != null) {
            StringBuilder sb = new StringBuilder();
            for (String s : str) {
                sb.append(s + DELIM);
            }
            // The loop leaves one trailing delimiter, and this cut removes it: "a,b," becomes
            // "a,b". The length check skips the cut for an empty array.
            if (sb.length() > 0) {
                sb.setLength(sb.length() - DELIM.length());
            }
            retval = sb.toString();
        }
        return retval;
    }
    
    /***
     * Update the original DN of the user with the passed search base if the configured search base is different
     * than the passed search base. In this case the searchbase is a prefix to the user under validation
     * 
     * @param originalUserDN original DN of the user
     * @param configuredSearchBase configured Search Base name
     * @param passedSearchBase new Search Base name  passed to the searchUser API call
     * @return updated DN of the user
     * @throws InvalidNameException
     */
    public static String correctRDN(String originalUserDN, String configuredSearchBase, String passedSearchBase) throws InvalidNameException
    {
        //Preliminary test to see it we can skip
        if (configuredSearchBase == null || configuredSearchBase.equals ("") ||
            passedSearchBase == null || passedSearchBase.equals ("") ||
            configuredSearchBase.equals (passedSearchBase))
        {
            return originalUserDN;
        }
        
        //Strip spaces from the searchbase, this is to avoid inadvertent spaces passed into the searchbase
        //that affect the searchbase
        configuredSearchBase = IDMUtils.normalizeDN(configuredSearchBase);
        passedSearchBase = IDMUtils.normalizeDN(passedSearchBase);
        // Only the length of the normalized configured base is used, so originalUserDN must end
        // with that exact text. With "uid=a,ou=p,dc=x" and a base normalizing to "dc=x", the last
        // 4 characters are cut, and a passed "dc=y" gives "uid=a,ou=p,dc=y". A base longer than
        // the DN throws StringIndexOutOfBoundsException.
        String correctDN = originalUserDN.substring(0, originalUserDN.length() - configuredSearchBase.length());
        correctDN = correctDN + passedSearchBase;
        return correctDN;
    }

    public static ReadOptions.SearchScope getidsScope(LDAPScope scope){
        // A null scope, or any constant not listed below, maps to SUBTREE. OBJECT maps to BASE.
        ReadOptions.SearchScope idsScope = ReadOptions.SearchScope.SUBTREE;
        if(scope!=null) {
            switch (scope) {
                case OBJECT:
                    idsScope = ReadOptions.SearchScope.BASE;
                    break;
                case ONELEVEL:
                    idsScope = ReadOptions.SearchScope.ONELEVEL;
                    break;
                case SUBTREE:
                    idsScope = ReadOptions.SearchScope.SUBTREE;
                    break;
            }
        }
        return idsScope;
    }
}
