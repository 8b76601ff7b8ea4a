/*
 * Wraps a JAAS subject for one authenticated user, adding a cache of requested user attributes and
 * lazily loaded group membership, and can be written to and read back from a session stream.
 * Constructors keep the provider's user principal when it is Serializable, derive a canonical user
 * ID from the subject's DN and user principals, and pre-fill the attribute cache from an identity
 * provider or a user profile. getAttribute serves non-empty cached values and otherwise queries
 * the provider chosen by idStoreReference, or the default one. getGroups queries the provider
 * once, swaps the resulting group principals into the subject under a lock, and raises
 * updateSession so callers know the stored session changed. writeExternal and readExternal must
 * keep the same field order.
 */
package oracle.security.am.engines.common.identity.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.am.common.diagnostic.DiagnosticEngine;
import oracle.security.am.common.diagnostic.DiagnosticEngineFactory;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.common.utilities.principal.OAMGUIDPrincipal;
import oracle.security.am.common.utilities.principal.OAMGroupPrincipal;
import oracle.security.am.common.utilities.principal.OAMUserDNPrincipal;
import oracle.security.am.common.utilities.principal.OAMUserPrincipal;
import oracle.security.am.common.utilities.server.ExternalizationUtils;
import oracle.security.am.engines.common.identity.provider.AuthnUser;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.GroupInfo;
import oracle.security.am.engines.common.identity.provider.UserIdentityProvider;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.diagnostic.IdentityProviderEventCollector;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;
import oracle.security.idm.IMException;
import oracle.security.idm.Property;
import oracle.security.idm.PropertySet;
import oracle.security.idm.User;
import oracle.security.idm.UserProfile;

// Externalizable so that the identity can be stored in the session
public class OAMIdentity implements Externalizable{

	/**
	 * The JAAS subject whose principal set holds the user, DN, GUID and, once loaded, group
	 * principals; most getters read from it and getGroups writes into it.
	 */
	private Subject subject;
	/**
	 * Set only when the provider's principal is Serializable, so writeExternal can store it; when
	 * null, getGroups falls back to querying groups by the user principal's name.
	 */
	private Principal userPrincipal;
	/**
	 * Attribute cache keyed by lower-cased name. An entry with an empty value list marks a name
	 * that was requested but got no value, and getAttribute treats it as a miss.
	 */
	private Map<String, OAMUserAttribute> retAttrMap = new HashMap<String, OAMUserAttribute>();
	/**
	 * Checked again under groupsLock during a load; setting it back to false through
	 * setGroupsLoaded makes the next getGroups query the store again.
	 */
	private boolean groupsLoaded=false;
	/**
	 * Raised after a group load so the caller knows the subject changed and the identity should be
	 * written back to the session; cleared only through setUpdateSession.
	 */
	private boolean updateSession = false;
	private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
	/**
	 * When true, getGroups returns null and getAttribute returns empty attributes without
	 * contacting any store.
	 */
	private boolean isAnonymous;
	private boolean flushGroups  = false;

	private final static String CLASS_NAME = OAMIdentity.class.getName();

	private static final long serialVersionUID = 1L;
	private static final DiagnosticEngine de = DiagnosticEngineFactory.getDefaultInstance();
	
	
	/**
	 * Names the identity store provider to use; null or empty selects the factory's default
	 * provider.
	 */
	private String idStoreReference;
	/**
	 * Built by setCanonicalUser from the subject's principals, using idStoreReference as it stands
	 * at the moment of that call.
	 */
	private CanonicalID canonicalUser;
	/**
	 * Cleared and refilled only inside the group load in getGroups; the getter hands out this live
	 * list.
	 */
	private List<CanonicalID> canonicalGroups=new ArrayList<CanonicalID>();
	/**
	 * Guards the check-and-load of groups, so threads racing in getGroups fill the subject and
	 * canonicalGroups once.
	 */
	private Object groupsLock = new Object();
	
