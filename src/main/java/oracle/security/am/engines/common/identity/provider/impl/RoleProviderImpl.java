/*
 * Manages roles in one identity store: it creates, removes and grants roles, checks membership,
 * lists role names page by page or by name, and resolves the roles a user holds. Store calls fail
 * with IMException, which is logged under a message key and rethrown as IdentityProviderException.
 * A failure caused by LimitExceededException instead returns whatever was gathered so far. When
 * GroupCache is enabled, a user's roles also take in the roles that their granted roles hold:
 * getUserRolesList starts from the user's grants, and for each role fillList and fillParentsList
 * build or reuse a cached set of the roles above it, keyed by unique name. Entity and UnFoundRole
 * carry data between these steps.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import java.security.Principal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.LimitExceededException;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.GroupCache;
import oracle.security.am.engines.common.identity.provider.GroupInfo;
import oracle.security.am.engines.common.identity.provider.RoleProvider;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderDiagnosticConstants;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderDiagnosticUtils;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderEventCollector;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderPhaseEventCollector;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.ECIDUtil;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.am.engines.common.identity.provider.util.ProviderUtil;
import oracle.security.idm.IMException;
import oracle.security.idm.Identity;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.OperationFailureException;
import oracle.security.idm.Role;
import oracle.security.idm.RoleManager;
import oracle.security.idm.RoleProfile;
import oracle.security.idm.SearchParameters;
import oracle.security.idm.SearchResponse;
import oracle.security.idm.SimpleSearchFilter;
import oracle.security.idm.User;
import oracle.security.idm.providers.stdldap.LDRolePrincipal;

/**
 * Fields are assigned only in the constructor and are only read afterwards. The nested-role sets
 * live in the cache reached through GroupCache.getInstance(), not in any field here.
 */
