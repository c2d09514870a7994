package library;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the data sources the first app version's view models get from
 * {@link RepositoryFactory}: each reaches that version's API, {@link OrderWorkerApi}, on the host
 * of the base-URL setting, through the app's HTTP client.
 */
public class BaseRepository {
    protected final OrderWorkerApi apiService = new Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl())
            .client(ApiClient.getInstance().getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(OrderWorkerApi.class);
    protected final OrderWorkerApi api = apiService;
}
