/*
 * Adapts a directory user object, taken once at construction, to the UserInfo contract so callers
 * can read and update a user's profile through one interface. The constructor builds a CanonicalID
 * from the store name and the user's identifiers, and caches several identity values. Most getters
 * still read live from the wrapped User. Each profile getter names one directory attribute and
 * delegates to a private helper that returns only the first string value, or null when the
 * attribute or its values are absent. Setters push a single attribute change through the wrapped
 * User and wrap any failure in IdentityProviderException.
 */
package oracle.security.am.engines.common.identity.provider.impl.ids;

import java.io.Serializable;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.igf.ids.Attribute;
import oracle.igf.ids.ModifyOptions;
import oracle.igf.ids.User;
import oracle.igf.ids.util.Base64;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.impl.OAMUserWrapper;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;

/**
 * Public getters follow one pattern: log entry with CLASS and the method name, read the value, log
 * that value at FINE under a message key shared by all getters, and return it.
 */
public class IDSUserInfo implements UserInfo,Serializable {


	/**
	 * Fixed at construction. getDN and getIdStoreName read from it, so they reflect the store name
	 * and identifiers as they were when this object was built.
	 */
	private CanonicalID canonicalID;

	/**
	 * Cached id from construction. getUserId does not read this field; it asks the wrapped User
	 * again.
	 */
	private String userId;
	
	private String uniqueName;
	
	private String GUID;
	
	/**
	 * Typed reference to the user. The getters, the attribute helpers and the setters all read or
	 * write through it.
	 */
	private User userObj;
	
	private String firstName;

	private String principal;
	
	/**
	 * Holds the same User as userObj, but typed as Object. getPrincipal, getGUID, getPropertyVal
	 * and getUserObject cast it back to User, so both fields must keep pointing at the same user.
	 */
	private Object userObject;
	
	private static Logger LOGGER =
			OAMLogger.getLogger(Component.UIDP);

	/**
	 * Source class name passed to every LOGGER.entering call, paired with each method's
	 * LOG_METHOD.
	 */
	private static String CLASS = "IDSUserInfo";
	
	
	/**
	 * Expects a non-null User, since its id, subject name, canonical name, GUID and principal are
	 * all read here. The store name goes straight into the CanonicalID together with the USER
	 * type.
	 */
	public IDSUserInfo(String idStoreName, User userObj )
			throws IdentityProviderException {
		String uid = userObj.getId();

       this.canonicalID = new CanonicalID(idStoreName,IdentityProviderConstants.IDTYPE.USER,userObj.getSubjectName(),uid);
		this.userId = uid;
		this.uniqueName=userObj.getCanonicalName();
		this.GUID=userObj.getGuid();
		// Keeps only the principal's string form. getPrincipal returns the Principal object
		// itself, read from the User.
		this.principal=userObj.getPrincipal().toString();
		this.userObject=userObj;
		this.userObj=userObj;
	}

	public String getUserId() {
		final String LOG_METHOD="getUserId";
		LOGGER.entering(CLASS, LOG_METHOD);
		      // Reads the id from the wrapped User on each call rather than from the cached userId
		      // field. The two agree unless the User's id changes after construction.
		      String userId = userObj.getId();
		      
		  		LOGGER.log(Level.FINE, "OAMSSA-20129",
		  				new Object[] { userId });
		      return  userId;
	}

	/**
	 * Returns user name
	 * 
	 * @return String user name
	 */
	public String getUserName() throws IdentityProviderException {
		final String LOG_METHOD="getUserName";
		LOGGER.entering(CLASS, LOG_METHOD);
		      
		      // Returns the same id as getUserId; no separate name attribute is looked up.
		      String userName = userObj.getId();
		      
		  		LOGGER.log(Level.FINE, "OAMSSA-20129",
		  				new Object[] { userName });
		      return  userName ;
	}
	
