/*
 * Adapts an identity directory's user and group managers to the RoleProvider contract. It creates
 * and deletes groups, adds a user to a group from either side, checks membership, pages through
 * all groups, searches groups by name and lists the groups a user belongs to. Users are resolved
 * through getUser and groups through getGroup. Group search results are drained by
 * extractGroupInfoListFromRS into GroupInfo objects whose CanonicalID carries the store name read
 * from the "Name" init parameter. Most directory exceptions are logged at SEVERE under a message
 * key and rethrown as IdentityProviderException; isUserAssignedToGroup turns a missing group or an
 * unresolvable user into false.
 */
package oracle.security.am.engines.common.identity.provider.impl.ids;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.igf.ids.Attribute;
import oracle.igf.ids.CreateOptions;
import oracle.igf.ids.DeleteOptions;
import oracle.igf.ids.EntityAlreadyExistsException;
import oracle.igf.ids.EntityNotFoundException;
import oracle.igf.ids.EntityNotUniqueException;
import oracle.igf.ids.Group;
import oracle.igf.ids.GroupManager;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.InvalidAttributesException;
import oracle.igf.ids.InvalidFilterException;
import oracle.igf.ids.ModifyOptions;
import oracle.igf.ids.OperationNotSupportedException;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.ResultSet;
import oracle.igf.ids.SearchFilter;
import oracle.igf.ids.SearchOptions;
import oracle.igf.ids.User;
import oracle.igf.ids.UserManager;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.GroupInfo;
import oracle.security.am.engines.common.identity.provider.RoleProvider;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.GroupInfoImpl;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.idm.IdentityStore;

/**
 * IDS based implementation of RoleProvider
 *
 */
public class IDSRoleProviderImpl implements RoleProvider {

    /**
     * Shared by every instance. CLASS is the source-class label passed to each entering, exiting
     * and logp call.
     */
    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static String CLASS="RoleProviderImpl";

    /**
     * The batch size of getGroups(startIndex).
     */
    private int PAGE_SIZE = IdentityProviderConstants.PAGE_SIZE;

    /**
     * Used to create, delete and search groups. No method here reassigns it after construction.
     */
    private GroupManager groupMgr = null;
    private IdentityStore idStore = null;
    /**
     * May be null. It is read for "Name" when the object is built and for "NestedGroupLevel" on
     * every group-membership lookup.
     */
    private Map<String, Object> initParams = null;
    /**
     * Appears in every log parameter array and as the store name inside each CanonicalID built
     * from a search result. It stays null when initParams is null or has no "Name" entry.
     */
    private String idStoreName = null;
    /**
     * Used by getUser to search a user by name and by getGroupInfoListForUser to read a user by
     * principal.
     */
    private UserManager userMgr = null;
    /**
     * Consulted only by getRoleList, to learn which attribute identifies a group. It may be null;
     * the default cn is then used.
     */
    private IdentityDirectory directory=null;


    /**
     * Stores the collaborators as given, with no null checks. A null manager surfaces only when a
     * method first uses it.
     */
    public IDSRoleProviderImpl(IdentityDirectory directory,
                               UserManager userMgr,
                               GroupManager groupMgr,
                               Map<String, Object> initParams
    ) throws IdentityProviderException {
        this.initParams = initParams;
        // getName reads this.initParams, so this call must follow the assignment above. Reversing
        // the two would leave idStoreName null for the life of the object.
        this.idStoreName = getName();
        this.groupMgr = groupMgr;
        this.userMgr = userMgr;
        this.directory=directory;
    }

    /**
     * Get the Identity store name from the init params.
     */
    private String getName() {
        // Returns null when there are no init params or no "Name" key. The cast fails with
        // ClassCastException if the value is not a String.
        String name = null;
        if (initParams != null)
            name = (String) initParams.get("Name");
        return name;
    }

