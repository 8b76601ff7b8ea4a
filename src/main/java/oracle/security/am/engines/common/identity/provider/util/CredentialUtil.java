package oracle.security.am.engines.common.identity.provider.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns a stored credential into clear text. A value "{AES}" + Base64(iv || ciphertext), where iv
 * is 16 bytes and the ciphertext is AES/CBC/PKCS5Padding, is decrypted with the AES key given
 * Base64-encoded in the system property identity.credential.key. Any other value, and null, is
 * clear text already and is returned unchanged, so calling this again on its result is harmless.
 */
public class CredentialUtil {
    public static final String KEY_PROPERTY = "identity.credential.key";

    public static String getClearCredential(String stored) throws GeneralSecurityException {
        if (stored == null || !stored.startsWith(IdentityProviderConstants.LDAP_CRED_ENC_ALGO)) {
            return stored;
        }
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null) {
            throw new GeneralSecurityException("System property " + KEY_PROPERTY + " is not set");
        }
        byte[] data = Base64.getDecoder().decode(
            stored.substring(IdentityProviderConstants.LDAP_CRED_ENC_ALGO.length()));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
