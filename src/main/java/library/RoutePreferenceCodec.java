/*
 * Converts between four route preference flags and route strategy numbers. encodeFlags writes the
 * flags as 0/1 digits, reads them as a decimal number and maps recognized patterns to strategy
 * numbers, returning 10 for everything else. decodeFlags turns a strategy number into a
 * four-element flag array, and decodeLegacyFlags does the same for a separate numbering.
 */
package library;

/**
 * 路线偏好编码与解码。
 */
public final class RoutePreferenceCodec {

    /**
     * 编码规则：
     * 按 避免拥堵、不走高速、避免收费、高速优先 的顺序拼成十进制数字串，
     * 再映射为路线策略编号。
     */
    public static int encodeFlags(boolean avoidCongestion,
                                  boolean avoidHighway,
                                  boolean avoidToll,
                                  boolean highSpeedFirst) {
        // Returned only from the catch block.
        int code = 10;
        try {
            // For example avoidCongestion and avoidToll give "1010", which parses as 1010 and
            // returns 17; leading zeros vanish, so avoidHighway alone parses as 100 and returns
            // 13.
            String codeStr = new StringBuilder()
                    .append(avoidCongestion ? "1" : "0")  // 千位  avoidCongestion
                    .append(avoidHighway ? "1" : "0")   // 百位  avoidHighway
                    .append(avoidToll ? "1" : "0") // 十位  avoidToll
                    .append(highSpeedFirst ? "1" : "0") // 个位  highSpeedFirst
                    .toString();
            switch (Integer.parseInt(codeStr)) {
                case 10:
                    return 14;
                case 1:
                    return 19;
                case 100:
                    return 13;
                case 1000:
                    return 12;
                case 1010:
                    return 17;
                case 1100:
                    return 15;
                case 1110:
                    return 18;
                case 1001:
                    return 20;
                case 101:
                    // Both throws are caught by the surrounding catch, so the caller gets 10 after
                    // a stack trace rather than an exception.
                    throw new IllegalArgumentException("高速优先与不走高速不能同时为true");
                case 11:
                    throw new IllegalArgumentException("高速优先与避免收费不能同时为true");
                case 110:
                    return 16;
                // All-false falls through to default, as do unlisted patterns such as 1101 or 111,
                // giving 10.
                case 0:

                default:
                    return 10;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return code;
        }
    }

    /**
     * 将路线策略编号解码为四个偏好标志，未知编号全部为 false。
     */
    public static boolean[] decodeFlags(int code) {
        // Each test checks two numbers that set the same flags, e.g. 4 and 12 both set only
        // flags[0]; a number matching no test leaves all four false.
        boolean[] flags = new boolean[4];
        if ((code == 4 || code == 12)) {
            flags[0] = true;
        }
        if ((code == 7 || code == 16)) {
            flags[1] = true;
            flags[2] = true;
        }
        if ((code == 3 || code == 15)) {
            flags[0] = true;
            flags[2] = true;
        }
        if (code == 6 || code == 13) {
            flags[2] = true;
        }
        if (code == 8 || code == 17) {
            flags[0] = true;
            flags[1] = true;
        }
        if (code == 9 || code == 18) {
            flags[0] = true;
            flags[1] = true;
            flags[2] = true;
        }
        if (code == 1 || code == 14) {
            flags[1] = true;
        }
        // 19 and 20 have no second number; 20 sets flags[0] and flags[3].
        if (code == 19) {
            flags[3] = true;
        }
        if (code == 20) {
            flags[0] = true;
            flags[3] = true;
        }
        return flags;
    }

    public static boolean[] decodeLegacyFlags(int pre) {
        boolean[] flags = new boolean[4];

        // flags[0] is true for every value except 2002, 2003 and 2004, so an unknown value gives
        // [true, false, false, false]; each of those three sets exactly one of the other flags.
        flags[0] = (2002 != pre && 2003 != pre && 2004 != pre);
        flags[1] = (2004 == pre);
        flags[2] = (2002 == pre);
        flags[3] = (2003 == pre);
        return flags;
    }
}
