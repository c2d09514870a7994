package library;

/**
 * Checks the signature of an answer of the first app version's API, made as {@link SignUtils} makes one.
 */
public class HashUtils {
    public static boolean verifySign(String text, String sign) {
        // A null sign gives false; the match is exact, including case.
        return sign != null && SignUtils.sign(text).equals(sign);
    }
}
