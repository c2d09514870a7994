/*
 * Holds one request's name, body bytes, headers, an enabled flag and a timeout of 10000 by
 * default, plus two static helpers that build identifier strings from SystemInfo2.
 */
package library;

import java.util.HashMap;
import java.util.Map;

public final class RequestConfig {

    public String name;

    public byte[] data;

    public Map<String, String> headers = new HashMap<String, String>();

    boolean enabled = true;

    public int timeoutMillis = 10000;

    public static String generateLocalId() {
        return "lc_" + (int) SystemInfo2.idNumber();
    }

    public static String buildUniqueKey() {
        return SystemInfo2.keyFirstPart() + "*" + SystemInfo2.keySecondPart();
    }
}
