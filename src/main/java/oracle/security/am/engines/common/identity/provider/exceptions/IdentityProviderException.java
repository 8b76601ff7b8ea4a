package oracle.security.am.engines.common.identity.provider.exceptions;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.igf.ids.IDSException;
import oracle.security.idm.AuthenticationException;
import oracle.security.idm.AuthenticationWarningException;
import oracle.security.idm.IMException;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.PasswordPolicyException;

/**
 * This exception is thrown to indicate a fault condition in the identity
 * provider layer of the system.
 */
public class IdentityProviderException extends java.lang.Exception {

  /**
   * The <code>serialVersionUID</code> needs to be modified when the fields in
   * the class changes
   */
  private static final long serialVersionUID = 1L;

  private static final String COMPONENT_ROOT_PKG =
      "oracle.security.am.engines.common.identity";

  protected static final String COMPONENT_BUNDLE_CLASS =
      "resource.LoggingResourceBundle";

  /**
   * Resolves to "oracle.security.am.engines.common.identity.resource.LoggingResourceBundle".
   */
  private static final String BUNDLE_NAME = COMPONENT_ROOT_PKG + "." +
      COMPONENT_BUNDLE_CLASS;

  private String messageID;

  private Object[] params;

  /**
   * This is the default until a code is set. It shares bundle key OAMSSA-20023 with
   * INVALID_USER_PASSWORD, but messageID is not set from it, so constructors without an
   * ERROR_CODES argument keep their own message id.
   */
  private ERROR_CODES errorCode = ERROR_CODES.IM_EXCEPTION;

  private String primaryErrorCode;
  private String causeExceptionClass;
  private String idStoreName;
  private String userID;

  /**
   * Create a new exception not tied to any other exception.
   *
   */
  public IdentityProviderException() {
    super();
  }

  /**
   * Creates a new <code>IdentityProviderException</code> instance.
   *
   * @param msgID String
   */
  public IdentityProviderException(String msgID) {
    super();
    messageID = msgID;
  }

  /**
   * Creates a new <code>IdentityProviderException</code> instance.
   *
   * @param msgID String
   * @param params Object[]
   */
  public IdentityProviderException(String msgID, Object[] params) {
    super();
    this.messageID = msgID;
    this.params = params;
  }

  /**
   * @param er ERROR_CODES
   * @param t Throwable
   */
  public IdentityProviderException(ERROR_CODES er, Throwable t) {
    super(t);
    // The message id is taken from the code, so getMessage resolves that code's bundle entry.
    this.messageID = er.getErrorMsg();
    this.errorCode = er;
  }

  /**
   *
   * @param msgID String
   * @param cause Throwable
   */
  public IdentityProviderException(String msgID, Throwable cause) {
    super(cause);
    this.messageID = msgID;
  }

  /**
   *
   * @param er IMException
   * @param msgID String
   */
  public IdentityProviderException(String msgID, IMException er) {
    super(er);
    this.messageID = msgID;
    // The primary error code is the message of the wrapped exception's own cause. It stays null
    // when there is no such cause.
    if (er.getCause() != null) {
      setPrimaryErrorCode(er.getCause().getMessage());
    }
  }

  /**
   *
   * @param msgID String
   * @param cause Throwable
   * @param params Object[]
   */
  public IdentityProviderException(String msgID, Throwable cause, Object[] params) {
    super(cause);
    this.messageID = msgID;
    this.params = params;
  }

  /**
   * Creates a new <code>IdentityProviderException</code> instance.
   *
   * @param msgID String
   * @param ide IDSException
   * @param params Object[]
   */
  public IdentityProviderException(String msgID, IDSException ide, Object[] params) {
    super(ide);
    this.messageID = msgID;
    this.params = params;
    // Here the primary error code comes from the IDSException's additional info, not from its
    // cause.
    this.primaryErrorCode = ide.getAdditionalInfo();
  }

  /**
   *
   * @param msgID String
   * @param cause Throwable
   * @param params Object[]
   * @param userName String
   */
  public IdentityProviderException(String msgID, Throwable cause, Object[] params,
      String userName, String idstore, String causeExceptionClass) {
    super(cause);
    this.messageID = msgID;
    this.params = params;
    this.userID = userName;
    this.idStoreName = idstore;
    this.causeExceptionClass = causeExceptionClass;
  }

