/*
 * Stores a response's headers, body stream, content length and content type behind getters and
 * setters. Headers are kept in a case-insensitive map, so key case does not matter on lookup.
 * closeContent closes the body stream and clears the field, so calling it again does nothing.
 * setHeaders replaces the existing entries instead of merging new ones in.
 */
package library;

import com.alibaba.sdk.android.oss.common.utils.CaseInsensitiveHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

abstract class ResponseMessage {
    /**
     * Because the map is case-insensitive, "Content-Type" and "content-type" name the same entry.
     */
    private Map<String, String> headers = new CaseInsensitiveHashMap<>();
    private InputStream content;
    private long contentLength;

    private String contentType;

    public void putHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public void closeContent() throws IOException {
        if (this.content != null) {
            this.content.close();
            // Nulling the field makes a second close call a no-op, and getContent returns null
            // afterwards.
            this.content = null;
        }
    }

    public InputStream getContent() {
        return this.content;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public Map<String, String> getHeaders() {
        // Returns the live map rather than a copy, so changes callers make show up in this
        // message.
        return this.headers;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setHeaders(Map<String, String> headers) {
        if (this.headers == null) {
            this.headers = new CaseInsensitiveHashMap<>();
        }
        // Clearing first drops headers that are absent from the new map instead of keeping stale
        // values.
        if ((this.headers != null) && (this.headers.size() > 0)) {
            this.headers.clear();
        }

        // Entries are copied into the existing case-insensitive map, so lookups stay
        // case-insensitive.
        this.headers.putAll(headers);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
