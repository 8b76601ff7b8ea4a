/*
 * Checks IdentityProviderException on two fronts: how a message id and its parameters become
 * localized text, and how errors from the identity store APIs are translated into ERROR_CODES.
 * Message tests build an exception from an id and PARAMS and compare its text per locale. Mapping
 * tests wrap a store exception, call one of the extract methods and read back the error code,
 * which each call overwrites.
 */
package oracle.security.am.engines.common.identity.provider.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import oracle.igf.ids.IDSException;
import oracle.igf.ids.IDSException.PwdPolicyCode;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException.ERROR_CODES;
import oracle.security.idm.AuthenticationException;
import oracle.security.idm.AuthenticationWarningException;
import oracle.security.idm.IMException;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.PasswordPolicyException;
import org.junit.jupiter.api.Test;

class IdentityProviderExceptionTest {

    /**
     * Fills the three placeholders of the message ids used below: user, identity store and
     * exception text.
     */
    private static final Object[] PARAMS = { "alice", "store1", "boom" };

    @Test
    void messageIsResolvedFromTheBundleOfEachLocale() {
        // getMessage() without an argument follows the JVM default locale, so it is pinned to US
        // English; the setting stays for any later test in the same JVM.
        Locale.setDefault(Locale.US);
        IdentityProviderException e = new IdentityProviderException("OAMSSA-20027", PARAMS);
        assertEquals("Could not get user : alice, idstore: store1, with exception: boom.", e.getMessage());
        assertEquals("Impossible d'obtenir l'utilisateur : alice, idStore store1 avec l'exception boom.",
                e.getMessage(Locale.CANADA_FRENCH));
        // The Czech text is looked up through a language-only locale with no country, so the
        // bundle is found by language alone.
        assertEquals("Nelze z\u00edskat u\u017eivatele: alice, \u00falo\u017ei\u0161t\u011b identit: store1, s v\u00fdjimkou: boom.",
                e.getMessage(new Locale("cs")));
    }

    @Test
    void platformErrorShowsItsExceptionInEachLocale() {
        IdentityProviderException e = new IdentityProviderException("OAMSSA-20096", PARAMS);
        // "und" is the tag of the root locale, so the list covers the base bundle as well as eight
        // language bundles; each must put the first parameter into its text.
        for (String tag : new String[] { "und", "en", "fr-CA", "cs", "hr", "no", "pt", "ro", "sk" }) {
            assertTrue(e.getMessage(Locale.forLanguageTag(tag)).contains("alice"), tag);
        }
    }

    @Test
    void toStringUsesTheBundleFormOnlyForAKnownId() {
        Locale.setDefault(Locale.US);
        String name = IdentityProviderException.class.getName();
        // toString prefixes the class name and, for a known id, the id followed by the resolved
        // text.
        assertEquals(name + ": OAMSSA-20027: Could not get user : alice, idstore: store1, with exception: boom.",
                new IdentityProviderException("OAMSSA-20027", PARAMS).toString());
        // An id with no bundle entry is printed as given, placeholder included, with no
        // formatting.
        assertEquals(name + ": NO-SUCH-ID {0}", new IdentityProviderException("NO-SUCH-ID {0}").toString());
        // An exception built from a cause alone has a null message, not the cause's text.
        assertNull(new IdentityProviderException(new RuntimeException("x")).getMessage());
    }