	/**
	 * Needed by Externalizable, which builds the object with this constructor before readExternal
	 * fills the fields.
	 */
	public OAMIdentity(){}
	
	public OAMIdentity(Subject subject){
		this.subject = subject;
	}
	/**
	 * Leaves canonicalUser unset; the constructor that also takes an id store reference calls
	 * setCanonicalUser afterwards.
	 */
	public OAMIdentity(Subject subject, User user) {
		this.subject = subject;
		// Storing only serializable User Principal
		if(user != null){
			// A failing getPrincipal is only logged and leaves userPrincipal null, so the identity
			// is still built.
			try{
				if (user.getPrincipal() instanceof Serializable) {
					this.userPrincipal = user.getPrincipal();
				}
			}catch(IMException ime){
				LOGGER.log(Level.SEVERE,ime.getMessage(), ime);
			}
		}
	}
	
	public OAMIdentity(Subject subject, UserInfo userInfo){
		this.subject = subject;
		// Runs while idStoreReference is still null, so the canonical ID built here carries no
		// store reference.
		setCanonicalUser(subject);
		if(userInfo  != null){
			try {
				// Storing only serializable User Principal
				if(userInfo.getPrincipal() instanceof Serializable){
					this.userPrincipal = userInfo.getPrincipal();
				}
			} catch (IdentityProviderException ime) {
				LOGGER.log(Level.SEVERE, ime.getMessage(), ime);
			}
		}
	}
	
	/**
	 * Fills the cache in two passes: each requested name first gets an empty placeholder, then
	 * provider values overwrite them. For retAttrs {"Mail","cn"} with the provider returning only
	 * mail=v1, the map ends as mail=[v1], cn=[].
	 */
	public OAMIdentity(String idstoreRef, Subject subject, UserInfo userInfo, String[] retAttrs){	
		this.idStoreReference = idstoreRef;
	    this.subject = subject;	
		// idStoreReference is already assigned above, so the canonical ID here includes it.
		setCanonicalUser(subject);
	    // With no user info nothing can be fetched, so the principal and the attribute cache stay
	    // empty.
	    if(userInfo == null){
			LOGGER.log(Level.FINE, "In OAMIdentity, userinfo passed to OAMIdentity constructor is null, and hence cant cache the " +
					"attributes for idstore"+idstoreRef + " and subject: " + subject);
			return;
	    }

		// Storing only serializable User Principal
		try{
			if (userInfo.getPrincipal() instanceof Serializable) {
				this.userPrincipal = userInfo.getPrincipal();
				}
		}catch(IdentityProviderException ime){
			LOGGER.log(Level.SEVERE, ime.getMessage(), ime);
		} 
		try{
			if(retAttrs != null && retAttrs.length > 0){
			    for (String retAttr : retAttrs) {
			    	OAMUserAttribute placeholder = new OAMUserAttribute(retAttr.toLowerCase(), Collections.<String>emptyList());
					this.retAttrMap.put(retAttr.toLowerCase(), placeholder);
			    }
			    UserIdentityProvider provider = null;
				if (idstoreRef != null && idstoreRef.length() > 0) {
					provider = UserIdentityProviderFactory.getProvider(idStoreReference);
				}else				
					provider = UserIdentityProviderFactory.getProvider();
					
					Map<String,String> userProperties = provider.getUserAttributes(userInfo, retAttrs);
					for (Map.Entry<String, String> prop : userProperties.entrySet()) {
						// A null value keeps the empty placeholder, so getAttribute later retries
						// that name against the store.
						if(prop.getValue()!=null){
							List<String> values = new ArrayList<String>();
							values.add(prop.getValue());
							// Keys are lower-cased here and in getAttribute, so lookups ignore the
							// case of the requested name.
							this.retAttrMap.put(prop.getKey().toLowerCase(), new OAMUserAttribute(prop.getKey().toLowerCase(), values));
						}
					}					
				
			}
			LOGGER.log(Level.FINEST, "In OAMIdentity, set return attributes :" +  this.retAttrMap + " for user " + userInfo.getCanonicalID());
		}catch(IdentityProviderException ime){
			// A provider failure is only logged; placeholders and values put before it stay in the
			// map.
			LOGGER.log(Level.SEVERE, ime.getMessage(), ime);
		}				
	}

