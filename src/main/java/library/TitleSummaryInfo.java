/*
 * Deprecated holder that exposes title and summary getters; getOssClient always returns null.
 */
package library;

@Deprecated
public class TitleSummaryInfo implements OssClientProvider {
    private String title;
    private String summary;

    @Override
    public OssClient getOssClient() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
