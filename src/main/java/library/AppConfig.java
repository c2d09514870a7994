/*
 * Holds display, layout, paging, timing and retry settings, exposed only through getters. The
 * class has no constructor arguments or setters, so every field keeps its default value: strings
 * are null, ints are zero, and enabled is true.
 */
package library;

public class AppConfig {
    private String title;
    private String label;
    private String subtitle;
    private String hint;

    private int textSize;
    private int iconRes;

    private int width;
    private int height;

    private int startIndex;
    private int endIndex;
    private int columnCount;
    private int rowCount;
    private int pageSize;
    private int minCount;
    private int maxCount;

    private int delay;
    private int duration;

    private int gravity;
    private int margin;
    private int padding;

    private int priority;
    private int retryCount;

    /**
     * enabled is the only field given an explicit starting value; all the others start at null or
     * 0.
     */
    private boolean enabled = true;

    public String getTitle() {
        return title;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRowCount() {
        return rowCount;
    }

    public String getLabel() {
        return label;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getHint() {
        return hint;
    }

    public int getMargin() {
        return margin;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPadding() {
        return padding;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDelay() {
        return delay;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
