package library;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts login fields with the server's RSA public key (X.509, Base64), giving Base64 text.
 */
public class RsaUtils {
    public static String encryptByPublicKey(String text, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        // PKCS#1 v1.5 limits the text to the key's byte length minus 11. Example: 245 bytes for a
        // 2048-bit key; longer text throws.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps line breaks out of the Base64 result.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String encrypt(String text, String publicKey) throws Exception {
        return encryptByPublicKey(text, publicKey);
    }
}