  /**
   *
   * @param msgID String
   * @param er IMException
   * @param params Object[]
   */
  public IdentityProviderException(String msgID, IMException er, Object[] params) {
    super(er);
    this.messageID = msgID;
    this.params = params;
    if (er.getCause() != null) {
      setPrimaryErrorCode(er.getCause().getMessage());
    }
  }

  /**
   *
   * @param msgID String
   * @param er IMException
   */
  public IdentityProviderException(String msgID, IMException er, String userName,
      String idstore) {
    super(er);
    this.messageID = msgID;
    if (er.getCause() != null) {
      setPrimaryErrorCode(er.getCause().getMessage());
    }
    // Placeholder layout for the bundle pattern is {0} user, {1} identity store, {2} the wrapped
    // exception's message and {3} the primary error code. The array captures primaryErrorCode as
    // set just above, which is null when the wrapped exception has no cause. A later
    // setPrimaryErrorCode does not change it.
    this.params =
        new Object[] { userName, idstore, er.getMessage(), this.primaryErrorCode };
  }

  /**
   *
   * @param msgID String
   * @param idse IDSException
   */
  public IdentityProviderException(String msgID, IDSException idse, String userName,
      String idstore) {
    super(idse);
    this.messageID = msgID;
    if (idse.getCause() != null) {
      setPrimaryErrorCode(idse.getCause().getMessage());
    }
    this.params =
        new Object[] { userName, idstore, idse.getMessage(), this.primaryErrorCode };
  }

  /**
   *
   * @param msgID String
   * @param e Exception
   */
  public IdentityProviderException(String msgID, Exception e, String userName,
      String idstore) {
    super(e);
    this.messageID = msgID;
    if (e.getCause() != null) {
      setPrimaryErrorCode(e.getCause().getMessage());
    }
    this.params =
        new Object[] { userName, idstore, e.getMessage(), this.primaryErrorCode };
  }

  /**
   * Creates a new <code>IdentityProviderException</code> instance.
   *
   * @param cause Throwable
   */
  public IdentityProviderException(Throwable cause) {
    super(cause);
  }

  /**
   *
   * @param er IMException
   */
  public IdentityProviderException(IMException er) {
    super(er);
    if (er.getCause() != null) {
      setPrimaryErrorCode(er.getCause().getMessage());
    }
  }

  /**
   *
   * @param idse IDSException
   */
  public IdentityProviderException(IDSException idse) {
    super(idse);
    if (idse.getCause() != null) {
      setPrimaryErrorCode(idse.getCause().getMessage());
    }
  }

  /**
   *
   * @param msgID String
   * @param e Exception
   * @param params Object[]
   * @param idStoreName String
   */
  public IdentityProviderException(String msgID, Exception e, Object[] params,
      String idStoreName) {
    super(e);
    this.messageID = msgID;
    this.params = params;
    if (e.getCause() != null) {
      setPrimaryErrorCode(e.getCause().getMessage());
    }
    this.idStoreName = idStoreName;
  }

  /**
   * This also replaces messageID with the code's bundle key, so any message id given to a
   * constructor is lost. The params stay as they were and are formatted into the new pattern.
   */
  public void setErrorcode(ERROR_CODES er) {
    this.errorCode = er;
    this.messageID = er.getErrorMsg();
  }

  public ERROR_CODES getErrorCode() {
    return this.errorCode;
  }

  /**
   * Returns the id for the message.
   *
   * @return Return the messageID.
   */
  public String getMessageID() {
    return messageID;
  }

  /**
   * This method returns the message for the default Locale.
   *
   * @return The message.
   */
  @Override
  public String getMessage() {
    return getMessage(Locale.getDefault());
  }

