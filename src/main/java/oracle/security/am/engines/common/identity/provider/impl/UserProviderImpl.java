/*
 * Adapts one identity store and its configuration map into user operations: creating and removing
 * entries, reading and changing attributes, changing passwords, authenticating, listing or paging
 * users, and running caller-supplied LDAP filters. Most by-name operations first resolve the entry
 * through the private getUser lookup, wrap the result in UserInfoImpl tagged with the store name,
 * and then act on its profile. Any store failure is logged at SEVERE and rethrown as
 * IdentityProviderException with a message code and argument array. Both fields are set once in
 * the constructor and only read afterwards. Several search methods treat a limit-exceeded cause as
 * success and return whatever they have collected so far.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.LimitExceededException;
import javax.naming.ldap.LdapName;

import oracle.security.am.common.jndi.LDAPScope;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.AuthnUser;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.OAMUser;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.UserProvider;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.am.engines.common.identity.provider.util.ProviderUtil;
import oracle.security.am.engines.common.identity.provider.util.SupportedLDAPProviders;
import oracle.security.am.engines.common.identity.provider.util.SupportedLDAPProvidersUtil;
import oracle.security.am.engines.common.identity.util.OAMUserAttribute;
import oracle.security.idm.AuthenticationException;
import oracle.security.idm.IMException;
import oracle.security.idm.Identity;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.ModProperty;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.OperationFailureException;
import oracle.security.idm.Property;
import oracle.security.idm.PropertySet;
import oracle.security.idm.SearchFilter;
import oracle.security.idm.SearchParameters;
import oracle.security.idm.SearchResponse;
import oracle.security.idm.SimpleSearchFilter;
import oracle.security.idm.User;
import oracle.security.idm.UserProfile;
import oracle.security.idm.util.IdentityHelper;

/**
 * Package-private implementation of UserProvider bound to a single IdentityStore; every public
 * operation delegates to that store and reports its failures as IdentityProviderException carrying
 * a message code plus arguments.
 */
class UserProviderImpl implements UserProvider {

	/**
	 * Store through which every lookup, search and update runs; only removeUser checks it for null
	 * before use.
	 */
	private IdentityStore idStore = null;
	/**
	 * Configuration read by key: "Name", "USER_NAME_ATTRIBUTE", "LDAP_PROVIDER" and
	 * "USER_SEARCH_BASE", plus the search time limit read through ProviderUtil. Only getName
	 * guards against the map being null.
	 */
	private Map<String, Object> initParams = null;
	

	private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
	private static String CLASS = UserProviderImpl.class.getSimpleName();
	/**
	 * Default page length used by the single-argument getUsers(int) and getUserList(int).
	 */
	private int PAGE_SIZE = IdentityProviderConstants.PAGE_SIZE;
	/**
	 * Store name cached at construction; it goes into every log and exception argument array and
	 * into most UserInfoImpl instances.
	 */
	private String idstoreName;

	UserProviderImpl(IdentityStore  idStore, Map<String, Object>  initParams){
		this.idStore = idStore;
		this.initParams = initParams;
		// Must run after initParams is assigned, because getName reads that field; run earlier,
		// the name would come back null.
		this.idstoreName = getName();
	}