	/**
	 * Same two-pass fill as the constructors, but values come from a user profile and multi-valued
	 * properties keep all their values; nothing happens unless both names and profile are given.
	 */
	@Deprecated
	public void setUserProfile(Object userProfile,String[] retAttrs)
	{
		try {
			{
				if(retAttrs != null && retAttrs.length > 0 && userProfile != null){
				    for (String retAttr : retAttrs) {
				    	OAMUserAttribute placeholder = new OAMUserAttribute(retAttr.toLowerCase(), Collections.<String>emptyList());
						this.retAttrMap.put(retAttr.toLowerCase(), placeholder);
				    }
						// The argument must be a UserProfile; only IMException is caught below.
						PropertySet pset = ((UserProfile)userProfile).getProperties(retAttrs);
						if(pset != null){
							Iterator i = pset.getAll();
							while(i.hasNext()){
								Property p =(Property) i.next();
								this.retAttrMap.put(p.getName().toLowerCase(), new OAMUserAttribute(p.getName().toLowerCase(), p.getValues()));
							}											
						}					
					}
			}
		}catch(IMException ime){
			LOGGER.log(Level.SEVERE, ime.getMessage(), ime);
		}
	}

        /**
         * Chains to the subject and user constructor for the principal, then fills the cache from
         * the profile the same way setUserProfile does; canonicalUser stays unset here.
         */
        public OAMIdentity(Subject subject, User user, Object userProfile, String[] retAttrs) {
		this(subject, user);
		try {
			if(userProfile != null && retAttrs != null && retAttrs.length > 0){
			    for (String retAttr : retAttrs) {
			    	OAMUserAttribute placeholder = new OAMUserAttribute(retAttr.toLowerCase(), Collections.<String>emptyList());
					this.retAttrMap.put(retAttr.toLowerCase(), placeholder);
			    }
					PropertySet pset = ((UserProfile)userProfile).getProperties(retAttrs);
					if(pset != null){
						Iterator<?> i = pset.getAll();
						while(i.hasNext()){
							Property p =(Property) i.next();
							this.retAttrMap.put(p.getName().toLowerCase(), new OAMUserAttribute(p.getName().toLowerCase(), p.getValues()));
						}											
					}					
				}
		}catch(IMException ime){
			LOGGER.log(Level.SEVERE, ime.getMessage(), ime);
		}
		
	}

	/**
	 * The store reference is assigned after the chained constructor, so setCanonicalUser runs here
	 * to build the canonical ID with it.
	 */
	public OAMIdentity(String idStoreReference, Subject subject, User user, Object userProfile, String[] retAttrs) {
		this(subject, user, userProfile, retAttrs);
		this.idStoreReference = idStoreReference;
		setCanonicalUser(subject);
	}

	/**
	 * Takes the name of one DN principal and one user principal; if several exist, which one wins
	 * depends on set iteration order, and either stays null when absent. A null subject leaves
	 * canonicalUser as it was.
	 */
	private void setCanonicalUser(Subject subject){
		
		if(subject != null){
			String userDN =null;
			String userId = null;
			Set<Principal> principals = subject.getPrincipals();
			if(principals!=null && principals.size()>0){
				for(Principal principal: principals){
					if(userDN==null && principal instanceof OAMUserDNPrincipal)
							{
							userDN= principal.getName();
							}
					if(userId==null && principal instanceof OAMUserPrincipal)
							{
							userId =principal.getName();
							}
				}
			}
			canonicalUser  = new CanonicalID(idStoreReference, IdentityProviderConstants.IDTYPE.USER, userDN,userId);
		}
	}