class RoleProviderImpl implements
    RoleProvider {

  private static Logger LOGGER =
      OAMLogger.getLogger(Component.UIDP);

  private static String CLASS =
      "RoleProviderImpl";

  private int PAGE_SIZE = IdentityProviderConstants.PAGE_SIZE;

  private RoleManager roleManager = null;

  private IdentityStore idStore = null;

  /**
   * Only the "Name" key is read from this map, and it names the store in logs, exception arguments
   * and CanonicalIDs.
   */
  private Map<String, Object> initParams = null;

  /**
   * Null when initParams is null or has no "Name" entry. It is computed once here, while
   * getRoleList, getGroupInfoListForUser and getGroupList read the map again.
   */
  private String idstoreName;

  /**
   * RoleProviderImpl constructor
   * 
   * @param idStore identity store
   * @param initParams init parameters
   */
  public RoleProviderImpl(final IdentityStore idStore,
      final Map<String, Object> initParams) 
    throws IMException  {
    this.idStore = idStore;
    // Fetched once and reused by every grant, drop and lookup. An IMException here leaves the
    // constructor, so no provider is built.
    this.roleManager = this.idStore.getRoleManager();
    this.initParams = initParams;
    this.idstoreName = getName();
  }

  /**
   * Returns null rather than failing when there are no init parameters. A non-String value under
   * "Name" would throw ClassCastException at the cast.
   */
  private String getName() {
    String name = null;
    if (this.initParams != null) {
      name =
          (String) this.initParams.get("Name");
    }
    return name;
  }

  @Override
  public void createGroup(final String groupName) 
    throws IdentityProviderException  {
    final String LOG_METHOD = "createGroup";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    try {
      // The role is created by name alone. Whatever the store rejects, such as an existing name,
      // comes back as IMException and is turned into message OAMSSA-20020.
      this.roleManager.createRole(groupName);
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Successfully created group : " + groupName);
      }
    }
    catch (IMException e) {
      // Every failure path in this class follows the same pattern: log at SEVERE with the original
      // exception, then rethrow with the same key and only the exception's message in the
      // arguments.
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20020", 
          new Object[] {groupName, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20020", e, new Object[] {groupName, this.idstoreName, e.getMessage()});
    }
    finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
  }

  @Override
  public void removeGroup(final String group) 
    throws IdentityProviderException  {
    final String LOG_METHOD = "removeGroup";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    Role role = null;
    try {
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.finer("Searching group : " + group);
      }
      // The role has to be resolved into a Role object before dropRole can take it. A lookup
      // failure that surfaces as IMException is reported through the same OAMSSA-20024 path as a
      // failed drop.
      role = ProviderUtil.getRole(this.idStore, group);
      this.roleManager.dropRole(role);
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Successfully removed group : " + role.getDisplayName());
      }
    }
    catch (IMException e) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20024", 
          new Object[] {group, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20024", e, new Object[] {group, this.idstoreName, e.getMessage()});
    }
    finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
  }

  @Override
  @Deprecated
  public void assignGroupToUser(final String userName, final String groupName) 
    throws IdentityProviderException {
    // Kept only as an alias; it passes both arguments through unchanged.
    assignUserToGroup(userName, groupName);
  }

  @Override
  public void assignUserToGroup(final String userName, final String groupName) 
    throws IdentityProviderException {
    final String LOG_METHOD = "assignUserToGroup";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    Principal user = null;
    Role role = null;
    try {
      // Both the role and the user are resolved before grantRole runs, so nothing is granted if
      // either lookup throws.
      role = ProviderUtil.getRole(this.idStore, groupName);
      user = ProviderUtil.getPrincipal(this.idStore, userName);
      this.roleManager.grantRole(role, user);
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Successfully assigned role : " + role.getDisplayName() + " to user " + user.getName());
      }
    }
    catch (IMException e) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20021", 
          new Object[] {userName, groupName, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20021", e, new Object[] {userName, groupName, this.idstoreName, e.getMessage()});
    }
    finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
  }

  @Override
  public boolean isUserAssignedToGroup(final String group, final String username) 
    throws IdentityProviderException  {
    final String LOG_METHOD = "isUserAssignedToGroup";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    boolean result = false;
    try {
      // Both lookups and the check happen in one expression. If any of them throws IMException,
      // result keeps its initial false.
      result =
          this.roleManager.isGranted(ProviderUtil.getRole(this.idStore, group),
              ProviderUtil.getPrincipal(this.idStore, username));
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Assigned " + username + " to " + group + " : " + result);
      }
    }
    catch (IMException e) {
      // The failure is logged only at FINE and not rethrown, so callers cannot tell an unknown
      // user or role, or a store error, from a real "not assigned".
      if (LOGGER.isLoggable(Level.FINE)) {
    	LOGGER.logp(Level.FINE, CLASS, LOG_METHOD, "OAMSSA-20037", 
          new Object[] {username, group, this.idstoreName, e});
      }
    }
    finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
    return result;
  }

  @Override
  public List<String> getGroups(final int startIndex) 
    throws IdentityProviderException {
    final String LOG_METHOD = "getGroups";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    // Ensures a logging execution context exists before the unbounded listing; the two-argument
    // overload does not do this itself.
    ECIDUtil.checkAndGenerateNewECID();
    // A batch size of -1 is the marker the overload below reads as "no limit".
    List<String> groups = getGroups(startIndex, -1);
    LOGGER.exiting(CLASS,
        LOG_METHOD);
    return groups;
  }

  @Override
  public List<String> getGroups(final int startIndex, final int batchSize) 
    throws IdentityProviderException {
    final String LOG_METHOD = "getGroups";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    try {
      List<String> groupList = new ArrayList<String>();
      // The filter's value is replaced by the store's own wildcard character, so every role
      // matches. The numeric filter and parameter arguments are passed through as given.
      SimpleSearchFilter sf = idStore.getSimpleSearchFilter
        ("ROLE_NAME", 1, null);
      sf.setValue(sf.getWildCardChar());

      SearchParameters params = new SearchParameters(sf, 1);

      try {
        SearchResponse resp = idStore.search(params);

        // This and the next two messages are logged unguarded at FINE for every role found.
        LOGGER.fine("Searched roles are:");
        int i = 0;
        int count = 0;
        while(resp.hasNext()) {
          LOGGER.fine("Found roles...");
          Identity idy = resp.next();
          LOGGER.fine("Unique name: "+idy.getPrincipal().getName());
          // The whole result is always iterated and i counts every role. Roles before startIndex
          // are skipped, and once count reaches batchSize later roles are read but dropped. For
          // example, with startIndex 2, batchSize 3 and roles a to g, this returns c, d and e, and
          // still reads f and g. A negative startIndex starts at the first role; a batchSize of 0,
          // or any negative value other than -1, yields an empty list.
          if(i >= startIndex) {
            if(batchSize != -1) {
              if(count < batchSize) {
                groupList.add(idy.getPrincipal().getName());
                count++;
              }
            } else {
              groupList.add(idy.getPrincipal().getName());
            }
          }
          i++;
        }
      } catch(OperationFailureException ofe){
        // A size limit hit by the store is treated as the end of the data, and the roles collected
        // up to that point are returned as a partial page instead of an error.
        if(ofe.getCause() != null &&
           ofe.getCause() instanceof LimitExceededException) {
           if (LOGGER.isLoggable(Level.FINER)) {
             LOGGER.finer("Limit exceeded : " + ofe.getMessage());
           }
           return groupList;
         }
        LOGGER.logp(Level.SEVERE, 
                    CLASS, 
                    LOG_METHOD, 
                    "OAMSSA-20017",
                    new Object[] {Integer.valueOf(startIndex),
                                  this.idstoreName,
                                  ofe});
        throw new IdentityProviderException("OAMSSA-20017", ofe, 
           new Object[] {Integer.valueOf(startIndex),this.idstoreName,ofe.getMessage()});
      } catch (IMException e) {
        LOGGER.logp(Level.SEVERE,
                    CLASS, 
                    LOG_METHOD, 
                    "OAMSSA-20017",
                    new Object[] {Integer.valueOf(startIndex),
                                  this.idstoreName,
                                  e});
        throw new IdentityProviderException("OAMSSA-20017", e, 
           new Object[] {Integer.valueOf(startIndex), this.idstoreName,e.getMessage()});
      }

      return groupList;
    }
    finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
  }

  @Override
  public List<String> getRoles(String rolename)
    throws IdentityProviderException {

    final String LOG_METHOD = "getRoles";
    LOGGER.entering(CLASS,
        LOG_METHOD);

    List<String> groupList = new ArrayList<String>();
    try {
      SimpleSearchFilter sf =
        idStore.getSimpleSearchFilter("ROLE_NAME",
                                      1, null);
      // A null or empty name falls back to the wildcard, so it lists all roles, the same as
      // getGroups. Any other value is passed to the filter unchanged, so it may itself contain
      // wildcard characters.
      if(rolename != null && !rolename.equals("")) {
        sf.setValue(rolename);
      } else {
        sf.setValue(sf.getWildCardChar());
      }

      SearchParameters params =
        new SearchParameters(sf, 1);

      // Unlike getGroups, this goes through searchRoles and keeps Identity.getName() rather than
      // the principal's name.
      SearchResponse resp = idStore.searchRoles(0, params);
      Identity idy = null;
      while(resp.hasNext()) {
        idy = resp.next();
        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.finer("Adding group : " + idy.getName());
        }
        groupList.add(idy.getName());
      }
    } catch (OperationFailureException ofe){
      if(ofe.getCause() != null &&
         ofe.getCause() instanceof LimitExceededException) {
        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.finer("Limit exceeded : " + ofe.getMessage());
        }
        // Same partial-result rule as in getGroups: names already added are returned.
        return groupList;
      }
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20017", 
        new Object[] {rolename, this.idstoreName, ofe});
      throw new IdentityProviderException("OAMSSA-20017", ofe,
        new Object[] {rolename, this.idstoreName,ofe.getMessage()});
    } catch (IMException e) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20017",
        new Object[] {rolename, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20017", e,
        new Object[] {rolename,this.idstoreName,e.getMessage()});
    } finally {
      LOGGER.exiting(CLASS, LOG_METHOD);
    }

    return groupList;
  }

  @Override
  public List<GroupInfo> getRoleList(String rolename)
    throws IdentityProviderException {

    final String LOG_METHOD = "getRoleList";
    LOGGER.entering(CLASS,
        LOG_METHOD);

    List<GroupInfo> groupList = new ArrayList<GroupInfo>();
    try {
      SimpleSearchFilter sf =
          idStore.getSimpleSearchFilter("ROLE_NAME",
                                        1, null);
      if(rolename != null && !rolename.equals("")) {
        sf.setValue(rolename);
      } else {
        sf.setValue(sf.getWildCardChar());
      }

      SearchParameters params =
        new SearchParameters(sf, 1);

      SearchResponse resp = idStore.searchRoles(0, params);
      Identity idy = null;
      // Read without a null check on initParams. It becomes the store part of every CanonicalID
      // built below.
      String storeName = (String)this.initParams.get("Name");
      while(resp.hasNext()) {
        idy = resp.next();
        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.finer("Adding group : " + idy.getName());
        }
        // The principal is cast to LDRolePrincipal to get its DN, so each role returned by this
        // store must carry that principal type or a ClassCastException escapes. Each GroupInfo
        // holds the store name, the GROUP type, the DN and the principal name.
        groupList.add(new GroupInfoImpl(new CanonicalID(storeName,
                                   IdentityProviderConstants.IDTYPE.GROUP,
                                   ((LDRolePrincipal)idy.getPrincipal()).getDN(),
                                   idy.getPrincipal().getName())));
      }
    } catch (OperationFailureException ofe){
      if(ofe.getCause() != null &&
         ofe.getCause() instanceof LimitExceededException) {
        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.finer("Limit exceeded : " + ofe.getMessage());
        }
        return groupList;
      }
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20017", 
        new Object[] {rolename, this.idstoreName, ofe});
      throw new IdentityProviderException("OAMSSA-20017", ofe,
        new Object[] {rolename, this.idstoreName,ofe.getMessage()});
    } catch (IMException e) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20017",
        new Object[] {rolename, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20017", e,
        new Object[] {rolename,this.idstoreName,e.getMessage()});
    } finally {
      LOGGER.exiting(CLASS, LOG_METHOD);
    }

    return groupList;
  }



  @Override
  public List<String> getGroupsForUser(final String username) 
    throws IdentityProviderException  {
    final String LOG_METHOD = "getGroupsForUser";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    List<String> groups = new ArrayList<String>();
    // The lookup sits outside the try, so its IdentityProviderException (OAMSSA-20027) reaches the
    // caller directly rather than becoming OAMSSA-20019.
    User user = getUser(username);
    try {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("User : " + user.getUniqueName());
      }
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Is groupsCacheEnabled =" + GroupCache.getInstance().isGroupCacheEnabled());
      }
      // With the cache on, the result includes the roles reached through the roles the user holds,
      // using getUserRolesList. Otherwise it is whatever getGrantedRoles returns with the flag
      // false, read in store order.
      if (GroupCache.getInstance().isGroupCacheEnabled()) {
        groups = getGroups(user);
      } else {
        SearchResponse response =
            this.roleManager.getGrantedRoles(user.getPrincipal(), false);
        while (response.hasNext()) {
          String group = response.next().getName();
          groups.add(group);
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Found group : " + group);
          }
        }
      }
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Found groups for user : " + user.getUniqueName() + " : " + groups);
      }
      return groups;
    }
    catch (OperationFailureException ofe){
      if(ofe.getCause() != null &&
         ofe.getCause() instanceof LimitExceededException) {
         if (LOGGER.isLoggable(Level.FINER)) {
           LOGGER.finer("Limit exceeded : " + ofe.getMessage());
         }
         // With the cache on, groups is still the empty list here because the assignment above
         // never completed; with it off, it holds the names read before the limit.
         return groups;
       }
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20019", 
        new Object[] {username, this.idstoreName, ofe});
      throw new IdentityProviderException("OAMSSA-20019", ofe, 
                  new Object[] {username,this.idstoreName,ofe.getMessage()});
    }
    catch (ObjectNotFoundException onfe) {
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINER, "Object not found exception for user roles, user:{0}, idstore:{1}, exception:{2} ", 
            new Object[] {username, this.idstoreName, onfe.getMessage()});
      }
      return groups;
    }
    catch (IMException e) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20019", 
          new Object[] {username, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20019", e, 
          new Object[] {username, this.idstoreName, e.getMessage()});
    }
    finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
  }


  @Override
  public List<GroupInfo> getGroupInfoListForUser(final String username) 
    throws IdentityProviderException {
    final String LOG_METHOD = "getGroupsForUser";

    LOGGER.entering(CLASS,
                    LOG_METHOD);
    // check if identity exists in store
    try {
      // The store lookup must succeed before any roles are read; the principal overload below does
      // the actual work.
      User user = this.idStore.searchUser(username);
      return getGroupInfoListForUser(user.getPrincipal());
    } catch( IMException e ) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20019", 
          new Object[] {username, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20019", e, 
          new Object[] {username, this.idstoreName, e.getMessage()});
    } finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
  }

  @Override
  public List<GroupInfo> getGroupInfoListForUser(final Principal userPrincipal) 
    throws IdentityProviderException {
    final String LOG_METHOD = "getGroupsForUser";

    LOGGER.entering(CLASS,LOG_METHOD);
    List<GroupInfo> groups = new ArrayList<GroupInfo>();
    try {
      String idStoreName =
                        (String)this.initParams.get("Name");
      // Same split as getGroupsForUser, except that each entry becomes a GroupInfo. Cached results
      // take their DN from Entity.getUniqueMember(), while uncached results take it from
      // LDRolePrincipal.getDN().
      if (GroupCache.getInstance().isGroupCacheEnabled()) {
        groups = getGroupList(userPrincipal);
      } else {
        SearchResponse response =
            this.roleManager.getGrantedRoles(userPrincipal, false);
        while (response.hasNext()) {
          Identity identity = response.next();
          String group = identity.getName();
          // As in getRoleList, every granted role's principal must be an LDRolePrincipal.
          String groupDN =
              ((LDRolePrincipal)identity.getPrincipal()).getDN();
          groups.add(new GroupInfoImpl(new CanonicalID(idStoreName,
                                                        IdentityProviderConstants.IDTYPE.GROUP,
                                                        groupDN,
                                                        group)));
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Found group : " + group);
          }
        }
      }
      return groups;
    } catch (OperationFailureException ofe){
      if(ofe.getCause() != null &&
         ofe.getCause() instanceof LimitExceededException) {
         if (LOGGER.isLoggable(Level.FINER)) {
           LOGGER.finer("Limit exceeded : " + ofe.getMessage());
         }
         return groups;
       }
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20019", 
        new Object[] {userPrincipal, this.idstoreName, ofe});
      throw new IdentityProviderException("OAMSSA-20019", ofe, 
                  new Object[] {userPrincipal,this.idstoreName,ofe.getMessage()});
    }
    catch (ObjectNotFoundException onfe) {
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINER, "Object not found exception for user roles, user:{0}, idstore:{1}, exception:{2} ", 
            new Object[] {userPrincipal.getName(), this.idstoreName, onfe.getMessage()});
      }
      return groups;
    }
    catch (IMException e) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20019", 
          new Object[] {userPrincipal, this.idstoreName, e});
      throw new IdentityProviderException("OAMSSA-20019", e, 
          new Object[] {userPrincipal, this.idstoreName, e.getMessage()});
    }
    finally {
      LOGGER.exiting(CLASS,LOG_METHOD);
    }
  }

  /**
   * The three null checks run before any store call, so a provider whose store or role manager is
   * missing fails with a plain message instead of a NullPointerException.
   */
  private List<String> getGroups(User user) throws IdentityProviderException {

    if (idStore == null) {
      throw new IdentityProviderException("Identity Store is null.");
    }
    if (roleManager == null) {
      throw new IdentityProviderException("Role Manager is null.");
    }
    if (user == null) {
      throw new IdentityProviderException("User cannot be null or empty.");
    }

    try {
      // Only the display names are kept; unique names and principals are dropped, so two distinct
      // roles with the same name appear twice.
      List<Entity> userRolesList =
          getUserRolesList(user.getPrincipal());
      List<String> finalResult =
          new ArrayList<String>();

      for (Entity entity : userRolesList) {
        finalResult.add(entity.getName());
      }
      return finalResult;
    } catch (IMException e) {
      // The original exception is wrapped without a message key, unlike the public methods.
      LOGGER.throwing("OracleUserIdentityProvider", "getGroups", e);
      throw new IdentityProviderException(e);
    }
  }

  /**
   * gets/fills the direct and indirect roles assigned to this user This method
   * has been optimized by indirect member group caching solution
   * 
   * @param userPrincipal user principal
   * @return List<Entity>
   * @throws IdentityProviderException 
   * @throws IMException
   */
  private List<Entity> getUserRolesList(
      Principal userPrincipal) throws IdentityProviderException,
      IMException {

    // Result order is each direct role followed by the not-yet-seen roles above it, and then the
    // next direct role. indirectRolesSet is the seen-set across all direct roles, so a role
    // reachable through several paths is listed once. Equality is decided by Entity.equals and
    // hashCode.
    GroupCache groupCache = GroupCache.getInstance();
    List<Entity> userRolesList = new ArrayList<Entity>();

    List<Entity> directRolesList = new ArrayList<Entity>();
    Set<Entity> indirectRolesSet =
        new HashSet<Entity>();
    // Roles granted straight to the user are the starting points; everything else is found by
    // walking upward from them.
    directRolesList = fetchDirectDnFromStore(userPrincipal);
    boolean cacheHit = false;
    ListIterator<Entity> roleIterator =
        directRolesList.listIterator();
    Entity dn = null;
    while (roleIterator.hasNext()) {
      cacheHit = false;
      dn = roleIterator.next();

      // A direct role already added as an ancestor of an earlier direct role is skipped entirely,
      // including its own ancestor lookup.
      if (indirectRolesSet.add(dn)) {
        userRolesList.add(dn);
        if (groupCache != null && groupCache.isGroupCacheEnabled()) {
          // On a hit the cached ancestor set is merged as is, with no store call for this role.
          if (groupCache.containsKey(dn.getUniqueMember())) {
            cacheHit = true;
            if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.log(Level.FINE, "Cache hit for group: " + dn);
            }
            addToList(userRolesList, indirectRolesSet,
                (Set<Entity>)groupCache.get(dn.getUniqueMember()));
          }
        }
        // On a miss, fillList queries the store, builds the set and writes it into the cache. It
        // runs even with the cache disabled, in which case the set is used only for this call.
        if (!cacheHit) {
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "Cache miss for group: " + dn);
          }
          try {
            addToList(userRolesList, indirectRolesSet, fillList(dn));
          } catch (Exception e) {
            LOGGER.log(Level.WARNING,
                "Excetion while filling cache for group: "
                    + dn.getUniqueMember());
          }
        }
      }
    }
    return userRolesList;
  }

  /**
   * gets/fills the direct and indirect roles assigned to this user This method
   * has been optimized by indirect member group caching solution
   * 
   * @param userPrincipal user principal
   * @return List<GroupInfo>
   * @throws IdentityProviderException 
   */
  private List<GroupInfo> getGroupList(Principal userPrincipal) throws IdentityProviderException {
    // Same walk as getGroups(User), but the result keeps the store name and unique name of each
    // role as a CanonicalID.
    if (idStore == null) {
      throw new IdentityProviderException("Identity Store is null.");
    }
    if (roleManager == null) {
      throw new IdentityProviderException("Role Manager is null.");
    }
    if (userPrincipal == null) {
      throw new IdentityProviderException("User principal cannot be null or empty.");
    }
    String name =
                  (String)this.initParams.get("Name");
    List<GroupInfo> finalResult = new ArrayList<GroupInfo>();
    try {
      List<Entity> userRolesList =
          getUserRolesList(userPrincipal);

      for (Entity entity : userRolesList) {
        finalResult.add(new GroupInfoImpl(new CanonicalID(name,
                                                           IdentityProviderConstants.IDTYPE.GROUP,
                                                           entity.getUniqueMember(),
                                                           entity.getName())));
      }
      return finalResult;
    } catch (ObjectNotFoundException onfe) {
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINER, "Object not found exception for user roles, user:{0}, idstore:{1}, exception:{2} ",
                   new Object[] { userPrincipal.getName(), name, onfe.getMessage() });
      }
      return finalResult;
    } catch (IMException e) {
      LOGGER.throwing("OracleUserIdentityProvider", "getGroups", e);
      throw new IdentityProviderException(e);
    }
  }

  /**
   * Fills the list of indirect roles
   * 
   * @param group the role whose parents are collected
   * @return a Set of Entity
   * @throws IMException
   * @throws IdentityProviderException 
   */
  private Set<Entity> fillList(final Entity group)
      throws IMException, IdentityProviderException {

    // dnSet is both the result and the visited set handed down through fillParentsList. The group
    // itself is not put in it up front, so a cycle back to the group adds the group as its own
    // ancestor.
    HashSet<Entity> dnSet =
        new HashSet<Entity>();
    GroupCache indirectGroupCache =
        GroupCache.getInstance();
    List<UnFoundRole> unFoundRoleList =
        new ArrayList<UnFoundRole>();

    try {

      // Roles granted to the group's principal are the group's parents.
      List<Entity> results =
          fetchDirectDnFromStore(group.getPrincipal());
      if (results != null) {
        for (Entity role : results) {
          // A parent already in dnSet was reached through an earlier parent, so its ancestors are
          // already included and it is not expanded again.
          if (dnSet.add(role)) {
            Object cachedAncestors = null;
            if (indirectGroupCache.isGroupCacheEnabled()) {
              cachedAncestors = indirectGroupCache.get(role.getUniqueMember());
            }

            if (cachedAncestors != null) {
              // A cached ancestor set stands in for walking that parent's chain through the store.
              dnSet.addAll((Set<Entity>)cachedAncestors);
            }
            else {
              // No unfound-role set is passed at the top level. Records of parents that could not
              // be resolved yet still go into unFoundRoleList, which this method handles below.
              dnSet.addAll(fillParentsList(role, dnSet, null, unFoundRoleList));
            }
          }
        }
      }
      int unFoundRoleListLength = unFoundRoleList.size();

      UnFoundRole unFoundMember = null;
      // These records are handled only after the whole walk, because by now the finally blocks of
      // the finished fillParentsList calls have cached their sets, so a role that had no entry
      // when its record was made may have one. Each resolved record merges that role's cached
      // ancestors into the waiting group's entry. The list is read from the last record to the
      // first.
      for (int i = unFoundRoleListLength - 1; i >= 0; i--) {
        if (indirectGroupCache.isGroupCacheEnabled()) {
          unFoundMember = unFoundRoleList.get(i);

          Set<Entity> cachedAncestors =
              (Set<Entity>)indirectGroupCache.get(unFoundMember
                  .getRole());
          if (cachedAncestors != null) {
            ((Set<Entity>)indirectGroupCache
                .get(unFoundMember.getUniqueMember()))
                .addAll(cachedAncestors);
          }
        }
      }

    } catch (ObjectNotFoundException onfe) {

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("No user found for uniquemember# " + group);
      }
      LOGGER.throwing("OracleUserIdentityProvider", "FillList", onfe);
    } finally {

      // Runs even after ObjectNotFoundException, so a partial set is cached too. An existing entry
      // is extended instead of replaced, so sets from several walks accumulate under one unique
      // name.
      if (indirectGroupCache.isGroupCacheEnabled()) {
        if (indirectGroupCache.containsKey(group.getUniqueMember())) {
          ((Set<Entity>)indirectGroupCache.get(group
              .getUniqueMember())).addAll(dnSet);
        }
        else {
          indirectGroupCache.put(group.getUniqueMember(), dnSet);
        }
      }
    }

    return dnSet;

  }

  /**
   * Returns all the parents list upto top level
   * 
   * @param group the role whose parents are collected
   * @param dnSet
   * @param unFoundIndirectRoleSet
   * @param unFoundRoleList
   * @return a Set of Entity
   * @throws IMException
   * @throws IdentityProviderException 
   */
  private Set<Entity> fillParentsList(final Entity group, final Set<Entity> dnSet,
      Set<UnFoundRole> unFoundIndirectRoleSet, List<UnFoundRole> unFoundRoleList)
      throws IMException, IdentityProviderException {

    // Returns the ancestors of group and, with the cache on, caches them. A parent already visited
    // elsewhere in the walk is taken from the cache, or, if it has no entry yet, it is recorded in
    // UnFoundRole for later merging. For example, with A in B and B in A, fillList(A) calls this
    // for B. B's parent A is new, so it recurses into A, whose parent B is visited and not yet
    // cached, so (A,B) is recorded and A is cached as {B}. B is then cached as {A,B}, and
    // fillList's deferred pass extends A's entry to {A,B}.
    GroupCache indirectGroupCache =
        GroupCache.getInstance();
    Set<Entity> ancestors =
        new HashSet<Entity>();
    Set<UnFoundRole> unfoundParentRoleSet =
        new HashSet<UnFoundRole>();
    try {

      List<Entity> results =
          fetchDirectDnFromStore(group.getPrincipal());
      if (results != null) {
        for (Entity role : results) {
          // The shared dnSet keeps a role from being expanded twice in one walk, which is what
          // stops cycles from recursing forever.
          if (dnSet.add(role)) {
            ancestors.add(role);

            Object cachedAncestors = null;
            if (indirectGroupCache.isGroupCacheEnabled()) {
              cachedAncestors = indirectGroupCache.get(role.getUniqueMember());
            }

            if (cachedAncestors != null) {
              // Cached ancestors go into both dnSet and the local result, so callers higher up see
              // them as visited and the caller gets them in the returned set.
              dnSet.addAll((Set<Entity>)cachedAncestors);
              ancestors.addAll((Set<Entity>)cachedAncestors);
            }
            else {
              // unfoundParentRoleSet collects the records made by this call's direct children, so
              // they can be lifted to this group after the loop.
              ancestors.addAll(fillParentsList(role, dnSet,
                  unfoundParentRoleSet,
                  unFoundRoleList));
            }
          }
          else {
            // A visited parent is still an ancestor of this group, even though it is not expanded
            // again.
            ancestors.add(role);

            if (indirectGroupCache.isGroupCacheEnabled()) {
              Set<Entity> cachedAncestors =
                  (Set<Entity>)indirectGroupCache.get(role.getUniqueMember());
              if (cachedAncestors != null) {
                ancestors.addAll(cachedAncestors);
              }
              else {
                // The record is made only when the parent is a different group. A group listed as
                // its own parent is just logged, because merging its entry into itself would add
                // nothing.
                if (!group.getUniqueMember().equals(role.getUniqueMember())) {
                  UnFoundRole unfoundRole =
                      new UnFoundRole(group.getUniqueMember(), role
                          .getUniqueMember());
                  unFoundRoleList.add(unfoundRole);
                  // the top-level call passes no set
                  if (unFoundIndirectRoleSet != null) {
                    unFoundIndirectRoleSet.add(unfoundRole);
                  }
                }
                else {
                  LOGGER.log(
                      Level.FINE,
                      "Group having cyclic dependency on itself. (groupName: "
                          + group.getUniqueMember() + ")");
                }
              }
            }
          }
        }
      }
      // Any group above a role still awaiting its ancestors is also above those ancestors. So a
      // record (this group, that role) is added, unless that role is this group, and both records
      // are passed up to the caller's set. UnFoundRole has no equals, so these sets drop only
      // identical objects.
      if (unfoundParentRoleSet.size() > 0) {
        boolean fillParent = false;
        UnFoundRole tmpUnfoundParentRole = null;
        for (UnFoundRole tmpUnFoundRole : unfoundParentRoleSet) {
          if (!tmpUnFoundRole.getRole().equals(group.getUniqueMember())) {

            tmpUnfoundParentRole =
                new UnFoundRole(group.getUniqueMember(), tmpUnFoundRole
                    .getRole());
            unFoundRoleList.add(tmpUnfoundParentRole);
            if (unFoundIndirectRoleSet != null) {
              unFoundIndirectRoleSet.add(tmpUnfoundParentRole);
              unFoundIndirectRoleSet.add(tmpUnFoundRole);
            }
          }
        }

      }

    } catch (ObjectNotFoundException onfe) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("No user found for uniquemember# " + group);
      }
      LOGGER.throwing("OracleUserIdentityProvider", "FillParentsList", onfe);
    } finally {

      // Same merge-or-put rule as in fillList. It runs for every call in the recursion, even on
      // ObjectNotFoundException, which is what gives the deferred pass entries to read.
      if (indirectGroupCache.isGroupCacheEnabled()) {
        if (indirectGroupCache.containsKey(group.getUniqueMember())) {
          ((Set<Entity>)indirectGroupCache.get(group
              .getUniqueMember())).addAll(ancestors);
        }
        else {
          indirectGroupCache.put(group.getUniqueMember(), ancestors);
        }
      }
    }

    return ancestors;

  }

  /**
   * Each result must be a RoleProfile or the cast fails. An empty search gives an empty list,
   * never null.
   */
  private List<Entity> fetchDirectDnFromStore(final Principal principal)
      throws IMException, IdentityProviderException {

    String role =
        null;
    List<Entity> groupList =
        new ArrayList<Entity>();
    SearchResponse results =
        this.roleManager.getGrantedRoles(principal, true);
    Entity entity = null;

    while (results.hasNext()) {
      RoleProfile identity =
          (RoleProfile)results.next();
      role = identity.getUniqueName();
      // Unique name and principal are kept so callers can key the cache by unique name and fetch
      // the role's own parents by its principal.
      entity =
          new Entity(identity.getName(), identity.getUniqueName(), identity.getPrincipal());
      groupList.add(entity);
    }
    return groupList;

  }

  /**
   * Adds the entities of the cached set that are not yet in the roles list
   * 
   * @param userRolesList
   * @param indirectRolesSet
   * @param dnData
   */
  private void addToList(List<Entity> userRolesList,
      Set<Entity> indirectRolesSet, Set<Entity> dnData) {

    Entity entity =
        null;
    // A null or empty set adds nothing. Otherwise only entities the set has not seen are appended,
    // keeping the set's iteration order.
    if (dnData != null && dnData.size() > 0) {
      Iterator<Entity> it =
          dnData.iterator();
      while (it.hasNext()) {
        entity = it.next();
        if (indirectRolesSet.add(entity)) {
          userRolesList.add(entity);
        }
      }
    }
  }

  private User getUser(final String username) 
    throws IdentityProviderException  {
    final String LOG_METHOD = "getUser";

    LOGGER.entering(CLASS,
        LOG_METHOD);
    User user = null;
    // Two diagnostic timers are started before the search. Each path ends or aborts both, so a
    // started event is never left open by an IMException.
    long start =
        IdentityProviderDiagnosticUtils.startEvent(IdentityProviderEventCollector.LOCATE_USER
                                                   , IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
    long dStart = IdentityProviderDiagnosticUtils
                                                  .startDynamicEvent(
                                                                     IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
    try {
      // The returned user must be non-null for getUniqueName below and for the callers that use
      // its principal.
      user = this.idStore.searchUser(username);
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.finer("Got user : " + user.getUniqueName());
      }
      IdentityProviderDiagnosticUtils.endEvent(IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER,
                                               start);
      IdentityProviderDiagnosticUtils
                                     .endDynamicEvent(
                                                      IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER,
                                                      dStart);
      return user;
    }
    catch (IMException e) {
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20027", 
          new Object[] {username, this.idstoreName, e});
      IdentityProviderDiagnosticUtils.abortEvent(start,
                                                 IdentityProviderEventCollector.LOCATE_USER_FAILURE,
                                                 IdentityProviderPhaseEventCollector.UIDP_LOCATE_USER);
      IdentityProviderDiagnosticUtils
                                      .abortDynamicEvent(
                                                         dStart,
                                                         IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER_FAILURE,
                                                         IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.LOCATE_USER);
      // Compares the logger's own configured level for equality, so this extra record appears only
      // when the level is set exactly to FINE on this logger, not when FINE is merely enabled or
      // inherited.
      if (LOGGER.getLevel() == Level.FINE) {
        LOGGER
                .logp(
                      Level.FINE,
                      CLASS,
                      LOG_METHOD,
                      "GetUser error for user  with username {0}, on provider {1} with exception stack trace {2}",
                      new Object[] { username, this.idstoreName, e });
      }
      throw new IdentityProviderException("OAMSSA-20027", e,  new Object[] { username, this.idstoreName, e });
    }
    finally {
      LOGGER.exiting(CLASS,
          LOG_METHOD);
    }
  }

  /**
   * Holds a role's name, unique name and principal.
   * 
   */
  class Entity {
    /**
     * name is what callers list and compare, uniqueMember is the cache key and DN source, and
     * principal is used to query the role's own parents.
     */
    private String name = null;
    private String uniqueMember = null;
    private Principal principal = null;

    Entity(String name, String uniqueMember, Principal principal) {
      this.name = name;
      this.uniqueMember = uniqueMember;
      this.principal = principal;
    }

    public String getName() {
      return name;
    }

    public String getUniqueMember() {
      return uniqueMember;
    }

    public Principal getPrincipal() {
      return principal;
    }

    /**
     * Two entities are equal when their display names match; unique name and principal are not
     * compared.
     */
    public boolean equals(Object obj) {
      if (!(obj instanceof Entity))
        return false;
      return this.name.equals(((Entity)obj).getName());
    }

    public int hashCode() {
      // For example, a uniqueMember whose hashCode is 10 gives 101.
      return uniqueMember.hashCode() * 7 + 31;
    }

    public String toString() {
      StringBuilder sb =
          new StringBuilder();

      sb.append("Entity\n");
      sb.append("Name: " + this.name);
      sb.append("UniqueName: " + this.uniqueMember);

      return sb.toString();
    }
  }

  /**
   * Records a group whose parent roles were not yet cached, so that the
   * group's cache entry can be filled from them later.
   * 
   */
  class UnFoundRole {
    /**
     * uniquemember is the group whose cache entry still lacks some ancestors; role is the group
     * whose cached set will be merged into it once it exists.
     */
    private String uniquemember = null;
    private String role = null;

    UnFoundRole(String uniquemember, String role) {
      this.uniquemember = uniquemember;
      this.role = role;
    }

    public String getUniqueMember() {
      return uniquemember;
    }

    public String getRole() {
      return role;
    }

  }
}
