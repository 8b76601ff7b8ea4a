/*
 * Checks whether an LDAP identity store can be reached and searched, and forwards three admin
 * calls to ConfigUtil and IdentityProviderPool. Both testConnection overloads build a parameter
 * map, either from stored configuration or from caller-supplied properties, turn it into a JNDI
 * environment with getInternalConnectionParams, then hand both to testConnectionInternal. That
 * method opens one LDAP context and runs its checks in order: a search for any user, a search for
 * the admin groups or for any group, a rule that a system store names admins, then a search for
 * the named admin users. Each failed step throws a TestConnectionException whose error code names
 * the setting at fault, so success is shown by returning true and failure only by an exception.
 * The embedded LDAP provider takes its URL, principal, credential, SSL flag and search bases from
 * EmbeddedLDAPStore instead of the map.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.BasicControl;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import oracle.security.am.admin.config.ConfigurationStore;
import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.admin.config.util.MapUtil;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.IDPAdmin;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.exceptions.TestConnectionException;
import oracle.security.am.engines.common.identity.provider.util.BerDecoder;
import oracle.security.am.engines.common.identity.provider.util.ConfigUtil;
import oracle.security.am.engines.common.identity.provider.util.CredentialUtil;
import oracle.security.am.engines.common.identity.provider.util.EmbeddedLDAPStore;
import oracle.security.am.engines.common.identity.provider.util.ProviderUtil;

/**
 *
 * IDPAdminImpl is implementation for IDPAdmin interface to Test Identity Store
 * Connection and execute the operations of setupConfigListener, getDefaultProviderName
 * and getSysProviderName. 
 *
 */
public class IDPAdminImpl implements IDPAdmin {

    /**
     * Shared logger for the class; every entering and exiting call pairs it with CLASS as the
     * source class name.
     */
    private static Logger LOGGER =
        OAMLogger.getLogger(Component.UIDP);

    /**
     * Source class name passed to every entering and exiting call, so trace records are attributed
     * to this class.
     */
    private static String CLASS = IDPAdminImpl.class.getName();
    /**
     * Message fragment that marks the one NamingException the first user search tolerates: when an
     * exception's message contains it, the test logs a warning and moves on to the group search
     * instead of failing.
     */
    private static String LDAP_ERROR_MESSAGE = "LDAP: error code 50";

    /**
     * Test Connection to the specified Identity Store
     * @param idStoreName - name of the IdStore
     * @return boolean
     * @throws IdentityProviderException
     */
    @Override
    public boolean testConnection(String idStoreName) throws IdentityProviderException {
        final String LOG_METHOD = "testConnection";
        LOGGER.entering(CLASS, LOG_METHOD);

        // Parameters come from the stored configuration of the named store through
        // ConfigUtil.getInitParams, so this overload tests what is saved, not values the caller
        // holds.
        Map<String, Object> paramMap = null;

        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("Testing connection to : " + idStoreName);
        // Read the initial params from configuration
        paramMap = ConfigUtil.getInitParams(idStoreName);
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("Initial Params : " + paramMap);
        // Get connection params
        Hashtable<String, String> connectionParams = getInternalConnectionParams(paramMap);
        // Any failure in building the environment or in the searches leaves as an exception before
        // this assignment completes; reaching the next statement means every check passed.
        NamingEnumeration<SearchResult> results =
            testConnectionInternal(connectionParams, paramMap);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Results : " + results);
            LOGGER.fine("Test Connection to : '"+ idStoreName +"' succcessful.");
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        // The method never returns false; a failed test is reported only through
        // TestConnectionException or IdentityProviderException.
        return true;
    }