	/** creates a user in the underlying LDAP
	 * @param username - username of user to be created
	 * @param password - password of user to be created
	 * @return UserInfo object representing user created
	 */
	public UserInfo createUser(String username, String password) throws IdentityProviderException {

		String LOG_METHOD = "createUser";
		LOGGER.entering(CLASS, "createUser");
		User user = null;
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.finer("Creating user : " + username);
		}
		try {
			// The password is converted to a char array, so it must be non-null. Any IMException
			// from the user manager is logged, then rethrown as OAMSSA-20025 carrying the user
			// name, store name and message.
			user = idStore.getUserManager().createUser(username, password.toCharArray());
			
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Created user : " + user.getUniqueName());
		}
			// The returned UserInfo wraps the User object the store created, tagged with this
			// store's name.
			return new UserInfoImpl(idstoreName, user);
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20025", new Object[] { username, idstoreName, e  });
			throw new IdentityProviderException("OAMSSA-20025", e, new Object[] {username, idstoreName, e.getMessage()}) ;
		}finally{
			LOGGER.exiting(CLASS, "createUser");
		}
	}

	/** removes a user from the underlying LDAP
	 * @param username - username of user to be removed
	 */
	public void removeUser(String username) throws IdentityProviderException {
		String LOG_METHOD = "removeUser";
		LOGGER.entering(CLASS, "removeUser");
		try {
			// With no store, or a store that reports it cannot drop users, the method returns
			// normally and removes nothing.
			if (idStore == null
					|| !idStore.getUserManager().isDropUserSupported()) {
				return;
			}
			// getUser throws IdentityProviderException rather than IMException, so a failed lookup
			// escapes this catch and surfaces as OAMSSA-20027, not OAMSSA-20026.
			User user = getUser(username);

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Removing user : " + user.getUniqueName());
			}
			idStore.getUserManager().dropUser(user);

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Successfully removed user : "
						+ user.getUniqueName());
			}
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20026", new Object[] { username, idstoreName, e  });
			throw new IdentityProviderException("OAMSSA-20026", e, new Object[] { username, idstoreName, e.getMessage()});
		}finally{
			LOGGER.exiting(CLASS, "removeUser");
			
		}
	}

	/** modifies a user's attribute in the underlying LDAP
	 * @param userName - username of user to be modified
	 * @param attributeName - name of the attribute to be modified
	 * @param attributeValue- value of the attribute to be modified
	 */
	public void modifyUserAttribute(String userName, String attributeName,
			String attributeValue) throws IdentityProviderException {
		String methodName = "modifyUserAttribute";
		LOGGER.entering(CLASS, "modifyUserAttribute");
		try{
		// Resolves the name to an entry (lookup failures surface as OAMSSA-20027), wraps it, and
		// hands it to the UserInfo overload, which performs the actual write.
		User user = getUser(userName);
		UserInfo userInfo = new UserInfoImpl(idstoreName, user);
		modifyUserAttribute(userInfo, attributeName, attributeValue);
		}finally{
			LOGGER.exiting(CLASS, "modifyUserAttribute");
		}
	}

	/** modifies a user's attribute in the underlying LDAP
	 * @param userInfo - UserInfo , representation of the user in the underlying LDAP
	 * @param attributeName - name of the attribute to be modified
	 * @param attributeValue- value of the attribute to be modified
	 */
	public void modifyUserAttribute(UserInfo userInfo, String attributeName,
			String attributeValue) throws IdentityProviderException {
		String methodName = "modifyUserAttribute";
		LOGGER.entering(CLASS, "modifyUserAttribute");
		try {
			// Operates on the User already held by the UserInfo, so no second lookup happens here.
			User user = userInfo.getUserObject();
			UserProfile usrprofile = user.getUserProfile();
			// The property is built with ModProperty.REPLACE, so the given value is written in
			// replace mode rather than added alongside existing values.
			ModProperty property = new ModProperty(
					attributeName, attributeValue, ModProperty.REPLACE);
			usrprofile.setProperty(property);

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Successfully modified attribute : "
						+ attributeName + " for user : " + user.getName() + " to " + attributeValue);
			}

		} catch (IMException e) {
			// The logged arguments carry the exception itself so the stack trace is recorded,
			// while the thrown exception's arguments carry only its message.
			Object[] params = { userInfo.getCanonicalID(), attributeName, attributeValue, idstoreName,e  };
			LOGGER.logp(Level.SEVERE, CLASS, methodName, "OAMSSA-20040", params);
			params = new Object[] { userInfo.getCanonicalID(), attributeName, attributeValue, idstoreName,e.getMessage() };
			throw new IdentityProviderException("OAMSSA-20040", e, params);
		}finally{
			LOGGER.exiting(CLASS, "modifyUserAttribute");
		}
	}

	/** modifies several attributes of a user in the underlying LDAP
	 * @param userInfo - UserInfo , representation of the user in the underlying LDAP
	 * @param attributes - attribute names mapped to their new values
	 */
	public void modifyUserAttributes(UserInfo userInfo, Map<String, String> attributes)
			throws IdentityProviderException {
		String methodName = "modifyUserAttribute";
		LOGGER.entering(CLASS, "modifyUserAttribute");
		try {
			User user = userInfo.getUserObject();
			UserProfile usrprofile = user.getUserProfile();
			// The array is sized to the map and filled in the map's iteration order; i advances
			// once per entry, so no slot is left empty. An empty map produces an empty array.
			ModProperty[] properties = new ModProperty[attributes.size()];
			int i = 0;
			for (Map.Entry<String, String> attr : attributes.entrySet()) {
				properties[i++] = new ModProperty(attr.getKey(), attr.getValue(),
						ModProperty.REPLACE);
			}
			// All replacements go to the profile in one setProperties call rather than one call
			// per attribute.
			usrprofile.setProperties(properties);

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Successfully modified attributes : "
						+ attributes + " for user : " + user.getName());
			}

		} catch (IMException e) {
			Object[] params = { userInfo.getCanonicalID(), attributes, idstoreName, e };
			LOGGER.logp(Level.SEVERE, CLASS, methodName, "OAMSSA-20092", params);
			params = new Object[] { userInfo.getCanonicalID(), attributes, idstoreName, e.getMessage() };
			throw new IdentityProviderException("OAMSSA-20092", e, params);
		}finally{
			LOGGER.exiting(CLASS, "modifyUserAttribute");
		}
	}

	/** modifies several attributes of the user with the given DN
	 * @param userDN - DN of the user to be modified
	 * @param attributes - attribute names mapped to their new values
	 */
	public void modifyUserAttributes(String userDN, Map<String, String> attributes)
			throws IdentityProviderException {
		String methodName = "modifyUserAttributes";
		LOGGER.entering(CLASS, "modifyUserAttributes");
		// Uses the "dn" branch of getUsersByAttribute, which yields a single entry or throws
		// OAMSSA-20086; a null DN instead throws OAMSSA-20016 from that method.
		Collection<UserInfo> users = getUsersByAttribute("dn", userDN);
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Got Users : " + users);
		}
		// only modify when the DN identifies exactly one user
		if (users != null && users.size() == 1) {
			UserInfo userInfo = users.iterator().next();
			modifyUserAttributes(userInfo, attributes);
		}
		// Reached whether or not a modification happened; nothing tells the caller that the update
		// was skipped.
		LOGGER.exiting(CLASS, "modifyUserAttributes");
	}

	/** searches users whose attribute has the given value
	 * @param attrName - attribute name ("dn", "mail", "cert", "USER_NAME" or an LDAP attribute)
	 * @param attrValue - value to search for
	 * @return List of UserInfo objects
	 */
	public List<UserInfo> getUsersByAttribute(String attrName, String attrValue)
			throws IdentityProviderException {
		String LOG_METHOD = "getUsersByAttribute";
		LOGGER.entering(CLASS, "getUsersByAttribute");
		// Both arguments must be non-null; otherwise no search runs and the method ends with
		// OAMSSA-20016.
		if (attrName != null && attrValue != null) {
			List<UserInfo> users = new ArrayList<UserInfo>();
			try {
				SearchParameters searchParams = new SearchParameters();
				// The configured time limit applies only to the filter branches; the "dn" branch
				// calls searchUser directly and never uses searchParams.
				searchParams.setTimeLimit(ProviderUtil.getSearchTimeLimit(initParams));
				// Names are matched case-sensitively here, so "DN" or "Mail" fall through to the
				// generic branch and are used as filter attribute names as given.
				if (attrName.equals("dn")) {
					// Looks the entry up directly instead of building a filter, so this branch
					// yields exactly one user. A lookup failure raises an IMException, which
					// becomes OAMSSA-20086.
					User user = idStore.searchUser(2, attrValue);
					users.add(new UserInfoImpl(idstoreName, user));
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.fine("Found user : " + user.getDisplayName()
								+ " for attribute : " + "dn" + ", value : " + attrValue);
					}
				} else if (attrName.equals("mail")) {
					// The short name "mail" is mapped to the store's BUSINESS_EMAIL attribute
					// before filtering.
					SearchFilter filter = idStore.getSimpleSearchFilter("BUSINESS_EMAIL", 1, attrValue);
					searchParams.setFilter(filter);
				} else if (attrName.equals("cert")) {
					// The short name "cert" is mapped to the store's USER_CERTIFICATE attribute.
					SearchFilter filter = idStore.getSimpleSearchFilter("USER_CERTIFICATE", 1, attrValue);
					searchParams.setFilter(filter);
				} else {
					// "USER_NAME" in any letter case is swapped for the configured user-name
					// attribute. For example, with USER_NAME_ATTRIBUTE set to "uid", the filter is
					// built on "uid".
					if (attrName.equalsIgnoreCase("USER_NAME")) {
						attrName = (String) initParams.get("USER_NAME_ATTRIBUTE");
					}
					SearchFilter filter = idStore.getSimpleSearchFilter(attrName, 1, attrValue);
					searchParams.setFilter(filter);
				}

				// Skips the search for the "dn" branch, whose single result is already in the
				// list.
				if (!attrName.equals("dn")) {
					SearchResponse response = idStore.searchUsers(searchParams);
					if (response != null) {
						// Every match is drained from the response with no paging or count limit,
						// and each becomes its own UserInfoImpl.
						while (response.hasNext()) {
							User user = (User) response.next();
							if (LOGGER.isLoggable(Level.FINE)) {
								LOGGER.fine("Found user : " + user.getName() + " for attribute : "
										+ attrName + ", value : " + attrValue);
							}
							users.add(new UserInfoImpl(idstoreName, user));
						}
					}
				}
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Users : " + users);
				}
				// On the filter branches the list is empty when nothing matches; no error is
				// raised for that case.
				return users;
			} catch (IMException e) {
				Object[] params = { attrName, attrValue, idstoreName, e };
				LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20086", params);
				params = new Object[] { attrName, attrValue, idstoreName, e.getMessage() };
				throw new IdentityProviderException("OAMSSA-20086", e, params);
			}finally{
				LOGGER.exiting(CLASS, "getUsersByAttribute");
			}
		}
		// Reached only when attrName or attrValue is null.
		throw new IdentityProviderException("OAMSSA-20016");
	}

	/** retrieves the requested attributes of an authenticated user
	 * @param authnUser - authenticated user
	 * @param attributeNames - names of attributes to retrieve
	 * @return attribute names mapped to their values
	 */
	public Map<String, String> getUserAttributes(AuthnUser authnUser, List<String> attributeNames)
			throws IdentityProviderException {
		String LOG_METHOD = "getUserAttributes";
		LOGGER.entering(CLASS, "getUserAttributes");
		User user = null;
		try {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Getting user attributes for : " + authnUser.getUserName());
			}
			// Finds the entry by the authenticated user's name; apart from this lookup call and
			// the logged identifier, the method matches the DN overload below.
			user = idStore.searchUser(1, authnUser.getUserName());
			// The store name is left null because this UserInfo only carries the User into the
			// array overload.
			UserInfo info = new UserInfoImpl(null, user);
			// The array overload returns only the names the profile yields. "dn" and "USER_ROLE"
			// are then filled from the User itself and from ProviderUtil.getRole, overwriting any
			// profile value stored under the same key.
			Map<String, String> returnAttrs = getUserAttributes(info,
					attributeNames.toArray(new String[attributeNames.size()]));
			if (attributeNames.contains("dn")) {
				OAMUserAttribute dnAttr = new OAMUserAttribute("dn",
						Arrays.asList(new String[] { user.getUniqueName() }));
				returnAttrs.put("dn", dnAttr.getStringValue());
			}
			if (attributeNames.contains("USER_ROLE")) {
				// The role is computed from the user's principal against the whole store, not read
				// from the profile.
				String role = ProviderUtil.getRole(idStore, user.getPrincipal());
				returnAttrs.put("USER_ROLE", role);
			}
			return returnAttrs;
		} catch (ObjectNotFoundException e) {
			LOGGER.log(Level.SEVERE, "OAMSSA-20011", new Object[] { authnUser.getUserName(), e.getMessage() });
			return new HashMap<String, String>();
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20012",
					new Object[] { authnUser.getUserName(), idstoreName, e });
			throw new IdentityProviderException("OAMSSA-20012", e,
					new Object[] { authnUser.getUserName(), idstoreName, e.getMessage() });
		}finally{
			LOGGER.exiting(CLASS, "getUserAttributes");
		}
	}

	/** retrieves the requested attributes of the user with the given DN
	 * @param userDN - DN of the user
	 * @param attributeNames - names of attributes to retrieve
	 * @return attribute names mapped to their values
	 */
	public Map<String, String> getUserAttributes(String userDN, List<String> attributeNames)
			throws IdentityProviderException {
		String LOG_METHOD = "getUserAttributes";
		LOGGER.entering(CLASS, "getUserAttributes");
		User user = null;
		try {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Getting user attributes for : " + userDN);
			}
			// Finds the entry by DN; the rest of the method follows the same steps as the
			// AuthnUser overload.
			user = idStore.searchUser(2, userDN);
			UserInfo info = new UserInfoImpl(null, user);
			Map<String, String> returnAttrs = getUserAttributes(info,
					attributeNames.toArray(new String[attributeNames.size()]));
			if (attributeNames.contains("dn")) {
				OAMUserAttribute dnAttr = new OAMUserAttribute("dn",
						Arrays.asList(new String[] { user.getUniqueName() }));
				returnAttrs.put("dn", dnAttr.getStringValue());
			}
			if (attributeNames.contains("USER_ROLE")) {
				String role = ProviderUtil.getRole(idStore, user.getPrincipal());
				returnAttrs.put("USER_ROLE", role);
			}
			return returnAttrs;
		} catch (ObjectNotFoundException e) {
			LOGGER.log(Level.SEVERE, "OAMSSA-20011", new Object[] { userDN, e.getMessage() });
			return new HashMap<String, String>();
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20012",
					new Object[] { userDN, idstoreName, e });
			throw new IdentityProviderException("OAMSSA-20012", e,
					new Object[] { userDN, idstoreName, e.getMessage() });
		}finally{
			LOGGER.exiting(CLASS, "getUserAttributes");
		}
	}

	/** retrieves the requested attributes of a user
	 * @param userInfo - UserInfo , representation of the user in the underlying LDAP
	 * @param attrs - names of attributes to retrieve
	 * @return attribute names mapped to their values
	 */
	public Map<String, String> getUserAttributes(UserInfo userInfo, String[] attrs)
			throws IdentityProviderException {
		String LOG_METHOD = "getUserAttributes";
		LOGGER.entering(CLASS, "getUserAttributes");
		// Starts empty, so a UserInfo without a User object, or a profile that returns no
		// properties, yields an empty map rather than null.
		Map<String, String> attrMap = new HashMap<String, String>();
		User user = userInfo.getUserObject();
		try {
			if (user != null) {
				UserProfile userProfile = user.getUserProfile();
				// Only the requested names are fetched; a null or empty property set leaves the
				// map empty.
				PropertySet pset = userProfile.getProperties(attrs);
				if (pset != null && pset.size() > 0) {
					attrMap = new HashMap<String, String>();
					Iterator i = pset.getAll();
					while (i.hasNext()) {
						Property p = (Property) i.next();
						// OAMUserAttribute folds each property's value list into one string, so a
						// multi-valued attribute still occupies a single map entry.
						OAMUserAttribute oattr = new OAMUserAttribute(p.getName(), p.getValues());
						attrMap.put(oattr.getName(), oattr.getStringValue());
					}
				}
			}
		} catch (IMException idme) {
			// Failures are reported with the user id rather than the canonical ID used by the
			// modify methods.
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20012",
					new Object[] { userInfo.getUserId(), idstoreName, idme });
			throw new IdentityProviderException("OAMSSA-20012", idme,
					new Object[] { userInfo.getUserId(), idstoreName, idme.getMessage() });
		}finally{
			LOGGER.exiting(CLASS, "getUserAttributes");
		}
		LOGGER.exiting(CLASS, "getUserAttributes");
		return attrMap;
	}

	/**
	 * modifies multi-value attributes
	 */
	public void modifyUserMultiAttribute(String userName, String attributeName,
			List<String> deleteVals, List<String> addVals,
			List<String> replaceVals) throws IdentityProviderException {

	}

	/**
	 * modifies multi-value attributes
	 */
	public void modifyUserMultiAttribute(String userName, String attributeName,
			List<String> deleteVals, List<String> addVals)
			throws IdentityProviderException {
		// Resolves the name (failing with OAMSSA-20027), wraps it with a null store name, and
		// delegates to the UserInfo overload.
		User user = getUser(userName);
		UserInfo info = new UserInfoImpl(null, user);
		modifyUserMultiAttribute(info, attributeName, deleteVals, addVals);
	}

	/**
	 * modifies multi-value attributes
	 */
	public void modifyUserMultiAttribute(UserInfo info, String attributeName,
			List<String> deleteVals, List<String> addVals,
			List<String> replaceVals) throws IdentityProviderException {

	}

	/**
	 * modifies multi-value attributes
	 */
	public void modifyUserMultiAttribute(UserInfo info, String attributeName,
			List<String> deleteVals, List<String> addVals)
			throws IdentityProviderException {
		String methodName = "modifyUserMultiAttribute";
		LOGGER.entering(CLASS, "modifyUserMultiAttribute");
		User user = info.getUserObject();
		try {
			UserProfile usrprofile = user.getUserProfile();
			// All REMOVE modifications are queued before all ADD modifications. For example,
			// delete ["a", ""] with add ["b", null] produces two entries: REMOVE a, then ADD b.
			List<ModProperty> properties = new ArrayList<ModProperty>();
			for (String toDeleteVal : deleteVals) {
				// Null and empty values are skipped one by one, but the lists themselves must be
				// non-null or the loop fails.
				if (toDeleteVal != null && !toDeleteVal.isEmpty()) {
					
					properties.add(new ModProperty(attributeName, toDeleteVal,
							ModProperty.REMOVE));
					
				}
			}
			for (String toAddVal : addVals) {
				if (toAddVal != null && !toAddVal.isEmpty()) {
					properties.add(new ModProperty(attributeName, toAddVal,
							ModProperty.ADD));
				}
			}

			// Every queued change goes to the profile in a single call; if every value was
			// filtered out, the call receives an empty array.
			usrprofile.setProperties(properties.toArray(new ModProperty[properties.size()]));

			if (LOGGER.isLoggable(Level.FINE)) {
				// Only the added values appear in this log line; removals are not listed.
				LOGGER.fine("Successfully modified attribute : "
						+ attributeName + " for user : " + user.getName() + " to " + addVals);
			}

		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, methodName, "OAMSSA-20085",
					new Object[] { info.getUserId(), idstoreName, e });
			throw new IdentityProviderException("OAMSSA-20085", e, 
					new Object[] { info.getUserId(), idstoreName, e.getMessage() });
		}finally{
		LOGGER.exiting(CLASS, "modifyUserMultiAttribute");
		}
	}

	/** changes user's password in the underlying LDAP
	 * @param username - username of user whose password needs to changed
	 * @param oldPassword - old password of user
	 * @param newPassword - new password to be set for user
	 * @return true/false - successful/unsuccessful
	 */
	public boolean changeUserPassword(String username, char[] oldPassword,
			char[] newPassword) throws IdentityProviderException {
		String methodName = "changePassword";
		LOGGER.entering(CLASS, "changePassword");
		// The lookup failure surfaces as OAMSSA-20027. The boolean comes from the UserInfo
		// overload, which returns true on success and otherwise throws.
		User user = getUser(username);
		UserInfo userInfo = new UserInfoImpl(idstoreName, user);
		boolean isChanged = changeUserPassword(userInfo, oldPassword,
				newPassword);
		LOGGER.exiting(CLASS, "changePassword");
		return isChanged;
	}
	/** changes user's password in the underlying LDAP
	 * @param userInfo - UserInfo , representation of user in underlying LDAP
	 * @param oldPassword - old password of user
	 * @param newPassword - new password to be set for user
	 * @return true/false - successful/unsuccessful
	 */
	public boolean changeUserPassword(UserInfo userInfo, char[] oldPassword,
			char[] newPassword) throws IdentityProviderException {
		String methodName = "changePassword";
		LOGGER.entering(CLASS, "changePassword");
		// Uses the authenticated-user object rather than getUserObject, and casts it to User; it
		// must be non-null for the profile call below.
		User user = (User) (userInfo.getAuthUserObject());

		try {
			UserProfile usrprofile = user.getUserProfile();
			// The configured LDAP_PROVIDER string is mapped to an enum value, which selects the
			// password call below.
			String ldapProviderStr = (String) initParams.get("LDAP_PROVIDER");
			SupportedLDAPProviders ldapProvider = SupportedLDAPProvidersUtil
					.getInstance().getLDAPProviderParameter(ldapProviderStr);
			/**
			 * For Active Directory the old password is not passed
			 */
			if (ldapProvider == SupportedLDAPProviders.AD) {
				usrprofile.setPassword(null, newPassword);
			} else {
				// Any provider value other than AD passes both the old and the new password.
				usrprofile.setPassword(oldPassword, newPassword);
			}

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Successfully Changed password for user : " + user.getName());
			}

		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, methodName, "OAMSSA-20084",
					new Object[] { userInfo.getUserName(), idstoreName, e });
			IdentityProviderException exception = new IdentityProviderException(
					"OAMSSA-20084", e, new Object[] { userInfo.getUserName(), idstoreName, e.getMessage() });
			// Records on the exception a native error code pulled from the store's exception
			// through the password-change variant of the extraction, alongside the message code.
			exception.extractAndSetNativeErrorCodeForPswdChange(e);

			throw exception;

		}finally{
		LOGGER.exiting(CLASS, "changePassword");
		}
		// Only reached when setPassword succeeded; every failure leaves by the throw above, so
		// false is never returned.
		return true;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.security.am.engines.common.identity.provider.UserProvider#validatePassword
	 * (oracle.security.am.engines.common.identity.provider.UserInfo, char[])
	 */
	public boolean validatePassword(UserInfo info, char[] userPswd)throws IdentityProviderException {

        return false;
    }

	/** retrieves list of usernames for 'startIndex' number of users
	 * @param startIndex - startIndex
	 * @return List of usernames
	 */
	public List<String> getUsers(int startIndex)
			throws IdentityProviderException {
		String LOG_METHOD = "getUsers(startIndex)";
		LOGGER.entering(CLASS, "getUsers(startIndex)");
		
		// Delegates with the default PAGE_SIZE as the page length.
		List<String> users = getUsers(startIndex, PAGE_SIZE);
		LOGGER.exiting(CLASS, "getUsers(startIndex)");
		return users;
	}
	
	/** retrieves list of usernames specified in parameter
	 * @param startIndex - startIndex
	 * @param pageSize - pageSize (max number of users in the returned list)
	 * @return List of usernames
	 */
	public List<String> getUsers(int startIndex, int pageSize)
			throws IdentityProviderException {

		String LOG_METHOD = "getUsers";
		LOGGER.entering(CLASS, "getUsers");
		// startIndex is 1-based; zero or a negative value is rejected with OAMSSA-20015 before any
		// search runs.
		if (startIndex <= 0) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20015", new Object[] { startIndex });
			LOGGER.exiting(CLASS, "getUsers");
			throw new IdentityProviderException("OAMSSA-20015", new Object[] { startIndex });
		}

		List<String> resultList = new ArrayList<String>();
		SearchResponse response = null;
		int i = 0;
		int elementCount = 0; //count of number of elements in the list that matter
		SearchParameters searchParameters = new SearchParameters();
		searchParameters.setSearchIdentityType(2);
		try {
			
			// The search has no filter and no count limit, so paging happens in memory while the
			// whole response is walked to its end.
			response = idStore.search(searchParameters);
			// Worked example with startIndex 3, pageSize 2 and six entries: entries 1–2 are
			// skipped while i climbs to 2, entries 3–4 are added, and entries 5–6 are counted but
			// skipped, so two names are returned.
			while (response.hasNext()) {
				Identity identity = response.next();
				if (i < startIndex - 1) {//counting only if we are dealing with elements that are part of a page
                    i++;
					continue; // skipping objects until we reach startIndex
				}
                if(elementCount >= pageSize){ // skip more elements if we cant add more elements to this list. i.e elements >= pageSize
                  i++;   
                  continue;
                }
				// Adding element to the page
				resultList.add(identity.getPrincipal().getName());
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Adding " + identity.getPrincipal().getName());
				}
				i++;
                elementCount++;
			}
		} catch (OperationFailureException ofe) {
			// A cause of LimitExceededException counts as success: the names gathered so far are
			// returned, and the finally block still closes the response.
			if ((ofe.getCause() != null)
					&& (ofe.getCause() instanceof LimitExceededException)) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.finer("Limit exceeded : " + ofe.getMessage());
				}

				// We have got the number of elements that we needed
				return resultList;
			}
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{ idstoreName, ofe});
			throw new IdentityProviderException("OAMSSA-20014",new Object[]{ idstoreName, ofe.getMessage()});

		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{ idstoreName, e});
			throw new IdentityProviderException("OAMSSA-20014", e,new Object[]{ idstoreName, e.getMessage()});

		}finally{
			// The response is closed on every exit path. A failure to close throws OAMSSA-20014,
			// which replaces any result or earlier exception.
			if (response != null) {
				try {
					response.close();
				} catch (IMException e) {
					LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{ idstoreName, e});
					throw new IdentityProviderException("OAMSSA-20014", e, new Object[]{ idstoreName, e.getMessage()});
				}
			}
		LOGGER.exiting(CLASS, "getUsers");
		}
		return resultList;

	}

	/** retrieves list of usernames for the userId passed in parameter
	 * @param username - username to search
	 * @return List of usernames
	 */
	public List<String> getUsers(String username)
			throws IdentityProviderException {

		String LOG_METHOD = "getUsers";
		LOGGER.entering(CLASS, "getUsers");
		// Filters on the store's "USER_NAME" attribute as is; unlike getUsersByAttribute, it is
		// not translated through USER_NAME_ATTRIBUTE.
		String attr = "USER_NAME";
		List<String> userList = new ArrayList<String>();

		try {
			// The filter is created without a value and then given either the supplied name or the
			// store's wildcard character. A null or empty name therefore matches every user,
			// within the configured time limit.
			SimpleSearchFilter sf = idStore
					.getSimpleSearchFilter(attr, 1, null);
			if (username != null && !(username.equals(""))) {
				sf.setValue(username);
			} else {
				sf.setValue(sf.getWildCardChar());
			}
			SearchParameters params = new SearchParameters();
			params.setFilter(sf);
			params.setTimeLimit(ProviderUtil.getSearchTimeLimit(initParams));
			SearchResponse resp = idStore.searchUsers(params);
			while (resp.hasNext()) {
				Identity idy = resp.next();
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.finer("Adding user : " + idy.getName());
				}

				// The identity's name is collected here, while the paged getUsers collects
				// principal names.
				userList.add(idy.getName());
			}
		} catch (OperationFailureException ofe) {
			if ( (ofe.getCause() != null) && (ofe.getCause() instanceof LimitExceededException) ) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.finer("Limit exceeded : " + ofe.getMessage());
				}

				// We have got the number of elements that we needed
				return userList;
			}
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20064", new Object[] {
					username, idstoreName, ofe });
			throw new IdentityProviderException("OAMSSA-20064", ofe, new Object[] {
					username, idstoreName, ofe.getMessage() });
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20064", new Object[] {
					username, idstoreName, e});
			throw new IdentityProviderException("OAMSSA-20064", e, new Object[] {username, idstoreName, e.getMessage()});
		}finally{
			LOGGER.exiting(CLASS, "getUsers");
		}

		return userList;
	}

	/** retrieves list of UserInfo objects for 'startIndex' number of users
	 * @param startIndex - startIndex
	 * @return List of UserInfo objects
	 */
	public List<UserInfo> getUserList(int startIndex)
			throws IdentityProviderException {

		String LOG_METHOD = "getUserList(startIndex)";
		LOGGER.entering(CLASS, "getUserList(startIndex)");
		
		// Delegates with the default PAGE_SIZE as the page length.
		List<UserInfo> users = getUserList(startIndex,PAGE_SIZE);
		LOGGER.exiting(CLASS, "getUserList(startIndex)");
		return users;
	}
	
	/** retrieves list of UserInfo objects for 'startIndex' number of users
	 * @param startIndex - startIndex to search
	 * @param pageSize - pageSize (max number of users in the returned list)
	 * @return List of UserInfo objects
	 */
	public List<UserInfo> getUserList(int startIndex, int pageSize)
			throws IdentityProviderException {

		String LOG_METHOD = "getUserList(startIndex,pageSize)";
		LOGGER.entering(CLASS, "getUserList(startIndex,pageSize)");
		if (startIndex <= 0) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20015", new Object[] { startIndex });
			throw new IdentityProviderException("OAMSSA-20015", new Object[] { startIndex });
		}

		List<UserInfo> resultList = new ArrayList<UserInfo>();
		SearchResponse response = null;
		int i = 0;
		int elementCount = 0; //count of number of elements in the list that matter
		SearchParameters searchParameters = new SearchParameters();
		searchParameters.setSearchIdentityType(2);
		// Same paging walk as getUsers(int, int), except this search also carries the configured
		// time limit.
		searchParameters.setTimeLimit(ProviderUtil.getSearchTimeLimit(initParams));
		try {
			response = idStore.search(searchParameters);
			// Reads the same "Name" key as the cached idstoreName, for building canonical IDs.
			String storeName = (String) initParams.get("Name");
			while (response.hasNext()) {
				Identity identity = response.next();
				if (i < startIndex - 1){//counting only if we are dealing with elements that are part of a page
                    i++;
					continue; // skipping objects until we reach startIndex
				}
                if(elementCount >= pageSize){ // skip more elements if we cant add more elements to this list. i.e elements >= pageSize
                    i++;   
                    continue;
                }
				// Adding element to the page
				resultList.add(new UserInfoImpl(new CanonicalID(storeName,IdentityProviderConstants.IDTYPE.USER,identity.getUniqueName(),identity.getPrincipal().getName())));
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Adding " + identity.getUniqueName());
				}
				i++;
                elementCount++;
			}
		} catch (OperationFailureException ofe) {
			if ((ofe.getCause() != null)
					&& (ofe.getCause() instanceof LimitExceededException)) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.finer("Limit exceeded : " + ofe.getMessage());
				}
				// We have got the number of elements that we needed
				return resultList;
			}
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{idstoreName, ofe});
			throw new IdentityProviderException("OAMSSA-20014",ofe, new Object[]{idstoreName, ofe.getMessage()});
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{idstoreName, e});
			throw new IdentityProviderException("OAMSSA-20014", e,new Object[]{ idstoreName, e.getMessage()});
		}finally{
			if (response != null) {
				try {
					response.close();
				} catch (IMException e) {
					LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{ idstoreName, e});
					throw new IdentityProviderException("OAMSSA-20014", e, new Object[]{ idstoreName, e.getMessage()});
				}
			}
		LOGGER.exiting(CLASS, "getUserList(startIndex,pageSize)");
		}
		return resultList;

	}
	
	/**
	 * Test for ability to get user data from the underlying Identity store.
	 * OAMSSA-20014:
	 * 
	 * @return boolean
	 */
	public boolean getUserTest() throws IdentityProviderException {
		String LOG_METHOD = "getUserTest()";
		LOGGER.entering(CLASS, "getUserTest()");

		SearchResponse response = null;

		// set search limits
		SearchParameters searchParameters = new SearchParameters();
		// The search asks for a single entry within 5000 ms; the results are never read, so the
		// test only checks that a search can be started.
		searchParameters.setSearchIdentityType(2);
		searchParameters.setTimeLimit(5000);
		searchParameters.setCountLimit(1);

		try {
			LOGGER.finer("Get user from LDAP");
			response = idStore.search(searchParameters);

		} catch (OperationFailureException ofe) {
			// With a count limit of 1, a limit-exceeded cause is expected and counts as a passing
			// test.
			if ((ofe.getCause() != null) && (ofe.getCause() instanceof LimitExceededException)) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.finer("Limit exceeded : " + ofe.getMessage());
				}

				// We have got the number of elements that we needed
				return true;
			}
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{ idstoreName, ofe});
			throw new IdentityProviderException("OAMSSA-20014",ofe, new Object[]{ idstoreName, ofe.getMessage()});
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014", new Object[]{ idstoreName, e});
			throw new IdentityProviderException("OAMSSA-20014", e,new Object[]{ idstoreName, e.getMessage()});

		}
		finally
		{
			// always release the search response
			if (response != null) {
				LOGGER.finer("calling close method on SearchResponse object");
				try {
					response.close();
				} catch (IMException e) {
					LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20014",
							new Object[] { idstoreName, e });
					throw new IdentityProviderException("OAMSSA-20014", e,
							new Object[] { idstoreName, e.getMessage() });
				}
			}
			LOGGER.exiting(CLASS, "getUserTest()");
			
		}

		// True whenever the search returned without an exception, even when it matched no entries.
		return true;
	}
	
	/**
	 * retrieves list of UserInfo objects for the username passed in parameter
	 * OAMSSA-20064:
	 * 
	 * @return List<UserInfo>
	 */
	public List<UserInfo> getUserList(String username)
			throws IdentityProviderException {

		String LOG_METHOD = "getUsers";
		LOGGER.entering(CLASS, "getUsers");
		String attr = "USER_NAME";
		List<UserInfo> userList = new ArrayList<UserInfo>();

		try {
			// Same wildcard rule as getUsers(String): a null or empty name matches every user.
			SimpleSearchFilter sf = idStore.getSimpleSearchFilter(attr, 1, null);
			if (username != null && !(username.equals(""))) {
				sf.setValue(username);
			} else {
				sf.setValue(sf.getWildCardChar());
			}
			SearchParameters params = new SearchParameters();
			params.setFilter(sf);
			params.setTimeLimit(ProviderUtil.getSearchTimeLimit(initParams));
			SearchResponse resp = idStore.searchUsers(params);
			String storeName = (String) initParams.get("Name");
			while (resp.hasNext()) {
				Identity idy = resp.next();
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.finer("Adding user : " + idy.getName());
				}

				// Builds a canonical ID from the store name, USER type, unique name and principal
				// name; the found User object itself is not kept.
				userList.add(new UserInfoImpl(new CanonicalID(
						storeName,IdentityProviderConstants.IDTYPE.USER,
						idy.getUniqueName(),idy.getPrincipal().getName())));
			}
		} catch (OperationFailureException ofe) {
			if ((ofe.getCause() != null)
					&& (ofe.getCause() instanceof LimitExceededException)) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.finer("Limit exceeded : " + ofe.getMessage());
				}
				// We have got the number of elements that we needed
				return userList;
			}
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20064",
					new Object[] { username, idstoreName, ofe });
			throw new IdentityProviderException("OAMSSA-20064", ofe,
					new Object[] { username, idstoreName, ofe.getMessage() });
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20064",
					new Object[] { username, idstoreName, e });
			throw new IdentityProviderException("OAMSSA-20064", e,
					new Object[] { username, idstoreName, e.getMessage() });
		}finally{
		LOGGER.exiting(CLASS, "getUsers");
		}

		return userList;
	}
	
	/** authenticates a user (userName, password) supplied in parameters
	 * @param userName
	 * @param password
	 * @return true/false - user was successfully authenticated 
	 */
	public boolean authenticateUser(String userName, String password)
			throws IdentityProviderException {
		String LOG_METHOD = "authenticateUser(String, String)";
		LOGGER.entering(CLASS, "authenticateUser(String, String)");

		boolean result = false;
		try {
			// Performs the lookup and the password check; any failure arrives here as
			// IdentityProviderException.
			UserInfo userInfo = authenticateUserByName(userName, password);
			User user = userInfo.getUserObject();
			// A null User from a completed check yields false rather than an exception.
			if (user != null) {
				result = true;
			}
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Authenticated ? " + userName + " : " + result);
			}
		} catch (IdentityProviderException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20023",
					new Object[] { userName, idstoreName,e.getMessage(), e.getPrimaryErrorCode() });
			/**
			 * In case exception, e.g. password policy violation exception which
			 * has OperationFailureException or CommunicationException as CAUSE,
			 * we will throw it and not mask the exception and return false.
			 */
			if (e.getCause() != null
					&& (e.getCause().getClass()
							.equals(OperationFailureException.class) || e
							.getCause().getClass()
							.equals(CommunicationException.class)))
			{
				// Exact-class comparison: a cause that is a subclass of either type, or of any
				// other type, falls through and the method returns false.
				throw e;
			}
			result = false;
		}finally{
			LOGGER.exiting(CLASS, "authenticateUser(String, String)");
		}
		return result;
	}

	
	public UserInfo authenticateUserByName(String userName, String password) 
			throws IdentityProviderException 
	{
		String LOG_METHOD = "authenticateUserByName";
		LOGGER.entering(CLASS, "authenticateUserByName");

		// Lookup failures propagate as OAMSSA-20027 from getUser before the try block is entered.
		User user = getUser(userName);
		try {
			// The User returned by the store replaces the looked-up one and is what the returned
			// UserInfo wraps.
			user = idStore.getUserManager().authenticateUser(user, password.toCharArray());
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Successfully authenticated : " + userName);
			}
		} catch (IMException ex) {
			// Code OAMSSA-20023 with the user and store names; a native error code is then copied
			// from the store's exception onto it.
			IdentityProviderException idex = new IdentityProviderException("OAMSSA-20023", ex, userName, idstoreName);
			idex.extractAndSetNativeErrorCode(ex);

			// Authentication failures are logged with the message only, while other failures log
			// the whole exception, including its stack trace.
			if (ex instanceof AuthenticationException) {
				LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20023", new Object[] { userName,idstoreName,ex.getMessage(), idex.getPrimaryErrorCode() });
			}
			else
			{
				LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20023", new Object[] { userName, idstoreName, ex, idex.getPrimaryErrorCode() });
			}
			throw idex;
		}finally{
			LOGGER.exiting(CLASS, "authenticateUserByName");
		}
		return new UserInfoImpl(idstoreName, user);
	}

	/**
	 * Returns true only when LDAP_PROVIDER is exactly "OVD" and the cause's message contains the
	 * given substring; an exception without a cause always yields false.
	 */
	private boolean isNativeForcedPasswordChangeFromOVD(AuthenticationException e) 
	{
		final String LOG_METHOD = "isNativeForcedPasswordChangeFromOVD";
		if (LOGGER.isLoggable(Level.FINER))
		{
			LOGGER.entering(CLASS, LOG_METHOD, e);
		}
		String causeMessage = e.getCause() != null ? e.getCause().getMessage() : null;
		if (LOGGER.isLoggable(Level.FINE))
		{
			final String message = "Cause: {0}, Cause Message: {1}";
			final Object[] params = new Object[] { e.getCause(), causeMessage };
			LOGGER.logp(Level.FINE, CLASS, LOG_METHOD, message, params);
		}
		boolean result = false;
		// Calling equals on the constant keeps a missing LDAP_PROVIDER value from throwing.
		if ("OVD".equals(initParams.get("LDAP_PROVIDER")) &&  causeMessage !=null && causeMessage.contains(" AcceptSecurityContext error, data 773"))
		{
			result = true;
        }
		if (LOGGER.isLoggable(Level.FINER))
		{
			LOGGER.exiting(CLASS, LOG_METHOD, result);
		}
		return result;
	}
	
	/** authenticates a user supplied in parameters
	 * @param user
	 * @param passwd
	 * @return true/false - user was successfully authenticated 
	 */	
	public boolean authenticateUser(UserInfo user, String passwd)
			throws IdentityProviderException {
		String LOG_METHOD = "authenticateUser(UserInfo, String)";
		LOGGER.entering(CLASS, "authenticateUser(UserInfo, String)");

		User userObj = null;
		boolean result = false;
		// The user id is read before the try so that the exception can carry it.
		String userName = user.getUserId();
		try{
		try {
			// Uses the User already held by the UserInfo; passwd must be non-null because it is
			// converted to a char array.
			userObj = idStore.getUserManager().authenticateUser(user.getUserObject(), passwd.toCharArray());
			if(userObj!=null){
				result=true;
			}
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Successfully authenticated : " + user.getUserId());
			}
		} catch (IMException ex) {
				IdentityProviderException idex = new IdentityProviderException("OAMSSA-20023", ex, userName, idstoreName);
				idex.extractAndSetNativeErrorCode(ex);

				if (ex instanceof AuthenticationException) {
					LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20023", new Object[] {user.getUserId(),
							idstoreName,ex.getMessage(), idex.getPrimaryErrorCode() });
				}
				else
				{
					LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20023", new Object[] { user.getUserId(),
							idstoreName, ex, idex.getPrimaryErrorCode() });
				}
				throw idex;
		}
		}finally{
			LOGGER.exiting(CLASS, "authenticateUser(UserInfo, String)");
		}
		return result;
	}

	/** returns UserInfo for the userId supplied in parameters
	 * @param userId
	 * @return UserInfo
	 */
	public UserInfo locateUser(String userId) throws IdentityProviderException {
		String LOG_METHOD = "locateUser (userId)";
		LOGGER.entering(CLASS, "locateUser (userId)");
		// Reads the store name again through getName, which yields the same value as the cached
		// idstoreName; lookup failures surface as OAMSSA-20027.
		UserInfo userInfo =new UserInfoImpl(getName(), getUser(userId));
		LOGGER.exiting(CLASS, "locateUser (userId)");
		return userInfo;
	}
	
	/** searches and returns UserInfo objects for the parameters supplied 
	 * @param attribute
	 * @param value
	 * @return Collection<UserInfo>
	 */
	public Collection<UserInfo> locateUser(String attribute, String value)
			throws IdentityProviderException {
		// Null arguments throw OAMSSA-20016, and search failures throw OAMSSA-20086, from
		// getUsersByAttribute.
		Collection<UserInfo> users = getUsersByAttribute(attribute, value);
		String LOG_METHOD = "locateUser (attribute, value)";
		LOGGER.entering(CLASS, "locateUser (attribute, value)");
		if (users != null) {
			// Copies the results into a new list rather than returning the list from
			// getUsersByAttribute itself.
			Collection<UserInfo> userList = new ArrayList<UserInfo>();
			for (UserInfo user : users) {
				userList.add(user);
			}
			LOGGER.exiting(CLASS, "locateUser (attribute, value)");
			return userList;
		}
		LOGGER.exiting(CLASS, "locateUser (attribute, value)");
		return (Collection<UserInfo>) Collections.EMPTY_LIST;
	}

	/** searches and returns UserInfo objects for the parameters supplied 
	 * @param searchFilter
	 * @param valueList
	 * @return Collection<UserInfo>
	 */
	public Collection<UserInfo> locateUser(String searchFilter,
			String[] valueList) throws IdentityProviderException {
		String LOG_METHOD = "locateUser (searchFilter, valueArray)";
		LOGGER.entering(CLASS, "locateUser (searchFilter, valueArray)");
		Collection<UserInfo> users = null;
		// Only a null filter is rejected; an empty string is passed on to the search.
		if (searchFilter == null)
		{
			LOGGER.exiting(CLASS, "locateUser (searchFilter, valueArray)");
			throw new IdentityProviderException("Search filter is null or empty");
		}

		// The filter text goes under "%LDAP_SEARCH_FILTER%" and the values under "ARGUMENT_ARRAY";
		// UIDPSearchFilter is built from this map, keyed by the same filter name.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%LDAP_SEARCH_FILTER%", searchFilter);
		params.put("ARGUMENT_ARRAY", valueList);

		SimpleSearchFilter simpleFilter = new UIDPSearchFilter(
				"%LDAP_SEARCH_FILTER%",
				1, params);
		SearchParameters searchParams = new SearchParameters();
		searchParams.setFilter(simpleFilter);
		searchParams.setSearchIdentityType(2);

		try {
			SearchResponse response = idStore.searchUsers(searchParams);
			users = new ArrayList<UserInfo>();
			while (response.hasNext()) 
			{
				// Every result is cast to User and tagged with the store name from getName.
				users.add(new UserInfoImpl(getName(),(User)response.next()));
			}
		
		} catch (IMException e) {
			Object[] loggingparams = new Object[] { searchFilter,
					ProviderUtil.arrayToString(valueList), idstoreName, e };
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,"OAMSSA-20069", loggingparams);
			loggingparams = new Object[] { searchFilter,
					ProviderUtil.arrayToString(valueList), idstoreName,e.getMessage() };
			throw new IdentityProviderException("OAMSSA-20069", e, loggingparams);
		} finally {
			LOGGER.exiting(CLASS, "locateUser (searchFilter, valueArray)");
		}

		return users;
	}
	
	/** searches and returns UserInfo objects for the parameters supplied 
	 * @param searchBase
	 * @param searchFilter
	 * @param valueList
	 * @return Collection<UserInfo>
	 */
	public Collection<UserInfo> locateUser(String searchBase,
			String searchFilter, String[] valueList)
			throws IdentityProviderException {
		return locateUser(searchBase, searchFilter, valueList, null);
	}
	
	/** searches and returns UserInfo objects for the parameters supplied 
	 * @param searchBase
	 * @param searchFilter
	 * @param valueList
	 * @param scope
	 * @return Collection<UserInfo>
	 */
	public Collection<UserInfo> locateUser(
			String searchBase, String searchFilter,
			String[] valueList, LDAPScope scope) throws IdentityProviderException 
	{
		String LOG_METHOD = "locateUser (searchBase, searchFilter, valueArray)";
		LOGGER.entering(CLASS, "locateUser (searchBase, searchFilter, valueArray)");
		Collection<UserInfo> users = null;
		
		if (searchFilter == null) 
		{
			// Same null-filter rule as the two-argument overload.
			throw new IdentityProviderException("Search filter is null or empty");
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%LDAP_SEARCH_FILTER%", searchFilter);
		// Parsed through getLdapSearchBase: a null base stays null, and a malformed base throws
		// before any search runs.
		params.put("SEARCH_BASE",getLdapSearchBase(searchBase));
		params.put("ARGUMENT_ARRAY", valueList);
		// A scope entry is added only when given; otherwise the map carries no "SCOPE" key.
		if(scope != null)
		{
			params.put("SCOPE",scope);
		}
		
		SimpleSearchFilter simpleFilter = new UIDPSearchFilter("%LDAP_SEARCH_FILTER%",1, params);

		SearchParameters searchParams = new SearchParameters();
		searchParams.setFilter(simpleFilter);
		// The configured user search base is passed, together with the caller's base, to the DN
		// correction below.
		String configuredSearchBase = (String)initParams.get("USER_SEARCH_BASE");
		try {
			SearchResponse response = idStore.searchUsers(searchParams);
			users = new ArrayList<UserInfo>();
			
			while (response.hasNext()) 
			{
				User user=(User)response.next();
				String originalUserDN= user.getUniqueName();
				// Each DN is rewritten from the original unique name, the configured base and the
				// requested base; the corrected DN goes into both the OAMUser and the
				// UserInfoImpl.
				String correctedDN = ProviderUtil.correctRDN(originalUserDN, configuredSearchBase, searchBase);
				if (LOGGER.isLoggable(Level.FINE)) 
				{
					LOGGER.fine("Original DN : "+originalUserDN +"Corrected DN : "+correctedDN);
				}
				UserProfile usrprofile=user.getUserProfile();
				OAMUser oamUser = new OAMUser(usrprofile,correctedDN);
				users.add(new UserInfoImpl(getName(),oamUser ,correctedDN));
			}
			
		} catch (Exception e) {
			Object[] loggingparams = new Object[] { searchBase, searchFilter,
					ProviderUtil.arrayToString(valueList), idstoreName, e };
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD,"OAMSSA-20070", loggingparams);
			loggingparams = new Object[] { searchBase, searchFilter,
					ProviderUtil.arrayToString(valueList), idstoreName,e.getMessage()  };
			throw new IdentityProviderException("OAMSSA-20070", e, loggingparams);
		}
		// An empty list means no matches; null is never returned on a normal exit.
		return users;
	}
	
	public boolean compareAttribute(UserInfo info, String attributeName, char[] attributeValue) throws IdentityProviderException{
		
		String LOG_METHOD = "compareAttribute (searchBase, attributeName, attributeValue)";
		LOGGER.entering(CLASS, "compareAttribute (searchBase, attributeName, attributeValue)");
		boolean returnValue = false;
		Map<String, Object> params = new HashMap<String, Object>();
		// The attribute name is placed in the filter text while the value goes separately in
		// ARGUMENT_ARRAY. For example, attributeName "mail" gives the template "(mail={0})".
		params.put("%LDAP_SEARCH_FILTER%", new String("(" + attributeName + "={0})" ));
		params.put("SEARCH_BASE",getLdapSearchBase(info.getDN()));
		// The char[] value is turned into a String so it can travel in the argument array.
		params.put("ARGUMENT_ARRAY", new Object[]{new String(attributeValue)});
		params.put("ARGUMENT_ARRAY_TYPE", new Boolean(true));
		// The base is the user's own DN and the scope is OBJECT, so the search looks only at that
		// entry, and any match means its attribute holds the value.
		params.put("SCOPE",LDAPScope.OBJECT);

		SimpleSearchFilter simpleFilter = new UIDPSearchFilter("%LDAP_SEARCH_FILTER%",1, params);
		SearchParameters searchParams = new SearchParameters();
		searchParams.setFilter(simpleFilter);
		try 
		{
			SearchResponse response = idStore.searchUsers(searchParams);
			// Only the presence of a first result matters; a match yields true and no result
			// yields false.
			if (response.hasNext()) {
				returnValue = true;
			} else {
				returnValue = false;
			}
			response.close();
			LOGGER.logp(Level.FINE, CLASS, LOG_METHOD,"OAMSSA-20123", new Object[] { info.getDN(), attributeName, idstoreName });			
		} catch (Exception e) {
			Object[] loggingparams = new Object[] { info.getDN(), attributeName,idstoreName, e };
			LOGGER.logp(Level.INFO, CLASS, LOG_METHOD,"OAMSSA-20122", loggingparams);
			return false;

		}

		return returnValue;
	}
	
	
	/**
	 * Null in, null out; a string that does not parse as an LDAP name is wrapped in
	 * IdentityProviderException.
	 */
	private LdapName getLdapSearchBase(String searchBase) throws IdentityProviderException{
		
		LdapName ldapSearchbase=null;
		
		if(searchBase!=null){
			try {
				ldapSearchbase = new LdapName(searchBase);
				
			} catch (InvalidNameException e) {
				throw new IdentityProviderException("Wrong base name in locateUser method", e);
			}
		}
		return ldapSearchbase;
	}
	
	/** searches and returns the User for username supplied in parameters
	 * @param username
	 * @return User
	 */
	private User getUser(String username) throws IdentityProviderException {
		String LOG_METHOD = "getUser";
		LOGGER.entering(CLASS, "getUser");
		User user = null;
		
		if (username != null && !username.isEmpty()){
			// Each "*" is replaced with the LDAP filter escape "\2a", so the asterisk is matched
			// literally instead of acting as a wildcard.
			if(username.contains("*")) {
				username = username.replace("*", "\\2a");
			}
		}
		
		try {
			// Single-argument lookup by name; a miss raises an IMException, which becomes
			// OAMSSA-20027 below.
			user = idStore.searchUser(username);
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.finer("Got user : " + user.getUniqueName());
			}

		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20027",
					new Object[] { username, idstoreName, e });
			// The extra FINE trace is written only when this logger's own level is set to exactly
			// FINE, not when FINE is merely enabled.
			if (LOGGER.getLevel() == Level.FINE) {
				LOGGER.logp(
						Level.FINE,
						CLASS,
						LOG_METHOD,
						"GetUser error for user  with username {0}, on provider {1} with exception stack trace {2}",
						new Object[] { username, idstoreName, e });
			}
			IdentityProviderException ex = new IdentityProviderException(
					"OAMSSA-20027", e, new Object[] { username, idstoreName,
							e.getMessage() });
			// Copies a native error code from the store's exception onto the new exception, so
			// callers see it together with OAMSSA-20027.
			ex.extractAndSetNativeErrorCode(e);
			throw ex;
		}finally{
			LOGGER.exiting(CLASS, "getUser");
			
		}
		return user;
	}
	
	/**
	 * Returns null when there is no configuration map or it has no "Name" entry.
	 */
	private String getName() {
		String name = null;
		if (initParams != null) {
			name = (String) initParams.get("Name");
		}
		return name;
	}
	
	/**
	 * 
	 * @param tenantName
	 * @return federation settings of the tenant, or null if no tenant name is given
	 * @throws IdentityProviderException
	 */
	public Set<String> getTenantDetails(String tenantName) throws IdentityProviderException {
		String LOG_METHOD = "getTenantDetails";
		LOGGER.entering(CLASS, "getTenantDetails");
		Set<String> fedSettings = null;
		try {
			// A null or empty tenant name returns null without contacting the store.
			if (tenantName != null && !tenantName.isEmpty()) {
				Map<String, Set<String>> tenantDetails = IdentityHelper
						.getTenantDetails(idStore, tenantName);
				// Only the "orclmtfedsettings" entry is returned; the result is null when the
				// tenant details lack it.
				fedSettings = tenantDetails.get("orclmtfedsettings");
			}
		} catch (IMException e) {
			LOGGER.logp(Level.SEVERE, CLASS, LOG_METHOD, "OAMSSA-20135", e);
			throw new IdentityProviderException("OAMSSA-20135", e);
		} finally {
			LOGGER.exiting(CLASS, "getTenantDetails");
		}
		return fedSettings;
	}
    
    /**
    * Function to add multiple object classes to particular identity entity
    * it will check the existing object classes of particular identity entity and will add if the passed ObjectClasses 
    * are not already present
    * 
    */
    public void addAuxObjectclasses(UserInfo info, List<String> pswdObjectClasses) throws IdentityProviderException {
        String methodName = "addPasswordServiceObjectClasses";
        LOGGER.entering(CLASS, "addPasswordServiceObjectClasses");
        User user = info.getUserObject();       
        try {
            UserProfile usrprofile = user.getUserProfile();
            // The existing values are read once, before any additions, and serve as the reference
            // list for every requested class.
            Property prop = usrprofile.getProperty("objectclass"); 
            List objectclasses = prop.getValues();       
            boolean found = false;
            /* Add only if not found*/
            for(String pswdObjectClass : pswdObjectClasses) { // Add it only if not found
                found = false;
                for(Object objclass : objectclasses) {
                    if(LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.finer("pswdObjectClass= " + pswdObjectClass + "objclass=" +objclass +
                        " " + pswdObjectClass.equalsIgnoreCase(objclass.toString()));
                    }
                    // Comparison ignores case; for example, an existing "Person" keeps a requested
                    // "person" from being added.
                    if(pswdObjectClass.equalsIgnoreCase(objclass.toString())) {
                        found = true;
                        break;
                    }
                }
                if(! found) {
                    // Each missing class is written by its own setProperty call as soon as it is
                    // found missing, rather than in one batch.
                    ModProperty mprop = new ModProperty("objectclass", pswdObjectClass, ModProperty.ADD);
                    usrprofile.setProperty(mprop);
                }            
            }
            if(LOGGER.isLoggable(Level.FINE)) {            
                LOGGER.logp(Level.FINE, CLASS, methodName, "OAMSSA-20126",
                        new Object[] {info.getUserId(),
                                      idstoreName,
                                      pswdObjectClasses
                        });
            }
        } catch (IMException ime) {
            LOGGER.logp(Level.SEVERE, CLASS, methodName, "OAMSSA-20125",
                    new Object[] { info.getUserId(), idstoreName, pswdObjectClasses, ime });
            throw new IdentityProviderException("OAMSSA-20125", ime,
                    new Object[] { info.getUserId(), idstoreName, pswdObjectClasses, ime.getMessage() 
                    });    
        } finally {
            LOGGER.exiting(CLASS, methodName);      
        }           
    }

}