	/**
	 * Returns user's First name
	 * 
	 * @return String user's First name
	 */
	public String getFirstName() throws IdentityProviderException {

		final String LOG_METHOD="getFirstName";
		LOGGER.entering(CLASS, LOG_METHOD);
 
        
	      // Looks up the attribute named by IDSLDAPConfigurator.firstName_attr. getGivenName reads
	      // the same attribute, so the two return the same value.
	      String fname = getUserAttribute(userObj,IDSLDAPConfigurator.firstName_attr);
	      
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { fname });
	      return  fname;
	}

	/**
	 * Returns user's Last name
	 * 
	 * @return String User's Last name
	 */
	public String getLastName() throws IdentityProviderException {
		final String LOG_METHOD="getLastName";
		LOGGER.entering(CLASS, LOG_METHOD);
		    // Uses the configured last-name attribute name, so changing that setting changes what
		    // this returns without touching this class.
		    String lname = getUserAttribute(userObj,IDSLDAPConfigurator.lastName_attr);
		      
		  		LOGGER.log(Level.FINE, "OAMSSA-20129",
		  				new Object[] { lname });
		      return  lname;
	}

	/**
	 * Returns user's business email address
	 * 
	 * @return String user's business email address
	 */
	public String getBusinessEmail() throws IdentityProviderException {
		final String LOG_METHOD="getBusinessEmail";
		LOGGER.entering(CLASS, LOG_METHOD);
		 
		        // Reads the configured email attribute. setBusinessEmail writes to that same
		        // attribute name.
		        String email =getUserAttribute(userObj,IDSLDAPConfigurator.email_attr);
		      
		  		LOGGER.log(Level.FINE, "OAMSSA-20129",
		  				new Object[] { email });
		      return email;
	}

	/**
	 * Returns the first element of the attribute's string values; for example, values ["Engineer",
	 * "Lead"] yield "Engineer". The result is null when the User has no such attribute or its
	 * value list is null. Every caller passes the userObj field, so it reads the same user as the
	 * one-argument overload.
	 */
	private String getUserAttribute(User userObj,String attributeName){
		final String LOG_METHOD="getUserAttribute";
		LOGGER.entering(CLASS, LOG_METHOD);
	      String attributeValue=null;
		Attribute attr =userObj.getAttribute(attributeName);
		if (attr != null && attr.getStringValues() != null) {
			attributeValue = attr.getStringValues().get(0);
		}
		return attributeValue;
	}
	
	/**
	 * Applies the same first-value rule as the two-argument form, reading from the userObj field.
	 * The getters that name a literal attribute such as "title" or "pager" use it.
	 */
	private String getUserAttribute(String attributeName){
		final String LOG_METHOD="getUserAttribute";
		LOGGER.entering(CLASS, LOG_METHOD);
	      String attributeValue=null;
		Attribute attr =userObj.getAttribute(attributeName);
		if (attr != null && attr.getStringValues() != null) {
			attributeValue = attr.getStringValues().get(0);
		}
		return attributeValue;
	}
	
	/**
	 * Treats the first string value as Base64 text and decodes it; for example, a stored value
	 * "AQID" gives the three bytes 1, 2, 3. The result is null under the same absent-attribute
	 * conditions as getUserAttribute.
	 */
	private byte[] getUserAttributeBytes(String attributeName){
		final String LOG_METHOD="getUserAttributeBytes";
		LOGGER.entering(CLASS, LOG_METHOD);
		byte[] byteArray=null;
		Attribute attr =userObj.getAttribute(attributeName);
		if (attr != null && attr.getStringValues() != null) {
			byteArray = Base64.decode(attr.getStringValues().get(0));
		}
		return byteArray;
	}
	
	/**
	 * Returns the DN
	 * 
	 * @return String user's DN
	 */
	public String getDN() {
       final String LOG_METHOD="getDN";
		LOGGER.entering(CLASS, LOG_METHOD); 
        // Comes from the CanonicalID built in the constructor from the subject name and id, not
        // from a fresh lookup on the User.
        String dn =canonicalID.getDnOrFilter();
      
  		LOGGER.log(Level.FINE, "OAMSSA-20129",
  				new Object[] { dn });
      return dn;
	}

	
	/**
	 * Returns the Canonical ID
	 * 
	 * @return CanonicalID - Canonical ID
	 */
	public CanonicalID getCanonicalID()
			throws IdentityProviderException {
		final String LOG_METHOD="getCanonicalID";
		LOGGER.entering(CLASS, LOG_METHOD); 
        
        return this.canonicalID;
	}

	/**
	 * Returns the Identity Object
	 * 
	 * @return oracle.security.idm.User - wrapped Identity Object
	 */
	public oracle.security.idm.User getUserObject() {
		 
      
		// Builds a new OAMUserWrapper on every call, so two calls return distinct wrapper objects
		// around the same User.
		return new   OAMUserWrapper((User)this.userObject);
		   
	}

	/**
	 * Returns IdentityStore Name
	 * 
	 * @return String IdentityStore Name
	 */
	public String getIdStoreName() {
		
		final String LOG_METHOD="getIdStoreName";
		LOGGER.entering(CLASS, LOG_METHOD); 
      
        // Reads the name the constructor passed in when building the CanonicalID.
        String storeName= this.canonicalID.getIdStoreName();
        
  		LOGGER.log(Level.FINE, "OAMSSA-20129",
  				new Object[] { storeName });
    	
		return storeName;
	}
	
	public Principal getPrincipal(){
		final String LOG_METHOD="getPrincipal";
		LOGGER.entering(CLASS, LOG_METHOD); 
		// Returns the live Principal from the User, while the principal field only holds its
		// toString form.
		return ((User)this.userObject).getPrincipal();
	}
	
	/*
	 * returns user's GUID
	 * 
	 * @return String User GUID
	 */	
	public String getGUID(){	
		final String LOG_METHOD="getGUID";
		LOGGER.entering(CLASS, LOG_METHOD); 
		// Reads the GUID from the User rather than returning the GUID field cached at
		// construction.
		String guid = ((User)userObject).getGuid(); 
      
  		LOGGER.log(Level.FINE, "OAMSSA-20129",
  				new Object[] { guid });
      return guid;
	}
	/**
	 * Returns the all user properties Map
	 * 
	 * @return Map - Map of all user properties
	 */
	public Map<String, Object> getAllUserProperties() {
		final String LOG_METHOD = "getAllUserProperties";
		LOGGER.entering(CLASS, LOG_METHOD);
		// Each call builds a new HashMap. Keys are the attribute names from getAllAttributes, and
		// each value is that attribute's whole list of string values, unlike the single-value
		// getters, which keep only the first.
		Map <String,Attribute> attrs = this.userObj.getAllAttributes();
		Map<String, Object> userProperties = new HashMap<String,Object>();
		for (Map.Entry<String, Attribute> entry : attrs.entrySet()) {
		      
		      userProperties.put(entry.getKey(), entry.getValue().getStringValues());
		}
		return userProperties;
	}

    public String getEmployeeNumber()
    throws IdentityProviderException
    {
        final String LOG_METHOD="getEmployeeNumber";
        LOGGER.entering(CLASS, LOG_METHOD); 
      
        // Attribute names in these getters are literal strings passed to the User lookup exactly
        // as written, in mixed case such as "employeenumber" and "MAIDENNAME". Changing their
        // spelling or case changes which attribute is read.
        String employeeNumber = getUserAttribute("employeenumber");
        
  		LOGGER.log(Level.FINE, "OAMSSA-20129",
  				new Object[] { employeeNumber });
      return  employeeNumber;
    }


    public String getBusinessPostalAddr()
    throws IdentityProviderException
    {
    	 
    	 final String LOG_METHOD="getBusinessPostalAddr";
 		LOGGER.entering(CLASS, LOG_METHOD); 
         
         // Returns only the first value, so a multi-line postal address stored as several values
         // comes back as its first entry alone.
         String businessPostalAddr = getUserAttribute("postaladdress");
         
   		LOGGER.log(Level.FINE, "OAMSSA-20129",
   				new Object[] { businessPostalAddr });
       return  businessPostalAddr;
    }

    public String getBusinessPOBox()
    throws IdentityProviderException
    {
    	 
    	 final String LOG_METHOD="getBusinessPOBox";
 		LOGGER.entering(CLASS, LOG_METHOD); 
         
         String businessPOBox = getUserAttribute("pobox");
         
   		LOGGER.log(Level.FINE, "OAMSSA-20129",
   				new Object[] { businessPOBox });
       return  businessPOBox;
    }

    public byte[] getJPEGPhoto()
    throws IdentityProviderException
    {
    	 
    	 final String LOG_METHOD="getJPEGPhoto";
 		LOGGER.entering(CLASS, LOG_METHOD); 
         
          // Returns decoded bytes rather than a String. Unlike the text getters, it does not log
          // the value at FINE.
          return getUserAttributeBytes("jpegphoto");
    }


    public String getTimeZone()
    throws IdentityProviderException
    {

    	 final String LOG_METHOD="getTimeZone";
 		LOGGER.entering(CLASS, LOG_METHOD); 
         
         String timeZone = getUserAttribute("timezone");
         
   		LOGGER.log(Level.FINE, "OAMSSA-20129",
   				new Object[] { timeZone });
       return  timeZone;
    }

 
	public String getDescription()  throws IdentityProviderException{
		 

    	 final String LOG_METHOD="getDescription";
 		LOGGER.entering(CLASS, LOG_METHOD); 
         
         String description = getUserAttribute("description");
         
   		LOGGER.log(Level.FINE, "OAMSSA-20129",
   				new Object[] { description });
       return  description;
	}

	 
	public String getDepartmentNumber() throws IdentityProviderException{
		 
    	 final String LOG_METHOD="getDepartmentNumber";
 		LOGGER.entering(CLASS, LOG_METHOD); 
         
         String departmentNumber = getUserAttribute("departmentnumber");
         
   		LOGGER.log(Level.FINE, "OAMSSA-20129",
   				new Object[] { departmentNumber });
       return  departmentNumber;
	}


	public String getGivenName() throws IdentityProviderException{
      
    	 final String LOG_METHOD="getGivenName";
 		LOGGER.entering(CLASS, LOG_METHOD); 
         
         // Same attribute as getFirstName, but read through the one-argument helper and without
         // the FINE value log.
         return getUserAttribute(IDSLDAPConfigurator.firstName_attr);
	}

	 
	public String getBusinessPager()  throws IdentityProviderException{
	

   	 final String LOG_METHOD="getBusinessPager";
		LOGGER.entering(CLASS, LOG_METHOD); 
        
        String businessPager = getUserAttribute("pager");
        
  		LOGGER.log(Level.FINE, "OAMSSA-20129",
  				new Object[] { businessPager });
      return  businessPager;
	}


	public String getOrganization() throws IdentityProviderException{
	
   	 final String LOG_METHOD="getOrganization";
		LOGGER.entering(CLASS, LOG_METHOD); 
        
        String org = getUserAttribute("org");
        
  		LOGGER.log(Level.FINE, "OAMSSA-20129",
  				new Object[] { org });
      return org;
	}

	 
	public String getBusinessCity() throws IdentityProviderException{
	
		 final String LOG_METHOD="getBusinessCity";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // Reads the attribute named "l". The getter name and the attribute name differ, so
	        // this mapping exists only in this literal.
	        String businessCity = getUserAttribute("l");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { businessCity });
	      return businessCity;
	}


	 
	public String getMaidenName()  throws IdentityProviderException{
	

		 final String LOG_METHOD="getMaidenName";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // The attribute name is upper case here, while most other getters use lower-case
	        // names.
	        String maidenName = getUserAttribute("MAIDENNAME");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { maidenName });
	      return maidenName;
	}

	 
	public String getDepartment()  throws IdentityProviderException{
	

		 final String LOG_METHOD="getDepartment";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String department = getUserAttribute("department");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { department });
	      return department;
	}


	   
	public String getBusinessFax()throws IdentityProviderException{
		
		 final String LOG_METHOD="getBusinessFax";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // Business fax maps to the plain "fax" attribute.
	        String businessFax = getUserAttribute("fax");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { businessFax });
	      return businessFax;
	}

	  
	public String getBusinessMobile() throws IdentityProviderException{
	

		 final String LOG_METHOD="getBusinessMobile";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String businessMobile = getUserAttribute("mobile");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { businessMobile });
	      return businessMobile;
	}

	
	public String getDateofHire() throws IdentityProviderException{
		
		 final String LOG_METHOD="getDateofHire";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // The value is returned as the raw string stored on the User; no date parsing happens
	        // here, so callers must interpret its format themselves.
	        String dateOfHire = getUserAttribute("hiredate");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { dateOfHire });
	      return dateOfHire;
	}

	 
	public String getTitle()  throws IdentityProviderException{
		
		 final String LOG_METHOD="getTitle";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String title = getUserAttribute("title");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { title });
	      return title;
	}


	  
	public String getNameSuffix()throws IdentityProviderException{
	
		 final String LOG_METHOD="getNameSuffix";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String nameSuffix = getUserAttribute("NAMESUFFIX");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { nameSuffix });
	      return nameSuffix;
	}

	 
	public String getMiddleName() throws IdentityProviderException{
		
		 final String LOG_METHOD="getMiddleName";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String middleName = getUserAttribute("middlename");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { middleName });
	      return middleName;
	}


	 
	public String getHomePhone() throws IdentityProviderException {
	
		 final String LOG_METHOD="getHomePhone";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String homePhone = getUserAttribute("homephone");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { homePhone });
	      return homePhone;
	}

	
	public String getEmployeeType() throws IdentityProviderException{
	
		 final String LOG_METHOD="getEmployeeType";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String employeeType = getUserAttribute("employeetype");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { employeeType });
	      return employeeType;
	}

 
	public String getDateofBirth() throws IdentityProviderException {
	
		 final String LOG_METHOD="getDateofBirth";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // As with the hire date, the raw string is returned unparsed.
	        String dateofBirth = getUserAttribute("dateofbirth");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { dateofBirth });
	      return dateofBirth;
	}

	 
	public String getManager() throws IdentityProviderException {
		
		 final String LOG_METHOD="getManager";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // Returns the stored manager value as a plain string, first value only, with no
	        // resolution to another user object.
	        String manager = getUserAttribute("manager");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { manager });
	      return manager;
	}

	 
	public String getBusinessState() throws IdentityProviderException{
		
		 final String LOG_METHOD="getBusinessState";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String businessState = getUserAttribute("state");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { businessState });
	      return businessState;
	}

	  
	public String getHomeAddress() throws IdentityProviderException{
	

		 final String LOG_METHOD="getHomeAddress";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String homeAddress = getUserAttribute("homeaddress");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { homeAddress });
	      return homeAddress;
	}

	  
	public String getBusinessStreet() throws IdentityProviderException{
	

		 final String LOG_METHOD="getBusinessStreet";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String businessStreet = getUserAttribute("street");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { businessStreet });
	      return businessStreet;
	}


	  
	public String getBusinessPostalCode() throws IdentityProviderException{
	
		 final String LOG_METHOD="getBusinessPostalCode";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String postalCode = getUserAttribute("postalcode");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { postalCode });
	      return postalCode;
	}

	  
	public String getInitials() throws IdentityProviderException{
	

		 final String LOG_METHOD="getInitials";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String initials = getUserAttribute("initials");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { initials });
	      return initials;
	}

	 
	public String getDefaultGroup() throws IdentityProviderException{
	
		 final String LOG_METHOD="getDefaultGroup";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String defaultGroup = getUserAttribute("defaultgroup");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { defaultGroup });
	      return defaultGroup;
	}

	  
	public String getOrganiztionalUnit() throws IdentityProviderException{
	
		 final String LOG_METHOD="getOrganiztionalUnit";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // The getter's spelling differs from the attribute name "orgunit". Renaming the method
	        // would not change the lookup, and changing the literal would.
	        String orgunit = getUserAttribute("orgunit");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { orgunit });
	      return orgunit;
	}

	 
	public String getWirelessAcctNumber() throws IdentityProviderException{
	

		 final String LOG_METHOD="getWirelessAcctNumber";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String wirelessAcctNumber = getUserAttribute("wirelessacctnumber");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { wirelessAcctNumber });
	      return wirelessAcctNumber;
	}

 	 
	public String getBusinessPhone() throws IdentityProviderException{
		

		 final String LOG_METHOD="getBusinessPhone";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        // Business phone maps to the attribute "telephone", not to a name containing "phone"
	        // alone.
	        String businessPhone = getUserAttribute("telephone");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { businessPhone });
	      return businessPhone;
	}

 
	public String getBusinessCountry() throws IdentityProviderException{
 

		 final String LOG_METHOD="getBusinessCountry";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String businessCountry = getUserAttribute("country");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { businessCountry });
	      return businessCountry;
	}

	 
	public String getPreferredLanguage() throws IdentityProviderException{
	

		 final String LOG_METHOD="getPreferredLanguage";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String preferredLanguage = getUserAttribute("preferredlanguage");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { preferredLanguage });
	      return preferredLanguage;
	}

	  
	public String getUIAccessMode() throws IdentityProviderException{
	
		 final String LOG_METHOD="getUIAccessMode";
			LOGGER.entering(CLASS, LOG_METHOD); 
	        
	        String uIAccessMode = getUserAttribute("uiaccessmode");
	        
	  		LOGGER.log(Level.FINE, "OAMSSA-20129",
	  				new Object[] { uIAccessMode });
	      return uIAccessMode;
	}
	
	/*
	 * returns value for specified property name
	 * 
	 * @return Object specified property name value
	 */
	public Object getPropertyVal(String prop) throws IdentityProviderException {
		try {
			// Returns whatever getAttributeValue yields for the given name, without the
			// first-value reduction used by getUserAttribute. Any exception, checked or unchecked,
			// is rethrown as IdentityProviderException with the original as its cause.
			return ((User)userObject).getAttributeValue(prop);
		} catch (Exception ide) {
			throw new IdentityProviderException(ide);
		}
	}

	/*
	 * updates user first name
	 * 
	 * @param firstname
	 */
	public void setFirstName(String firstname) throws IdentityProviderException {
		try {
			// A fresh default ModifyOptions is built for each update. The change targets the same
			// User instance that the getters read.
			userObj.setAttributeValue(IDSLDAPConfigurator.firstName_attr,firstname, new ModifyOptions());
		} catch (Exception ide) {
			throw new IdentityProviderException(ide);	
		}
	}

	/*
	 * updates user last name
	 * 
	 * @param lastname
	 */
	public void setLastName(String lastname) throws IdentityProviderException {
		try {
			// Same pattern as setFirstName, writing to the configured last-name attribute that
			// getLastName reads.
			userObj.setAttributeValue(IDSLDAPConfigurator.lastName_attr,lastname,new ModifyOptions());
		} catch (Exception ide) {
			throw new IdentityProviderException(ide);			
		}
	}

	/*
	 * updates user business email
	 * 
	 * @param email
	 */
	public void setBusinessEmail(String email)
			throws IdentityProviderException {
		try {
			// Writes to the configured email attribute. Every exception type is wrapped, so
			// callers only see IdentityProviderException.
			userObj.setAttributeValue(IDSLDAPConfigurator.email_attr,email,new ModifyOptions());
		} catch (Exception ide) {
			throw new IdentityProviderException(ide);		
		}
	}

	/*
	 * returns User Object that was set while UserInfo instance init time
	 * 
	 * @returns Object User object
	 */
	@Override
	public Object getAuthUserObject() {
		// Returns the raw User held in userObj, whereas getUserObject returns a new wrapper around
		// it.
		return userObj;
	}


}