    /**
     * Test Connection to the specified Identity Store
     * @param props - Map containing Identity Store Parameters
     * @return boolean
     * @throws IdentityProviderException
     */
    @Override
    public boolean testConnection(Map<String, Object> props) throws IdentityProviderException {
        final String LOG_METHOD = "testConnection";
        LOGGER.entering(CLASS, LOG_METHOD);

        // Only the keys copied below reach the test, and any other entry in props is dropped.
        String idStoreName = (String)props.get("Name");
        // The name is used only in the success log message; it is not copied into paramMap.
        String ldapURL = (String)props.get("LDAP_URL");
        String ldapProvider = (String)props.get("LDAP_PROVIDER");
        // HashMap accepts null values, so a key missing from props becomes a null entry here
        // rather than an absent one, and later lookups see null either way.
        Map<String, Object> paramMap = new HashMap<String, Object>();

        paramMap.put("LDAP_URL", ldapURL);
        paramMap.put("LDAP_PROVIDER", ldapProvider);
        paramMap.put("SECURITY_PRINCIPAL", (String)props.get("SECURITY_PRINCIPAL"));
        paramMap.put("SECURITY_CREDENTIAL", (String)props.get("SECURITY_CREDENTIAL"));
        paramMap.put("USER_SEARCH_BASE", (String)props.get("USER_SEARCH_BASE"));
        paramMap.put("GROUP_SEARCH_BASE", (String)props.get("GROUP_SEARCH_BASE"));
        paramMap.put("GROUP_NAME_ATTR", (String)props.get("GROUP_NAME_ATTR"));
        paramMap.put("USER_NAME_ATTRIBUTE", (String)props.get("USER_NAME_ATTRIBUTE"));
        // The casts throw ClassCastException if props holds another type under these keys, e.g.
        // the String "true" for IsSystem; that exception is unchecked and is not wrapped.
        paramMap.put("IsSystem", (Boolean)props.get("IsSystem"));
        paramMap.put("RoleMappings", (Map)props.get("RoleMappings"));
        paramMap.put("USER_FILTER_OBJECT_CLASSES", (String)props.get("USER_FILTER_OBJECT_CLASSES"));
        paramMap.put("GROUP_FILTER_OBJECT_CLASSES", (String)props.get("GROUP_FILTER_OBJECT_CLASSES"));
        // SearchTimeLimit is copied uncast because testConnectionInternal reads it through
        // toString and Integer.parseInt, so an Integer 10 and a String "10" both work; a
        // non-numeric value throws NumberFormatException from there.
        paramMap.put("SearchTimeLimit", props.get("SearchTimeLimit"));
        
        Hashtable<String, String> connectionParams = getInternalConnectionParams(paramMap);
        NamingEnumeration<SearchResult> results =
            testConnectionInternal(connectionParams, paramMap);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Results : " + results);
            LOGGER.fine("Test Connection to : '"+ idStoreName +"' succcessful.");
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        // Same contract as the other overload: true on success, an exception on any failure.
        return true;
    }

    /**
     * Prepares Connection Properties to connect to given Identity Store
     * @param paramMap - Map with Identity Store connection details
     * @return Hashtable<String, String>
     * @throws TestConnectionException
     */
    public Hashtable<String, String> getInternalConnectionParams(Map paramMap) throws TestConnectionException {
        // Turns the parameter map into a JNDI environment for a simple bind; the map itself is
        // only read. Every exception inside the try, including a NullPointerException from a
        // missing LDAP_PROVIDER, is rethrown as ERR_URL_CREDENTIALS.
        final String LOG_METHOD = "testConnectionInternal";
        LOGGER.entering(CLASS, LOG_METHOD);
        String ldapURL = null;

        ldapURL = (String)paramMap.get("LDAP_URL");
        String ldapProvider = (String)paramMap.get("LDAP_PROVIDER");
        Hashtable<String, String> env = null;
        boolean isSecure = false;
        // Hashtable rejects null values, so a null URL, principal or clear credential makes put
        // throw NullPointerException, which the catch below reports as a URL or credential error.
        env = new Hashtable<String, String>();
        try {
            // Runs before PROVIDER_URL is set so that for EMBEDDED_LDAP the configured URL is
            // replaced by the embedded store's URL.
            ldapURL = replaceLDAPHost(ldapURL, ldapProvider);
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL, ldapURL);
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.REFERRAL, "follow");
            env.put("java.naming.ldap.derefAliases", "never");
            // Get credential from EmbeddedLDAP store or from the given params
            String credential = null;
            String secPrincipal = null;
            // Calling equals on ldapProvider requires it to be non-null; a null provider ends in
            // the catch block.
            if (ldapProvider.equals("EMBEDDED_LDAP")) {
                credential = EmbeddedLDAPStore.getInstance().getCredential();
                isSecure = EmbeddedLDAPStore.getInstance().isSslEnabled();
                secPrincipal = EmbeddedLDAPStore.getInstance().getPrincipal();
            } else {
                credential = (String)paramMap.get("SECURITY_CREDENTIAL");
                isSecure = ldapURL.startsWith("ldaps://");
                secPrincipal = (String)paramMap.get("SECURITY_PRINCIPAL");
            }
            env.put(Context.SECURITY_PRINCIPAL, secPrincipal);
            if (isSecure)
            {
                // The socket factory class name is read from the server profile under
                // UIDPService/SSLCustomSocketFactory, with the IDSSSLSocketFactory class name in
                // this package as the default.
                ConfigurationStore store = ConfigurationStoreFactory.getSingletonInstance();
                MapUtil globalConfig = new MapUtil(store.getConfiguration("/DeployedComponent/Server/NGAMServer/Profile"));
                String customSocketFactory =
                    globalConfig.
                        getDefaultedStringValue("oracle.security.am.engines.common.identity.provider.impl.IDSSSLSocketFactory",
                        new String[] { "UIDPService", "SSLCustomSocketFactory" });
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.log(Level.FINE,
                        "Custom ssl socket factory to be used for ssl test connection is " +
                        customSocketFactory);
                // The socket factory key makes the JNDI LDAP provider open its connections through
                // the named class; both entries are added only when the store is secure.
                env.put(Context.SECURITY_PROTOCOL, "SSL");
                env.put("java.naming.ldap.factory.socket", customSocketFactory);
            }
            // Decrypt password
            String clearCredential = CredentialUtil.getClearCredential(credential);
            // For EMBEDDED_LDAP the credential fed to CredentialUtil comes from the embedded
            // store, otherwise from SECURITY_CREDENTIAL in the map.
            env.put(Context.SECURITY_CREDENTIALS, clearCredential);
            // The connection timeout for idstore API calls is 2000ms.(2 sec)
            env.put("com.sun.jndi.ldap.read.timeout", "2000");
            // Both values are strings in milliseconds, as the JNDI LDAP provider reads them; they
            // bound the connect and each read, while search time limits are set separately on
            // SearchControls.
            env.put("com.sun.jndi.ldap.connect.timeout", "2000");
           
