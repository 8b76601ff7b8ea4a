/*
 * Turns a map of init parameters into an IdentityDirectory along one of three paths, chosen by
 * PROFILE_TYPE and then by LDAP_PROVIDER. The IDS path looks up a named profile in the factory.
 * The in-memory path copies the parameters into static fields, builds attribute, entity and
 * relationship definitions plus store and operational settings from them, and hands all of these
 * to the factory. The OPSS and embedded LDAP providers instead get the store from the JPS context.
 * The one-argument overload delegates to the two-argument one, which holds the class lock for the
 * whole build; a null or empty map, a failed factory call or a JPS error ends in
 * IdentityProviderException.
 */
package oracle.security.am.engines.common.identity.provider.impl.ids;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.IdentityDirectoryFactory;
import oracle.igf.ids.config.AttributeDef;
import oracle.igf.ids.config.AttributeRef;
import oracle.igf.ids.config.EntitiesConfig;
import oracle.igf.ids.config.EntityDef;
import oracle.igf.ids.config.EntityRelationship;
import oracle.igf.ids.config.IdentityStoreConfig;
import oracle.igf.ids.config.OperationalConfig;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.ConfigUtil;
import oracle.security.am.engines.common.identity.provider.util.SupportedLDAPProviders;
import oracle.security.am.engines.common.identity.provider.util.SupportedLDAPProvidersUtil;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.IdentityStoreFactory;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * Builds an IdentityDirectory from a map of init parameters. It takes a named IDS profile, an
 * in-memory LDAP configuration, or the OPSS identity store. All configuration lives in static
 * fields, which every call overwrites, so calls build one directory at a time.
 */
public class IDSLDAPConfigurator {
  /**
   * Profile name from the "Name" parameter; it is set on every non-empty call and passed to the
   * factory as the directory name in the in-memory path.
   */
  private static String name;

  private static String ldapURL;

  private static String securityPrincipal;

  private static String securityCredential;

  private static String[] userSearchBases;

  private static String[] groupBaseDNs;


  private static String userLoginAttr;

  private static String groupNameAttr;

  private static String enablePasswordPolicy;

  /**
   * Object class lists read as single strings; an empty value means no object class filter is set
   * on the entity.
   */
  private static String userFilterObjectClasses = null;

  private static String groupFilterObjectClasses = null;

  /**
   * Extra attribute names split on ','; stays null when SUPPLEMENTARY_RETURN_ATTRIBUTES is absent,
   * which the loops that add definitions check for.
   */
  private static String[] userMandatoryAttrs = null;

  private static boolean isSecure = false;

  private static String searchBase;

  /**
   * These initial pool and timeout values are replaced on each in-memory call by the parameter or
   * by the same default, and they are kept as strings because the store config takes string
   * properties.
   */
  private static String minConnections = "5";

  private static String maxConnections = "10";

  private static String waitTimeout = "1000";

  private static String inactiveTimeout = "1800";

  private static String connectionTimeout = "15000";

  /**
   * Public, unlike the pool fields above, so the values from the last in-memory call stay readable
   * outside this class.
   */
  public static String heartBeatInterval = "60";

  public static String maxPoolChecks = "10";

  public static String poolCleanupInterval = "60";

  public static String socketKeepAlive = "false";

  public static String socketReadTimeout = "180000";

  public static String socketReuseAddress = "false";

  public static String socketTcpNoDelay = "true";

  /**
   * Holds the validated protocol, one of "TLSv1", "TLSv1.2" or "TLSv1.3" once an in-memory call
   * has run.
   */
  public static String sslProtocol = "TLSv1.2";

  private static String referralPolicy;

  private static SupportedLDAPProviders ldapProvider;

  private static IdentityStore idStore = null;

  private static IdentityStoreFactory factory;

  private static String baseDN;