	public CanonicalID getCanonicalUser(){
		return canonicalUser;
	}

	/**
	 * Empty until getGroups has loaded groups, and returned without copying, so callers see later
	 * reloads.
	 */
	public List<CanonicalID> getCanonicalGroups(){
		return canonicalGroups;
	}
	/**
	 * Returns null when there is no subject; Subject.getPrincipals(Class) gives a new set that
	 * later changes to the subject do not reach.
	 */
	public Set<OAMUserPrincipal> getUser() {

			Set<OAMUserPrincipal> users = null;
			if(this.subject != null){
				users = this.subject.getPrincipals(OAMUserPrincipal.class);
			}
			return users;
	}

	/**
	 * Returns null for no subject or an anonymous user, otherwise a set of group principals that
	 * is empty when the provider or query fails or no group has an id. The first call queries the
	 * store; later calls read the group principals from the subject until groupsLoaded is reset.
	 */
	public Set<OAMGroupPrincipal> getGroups() {

		final String METHOD_NAME = "getGroups";
		LOGGER.entering(CLASS_NAME, METHOD_NAME);
		Set<OAMGroupPrincipal> groups = null;
		if (this.subject == null) {
			return groups;
		}
		
		if(isAnonymous)
		{
			if(LOGGER.isLoggable(Level.FINE))
			{
				LOGGER.log(Level.FINE,"Skipping group loading for anonymous user.");
			}
			return groups;
		}
		// Stays the result when the provider cannot be obtained, the query throws, or no group has
		// an id.
		groups = new HashSet<OAMGroupPrincipal>();
		if (!this.groupsLoaded) {
			UserIdentityProvider provider = null;
			try {
				if (LOGGER.isLoggable(Level.FINE))
					LOGGER.log(Level.FINE, "idStoreRef Name:"
							+ idStoreReference);
				if (idStoreReference != null && idStoreReference.length() > 0) {
					provider = UserIdentityProviderFactory
							.getProvider(idStoreReference);
				} else
					provider = UserIdentityProviderFactory.getProvider();
			} catch (IdentityProviderException e) {
				LOGGER
						.log(Level.SEVERE, e.getMessage(), e);
				// As when the group query fails: no groups, and the next call tries again.
				return groups;
			}
			if(LOGGER.isLoggable(Level.FINER)){
					LOGGER.finer("DI: Gettting groups for user principals: "+this.subject.getPrincipals(OAMUserPrincipal.class));
			}
			Set<OAMUserPrincipal> userPrincipals = this.subject
					.getPrincipals(OAMUserPrincipal.class);
			//Since this set has only one OAMUserPrincipal, we will expect it
			OAMUserPrincipal oamUserP = userPrincipals.iterator().next();
			try {
				List<GroupInfo> groupList;
				// Lookup by stored principal is preferred; without one, the query goes by user
				// name and a warning is logged.
				if (this.userPrincipal == null) {
					
					if(LOGGER.isLoggable(Level.WARNING))
					{
						LOGGER.logp(Level.WARNING, CLASS_NAME,
								"getGroups", "OAMSSA-20073");
					}
					groupList = provider.getGroupInfoListForUser(oamUserP
							.getName());
				}
				else
				{
					groupList=provider.getGroupInfoListForUser(this.userPrincipal);
				}
				Set<OAMGroupPrincipal> principalSet = new HashSet<OAMGroupPrincipal>();
				// groupsLoaded is checked again inside the lock
				synchronized (groupsLock) {
					if(!groupsLoaded)
					{
				// A reload replaces the groups of an earlier load.
				canonicalGroups.clear();
				for(GroupInfo group : groupList){
					if(LOGGER.isLoggable(Level.FINER))
					{
						LOGGER.log(Level.FINER, "Found group with name - "+group);
					}
					
					// Null entries are skipped; a group without an id still contributes its
					// canonical ID, and one without a canonical ID still becomes a principal.
					if(group!=null){
						if(group.getGroupId()!=null)
							{
							OAMGroupPrincipal groupPrincipal = new OAMGroupPrincipal(group.getGroupId());
							principalSet.add(groupPrincipal);
							}
						if(group.getCanonicalID()!=null)
						canonicalGroups.add(group.getCanonicalID());
					}
				}
					// Returns a fresh set so the caller does not share principalSet with the
					// subject.
					if(principalSet.size() > 0){
						groups = new HashSet<OAMGroupPrincipal>();
						groups.addAll(principalSet);
					}
					// Drops group principals from an earlier load before adding the new ones, so
					// the subject never mixes stale and fresh groups.
					this.subject.getPrincipals().removeAll(this.subject.getPrincipals(OAMGroupPrincipal.class));
					this.subject.getPrincipals().addAll(principalSet);
					this.groupsLoaded = true;
					// The subject's principals just changed, so the session copy is out of date.
					this.updateSession = true;
					if(LOGGER.isLoggable(Level.FINER)){
						LOGGER.log(Level.FINER, "Groups are loaded for subject  : " + this.subject.toString());
					}
					}
					else
						// Another thread loaded them meanwhile.
						groups = this.subject.getPrincipals(OAMGroupPrincipal.class);
				}
			} catch (IdentityProviderException e) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		} else {
			// Reads from the subject, so groups loaded before externalization are reused after
			// readExternal without a new query.
			groups = this.subject.getPrincipals(OAMGroupPrincipal.class);
			if(LOGGER.isLoggable(Level.FINER)){
				LOGGER.log(Level.FINER, "Groups to be returned : " + groups);
			}
		}
		LOGGER.exiting(CLASS_NAME, METHOD_NAME);
		return groups;
	}