            // Only the URL, authentication mode, principal and protocol are logged; the credential
            // entry is not written.
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine(LOG_METHOD + " :" + " PROVIDER URL = " +
                            env.get(Context.PROVIDER_URL));
                LOGGER.fine(LOG_METHOD + " :" + " AUTHENTICATION MODE = " +
                            env.get(Context.SECURITY_AUTHENTICATION));
                LOGGER.fine(LOG_METHOD + " :" + " SECURITY PRINCIPAL = " +
                            env.get(Context.SECURITY_PRINCIPAL));
                LOGGER.fine(LOG_METHOD + " :" + " Security Protocol = " +
                            env.get(Context.SECURITY_PROTOCOL));
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20043", new Object[] { e });
            // The original exception is kept as the cause; ERR_URL_CREDENTIALS is the only code
            // this method throws.
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_URL_CREDENTIALS);
        }  finally { 
          LOGGER.exiting(CLASS, LOG_METHOD);
        } 
        
        // The table is created fresh on each call and belongs to the caller.
        return env;
    }
 
    /**
     * test connection to the specified Identity Store
     * @param connectionParams - A Hashtable of IdentityStore connection details 
     * @param paramMap - A Map containing Identity Store details
     * @return NamingEnumeration<SearchResult>
     * @throws IdentityProviderException
     */
    private static NamingEnumeration<SearchResult> testConnectionInternal(Hashtable<String,
                                                                                    String> connectionParams,
                                                                          Map<String,
                                                                                    Object> paramMap) throws IdentityProviderException{
        // Runs the checks against one live context in a fixed order; the admin user search reuses
        // the user search base and name attribute from the first step, and the system store rule
        // needs the admin roles read by the group step. The first failed step ends the whole test.
        final String LOG_METHOD = "testConnectionInternal";
        LOGGER.entering(CLASS, LOG_METHOD);
        String ldapURL = null;
        LdapContext context = null;
        SearchControls controls = null;
        String[] oamAdminRoles = null;
        
        String ldapProvider = (String)paramMap.get("LDAP_PROVIDER");
        String userFilterObjectClasses = (String)paramMap.get("USER_FILTER_OBJECT_CLASSES");
        String groupFilterObjectClasses = (String)paramMap.get("GROUP_FILTER_OBJECT_CLASSES");
        // 0 means no limit was configured; getSearchTimeLimit maps it to its 5000 ms default.
        int searchTimeLimit = 0;
        if (paramMap.get("SearchTimeLimit") != null)
            searchTimeLimit = Integer.parseInt(paramMap.get("SearchTimeLimit").toString());
        NamingEnumeration<SearchResult> results = null;
        try {
            // Called on every test, before the context is created.
            IDSSSLSocketFactory.init();
            if (connectionParams != null) {
                ldapURL = connectionParams.get("java.naming.provider.url");
            }
            // The environment decides the bind; a wrong URL, an unreachable host or a bad
            // principal or password raises a NamingException here, which the catch turns into
            // ERR_URL_CREDENTIALS.
            InitialLdapContext initialLdapContext =
                new InitialLdapContext(connectionParams, null);

            if (initialLdapContext == null) {
                LOGGER.log(Level.SEVERE, "OAMSSA-20038", new Object[] { ldapURL });
                throw new TestConnectionException("OAMSSA-20038", new Object[] { ldapURL },
                                                  TestConnectionException.TestConnErrCode.ERR_URL_CREDENTIALS);
            }
            // The new context starts with no request controls, so the OID control set later
            // applies only to it.
            context = initialLdapContext.newInstance(null);
            // The new instance shares the connection, which stays open until it is closed too.
            initialLdapContext.close();
        } catch (Exception e) {
            // All connection errors share ERR_URL_CREDENTIALS; none of the searches below run
            // after this.
            LOGGER.log(Level.SEVERE, "OAMSSA-20043", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_URL_CREDENTIALS);
        } finally { 
          LOGGER.exiting(CLASS, LOG_METHOD);
        } 
        // We do the search only if the connection was established
        // successfully. The context and the last search's results are closed on every way out.
        try {
        // userNameAttr and userSearchBase live in the outer try so the admin user search further
        // down can reuse them.
        String userNameAttr = (String)paramMap.get("USER_NAME_ATTRIBUTE");
        String userSearchBase = null;
        // For EMBEDDED_LDAP the map's USER_SEARCH_BASE is ignored and the base DN comes from the
        // embedded store.
        if (ldapProvider.equals("EMBEDDED_LDAP"))
            userSearchBase = getELDAPUserSearchBase();
        else
            userSearchBase = (String)paramMap.get("USER_SEARCH_BASE");
        try {
            controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // A count limit of 1 is enough because this step only asks whether the base holds at
            // least one matching entry; 5000 is the time limit in milliseconds, replaced for AD
            // and OVD filters below.
            controls.setCountLimit(1);
            controls.setTimeLimit(5000);
            // If OID, add the request control
            if (ldapProvider.equals("OID"))
                context.setRequestControls(new Control[] { new BasicControl("2.16.840.1.113894.1.8.21",
                                                                            true,
                                                                            null) });

            // Filter choice: AD with USER_FILTER_OBJECT_CLASSES "user,person" gives
            // "(&(objectCategory=person)(objectClass=user))", OVD with "inetOrgPerson" gives
            // "(objectClass=inetOrgPerson)", and any other case, or a null class list, gives
            // "(uid=*)" when the name attribute is uid. Only the AD and OVD filters take their
            // time limit from getSearchTimeLimit.
            String searchFilter = "";
            if(ldapProvider.equals("AD") && userFilterObjectClasses != null ){
                searchFilter =  "(&(objectCategory=person)(objectClass=" + getObjectClass(userFilterObjectClasses) + 
                                "))";
                controls.setTimeLimit(getSearchTimeLimit(searchTimeLimit));
            }else if(ldapProvider.equals("OVD") && userFilterObjectClasses != null ){
                searchFilter =  "(objectClass=" + getObjectClass(userFilterObjectClasses) + 
                                ")";
                controls.setTimeLimit(getSearchTimeLimit(searchTimeLimit));
            }else{
                searchFilter = "(" + userNameAttr +
                               "=*)";
            }
            
            LOGGER.fine(LOG_METHOD + " : user searchFilter = " + searchFilter + ", search time limit = " + controls.getTimeLimit());
            // The elapsed time around the search is only logged; it does not affect the outcome.
            long userstart = System.currentTimeMillis();
            results =
                context.search(userSearchBase, searchFilter, controls);
            long userend = System.currentTimeMillis();
            LOGGER.fine(LOG_METHOD + " : Time to search for users: " +
                         (userend - userstart) + " milliseconds");
            
            // If OID, read the count from the response control and exception out if
            // users not found
            if (ldapProvider.equals("OID")) {

                // For OID the check relies on the response control with the matching ID: its
                // encoded value is decoded by BerDecoder and the first integer is taken as the
                // user count, and 0 fails the test with ERR_USER_SEARCH_BASE. If no such control
                // comes back, no count is checked and the step passes.
                Control[] rcontrols = context.getResponseControls();
                if (rcontrols != null) {
                    for (int i = 0; i < rcontrols.length; i++) {
                        // Null entries in the array are skipped, and controls with other IDs are
                        // ignored.
                        if (rcontrols[i] != null &&
                            rcontrols[i].getID().equals("2.16.840.1.113894.1.8.22")) {
                            BerDecoder decoder =
                                new BerDecoder(rcontrols[i].getEncodedValue(),
                                               0,
                                               rcontrols[i].getEncodedValue().length);
                            int nusers = decoder.parseInt();

                            if (nusers == 0) {
                                LOGGER.log(Level.SEVERE, "OAMSSA-20047",
                                           new Object[] { userSearchBase,
                                                          userNameAttr });
                                // The message key and arguments sit on the inner exception, while
                                // the outer one carries the same error code for the caller.
                                throw new TestConnectionException(new TestConnectionException("OAMSSA-20047",
                                                                                              new Object[] { userSearchBase,
                                                                                                             userNameAttr },
                                                                                              TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE),
                                                                  TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE);
                            }

                        }
                    }
                }
            } else if (results == null || !results.hasMoreElements()) {
                // For other providers the enumeration itself must hold at least one entry; an
                // empty or null result fails with ERR_USER_SEARCH_BASE.
                LOGGER.log(Level.SEVERE,"OAMSSA-20047", new Object[] {userSearchBase, userNameAttr} );
                throw new TestConnectionException(new TestConnectionException("OAMSSA-20047",
                                                                              new Object[] { userSearchBase,
                                                                                             userNameAttr },
                                                                              TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE),
                                                  TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE);
            }
            // Closing here releases the user enumeration before results is reused for the group
            // search.
            results.close();
        }
         catch (OperationNotSupportedException e) {
            // Each catch maps a JNDI failure to its own code: an unsupported operation points at
            // the user name attribute, a missing name at the user search base. These subclasses
            // are caught before NamingException so the broader catch does not take them.
            LOGGER.log(Level.SEVERE, "OAMSSA-20048", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_USER_NAME_ATTR);
         }
         catch (NameNotFoundException e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20044", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE);
        } catch (BerDecoder.BerDecoderException e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20044", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE);
        } catch (NamingException e) {
            // Only a message holding LDAP_ERROR_MESSAGE lets the test continue; the step then
            // counts as passed and results may still be null. Any other NamingException ends the
            // test with ERR_OTHER.
            if(!(e.getMessage().contains(LDAP_ERROR_MESSAGE))){
                LOGGER.log(Level.SEVERE, "OAMSSA-20051", new Object[] { e.getMessage() });
                throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_OTHER);
            }
                LOGGER.log(Level.WARNING, "OAMSSA-20051", new Object[] { e.getMessage() });
        } finally { 
            LOGGER.exiting(CLASS, LOG_METHOD);
        } 
        
        // Now try searching for admin roles.
        try {
            // A missing GROUP_NAME_ATTR falls back to "cn".
            String groupNameAttr = ConfigUtil.getParam(paramMap,
                                                       "GROUP_NAME_ATTR");
            if (groupNameAttr == null) {
                groupNameAttr = "cn";
            }
            
            // Admin group names come from ConfigUtil.getAdminIdentities under "Groups";
            // oamAdminRoles is read again after this block for the system store rule.
            oamAdminRoles = ConfigUtil.getAdminIdentities(paramMap,"Groups");
            String groupSearchBase = null;
            
            if (ldapProvider.equals("EMBEDDED_LDAP"))
                groupSearchBase = getELDAPGroupSearchBase();
            else
                groupSearchBase = (String)paramMap.get("GROUP_SEARCH_BASE");

            controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // Only the group name attribute is returned, which is all
            // removeResultIdentitiesFromList reads from each entry.
            controls.setReturningAttributes(new String[] { groupNameAttr });
            controls.setTimeLimit(5000);
            
            if (oamAdminRoles != null && oamAdminRoles.length > 0) {
                // The count limit equals the number of configured roles, one match per role being
                // enough.
                controls.setCountLimit(oamAdminRoles.length);                   
                // Example: roles ["Admins","Ops"] with cn give
                // "(&(objectclass=*)(|(cn=Admins)(cn=Ops)))"; a single role "Admins" gives
                // "(&(objectclass=*)(cn=Admins))".
                String searchFilter = "(&(objectclass=*)";
                
                if (oamAdminRoles.length == 1) {
                    searchFilter += "(" +
                                    groupNameAttr +
                                    "=" +
                                    oamAdminRoles[0] +
                                    "))";
                } else {
                    // (| . . . )
                    searchFilter +=
                            "(|";
                    for (String oamAdminRole : oamAdminRoles) {
                        searchFilter +=
                                "(" +
                                groupNameAttr +
                                "=" +
                                oamAdminRole +
                                ")";
                    }
                    searchFilter += "))";
                }

                results =
                        context.search(groupSearchBase, searchFilter, controls);

                // An empty result fails with ERR_OTHER, unlike the generic group check below,
                // which uses ERR_GROUP_SEARCH_BASE.
                if (results == null || !results.hasMoreElements()) {
                    LOGGER.log(Level.SEVERE, "OAMSSA-20046",
                               new Object[] { groupSearchBase,groupNameAttr });
                    throw new TestConnectionException(new TestConnectionException("OAMSSA-20046",
                                                                                  new Object[] { groupSearchBase,
                                                                                                 groupNameAttr },
                                                                                  TestConnectionException.TestConnErrCode.ERR_OTHER),
                                                      TestConnectionException.TestConnErrCode.ERR_OTHER);
                } else {
                    // Arrays.asList is fixed-size, so it is copied into an ArrayList before
                    // removeResultIdentitiesFromList removes matched names from it.
                    List<String> roleList = Arrays.asList(oamAdminRoles);
                    roleList =
                            removeResultIdentitiesFromList(results, groupNameAttr,
                                                           new ArrayList<String>(roleList));

                    // Any role left after removal was not found, e.g. roles ["Admins","Ops"] with
                    // only Admins returned leave ["Ops"] and fail with OAMSSA-20058.
                    if (!roleList.isEmpty()) {
                        LOGGER.log(Level.SEVERE, "OAMSSA-20058",
                                   new Object[] { roleList.toString() });
                        throw new TestConnectionException(new TestConnectionException("OAMSSA-20058",
                                                                                      new Object[] { roleList.toString() },
                                                                                      TestConnectionException.TestConnErrCode.ERR_OTHER),
                                                          TestConnectionException.TestConnErrCode.ERR_OTHER);

                    }
                }
            } else {
                // With no admin roles configured the step only checks that the group base holds at
                // least one group, the same way the user step does.
                controls.setCountLimit(1);
            String searchFilter ="";
            // AD with GROUP_FILTER_OBJECT_CLASSES "group" gives "(objectCategory=group)", OVD with
            // "groupOfNames" gives "(objectClass=groupOfNames)", and otherwise the default name
            // attribute gives "(cn=*)".
            if(ldapProvider.equals("AD") && groupFilterObjectClasses != null ){
                searchFilter = "(objectCategory=" + getObjectClass(groupFilterObjectClasses) +
                                            ")";
                controls.setTimeLimit(getSearchTimeLimit(searchTimeLimit));
            }else if(ldapProvider.equals("OVD") && groupFilterObjectClasses != null ){
                searchFilter = "(objectClass=" + getObjectClass(groupFilterObjectClasses) + 
                                                    ")";
                controls.setTimeLimit(getSearchTimeLimit(searchTimeLimit));
            }else{
                searchFilter = "(" + groupNameAttr +
                               "=*)";
            }             
            LOGGER.fine(LOG_METHOD + " : group searchFilter = " + searchFilter + ", search time limit = " + controls.getTimeLimit());
            long start = System.currentTimeMillis();
            results =
                context.search(groupSearchBase, searchFilter, controls);
            long end = System.currentTimeMillis();
            LOGGER.fine(LOG_METHOD + " : Time to search for groups: " +
                         (end - start) + " milliseconds");
            
            // If OID, read the count from the response control and exception out if
            // groups not found
            if (ldapProvider.equals("OID")) {
                // Same count check as the OID user step, here failing with ERR_GROUP_SEARCH_BASE
                // when the decoded count is 0.
                Control[] rcontrols = context.getResponseControls();
                if (rcontrols != null) {
                    for (int i = 0; i < rcontrols.length; i++) {
                        if (rcontrols[i] != null &&
                            rcontrols[i].getID().equals("2.16.840.1.113894.1.8.22")) {
                            BerDecoder decoder =
                                new BerDecoder(rcontrols[i].getEncodedValue(),
                                               0,
                                               rcontrols[i].getEncodedValue().length);
                            int ngroups = decoder.parseInt();
                            if (ngroups == 0) {
                                LOGGER.log(Level.SEVERE,"OAMSSA-20046",
                                           new Object[] { groupSearchBase,groupNameAttr });
                                throw new TestConnectionException(new TestConnectionException("OAMSSA-20046",
                                                                                              new Object[] { groupSearchBase,
                                                                                                             groupNameAttr },
                                                                                              TestConnectionException.TestConnErrCode.ERR_GROUP_SEARCH_BASE),
                                                                  TestConnectionException.TestConnErrCode.ERR_GROUP_SEARCH_BASE);
                            }
                        }
                    }
                }
            } else if (results == null || !results.hasMoreElements()) {
                LOGGER.log(Level.SEVERE,"OAMSSA-20046",
                           new Object[] { groupSearchBase,groupNameAttr });
                throw new TestConnectionException(new TestConnectionException("OAMSSA-20046",
                                                                              new Object[] { groupSearchBase,
                                                                                             groupNameAttr },
                                                                              TestConnectionException.TestConnErrCode.ERR_GROUP_SEARCH_BASE),
                                                  TestConnectionException.TestConnErrCode.ERR_GROUP_SEARCH_BASE);
            }
            }             
            if (results != null)
                results.close();
        } catch (TimeLimitExceededException e) {
            // A time-limit error in the group step is logged only at FINE and the test goes on; it
            // is caught before NamingException because it is a subclass of it.
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Limit exceeded : " + e.getMessage());
            }
        } catch (NamingException e) {
            // Any other naming failure in the group step reports ERR_GROUP_SEARCH_BASE.
            LOGGER.log(Level.SEVERE, "OAMSSA-20045", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_GROUP_SEARCH_BASE);
        } catch (BerDecoder.BerDecoderException e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20045", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_GROUP_SEARCH_BASE);
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
        // Admin users come from the "Users" entry the same way admin groups came from "Groups".
        String[] oamAdminUsers = ConfigUtil.getAdminIdentities(paramMap,
                                                               "Users");
        // IsSystem defaults to false when absent, so a non-system store skips the next rule.
        Boolean isSystem = 
            (Boolean)ConfigUtil.getSingleObjectValueParameter(paramMap,
                                                              "IsSystem",
                                                              false);
        // A system store must name at least one admin role or admin user; with neither, the test
        // fails with ERR_ADMIN_USERS_ROLES before any admin user search.
        if (isSystem &&
            ProviderUtil.isNullOrZeroElems(oamAdminRoles) &&
            ProviderUtil.isNullOrZeroElems(oamAdminUsers)) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20063");
            throw new TestConnectionException(new IdentityProviderException("OAMSSA-20063"),
                                              TestConnectionException.TestConnErrCode.ERR_ADMIN_USERS_ROLES);
        }
        
        // Now try the search for admin users just like we did for
        // admin roles.
        try {
            controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // Only the user name attribute is returned, since that is the value compared against
            // the configured admin users.
            controls.setReturningAttributes(new String[] { userNameAttr });
            controls.setTimeLimit(5000);
            
            // With no admin users configured this step does nothing, and results still refers to
            // the group step's enumeration.
            if (oamAdminUsers != null && oamAdminUsers.length > 0) {
                controls.setCountLimit(oamAdminUsers.length);
                // Example: users ["u1","u2"] with uid give "(|(uid=u1)(uid=u2))", and one user
                // "u1" gives "(uid=u1)"; unlike the role filter there is no objectclass term.
                String searchFilter = "";
                // just specific user(s).
                if (oamAdminUsers.length == 1) {
                    searchFilter +=
                            "(" + userNameAttr + "=" +
                            oamAdminUsers[0] +
                            ")";
                } else {
                    // (|( . . . )( . . . ))
                    searchFilter += "(|";
                    for (String oamAdminUser : oamAdminUsers) {
                        searchFilter +=
                                "(" +
                                userNameAttr +
                                "=" +
                                oamAdminUser +
                                ")";
                    }
                    searchFilter += ")";
                }

                results =
                        context.search(userSearchBase, searchFilter, controls);
                // An empty result fails with OAMSSA-20047 and ERR_OTHER, thrown without the inner
                // wrapper used in the user step.
                if (results == null || !results.hasMoreElements()) {
                    LOGGER.log(Level.SEVERE,"OAMSSA-20047",
                               new Object[] { userSearchBase,
                                              userNameAttr });
                    throw new TestConnectionException("OAMSSA-20047",
                                                      new Object[] { userSearchBase,
                                                                     userNameAttr },
                                                      TestConnectionException.TestConnErrCode.ERR_OTHER);
                } else {
                    List<String> userList = Arrays.asList(oamAdminUsers);
                    userList =
                            removeResultIdentitiesFromList(results, userNameAttr,
                                                           new ArrayList<String>(userList));

                    // Names left in userList were matched by no returned entry, e.g. ["u1","u2"]
                    // with only u1 returned leave ["u2"].
                    if (!userList.isEmpty()) {
                        // We were unable to find all users.
                        LOGGER.log(Level.SEVERE, "OAMSSA-20060",
                                   new Object[] { userList.toString()});
                        throw new TestConnectionException("OAMSSA-20060",
                                                          new Object[] { userList.toString() },
                                                          TestConnectionException.TestConnErrCode.ERR_OTHER);
                    }
                }
            }
        }catch(OperationNotSupportedException e){
            // Error mapping mirrors the user step, except that every other NamingException ends
            // the test with ERR_OTHER and no message is tolerated.
            LOGGER.log(Level.SEVERE, "OAMSSA-20048", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_USER_NAME_ATTR);
        }catch(NameNotFoundException e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20044", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE);
        }catch (NamingException e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20051", new Object[] { e.getMessage() });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_OTHER);
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }

        // This is the enumeration of whichever search ran last, closed. It can be null when the
        // user search ended on the tolerated error and no later search assigned it. Callers only
        // log it.
        return results;
        } finally {
            // Cleanup errors are dropped so they cannot replace the result or exception the method
            // is already leaving with.
            try {
                if (results != null)
                    results.close();
                // context is non-null here because a failed connection throws before this try is
                // entered.
                context.close();
            } catch (NamingException e) {
                // the outcome of the test is decided already
            }
        }
    }

    /**
     * Gets Base DN for All Groups from embedded LDAP Partition Configuration
     * @return String
     * @throws TestConnectionException
     */
    private static String getELDAPGroupSearchBase() throws TestConnectionException {
        // Any exception from the embedded store, including one from getInstance, becomes
        // ERR_GROUP_SEARCH_BASE with the cause kept.
        String groupSearchBase = null;

        try {
            groupSearchBase = EmbeddedLDAPStore.getInstance().getGroupBaseDN();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20045", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_GROUP_SEARCH_BASE);
        }
        return groupSearchBase;
    }

    /**
     * Gets Base DN for All Users from embedded LDAP Partition Configuration
     * @return String
     * @throws TestConnectionException
     */
    private static String getELDAPUserSearchBase() throws TestConnectionException {
        // Same as the group variant, but with the user base DN and ERR_USER_SEARCH_BASE.
        String userSearchBase = null;

        try {
            userSearchBase = EmbeddedLDAPStore.getInstance().getUsrBaseDN();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "OAMSSA-20044", new Object[] { e });
            throw new TestConnectionException(e, TestConnectionException.TestConnErrCode.ERR_USER_SEARCH_BASE);
        }
        return userSearchBase;
    }

    /**
     * Compares list of roles/users from DS search and given the roles/users list
     * @param results - Resultant NamingEnumeration from DS search
     * @param nameAttr - name of name attribute
     * @param idList - given list of roles/users to search in DS
     * @return List<String> - list of roles/users not found in DS
     * @throws IdentityProviderException
     */
    private static List<String> removeResultIdentitiesFromList(NamingEnumeration<SearchResult> results,
                                                               String nameAttr,
                                                               List<String> idList) throws IdentityProviderException {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("User list : " + idList);
        // Matches are collected first and removed after the loop, since removing from idList while
        // iterating it would throw ConcurrentModificationException.
        List<String> removalList = new ArrayList<String>();
        // A null or empty idList is returned as it is, without reading the enumeration.
        if (idList != null && idList.size() > 0) {
            while (results.hasMoreElements()) {
                SearchResult result = results.nextElement();
                try {
                    // Only the first value of the attribute is compared; a NamingException while
                    // reading it is wrapped in IdentityProviderException.
                    String name =
                        (String)result.getAttributes().get(nameAttr).get();
                    for (String id : idList) {
                        // The match ignores case and surrounding spaces, e.g. a configured "Admins
                        // " matches an entry named "admins"; one entry can match several list
                        // items that differ only that way.
                        if (id.trim().equalsIgnoreCase(name.trim())) {
                            removalList.add(id);
                            if (LOGGER.isLoggable(Level.FINE))
                                LOGGER.fine("adding : " + id.trim());
                        }
                    }
                } catch (NamingException e) {
                    throw new IdentityProviderException(e);
                }
            }
            if (removalList.size() > 0) {
                for (String id : removalList) {
                    // remove(Object) deletes one equal element per call, so a name listed twice
                    // and matched twice is queued twice and both copies go.
                    idList.remove(id);
                }
            }
        }
        // The returned list is idList itself, changed in place.
        return idList;
    }

    /**
     * Gets ldap URL for EmbeddedLDAP
     * @return String
     * @throws Exception
     */
    private static String replaceLDAPHost(String ldapURL, String ldapProvider) throws Exception {
        final String LOG_METHOD = "replaceLDAPHost";
        LOGGER.entering(CLASS, LOG_METHOD);

        // Only EMBEDDED_LDAP replaces the URL; other providers get the input URL back unchanged,
        // including null.
        if(ldapProvider.equals("EMBEDDED_LDAP"))
            ldapURL = EmbeddedLDAPStore.getInstance().getEmbeddedLdapURL();
        
        LOGGER.exiting(CLASS, LOG_METHOD);
        return ldapURL;

    }
    
    /**
     * Redirects to configUtil method to setupConfigListener
     */
    @Override
    public synchronized void setupConfigListener() {
        final String LOG_METHOD = "setupConfigListener";
        LOGGER.entering(CLASS, LOG_METHOD);
        // The method is synchronized on the instance, so two calls on the same object never run
        // this setup at once.
        ConfigUtil.setupConfigListener();
        LOGGER.exiting(CLASS, LOG_METHOD);
    }

    /**
     * Redirects to IdentityProviderPool to get default identity provider name
     * @return default provider name
     * @throws IdentityProviderException 
     */
    @Override
    public String getDefaultProviderName() throws IdentityProviderException {
        // Delegates to the pool singleton; an IdentityProviderException from it passes straight
        // through.
        return IdentityProviderPool.getInstance().getDefaultProviderName();
    }

    /**
     * Redirects to IdentityProviderPool to get system identity provider name
     * @return system provider name
     */
    @Override
    public String getSysProviderName() {
        // Delegates to the pool singleton with no checks of its own.
        return IdentityProviderPool.getInstance().getSysProviderName();
    }

    /**
     * Picks the first object class from a comma list for a search filter, e.g.
     * "inetOrgPerson,person" gives "inetOrgPerson", while an empty string or one of commas only
     * such as ",," gives "*". A null argument would throw NullPointerException; the callers here
     * check for null first.
     */
    public static String getObjectClass(String objectClasses) {
      final String LOG_METHOD = "getObjectClass";
      LOGGER.entering(CLASS, LOG_METHOD);
      LOGGER.fine("User entered objectClasses= " +objectClasses);
       
      if(objectClasses.equals("") || objectClasses.matches("[,]{1,}"))
        return "*";
  
      // split drops trailing empty strings, so "person," yields ["person"] and returns "person".
      String[] filterObjectClasses = objectClasses.split(",") ;
      LOGGER.fine("objectClass= " + filterObjectClasses[0]);

      return filterObjectClasses[0];
      
    }

    /**
     * Chooses a search time limit in milliseconds, never below 5000. A non-empty
     * ORACLE_OAM_ADSEARCHTIMELIMIT environment variable wins over the console value: "12000" gives
     * 12000, "3000" gives 5000, and "abc" fails to parse and gives 5000.
     */
    public static int getSearchTimeLimit(int resultsTimeSearch){
      final String LOG_METHOD = "getSearchTimeLimit";
      LOGGER.entering(CLASS, LOG_METHOD);
      int defaultTimeLimit = 5000;
      String oracle_oam_adsearchtimelimit = System.getenv("ORACLE_OAM_ADSEARCHTIMELIMIT");
       
      //If the ORACLE_OAM_ADSEARCHTIMELIMIT variable is set
      if(oracle_oam_adsearchtimelimit != null && !oracle_oam_adsearchtimelimit.equals("")){
        try{
          int timeLimit = Integer.parseInt(oracle_oam_adsearchtimelimit);
          LOGGER.fine("ORACLE_OAM_ADSEARCHTIMELIMIT" +" = " + timeLimit);
          if(timeLimit <= defaultTimeLimit)
            return defaultTimeLimit;
          else
            return timeLimit;
      } catch (Exception ex) {
            LOGGER.fine("Exception while parsing searchTimeLimit value " + ex.toString());
            return defaultTimeLimit;
      } 
    }
    //If it is set from oamconsole
    LOGGER.fine("oamconsole Results time search = "+resultsTimeSearch*1000);
    if(resultsTimeSearch == 0) // value is not set
     return defaultTimeLimit;
    // The product uses int arithmetic, so a value above Integer.MAX_VALUE / 1000 wraps before the
    // comparison; a wrapped result of 5000 or less still returns 5000.
    int timeLimit = resultsTimeSearch*1000;
    if(timeLimit > defaultTimeLimit)
      return timeLimit;
    return defaultTimeLimit;

  }

}
