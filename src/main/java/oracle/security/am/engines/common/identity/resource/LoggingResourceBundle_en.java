/*
 * Maps message ids to English log message texts, and gives static helpers that look up text by id.
 * ListResourceBundle reads the static contents table through getContents the first time a key is
 * requested. The static getBundle, get and res helpers do not read that table directly. They load
 * and cache the bundle that ResourceBundle resolves for the base name without the _en suffix, so
 * which table answers depends on the JVM default locale at first use. Texts keep their {n}
 * placeholders, and callers supply the arguments when formatting.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Holds the English table and the shared lookup helpers. The keys are id strings such as
 * OAMSSA-20001 rather than descriptive names, and the class declares no members beyond the table,
 * getContents and the static helpers.
 */
public class LoggingResourceBundle_en extends ListResourceBundle
  implements MessageIdKeyResourceBundle {
  /**
   * Caches the bundle from the first getBundle call. It starts null, so the first lookup pays the
   * loading cost and later lookups reuse the cached object.
   */
  private static ResourceBundle instance=null;

   /**
    * Gives one ResourceBundle for the static helpers. The base name passed to
    * ResourceBundle.getBundle has no _en suffix, so the standard search picks candidates from the
    * default locale. With an English default it can resolve to this class, with the base bundle as
    * its parent if one is found. With another default it may resolve to a different table, and the
    * result need not be an instance of this class.
    */
   public static final ResourceBundle getBundle() {
      // The null check makes loading lazy. Once set, the cached bundle is kept even if the default
      // locale changes later. If ResourceBundle.getBundle finds no candidate for the base name, it
      // throws MissingResourceException, the field stays null, and the next call tries again.
      if (instance == null)
         instance = ResourceBundle.getBundle("oracle.security.am.engines.common.identity.resource.LoggingResourceBundle");
      return instance;
   }
   
   /**
    * Returns the raw pattern for a message id with its placeholders unfilled. For example,
    * get("OAMSSA-20003") returns "Initial Params : {0}." when the English table is the one
    * resolved. A formatter must then put a value in for {0}.
    */
   public static String get(String key) {
      // getString walks the resolved bundle and then its parents. A key found nowhere, such as the
      // unused number OAMSSA-20010, raises MissingResourceException, and a null key raises
      // NullPointerException, so callers must pass ids that exist.
      return getBundle().getString(key);
   }

   /**
    * Short alias for get with identical behaviour and exceptions, so either name can be used at
    * call sites.
    */
   public static String res(String key) { return get(key); }

  /**
   * ListResourceBundle calls this once to build its internal key-to-value map the first time the
   * bundle is searched. It returns the shared static array itself, not a fresh copy, so any change
   * to the array's rows before that first lookup would change what the bundle serves.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a pair of id and English pattern, and ListResourceBundle requires both to be
   * non-null, or building the lookup map fails. Numbers are not contiguous: 20010 and 20081 have
   * no row, so requests for them resolve only if a parent bundle holds them. Some texts repeat
   * under different ids, such as 20015 and 20120, and 20066 through 20068. Callers therefore
   * cannot recover a unique id from the text. Placeholders are numbered from zero in the order
   * callers supply arguments. For example, OAMSSA-20007 expects three arguments: the user store,
   * its initParams and the cause. Rows without placeholders, such as 20052 or 20074, need no
   * arguments.
   */
  static final Object[][] contents =
  {
    {"OAMSSA-20001", "Initializing Oracle User Identity Provider."},
    {"OAMSSA-20002", "Diagnostic Engine Initialized."},
    {"OAMSSA-20003", "Initial Params : {0}."},
    {"OAMSSA-20004", "Registering Collectors."},
    {"OAMSSA-20005", "Error initializing User/Role API : {0}."},
    {"OAMSSA-20006", "Identity Provider Configuration not found for : {0}."},
    {"OAMSSA-20007", "Unable to connect to the User Store. User Store {0} with initParams {1} could not be initialized due to {2}."},
    {"OAMSSA-20008", "Oracle User Identity Provider Initialized."},
    {"OAMSSA-20009", "Returning idStore : {0}."},
    {"OAMSSA-20011", "User not found : {0} : {1}."},
    {"OAMSSA-20012", "Exception in getting user attributes for user : {0}, idstore {1} with exception {2}"},
    {"OAMSSA-20013", "Returning with attribute values : {0}."},  
    {"OAMSSA-20014", "Failure getting users, for idstore {0} with exception {1}."},  
    {"OAMSSA-20015", "Invalid start Index : {0}."},  
    {"OAMSSA-20016", "Failure getting users by attribute : {0}, value : {1}, for idstore {2} with exception {3}"},  
    {"OAMSSA-20017", "Failure getting groups : {0}, for idstore {1} with exception {2}"},  
    {"OAMSSA-20018", "Groups not found : {0}."},  
    {"OAMSSA-20019", "Failure finding groups for user : {0}, for idstore {1} with exception {2}"},  
    {"OAMSSA-20020", "Failed to create group : {0} : for idstore {1} with exception {2}."},  
    {"OAMSSA-20021", "Failed to assign user : {0} to group : {1}, for idstore {2} with exception {3}"},  
    {"OAMSSA-20022", "Failure getting principal : {0} for idstore {1} with exception {2}."},  
    {"OAMSSA-20023", "Authentication Failure for user : {0}, for idstore {1} with exception {2} with primary error message {3}"},  
    {"OAMSSA-20024", "Could not remove group : {0}, for idstore {1} with exception {2}."},  
    {"OAMSSA-20025", "Failed to create user : {0}, idstore: {1}, with exception: {2}."},  
    {"OAMSSA-20026", "Could not drop user : {0}, idstore: {1}, with exception: {2}."},  
    {"OAMSSA-20027", "Could not get user : {0}, idstore: {1}, with exception: {2}."},
    {"OAMSSA-20028", "Failure getting ECID : {0}."},
    {"OAMSSA-20029", "ldapProviderStr is null. Hence defaulting to OID."},
    {"OAMSSA-20030", "Invalid LDAP Provider specified: {0}, Supported providers : {1} for platform {2}."},
    {"OAMSSA-20031", "Invalid initialization parameters specified."},
    {"OAMSSA-20032", "Finished constructing mediator."},
    {"OAMSSA-20033", "Could not register IdentityProviderDiagnosticConfigMediator : {0}."},
    {"OAMSSA-20034", "Could not log metric : {0} and {1}."},
    {"OAMSSA-20035", "Could not log dynamic event for : {0}."},
    {"OAMSSA-20036", "Could not log dynamic phase event : {0}."},
    {"OAMSSA-20037", "Failed to check if user : {0}, is assigned to group : {1} : for idstore {2} with exception {3}."},  
    {"OAMSSA-20038", "Failed to test connection to : {0}."},
    {"OAMSSA-20039", "Failed to re-initialize User Identity Provider : {0}."},
    {"OAMSSA-20040", "Could not modify user attribute for user : {0}, attribute : {1}, value : {2}, for idstore {3} with exception {4}."},  
    {"OAMSSA-20041", "Failed to get Role Mappings for idstore {0}."},  
    {"OAMSSA-20042", "Error retrieving initial params : {0}."},
    {"OAMSSA-20043", "Error validating LDAP URL and credentials : {0}."},
    {"OAMSSA-20044", "Error validating User Search Base : {0}."},
    {"OAMSSA-20045", "Error validating Group Search Base : {0}."},
    {"OAMSSA-20046", "Group Search Base not found or has 0 elements or Role Security Admin is invalid."},
    {"OAMSSA-20047", "No entries were found under the User Search Base : {0} with attribute : {1}."},
    {"OAMSSA-20048", "Invalid User Name Attribute : {0}."},
    {"OAMSSA-20049", "Subscriber Name : {0} : has no entries."},
    {"OAMSSA-20050", "Subscriber Name not found or has 0 elements."},
    {"OAMSSA-20051", "Failure testing connection : {0}"},
    {"OAMSSA-20052", "Authentication failed since user is locked in LDAP."},
    {"OAMSSA-20053", "Failure matching parameters : {0}"},
    {"OAMSSA-20054", "Invalid Role Security Admin : {0}"},
    {"OAMSSA-20055", "IdentityProvider shutdown failure : {0}"},
    {"OAMSSA-20056", "Invalid canonical name : {0}"},
    {"OAMSSA-20057", "Invalid no. of elements in canonical name : {0}"},
    {"OAMSSA-20058", "Missing admin roles in role mappings : {0}"},
    {"OAMSSA-20059", "Invalid Id Type in canonical name : {0}"},
    {"OAMSSA-20060", "Missing admin users in role mappings : {0}"},
    {"OAMSSA-20061", "Missing id in canonical name : {0}"},
    {"OAMSSA-20062", "Exception occurred getting canonical name :"},
    {"OAMSSA-20063", "Missing admin roles/users for system store"},
    {"OAMSSA-20064", "Failure getting users with search string: {0}, idstore {1} with exception {2}"},
    {"OAMSSA-20065", "Failure locating user : {0}"},
    {"OAMSSA-20066", "Failure getting users with search string: {0}"},
    {"OAMSSA-20067", "Failure getting users with search string: {0}"},
    {"OAMSSA-20068", "Failure getting users with search string: {0}"},
    {"OAMSSA-20069", "Failure locating user with search filter: {0} and arguments: {1}, for idstore {2} with exception {3}"},
    {"OAMSSA-20070", "Failure locating user with search base: {0}. filter: {1} and arguments: {2}, for idstore {3} with exception {4}"},
    {"OAMSSA-20071", "User {0} successfully authenticated - Password warning {1}"},
    {"OAMSSA-20072", "Authentication failed since password is expired."},
    {"OAMSSA-20073", "Principal object is not serializable; getGroups call will result in an extra LDAP call"},
    {"OAMSSA-20074", "User is disabled"},
    {"OAMSSA-20075", "Minimum length for password rule error"},
    {"OAMSSA-20076", "Password doesnt satisfy minimum required number of numerals"},
    {"OAMSSA-20077", "User password is null"},
    {"OAMSSA-20078", "Same password is in user password history"},
    {"OAMSSA-20079", "Password is illegal and cant be used"},
    {"OAMSSA-20080", "User account is inactive"},
    {"OAMSSA-20082", "User password has expired"},
    {"OAMSSA-20083", "User password has expire warning"},
    {"OAMSSA-20084", "User password change failed for user: {0}, idstore {1} with exception : {2}"},
    {"OAMSSA-20085", "User multi-valued attribute change failed for user {0}, idstore {1}  with exception {2}"},
    {"OAMSSA-20086", "Locate user via a specific attribute failed for attr {0} and value {1}"},
    {"OAMSSA-20087", "User account expired"},
    {"OAMSSA-20088", "User grace login warning"},
    {"OAMSSA-20089", "User password must change warning"},
    {"OAMSSA-20090", "User password account is locked from this ip address"},
    {"OAMSSA-20091", "Embedded LDAP port configuration mismatch. Port {0} is defined for use, but this port is disabled."},
    {"OAMSSA-20092", "Could not modify user attribute for user : {0}, attributes : {1}, for idstore {2} with exception {3}."},
    {"OAMSSA-20093", "Could not initialize opss provider for the given environment with params {0} due to exception {1}"},
    {"OAMSSA-20094", "Updating embedded ldap store {0} to OPSS with values {1}"},
    {"OAMSSA-20095", "Successfully updated embedded ldap store {0} to OPSS"},
    {"OAMSSA-20096", "Exception occurred while getting the server platform from JRF {0}"},
    { "OAMSSA-20097", "User {0} in idstore {1} authenticated successfully"},
    { "OAMSSA-20098", "Changed password for user {0} in idstore {1} successfully"},
    { "OAMSSA-20099", "GetUser error for user  with username {0}, on provider {1} with exception stack trace {2}"},
    {"OAMSSA-20100","Found user {0} in idstore {1} successfully"},
    {"OAMSSA-20101", "No valid users for the condition: attribute {0} and value {1} in idstore {2}"},
    {"OAMSSA-20102", "Failure locating user with attribute: {0} and value: {1}, for idstore {2} with exception {3}"},
    {"OAMSSA-20103", "Modified user {0} in idstore {1} successfully"},
    {"OAMSSA-20104", "Users for the condition: attribute {0} and value {1} in idstore {2} were located successfully"},
    {"OAMSSA-20105", "Get user attributes and values for user {0} in idstore {1} was success"},
    {"OAMSSA-20106", "Get user list error for user {0} in idstore {1}"},
    {"OAMSSA-20107", "Get users for user {0} in idstore {1} was success"},
    {"OAMSSA-20108", "Get user list for user {0} in idstore {1} was success"},
    {"OAMSSA-20109", "Creation of group {0} in idstore {1} was success"},
    {"OAMSSA-20110", "Removal of the group {0} in idstore {1} was success"},
    {"OAMSSA-20111", "Assigning of user {0} to the group {1} in idstore {2} was a success"},
    {"OAMSSA-20112", "Assigning of group {0} to the user {1} in idstore {2} was a success"},
    {"OAMSSA-20113", "Test of whether user {0} is assigned to group {1} in idstore {2} was a success"},
    {"OAMSSA-20114", "Get groups {0} in idstore {1} was a success"},
    {"OAMSSA-20115", "Get roles for role {0} in idstore {1} was successful"},
    {"OAMSSA-20116", "Get role list for role {0} in idstore {1} was successful"},
    {"OAMSSA-20117", "Get groups for user {0} in idstore {1} was successful"},
    {"OAMSSA-20118", "Get group information list for user {0} in idstore {1} was successful"},
    {"OAMSSA-20119", "Failed to get group information list for user {0} in idstore {1}"},
    {"OAMSSA-20120", "Invalid start Index : {0}"},
    {"OAMSSA-20121", "Failed to get role list for rolename {0} in idstore {1}"},
    {"OAMSSA-20122", "Failed to compare the user with specific attribute for user dn {0}, attribute {1}, idstore {2} with exception {3}"},
    {"OAMSSA-20123", "Comparison for user attribute succeeded for user dn {0}, attribute {1} and idstore {2}"},
    {"OAMSSA-20124", "Creation of user {0} in idstore {1} was success"},
    {"OAMSSA-20125", "Exception while trying to update objectclass for oamuser {0} in idstore {1} with objectclasses {2} with exception {3}"},
    {"OAMSSA-20126", "Success with adding user objectclass for user {0} in idstore {1} with objectclasses {2}"},
    {"OAMSSA-20127", "Not adding objectclass to user {0} because it is added alredy"},
    {"OAMSSA-20128", "Adding objectclass to user {0} in idstore {1} because it is not added alredy"},
    {"OAMSSA-20129", "This method is going to return {0}"},
    {"OAMSSA-20130", "The userIDAttribute = {0} and userIDAttributeValue = {1}"},
    {"OAMSSA-20131", "User password doesnt conform to the quality standards set by the directory"},
    {"OAMSSA-20132", "User password has a specific minimum age before it can be changed"},
    {"OAMSSA-20133", "User password cannot be changed as this is not allowed"},
    {"OAMSSA-20134", "User must supply old password for the password change operation to work"},
    {"OAMSSA-20135", "Error getting tenant details "},
    {"OAMSSA-20136", "User {0} in idstore {1} has a warning authentication error code {2}"},
    {"OAMSSA-20137", "Search entity was successful for entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, scope {4}, returnAttr {5} with returnEntities {6}"},
    {"OAMSSA-20138", "Search entity failed for entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, scope {4}, returnAttr {5} with exception {6}"},
    {"OAMSSA-20139", "Modify entity was successful for entityName: {0}, entityid {1} and modify attributes {2}"},
    {"OAMSSA-20140", "Modify entity failed for entityName: {0}, entityid {1} and modify attributes {2} with exception {3}"},
    {"OAMSSA-20141", "Authentication Failure occured for user {0}, user is not unique in idstore {1} with exception {2}"},
    {"OAMSSA-20142", "Authentication Failure for user {0}, user not found in idstore {1} with exception {2}"},
    {"OAMSSA-20143", "Authentication Failure due to operation not supported for user {0} in idstore {1} with exception {2}"},
    {"OAMSSA-20144", "Authentication Warning for user : {0}, for idstore {1} with exception {2} and warning {3}"}
  };
}
