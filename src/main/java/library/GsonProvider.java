package library;

import com.google.gson.Gson;

/**
 * The one Gson of the app.
 */
public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();
    /**
     * Gson instances are thread-safe, so one is shared across all callers.
     */
    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