  /**
   * This method returns the message for the specified Locale.
   *
   * @param locale Locale
   * @return The message.
   */
  public String getMessage(Locale locale) {

    String pattern = searchBundle(locale);

    if (pattern == null) {
      pattern = messageID;
    }

    // The cause's text is never used here, so an exception built from only a cause reports a null
    // message.
    if (pattern == null) {
      return null;
    }

    // When the bundle has no entry, the message id itself is the pattern, so any {n} in it is
    // still filled from params. With params null, MessageFormat leaves each placeholder as literal
    // text, for example "{0}".
    MessageFormat mf = new MessageFormat(pattern, locale);
    return mf.format(params, new StringBuffer(128), null).toString();
  }

  /**
   * This method searches the resource bundle for the pattern of the given
   * message key.
   *
   * @param locale Locale
   * @return The messageID pattern
   */
  private String searchBundle(Locale locale) {

    String pattern = null;

    if (messageID != null) {

      // Only a missing key is caught below. If the bundle itself cannot be found, getBundle throws
      // MissingResourceException out of getMessage and toString.
      ResourceBundle bundle = ResourceBundle.getBundle(getBundleName(), locale);

      try {
        pattern = bundle.getString(messageID);
      }
      catch (MissingResourceException e) {
        // key not in the bundle; the caller falls back to the message id
      }
    }
    return pattern;
  }

  /**
   * This method is public and overridable, and searchBundle resolves through it, so a subclass can
   * point lookups at another bundle.
   */
  public String getBundleName() {
    return BUNDLE_NAME;
  }

  /**
   * This method provides a textual representation of this exception. If the
   * resource bundle has an entry for this exception, the information will be
   * formatted using the information from the bundle. Otherwise the string
   * representation will be provided by the parent exception class.
   *
   * @return A textural representation of the exception.
   */
  @Override
  public String toString() {

    // The bundle form is used only when the message id is a key in the default-locale bundle.
    boolean isBundleKey = false;

    String pattern = searchBundle(Locale.getDefault());
    if (pattern != null) {
      isBundleKey = true;
    }

    getMessage();

    // Without a bundle entry, Throwable.toString is used. It calls getMessage, so it still shows
    // the formatted message id, or only the class name when that message is null.
    if (isBundleKey) {
      // Format based on the properties file information
      StringBuilder sb = new StringBuilder(128);
      sb.append(getClass().getName()).append(": ");
      sb.append(getMessageID()).append(": ");
      sb.append(getMessage());
      return sb.toString();
    }
    else
      return super.toString();
  }

  /**
   * Each constant carries the bundle key that becomes messageID. IM_EXCEPTION and
   * INVALID_USER_PASSWORD share the same key, so they produce the same text and differ only
   * through getErrorCode.
   */
  public enum ERROR_CODES {
    INVALID_USER("OAMSSA-20027"),
    INVALID_USER_PASSWORD("OAMSSA-20023"),
    LOCKED_USER("OAMSSA-20052"),
    DISABLED_USER("OAMSSA-20074"),
    IM_EXCEPTION("OAMSSA-20023"),
    PASSWORD_EXPIRE_WARNING("OAMSSA-20083"),
    PASSWORD_GRACE_LOGIN_WARNING("OAMSSA-20088"),
    PASSWORD_MUST_CHANGE_WARNING("OAMSSA-20089"),
    PASSWORD_EXPIRED("OAMSSA-20082"),
    PASSWORD_IP_ACCOUNT_LOCKED_ERROR("OAMSSA-20090"),
    ACCT_INACTIVE_ERROR("OAMSSA-20080"),
    PASSWORD_NULL_ERROR("OAMSSA-20077"),
    ACCOUNT_EXPIRED("OAMSSA-20087"), PASSWORD_MIN_LENGTH("OAMSSA-20075"),
    PASSWORD_NUMERIC_ERROR("OAMSSA-20076"), PASSWORD_IN_HISTORY_ERROR("OAMSSA-20078"),
    PASSWORD_ILLEGAL_VALUE_ERROR("OAMSSA-20079"),
    PASSWORD_QUALITY_ERROR("OAMSSA-20131"),
    PASSWORD_MINAGE_ERROR("OAMSSA-20132"),
    PASSWORD_MOD_NOT_ALLOWED("OAMSSA-20133"),
    MUST_SUPPLY_OLD_PASSWORD("OAMSSA-20134"), IDSTORE_NOT_INITIALIZED("OAMSSA-20007");

