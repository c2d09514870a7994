package library;

/**
 * Base of the data sources the first app version's view models get from
 * {@link RepositoryFactory}: each reaches that version's API, {@link OrderWorkerApi}, through the
 * app's HTTP client on the host of the base-URL setting.
 */
public class BaseRepository {
    protected final OrderWorkerApi apiService = ApiClient.getInstance().getOrderWorkerApi();
    /**
     * A second name for the same API instance.
     */
    protected final OrderWorkerApi api = apiService;
}
