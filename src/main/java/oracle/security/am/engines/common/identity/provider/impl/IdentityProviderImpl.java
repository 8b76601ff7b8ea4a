/*
 * Puts one directory back end behind a single provider object and builds that back end lazily. On
 * first use it reads a provider choice from the global server profile. The value "IDS" builds
 * directory-based user, role and entity providers; any other value builds identity-store-based
 * user and role providers. The constructor only records the init parameters, creates the
 * read/write lock and registers diagnostics; the back end is built by the double-checked init() on
 * the first operation. Most operations then start a static and a dynamic diagnostic event, call
 * ECIDUtil.checkAndGenerateNewECID, take the read lock, delegate to the chosen provider, and end
 * the events on success or abort them on IdentityProviderException. reInitialize takes the write
 * lock, closes the old store factory and clears the initialized flag, so the next operation
 * rebuilds the back end.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.igf.ids.GroupManager;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.UserManager;
import oracle.igf.ids.config.AttributeRef;
import oracle.security.am.admin.config.ConfigurationStore;
import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.admin.config.util.MapUtil;
import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.AuthnUser;
import oracle.security.am.engines.common.identity.provider.EntityInfo;
import oracle.security.am.engines.common.identity.provider.EntityProvider;
import oracle.security.am.engines.common.identity.provider.GroupCache;
import oracle.security.am.engines.common.identity.provider.GroupInfo;
import oracle.security.am.engines.common.identity.provider.RoleProvider;
import oracle.security.am.engines.common.identity.provider.SchemaDetails;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.UserProvider;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderDiagnosticConstants;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderDiagnosticUtils;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderEventCollector;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderPhaseEventCollector;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSEntityProviderImpl;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSLDAPConfigurator;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSRoleProviderImpl;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSSchemaDetails;
import oracle.security.am.engines.common.identity.provider.impl.ids.IDSUserProviderImpl;
import oracle.security.am.engines.common.identity.provider.util.ECIDUtil;
import oracle.security.am.engines.common.identity.provider.util.LDAPConfigurator;
import oracle.security.am.engines.common.identity.provider.util.LoggingUtil;
import oracle.security.am.engines.common.identity.provider.util.ModifyAttr;
import oracle.security.idm.IMException;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.IdentityStoreFactory;
import oracle.security.idm.providers.stdldap.util.Configuration;

public class IdentityProviderImpl implements oracle.security.am.engines.common.identity.provider.UserIdentityProvider
{
  /**
   * Source-class name passed to every entering/exiting and logp call, so log records from this
   * class share one class label.
   */
  private static final String CLASS = IdentityProviderImpl.class.getName();

  /**
   * Read outside any lock on the fast path of init(). Because it is volatile and written only
   * after the providers are assigned, a thread that reads true also sees those provider fields. It
   * is cleared again by reInitialize.
   */
  private volatile boolean initialized = false;
  /**
   * Supplies the directory instance when the profile selects "IDS"; init(Map) throws if it is null
   * in that branch and never reads it otherwise.
   */
  private IDSLDAPConfigurator idsLdapConfigurator; 
  /**
   * Set only in the non-IDS branch. getReturnAttributes checks it first to decide which back end
   * supplies the minimum attribute set.
   */
  private IdentityStore idStore = null;
  /**
   * Set only in the non-IDS branch and closed by shutdown, so for the IDS branch shutdown has
   * nothing to close.
   */
  private IdentityStoreFactory factory = null;
  /**
   * Extra attribute names from the identity store container; getReturnAttributes appends them
   * after the minimum set when the array is non-empty.
   */
  private String[] supplReturnAttrs = null;
  /**
   * Configuration map for this provider: the "Name" entry backs getName, the "RoleMappings" entry
   * backs getRoleMappings, and the whole map is handed to the providers and to GroupCache during
   * init.
   */
  private Map<String, Object> initParams = null;
  /**
   * Group operations delegate here; built as IDSRoleProviderImpl or RoleProviderImpl depending on
   * the branch taken in init(Map).
   */
  private RoleProvider roleProvider = null;
  /**
   * User operations delegate here; built as IDSUserProviderImpl or UserProviderImpl depending on
   * the branch taken in init(Map).
   */
  private UserProvider userProvider = null;
  /**
   * Assigned only in the IDS branch, so locateEntity and modifyEntityAttributes depend on that
   * branch having been taken.
   */
  private EntityProvider entityProvider = null;

  /**
   * Static, so a call to setLogger on any instance replaces the logger for every instance of this
   * class.
   */
  private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
  static private String GROUP_CACHE = "GroupCache";
  /**
   * Created in the constructor. Delegated operations hold the read lock so they can run
   * concurrently; reInitialize and callers of getWriteLock hold the write lock to exclude them
   * all.
   */
  private ReentrantReadWriteLock rwLock = null;
  /**
   * Separator for the Users and Groups strings read in validateRole; each piece is trimmed after
   * splitting.
   */
  private static final String USER_ROLE_DELIMITER = ",";

  /**
   * Key within the "Role Security Admin" mapping whose value lists admin user names.
   */
  private static final String USERS = "Users";
  /**
   * Key within the "Role Security Admin" mapping whose value lists group names checked through
   * isUserAssignedToGroup.
   */
  private static final String GROUPS = "Groups";
  
  //Name for IdentityProvider as given by user
  private String idstoreName;
  
  /**
   * Set in the IDS branch from the directory and passed to both IDS user and role providers.
   */
  private UserManager uMgr = null; 
  /**
   * Set in the IDS branch and passed only to the IDS role provider.
   */
  private GroupManager gMgr = null;
  /**
   * Non-null only after an IDS-branch init; getSchemaDetails and getReturnAttributes test it to
   * tell the IDS back end apart.
   */
  private IdentityDirectory directory = null;

  //Constructor taking an IDSLDAPConfigurator
  public IdentityProviderImpl(String idStoreName, Map<String, Object> initParams,
      IDSLDAPConfigurator idsLdapConfigurator) throws IdentityProviderException {

    // Constructor label used in the entering/exiting log records.
    final String LOG_METHOD = "<init>(idStore)";
    LOGGER.entering(CLASS, LOG_METHOD);
    try
    {
      //Initialize Diagnostic engine
      IdentityProviderDiagnosticUtils.initializeDiagnosticEngine();

      if(LOGGER.isLoggable(Level.INFO))
        LOGGER.log(Level.INFO, "OAMSSA-20002");

      // The map must be stored before idstoreName is filled in, because getName reads the "Name"
      // entry from this field. The idStoreName argument itself is not read. No directory work
      // happens here; it is deferred to init().
      this.initParams = initParams;
      // The lock exists from construction on, so setLogger, reInitialize and getWriteLock work
      // even before the back end has been built.
      rwLock = new ReentrantReadWriteLock();
      if (LOGGER.isLoggable(Level.FINE)) {
        // Parameters are logged as returned by LoggingUtil.sanitizedParams rather than as the raw
        // map.
        LOGGER.log(Level.FINE, "OAMSSA-20003",
                   new Object[]{ LoggingUtil.sanitizedParams(initParams) });
      }

      if(LOGGER.isLoggable(Level.INFO))
      {
        // At INFO the same message key is logged a second time, this time with the sanitized
        // parameters, followed by a further message key.
        LOGGER.log(Level.INFO, "OAMSSA-20002",
                   new Object[]{ LoggingUtil.sanitizedParams(initParams) });
        LOGGER.log(Level.INFO, "OAMSSA-20004");
      }

      //Register the diagnostic collectors
      IdentityProviderDiagnosticUtils.registerCollectors(initParams);
      //Set the name for the idStore
      idstoreName = this.getName();
      // Only kept here; it is read when init(Map) runs and the profile selects "IDS".
      this.idsLdapConfigurator = idsLdapConfigurator;

    } catch (Exception e) {
      // Any failure during construction, including diagnostic registration, is logged and rethrown
      // as IdentityProviderException with key OAMSSA-20005 and the cause's message.
      LOGGER.log(Level.SEVERE, "OAMSSA-20005", new Object[]{e});
      throw new IdentityProviderException("OAMSSA-20005", e, new Object[]{e.getMessage()});
    } finally {
      // Runs on both the normal and the exception path, so every entering record has a matching
      // exiting record.
      LOGGER.exiting(CLASS, LOG_METHOD);
    }

  }

  public IdentityProviderImpl(String idStoreName, Map<String, Object> initParams)
      throws IdentityProviderException {
    // Uses a freshly created IDSLDAPConfigurator, so the IDS branch of init always has a
    // configurator when built through this constructor.
    this(idStoreName, initParams, new IDSLDAPConfigurator());
  }

  /**
   * Lazy one-time build guarded by double-checked locking on the volatile flag; every delegating
   * method calls this before taking the read lock.
   */
  private void init() throws IdentityProviderException {
    final String LOG_METHOD = "init"; 
    LOGGER.entering(CLASS, LOG_METHOD);
    // Fast path: once initialized, no monitor is taken.
    if (initialized == false)
    {
      // Monitor on this instance serializes the first build, so two threads cannot both run
      // init(Map) concurrently.
      synchronized (this) {
        // Re-checked under the monitor. A thread that waited while another finished the build sees
        // true here and skips a second build.
        if (initialized == false) {
          init(initParams);
          // Set only after init(Map) returns normally. If init(Map) throws, the flag stays false
          // and the next call retries the whole build.
          initialized = true;
        }
      }
    }
    LOGGER.exiting(CLASS, LOG_METHOD);
  }

  /**
   * Builds the back end from the given map. The steps are: read the provider choice from the
   * global profile, construct the matching providers, configure GroupCache, then close the
   * diagnostic events. Failures are logged with sanitized parameters and surface as
   * IdentityProviderException.
   */
  private void init(Map<String, Object> initParams) throws IdentityProviderException {

    final String LOG_METHOD = "init";
    LOGGER.entering(CLASS, LOG_METHOD);

    // Both start at 0 so the catch block always has values to pass to the abort calls, even when
    // the failure happens before the events were started.
    long start=0, dStart=0;
    try
    {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Initializing Oracle User Identity Provider...");
      }

      // init() passes this.initParams, so this normally reassigns the same map; a caller passing
      // another map would replace the stored one.
      this.initParams = initParams;
      
      //Check and generate new ECID
      ECIDUtil.checkAndGenerateNewECID();

      //start of collector
      start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.INITIALIZE, IdentityProviderPhaseEventCollector.UIDP_INITIALIZE);
      // The static event started just above and this dynamic event are ended or aborted as a pair
      // at the end of the method.
      dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.INITIALIZE);

      // Profile settings come from the shared ConfigurationStore singleton rather than from
      // initParams, so the branch choice applies server-wide.
      ConfigurationStore store = ConfigurationStoreFactory.getSingletonInstance();
      // Wraps the NGAMServer profile node so nested keys can be read by path.
      MapUtil globalConfig  = new MapUtil(store.getConfiguration("/DeployedComponent/Server/NGAMServer/Profile"));
      // Reads the value under UIDPService/OAMIdentityProvider, with "IDS" passed as the default
      // argument.
      String providerApi = globalConfig.getDefaultedStringValue("IDS", new String[]{"UIDPService", "OAMIdentityProvider"});

      // Case-insensitive, so "ids" or "Ids" also selects this branch. Every other value falls
      // through to the identity store branch.
      if(providerApi.equalsIgnoreCase("IDS"))
      {
        // Checked before use because the three-argument constructor accepts a null configurator.
        // The SEVERE log and this exception come before the catch, which then rethrows the
        // exception unchanged.
        if(idsLdapConfigurator == null)
        {
          LOGGER.log(Level.SEVERE, "IDS LdapConfigurator cant be null when trying to initialize ids provider");
          throw new IdentityProviderException("IDS LdapConfigurator cant be null when trying to initialize ids provider");
        }
        
        // The directory built from initParams is the single source for the managers and all three
        // IDS providers below.
        directory = idsLdapConfigurator.getIDSInstance(initParams);
        // The user manager is shared by the IDS user and role providers.
        uMgr = directory.getUserManager();
        gMgr = directory.getGroupManager();
        // All IDS providers receive the same directory and initParams, so they act on one
        // directory configuration.
        userProvider = new IDSUserProviderImpl(directory, uMgr, initParams);
        roleProvider = new IDSRoleProviderImpl(directory, uMgr, gMgr, initParams);
        // Only this branch creates an entity provider; the entity methods near the end of the
        // class depend on it.
        entityProvider = new IDSEntityProviderImpl(directory, initParams);
      }
      else
      {
        // Identity store branch: the LDAPConfigurator singleton builds a container holding the
        // store, its factory and the mandatory user attribute names.
        LDAPConfigurator configr = LDAPConfigurator.getInstance();
        //Configure the Identity provider
        IdentityStoreContainer idStoreContainer = configr.configureIdentityStore(initParams);

        // The store and factory are kept so that getReturnAttributes can read the store
        // configuration and shutdown can close the factory.
        idStore = idStoreContainer.getIdStore();
        factory = idStoreContainer.getFactory();
        // These names later extend the minimum attribute list returned by getReturnAttributes.
        supplReturnAttrs = idStoreContainer.getUserMandatoryAttrs();

        // Only user and role providers are built here; entityProvider keeps whatever value it
        // already had.
        userProvider = new UserProviderImpl(idStore, initParams);
        roleProvider = new RoleProviderImpl(idStore, initParams);
      }

      // In the IDS branch idStore is null, so this FINE record shows null there.
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Got Id Store : " + idStore);
      }

      //configure the caching
      GroupCache.configureInstance(this.initParams);

      //end diagnostic context collectors
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_INITIALIZE, start);
      // The group cache has already been configured with this.initParams for both branches by the
      // time the events are closed as successful.
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.INITIALIZE, dStart);

      // Reached only after every step above succeeded.
      if(LOGGER.isLoggable(Level.CONFIG))
        LOGGER.log(Level.CONFIG, "OAMSSA-20008");
    }
    catch(Exception e) {
      // Sanitized once and reused for both the SEVERE record and the exception arguments.
      Map<String , Object> loggableInitParams = LoggingUtil.sanitizedParams(initParams);
      LOGGER.log(Level.SEVERE, "OAMSSA-20007", new Object[]{idstoreName, loggableInitParams, e});
      // Both diagnostic events are aborted with their failure keys so that a failed init is not
      // left open in the collectors.
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.INITIALIZE_FAILURE, IdentityProviderPhaseEventCollector.UIDP_INITIALIZE);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.INITIALIZE_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.INITIALIZE);    

      // An IdentityProviderException, such as the null-configurator one, is rethrown as it is, so
      // its message key is not wrapped a second time.
      if(e instanceof IdentityProviderException)
      {
        throw (IdentityProviderException) e;
      }
      else
        throw new IdentityProviderException("OAMSSA-20007", e, new Object[] {idstoreName,
                                           loggableInitParams, e.getMessage()});
    }
    finally {
      // Logged on both the success and the failure path.
      LOGGER.exiting(CLASS, LOG_METHOD);
    }
  }

  /**
   * Closes the identity store factory from the non-IDS branch; called by reInitialize while the
   * write lock is held.
   */
  private void shutdown() throws IdentityProviderException {
    final String sourceMethod = "shutDown";
    LOGGER.entering(CLASS, sourceMethod);
    try
    {
      // Null in the IDS branch or before any successful init, in which case nothing is closed.
      if (factory != null) {
        factory.close();
      }
    }
    catch(IMException e)
    {
      // An IMException from close is logged and rethrown under key OAMSSA-20055. The exiting
      // record below is then skipped because it is not in a finally block.
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
      throw new IdentityProviderException("OAMSSA-20055", e);
    }
    LOGGER.exiting(CLASS, sourceMethod);
  }

  /**
   * Tears down the current back end under the write lock so that the next operation rebuilds it
   * through init().
   */
  public void reInitialize() throws IdentityProviderException {

    final String LOG_METHOD = "reInitialize";
    LOGGER.entering(CLASS, LOG_METHOD);

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Re-initializing User/Role API");
    }

    //Acquire write lock
    rwLock.writeLock().lock();
    // The write lock is acquired before this try and released in the finally block. While it is
    // held no delegated operation can hold the read lock, so none runs during the shutdown and
    // flag reset.
    try {
      //Shutdown old API
      shutdown();
      // Clearing the flag makes the next init() call rebuild the providers from initParams.
      initialized = false;
      //Get and update the IdentityProviderPool
      IdentityProviderPool.getInstance().updateProvider(getName());

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("User/Role API Re-initialized");
      }
    } finally {
      // Released in finally so a failed shutdown cannot leave every other operation blocked.
      rwLock.writeLock().unlock();
    }
    LOGGER.exiting(CLASS, LOG_METHOD);

  }

  /**
   * Returns the "Name" entry of the init map, or null when the map or the entry is absent. A
   * non-String value would fail the cast with ClassCastException.
   */
  public String getName() throws IdentityProviderException {
    String name = null;
    if (initParams != null) {
      name = (String) initParams.get("Name");
    }
    return name;
  }

  /**
   * Builds the list of user attribute names to fetch. The minimum set comes from whichever back
   * end is active, and the supplementary attributes from init are appended after it.
   */
  public String[] getReturnAttributes() throws IdentityProviderException {

    final String LOG_METHOD = "getReturnAttributes";
    LOGGER.entering(CLASS, LOG_METHOD);

    //Call init to check one more time if it is initialized, if not reinitialize 
    init();
    // The read lock is taken inside the try, so the finally below releases it on every path out of
    // the method, including the early null return.
    try {
      rwLock.readLock().lock();
      String[] minAttrs = null;
      // Identity store branch: the minimum attribute set comes from the store's configuration
      // object, cast to the stdldap Configuration type.
      if (idStore != null) {
          minAttrs = ((Configuration) (idStore
          .getStoreConfiguration())).getMinimumAttrSet();
          } else if (directory != null) {
          // IDS branch: looks up the "User" entity in the directory's entity configuration and
          // walks its attribute references.
          List<AttributeRef> entityRefs = directory.getEntitiesConfig().getEntity("User").getAttributes();
          List<String> attrNames = new ArrayList<String>();
          for (AttributeRef attr: entityRefs) {
            // Only attributes marked for default fetch are kept, in the order the configuration
            // lists them.
            if (attr.isDefaultFetch()) {
              attrNames.add(attr.getName());
            }
          }
          // Converts the collected names to an array; it has length 0 when no attribute is marked
          // for default fetch.
          minAttrs = attrNames.toArray(new String[0]);
      }

      // Without supplementary attributes the minimum array is returned as it is.
      String[] retAttrs = minAttrs;
      // Neither back end produced a list, for example when both idStore and directory are null;
      // null is returned and the lock is still released in finally.
      if (minAttrs == null) {
        return minAttrs;
      }
      // Example: minimum {"uid", "cn"} and supplementary {"mail"} give a 3-slot array {"uid",
      // "cn", "mail"}. A null or empty supplementary array leaves the minimum array unchanged.
      if ((supplReturnAttrs != null) && (supplReturnAttrs.length > 0)) {
          retAttrs = new String[supplReturnAttrs.length + minAttrs.length];
          System.arraycopy(minAttrs, 0, retAttrs, 0, minAttrs.length);
          System.arraycopy(supplReturnAttrs, 0, retAttrs,
                           minAttrs.length, supplReturnAttrs.length);
      }

      return retAttrs;
    } catch(IMException ime) {
      LOGGER.log(Level.SEVERE, ime.getMessage(), ime);
      throw new IdentityProviderException(ime.getMessage(), ime);
    } finally {
      rwLock.readLock().unlock();
      LOGGER.exiting(CLASS, LOG_METHOD);
    }

  }

  //Schema management methods for IDS
  public SchemaDetails getSchemaDetails() throws IdentityProviderException {
    // init() repeats this flag check itself; the outer check only skips the call when the flag is
    // already set.
    if(!initialized)
      init();
    // A schema view is available only with the IDS back end. No read lock is taken around building
    // it.
    if(directory != null) {
      return (new IDSSchemaDetails(directory));
    }
    // The identity store branch has no directory, so this exception is thrown there.
    throw new IdentityProviderException("Getting schema details are not supported in URAPI mode");
  }

  public Map<String, Object> getInitParams() throws IdentityProviderException {
    // Returns the stored map itself, so a caller's changes to it are visible to later getName and
    // getRoleMappings calls.
    return initParams;
  }

  /**
   * Reads the "RoleMappings" entry from the init map under the read lock. It never returns null;
   * an absent entry is reported as an exception instead.
   */
  public Map<String, Object> getRoleMappings() throws IdentityProviderException {
    
    final String LOG_METHOD = "getRoleMappings";
    LOGGER.entering(CLASS, LOG_METHOD);

    //Check and call init if IP is not yet initialized
    init();

    //Acquire read lock
    try {
      // Held only while the init map is read, and released in the outer finally whether or not the
      // entry exists.
      rwLock.readLock().lock();

      //Check and generate new ECID
      ECIDUtil.checkAndGenerateNewECID();

    // The entry is cast without checking, so a non-Map value would fail with ClassCastException.
    Map<String,Object> rolesMap = null;

    // Get the role mappings
    rolesMap = (Map<String,Object>)initParams.get("RoleMappings");
    // A missing mapping is logged at SEVERE with the store name and thrown under key OAMSSA-20041.
    if (rolesMap == null) {
      LOGGER.logp(Level.SEVERE, CLASS, "getRoleMappings", "OAMSSA-20041", new Object[]{idstoreName});
      throw new IdentityProviderException("OAMSSA-20041", new Object[]{idstoreName});
    }

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Found role mappings : " + rolesMap);
    }

    // This exiting record is written only on the success path; the exception path leaves the
    // method without it.
    LOGGER.exiting(CLASS, LOG_METHOD);
    return rolesMap;
  } finally {
      // Releases the read lock taken at the top of the try on both the return and the throw path.
      rwLock.readLock().unlock();
    }
  }

  /**
   * Decides whether a user holds the "Role Security Admin" role. It first checks the configured
   * user list case-insensitively, then group membership through the role provider. Exceptions from
   * getRoleMappings and isUserAssignedToGroup propagate to the caller.
   */
  @SuppressWarnings("unchecked")
  public boolean validateRole(String username) throws IdentityProviderException {
    boolean result = false;
    // Called without holding the lock here; getRoleMappings takes and releases the read lock
    // itself.
    Map<String,Object> roleMappings = getRoleMappings();
    if (roleMappings != null) {
      // The role entry holds two comma-separated strings, one under "Users" and one under
      // "Groups"; an absent entry leaves the result false.
      Map<String,String> userRoles = (Map<String,String>)roleMappings.get("Role Security Admin");
      if (userRoles != null) {
        String users = userRoles.get(USERS);
        // A null or empty Users string skips the direct check and leaves the result false for the
        // group check.
        if (users != null && !"".equals(users)) {
            String[] userArray = null;
            // Example: "alice, Bob ,carol" splits and trims to ["alice", "Bob", "carol"]. Adjacent
            // commas yield empty strings, which cannot match a non-empty user name.
            if (users.indexOf(USER_ROLE_DELIMITER) > -1) {
                userArray = users.split(USER_ROLE_DELIMITER);
                for (int i = 0; i < userArray.length; i++) {
                    userArray[i] = userArray[i].trim();
                }
            }
            else {
                // A single name without a comma is trimmed into a one-element array so that both
                // cases reach the same set lookup.
                userArray = new String[1];
                userArray[0] = users.trim();
            }

            List<String> userList = Arrays.asList(userArray);
            // Case-insensitive ordering makes the lookup ignore case, so "BOB" matches a
            // configured "Bob".
            Set<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            set.addAll(userList);
            // A null username would throw NullPointerException from the comparator once the set is
            // non-empty.
            result = set.contains(username);
        }

        // Groups are consulted only when the user is not listed directly, which avoids directory
        // calls for directly listed admins.
        if (!result) {
          String groups = userRoles.get(GROUPS);
          if (groups != null && !"".equals(groups)) {
              String[] groupArray = null;
              // The same split-and-trim rule as for users: "admins, ops" becomes ["admins",
              // "ops"].
              if (groups.indexOf(USER_ROLE_DELIMITER) > -1) {
                  groupArray = groups.split(USER_ROLE_DELIMITER);
                  for (int i = 0; i < groupArray.length; i++) {
                      groupArray[i] = groupArray[i].trim();
                  }
              }
              else {
                  groupArray = new String[1];
                  groupArray[0] = groups.trim();
              }

              // Each group costs one isUserAssignedToGroup call, which performs its own init
              // check, diagnostic events and read locking. The loop stops at the first group the
              // user belongs to.
              for(String group : groupArray) {
                if (isUserAssignedToGroup(group, username)) {
                  result = true;
                  break;
                }
              }
          }
        }
      }
    }

    // Records the user, store name and outcome at FINE for either result.
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.log(Level.FINE, "validateRole username:{0}, idstoreName :{1}, result {2} ", new Object[] {username, idstoreName, result});
    }
    return result;
  }
  
  /**
   * Swaps the class-wide static logger, so the new logger applies to every instance. Only the
   * assignment is done while the read lock is held.
   */
  public void setLogger(Logger logger) throws IdentityProviderException {
    rwLock.readLock().lock();
    LOGGER = logger;
    rwLock.readLock().unlock();
  }

  public UserInfo createUser(String username, String password) throws IdentityProviderException {
    // Template shared by the delegating methods below. Both diagnostic events start before the
    // lock is taken and are ended inside the try only after the provider call returns. Only
    // IdentityProviderException aborts them; other exceptions propagate with the events left open.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.CREATE_USER, IdentityProviderPhaseEventCollector.UIDP_CREATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_USER);
    ECIDUtil.checkAndGenerateNewECID();
    
    try {
      // The read lock admits concurrent operations but waits while reInitialize holds the write
      // lock, so a call never reaches a provider during shutdown.
      rwLock.readLock().lock();
      // The new user's details come straight from the user provider chosen during init.
      UserInfo info = userProvider.createUser(username, password);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_CREATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_USER, dStart);
      return info;
    } catch(IdentityProviderException ipe) {
      // On a provider failure both events are aborted with their failure keys before the same
      // exception is rethrown.
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.CREATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_CREATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_USER);
      throw ipe;    
    } finally {
      // Released in finally on success, on IdentityProviderException and on runtime exceptions
      // alike.
      rwLock.readLock().unlock();
    }
    
  }
    
  public void removeUser(String username) throws IdentityProviderException {
    // Runs the shared template around userProvider.removeUser, recording the user removal events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.REMOVE_USER, IdentityProviderPhaseEventCollector.UIDP_REMOVE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try {
      rwLock.readLock().lock();
      // Returns nothing; a failure surfaces only as the rethrown IdentityProviderException.
      userProvider.removeUser(username);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_REMOVE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_USER, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.REMOVE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_REMOVE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_USER);
      throw ipe;  
    } finally {
      rwLock.readLock().unlock();
    }
        
  }

  /**
   * Kept for older callers. It wraps assignUserToGroup with its own event pair, so one call
   * records both the assign-group and the assign-user events.
   */
  @Deprecated
  public void assignGroupToUser(String userName, String groupName) throws IdentityProviderException {
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.ASSIGN_GROUP_TO_USER, IdentityProviderPhaseEventCollector.UIDP_ASSIGN_GROUP_TO_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_GROUP_TO_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try {
      // The read lock is taken here and again inside assignUserToGroup. Because the read lock is
      // reentrant, the same thread holds it twice and releases it twice.
      rwLock.readLock().lock();
      // The argument order matches assignUserToGroup: user first, then group.
      assignUserToGroup(userName, groupName);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_ASSIGN_GROUP_TO_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_GROUP_TO_USER, dStart);
    } catch(IdentityProviderException ipe) {
      // Aborted when the nested call fails; the nested call aborts its own events before
      // rethrowing.
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.ASSIGN_GROUP_TO_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_ASSIGN_GROUP_TO_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_GROUP_TO_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_GROUP_TO_USER);
      throw ipe;  
    } finally {
      rwLock.readLock().unlock();
    }
    
  }

  public void assignUserToGroup(String userName, String groupName) throws IdentityProviderException {
    // Delegates the membership change to the role provider under the shared template, recording
    // the assign-user-to-group events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.ASSIGN_USER_TO_GROUP, IdentityProviderPhaseEventCollector.UIDP_ASSIGN_USER_TO_GROUP);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_USER_TO_GROUP);
    ECIDUtil.checkAndGenerateNewECID();
    
    try {
      rwLock.readLock().lock();
      // Group membership changes go through roleProvider, not userProvider.
      roleProvider.assignUserToGroup(userName, groupName);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_ASSIGN_USER_TO_GROUP, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_USER_TO_GROUP, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.ASSIGN_USER_TO_GROUP_FAILURE, IdentityProviderPhaseEventCollector.UIDP_ASSIGN_USER_TO_GROUP);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_USER_TO_GROUP_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ASSIGN_USER_TO_GROUP);
      throw ipe;    
    } finally {
      rwLock.readLock().unlock();
    }
        
  }

  /**
   * Takes the group first and the user second; validateRole passes its arguments in this order.
   */
  public boolean isUserAssignedToGroup(String group, String username) throws IdentityProviderException {
    
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.IS_USER_ASSIGNED_TO_GROUP, IdentityProviderPhaseEventCollector.UIDP_IS_USER_ASSIGNED_TO_GROUP);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.IS_USER_ASSIGNED_TO_GROUP);
    ECIDUtil.checkAndGenerateNewECID();
    
    try {
      rwLock.readLock().lock();
      // The membership answer comes from the role provider. A false result still ends the events
      // as a success; only an exception aborts them.
      boolean flagIsUserAssignedToGroup = roleProvider.isUserAssignedToGroup(group, username);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_IS_USER_ASSIGNED_TO_GROUP, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.IS_USER_ASSIGNED_TO_GROUP, dStart);
      return flagIsUserAssignedToGroup;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.IS_USER_ASSIGNED_TO_GROUP_FAILURE, IdentityProviderPhaseEventCollector.UIDP_IS_USER_ASSIGNED_TO_GROUP);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.IS_USER_ASSIGNED_TO_GROUP_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.IS_USER_ASSIGNED_TO_GROUP);
      throw ipe;    
    } finally {
      rwLock.readLock().unlock();
    }
        
  }

  public void modifyUserAttribute(String userName, String attributeName, String attributeValue) throws IdentityProviderException {
    // Single-attribute update by user name through the shared template.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);
    ECIDUtil.checkAndGenerateNewECID();
    
    try {
      rwLock.readLock().lock();
      // The attribute name and value pass to the user provider without any checking here.
      userProvider.modifyUserAttribute(userName, attributeName, attributeValue);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);
      throw ipe;          
    } finally {
      rwLock.readLock().unlock();
    }
        
  }

  public void modifyUserAttribute(UserInfo userInfo, String attributeName, String attributeValue) throws IdentityProviderException {
    // Same update and events as the name-based overload, but the target is identified by a
    // UserInfo.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);
    ECIDUtil.checkAndGenerateNewECID();
    
    try {
      rwLock.readLock().lock();
      // Delegates with the UserInfo object rather than a user name.
      userProvider.modifyUserAttribute(userInfo, attributeName, attributeValue);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);
      throw ipe;  
    } finally {
      rwLock.readLock().unlock();
    }
        
  }

  public void modifyUserAttributes(UserInfo userInfo, Map<String, String> attributes) throws IdentityProviderException {

    // Bulk update: every entry of the map is handed to the provider in one call.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);
    // Shares the MODIFY_USER_ATTRIBUTE dynamic key with the single-attribute overloads, so the
    // dynamic diagnostics count bulk and single updates together.
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);

    try {
      rwLock.readLock().lock();
      // How partial failures within the map are handled is up to the user provider; here any
      // IdentityProviderException aborts both events.
      userProvider.modifyUserAttributes(userInfo, attributes);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);
      throw ipe;  
    } finally
    {
     rwLock.readLock().unlock();
    }

  }

  public void modifyUserAttributes(String userDN, Map<String, String> attributes) throws IdentityProviderException {

    // Bulk update addressed by the entry's DN instead of a UserInfo.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);

    try {
      rwLock.readLock().lock();
      // The DN string is passed through to the provider unchanged.
      userProvider.modifyUserAttributes(userDN, attributes);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_ATTRIBUTE);
      throw ipe;  
    } finally
    {
     rwLock.readLock().unlock();
    }

  }
  
  public List<UserInfo> getUsersByAttribute(String attrName, String attrValue)
      throws IdentityProviderException {
    // Attribute-value search recorded under the LOCATE_USER events, so it is counted together with
    // the locateUser overloads.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_USER, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
    //Check and generate new ECID if not present 
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Returns the provider's list as it is; this method adds no filtering or copying.
      List<UserInfo> userInfo = userProvider.getUsersByAttribute(attrName,attrValue);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER, dStart);
      return userInfo;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.LOCATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
      throw ipe;  
    }
    finally
    {
      rwLock.readLock().unlock();
    }
  }
  /**
   * Get attributes of the user specified by authnUser. The attributes specified by attributeNames are fetched and
   * returned in a map.
   * 
   * @param authnUser The user to look up.
   * 
   * @param attributeNames The <code>List</code> of attributes which are requested.
   * 
   * @return A Map mapping String entries for attributes to their values.
   * 
   * @exception IdentityProviderException If any problem is encountered while attempting to get user attributes.
   */
  public Map<String, String> getUserAttributes(AuthnUser authnUser, List<String> attributeNames)
      throws IdentityProviderException {
    // Reads the requested attributes for an authenticated user through the shared template, under
    // the get-attributes events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USER_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES);
    //Check and generate new ECID if not present 
    ECIDUtil.checkAndGenerateNewECID();
    try {
      rwLock.readLock().lock();

      // The returned map comes straight from the user provider.
      Map<String, String> returnAttrsMap = userProvider.getUserAttributes(authnUser, attributeNames);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES, dStart);
      return returnAttrsMap;

    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USER_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public Map<String, String> getUserAttributes(String userDN, List<String> attributeNames)
      throws IdentityProviderException {

    // Same as the AuthnUser overload but addresses the user by DN.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USER_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES);
    //Check and generate new ECID if not present 
    ECIDUtil.checkAndGenerateNewECID();
    try {
      rwLock.readLock().lock();

      // DN and attribute list pass through unchanged.
      Map<String, String> returnAttrsMap = userProvider.getUserAttributes(userDN, attributeNames);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES, dStart);
      return returnAttrsMap;

    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USER_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }
  
  public Map<String, String> getUserAttributes(UserInfo user, String[] attrs)
    throws IdentityProviderException
  {
    // Array-based variant that addresses the user by a UserInfo; it records the same
    // get-attributes events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USER_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES);
    //Check and generate new ECID if not present 
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();

      // The attribute names are passed as an array, matching the provider's overload.
      Map<String, String> returnAttrsMap = userProvider.getUserAttributes(user, attrs);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES, dStart);

      return returnAttrsMap;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USER_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USER_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USER_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }
  
  public List<String> getUsers(int startIndex)
      throws IdentityProviderException {
    // Lists user names from startIndex onward, recorded under the GET_USERS events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USERS, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();

      // Page size, if any, is decided by the provider; only the start index is supplied here.
      List<String> strUsers = userProvider.getUsers(startIndex);

        IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USERS, start);
        IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS, dStart);
        return strUsers;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USERS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  /**
   * Get users from the store, one page at a time.
   * @param startIndex
   *              The starting index 
   * @param pageSize
   *          Number of records to fetch
   * @return the user names of the page
   * @throws IdentityProviderException
   */
  public List<String> getUsers(int startIndex, int pageSize)
      throws IdentityProviderException {
    // Paged variant under the same GET_USERS events as the other listing methods.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USERS, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Both paging arguments are forwarded unchanged; no range check is done here.
      List<String> strUsers = userProvider.getUsers(startIndex,pageSize);

        IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USERS, start);
        IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS, dStart);
        return strUsers;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USERS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }
  public List<String> getUsers(String username)
      throws IdentityProviderException {
    // User-name search recorded under GET_USERS rather than under the locate events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USERS, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Returns names, not UserInfo objects; the match rule belongs to the provider.
      List<String> strUsers = userProvider.getUsers(username);

        IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USERS, start);
        IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS, dStart);
        return strUsers;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USERS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public List<UserInfo> getUserList(int startIndex)
      throws IdentityProviderException {
    // Unlike the neighbouring listings, this one starts no diagnostic events and makes no ECIDUtil
    // call; it only ensures init and holds the read lock.
    init();
    try
    {
      rwLock.readLock().lock();
      // Returning from inside the try still runs the finally, so the read lock is released after
      // the provider call.
      return userProvider.getUserList(startIndex);
    } finally {
      rwLock.readLock().unlock();
    }
  }
  
  /**
   * Get users from the store, one page at a time.
   * @param startIndex
   *              The starting index
   * @param pageSize
   *              Number of records to fetch
   * @throws IdentityProviderException
   */
  public List<UserInfo> getUserList(int startIndex, int pageSize)
      throws IdentityProviderException {
    // Paged UserInfo listing, recorded under the same GET_USERS events as the name listings.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USERS, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Forwards both paging arguments to the user provider unchanged.
      List<UserInfo> userInfo = userProvider.getUserList(startIndex,pageSize);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USERS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS, dStart);
      return userInfo;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USERS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
      throw ipe;
    } finally
    {
     rwLock.readLock().unlock();
    }
  }

  /**
   * Connectivity-style check run under the GET_USERS events.
   */
  public boolean getUserTest()
          throws IdentityProviderException {
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USERS, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // The provider's own result is not used; success is signalled by returning normally.
      userProvider.getUserTest();
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USERS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USERS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    // Reached only when the provider call did not throw, so this method returns true or throws and
    // never returns false.
    return true;
  }

  /**
   * Return the Users matching {@code searchString} 
   * @param searchString 
   */
  public List<UserInfo> getUserList(String searchString)
    throws IdentityProviderException {
    // Search-string listing that returns UserInfo objects; the matching rule belongs to the
    // provider.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_USERS, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Forwards the search string to the user provider unchanged.
      List<UserInfo> userInfo = userProvider.getUserList(searchString);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_USERS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS, dStart);
      return userInfo;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_USERS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_USERS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_USERS);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }

  public boolean authenticateUser(String userName, String password)
    throws IdentityProviderException {
    // Password check by user name under the AUTHENTICATE_USER events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.AUTHENTICATE_USER, IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // A false result, meaning the credentials were rejected, still ends the events as a success;
      // only an IdentityProviderException records a failure.
      boolean auth = userProvider.authenticateUser(userName, password);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER, dStart);
      return auth;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.AUTHENTICATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }
  
  /**
   * Method to authenticate the User by user-name 
   * @param userName
   * @param password
   * @throws IdentityProviderException
   */
  public UserInfo authenticateUserByName(String userName, String password)
    throws IdentityProviderException
  {
    // Authenticates by name and returns the matching UserInfo, recorded under the same
    // authenticate events as the boolean overloads.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.AUTHENTICATE_USER, IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Returns the provider's UserInfo as it is; what it returns when the credentials do not
      // match is left to the provider.
      UserInfo userInfo = userProvider.authenticateUserByName(userName, password);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER, dStart);
      return userInfo;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.AUTHENTICATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER);
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }


  public boolean authenticateUser(UserInfo user, String password)
    throws IdentityProviderException {

    // Boolean password check against a UserInfo already obtained, for example from locateUser.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.AUTHENTICATE_USER, IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // As with the name-based overload, a false answer is not treated as a diagnostic failure.
      boolean authUser = userProvider.authenticateUser(user, password);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER, dStart);
      return authUser;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.AUTHENTICATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_AUTHENTICATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.AUTHENTICATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }


  public UserInfo locateUser(String userId)
    throws IdentityProviderException {

    // Single-user lookup by id under the LOCATE_USER events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_USER, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The provider's result is returned directly, whether or not a user was found.
      UserInfo userInfo = userProvider.locateUser(userId);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER, dStart);
      return userInfo;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.LOCATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }

  public Collection<UserInfo> locateUser(String attribute,String value)
    throws IdentityProviderException {
    // Attribute/value lookup that can return several users.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_USER, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The collection comes straight from the provider, under the same LOCATE_USER events.
      Collection<UserInfo> userInfo = userProvider.locateUser(attribute, value);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER, dStart);
      return userInfo;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.LOCATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }
  
  /**
   * Tenant lookup without diagnostic events or an ECIDUtil call; only init and the read lock wrap
   * the provider call.
   */
  public Set<String> getTenantDetails(String tenantName)
    throws IdentityProviderException {
    init();
    try 
    {
      rwLock.readLock().lock();
      // The set is returned as the provider supplies it, and the lock is released after the
      // provider call.
      return userProvider.getTenantDetails(tenantName);
    } finally {
      rwLock.readLock().unlock();
    }
  }
  
  public Collection<UserInfo> locateUser(String searchFilter,String[] args)
    throws IdentityProviderException {
    // Filter-based lookup: the filter and its argument values pass to the provider, which applies
    // them.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_USER, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The args array is forwarded as it is, alongside the filter.
      Collection<UserInfo> userInfo = userProvider.locateUser(searchFilter,args);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER, dStart);
      return userInfo;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.LOCATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public Collection<UserInfo> locateUser(String searchBase,String searchFilter,String[] args)
    throws IdentityProviderException{

    // Like the filter overload, but the search base is passed through as well.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_USER, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // Base, filter and arguments are forwarded in the same order the provider's overload takes
      // them.
      Collection<UserInfo> userInfo = userProvider.locateUser(searchBase, searchFilter, args);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER, dStart);

      return userInfo;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.LOCATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public Collection<UserInfo> locateUser(String searchBase,String searchFilter,String [] valueList
                                        ,LDAPScope scope)
    throws IdentityProviderException{

    // Fullest locate overload, adding an explicit LDAPScope for the search.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_USER, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The scope value is forwarded unchanged with the base, filter and values.
      Collection<UserInfo> userInfo = userProvider.locateUser(searchBase, searchFilter, valueList, scope);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER, dStart);
      return userInfo;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.LOCATE_USER_FAILURE, IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public void addAuxObjectclasses(UserInfo info, List<String> pswdObjectClasses)
    throws IdentityProviderException {
    
    // Adds auxiliary object classes to an existing user entry through the user provider.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.ADD_OBJECTCLASS_TO_USER, IdentityProviderPhaseEventCollector.UIDP_ADD_OBJECTCLASS_TO_USER);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ADD_OBJECTCLASS_TO_USER);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The list of object class names passes through unchanged.
      userProvider.addAuxObjectclasses(info, pswdObjectClasses);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_ADD_OBJECTCLASS_TO_USER, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ADD_OBJECTCLASS_TO_USER, dStart);
    } catch (IdentityProviderException ipe) {
      // The static abort uses the same ADD_OBJECTCLASS_TO_USER key that opened the event, while
      // the dynamic abort uses the _FAILURE key.
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.ADD_OBJECTCLASS_TO_USER, IdentityProviderPhaseEventCollector.UIDP_ADD_OBJECTCLASS_TO_USER);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ADD_OBJECTCLASS_TO_USER_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.ADD_OBJECTCLASS_TO_USER);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }


  }

  public boolean compareAttribute(UserInfo info,String attributeName,char[] attributeValue)
    throws IdentityProviderException {
    
    // Compares a char[] value against a user attribute and records the compare-attribute events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.COMPARE_USER_ATTRIBUTE, IdentityProviderPhaseEventCollector.UDIP_COMPARE_ATTRIBUTE);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The char[] is handed to the provider as it is; this method neither copies nor clears it.
      boolean compareSuccess = userProvider.compareAttribute(info, attributeName, attributeValue);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UDIP_COMPARE_ATTRIBUTE, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE, dStart);
      return compareSuccess;
    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.COMPARE_USER_ATTRIBUTE, IdentityProviderPhaseEventCollector.UDIP_COMPARE_ATTRIBUTE);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public boolean validatePassword(UserInfo user, char[] userPswd)
    throws IdentityProviderException {
    
    // Password validation recorded under the compare-attribute events, so diagnostics count it
    // together with compareAttribute.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.COMPARE_USER_ATTRIBUTE, IdentityProviderPhaseEventCollector.UDIP_COMPARE_ATTRIBUTE);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The password array is forwarded unchanged and is not cleared here.
      boolean validPasswordFlag = userProvider.validatePassword(user, userPswd);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UDIP_COMPARE_ATTRIBUTE, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE, dStart);

      return validPasswordFlag;

    } catch (IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start,
              IdentityProviderEventCollector.COMPARE_USER_ATTRIBUTE,
              IdentityProviderPhaseEventCollector.UDIP_COMPARE_ATTRIBUTE);
      // The failure key is passed in both operation positions of the dynamic abort call.
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart,
              IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE_FAILURE,
              IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.COMPARE_USER_ATTRIBUTE_FAILURE);

      throw ipe;

    } finally
    {
      rwLock.readLock().unlock();
    }
  }
  
  public void createGroup(String groupName) throws IdentityProviderException {

    // Group creation goes through roleProvider under the create-group events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.CREATE_GROUP, IdentityProviderPhaseEventCollector.UIDP_CREATE_GROUP);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_GROUP);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // Returns nothing; a failure surfaces only as the rethrown IdentityProviderException.
      roleProvider.createGroup(groupName);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_CREATE_GROUP, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_GROUP, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.CREATE_GROUP_FAILURE, IdentityProviderPhaseEventCollector.UIDP_CREATE_GROUP);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_GROUP_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CREATE_GROUP);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    

  }

  public void removeGroup(String group) throws IdentityProviderException {

    // Group removal through roleProvider under the remove-group events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.REMOVE_GROUP, IdentityProviderPhaseEventCollector.UIDP_REMOVE_GROUP);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_GROUP);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The group argument is forwarded unchanged to the role provider.
      roleProvider.removeGroup(group);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_REMOVE_GROUP, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_GROUP, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.REMOVE_GROUP_FAILURE, IdentityProviderPhaseEventCollector.UIDP_REMOVE_GROUP);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_GROUP_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.REMOVE_GROUP);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

    
    
  }

  public List<String> getGroups(int startIndex) throws IdentityProviderException {
    // Group listing without diagnostic events or an ECIDUtil call, mirroring getUserList(int).
    init();
    try
    {
      rwLock.readLock().lock();
      // The list is returned from inside the try; the finally still releases the read lock
      // afterwards.
      return roleProvider.getGroups(startIndex);
    } finally {
      rwLock.readLock().unlock();
    }
  }
  
  public List<String> getGroups(int startIndex, int batchSize) throws IdentityProviderException {
    // Batched group listing recorded under the GET_GROUPS events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_GROUPS, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Both batching arguments are forwarded to the role provider without checks.
      List<String> strGroups = roleProvider.getGroups(startIndex, batchSize);
      
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS, dStart);
      return strGroups;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_GROUPS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);  
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    
  }

  public List<String> getRoles(String rolename) throws IdentityProviderException {
    // Role search by name, recorded under the GET_GROUPS events like the group listings.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_GROUPS, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Returns names; getRoleList is the variant that returns GroupInfo objects.
      List<String> strRoles = roleProvider.getRoles(rolename);
      
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS, dStart);
      return strRoles;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_GROUPS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);  
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    
  }

  public List<GroupInfo> getRoleList(String roleSearchString) throws IdentityProviderException {
    // Role search returning GroupInfo objects, under the same GET_GROUPS events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_GROUPS, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Forwards the search string to the role provider unchanged.
      List<GroupInfo> roleList = roleProvider.getRoleList(roleSearchString);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS, dStart);

      return roleList;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_GROUPS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);  
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    
  }

  public List<String> getGroupsForUser(String username) throws IdentityProviderException {

    // Group names for one user, recorded under the GET_GROUPS events.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_GROUPS, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // The role provider decides how group membership is resolved; this method passes the user
      // name through.
      List<String> strGroups = roleProvider.getGroupsForUser(username);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS, dStart);

      return strGroups;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_GROUPS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);  
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public List<GroupInfo> getGroupInfoListForUser(String username) throws IdentityProviderException {
    // Same lookup as getGroupsForUser but returns GroupInfo objects.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_GROUPS, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // Forwards the user name to the role provider's GroupInfo overload.
      List<GroupInfo> grpInfo = roleProvider.getGroupInfoListForUser(username);
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS, dStart);
      return grpInfo;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_GROUPS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);  
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }
  
  public List<GroupInfo> getGroupInfoListForUser(Principal userPrincipal) throws IdentityProviderException {
    // Principal-based variant of the GroupInfo lookup for callers holding a Principal rather than
    // a name.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.GET_GROUPS, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // The Principal is passed through without being converted to a name here.
      List<GroupInfo> groupInfo = roleProvider.getGroupInfoListForUser(userPrincipal);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS, dStart);

      return groupInfo;
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.GET_GROUPS_FAILURE, IdentityProviderPhaseEventCollector.UIDP_GET_GROUPS);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.GET_GROUPS);  
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    
  }


  public boolean changeUserPassword(String username, char[] oldPassword, char[] newPassword)
    throws IdentityProviderException {
    
    // Password change by user name under the change-password events; both char arrays pass through
    // without being copied or cleared.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.CHANGE_USER_PASSWORD, IdentityProviderPhaseEventCollector.UIDP_CHANGE_USER_PASSWORD);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The provider's boolean is returned as it is. A false answer ends the events as a success;
      // only an exception aborts them.
      boolean changePassword = userProvider.changeUserPassword(username, oldPassword, newPassword);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_CHANGE_USER_PASSWORD, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD, dStart);
      return changePassword;
    } 
    catch (IdentityProviderException e) {

      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.CHANGE_USER_PASSWORD_FAILURE, IdentityProviderPhaseEventCollector.UIDP_CHANGE_USER_PASSWORD);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD);
      throw e;

    } finally
    {
      rwLock.readLock().unlock();
    }

  }

  public boolean changeUserPassword(UserInfo user, char[] oldPassword, char[] newPassword)
    throws IdentityProviderException {
    // Same password change, with the user identified by a UserInfo.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.CHANGE_USER_PASSWORD, IdentityProviderPhaseEventCollector.UIDP_CHANGE_USER_PASSWORD);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // Forwards the old and new password arrays unchanged alongside the UserInfo.
      boolean changePassword = userProvider.changeUserPassword(user, oldPassword, newPassword);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_CHANGE_USER_PASSWORD, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD, dStart);
      return changePassword;
    } catch (IdentityProviderException e) {

      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.CHANGE_USER_PASSWORD_FAILURE, IdentityProviderPhaseEventCollector.UIDP_CHANGE_USER_PASSWORD);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.CHANGE_USER_PASSWORD);
      throw e;

    } finally
    {
      rwLock.readLock().unlock();
    }

  }
  
  public void modifyUserMultiAttribute(String userName, String attributeName, List<String> deleteVals, List<String> addVals)
    throws IdentityProviderException {
    // Multi-valued attribute edit by user name. The values to delete and the values to add go to
    // the provider in one call.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // The order of the delete and add lists is kept when forwarding.
      userProvider.modifyUserMultiAttribute(userName, attributeName, deleteVals, addVals);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    
  }

  public void modifyUserMultiAttribute(String userName, String attributeName, List<String> deleteVals, List<String> addVals, List<String> replaceVals)
    throws IdentityProviderException {
    // Adds a replacement list to the name-based multi-value edit.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // All three value lists are forwarded; how they combine is decided by the user provider.
      userProvider.modifyUserMultiAttribute(userName, attributeName, deleteVals, addVals, replaceVals);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    
  }

  public void modifyUserMultiAttribute(UserInfo info, String attributeName, List<String> deleteVals, List<String> addVals)
    throws IdentityProviderException {
    // Multi-value edit with delete and add lists, addressed by a UserInfo.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // Forwards the UserInfo with the delete and add lists.
      userProvider.modifyUserMultiAttribute(info, attributeName, deleteVals, addVals);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }
  
  /**
   * Package-private entity search for use within this package. entityProvider is assigned only
   * when init took the IDS branch.
   */
  List<EntityInfo> locateEntity(String entityName, String searchBase, String searchFilter, String[] valueList,LDAPScope scope, List<String> returnAttrs) throws IdentityProviderException {
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_ENTITIES, IdentityProviderPhaseEventCollector.UIDP_LOCATE_ENTITIES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_ENTITIES);
    ECIDUtil.checkAndGenerateNewECID();
    // The empty list is overwritten by the provider's result on success. On failure the exception
    // is rethrown, so this initial value is never returned.
    List<EntityInfo> entityInfos = new ArrayList<EntityInfo>();
    try
    {
      rwLock.readLock().lock();
      // The entity name selects which entity type the provider searches; the return attributes
      // limit what each result carries.
      entityInfos = entityProvider.locateEntity(entityName, searchBase, searchFilter ,valueList, scope, returnAttrs);
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_ENTITIES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_ENTITIES, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.LOCATE_ENTITIES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_LOCATE_ENTITIES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_ENTITIES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_ENTITIES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
    // Returned after the finally has released the read lock.
    return entityInfos;
  }

  public void modifyUserMultiAttribute(UserInfo info, String attributeName, List<String> deleteVals, List<String> addVals, List<String> replaceVals)
    throws IdentityProviderException {
    // Fullest multi-value edit: UserInfo plus delete, add and replace lists.
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
    ECIDUtil.checkAndGenerateNewECID();

    try
    {
      rwLock.readLock().lock();
      // All lists are forwarded unchanged to the user provider.
      userProvider.modifyUserMultiAttribute(info, attributeName, deleteVals, addVals, replaceVals);

      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_USER_MULTI_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_USER_MULTI_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }

  }
  
  /**
   * Package-private entity update that applies a list of ModifyAttr changes through the IDS entity
   * provider.
   */
  void modifyEntityAttributes(String entityName, EntityInfo info, List<ModifyAttr> modifyAttrs) throws IdentityProviderException {
    init();
    long start = IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.MODIFY_ENTITY, IdentityProviderPhaseEventCollector.UIDP_MODIFY_ENTITY_ATTRIBUTES);
    long dStart = IdentityProviderDiagnosticUtils.startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_ENTITY_ATTRIBUTES);
    ECIDUtil.checkAndGenerateNewECID();
    try
    {
      rwLock.readLock().lock();
      // The changes are forwarded as one list; their order is kept.
      entityProvider.modifyEntityAttributes(entityName, info, modifyAttrs);
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_MODIFY_ENTITY_ATTRIBUTES, start);
      IdentityProviderDiagnosticUtils.endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_ENTITY_ATTRIBUTES, dStart);
    } catch(IdentityProviderException ipe) {
      IdentityProviderDiagnosticUtils.abortEvent(start, IdentityProviderEventCollector.MODIFY_ENTITY_FAILURE, IdentityProviderPhaseEventCollector.UIDP_MODIFY_ENTITY_ATTRIBUTES);  
      IdentityProviderDiagnosticUtils.abortDynamicEvent(dStart, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_ENTITY_ATTRIBUTES_FAILURE, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.MODIFY_ENTITY_ATTRIBUTES);
      throw ipe;
    } finally
    {
      rwLock.readLock().unlock();
    }
  }
  
  //Exposes the write lock of the explicit read/write lock
  public ReentrantReadWriteLock.WriteLock getWriteLock()
  {
    // Hands out the same write lock reInitialize uses. While a caller holds it, every delegated
    // operation in other threads waits at its read lock. The holding thread itself can still take
    // the read lock and call operations.
    return rwLock.writeLock();
  }
}