    private String errorMsg = null;

    ERROR_CODES(String msg) {
      this.errorMsg = msg;
    }

    public String getErrorMsg() {
      return this.errorMsg;
    }
  }

  public String getPrimaryErrorCode() {
    return primaryErrorCode;
  }

  public void setPrimaryErrorCode(String code) {
    this.primaryErrorCode = code;
  }

  /**
   * Only locked and disabled accounts get their own code here. A null or any other policy code
   * becomes INVALID_USER_PASSWORD. The store's additional info always replaces the primary error
   * code.
   */
  public void extractAndSetNativeErrorCodeForAuthException(IDSException ex,
      IDSException.PwdPolicyCode code) {
    setPrimaryErrorCode(ex.getAdditionalInfo());
    if (code == null) {
      setErrorcode(ERROR_CODES.INVALID_USER_PASSWORD);
    }
    else {

      switch (code) {
        case ACCOUNT_LOCKED_ERROR:
          setErrorcode(ERROR_CODES.LOCKED_USER);
          break;

        case ACCOUNT_DISABLED_ERROR:
          setErrorcode(ERROR_CODES.DISABLED_USER);
          break;

        default:
          setErrorcode(ERROR_CODES.INVALID_USER_PASSWORD);
          break;
      }
    }
  }

  /**
   * This maps like the method above, but also covers password expiry, password warnings and
   * password-change policy failures. Null or unlisted codes still become INVALID_USER_PASSWORD.
   */
  public void extractAndSetNativeErrorCodeForIDS(IDSException ex, IDSException.PwdPolicyCode code) {

    setPrimaryErrorCode(ex.getAdditionalInfo());
    if (code == null) {
      setErrorcode(ERROR_CODES.INVALID_USER_PASSWORD);
    }
    else {

      switch (code) {
        case ACCOUNT_LOCKED_ERROR:
          setErrorcode(ERROR_CODES.LOCKED_USER);
          break;

        case ACCOUNT_DISABLED_ERROR:
          setErrorcode(ERROR_CODES.DISABLED_USER);
          break;

        case PASSWORD_EXPIRED_ERROR:
          setErrorcode(ERROR_CODES.PASSWORD_EXPIRED);
          break;

        case PASSWORD_EXPIRE_WARNING:
          setErrorcode(ERROR_CODES.PASSWORD_EXPIRE_WARNING);
          break;

        case PASSWORD_GRACE_LOGIN_WARNING:
          setErrorcode(ERROR_CODES.PASSWORD_GRACE_LOGIN_WARNING);
          break;

        case PASSWORD_MUST_CHANGE_WARNING:
          setErrorcode(ERROR_CODES.PASSWORD_MUST_CHANGE_WARNING);
          break;

        case PASSWORD_MINLENGTH_ERROR:
          setErrorcode(ERROR_CODES.PASSWORD_MIN_LENGTH);
          break;

        case PASSWORD_QUALITY_ERROR:
          setErrorcode(ERROR_CODES.PASSWORD_QUALITY_ERROR);
          break;

        case PASSWORD_IN_HISTORY_ERROR:
          setErrorcode(ERROR_CODES.PASSWORD_IN_HISTORY_ERROR);
          break;

        case PASSWORD_MINAGE_ERROR:
          setErrorcode(ERROR_CODES.PASSWORD_MINAGE_ERROR);
          break;

        case PASSWORD_MOD_NOT_ALLOWED:
          setErrorcode(ERROR_CODES.PASSWORD_MOD_NOT_ALLOWED);
          break;

        case MUST_SUPPLY_OLD_PASSWORD:
          setErrorcode(ERROR_CODES.MUST_SUPPLY_OLD_PASSWORD);
          break;

        default:
          setErrorcode(ERROR_CODES.INVALID_USER_PASSWORD);
          break;
      }
    }
  }