	public Set<OAMUserDNPrincipal> getUsersDN() {

		Set<OAMUserDNPrincipal> usersDN = null;
		if(this.subject != null){
			usersDN = this.subject.getPrincipals(OAMUserDNPrincipal.class);
		}
		return usersDN;
	}

	public Set<OAMGUIDPrincipal> getGUID() {

		Set<OAMGUIDPrincipal> guid = null;
		if(this.subject != null){
			guid = this.subject.getPrincipals(OAMGUIDPrincipal.class);
		}
		return guid;
	}

	public Set<Principal> getPrincipals() {

		Set<Principal> principals = null;
		if(this.subject != null){
			principals = this.subject.getPrincipals();
		}
		return principals;
	}

	public Subject getJaasSubject() {

		return this.subject;
	}

	public boolean isUpdateSession() {
		return updateSession;
	}

	public void setUpdateSession(boolean updateSession) {
		this.updateSession = updateSession;
	}
	
	/**
	 * Passing false makes the next getGroups query the store and replace both the subject's group
	 * principals and canonicalGroups.
	 */
	public void setGroupsLoaded(boolean groupsLoaded) {
		this.groupsLoaded = groupsLoaded;
	}

	public void setAnonymous(boolean flag)
	{
		this.isAnonymous = flag;
	}
	
	public boolean isAnonymous()
	{
		return this.isAnonymous;
	}
	
	public void setFlushGroup(boolean flag)
	{
		this.flushGroups = flag;
	}
	
