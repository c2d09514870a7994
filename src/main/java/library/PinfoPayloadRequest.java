/*
 * A ByteFilter step that turns its input bytes into a JSON-shaped body with two fields. The pinfo
 * field is the stored format run through a2.u, filled with the stored arguments, encrypted by the
 * PayloadCipher and passed through a2.g. The els field is the input passed through a2.g. The body
 * is then passed through a2.o and returned. The constructor links this step to nextFilter through
 * super.
 */
package library;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class PinfoPayloadRequest extends ByteFilter {

    private Context context;
    private String pinfoFormat;
    private PayloadCipher cipher;
    private Object[] pinfoArgs;

    public PinfoPayloadRequest(Context context, ByteFilter nextFilter, PayloadCipher publicKeyCipher, String fm, Object... args) {
        super(nextFilter);
        this.context = context;
        this.pinfoFormat = fm;
        this.cipher = publicKeyCipher;
        this.pinfoArgs = args;
    }

    /**
     * Decodes the stored format and fills it with the stored arguments.
     *
     * @return the formatted pinfo, or an empty string on failure
     */
    private String buildPinfo() {
        String result = "";
        try {
            // Any exception or error here, including a format that does not match its arguments,
            // is reported and swallowed, leaving pinfo empty instead of aborting process.
            result = String.format(com.amap.api.col._3nsl.a2.u(pinfoFormat), pinfoArgs);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "ofm", "gpj");
        }
        return result;
    }

    @Override
    protected final byte[] process(byte[] origin) throws CertificateException,
            NoSuchAlgorithmException, IOException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException {
        String encodeElsBase64 = com.amap.api.col._3nsl.a2.g(origin);
        // TextUtils.isEmpty also covers null, so both cases end the step with null before the
        // cipher runs.
        if (TextUtils.isEmpty(encodeElsBase64)) {
            return null;
        }

        String rawPinfo = buildPinfo();
        // rawPinfo can be an empty string after a formatting failure, and it is still encrypted.
        byte[] encodePinfo = cipher.encrypt(com.amap.api.col._3nsl.a2.o(rawPinfo));
        String encodePinfoBase64 = com.amap.api.col._3nsl.a2.g(encodePinfo);

        // The pinfo value goes inside quotes, while the els value goes inside square brackets
        // without quotes.
        StringBuffer rawParamsJson = new StringBuffer();
        rawParamsJson.append("{");
        rawParamsJson.append("\"pinfo\":\"").
                append(encodePinfoBase64).append("\",");
        rawParamsJson.append("\"els\":[").
                append(encodeElsBase64).append("]");
        rawParamsJson.append("}");
        return com.amap.api.col._3nsl.a2.o(rawParamsJson.toString());
    }

}
