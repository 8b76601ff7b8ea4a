/*
 * Adapts the provider-level user operations (lookup, search, paging, authentication, password
 * change, attribute reads and writes, create and delete) onto an IDS UserManager and
 * IdentityDirectory supplied at construction. Most public methods first resolve a User, either by
 * name through getUser, by DN through getUserByDN, or from the User already held in a UserInfo.
 * They then run one IDS call and wrap each User they return in an IDSUserInfo tagged with the
 * store name read from initParams. Most IDS exceptions are logged at SEVERE with the store name
 * and rethrown as IdentityProviderException; authentication failures go through
 * getIDSSpecificException so that password-policy error codes reach the caller. Every search opens
 * a ResultSet that is closed in a finally block once its users have been copied out.
 */
package oracle.security.am.engines.common.identity.provider.impl.ids;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.igf.ids.Attribute;
import oracle.igf.ids.AuthenticationException;
import oracle.igf.ids.AuthenticationWarningException;
import oracle.igf.ids.CreateOptions;
import oracle.igf.ids.DeleteOptions;
import oracle.igf.ids.EntityAlreadyExistsException;
import oracle.igf.ids.EntityNotFoundException;
import oracle.igf.ids.EntityNotUniqueException;
import oracle.igf.ids.Group;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.InvalidAttributesException;
import oracle.igf.ids.InvalidFilterException;
import oracle.igf.ids.ModAttribute;
import oracle.igf.ids.ModifyOptions;
import oracle.igf.ids.OperationNotSupportedException;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.ResultSet;
import oracle.igf.ids.SearchFilter;
import oracle.igf.ids.SearchOptions;
import oracle.igf.ids.SizeLimitExceededException;
import oracle.igf.ids.User;
import oracle.igf.ids.UserManager;
import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.AuthnUser;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.UserProvider;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.am.engines.common.identity.util.OAMUserAttribute;

/**
 * Holds no per-call state apart from the injected directory, manager and init map, so one instance
 * serves many calls. Searches, paging and attribute names are delegated to the IDS layer, and the
 * directory's entity configuration supplies the id, mail and password attribute names that several
 * methods resolve at call time.
 */
public class IDSUserProviderImpl implements UserProvider {

    /**
     * Configuration map given at construction; only the "Name" key (store name) and the
     * "NestedGroupLevel" key (group nesting depth for role lookup) are read here. It may be null,
     * in which case the store name is null and role lookup uses a nesting level of 0.
     */
    private Map<String, Object> initParams = null;
    private UserManager userMgr = null;
    private IdentityDirectory directory = null;
    private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static String CLASS = "IDSUserProviderImpl";
    /**
     * Store name captured once in the constructor and used in log parameters and in most
     * IDSUserInfo objects this class builds.
     */
    private String idStoreName =null;
    /**
     * Page size used by the one-argument getUsers and getUserList overloads when the caller gives
     * only a start index.
     */
    private int PAGE_SIZE = IdentityProviderConstants.PAGE_SIZE;
    
    private static final String ROLES_SEPARATOR = ",";
    /**
     * Attribute names whose values populateReturnAttrsMap reduces to their first value. The set is
     * static, so it is shared by every instance; the constructor adds to it, and because it is a
     * HashSet, building further instances adds no duplicates.
     */
    private static final Set<String> internalOamAttrs = new HashSet<String>();

    /**
     * Stores the collaborators and reads the store name; no directory call is made here, so a bad
     * manager or directory only shows up on the first operation.
     */
    public IDSUserProviderImpl(IdentityDirectory directory, UserManager userMgr, Map<String, Object> initParams) throws IdentityProviderException {

        this.initParams = initParams;
        // Must run after initParams is assigned, because getName reads that field; swapping the
        // two lines would leave idStoreName null.
        this.idStoreName = getName();
        this.userMgr = userMgr;
        this.directory = directory;
        
        // Registers the three attribute names that populateReturnAttrsMap returns as a single
        // first value instead of joining all values.
        internalOamAttrs.add("oblastsuccessfullogin");
        internalOamAttrs.add("oblastfailedlogin");
        internalOamAttrs.add("obpasswordcreationdate");
    }

    /**
     * Returns the "Name" entry of initParams, or null when the map is null or lacks that key; a
     * non-String value there would fail the cast with ClassCastException.
     */
    private String getName()
    {
        String name = null;
        if ( initParams != null ) {

            name = (String) initParams.get("Name");
        }

        return name;
    }

    /**
     * Finds one user by login name through getUser, which escapes '*' and rejects null or empty
     * names, and wraps the result with the store name re-read from initParams.
     */
    @Override
    public UserInfo locateUser(String userId) throws IdentityProviderException {

        String LOG_METHOD = "locateUser (userId)";
        LOGGER.entering(CLASS, LOG_METHOD);
        UserInfo userInfo = null;
        User user = null;

        SearchOptions options = new SearchOptions();

          // Lookup failures are already converted to IdentityProviderException inside getUser, so
          // this method has no catch of its own.
          user = getUser(userId, options);            
          userInfo = new IDSUserInfo(this.getName(), user);
          
        LOGGER.exiting(CLASS, LOG_METHOD); 
        return userInfo;
    }

    /**
     * Name-based variant: resolves the user first, then delegates to the UserInfo overload, which
     * issues the actual modify.
     */
    @Override
    public void modifyUserAttribute(String userName, String attributeName, String attributeValue) throws IdentityProviderException {

        String methodName = "modifyUserAttribute(String userName, String attributeName, String attributeValue)";
        LOGGER.entering(CLASS, methodName);
        String loggingKey = "OAMSSA-20092";

        UserInfo userInfo = null;
        User user = null;       
        SearchOptions searchOpts = new SearchOptions();

          // Called outside the try block, so a failed lookup propagates with getUser's own logging
          // key rather than the one below.
          user = getUser(userName, searchOpts); 
          userInfo = new IDSUserInfo(this.idStoreName, user);
        
        try {
            modifyUserAttribute(userInfo, attributeName, attributeValue);
        } catch (Exception e) {
          // Catches Exception, so an IdentityProviderException already logged by the inner
          // overload is logged again here and wrapped once more, with the method name as the
          // exception key.
          Object[] logParams = {userName, attributeName, idStoreName, e};
          LOGGER.logp(Level.SEVERE, CLASS, methodName, loggingKey, logParams);
          throw new IdentityProviderException(methodName, e, logParams); 
        }
        finally
        {
            LOGGER.exiting(CLASS, methodName);
        }
    }