  /**
   * IMException types not tested below leave the error code and message id unchanged.
   */
  public void extractAndSetNativeErrorCode(IMException ex) {
    // An unknown user is reported as INVALID_USER_PASSWORD here, unlike the password-change
    // mapping, which uses INVALID_USER. The warning type is tested before AuthenticationException,
    // so an exception that is both never reaches the error mapping.
    if (ex instanceof ObjectNotFoundException) {
      setErrorcode(ERROR_CODES.INVALID_USER_PASSWORD);
    }
    else if (ex instanceof AuthenticationWarningException) {
      // numeric password policy warning codes of the identity store
      int warningCode = ((AuthenticationWarningException) ex).getPasswordPolicyWarning();
      // Warning codes other than these three leave the error code and message id unchanged.
      switch (warningCode) {
        case 9002:
          setErrorcode(ERROR_CODES.PASSWORD_EXPIRE_WARNING);
          break;

        case 9009:
          setErrorcode(ERROR_CODES.PASSWORD_MUST_CHANGE_WARNING);
          break;

        case 9008:
          setErrorcode(ERROR_CODES.PASSWORD_GRACE_LOGIN_WARNING);
          break;
      }
    }
    else if (ex instanceof AuthenticationException) {
      // numeric password policy error codes of the identity store
      int errorCode = ((AuthenticationException) ex).getPasswordPolicyError();
      switch (errorCode) {
        case 9000:
          setErrorcode(ERROR_CODES.PASSWORD_EXPIRED);
          break;

        case 9001:
          setErrorcode(ERROR_CODES.LOCKED_USER);
          break;

        case 9005:
          setErrorcode(ERROR_CODES.PASSWORD_NULL_ERROR);
          break;

        case 9011:
          setErrorcode(ERROR_CODES.PASSWORD_IP_ACCOUNT_LOCKED_ERROR);
          break;

        case 9050:
          setErrorcode(ERROR_CODES.DISABLED_USER);
          break;

        case 9053:
          setErrorcode(ERROR_CODES.ACCT_INACTIVE_ERROR);
          break;

        case 9038:
          setErrorcode(ERROR_CODES.ACCOUNT_EXPIRED);
          break;

        // Unlike the warning switch, unlisted error codes fall back to INVALID_USER_PASSWORD.
        default:
          setErrorcode(ERROR_CODES.INVALID_USER_PASSWORD);
          break;
      }
    }
  }

  /**
   * The policy status is read from the cause, not from ex itself. A null or non-policy cause, or a
   * status code not listed, leaves the error code and message id unchanged.
   */
  public void extractAndSetNativeErrorCodeForPswdChange(IMException ex) {

    if (ex instanceof ObjectNotFoundException) {
      setErrorcode(ERROR_CODES.INVALID_USER);
    }
    else if (ex.getCause() instanceof PasswordPolicyException) {

      // numeric password policy status codes of the identity store
      int errorCode = ((PasswordPolicyException) ex.getCause()).getPolicyStatusCode();
      switch (errorCode) {
        case 9000:
          setErrorcode(ERROR_CODES.PASSWORD_EXPIRED);
          break;

        case 9001:
          setErrorcode(ERROR_CODES.LOCKED_USER);
          break;

        case 9003:
          setErrorcode(ERROR_CODES.PASSWORD_MIN_LENGTH);
          break;

        case 9004:
          setErrorcode(ERROR_CODES.PASSWORD_NUMERIC_ERROR);
          break;

        case 9005:
          setErrorcode(ERROR_CODES.PASSWORD_NULL_ERROR);
          break;

        case 9006:
          setErrorcode(ERROR_CODES.PASSWORD_IN_HISTORY_ERROR);
          break;

        case 9007:
          setErrorcode(ERROR_CODES.PASSWORD_ILLEGAL_VALUE_ERROR);
          break;

        case 9011:
          setErrorcode(ERROR_CODES.PASSWORD_IP_ACCOUNT_LOCKED_ERROR);
          break;

        case 9050:
          setErrorcode(ERROR_CODES.DISABLED_USER);
          break;

        case 9053:
          setErrorcode(ERROR_CODES.ACCT_INACTIVE_ERROR);
          break;
      }
    }
  }

}