  private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);

  /**
   * Attribute names that map user roles (first name, last name, mail, id, password, challenge
   * question and answer) onto directory attributes; each call overwrites them.
   */
  public static String firstName_attr = "givenname";

  public static String lastName_attr = "sn";
  
  public static String email_attr = "mail";
  
  public static String commonId_attr = "uid";

  public static String challengeQuestion_attr = "";

  public static String challengeAnswer_attr = "";
  
  /**
   * Selects the user state mode by case-insensitive match on "OBLIX" or "ORACLE"; any other value,
   * including the "" a call stores when USER_SCHEMA is missing, gives NONE.
   */
  public static String userSchema = "NONE";
  
  public static String userId_attr = "uid";
  
  public static String userPswd_attr = "userPassword";
  
  public static boolean userNative = true;
  
  /**
   * Source class name passed to logp so the log records name this class.
   */
  private final static String CLASS = IDSLDAPConfigurator.class.getName();
  
  
  /**
   * Builds a new IdentityDirectoryFactory on each call, so this overload never reaches the
   * null-factory check.
   */
  public IdentityDirectory getIDSInstance(Map<String, Object> initParams)
    throws IdentityProviderException {
    return getIDSInstance(initParams, new IdentityDirectoryFactory());
  }

  public IdentityDirectory getIDSInstance(Map<String, Object> initParams,
    IdentityDirectoryFactory identityDirectoryFactory)
    throws IdentityProviderException {
    // All configuration fields are static and written during the build, so the class lock keeps
    // two builds from mixing each other's values.
    synchronized (IDSLDAPConfigurator.class) {

    final String LOG_METHOD = "getIDSInstance";
    // A null or empty map skips every branch and falls to the throw at the end of the method.
    if ((initParams != null) && (initParams.size() != 0)) {

      name = (String) initParams.get("Name");

      String configType = (String) initParams.get("PROFILE_TYPE");
      // Each call starts the level at 0 and keeps it there when the key is absent.
      int nestedGroupSearchLevel = 0;
      if (initParams.get("NestedGroupLevel") != null) {
        // The stored value must be an Integer; any other type makes the cast throw
        // ClassCastException.
        nestedGroupSearchLevel =
            ((Integer) initParams.get("NestedGroupLevel")).intValue();

        // A negative level is replaced by 0; for example -2 logs a warning and becomes 0.
        if (nestedGroupSearchLevel < 0) {
          if (LOGGER.isLoggable(Level.WARNING)) {
            LOGGER.log(Level.WARNING,
                       "NestedGroupLevel is configured to invalid value {0}, hence defaulting to 0",
                       new Object[] { nestedGroupSearchLevel });
          }
          nestedGroupSearchLevel = 0;
        }
      }

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "NestedGroupLevel = {0} for idstore ={1}",
                   new Object[] { nestedGroupSearchLevel, name });
      }
      // The cleaned level is written back into the caller's map, so a map without the key leaves
      // holding 0.
      initParams.put("NestedGroupLevel", nestedGroupSearchLevel);

      // "IDS" is matched in any case; this path reads only Name, NestedGroupLevel and PROFILE_NAME
      // and leaves the other static fields as the previous call left them.
      if ((configType != null) && (configType.equalsIgnoreCase("IDS"))) {
        IdentityDirectory ids = null;
        String idsProfileName = "";
        try {
          idsProfileName = (String) initParams.get("PROFILE_NAME");
          // Only a caller of this two-argument overload can pass a null factory.
          if (identityDirectoryFactory == null) {
            if (LOGGER.isLoggable(Level.WARNING)) {
              LOGGER.warning("Error initializing identity directory from ids-config." +
                          "IdentityDirectoryFactory is null " +
                          idsProfileName);
            }
            throw new IdentityProviderException("Error initializing identity directory from ids-config." +
                                                "IdentityDirectoryFactory is null " +
                                                idsProfileName);

          }
          
          // Looks up the directory by profile name alone, with null as the second argument.
          ids =
              identityDirectoryFactory.getIdentityDirectory(idsProfileName, null);

        } catch (IDSException ide) {
          if (LOGGER.isLoggable(Level.WARNING)) {
            LOGGER.warning("Error initializing identity directory from ids-config " +
                        idsProfileName);
          }
          // The IDSException is wrapped so callers see one exception type.
          throw new IdentityProviderException(ide);
        }
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Initialized identity directory from ids-config " +
                      idsProfileName);
        }
        return ids;
      } else {

        // Every key from here on is read only in this non-IDS branch.
        ldapURL = (String) initParams.get("LDAP_URL");
        if (ldapURL != null) {
          isSecure = ldapURL.startsWith("ldaps://");
        }

        securityPrincipal = (String) initParams.get("SECURITY_PRINCIPAL");
        securityCredential = (String) initParams.get("SECURITY_CREDENTIAL");
        
        searchBase = (String) initParams.get("SEARCH_BASE");
        // The bases are split on ';', but only the first entry is used as the user search, create
        // and tenant base. A missing base is passed on empty, which leaves the directory its
        // container base (SEARCH_BASE).
        userSearchBases =
            ConfigUtil.getMultiValueParameter(initParams, "USER_SEARCH_BASE",
                                              ";", "");
        // Split like the user bases; only the first entry becomes the group search and create
        // base.
        groupBaseDNs =
            ConfigUtil.getMultiValueParameter(initParams, "GROUP_SEARCH_BASE",
                                              ";", "");

        userFilterObjectClasses =
            ConfigUtil.getSingleValueParameter(initParams, "USER_FILTER_OBJECT_CLASSES",
                                               "");

        groupFilterObjectClasses =
            ConfigUtil.getSingleValueParameter(initParams, "GROUP_FILTER_OBJECT_CLASSES",
                                               "");

        // Defaults to "uid"; used as the User entity's name attribute in both the entity
        // definition and the operational config.
        userLoginAttr =
            ConfigUtil.getSingleValueParameter(initParams, "USER_NAME_ATTRIBUTE",
                                               "uid");
        // Defaults to "cn" and names Group entities in the same two places.
        groupNameAttr =
            ConfigUtil.getSingleValueParameter(initParams, "GROUP_NAME_ATTR",
                                               "cn");

        // For example "mobile,title" yields two extra attributes, which are added both to the
        // definitions and to the User entity.
        userMandatoryAttrs =
            ConfigUtil.getMultiValueParameter(initParams, "SUPPLEMENTARY_RETURN_ATTRIBUTES",
                                              ",", null);


        // The resolved provider picks the branch below and supplies the store type for the
        // in-memory config.
        ldapProvider =
            SupportedLDAPProvidersUtil.getInstance().getLDAPProviderParameter((String) initParams.get("LDAP_PROVIDER"));

        // The map value must be an Integer or absent; it is turned into a string for the pool
        // properties.
        minConnections =
            ((Integer) ConfigUtil.getSingleObjectValueParameter(initParams, "MIN_CONNECTIONS",
                                                                5)).toString();
        maxConnections =
            ((Integer) ConfigUtil.getSingleObjectValueParameter(initParams, "MAX_CONNECTIONS",
                                                                10)).toString();
        waitTimeout =
            ((Integer) ConfigUtil.getSingleObjectValueParameter(initParams, "ConnectionWaitTimeout",
                                                                1000)).toString();
        // A wait below 1000 ms is raised; for example 500 is logged and replaced by "1000", while
        // 1500 is kept.
        if (Integer.parseInt(waitTimeout) < 1000) {
          oracle.security.am.engines.common.identity.provider.impl.ids.IDSLDAPConfigurator.LOGGER.log(Level.INFO,
                                                                                                      "Connection wait timeout is currently {0}. Hence defaulting to 1000 ms. Update connectionwaittimeout in oamconsole.",
                                                                                                      new Object[] { waitTimeout });
          waitTimeout = new String("1000");
        }


        inactiveTimeout =
            ((Integer) ConfigUtil.getSingleObjectValueParameter(initParams, "InactiveConnectionTimeout",
                                                                1800)).toString();
        // Only "follow", in any case, turns referral following on; the default "ignore" and any
        // other value turn it off.
        referralPolicy =
            ConfigUtil.getSingleValueParameter(initParams, "ReferralPolicy",
                                               "ignore");


        // These pool and socket values are taken as strings and passed to the store config without
        // being checked.
        heartBeatInterval =
            ConfigUtil.getSingleValueParameter(initParams, "heartbeat.interval",
                                               "60");
        maxPoolChecks =
            ConfigUtil.getSingleValueParameter(initParams, "max.poolchecks",
                                               "10");
        poolCleanupInterval =
            ConfigUtil.getSingleValueParameter(initParams, "poolcleanupinterval",
                                               "60");
        socketKeepAlive =
            ConfigUtil.getSingleValueParameter(initParams, "socket.keepalive",
                                               "false");
        socketReadTimeout =
            ConfigUtil.getSingleValueParameter(initParams, "socket.readtimeout",
                                               "180000");
        socketReuseAddress =
            ConfigUtil.getSingleValueParameter(initParams, "socket.reuseaddress",
                                               "false");
        socketTcpNoDelay =
            ConfigUtil.getSingleValueParameter(initParams, "socket.tcpnodelay",
                                               "true");

        // The "op.timeout" value defaults to "15000" ms and goes to the store config under the
        // same key.
        connectionTimeout =
            ConfigUtil.getSingleValueParameter(initParams, "op.timeout",
                                               "15000");
        
     
        // A missing key falls back to the class default, not to what the previous call configured.
        firstName_attr =
            ConfigUtil.getSingleValueParameter(initParams, "FIRST_NAME_ATTRIBUTE",
                                               "givenname");

        lastName_attr =
            ConfigUtil.getSingleValueParameter(initParams, "LAST_NAME_ATTRIBUTE",
                                               "sn");

        email_attr =
            ConfigUtil.getSingleValueParameter(initParams, "EMAIL_ADDRESS_ATTRIBUTE",
                                               "mail");

        commonId_attr =
            ConfigUtil.getSingleValueParameter(initParams, "commonid",
                                               "uid");

        // Both default to "" when not configured and are still set on the User entity as they are.
        challengeQuestion_attr = ConfigUtil.getSingleValueParameter(initParams,
                                                                    "CHALLENGE_QUESTIONS_ATTRIBUTE",
                                                                    "");

        challengeAnswer_attr = ConfigUtil.getSingleValueParameter(initParams,
                                                                  "CHALLENGE_ANSWERS_ATTRIBUTE",
                                                                  "");
        
        // The default here is "", not the field's initial "NONE"; both select the NONE mode.
        userSchema  = ConfigUtil.getSingleValueParameter(initParams, "USER_SCHEMA", "");
        
        // This reads the same USER_NAME_ATTRIBUTE key as userLoginAttr, with the same default "uid".
        userId_attr = ConfigUtil.getSingleValueParameter(initParams, "USER_NAME_ATTRIBUTE", "uid");
        
        // Defaults to "userPassword"; it names the attribute given the extra password flags in its
        // definition and set as the User entity's password attribute.
        userPswd_attr = ConfigUtil.getSingleValueParameter(initParams, "USER_PASSWORD_ATTRIBUTE", "userPassword");
        
        // The value must be a Boolean or absent (default true); it sets whether the user state is
        // native.
        userNative = (Boolean)ConfigUtil.getSingleObjectValueParameter(initParams,"NATIVE", true);
        
        // Any provider other than OPSS or embedded LDAP builds the directory from an in-memory
        // config; those two take the JPS path.
        if ((ldapProvider != SupportedLDAPProviders.OPSS) && (!ldapProvider.equals(SupportedLDAPProviders.EMBEDDED_LDAP)))
        {
          //User attributes
        
          List<AttributeDef> attrDefs = new ArrayList<AttributeDef>();
          // Every attribute referenced by the entities below is declared here first; with the
          // defaults commonid and USER_NAME_ATTRIBUTE are both "uid", so "uid" is declared twice.
          attrDefs.add(new AttributeDef(commonId_attr, AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef(firstName_attr, AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef(lastName_attr, AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef("telephonenumber", AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef(userId_attr, AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef("member", AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef(email_attr, AttributeDef.DataType.STRING));
          // The password attribute is declared with the four-argument form and its two extra
          // flags, unlike the plain string attributes.
          attrDefs.add(new AttributeDef(userPswd_attr, AttributeDef.DataType.STRING, "password attr", false, true));
          attrDefs.add(new AttributeDef("cn", AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef("uniquemember", AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef("description", AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef("objectclass", AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef("displayname", AttributeDef.DataType.STRING));
          
          // Each supplementary name is declared as a plain string attribute.
          if (userMandatoryAttrs != null && userMandatoryAttrs.length != 0)
          {
            for (String userMandatoryAttr : userMandatoryAttrs) {
                attrDefs.add(new AttributeDef(userMandatoryAttr, AttributeDef.DataType.STRING));
            }
          }
          
          //Tenant attributes
          attrDefs.add(new AttributeDef("orclMTTenantGuid", AttributeDef.DataType.STRING));
          // The three tenant attributes back the "tenant" entity defined below.
          attrDefs.add(new AttributeDef("orclmttenantuname", AttributeDef.DataType.STRING));
          attrDefs.add(new AttributeDef("orclmtfedsettings", AttributeDef.DataType.STRING));

          //User entity
          
          List<EntityDef> entityDefs = new ArrayList<EntityDef>();
          
          // The entity names "User", "Group" and "tenant" must match the names used in the
          // relationships and the operational config below.
          EntityDef userEntityDef = new EntityDef("User", EntityDef.EntityType.USER, userLoginAttr);
          // Group-only attributes such as "member" and "uniquemember" are declared above but not
          // attached to the User entity.
          userEntityDef.addAttribute(new AttributeRef(commonId_attr));
          userEntityDef.addAttribute(new AttributeRef(firstName_attr));
          userEntityDef.addAttribute(new AttributeRef(lastName_attr));
          userEntityDef.addAttribute(new AttributeRef("telephonenumber"));
          userEntityDef.addAttribute(new AttributeRef(userId_attr));
          userEntityDef.addAttribute(new AttributeRef(email_attr));
          userEntityDef.addAttribute(new AttributeRef("cn"));
          userEntityDef.addAttribute(new AttributeRef(userPswd_attr));
          userEntityDef.addAttribute(new AttributeRef("description"));
          userEntityDef.addAttribute(new AttributeRef("objectclass"));
          userEntityDef.addAttribute(new AttributeRef("displayname"));
          
          // The same supplementary names are attached to the User entity so they are part of its
          // attributes.
          if (userMandatoryAttrs != null && userMandatoryAttrs.length != 0) {
            for (String userMandatoryAttr : userMandatoryAttrs) {
              userEntityDef.addAttribute(new AttributeRef(userMandatoryAttr));
            }
          }

          // Links each user role to its configured attribute; the challenge attributes may be "".
          userEntityDef.setCommonIdAttribute(commonId_attr);
          userEntityDef.setPwdAttribute(userPswd_attr);
          userEntityDef.setFirstnameAttribute(firstName_attr);
          userEntityDef.setLastnameAttribute(lastName_attr);
          userEntityDef.setMailAttribute(email_attr);
          userEntityDef.setChallengeQnAttribute(challengeQuestion_attr);
          userEntityDef.setChallengeAnsAttribute(challengeAnswer_attr);
          // Same attribute as the entity's name attribute, because both come from
          // USER_NAME_ATTRIBUTE.
          userEntityDef.setIdAttribute(userId_attr);
          
          entityDefs.add(userEntityDef);
          
          //Group entity

          EntityDef groupEntityDef = new EntityDef("Group", EntityDef.EntityType.GROUP, groupNameAttr);
          // Group entities expose only "cn" and "uniquemember".
          groupEntityDef.addAttribute(new AttributeRef("cn"));
          // "uniquemember" uses the EQUALS filter type.
          groupEntityDef.addAttribute(new AttributeRef("uniquemember", false, AttributeRef.FilterType.EQUALS));
          
          entityDefs.add(groupEntityDef);
           
          // Tenant Entity

          EntityDef tenantEntityDef = new EntityDef ("tenant", 
                                                     EntityDef.EntityType.OTHER, 
                                                     "orclMTTenantGuid");
          
          // Tenant entries are keyed and named by "orclMTTenantGuid".
          tenantEntityDef.addAttribute(new AttributeRef("orclMTTenantGuid"));
          tenantEntityDef.addAttribute(new AttributeRef("orclmttenantuname"));
          tenantEntityDef.addAttribute(new AttributeRef("orclmtfedsettings"));
          
          entityDefs.add(tenantEntityDef);
          
         //Entity relationships

          List<EntityRelationship> entityRelations = new ArrayList<EntityRelationship>();
          // Membership attribute for every relationship below.
          String memberAttr = "uniquemember";
          
          // Only an exact, case-insensitive "group" switches to "member"; for example
          // "groupOfUniqueNames" or "top,group" keep "uniquemember".
          if (groupFilterObjectClasses != null && groupFilterObjectClasses.equalsIgnoreCase("group"))
            memberAttr = "member";
          
          if (LOGGER.isLoggable(Level.FINER))
            LOGGER.finer("Setting member attribute for user_memberOfGroup entity relationship - " + memberAttr);
          
          // User "principal" values are matched against the group's membership attribute.
          entityRelations.add(new EntityRelationship("user_memberOfGroup", 
                                                    EntityRelationship.RelationshipType.MANYTOMANY, "User", 
                                                    "principal", "Group", memberAttr));
          // Same link from Group to Group, with the extra true argument; it uses the same
          // membership attribute.
          entityRelations.add(new EntityRelationship("group_memberOfGroup",
                                                     EntityRelationship.RelationshipType.MANYTOMANY, "Group", 
                                                     "principal", "Group", memberAttr, true));
          // Reverse direction: from the group's membership attribute to the user's "principal".
          entityRelations.add(new EntityRelationship("groupMember_user",
                                                     EntityRelationship.RelationshipType.MANYTOMANY, "Group", 
                                                     memberAttr, "User", "principal", true));
          
          EntitiesConfig entityCfg = new EntitiesConfig(attrDefs, entityDefs, entityRelations);
          // The credential is handed over as a char array, and the store type comes from the
          // resolved provider.
          IdentityStoreConfig idStoreCfg = new IdentityStoreConfig(ldapURL, securityPrincipal, securityCredential.toCharArray(), ldapProvider.getIDStoreType());
          // SEARCH_BASE becomes the container base, which also stands in for any empty user or
          // group base.
          idStoreCfg.setProperty("container.base", searchBase);
          
          // Read only in this branch, so the OPSS and embedded paths leave the public field as it
          // was.
          sslProtocol =
              ConfigUtil.getSingleValueParameter(initParams,
                                                 "LDAP_SSL_PROTOCOL",
                                                 "TLSv1.2");
    
          // Only "TLSv1", "TLSv1.2" or "TLSv1.3" is accepted, matched with exact case. A missing
          // value is "TLSv1.2", and any other, such as "tlsv1.2", is replaced by "TLSv1.2".
          if ( ("TLSv1".equals(sslProtocol)) || ("TLSv1.2".equals(sslProtocol)) || ("TLSv1.3".equals(sslProtocol)) ) {
          } else {
           // The warning depends on the log level, but the reset to "TLSv1.2" below happens either
           // way.
           if (oracle.security.am.engines.common.identity.provider.impl.ids.IDSLDAPConfigurator.LOGGER.isLoggable(Level.WARNING))
           oracle.security.am.engines.common.identity.provider.impl.ids.IDSLDAPConfigurator.LOGGER.logp(Level.WARNING,
                                                                                                        CLASS,
                                                                                                        "getIDSInstance",
                                                                                                        "The sslProtocol specified {0} is not valid. Valid sslProtocols are " +
                                                                                                          "TLSv1, TLSv1.2 or TLSv1.3. Hence defaulting to TLSv1.2",
                                                                                                        new Object[] { sslProtocol });
            sslProtocol = "TLSv1.2";
           }

          // Built only at FINEST, so the array is not allocated otherwise.
          if (LOGGER.isLoggable(Level.FINEST)) 
          {
              Object[] params = {inactiveTimeout, waitTimeout, poolCleanupInterval, 
                               connectionTimeout, socketReadTimeout, heartBeatInterval};

              LOGGER.logp(Level.FINEST, CLASS, "getIDSInstance",
                         "Parameters: inactiveTimeout {0}, waitTimeout {1}, " +
                         " poolCleanupInterval {2}, " +
                         " connectionTimeout {3} "+
                         "socketReadTimeout {4}, heartBeatInterval {5}", params);
          }

          // Property mapping: the inactive timeout becomes the idle time, MIN_CONNECTIONS fills
          // both the initial and the minimum pool size, and the wait timeout becomes the pool
          // wait.
          idStoreCfg.setProperty("max.connidletime", inactiveTimeout);
          idStoreCfg.setProperty("op.timeout", connectionTimeout);
          idStoreCfg.setProperty("initial.poolsize", minConnections);
          idStoreCfg.setProperty("min.poolsize", minConnections);
          idStoreCfg.setProperty("max.poolsize", maxConnections);
          idStoreCfg.setProperty("max.poolwait", waitTimeout);
          idStoreCfg.setProperty("heartbeat.interval", heartBeatInterval);
          idStoreCfg.setProperty("max.poolchecks", maxPoolChecks);
          idStoreCfg.setProperty("poolcleanupinterval", poolCleanupInterval);
          idStoreCfg.setProperty("socket.keepalive", socketKeepAlive); //Boolean
          idStoreCfg.setProperty("socket.readtimeout", socketReadTimeout);
          idStoreCfg.setProperty("socket.reuseaddress", socketReuseAddress); //Boolean
          idStoreCfg.setProperty("socket.tcpnodelay", socketTcpNoDelay); //Boolean
          
          if (isSecure) {
            idStoreCfg.setSSLProtocols(new String[] {sslProtocol});
            if (LOGGER.isLoggable(Level.FINEST))
            {
                LOGGER.logp(Level.FINEST, CLASS,
                            "getIDSInstance",
                            "Setting ssl protocol as {0}", 
                            new Object[] { idStoreCfg.getSSLProtocols()[0] } );
            }
          }
          // Both outcomes set the property, so it is always present as "true" or "false".
          if ("follow".equalsIgnoreCase(referralPolicy))
          idStoreCfg.setProperty("follow.ldap.referral", "true");
        else
          idStoreCfg.setProperty("follow.ldap.referral", "false");
            
          if (userSchema.equalsIgnoreCase("OBLIX"))
            idStoreCfg.setUserStateMode(IdentityStoreConfig.UserStateMode.OBLIX);
          else if (userSchema.equalsIgnoreCase("ORACLE"))
            idStoreCfg.setUserStateMode(IdentityStoreConfig.UserStateMode.ORACLE);
          else
            idStoreCfg.setUserStateMode(IdentityStoreConfig.UserStateMode.NONE);
          
          // Applied in every user state mode, including NONE.
          idStoreCfg.setUserStateNative(userNative);
                        
          OperationalConfig opConfig = new OperationalConfig();
          // Only the first base is used; an empty entry leaves the container base in effect.
          opConfig.setEntityProperty("User", "entity.searchbase", userSearchBases[0]);
          opConfig.setEntityProperty("User", "entity.createbase", userSearchBases[0]);
          opConfig.setEntityProperty("User", "entity.name.attr", userLoginAttr);
          
          // The same object classes serve as the search filter and the classes for new entries; an
          // empty string sets neither.
          if (userFilterObjectClasses != null && !userFilterObjectClasses.isEmpty())
          {
            opConfig.setEntityProperty("User", "entity.filter.objclasses", userFilterObjectClasses);
            opConfig.setEntityProperty("User", "entity.create.objclasses", userFilterObjectClasses);
          }
          
          // Only the first group base is used; an empty entry leaves the container base in effect.
          opConfig.setEntityProperty("Group", "entity.searchbase", groupBaseDNs[0]);
          opConfig.setEntityProperty("Group", "entity.createbase", groupBaseDNs[0]);
          opConfig.setEntityProperty("Group", "entity.name.attr", groupNameAttr);
          
          if (groupFilterObjectClasses != null && !groupFilterObjectClasses.isEmpty())
          {
            opConfig.setEntityProperty("Group", "entity.filter.objclasses", groupFilterObjectClasses);
            opConfig.setEntityProperty("Group", "entity.create.objclasses", groupFilterObjectClasses);
          }
          
          // Tenants are searched under the user base with a fixed object class filter.
          opConfig.setEntityProperty("tenant", "entity.searchbase", userSearchBases[0]);
          opConfig.setEntityProperty("tenant", "entity.name.attr", "orclMTTenantGuid");
          opConfig.setEntityProperty("tenant", "entity.filter.objclasses", "orclMTTenantObject");


          IdentityDirectory ids = null;
          try {

            // The directory is registered under the "Name" parameter, which may be null if the map
            // lacks it.
            ids =
                identityDirectoryFactory.getIdentityDirectory(name, entityCfg,
                                                              idStoreCfg,
                                                              opConfig);

          } catch (IDSException ide) {
            if (LOGGER.isLoggable(Level.WARNING)) {
              LOGGER.warning("Error initializing identity directory from inmemory config " +
                          name);
            }
            // The IDSException is wrapped, as in the profile path.
            throw new IdentityProviderException(ide);
          }
          return ids;
        }

        else {

          // OPSS and embedded LDAP use the store configured in the JPS context; the parameters
          // read above are not passed to it.
          JpsContext context = null;
          try {
            context =
                JpsContextFactory.getContextFactory().getContext();
            IdentityStoreService idstore =
              (IdentityStoreService)context.getServiceInstance(IdentityStoreService.class);
            // The service's identity store is returned directly as the directory.
            IdentityDirectory ids = idstore.getIdentityStore();
            
            if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.fine("Initialized OPSS directory");
            }
            return ids;
          } catch (JpsException je) {
            Hashtable<String, Object> factEnv =
              new Hashtable<String, Object>();
            // The same message key and arguments are logged and put into the thrown exception.
            LOGGER.logp(Level.SEVERE, CLASS, "getIDSInstance",
                        "OAMSSA-20093",
                        new Object[] { factEnv, je });
            throw new IdentityProviderException("OAMSSA-20093",
                                                je,
                                                new Object[] { factEnv, je });

          }
        }
      }
    }

    // Reached only for a null or empty map, because every branch above returns or throws; the
    // message says null in both cases.
    if (LOGGER.isLoggable(Level.WARNING)) {
      LOGGER.warning("Error initializing idstore from initparams. Initparams is null ");
    }
    throw new IdentityProviderException("Error initializing idstore from initparams. Initparams is null ");
    }
  }

}