    /**
     * Writes one value to one attribute of the User held in userInfo; the DN is used only for
     * logging, the change itself goes through User.modify.
     */
    @Override
    public void modifyUserAttribute(UserInfo userInfo, String attributeName, String attributeValue) throws IdentityProviderException {

        String LOG_METHOD = "modifyUserAttribute(UserInfo userInfo, String attributeName, String attributeValue)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20092";
        User user;
        
        String userId = userInfo.getDN();
        ModifyOptions modifyOptions = null;
        
        try {
            // Requires userInfo to carry an IDS User as its auth object; any other type fails this
            // cast with ClassCastException, which none of the catch blocks below handle.
            user = (User) userInfo.getAuthUserObject();  
            modifyOptions= new ModifyOptions();        
            List<ModAttribute> attrs = new  ArrayList<ModAttribute>();
            // Uses the two-argument ModAttribute constructor, so the modification type is whatever
            // the IDS library defaults to for that form, unlike the explicit DELETE, ADD and
            // REPLACE types used elsewhere in this class.
            attrs.add(new ModAttribute(attributeName, attributeValue));            
            user.modify(attrs, modifyOptions);
    
          if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.log(Level.FINE, "OAMSSA-20103", new Object[] { userId, idStoreName });
          }                    
        } catch (EntityNotFoundException enfe) {
            Object[] logParams = {userId, attributeName,  idStoreName, enfe};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch(InvalidAttributesException iae) {
            Object[] logParams = {userId, attributeName, idStoreName, iae};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch(OperationNotSupportedException onse) {
            Object[] logParams = {userId, attributeName, idStoreName, onse};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch(IDSException idse) {            
            Object[] logParams = {userId, attributeName,  idStoreName, idse};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }

    /**
     * Dispatches on attrName to choose how the lookup is done; "dn", "mail" and "cert" are matched
     * case-sensitively, while "USER_NAME" matches in any case. An unrecognised name is passed to
     * locateUser unchanged and searched as a literal LDAP attribute.
     */
    @Override
    public List<UserInfo> getUsersByAttribute(String attrName, String attrValue) throws IdentityProviderException {

        String methodName = "getUsersByAttribute";
        LOGGER.entering(CLASS, methodName);
        List<UserInfo> userInfoList = new ArrayList<UserInfo>();
        // A DN is read directly rather than searched, so the list holds exactly one entry built
        // from whatever getUserByDN returned.
        if (attrName.equals("dn")) {            
                User user = getUserByDN(attrValue, new SearchOptions());
            IDSUserInfo idsUser = new IDSUserInfo(idStoreName, user);
          userInfoList.add(idsUser);
          if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.fine("Found user : " + user.getId()  + " for attribute : " + attrName + ", value : " + attrValue);
          }
        } else if (attrName.equals("mail")) {
          // The mail attribute name comes from the directory's User entity configuration, so
          // callers can ask for "mail" even where the store uses a different attribute name.
          String mailAttrName = directory.getEntitiesConfig().getEntity("User").getMailAttribute();
          userInfoList = (List<UserInfo>) locateUser(mailAttrName, attrValue);
        } else if (attrName.equals("cert")) {
          // Certificate lookups search the usercertificate attribute for an exact EQUALS match of
          // the given value string.
          userInfoList = (List<UserInfo>) locateUser("usercertificate", attrValue);
        } else if (attrName.equalsIgnoreCase("USER_NAME")) {
          // "USER_NAME" is translated to the configured id attribute before searching, so this
          // branch and getUser may search different attributes with the same name.
          String idAttrName = directory.getEntitiesConfig().getEntity("User").getIdAttribute();
          userInfoList = (List<UserInfo>) locateUser(idAttrName, attrValue);
        } else {
          userInfoList = (List<UserInfo>) locateUser(attrName, attrValue);
        }
    
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Users : " + userInfoList);
        }
    
        LOGGER.exiting(CLASS, methodName);
        return userInfoList;
    }

    /**
     * Applies a map of single-valued changes in one User.modify call. A null value deletes the
     * attribute; an "objectclass" key adds comma-separated values; any other key replaces the
     * attribute's values with the one given.
     */
    @Override
    public void modifyUserAttributes(UserInfo userInfo, Map<String,String> attributes) throws IdentityProviderException {
      
      String LOG_METHOD = "modifyUserAttributes(UserInfo userInfo, Map<String,String> attributes)";
      LOGGER.entering(CLASS, LOG_METHOD);
      String loggingKey = "OAMSSA-20092";
      User user = null;                 
      String userId = userInfo.getDN();
      
      user = (User) userInfo.getAuthUserObject();
      
      // a null value means delete; fetch the existing attributes so that only
      // attributes the user actually has are deleted
      Set<String> attributesToFetchSet = attributes.keySet();                                             
      String[] attrToFetch = attributesToFetchSet.toArray(new String[0]);
      // Re-reads the user by DN, asking only for the keys being changed, so the delete decision
      // below is based on current directory values, not on the possibly stale User object.
      Map<String,String> userExistingAttrs = this.getUserAttributes(userInfo, attrToFetch);     
      
      ModifyOptions options = new ModifyOptions();
      List<ModAttribute> attrVals = new ArrayList<ModAttribute>();
     
      for (Map.Entry<String, String> attr : attributes.entrySet()) { 
        // Example: with {"mail": null, "title": "x"} and a user who has no mail, only the REPLACE
        // for title is sent; the mail DELETE is dropped because the existing-attributes map has no
        // mail entry.
        if(attr.getValue() == null){
          String attrName = attr.getKey();
          ModAttribute deleteAttr = new ModAttribute(attr.getKey(), null, ModAttribute.ModType.DELETE_VALUE);
          if(userExistingAttrs.containsKey(attrName) && userExistingAttrs.get(attrName) != null){
            attrVals.add(deleteAttr);
          }           
        }else if(attr.getKey().equalsIgnoreCase("objectclass")){ 
          // objectclass values come comma-separated and are added, not replaced
         String objClassesStr = attr.getValue();
         String objClassRegex = ",";
         // Example: "top,person" splits into ["top", "person"], and both are added as objectclass
         // values; spaces after commas are kept as part of the values.
         String[] objClassesArray = objClassesStr.split(objClassRegex);
         List<String> objClassesList = Arrays.asList(objClassesArray);
         ModAttribute addAttribute = new ModAttribute("objectclass", objClassesList, ModAttribute.ModType.ADD_VALUE);
         attrVals.add(addAttribute);
        }else{
          // Every remaining key becomes a REPLACE with a single value, so a multi-valued attribute
          // is reduced to this one value.
          ModAttribute modifyAttr = new ModAttribute(attr.getKey(), attr.getValue(), ModAttribute.ModType.REPLACE_VALUE);
          attrVals.add(modifyAttr);
        }
      }    
      try {
          // All collected changes go in one modify call; if the map produced no changes (only null
          // values for absent attributes), an empty list is still sent.
          user.modify(attrVals, options);
          if (LOGGER.isLoggable(Level.FINE)) {        
              LOGGER.log(Level.FINE, "OAMSSA-20103", new Object[] { userId, idStoreName });
          }
      }  catch (EntityNotFoundException enfe) {
          Object[] logParams = {userId, attributes.keySet().toString(),  idStoreName, enfe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, enfe, logParams);
      } catch(InvalidAttributesException iae) {
          Object[] logParams = {userId, attributes.keySet().toString(), idStoreName, iae}; 
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
      } catch(OperationNotSupportedException onse) {
          Object[] logParams = {userId, attributes.keySet().toString(), idStoreName, onse}; 
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);
      } catch(IDSException idse) {            
          Object[] logParams = {userId, attributes.keySet().toString(), idStoreName, idse}; 
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      } finally {
          LOGGER.exiting(CLASS, LOG_METHOD);
      } 
    }