    /**
     * Creates a group whose cn, name and uniquemember attributes all hold groupName, using default
     * CreateOptions. Every failure, including an existing group, is logged at SEVERE under
     * OAMSSA-20020 with the group name, the store name and the cause, and is then rethrown
     * wrapped.
     */
    @Override
    public void createGroup(String groupName) throws IdentityProviderException {
        String LOG_METHOD="createGroup";
        LOGGER.entering(CLASS, LOG_METHOD);

        String loggingKey="OAMSSA-20020";

        CreateOptions createopts = new CreateOptions();
        List<Attribute> attrs = new ArrayList<Attribute>();
        // For groupName "admins" the three attributes sent are cn=admins, name=admins and
        // uniquemember=admins.
        attrs.add(new Attribute("cn", groupName));
        attrs.add(new Attribute("name", groupName));
        attrs.add(new Attribute("uniquemember", groupName));
        try {
            groupMgr.createGroup(attrs, createopts);
            // Logged only after createGroup returns without throwing, so this record marks a
            // completed creation.
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE,"OAMSSA-20109",
                        new Object[]{
                                groupName,idStoreName
                        });

        } catch (InvalidAttributesException iae) {
            Object[] logParams =
            {
                    groupName, idStoreName,iae
            };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                    loggingKey,
                    logParams);
            throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch (OperationNotSupportedException onse) {
            Object[] logParams =
            {
                    groupName, idStoreName,onse
            };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                    loggingKey,
                    logParams);
            throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (EntityAlreadyExistsException eaee) {
            Object[] logParams =
            {
                    groupName, idStoreName, eaee
            };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                    loggingKey,
                    logParams);
            throw new IdentityProviderException(loggingKey, eaee, logParams);
        } catch (IDSException idse) {
            Object[] logParams =
            {
                    groupName, idStoreName, idse
            };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                    loggingKey,
                    logParams);
            throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally {
            // Runs on success and on every rethrow, so entering and exiting records stay paired.
            LOGGER.exiting(CLASS, LOG_METHOD);
        }

    }

    /**
     * Deletes the group identified by the given string with default DeleteOptions. A group that
     * cannot be found is not ignored: EntityNotFoundException is rethrown under OAMSSA-20024 like
     * any other failure.
     */
    @Override
    public void removeGroup(String group) throws IdentityProviderException {
        String LOG_METHOD="removeGroup";
        LOGGER.entering(CLASS, LOG_METHOD);

        String loggingKey="OAMSSA-20024";

        DeleteOptions deleteOpts = new DeleteOptions();
        try {
            // The identifier is handed to deleteGroup exactly as received, with no trimming or
            // escaping.
            groupMgr.deleteGroup(group, deleteOpts);
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE,"OAMSSA-20110",
                        new Object[]{
                                group,idStoreName
                        });
        } catch (OperationNotSupportedException onse) {
            Object[] logParams =
              {
                group, idStoreName, onse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (EntityNotFoundException enfe) {
              Object[] logParams =
              {
                group, idStoreName, enfe
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch (IDSException idse) {
              Object[] logParams =
              {
                group, idStoreName, idse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }

    /**
     * Adds the membership from the user's side through User.addMemberOf. The user and the group
     * are resolved before the try block. A missing or ambiguous user therefore propagates
     * getUser's own OAMSSA-20027 exception, and a failed group lookup propagates getGroup's
     * OAMSSA-20017 exception, not this method's OAMSSA-20021.
     */
    @Override
    public void assignGroupToUser(String userName,
                                  String groupName)
            throws IdentityProviderException {
        String LOG_METHOD="assignGroupToUser";
        LOGGER.entering(CLASS, LOG_METHOD);

        String loggingKey="OAMSSA-20021";

        // Resolved before the group, so when both are missing the user error is the one reported.
        User user = getUser(userName);
        Group group = getGroup(groupName);
        ModifyOptions options = new ModifyOptions();

        try {
            // Modification failures after both lookups succeed are wrapped under OAMSSA-20021 by
            // the catches below.
            user.addMemberOf(group, options);
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE,"OAMSSA-20112",
                        new Object[]{
                                userName, groupName, idStoreName
                        });
        } catch (OperationNotSupportedException onse) {
              // The log parameters hold the resolved Group object, not the groupName string, so
              // the logged text is that object's string form.
              Object[] logParams =
              {
                group, idStoreName, onse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (EntityNotFoundException enfe) {
              Object[] logParams =
              {
                group, idStoreName, enfe
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch (InvalidAttributesException iae) {
              Object[] logParams =
              {
                group, idStoreName, iae
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch (IDSException idse) {
              Object[] logParams =
              {
                group, idStoreName, idse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }

    /**
     * Adds the membership from the group's side through Group.addMember. It shares the key
     * OAMSSA-20021 with assignGroupToUser. A null or empty group name is rejected before any
     * directory call.
     */
    @Override
    public void assignUserToGroup(String userName,
                                  String groupName)
            throws IdentityProviderException {
        String LOG_METHOD="assignUserToGroup";
        LOGGER.entering(CLASS, LOG_METHOD);

        String loggingKey="OAMSSA-20021";

        // The username is not checked here. getUser passes a null name straight to searchUser.
        if (groupName != null && !groupName.equals("")) {
            // Here the group is resolved before the user, the reverse of assignGroupToUser, so a
            // missing group is reported first.
            Group group = getGroup(groupName);

            User user = getUser(userName);
            ModifyOptions options = new ModifyOptions();
            try {
                // Lookup failures propagate from getGroup or getUser with their own keys. Only
                // failures of this call are wrapped under OAMSSA-20021.
                group.addMember(user, options);
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.log(Level.FINE,"OAMSSA-20111",
                            new Object[]{
                                    userName, groupName, idStoreName
                            });
            } catch (EntityNotFoundException enfe) {
                  Object[] logParams =
                  {
                    group, idStoreName, enfe
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  throw new IdentityProviderException(loggingKey, enfe, logParams);
            } catch (OperationNotSupportedException onse) {
                  Object[] logParams =
                  {
                    group, idStoreName, onse
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  throw new IdentityProviderException(loggingKey, onse, logParams);
            } catch (InvalidAttributesException iae) {
                  Object[] logParams =
                  {
                    group, idStoreName, iae
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  throw new IdentityProviderException(loggingKey, iae, logParams);
            } catch (IDSException idse) {
                  Object[] logParams =
                  {
                    group, idStoreName, idse
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  throw new IdentityProviderException(loggingKey, idse, logParams);            }
        finally {
            // This finally belongs to the non-empty branch only. The rejection below throws
            // without an exiting record.
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
            
        } else {
            // This exception is built from a literal message and is not logged first, unlike the
            // keyed failures above.
            throw new IdentityProviderException("Invalid group name null or empty");
        }

    }

    /**
     * @see RoleProvider#isUserAssignedToGroup
     */
    @Override
    public boolean isUserAssignedToGroup(String groupname,
                                         String username)
            throws IdentityProviderException {
        // The parameters come group first, user second. An empty or null username returns false at
        // once. Otherwise the user's group ids come from getGroupsForUser, which follows the
        // configured nesting level. The group is then looked up by name, and the ids are scanned
        // with a case-insensitive match. For groups ["Admins","Staff"] and groupname "admins" the
        // loop finds "Admins" and returns true; for "Ops" it returns false.
        String LOG_METHOD="isUserAssignedToGroup";
        LOGGER.entering(CLASS, LOG_METHOD);

        String loggingKey="OAMSSA-20037";

        if (username != null && !username.equals("")) {
            boolean isMember = false;
            ReadOptions options = new ReadOptions();
            try {
                // Fetched before the group lookup, so an unknown user ends in the
                // IdentityProviderException catch and returns false before the group is ever
                // checked.
                List<String> groups = getGroupsForUser(username);
                groupMgr.searchGroup(groupname, options);
                for (String group : groups) {
                    // equalsIgnoreCase makes "ADMINS" and "admins" the same group. The loop stops
                    // at the first match.
                    if (groupname.equalsIgnoreCase(group)) {
                        isMember = true;
                        break;
                    }
                }

                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.log(Level.FINE,"OAMSSA-20113",
                            new Object[]{username, groupname, idStoreName});
                // Returning from inside the try still runs the finally below, so the exiting
                // record is written.
                return isMember;
            } catch (EntityNotFoundException enfe) {
                  // A lookup that raises EntityNotFoundException is treated as "not a member". The
                  // method answers false after a SEVERE log instead of throwing.
                  Object[] logParams =
                  {
                    groupname, idStoreName, enfe
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  return false;
            } catch (InvalidAttributesException iae) {
                  Object[] logParams =
                  {
                    groupname, idStoreName, iae
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  // Unlike the not-found case, attribute errors and other directory errors are
                  // still rethrown under OAMSSA-20037.
                  throw new IdentityProviderException(loggingKey, iae, logParams);
            } catch (IDSException idse) {
                  Object[] logParams =
                  {
                    groupname, idStoreName, idse
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  throw new IdentityProviderException(loggingKey, idse, logParams);
            } catch (IdentityProviderException ipe) {
                  Object[] logParams =
                  {
                    groupname, idStoreName, ipe
                  };
                  LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                              loggingKey,
                              logParams);
                  return false;
            }
        finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
        
        } else {
            return false;
        }
    }

    /**
     * Returns one PAGE_SIZE batch beginning at startIndex. Zero is a valid start. A negative start
     * is rejected under OAMSSA-20120 before any search, a check the two-argument overload does not
     * make itself.
     */
    @Override
    public List<String> getGroups(int startIndex)
            throws IdentityProviderException {
        String LOG_METHOD="getGroups(startIndex)";
        LOGGER.entering(CLASS, LOG_METHOD);

        if (startIndex < 0) {
            throw new IdentityProviderException("OAMSSA-20120", new Object[]{
                    startIndex
            });
        }
        List<String> groups = null;
        // With startIndex 40 and a PAGE_SIZE of 20, this asks the two-argument form for positions
        // 40 to 59.
        groups = getGroups(startIndex, PAGE_SIZE);
        LOGGER.exiting(CLASS, LOG_METHOD);
        return groups;
    }

    @Override
    public List<String> getGroups(int startIndex,
                                  int batchSize)
            throws IdentityProviderException {
        // Builds one search page large enough to reach the end of the batch, reads it from the
        // start and keeps only the names from startIndex onward, stopping additions at batchSize.
        // Because earlier entries are fetched and discarded, the cost grows with startIndex. A
        // listing failure is logged and rethrown under OAMSSA-20017. With startIndex 0 and
        // batchSize 25 the page size is 25 and positions 0 to 24 are kept.
        String LOG_METHOD="getGroups(startIndex, pageSize)";
        LOGGER.entering(CLASS, LOG_METHOD);

        String loggingKey="OAMSSA-20017";

        List<String> returnGroups = new ArrayList<String>();
        // Positions count from zero over the whole search result: the one page searched ends with
        // the batch, and the groups before startIndex are skipped. startIndex 120 with batchSize
        // 10 returns the groups at positions 120 to 129.
        int requestedPage = 0;
        // Every call uses the same cn filter with the value "*"; only the page size differs
        // between calls.
        SearchFilter filter = new SearchFilter("cn", SearchFilter.Operator.EQUALS,
                                               "*");
        SearchOptions searchOpts = new SearchOptions();
        // The sum uses int arithmetic, so a total above Integer.MAX_VALUE wraps to a negative page
        // size before it reaches the search.
        searchOpts.setPageSize(startIndex + batchSize);
        searchOpts.setRequestedPage(requestedPage);

        ResultSet<Group> sr = null;
        try {
            // If this call throws, sr stays null and the finally block skips the close.
            sr = groupMgr.searchGroups(filter, searchOpts);
            int position = 0;
            // The loop drains every entry the result set yields, even after the batch is full.
            // Only the additions stop.
            while (sr.hasMore()) {
                Group group = sr.getNext();
                // The post-increment compares the old position, then advances it for every entry,
                // kept or not. For results a,b,c,d,e with startIndex 2 and batchSize 2, a and b
                // are skipped, c and d are added, and e fails the size test.
                if (position++ >= startIndex && returnGroups.size() < batchSize)
                    returnGroups.add(group.getName());
            }
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE,"OAMSSA-20114",
                        new Object[]{
                                startIndex, idStoreName
                        });
        } catch (InvalidAttributesException iae) {
              // The failure log records batchSize and the store name. startIndex is not among the
              // parameters.
              Object[] logParams =
              {
                batchSize, idStoreName, iae
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch (InvalidFilterException ife) {
              Object[] logParams =
              {
                batchSize, idStoreName, ife
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, ife, logParams);
        } catch (OperationNotSupportedException onse) {
              Object[] logParams =
              {
                batchSize, idStoreName, onse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (IDSException idse) {
              Object[] logParams =
              {
                batchSize, idStoreName, idse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally {
          // The result set is logged before and after close at FINEST. It is closed on both
          // success and failure whenever the search returned one.
          if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[]{sr});

            if (sr != null) {
                sr.close();
              if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[]{sr});
            }
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
        // An empty list means the search ran but nothing fell inside the requested window.
        return returnGroups;
    }

    /**
     * @param rolename
     *            : Name of the role (group) to search for.
     * @return : List of groups, where the specified role is configured.
     */
    @Override
    public List<String> getRoles(String rolename)
            throws IdentityProviderException {
      // Projects getRoleList's GroupInfo entries to their group ids, keeping the search order.
      // Exceptions from getRoleList pass through unchanged.
      String LOG_METHOD ="getRoles";
      LOGGER.entering(CLASS, LOG_METHOD);

        List<GroupInfo> groupsInfo = getRoleList(rolename);
        List<String> groupsList = new ArrayList<String>();
        for (GroupInfo info : groupsInfo)
            groupsList.add(info.getGroupId());

        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE,"OAMSSA-20115",
                       new Object[]{
                               rolename, idStoreName
                       });

        LOGGER.exiting(CLASS,LOG_METHOD);
        return groupsList;
    }

    @Override
    public List<GroupInfo> getRoleList(String rolename)
            throws IdentityProviderException {
        // Picks the attribute that names groups: cn by default, or the id attribute of the
        // directory's "Group" entity when the directory, its entities config and that entity all
        // exist and the attribute is non-null. An exact-match filter on that attribute is built
        // only for a real name. A null, empty or "*" rolename leaves the filter null and passes it
        // to searchGroups unchanged.
        String LOG_METHOD="getRoleList";
        LOGGER.entering(CLASS,LOG_METHOD);

        String loggingKey="OAMSSA-20121";

        List<GroupInfo> returnGroups = new ArrayList<GroupInfo>();
        SearchOptions searchOpts = new SearchOptions();
        SearchFilter filter = null;
        // The fallback whenever the directory cannot supply a group id attribute.
        String groupNameAttribute = "cn";
        String idAttrName = null;

        // Get groupNameAttribute for the directory
        if (directory != null && directory.getEntitiesConfig() != null &&
                directory.getEntitiesConfig().getEntity("Group") != null) {
            // getEntitiesConfig().getEntity("Group") is evaluated again here rather than reused
            // from the guard above.
            idAttrName = directory.getEntitiesConfig().getEntity("Group").getIdAttribute();
            if (idAttrName != null) {
                groupNameAttribute = idAttrName;
            }
        }

        // This debug record is a literal message built by concatenation, not a message key.
        if (LOGGER.isLoggable(Level.FINE))
          LOGGER.log(Level.FINE,"groupNameAttribute: " + groupNameAttribute);

        // Only here is the attribute name validated, because it is used only when a filter is
        // built. The wildcard path never puts it in a query.
        if (rolename != null && !rolename.equals("") &&
            !rolename.equals("*")) {
            // If groupNameAttribute is null, empty, or isn't made of at least two letters,
            // use default groupNameAttribute which is cn
            if (groupNameAttribute==null || groupNameAttribute.equals("") ||
                !groupNameAttribute.matches("[a-zA-Z]{2,}"))
                groupNameAttribute = "cn";
            // With an id attribute "uid" and rolename "admins", the filter is uid EQUALS admins.
            // An attribute such as "cn2" or "x" fails the letters-only check and falls back to cn.
            filter = new SearchFilter(groupNameAttribute, SearchFilter.Operator.EQUALS, rolename);
        }

        ResultSet<Group> rs = null;
        try {
            // Matches are appended to returnGroups in the order the result set yields them.
            rs = groupMgr.searchGroups(filter, searchOpts);
            extractGroupInfoListFromRS(returnGroups, rs);

            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE,"OAMSSA-20116",
                        new Object[]{
                                rolename, idStoreName
                        });
        } catch (InvalidAttributesException iae) {
              Object[] logParams =
              {
                rolename, idStoreName, iae
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch (OperationNotSupportedException onse) {
              Object[] logParams =
              {
                rolename, idStoreName, onse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (InvalidFilterException ife) {
              Object[] logParams =
              {
                rolename, idStoreName, ife
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, ife, logParams);
        } catch (IDSException idse) {
              Object[] logParams =
              {
                rolename, idStoreName, idse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally {
          if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[]{rs});

            // rs stays null when searchGroups threw, so the close runs only for a result set that
            // was opened.
            if (rs!=null) {
                rs.close();
              if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[]{rs});
            }
        }

        // An empty list is returned when no group matches. The method does not throw for that
        // case.
        return returnGroups;
    }

    /**
     * @param username :
     *            Name of the user
     * @return : List of groups, where the specified user is member.
     */
    @Override
    public List<String> getGroupsForUser(String username)
            throws IdentityProviderException {
        // Resolves the user by name through getGroupInfoListForUser and keeps only each entry's
        // group id, in result order.
        String LOG_METHOD="getGroupsForUser(username)";
        LOGGER.entering(CLASS,LOG_METHOD);

        List<GroupInfo> groupsInfo = getGroupInfoListForUser(username);
        List<String> groupsList = new ArrayList<String>();
        for (GroupInfo info : groupsInfo)
            groupsList.add(info.getGroupId());

        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE,"OAMSSA-20117",
                    new Object[]{
                            username, idStoreName
                    });

        LOGGER.exiting(CLASS,LOG_METHOD);
        return groupsList;
    }

    /**
     * @param username
     *            : Name of the user
     * @return : List of groupInfo objects, where the specified user is a
     *         member.
     */
    @Override
    public List<GroupInfo> getGroupInfoListForUser(String username)
            throws IdentityProviderException {

        // Looks the user up by name through getUser, which escapes "*" and throws for a missing or
        // non-unique user. It then hands the user's principal to the Principal overload, which
        // reads the user again from userMgr. The exiting record is written before delegation, so
        // the overload's own entering and exiting records follow it.
        String LOG_METHOD="getGroupInfoListForUser(User Name)";
        LOGGER.entering(CLASS,LOG_METHOD);

        // Unlike isUserAssignedToGroup, this method lets getUser's IdentityProviderException
        // propagate to the caller.
        Principal principal = getUser(username).getPrincipal();
        LOGGER.exiting(CLASS,LOG_METHOD);
        return getGroupInfoListForUser(principal);
    }

    /**
     * Gets the groupInfo objects specified user is member.
     * 
     * @param userPrincipal
     *            Principal of the user
     * @return List of groupInfo objects, for which specified user is member.
     */
    @Override
    public List<GroupInfo> getGroupInfoListForUser(Principal userPrincipal)
            throws IdentityProviderException {
        // Reads the user by principal, then asks for the groups the user belongs to. The depth is
        // taken from the "NestedGroupLevel" init parameter when present, otherwise 0. The result
        // set is drained into GroupInfo objects and closed in the finally block. Lookup and search
        // failures are logged and rethrown under OAMSSA-20119.
        String LOG_METHOD="getGroupInfoListForUser(Principal)";
        LOGGER.entering(CLASS,LOG_METHOD);

        String loggingKey="OAMSSA-20119";

        List<GroupInfo> returnGroups = new ArrayList<GroupInfo>();
        SearchOptions options = new SearchOptions();
        ResultSet<Group> rs = null;
        try {
            // Any exception raised here is handled by the same catches as the group search, so a
            // failed read also surfaces under OAMSSA-20119.
            User user = userMgr.getUser(userPrincipal, options);

            // Both a null initParams and a missing key select the else branch, whose level is 0.
            if (initParams != null &&
                initParams.get("NestedGroupLevel") !=
                null) {
                // The stored value must be an Integer. Any other type fails the cast with
                // ClassCastException, which these catches do not handle.
                Integer nestedGroupLevel =
                    (Integer) initParams.get("NestedGroupLevel");

                if (nestedGroupLevel != null) {
                    // The configured value is passed as the nesting level, with a null second
                    // argument and the same options used to read the user.
                    rs = user.getMemberOfGroups(nestedGroupLevel, null, options);
                }

            } else {
                // Level 0 applies when nesting is not configured.
                rs = user.getMemberOfGroups(0, null, options);
            }
            // Appends to the list created above, so the caller receives exactly the entries of
            // this one result set.
            extractGroupInfoListFromRS(returnGroups, rs);
            if (LOGGER.isLoggable(Level.FINE))
                LOGGER.log(Level.FINE,"OAMSSA-20118",
                        new Object[]{
                                userPrincipal.getName(), idStoreName
                        });

        } catch (InvalidAttributesException iae) {
              // The failure log uses the principal's toString, while the success log above uses
              // getName.
              Object[] logParams =
              {
                userPrincipal.toString(), idStoreName, iae
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch (IDSException idse) {
              Object[] logParams =
              {
                userPrincipal.toString(), idStoreName, idse
              };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                          loggingKey,
                          logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally {
          if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[]{rs});

            if (rs!=null) {
                // Closing here covers both the success path and any failure after the membership
                // search returned.
                rs.close();
              if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[]{rs});
            }
            LOGGER.exiting(CLASS, LOG_METHOD);
        }

        return returnGroups;
    }

    /**
     * Drains rs into returnGroups without closing it; each caller closes it in its own finally.
     * Each group becomes a CanonicalID made of the store name, the GROUP id type, the group's
     * subject name and its name. Entries are appended, so anything already in the list is kept. An
     * IDSException from hasMore or getNext propagates to the caller's catches.
     */
    private void extractGroupInfoListFromRS(List<GroupInfo> returnGroups,
                                            ResultSet<Group> rs) throws IDSException {
        while (rs.hasMore()) {
            Group group = rs.getNext();
            CanonicalID canoID =
                new CanonicalID(idStoreName, IdentityProviderConstants.IDTYPE.GROUP, group.getSubjectName(),
                                group.getName());

            returnGroups.add(new GroupInfoImpl(canoID));

        }
    }

    /**
     * @param principalName
     * @return Principal object
     */
    private Principal getPrincipal(final String principalName) {
        return new Principal() {
            @Override
            public String getName() {
                return principalName;
            }
        };
    }

    /**
     * Finds exactly one user by name with default ReadOptions. A missing user, a non-unique match
     * or any other directory error is logged and rethrown under OAMSSA-20027. A null or empty name
     * is passed to searchUser unchanged.
     */
    private User getUser(String username)  throws IdentityProviderException {
        String LOG_METHOD="getUser";
        LOGGER.entering(CLASS, LOG_METHOD);

        User user = null;
        String loggingKey="OAMSSA-20027";

        // Escape the wildcard so it is matched literally by the directory search
        if (username != null && !username.isEmpty() && username.contains("*")) {
          // Every asterisk is replaced, not just the first. "jo*h*n" becomes "jo\2ah\2an". The
          // escaped form is also what the log parameters below record.
          username = username.replace("*", "\\2a");
        }

        try{
          ReadOptions readOpts = new ReadOptions();
          // searchUser must return a single entry; the EntityNotUniqueException catch below turns
          // several matches into an error.
          user = userMgr.searchUser(username, readOpts);

          if (LOGGER.isLoggable(Level.FINER))
            LOGGER.log(Level.FINE, "OAMSSA-20107",
                    new Object[]{
                            username, idStoreName
                    });

        } catch (InvalidAttributesException iae) {
          Object[] logParams =
          {
            username, idStoreName, iae
          };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                      loggingKey,
                      logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch (EntityNotFoundException enfe) {
          Object[] logParams =
          {
            username, idStoreName, enfe
          };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                      loggingKey,
                      logParams);
          throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch (EntityNotUniqueException enue) {
          Object[] logParams =
          {
            username, idStoreName, enue
          };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                      loggingKey,
                      logParams);
          throw new IdentityProviderException(loggingKey, enue, logParams);
        } catch (IDSException idse) {
        Object[] logParams =
        {
          username, idStoreName, idse
        };
        LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                    loggingKey,
                    logParams);
        throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally{
          LOGGER.exiting(CLASS, LOG_METHOD);
        }
      // Reached only when searchUser returned without throwing.
      return user;
    }

    /**
     * Resolves a group by id with default SearchOptions. It logs and rethrows every directory
     * failure under OAMSSA-20017, the key the paged group listing also uses.
     */
    private Group getGroup(String groupId)  throws IdentityProviderException
    {
      String LOG_METHOD="getGroup";
      LOGGER.entering(CLASS, LOG_METHOD);

      String loggingKey="OAMSSA-20017";
      Group group = null;
      try{
          SearchOptions searchOpts = new SearchOptions();
          // The id is passed as given. Unlike getUser, asterisks are not escaped before this
          // search.
          group = groupMgr.searchGroup(groupId, searchOpts);
          if (LOGGER.isLoggable(Level.FINER))
            LOGGER.log(Level.FINE, "OAMSSA-20114",
                    new Object[]{
                            groupId, idStoreName
                    });
      } catch (InvalidAttributesException iae) {
          Object[] logParams =
          {
              groupId, idStoreName, iae
          };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                      loggingKey,
                      logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
      } catch (InvalidFilterException ife) {
          Object[] logParams =
          {
              groupId, idStoreName, ife
          };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                      loggingKey,
                      logParams);
          throw new IdentityProviderException(loggingKey, ife, logParams);
      } catch (OperationNotSupportedException onse) {
          Object[] logParams =
          {
              groupId, idStoreName, onse
          };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                      loggingKey,
                      logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);
      } catch (IDSException idse) {
          Object[] logParams =
          {
            groupId, idStoreName, idse
          };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,
                      loggingKey,
                      logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      }
      finally {
          LOGGER.exiting(CLASS, LOG_METHOD);
      }

      // Reached only when searchGroup returned without throwing. The two assign methods use this
      // result directly.
      return group;
    }
}