	public String toString() {
		
		StringBuilder buf = new StringBuilder();
		buf.append("[");
		buf.append("{JEESubject: {").append(subject).append("}}");
		buf.append("{UserPrincipal: {").append(userPrincipal).append("}}");
		buf.append("{IDStoreReference: {").append(idStoreReference).append("}}");
		buf.append("{RetAttrMap: {").append(retAttrMap).append("}}");
		buf.append("{GroupsLoaded: {").append(groupsLoaded).append("}}");
		buf.append("{UpdateSession: {").append(updateSession).append("}}");
		buf.append("{isAnonymous: {").append(isAnonymous).append("}}");
		buf.append("]");
		return buf.toString();
	}
	/**
	 * Cache hit needs a non-empty value list. On a miss the store is queried for that one name,
	 * and the result is returned without being put into retAttrMap, so each later miss queries
	 * again. A store with no value yields a list holding one null element.
	 */
	public OAMUserAttribute getAttribute(String attributeName) throws IdentityProviderException {
	
	String METHOD_NAME = "getAttribute";//NOPMD
	boolean isCached = true;
	LOGGER.entering(CLASS_NAME, "getAttribute", attributeName);
		
	// A null name throws NullPointerException here.
	attributeName = attributeName.toLowerCase();
	if(isAnonymous)
			return new OAMUserAttribute(attributeName, Collections.<String>emptyList());
	OAMUserAttribute oamUserAttr=  this.retAttrMap.get(attributeName);
	if(oamUserAttr != null && !(oamUserAttr.getValues().isEmpty()))
		de.ocurredEvent(IdentityProviderEventCollector.GET_USER_ATTRIBUTES_FROM_CACHE);
	else{
	UserIdentityProvider provider = null;
	// Unlike the constructors and getGroups, factory exceptions here propagate to the caller.
	if(this.idStoreReference != null && !("").equals(this.idStoreReference))
	{
		provider = UserIdentityProviderFactory.getProvider(this.idStoreReference);
		if (LOGGER.isLoggable(Level.FINE)) 
			LOGGER.fine("Using provider : "+this.idStoreReference);
	}
	else
	{
		provider = UserIdentityProviderFactory.getProvider();			
		if (LOGGER.isLoggable(Level.FINE)) 
			LOGGER.fine("Using default provider.");
	}
	// toArray fills the one-slot array when the subject has exactly one user principal; with more
	// it returns a larger array, and with none slot 0 stays null and the next line throws.
	OAMUserPrincipal[] userPrincipals = new OAMUserPrincipal[1];
	userPrincipals = this.subject.getPrincipals(OAMUserPrincipal.class).toArray(userPrincipals);
	AuthnUser user = new AuthnUser();
	user.setUserName(userPrincipals[0].getName());
	// The DN is optional; when present it is passed with the user name so the provider can locate
	// the user by it.
	Set <OAMUserDNPrincipal> dnSet = subject.getPrincipals(OAMUserDNPrincipal.class);
	if(dnSet!= null && !dnSet.isEmpty()){
		OAMUserDNPrincipal[] dnArray = new OAMUserDNPrincipal[1] ; 
		dnArray = dnSet.toArray(dnArray);
		user.setUserDN(dnArray[0].getName());
		if (LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.finest("User DN set before getting attributes : "+dnArray[0].getName());
	}
	List<String> attrNames = new ArrayList<String>();
	attrNames.add(attributeName);
	Map<String,String> attrMap =provider.getUserAttributes(user, attrNames);
		String value = attrMap.get(attributeName);
		List<String> values = new ArrayList<String>();
		values.add(value);
		oamUserAttr = new OAMUserAttribute(attributeName, values);
		isCached = false;
	}	
		if(LOGGER.isLoggable(Level.FINEST)){
			LOGGER.log(Level.FINEST, "Retrieved attribute {" + oamUserAttr + (isCached? "} from the cache." : "} from the identity store." ));
		}
		LOGGER.exiting(CLASS_NAME, "getAttribute", oamUserAttr);
		return oamUserAttr;
	}
	/**
	 * Delegates each name to getAttribute, so results keep input order and each uncached name
	 * costs its own store query; a null array throws NullPointerException.
	 */
	public OAMUserAttribute[] getAttributes(String[] attributeNames) throws IdentityProviderException{
		String METHOD_NAME = "getAttributes";
		LOGGER.entering(CLASS_NAME, "getAttributes", attributeNames);
		
		OAMUserAttribute[] userAttributes = new OAMUserAttribute[attributeNames.length];
		for(int i=0;i<attributeNames.length; i++){
			userAttributes[i] = getAttribute(attributeNames[i]);
		}
		LOGGER.exiting(CLASS_NAME, "getAttributes", userAttributes);
		return userAttributes;
	}

	public void setIdStoreReference(String idStoreReference) {
		this.idStoreReference = idStoreReference;
	}

	/**
	 * @return the idStoreReference
	 */
	public String getIdStoreReference() {
		return idStoreReference;
	}
	
	public int hashCode() {
		// Taken from fields that equals compares, so equal identities hash alike and loading groups
		// leaves the hash as it was.
		return Objects.hash(userPrincipal, idStoreReference, isAnonymous);
	}

	/*
	 *  Compares the subject principals (copying the other set under its lock),
	 *  the user principal, the IdStoreReference and the isAnonymous flag.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OAMIdentity other = (OAMIdentity) obj;
		if (this.subject == null) {
			if (other.subject != null)
				return false;
		} else if (other.subject == null) {
			return false;
		} else if (this.subject.getPrincipals() == null) {
			if (other.subject
					.getPrincipals() != null)
				return false;
		} else {
			Set<Principal> otherPrincipals;
			synchronized (other.subject
					.getPrincipals()) {
				otherPrincipals = new HashSet<Principal>(other.subject
						.getPrincipals());
			}
			if (!this.subject.getPrincipals().equals(otherPrincipals))
				return false;
		}
		if (this.userPrincipal == null) {
			if (other.userPrincipal != null)
				return false;
		} else if (!this.userPrincipal.equals(other.userPrincipal))
			return false;
		if (this.idStoreReference == null) {
			if (other.idStoreReference != null)
				return false;
		} else if (!this.idStoreReference.equals(other.idStoreReference))
			return false;
		if (this.isAnonymous != other.isAnonymous)
			return false;

		return true;
	}
	
	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		ExternalizationUtils.writeObject(this.subject, oo);
		ExternalizationUtils.writeObject(this.userPrincipal, oo);
		ExternalizationUtils.writeObject(this.retAttrMap, oo);
		ExternalizationUtils.writebool(this.updateSession, oo);
		ExternalizationUtils.writebool(this.isAnonymous, oo);
		ExternalizationUtils.writeObject(this.idStoreReference, oo);
		ExternalizationUtils.writebool(this.flushGroups, oo);
		ExternalizationUtils.writeObject(this.canonicalUser, oo);
		// Writing groupsLoaded together with the subject and canonicalGroups lets a restored
		// identity answer getGroups from the subject without querying the store.
		ExternalizationUtils.writebool(this.groupsLoaded, oo);
		ExternalizationUtils.writeObject(this.canonicalGroups, oo);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Reads fields in the order writeExternal wrote them. groupsLock is not in the stream. It is
		// still set because Externalizable builds the object with the public no-arg constructor,
		// which runs the field initialisers.
		this.subject = (Subject)ExternalizationUtils.readObject(in);
		this.userPrincipal = (Principal)ExternalizationUtils.readObject(in);
		this.retAttrMap = (Map<String,OAMUserAttribute>)ExternalizationUtils.readObject(in);
		this.updateSession = ExternalizationUtils.readbool(in);
		this.isAnonymous = ExternalizationUtils.readbool(in);
		this.idStoreReference = ExternalizationUtils.readString(in);
		this.flushGroups = ExternalizationUtils.readbool(in);
		this.canonicalUser = (CanonicalID)ExternalizationUtils.readObject(in);
		this.groupsLoaded = ExternalizationUtils.readbool(in);
		this.canonicalGroups= (List<CanonicalID>)ExternalizationUtils.readObject(in);
	}

}