    /**
     * Resolves the DN through getUsersByAttribute("dn") and delegates only when exactly one
     * UserInfo comes back; with any other count it returns without changing anything and without
     * an error.
     */
    @Override
    public void modifyUserAttributes(String userDN, Map<String, String> attributes) throws IdentityProviderException {

        String LOG_METHOD = "modifyUserAttributes(String userDN, Map<String,String> attributes)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String methodName = "modifyUserAttributes";
        LOGGER.entering(CLASS, methodName);
        Collection<UserInfo> users = getUsersByAttribute("dn", userDN);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Got Users : " + users);
        }
        // The dn branch of getUsersByAttribute returns a one-element list or throws, so in
        // practice this condition passes whenever the DN lookup succeeds.
        if (users != null && users.size() == 1) {
            UserInfo userInfo = users.iterator().next();
            modifyUserAttributes(userInfo, attributes);
        }
        LOGGER.exiting(CLASS, methodName);
    }

    /**
     * Checks the start index, then defers to the two-argument overload with PAGE_SIZE; that
     * overload repeats the check and also rejects a non-positive page size.
     */
    @Override
    public List<String> getUsers(int startIndex) throws IdentityProviderException {

        String LOG_METHOD = "getUsers (startIndex)";
        LOGGER.entering(CLASS, LOG_METHOD);
        if (startIndex < 0) {
            throw new IdentityProviderException("OAMSSA-20015", new Object[] { startIndex });
        }
        return getUsers(startIndex , PAGE_SIZE);
    }

    /**
     * Returns the names of the users on one page of an unfiltered search (null filter). An empty
     * page raises an exception instead of returning an empty list.
     */
    @Override
    public List<String> getUsers(int startIndex, int pageSize) throws IdentityProviderException {

        String LOG_METHOD = "getUsers (int startIndex, int pageSize)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20107";
        ResultSet<User> sr = null;

        if (startIndex < 0 || pageSize <= 0) {
            throw new IdentityProviderException("OAMSSA-20015", new Object[] { startIndex });
        }
        List<String> userNameList = new ArrayList<String>();
        
        // Integer division maps the start index to a page: with pageSize 10, startIndex 20 through
        // 29 all give requestedPage 2, and startIndex 25 is not an offset within that page.
        int requestedPage = startIndex/pageSize; 
        try {
            SearchOptions searchOpts = new SearchOptions();
            searchOpts.setPageSize(pageSize);
            searchOpts.setRequestedPage(requestedPage);                        
            sr =  this.userMgr.searchUsers(null, searchOpts); 
            while (sr.hasMore()) {
                User user = sr.getNext();
                userNameList.add(user.getName());              
            }
            // An empty result, including a page past the last user, is reported as an
            // IdentityProviderException, so callers cannot tell the end of the list from other
            // failures without inspecting it.
            if(userNameList.isEmpty()){              
                throw new IdentityProviderException("No valid users in this search domain");
            }
        }  catch (EntityNotFoundException enfe) {
            Object[] logParams = {startIndex, pageSize, idStoreName, enfe};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch (EntityNotUniqueException enue) {
            Object[] logParams = {startIndex, pageSize, idStoreName, enue};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, enue, logParams);
        } catch (OperationNotSupportedException onse) {
            Object[] logParams = {startIndex, pageSize, idStoreName, onse};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (InvalidFilterException ife) {
            Object[] logParams = {startIndex, pageSize, idStoreName, ife};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, ife, logParams);
        } catch (IDSException idse) {
            Object[] logParams = {startIndex, pageSize, idStoreName, idse};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, idse, logParams);
        }
        finally
        {
          if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[] { sr });
          }       
          // Closes the ResultSet on success and on every failure path; sr stays null only if
          // searchUsers itself threw.
          if (sr != null) { 
            sr.close();
            if (LOGGER.isLoggable(Level.FINEST)) {
              LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[] { sr });
            }   
          }
          LOGGER.exiting(CLASS, LOG_METHOD);
        }   
        return userNameList;
    }

    /**
     * Returns the names of users whose configured id attribute matches username with the CONTAINS
     * operator; null, empty or "*" lists every user through a null filter.
     */
    @Override
    public List<String> getUsers(String username) throws IdentityProviderException {

        String LOG_METHOD = "getUsers (username)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20014";
        ResultSet<User> sr = null;
        List<String> userNamesList = new ArrayList<String>();

        try {
            SearchFilter filter = null;
            // Only a concrete pattern builds a filter; "*" is treated like an empty name rather
            // than passed to the CONTAINS operator.
            if (username != null && !username.isEmpty() && !username.equals("*")) {
              String idAttrName = directory.getEntitiesConfig().getEntity("User").getIdAttribute();
              filter = new SearchFilter(idAttrName, SearchFilter.Operator.CONTAINS, username);
              if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "OAMSSA-20148", new Object[] { filter.toString()});
              }
            }
            SearchOptions searchOpts = new SearchOptions();
            
            sr = this.userMgr.searchUsers(filter, searchOpts);
            while (sr.hasMore()) {
                User user = sr.getNext();
                userNamesList.add(user.getName());            
            }
            // No match at all becomes an exception, so a successful call returns at least one
            // name.
            if(userNamesList.isEmpty()){              
                throw new IdentityProviderException("No valid users in this search domain");
            }
        } catch (EntityNotFoundException enfe) {
            Object[] logParams = { username, idStoreName, enfe };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch (EntityNotUniqueException enue) {
            Object[] logParams = { username, idStoreName, enue };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, enue, logParams);
        } catch (OperationNotSupportedException onse) {
            Object[] logParams = { username, idStoreName, onse };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (InvalidFilterException ife) {
            Object[] logParams = { username, idStoreName, ife };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, ife, logParams);
        } catch (InvalidAttributesException iae) {
            Object[] logParams = { username, idStoreName, iae };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, iae, logParams);
        } catch (IDSException idse) {
            Object[] logParams = { username, idStoreName, idse };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, idse, logParams);
        } finally {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[] { sr });
            }
            if (sr != null) {
                sr.close();
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[] { sr });
                }
            }
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
        return userNamesList;
    }

    /**
     * Same start-index check as getUsers(int), then the two-argument getUserList with PAGE_SIZE;
     * the result holds IDSUserInfo objects instead of bare names.
     */
    @Override
    public List<UserInfo> getUserList(int startIndex) throws IdentityProviderException {

        String LOG_METHOD = "getUserList(startIndex)";
        LOGGER.entering(CLASS, LOG_METHOD);

        if (startIndex < 0) {
            throw new IdentityProviderException("OAMSSA-20015", new Object[] { startIndex });
        }
        List<UserInfo> users = getUserList(startIndex, PAGE_SIZE);
        LOGGER.exiting(CLASS, LOG_METHOD);
        return users;
    }

    /**
     * Like getUsers(int, int) but wraps each User in an IDSUserInfo, so the result keeps the User
     * objects that the modify and password methods later cast back out.
     */
    @Override
    public List<UserInfo> getUserList(int startIndex, int pageSize) throws IdentityProviderException {

        String LOG_METHOD = "getUserList (startIndex, pageSize)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20106";

        if (startIndex < 0 || pageSize <= 0) {
            throw new IdentityProviderException("OAMSSA-20015", new Object[] { startIndex });
        }
        // Example: startIndex 45 with pageSize 20 gives requestedPage 2 after integer division.
        int requestedPage = startIndex/pageSize; 
        List<UserInfo> userList = new ArrayList<UserInfo>();
        ResultSet<User> sr = null; 
        try {
            SearchOptions searchOpts = new SearchOptions();
            searchOpts.setRequestedPage(requestedPage);
            searchOpts.setPageSize(pageSize);
            sr =  userMgr.searchUsers(null, searchOpts);  
            while (sr.hasMore()) {
                User user = sr.getNext();
                UserInfo userInfoObj = new IDSUserInfo(this.getName(), user);
                userList.add(userInfoObj);
            }
            if(userList.isEmpty()){              
                throw new IdentityProviderException("No valid users in this search domain");
            }
        } catch(InvalidAttributesException iae){
            Object[] logParams = { startIndex, pageSize, idStoreName, iae };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, iae, logParams);          
       } catch (EntityNotFoundException enfe) {
            Object[] logParams = { startIndex, pageSize, idStoreName, enfe };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch (EntityNotUniqueException enue) {
            Object[] logParams = { startIndex, pageSize, idStoreName, enue };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, enue, logParams);
        } catch (OperationNotSupportedException onse) {
            Object[] logParams = { startIndex, pageSize, idStoreName, onse };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (InvalidFilterException ife) {
            Object[] logParams = { startIndex, pageSize, idStoreName, ife };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, ife, logParams);
        } catch (IDSException idse) {
            Object[] logParams = { startIndex, pageSize, idStoreName, idse };
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, idse, logParams);
        } finally {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[] { sr });
            }
            if (sr != null) {
                sr.close();
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[] { sr });
                }
            }
            LOGGER.exiting(CLASS, LOG_METHOD);
        }  
        return userList;
    }

    /**
     * Connectivity probe: runs an unfiltered search limited to 5 and 1 by setTimeLimit and
     * setSizeLimit, and returns true when it completes without an IDS error; results are never
     * read.
     */
    @Override
    public boolean getUserTest() throws IdentityProviderException {
       
        String LOG_METHOD = "getUserTest()";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20106";
        ResultSet<User> usersResultSet = null;
        
        try {
          SearchOptions searchOpts = new SearchOptions();            
          // The small limits keep the probe cheap; only whether the search call succeeds matters.
          searchOpts.setTimeLimit(5);
          searchOpts.setSizeLimit(1);
          LOGGER.finer("Get user from LDAP.");
          usersResultSet = userMgr.searchUsers(null, searchOpts);
        } catch(SizeLimitExceededException slee) {
          // A SizeLimitExceededException is logged at SEVERE but the method still returns true
          // instead of failing; every other IDSException is thrown as IdentityProviderException.
          Object[] logParams = {idStoreName, slee};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          return true;
        } catch (IDSException idse) {
          Object[] logParams = { idStoreName, idse };
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
        } finally {
          // A failure while closing the result set is wrapped and thrown from finally, which
          // replaces any result or exception the try block produced.
          if (usersResultSet != null) {
            try {
              LOGGER.finer("closing the resultset object to release resources.");
              usersResultSet.close();
            } catch (Exception ex) {
              Object[] logParams = { idStoreName,ex };
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, ex, logParams);
            }
          }
        }
        LOGGER.exiting(CLASS, LOG_METHOD);
        return true;
    }

    /**
     * Exact-match counterpart of getUsers(String): searches the configured id attribute with
     * EQUALS and returns IDSUserInfo objects; "*" switches to an unfiltered search of every user.
     */
    @Override
    public List<UserInfo> getUserList(String username) throws IdentityProviderException {

        String LOG_METHOD = "getUserList(username)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20014";

        List<UserInfo> userList = new ArrayList<UserInfo>();
        ResultSet<User> sr = null;

        try {
            // The filter is built before the "*" check below, so it is constructed (and logged at
            // FINE) even when it ends up unused.
            String idAttrName = directory.getEntitiesConfig().getEntity("User").getIdAttribute();
            SearchFilter filter = new SearchFilter(idAttrName, SearchFilter.Operator.EQUALS, username);
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "OAMSSA-20148", new Object[] { filter.toString()});
          }

            SearchOptions searchOpts = new SearchOptions();
      // equalsIgnoreCase on "*" behaves like equals; a null username skips this branch and goes to
      // the filtered search built from null.
      if (username != null && username.equalsIgnoreCase("*")) {
        sr = userMgr.searchUsers(null, searchOpts);
      } else {
        sr = this.userMgr.searchUsers(filter, searchOpts);
      }
      while (sr.hasMore()) {
        User user = sr.getNext();
        UserInfo userInfoObj = new IDSUserInfo(this.getName(), user);
        userList.add(userInfoObj);
      }
      // An empty match is an exception, so callers get a non-empty list or a failure.
      if (userList.isEmpty()) {
        throw new IdentityProviderException("No valid users in this search domain");
      }
    } catch (OperationNotSupportedException onse) {
      Object[] logParams = { username, idStoreName, onse };
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
      throw new IdentityProviderException(loggingKey, onse, logParams);
    } catch (EntityNotFoundException enfe) {
      Object[] logParams = { username, idStoreName, enfe };
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
      throw new IdentityProviderException(loggingKey, enfe, logParams);
    } catch (InvalidFilterException ife) {
      Object[] logParams = { username, idStoreName, ife };
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
      throw new IdentityProviderException(loggingKey, ife, logParams);
    } catch (IDSException idse) {
      Object[] logParams = { username, idStoreName, idse };
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
      throw new IdentityProviderException(loggingKey, idse, logParams);
    } finally {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[] { sr });
      }     
      if (sr != null) { 
    sr.close();
        if (LOGGER.isLoggable(Level.FINEST)) {
       LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[] { sr });
        }
      }
      LOGGER.exiting(CLASS, LOG_METHOD);
    }   
        return userList;
    }

    /**
     * Boolean wrapper around authenticateUserByName: returns true when authentication yields a
     * User object, and turns any IdentityProviderException (bad password, unknown user, policy
     * errors) into false.
     */
    @Override
    public boolean authenticateUser(String userName, String password) throws IdentityProviderException {
    
    String LOG_METHOD = "authenticateUser(String, String)";
    LOGGER.entering(CLASS, LOG_METHOD);
    boolean isAuthenticated = false;
    UserInfo userInfo = null;

    try {
      userInfo = authenticateUserByName(userName, password);
      User user = (User) userInfo.getAuthUserObject();
      // authenticateUserByName either returns a UserInfo or throws, so reaching here normally
      // means success; the null check covers an IDSUserInfo holding no User.
      if (user != null) {
    	isAuthenticated = true;
      }

      if (LOGGER.isLoggable(Level.FINE)) {
    	LOGGER.log(Level.FINE, "OAMSSA-20097", new Object[] { userName, idStoreName });
      }
    } catch(IdentityProviderException ipe) {
      // Compares the logger's own configured level with FINE, so the failure is logged only when
      // that level is set exactly to FINE on this logger.
      if (LOGGER.getLevel() == Level.FINE) {
        Object[] logParams = {userName, idStoreName, ipe};
        LOGGER.logp(Level.FINE, CLASS, LOG_METHOD, "OAMSSA-20099", logParams);
      }
    }
    finally
    {
      LOGGER.exiting(CLASS, LOG_METHOD);
    }
    return isAuthenticated;
    }

    /**
     * Authenticates through UserManager.authenticateUser with the name and password characters and
     * wraps the returned User; any IDSException is mapped by getIDSSpecificException so
     * password-policy codes survive.
     */
    @Override
    public UserInfo authenticateUserByName(String userName, String password) throws IdentityProviderException {
    
    String LOG_METHOD = "authenticateUserByName";
    LOGGER.entering(CLASS, LOG_METHOD);
    UserInfo user = null;
    ReadOptions readOpts = new ReadOptions(); 
    
    try {
      // password.toCharArray() means a null password fails with NullPointerException before the
      // directory is contacted.
      user = new IDSUserInfo(idStoreName, userMgr.authenticateUser(userName, password.toCharArray(), readOpts,true));

      // This FINE log call runs unconditionally, so user.getUserId() is evaluated even when FINE
      // logging is off.
      LOGGER.log(Level.FINE, "OAMSSA-20130", new Object[] { userMgr.getIdAttribute(), user.getUserId() });

      if (LOGGER.isLoggable(Level.FINE)) {
        if (user != null) {
    	  LOGGER.log(Level.FINE, "OAMSSA-20097", new Object[] { userName, idStoreName });
        }
      }
    } catch(IDSException idse){
      throw getIDSSpecificException(userName, LOG_METHOD, idse);
    }
    finally
    {
      LOGGER.exiting(CLASS, LOG_METHOD);
    }
    return user;
    }

  /**
   * Maps an IDSException from an authentication call to an IdentityProviderException carrying an
   * error code. The instanceof checks run in order and the first match wins; the five named
   * branches return the exception for the caller to throw, while the final branch throws it
   * itself, so callers using "throw getIDSSpecificException(...)" see the same exception either
   * way.
   */
  public IdentityProviderException getIDSSpecificException(String userName, String LOG_METHOD, IDSException idse) throws IdentityProviderException {
    final String loggingKey = "OAMSSA-20023";
    // Includes idse.getAdditionalInfo(), the IDS detail string, so it appears in the SEVERE log
    // lines for every branch except the warning branch, which rebuilds logParams.
    Object[] logParams = {userName, idStoreName, idse, idse.getAdditionalInfo() };

    // Authentication errors get their error code from the exception's password-policy error via
    // extractAndSetNativeErrorCodeForIDS, so callers can tell reasons such as a policy failure
    // from a plain bad password.
    if (idse instanceof AuthenticationException) {
      AuthenticationException ae = (AuthenticationException) idse;
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
      IdentityProviderException ipe = new IdentityProviderException(loggingKey, ae, logParams);
      ipe.extractAndSetNativeErrorCodeForIDS(ae, ae.getPasswordPolicyError());          
      if ( LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "OAMSSA-20136", new Object[] { userName, idStoreName, ipe.getErrorCode()});           
      }
      return ipe;
    }
    else if (idse instanceof AuthenticationWarningException)
    {
      // Warnings are logged at WARNING with the exception's class name and message instead of the
      // exception itself, and the password-policy warning sets the error code.
      AuthenticationWarningException awe = (AuthenticationWarningException) idse;
      // handle the warnings
      final String loggingKeyAuthenticationWarning  = "OAMSSA-20144";
      logParams = new Object[]{userName, idStoreName, idse.getClass().getName(), idse.getMessage()};
      LOGGER.logp(Level.WARNING,CLASS, LOG_METHOD, loggingKeyAuthenticationWarning, logParams);
      IdentityProviderException ipe = new IdentityProviderException(loggingKeyAuthenticationWarning, idse, logParams);
      // sets the appropriate password policy warning based on the native error.
      ipe.extractAndSetNativeErrorCodeForIDS(awe, awe.getPasswordPolicyWarning());
      IdentityProviderException.ERROR_CODES code = ipe.getErrorCode();            
      if ( LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "OAMSSA-20136", new Object[] { userName, idStoreName, code });
      }
      return ipe;
    }
    else if (idse instanceof EntityNotFoundException)
    {
      // Unknown and ambiguous users both get INVALID_USER, under different logging keys, so
      // callers cannot tell them apart by error code alone.
      final String loggingKeyEntityNotFound = "OAMSSA-20142";
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKeyEntityNotFound, logParams);
      IdentityProviderException ipe = new IdentityProviderException(loggingKeyEntityNotFound, idse, logParams);
      ipe.setErrorcode(IdentityProviderException.ERROR_CODES.INVALID_USER);
      return ipe;
    }
    else if (idse instanceof EntityNotUniqueException)
    {
      final String loggingKeyEntityNotUnique = "OAMSSA-20141";
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKeyEntityNotUnique, logParams);
      IdentityProviderException ipe = new IdentityProviderException(loggingKeyEntityNotUnique, idse, logParams);
      ipe.setErrorcode(IdentityProviderException.ERROR_CODES.INVALID_USER);
      return ipe;
    }
    else if (idse instanceof OperationNotSupportedException)
    {
      // An unsupported operation is wrapped without setting any error code.
      final String loggingKeyOperationNotSupported = "OAMSSA-20143";
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKeyOperationNotSupported, logParams);
      IdentityProviderException ipe = new IdentityProviderException(loggingKeyOperationNotSupported, idse, logParams);
      return ipe;
    }
    else {
      // Any other IDS failure is reported as INVALID_USER_PASSWORD, with the IDS additional info
      // stored as the primary error code.
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
      IdentityProviderException ipe = new IdentityProviderException(loggingKey, idse, logParams);
      ipe.setErrorcode(IdentityProviderException.ERROR_CODES.INVALID_USER_PASSWORD);
      ipe.setPrimaryErrorCode(idse.getAdditionalInfo());
      throw ipe;
    }
  }

  /**
   * DN-based authentication: builds a Principal from the UserInfo's DN and returns the manager's
   * boolean result, so a false here can come from the directory and not only from an exception.
   */
  @Override
  public boolean authenticateUser(UserInfo userinfo, String password) throws IdentityProviderException {

        final String LOG_METHOD = "authenticateUser(UserInfo, String)";
        
        // Called before the try block, so a UserInfo with a null DN still yields a Principal whose
        // getName returns null.
        Principal principal = getPrincipal(userinfo);
        
        boolean isAuthenticated = false;
        LOGGER.entering(CLASS, LOG_METHOD);         
        final String loggingKey = "OAMSSA-20023"; 
        final String loggingKeyEntityNotFound = "OAMSSA-20142";
        final String loggingKeyEntityNotUnique = "OAMSSA-20141";
        final String loggingKeyOperationNotSupported = "OAMSSA-20143";
        final String loggingKeyAuthenticationWarning  = "OAMSSA-20144";
        final String userDN = userinfo.getDN();
        try {
          isAuthenticated = userMgr.authenticateUser(principal,password.toCharArray(),true);
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "OAMSSA-20097", new Object[] { userDN, idStoreName });
          }                            
        }  catch(IDSException idse){
          // The Principal's name (the DN) is passed as the user name, so the mapped exception and
          // its logs name the DN rather than a login id.
          throw getIDSSpecificException(principal.getName(), LOG_METHOD, idse);              
        }
        finally
        {
          LOGGER.exiting(CLASS, LOG_METHOD);   
        }
        return isAuthenticated;
    }

    /**
     * Minimal Principal whose name is the given DN; the IDS calls that take a Principal here
     * (getUser, compareEntityAttr, authenticateUser) use it to address the entry by DN.
     */
    private Principal getPrincipal(String userDN)
    {
        return new Principal(){

            @Override
            public String getName() {
                return userDN;
            }
        };
    }

    /**
     * Convenience overload that addresses the entry by the UserInfo's DN.
     */
    private Principal getPrincipal(UserInfo userinfo)
    {
        return getPrincipal(userinfo.getDN());
    }

    /**
     * Exact-match lookup on any attribute. Null or empty attribute or value is rejected up front;
     * "dn" reads the entry directly, and any other name runs an EQUALS search and returns every
     * match.
     */
    @Override
    public Collection<UserInfo> locateUser(String attribute, String value) throws IdentityProviderException {

        final String LOG_METHOD = "locateUser (attribute, value)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20102";
        
        if ((attribute == null) || (value == null) || (attribute.isEmpty()) || (value.isEmpty())) {
            throw new IdentityProviderException("OAMSSA-20065");
        }

        List<UserInfo> userList = new ArrayList<UserInfo>();
        ResultSet<User> sr = null; 

        try {
          // The dn branch returns a one-element list without a search, so no ResultSet is opened
          // and the finally block finds sr still null.
          if("dn".equals(attribute)){
            ReadOptions options = new ReadOptions();
            User user = this.userMgr.getUser(getPrincipal(value), options);
            UserInfo userInfoObj = new IDSUserInfo(this.getName(), user);
            userList.add(userInfoObj);
            return userList;
          } 
              
            // EQUALS against the raw attribute name, so the caller must use the store's real
            // attribute name, not a provider alias such as USER_NAME.
            SearchFilter filter = new SearchFilter(attribute, SearchFilter.Operator.EQUALS, value);
            
            SearchOptions searchOpts = new SearchOptions();

            sr = userMgr.searchUsers(filter, searchOpts); 
            if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.log(Level.FINE, "OAMSSA-20104", new Object[] { attribute, value, idStoreName });
            }
            
            while (sr.hasMore()) {
                  User user = sr.getNext();
                  UserInfo userInfoObj = new IDSUserInfo(this.getName(), user);
                  userList.add(userInfoObj);
              }

            // No match is an exception with the attribute, value and store name, so callers get
            // either at least one user or a failure.
            if(userList.isEmpty()){              
              throw new IdentityProviderException("OAMSSA-20101", new Object[] {attribute, value, idStoreName });
            }    
          }  catch(InvalidAttributesException iae) {
            Object[] logParams = {attribute, value, idStoreName, iae};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, iae, logParams);
          } catch (EntityNotFoundException enfe) {
              Object[] logParams = {attribute, value, idStoreName, enfe};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, enfe, logParams);
          } catch (EntityNotUniqueException enue) {
              Object[] logParams = {attribute, value, idStoreName, enue};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, enue, logParams);
          } catch (OperationNotSupportedException onse) {
              Object[] logParams = {attribute, value, idStoreName, onse};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, onse, logParams);
          } catch (InvalidFilterException ife) {
              Object[] logParams = {attribute, value, idStoreName, ife};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, ife, logParams);
          } catch(IDSException idse) {            
              Object[] logParams = {attribute, value,  idStoreName, idse};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
          }   
          finally
          {
            if (LOGGER.isLoggable(Level.FINEST)) {
              LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[] { sr });
            }       
            if (sr != null) { 
              sr.close();
              if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[] { sr });
              }   
            }
            LOGGER.exiting(CLASS, LOG_METHOD);
          }   
        return userList;    
    }
    
    
    /**
     * Name-based form: resolves the user through getUser and delegates to the UserInfo overload
     * that takes delete and add lists.
     */
    @Override
    public void modifyUserMultiAttribute(String userName, String attributeName, List<String> deleteVals, List<String> addVals) throws IdentityProviderException {
      
        String methodName = "modifyUserMultiAttribute";
        LOGGER.entering(CLASS, methodName);
        SearchOptions options = new SearchOptions();
            
        User user = getUser(userName, options);
        UserInfo info = new IDSUserInfo(idStoreName, user);
        modifyUserMultiAttribute(info,attributeName,  deleteVals, addVals);
        LOGGER.exiting(CLASS, methodName);
    }
    
    /*This is for replacing the already existing vals */
    @Override
    public void modifyUserMultiAttribute(String userName, String attributeName, List<String> deleteVals, List<String> addVals,
                                         List<String> replaceVals) throws IdentityProviderException {
    
        // Name-based form with a replace list: resolves the user through getUser and delegates to
        // the five-argument UserInfo overload.
        String methodName = "modifyUserMultiAttribute";
        LOGGER.entering(CLASS, methodName);
        SearchOptions options = new SearchOptions();
      
        User user = getUser(userName, options);
        UserInfo info = new IDSUserInfo(idStoreName, user);
        modifyUserMultiAttribute(info, attributeName, deleteVals, addVals, replaceVals);
        LOGGER.exiting(CLASS, methodName);
        
    }
    
    /**
     * Forwards to the four-argument locateUser with no search base and no scope, which means the
     * default SUBTREE scope and the manager's default base.
     */
    @Override
    public Collection<UserInfo> locateUser(String searchFilter, String[] valueList) throws IdentityProviderException {

        final String LOG_METHOD = "locateUser (searchFilter, valueList[])";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20069";

        try {
          return locateUser(null, searchFilter, valueList, null);
        }  finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }          
    }
  
    /**
     * Forwards with no scope, so the four-argument overload searches the subtree under searchBase;
     * the local filters built here play no part in the search.
     */
    @Override
    public Collection<UserInfo> locateUser(String searchBase, String searchFilter, String[] valueList) throws
                                                IdentityProviderException {
          SearchFilter filter = null;
          SearchFilter fd = new SearchFilter("orgunit", SearchFilter.Operator.CONTAINS, "sun");
          return locateUser(searchBase, searchFilter, valueList, null);
    }

    /**
     * Runs a caller-supplied filter template, optionally rooted at searchBase and limited by
     * scope, and wraps every matching user. A null filter is rejected; an empty result raises
     * OAMSSA-20101.
     */
    @Override
    public Collection<UserInfo> locateUser(String searchBase, String searchFilter, String[] valueList,
          LDAPScope scope) throws IdentityProviderException {

        final String LOG_METHOD = "locateUser (searchBase, searchFilter, valueList, LDAPScope)";
        LOGGER.entering(CLASS, LOG_METHOD);
        String loggingKey = "OAMSSA-20070";

        // String form of the values used only in log parameters; it stays "null" when no value
        // list is given.
        String valueList_str="null";
        if((valueList != null)){
          valueList_str = Arrays.toString(valueList);
        }
        List<UserInfo> userList = new ArrayList<UserInfo>();
        if(searchFilter == null){
            throw new IdentityProviderException("Search filter is null or empty");
        }

        ResultSet<User> sr = null;     
        try {
            SearchOptions searchOpts = new SearchOptions();
            // Scope mapping: OBJECT becomes BASE, ONELEVEL stays ONELEVEL, SUBTREE stays SUBTREE;
            // a null scope or any other enum value keeps SUBTREE.
            ReadOptions.SearchScope idsScope = ReadOptions.SearchScope.SUBTREE;
            if(scope != null){              
                switch (scope) {     
                case OBJECT: idsScope = ReadOptions.SearchScope.BASE;
                    break;
                case ONELEVEL: idsScope = ReadOptions.SearchScope.ONELEVEL;
                    break;                
                case SUBTREE: idsScope = ReadOptions.SearchScope.SUBTREE;
                    break;
                default:
                    break;
                }                
            }
            searchOpts.setSearchScope(idsScope);
            // A null or empty base leaves the search options' default base in place.
            if(searchBase != null && !searchBase.isEmpty()){
                searchOpts.setSearchBase(searchBase,true);
            }            
            // SearchFilter.getSearchFilter builds the IDS filter from the template string and the
            // value list; a malformed template surfaces as InvalidFilterException, mapped below.
            SearchFilter filter = SearchFilter.getSearchFilter(searchFilter,valueList);
            
            sr = userMgr.searchUsers(filter, searchOpts);
            while (sr.hasMore()) {
                User user = sr.getNext();
                UserInfo userInfoObj = new IDSUserInfo(this.getName(), user);
                userList.add(userInfoObj);
              }                
                       
            if(userList.isEmpty()){              
              throw new IdentityProviderException("OAMSSA-20101", new Object[] {searchBase, searchFilter,  idStoreName });
            } 
            return userList;
                        
          }  catch(InvalidAttributesException iae) {
            Object[] logParams = {searchBase, searchFilter, valueList_str, idStoreName, iae};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, iae, logParams);
          } catch (EntityNotFoundException enfe) {
              Object[] logParams = {searchBase, searchFilter, valueList_str, idStoreName, enfe};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, enfe, logParams);
          } catch (EntityNotUniqueException enue) {
              Object[] logParams = {searchBase, searchFilter, valueList_str, idStoreName, enue};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, enue, logParams);
          } catch (OperationNotSupportedException onse) {
              Object[] logParams = {searchBase, searchFilter,valueList_str, idStoreName, onse};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, onse, logParams);
          } catch (InvalidFilterException ife) {
              Object[] logParams = {searchBase, searchFilter, valueList_str, idStoreName, ife};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, ife, logParams);
          } catch(IDSException idse) {            
              Object[] logParams = {searchBase, searchFilter, valueList_str,  idStoreName, idse};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
          }   
          finally
          {
            if (LOGGER.isLoggable(Level.FINEST)) {
              LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[] { sr });
            }       
            if (sr != null) { 
              sr.close();
              if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[] { sr });
              }   
            }
            LOGGER.exiting(CLASS, LOG_METHOD);
          }       
    }
  
    /**
     * Asks the directory to compare attributeValue with the stored value of attributeName on the
     * entry named by the user's DN, and returns the directory's boolean.
     */
    @Override
    public boolean compareAttribute(UserInfo user, String attributeName, char[] attributeValue) throws IdentityProviderException {

        final String LOG_METHOD = "compareAttribute (user, attributeName, attributeValue)";
        LOGGER.entering(CLASS, LOG_METHOD);
        final String loggingKey = "OAMSSA-20122";
        boolean returnValue = false;

        try {
          returnValue = userMgr.compareEntityAttr(getPrincipal(user), attributeName,attributeValue);
          LOGGER.logp(Level.FINE, CLASS, LOG_METHOD, "OAMSSA-20123", new Object[] { user, attributeName, idStoreName });
          return returnValue;
        } catch(OperationNotSupportedException onse) {
            Object[] logParams = {attributeName, attributeValue, idStoreName, onse};
            LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
            throw new IdentityProviderException(loggingKey, onse, logParams);
        } catch (EntityNotFoundException enfe) {
              Object[] logParams = {attributeName, attributeValue, idStoreName, enfe};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, enfe, logParams);
        } catch(IDSException idse) {            
              Object[] logParams = {attributeName, attributeValue,  idStoreName, idse};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey,idse, logParams);
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }
    }

    /**
     * Checks a candidate password by comparing it with the configured password attribute through
     * compareAttribute, so no bind is performed.
     */
    @Override
    public boolean validatePassword(UserInfo user, char[] userPswd) throws IdentityProviderException {

        final String LOG_METHOD = "validatePassword (user, userPswd)";
        LOGGER.entering(CLASS, LOG_METHOD);

        String userPswdAttr = directory.getEntitiesConfig().getEntity("User").getPwdAttribute();
        // compare against the attribute spelled "userPassword" regardless of the configured case
        if ("userpassword".equalsIgnoreCase(userPswdAttr)) {userPswdAttr = "userPassword";}
        boolean isEqual = compareAttribute(user, userPswdAttr, userPswd);
        LOGGER.exiting(CLASS, LOG_METHOD);
        return isEqual;
    }

    /**
     * Name-based form: resolves the user through getUser, wraps it with the store name from
     * initParams and delegates to the UserInfo overload.
     */
    @Override
    public boolean changeUserPassword(String username, char[] oldPassword, char[] newPassword) throws IdentityProviderException {

        final String LOG_METHOD = "changeUserPassword(String,char[],char[])";
        LOGGER.entering(CLASS, LOG_METHOD);
        SearchOptions options = new SearchOptions();

        User user = getUser(username, options);
        UserInfo userInfo = new IDSUserInfo(this.getName(), user);
        boolean changedPassword = changeUserPassword(userInfo,oldPassword,newPassword);        

        LOGGER.exiting(CLASS, LOG_METHOD);
        return changedPassword;
    }

    /**
     * Changes or resets the password of the User held in userInfo. It returns true on success;
     * every failure throws, so false is never actually returned.
     */
    @Override
    public boolean changeUserPassword(UserInfo userInfo,
        char[] oldPassword, char[] newPassword) throws IdentityProviderException {

        final String LOG_METHOD = "changeUserPassword(String,char[],char[])";
        LOGGER.entering(CLASS, LOG_METHOD);
        final String loggingKey = "OAMSSA-20084";
        boolean changedPassword = false;
        ModifyOptions modifyOptions = new ModifyOptions();
        
        User user = (User) userInfo.getAuthUserObject();
      
        try {
            // A null oldPassword selects resetPassword, which sets the new password without
            // proving the old one; a non-null one selects changePassword, which passes both to the
            // IDS layer.
            if ( oldPassword != null )
                user.changePassword(oldPassword, newPassword, modifyOptions);
            else
                user.resetPassword(newPassword, modifyOptions);
            changedPassword=true;
            if (LOGGER.isLoggable(Level.FINE)) {      
                LOGGER.log(Level.FINE, "OAMSSA-20098", new Object[] { userInfo.getUserId(), idStoreName });
            }
        }  catch (EntityNotFoundException enfe) {
          Object[] logParams = {userInfo.getUserId(), idStoreName, enfe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          IdentityProviderException ide = new IdentityProviderException(loggingKey, enfe, logParams);
          ide.setErrorcode(IdentityProviderException.ERROR_CODES.INVALID_USER);
          throw ide;
        }catch (OperationNotSupportedException onse) {
          Object[] logParams = {userInfo.getUserId(), idStoreName, onse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);         
        }catch (AuthenticationWarningException awe) {
          // The warning branch is caught before the general authentication branch; both set the
          // error code from the password-policy detail, the warning from getPasswordPolicyWarning
          // and the error from getPasswordPolicyError.
          Object[] logParams = {userInfo.getUserId(), idStoreName, awe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          IdentityProviderException ipe = new IdentityProviderException(loggingKey, awe, logParams);
          // sets the appropriate password policy warning based on the native error.
          ipe.extractAndSetNativeErrorCodeForIDS(awe, awe.getPasswordPolicyWarning());
          throw ipe;         
        } catch (AuthenticationException ae) {
          Object[] logParams = {userInfo.getUserId(), idStoreName, ae};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          IdentityProviderException ipe = new IdentityProviderException(loggingKey, ae, logParams);
          // check the native error code in the AuthenticationException and set the exception's errorcode  appropriately
          ipe.extractAndSetNativeErrorCodeForIDS(ae, ae.getPasswordPolicyError());
          throw ipe;
        } catch(IDSException idse) {            
          // Other IDS failures carry only the primary error code from getAdditionalInfo, while a
          // missing user is marked INVALID_USER.
          Object[] logParams = {userInfo.getUserId(), idStoreName, idse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          IdentityProviderException ipe = new IdentityProviderException(loggingKey, idse, logParams);
          // no native error code to extract here, so set the primary error code from idse.
          ipe.setPrimaryErrorCode(idse.getAdditionalInfo());
          throw ipe;
        } finally {
            LOGGER.exiting(CLASS, LOG_METHOD);
        }  
        return changedPassword;
    }

    /**
     * Creates an entry from a fixed attribute set, then reads the created entry back by the
     * returned Principal so that the IDSUserInfo wraps the stored User, not the input attributes.
     */
    @Override
    public UserInfo createUser(String username, String password) throws IdentityProviderException {

        final String LOG_METHOD = "createUser";
        String loggingKey = "OAMSSA-20025";

        LOGGER.entering(CLASS, LOG_METHOD);
        User user=null;
        UserInfo info = null;
        List<Attribute> attrs = new ArrayList<Attribute>();

        // uid, cn and sn all receive the username; for example "jdoe" produces uid=jdoe, cn=jdoe
        // and sn=jdoe, together with userpassword set from the password characters.
        attrs.add(new Attribute("uid", username));
        attrs.add(new Attribute("cn", username));
        attrs.add(new Attribute("userpassword", password.toCharArray()));
        attrs.add(new Attribute("sn", username));

      try {
        CreateOptions createOpts = new CreateOptions();
        // An entry that already exists raises EntityAlreadyExistsException, which is logged and
        // wrapped like the other failures.
        Principal principal = userMgr.createUser(attrs, createOpts);
        user = userMgr.getUser(principal, new ReadOptions());
        info = new IDSUserInfo(idStoreName, user);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "OAMSSA-20124", new Object[] { username, idStoreName });                                    

        }
        return info;
            
    } catch(InvalidAttributesException iae) {
          Object[] logParams = {username, idStoreName, iae};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
      } catch (EntityAlreadyExistsException eaee) {
          Object[] logParams = {username, idStoreName, eaee};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, eaee, logParams);
      }  catch (OperationNotSupportedException onse) {
          Object[] logParams = {username, idStoreName, onse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);         
      } catch(IDSException idse) {       
          Object[] logParams = {username, idStoreName, idse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      } finally{
          LOGGER.exiting(CLASS, LOG_METHOD);
      }
    }

    /**
     * Finds the user by name, then deletes by the found entry's Principal, so the delete targets
     * exactly the entry the search returned.
     */
    @Override
    public void removeUser(String username) throws IdentityProviderException {

        final String LOG_METHOD = "removeUser";
        LOGGER.entering(CLASS, LOG_METHOD);
        final String loggingKey = "OAMSSA-20026";
        
        SearchOptions options = new SearchOptions();
        
        // Outside the try block: a missing, ambiguous or empty name fails here with getUser's
        // logging key, and no delete is attempted.
        User user = getUser(username, options);

      try {
        DeleteOptions deleteOpts = new DeleteOptions();
        userMgr.deleteUser(user.getPrincipal(), deleteOpts);
      } catch (EntityNotFoundException enfe) {
          Object[] logParams = {username, idStoreName, enfe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, enfe, logParams);
      } catch (OperationNotSupportedException onse) {
          Object[] logParams = {username, idStoreName, onse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);
      }  catch(IDSException idse) {       
          Object[] logParams = {username, idStoreName, idse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      } finally{
          LOGGER.exiting(CLASS, LOG_METHOD);
      }
    }

    /**
     * Builds up to three modifications on one multi-valued attribute (delete values, add values,
     * replace values) and sends them in a single modify, in that order.
     */
    @Override
    public void modifyUserMultiAttribute(UserInfo info, String attributeName, List<String> deleteVals, List<String> addVals, List<String> replaceVals) 
        throws IdentityProviderException {

        final String LOG_METHOD = "modifyUserMultiAttribute";
        LOGGER.entering(CLASS, LOG_METHOD);
        final String loggingKey = "OAMSSA-20085";
        
        String userId = info.getDN();
        User user = null;        
        
        user = (User)info.getAuthUserObject();
        ModifyOptions options = new ModifyOptions();
        
        List<ModAttribute> attrValsModify = new ArrayList<ModAttribute>();
        try {
          // A list counts as empty when null, empty, or holding a single "" entry: [""] is
          // skipped, while ["", "b"] (size 2) is sent with both values.
          if (deleteVals != null && !deleteVals.isEmpty() &&
             !(deleteVals.size() == 1 && deleteVals.get(0).equals(""))) {
            ModAttribute deleteAttribute = new ModAttribute(attributeName, deleteVals,  ModAttribute.ModType.DELETE_VALUE);
            attrValsModify.add(deleteAttribute);
          }
          if (addVals != null && !addVals.isEmpty() &&
              !(addVals.size() == 1 && addVals.get(0).equals(""))) {
            ModAttribute addAttribute = new ModAttribute(attributeName, addVals,  ModAttribute.ModType.ADD_VALUE);
            attrValsModify.add(addAttribute);
          }    
          if (replaceVals != null && !replaceVals.isEmpty() &&
              !(replaceVals.size() == 1 && replaceVals.get(0).equals(""))) {
            ModAttribute replaceAttribute = new ModAttribute(attributeName, replaceVals,  ModAttribute.ModType.REPLACE_VALUE);
            attrValsModify.add(replaceAttribute);
          }
          // Runs even when all three lists were skipped, so an empty modification list is sent.
          user.modify(attrValsModify, options);
          
          if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "OAMSSA-20103", new Object[] { userId, idStoreName });
          }                                                                   
          
      } catch (EntityNotFoundException enfe) {
          Object[] logParams = {userId, idStoreName, enfe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, enfe, logParams);
      } catch(InvalidAttributesException iae) {
          Object[] logParams = {userId, idStoreName, iae};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
      } catch(OperationNotSupportedException onse) {
          Object[] logParams = {userId, idStoreName, onse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);
      } catch(IDSException idse) {            
          Object[] logParams = {userId,  idStoreName, idse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      }   
      finally
      {
        LOGGER.exiting(CLASS, LOG_METHOD);
      }                
    }

    /**
     * Same as the five-argument overload without the replace step: up to one DELETE and one ADD on
     * the attribute, sent together.
     */
    @Override
    public void modifyUserMultiAttribute(UserInfo info, String attributeName, List<String> deleteVals, List<String> addVals)
        throws IdentityProviderException {

        final String LOG_METHOD = "modifyUserMultiAttribute";
        LOGGER.entering(CLASS, LOG_METHOD);
        final String loggingKey = "OAMSSA-20085";
        
        String userId = info.getDN();
        User user = null;        
        
        user = (User)info.getAuthUserObject();
        ModifyOptions options = new ModifyOptions();
        
        List<ModAttribute> attrValsModify = new ArrayList<ModAttribute>();
      try {
        // The single-"" rule matches the five-argument overload, so a form that submits one blank
        // field changes nothing for that list.
        if (deleteVals != null && !deleteVals.isEmpty() &&
           !(deleteVals.size() == 1 && deleteVals.get(0).equals(""))) {
          ModAttribute deleteAttribute = new ModAttribute(attributeName, deleteVals,  ModAttribute.ModType.DELETE_VALUE);
          attrValsModify.add(deleteAttribute);
        }
        if (addVals != null && !addVals.isEmpty() &&
            !(addVals.size()==1 && addVals.get(0).equals(""))) {
        ModAttribute addAttribute = new ModAttribute(attributeName, addVals, ModAttribute.ModType.ADD_VALUE);
          attrValsModify.add(addAttribute);
        }            
               
        user.modify(attrValsModify, options);
        if (LOGGER.isLoggable(Level.FINE)) {      
            LOGGER.log(Level.FINE, "OAMSSA-20103", new Object[] { userId, idStoreName });
        }                                                      
      } catch (EntityNotFoundException enfe) {
          Object[] logParams = {userId, idStoreName, enfe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, enfe, logParams);
      } catch(InvalidAttributesException iae) {
          Object[] logParams = {userId, idStoreName, iae};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
      } catch(OperationNotSupportedException onse) {
          Object[] logParams = {userId, idStoreName, onse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);
      } catch(IDSException idse) {            
          Object[] logParams = {userId,  idStoreName, idse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      }   
      finally
      {
        LOGGER.exiting(CLASS, LOG_METHOD);
      }                
    }

    /**
     * Returns null for every tenant name; callers must handle null and not an empty set.
     */
    @Override
    public Set<String> getTenantDetails(String tenantName) throws IdentityProviderException {
        return null;
    }

    /**
     * Reads the named attributes for an authenticated user. Without a DN it searches by user name
     * and can also produce "dn" and a comma-joined "USER_ROLE"; with a DN it delegates to the DN
     * overload, which handles "dn", "objectclass" and "orclguid" but not USER_ROLE.
     */
    @Override
    public Map<String, String> getUserAttributes(AuthnUser authnUser, List<String> attributeNames)
        throws IdentityProviderException {

        final String LOG_METHOD = "getUserAttributes (authnUser,attributeNames)";
        final String loggingKey = "OAMSSA-20012";

        LOGGER.entering(CLASS, LOG_METHOD);
        ResultSet<Group> rsGroups = null;        
        String userDN = authnUser.getUserDN();
        // A null or empty DN makes the name search the only way to find the entry; the requested
        // attributes are passed along so the search returns them.
        if (userDN == null || userDN.isEmpty()) {
          String userId  = authnUser.getUserName();
          SearchOptions searchOptions = new SearchOptions();
          searchOptions.setRequestedAttrs(attributeNames);
          User user = getUser(userId, searchOptions);
          Map<String, String> returnAttrs=null;
          Map<String, Attribute> attrs = user.getAllAttributes();         
          returnAttrs = populateReturnAttrsMap(attrs, attributeNames);
          
          // "dn" is not a stored attribute, so it is filled from the User's subject name when
          // requested.
          if(attributeNames.contains("dn")){
            OAMUserAttribute dnAttr = new OAMUserAttribute("dn", Arrays.asList(user.getSubjectName()));
            returnAttrs.put("dn", dnAttr.getStringValue());
          } 
          try {
            if (attributeNames.contains("USER_ROLE")) {                         
              SearchOptions options = new SearchOptions();
              // A NestedGroupLevel entry must be an Integer or the cast fails; without one, group
              // membership is read with level 0.
              if ( initParams != null && initParams.get("NestedGroupLevel") != null )
              {
                Integer nestedGroupLevel = (Integer) initParams.get("NestedGroupLevel");
                if ( nestedGroupLevel != null)
                {    
                  rsGroups = user.getMemberOfGroups(nestedGroupLevel, null, options);
                }
              }
              else
              {
                rsGroups = user.getMemberOfGroups(0, null, options);
              }
                 
                // Group ids are joined with commas: groups "admins" and "staff" give
                // "admins,staff," and the trailing comma is removed below to give "admins,staff";
                // no groups gives "".
                String roles = "";
                while (rsGroups.hasMore()) {
                    Group curGrp = rsGroups.getNext();
                    roles = roles + curGrp.getId() + ROLES_SEPARATOR;
                }
                // roles starts as "" and only grows, so the null check always passes; the endsWith
                // test is what decides whether to trim.
                if(roles != null && roles.endsWith(ROLES_SEPARATOR)) {
                    roles = roles.substring(0, roles.length()-1);
                }
                returnAttrs.put("USER_ROLE", roles);          
            }
            if (LOGGER.isLoggable(Level.FINE)) {
              LOGGER.log(Level.FINE, "OAMSSA-20105", new Object[] {userId, returnAttrs, idStoreName } );
            }           
            
          }  catch (EntityNotFoundException enfe) {
              Object[] logParams = {userId, idStoreName, enfe};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, enfe, logParams);
          } catch(InvalidAttributesException iae) {
              Object[] logParams = {userId, idStoreName, iae};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, iae, logParams);
          } catch(IDSException idse) {            
              Object[] logParams = {userId,  idStoreName, idse};
              LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
              throw new IdentityProviderException(loggingKey, idse, logParams);
          } finally
          {
	          // Closes the group result set on every path; it stays null when USER_ROLE was not
	          // requested.
	          if (LOGGER.isLoggable(Level.FINEST)) {
	            LOGGER.log(Level.FINEST, "OAMSSA-20145", new Object[] { rsGroups });
	          }          
	          if (rsGroups != null ) { 
	            rsGroups.close();
	            if (LOGGER.isLoggable(Level.FINEST)) {
	              LOGGER.log(Level.FINEST, "OAMSSA-20146", new Object[] { rsGroups });
	            }   
	          }
	          LOGGER.exiting(CLASS, LOG_METHOD);
          }
           return returnAttrs;
          
        }
            
            // DN path: USER_ROLE is not computed by that overload, so a DN-carrying AuthnUser gets
            // no roles even when USER_ROLE is requested.
            return getUserAttributes(userDN, attributeNames);
    }
    
    /**
     * Reads the named attributes of the entry at userDN. "dn", "objectclass" and "orclguid" get
     * special handling, and the remaining names are filled by populateReturnAttrsMap.
     */
    @Override
    public Map<String, String> getUserAttributes(String userDN, List<String> attributeNames)
        throws IdentityProviderException {

        final String LOG_METHOD = "getUserAttributes (userDN,attributeNames)";
        LOGGER.entering(CLASS, LOG_METHOD);
        
        SearchOptions options = new SearchOptions();
        options.setRequestedAttrs(attributeNames);
        
        User user = getUserByDN(userDN, options);

        Map<String, String> returnAttrs = new HashMap<String, String>();
        
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "OAMSSA-20105", new Object[] {userDN, returnAttrs, idStoreName } );
        }
      // dn comes from the subject name, since it is not among the entry's attributes.
      if(attributeNames.contains("dn")){
        OAMUserAttribute dnAttr = new OAMUserAttribute("dn", Arrays.asList(user.getSubjectName()));
        returnAttrs.put("dn", dnAttr.getStringValue());
      }  
        
       // get objectclass, falling back to an empty value when the user has none
       if(attributeNames.contains("objectclass")){
         String attributeName = "objectclass";
         OAMUserAttribute objAttr = new OAMUserAttribute("objectclass", this.getInternalUserAttr(user,attributeName).getStringValues());
         returnAttrs.put("objectclass", objAttr.getStringValue());
       }
    
       // get orclguid
       if(attributeNames.contains("orclguid")){
         String attributeName = "orclguid";
         OAMUserAttribute guidAttr = new OAMUserAttribute("orclguid",this.getInternalUserAttr(user,attributeName).getStringValues());
         returnAttrs.put("orclguid", guidAttr.getStringValue());
       }
    
        // Merged last, so values from populateReturnAttrsMap overwrite the objectclass and
        // orclguid entries set above whenever the entry actually holds those attributes.
        Map<String, Attribute> allAttributes = user.getAllAttributes();        
        returnAttrs.putAll(populateReturnAttrsMap(allAttributes, attributeNames));        

        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "OAMSSA-20105", new Object[] {userDN, returnAttrs, idStoreName } );
        }

        return returnAttrs;
    }   
    
    /**
     * Returns the user's attribute, or a new Attribute holding one empty string when the attribute
     * is absent or has no string values, so callers can read getStringValues without a null check.
     */
    private Attribute getInternalUserAttr(User user, String attributeName){
      Attribute internalAttr = user.getAttribute(attributeName);
      List<String> emptyValue = new ArrayList<String>();
      emptyValue.add("");
      if(internalAttr == null || internalAttr.getStringValues() == null){
        internalAttr = new Attribute(attributeName, emptyValue);               
      }
      return internalAttr;
    }
        
    /**
     * Reads the named attributes by re-fetching the entry through the UserInfo's DN, so the values
     * are current; unlike the DN overload there is no special handling of dn, objectclass or
     * orclguid.
     */
    @Override
    public Map<String,String> getUserAttributes(UserInfo userInfo, String[] attrs) throws IdentityProviderException {

       final String LOG_METHOD = "getUserAttributes (userInfo,attributeNames)";
       
       LOGGER.entering(CLASS, LOG_METHOD);      
       
       SearchOptions options = new SearchOptions();
       // The requested names limit what the directory returns; populateReturnAttrsMap then keeps
       // only names that came back.
       options.setRequestedAttrs(Arrays.asList(attrs)); 
       
       String userDN = userInfo.getDN(); 
       
       User user = getUserByDN(userDN, options);
           
       if (LOGGER.isLoggable(Level.FINE)) {
         LOGGER.log(Level.FINE, "OAMSSA-20105", new Object[] {userDN, attrs, idStoreName } );
       }
    
      Map<String, Attribute> attributes =  user.getAllAttributes();
        
      Map<String, String> returnAttrs = populateReturnAttrsMap(attributes,Arrays.asList(attrs));  
      
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "OAMSSA-20105", new Object[]{userDN, attrs, idStoreName });
      }
           
      return returnAttrs;
    }

    /**
     * Turns IDS attributes into single strings for the requested names only. Names with no
     * attribute are left out of the result rather than mapped to null, and lookup uses the
     * requested name exactly as given.
     */
    private Map<String,String> populateReturnAttrsMap(Map<String, Attribute> userAttrs, List<String> attrs){
      Map<String,String> returnAttrs = new HashMap<String,String>();
        for ( String attrName : attrs ){
          Attribute attribute = userAttrs.get(attrName);
          if(attribute != null){
            // Internal attributes keep their first string value only; others are joined by
            // OAMUserAttribute.getStringValue.
            if(internalOamAttrs.contains(attrName)){
              // internal attributes keep only their first value
              List<String> list= attribute.getStringValues();
              // "none" survives only when the attribute's value list is empty; otherwise the first
              // element replaces it.
              String listValue = "none";
              for (Iterator<String> iter = list.iterator(); iter.hasNext();) {
                  listValue = iter.next();
                  break;
              }
              returnAttrs.put(attrName, listValue);
            }else{
              OAMUserAttribute oamAttr = new OAMUserAttribute(attrName, attribute.getStringValues());
              returnAttrs.put(attrName, oamAttr.getStringValue());
            }
          }
        }
        return returnAttrs;
    }
    
  /**
   * Adds each given class to the user's objectclass values in one ADD_VALUE modify, leaving
   * existing classes in place.
   */
  @Override
  public void addAuxObjectclasses(UserInfo info, List<String> pswdObjectClasses)
                    throws IdentityProviderException {

    final String LOG_METHOD = "addAuxObjectclasses";
    final String loggingKey = "OAMSSA-20125";

    LOGGER.entering(CLASS, LOG_METHOD);
    
          User user = (User)info.getAuthUserObject();
          ModifyOptions modifyOptions = new ModifyOptions();
          List<ModAttribute> attrs = new  ArrayList<ModAttribute>();
    
    try {
      ModAttribute addAttribute = new ModAttribute("objectclass", pswdObjectClasses,  ModAttribute.ModType.ADD_VALUE);
      attrs.add(addAttribute);          
      user.modify(attrs, modifyOptions);
      
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, "OAMSSA-20126", new Object[] { info.getDN(), pswdObjectClasses, idStoreName });
      }                                  
    }  catch (EntityNotFoundException enfe) {
          Object[] logParams = {info.getDN(), idStoreName, enfe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, enfe, logParams);
      } catch(InvalidAttributesException iae) {
          Object[] logParams = {info.getDN(), idStoreName, iae};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
      } catch(OperationNotSupportedException onse) {
          Object[] logParams = {info.getDN(), idStoreName, onse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, onse, logParams);
      } catch(IDSException idse) {            
          Object[] logParams = {info.getDN(), idStoreName, idse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      }  finally{
        LOGGER.exiting(CLASS, LOG_METHOD);
      }
    
  }

  /**
   * Looks up exactly one user by name through UserManager.searchUser and converts every IDS
   * failure, including not-found and not-unique, into IdentityProviderException under
   * OAMSSA-20027.
   */
  private User getUser(String username, SearchOptions opts) throws IdentityProviderException
  {
    final String LOG_METHOD = "getUser";  
    LOGGER.entering(CLASS, LOG_METHOD);
    User user = null;
    final String loggingKey = "OAMSSA-20027";
    try {
      // Null and empty names are rejected before any directory call, with their own SEVERE log
      // key.
      if ((username == null) || (username.isEmpty())) {
        Object[] logParams = {username, idStoreName};
        LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20149", logParams);
        throw new IdentityProviderException(loggingKey, logParams); 
      }
      // escape wildcards so the name is matched literally
      if (username.contains("*")) {
         // Replaces '*' with the LDAP filter escape "\2a", so "jo*n" becomes "jo\2an" and is
         // matched literally instead of as a wildcard.
         username = username.replace("*", "\\2a");
      }
      // searchUser is expected to yield one entry; duplicates raise EntityNotUniqueException and
      // no match raises EntityNotFoundException, and both become IdentityProviderException here.
      user = this.userMgr.searchUser(username, opts);
      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINE, "OAMSSA-20100", new Object[] { username, idStoreName });
      }
      return user;
    } catch (InvalidAttributesException iae) {
          Object[] logParams = {username, idStoreName, iae};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, iae, logParams);
    }catch (EntityNotFoundException enfe) {
          Object[] logParams = {username, idStoreName, enfe};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, enfe, logParams);
      } catch (EntityNotUniqueException enue) {
          Object[] logParams = {username, idStoreName, enue};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, enue, logParams);
      } catch(IDSException idse) {            
          Object[] logParams = {username, idStoreName, idse};
          LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
          throw new IdentityProviderException(loggingKey, idse, logParams);
      } 
  }
  
  /**
   * Reads the entry at userDN directly through a DN Principal; every IDSException is wrapped under
   * the same key as getUser, and the requested attributes in options limit what is loaded.
   */
  private User getUserByDN(String userDN, SearchOptions options) throws IdentityProviderException{
    final String LOG_METHOD = "getUserByDN";
    LOGGER.entering(CLASS, LOG_METHOD);
    String loggingKey = "OAMSSA-20027";
    
    User user = null;
    try {
      user = this.userMgr.getUser(getPrincipal(userDN), options);
    } catch (IDSException e) {
      Object[] logParams = { userDN, idStoreName, e };
      LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, loggingKey, logParams);
      throw new IdentityProviderException(loggingKey, e, logParams);
    }  finally{
        LOGGER.exiting(CLASS, LOG_METHOD);
    }
    
    return user;
  }
}