    @Test
    void storeApiAuthenticationErrorsMapToErrorCodes() {
        // In the authentication mapping a missing object counts as a wrong user or password.
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, mapped(new ObjectNotFoundException("no")));
        // Warning codes 9002, 9009 and 9008 map to the expire, must-change and grace-login
        // warnings.
        assertEquals(ERROR_CODES.PASSWORD_EXPIRE_WARNING, mapped(new AuthenticationWarningException("w", 9002)));
        assertEquals(ERROR_CODES.PASSWORD_MUST_CHANGE_WARNING, mapped(new AuthenticationWarningException("w", 9009)));
        assertEquals(ERROR_CODES.PASSWORD_GRACE_LOGIN_WARNING, mapped(new AuthenticationWarningException("w", 9008)));
        // an unlisted warning code leaves the error code as it was
        assertEquals(ERROR_CODES.IM_EXCEPTION, mapped(new AuthenticationWarningException("w", 1234)));
        // AuthenticationException codes built by authn map to account and password states, and
        // code 49 also goes to INVALID_USER_PASSWORD.
        assertEquals(ERROR_CODES.PASSWORD_EXPIRED, mapped(authn(9000)));
        assertEquals(ERROR_CODES.LOCKED_USER, mapped(authn(9001)));
        assertEquals(ERROR_CODES.PASSWORD_NULL_ERROR, mapped(authn(9005)));
        assertEquals(ERROR_CODES.PASSWORD_IP_ACCOUNT_LOCKED_ERROR, mapped(authn(9011)));
        assertEquals(ERROR_CODES.DISABLED_USER, mapped(authn(9050)));
        assertEquals(ERROR_CODES.ACCT_INACTIVE_ERROR, mapped(authn(9053)));
        assertEquals(ERROR_CODES.ACCOUNT_EXPIRED, mapped(authn(9038)));
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, mapped(authn(49)));
        // another store error leaves the error code as it was
        assertEquals(ERROR_CODES.IM_EXCEPTION, mapped(new IMException("other")));
    }

    @Test
    void passwordChangeErrorsMapToErrorCodes() {
        // The password-change mapping differs from the authentication one: a missing object means
        // INVALID_USER, not INVALID_USER_PASSWORD.
        assertEquals(ERROR_CODES.INVALID_USER, changeMapped(new ObjectNotFoundException("no")));
        // codes and expected are parallel arrays of ten entries, matched by index. Each code
        // travels in a PasswordPolicyException set as the cause of an IMException, so the mapping
        // reads the cause; for example, 9003 at index 2 must give PASSWORD_MIN_LENGTH.
        int[] codes = { 9000, 9001, 9003, 9004, 9005, 9006, 9007, 9011, 9050, 9053 };
        ERROR_CODES[] expected = { ERROR_CODES.PASSWORD_EXPIRED, ERROR_CODES.LOCKED_USER,
            ERROR_CODES.PASSWORD_MIN_LENGTH, ERROR_CODES.PASSWORD_NUMERIC_ERROR, ERROR_CODES.PASSWORD_NULL_ERROR,
            ERROR_CODES.PASSWORD_IN_HISTORY_ERROR, ERROR_CODES.PASSWORD_ILLEGAL_VALUE_ERROR,
            ERROR_CODES.PASSWORD_IP_ACCOUNT_LOCKED_ERROR, ERROR_CODES.DISABLED_USER, ERROR_CODES.ACCT_INACTIVE_ERROR };
        for (int i = 0; i < codes.length; i++) {
            assertEquals(expected[i], changeMapped(new IMException("x", new PasswordPolicyException("p", codes[i]))));
        }
        // A policy code absent from the table keeps IM_EXCEPTION.
        assertEquals(ERROR_CODES.IM_EXCEPTION, changeMapped(new IMException("x", new PasswordPolicyException("p", 9999))));
        // So does a cause that is not a PasswordPolicyException.
        assertEquals(ERROR_CODES.IM_EXCEPTION, changeMapped(new IMException("x", new RuntimeException())));
    }

    @Test
    void directoryPolicyCodesMapToErrorCodes() {
        // The second argument is the store's own error code, which getPrimaryErrorCode later
        // returns; the cause is null.
        IDSException ids = new IDSException("bind failed", "LDAP 49", null);
        IdentityProviderException e = new IdentityProviderException();
        // One exception is reused for every call below, and each call replaces the error code set
        // by the one before.
        e.extractAndSetNativeErrorCodeForAuthException(ids, PwdPolicyCode.ACCOUNT_LOCKED_ERROR);
        assertEquals(ERROR_CODES.LOCKED_USER, e.getErrorCode());
        assertEquals("LDAP 49", e.getPrimaryErrorCode());
        e.extractAndSetNativeErrorCodeForAuthException(ids, PwdPolicyCode.ACCOUNT_DISABLED_ERROR);
        assertEquals(ERROR_CODES.DISABLED_USER, e.getErrorCode());
        // In this authentication variant an expired password falls back to INVALID_USER_PASSWORD,
        // whereas extractAndSetNativeErrorCodeForIDS below maps the same policy code to
        // PASSWORD_EXPIRED.
        e.extractAndSetNativeErrorCodeForAuthException(ids, PwdPolicyCode.PASSWORD_EXPIRED_ERROR);
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, e.getErrorCode());
        // A null policy code also gives INVALID_USER_PASSWORD.
        e.extractAndSetNativeErrorCodeForAuthException(ids, null);
        assertEquals(ERROR_CODES.INVALID_USER_PASSWORD, e.getErrorCode());

        // Thirteen policy codes, the last one null, paired by index with the thirteen expected
        // codes.
        PwdPolicyCode[] codes = { PwdPolicyCode.ACCOUNT_LOCKED_ERROR, PwdPolicyCode.ACCOUNT_DISABLED_ERROR,
            PwdPolicyCode.PASSWORD_EXPIRED_ERROR, PwdPolicyCode.PASSWORD_EXPIRE_WARNING,
            PwdPolicyCode.PASSWORD_GRACE_LOGIN_WARNING, PwdPolicyCode.PASSWORD_MUST_CHANGE_WARNING,
            PwdPolicyCode.PASSWORD_MINLENGTH_ERROR, PwdPolicyCode.PASSWORD_QUALITY_ERROR,
            PwdPolicyCode.PASSWORD_IN_HISTORY_ERROR, PwdPolicyCode.PASSWORD_MINAGE_ERROR,
            PwdPolicyCode.PASSWORD_MOD_NOT_ALLOWED, PwdPolicyCode.MUST_SUPPLY_OLD_PASSWORD, null };
        ERROR_CODES[] expected = { ERROR_CODES.LOCKED_USER, ERROR_CODES.DISABLED_USER, ERROR_CODES.PASSWORD_EXPIRED,
            ERROR_CODES.PASSWORD_EXPIRE_WARNING, ERROR_CODES.PASSWORD_GRACE_LOGIN_WARNING,
            ERROR_CODES.PASSWORD_MUST_CHANGE_WARNING, ERROR_CODES.PASSWORD_MIN_LENGTH,
            ERROR_CODES.PASSWORD_QUALITY_ERROR, ERROR_CODES.PASSWORD_IN_HISTORY_ERROR,
            ERROR_CODES.PASSWORD_MINAGE_ERROR, ERROR_CODES.PASSWORD_MOD_NOT_ALLOWED,
            ERROR_CODES.MUST_SUPPLY_OLD_PASSWORD, ERROR_CODES.INVALID_USER_PASSWORD };
        for (int i = 0; i < codes.length; i++) {
            e.extractAndSetNativeErrorCodeForIDS(ids, codes[i]);
            assertEquals(expected[i], e.getErrorCode());
            // Besides the error code, the message id is set to the enum constant's message.
            assertEquals(expected[i].getErrorMsg(), e.getMessageID());
        }
    }

    /**
     * Builds an authentication failure that carries the given numeric code and no cause.
     */
    private static AuthenticationException authn(int code) {
        return new AuthenticationException("bind failed", code, null);
    }

    /**
     * Wraps ex in an exception under OAMSSA-20023 and runs the authentication mapping; the
     * unmapped cases expect IM_EXCEPTION, which is the code this constructor leaves when nothing
     * matches.
     */
    private static ERROR_CODES mapped(IMException ex) {
        IdentityProviderException e = new IdentityProviderException("OAMSSA-20023", ex);
        e.extractAndSetNativeErrorCode(ex);
        return e.getErrorCode();
    }

    /**
     * Same wrapping, run through the password-change mapping instead.
     */
    private static ERROR_CODES changeMapped(IMException ex) {
        IdentityProviderException e = new IdentityProviderException("OAMSSA-20023", ex);
        e.extractAndSetNativeErrorCodeForPswdChange(ex);
        return e.getErrorCode();
    }
}
