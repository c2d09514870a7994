package library;

import com.telrirex.core.config.ConfigKeys;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client of the app: Retrofit over OkHttp with {@link SignInterceptor}, aimed at the
 * main host of the configuration (the base-URL setting). Built on first use and again after the
 * host changes; a service already handed out sends each request to the host set at that time.
 */
public class ApiClient {
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a half-built client.
     */
    private static volatile ApiClient instance;
    private final OkHttpClient okHttpClient;
    private final VasApiService apiService;
    private final OrderWorkerApi orderWorkerApi;

    private ApiClient(String baseUrl) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Moves requests of a client built for an older host. For example, if the
                    // client was built for A/ and the setting now gives B/, then A/order/list goes
                    // out as B/order/list. Requests to any other host pass unchanged.
                    String url = chain.request().url().toString(), current = ApiConfig.baseUrl();
                    if (!url.startsWith(baseUrl) || current.equals(baseUrl)) return chain.proceed(chain.request());
                    return chain.proceed(chain.request().newBuilder().url(current + url.substring(baseUrl.length())).build());
                })
                .addInterceptor(new SignInterceptor())
                .build();
        // baseUrl comes from ApiConfig, so it ends in '/', as Retrofit requires.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(VasApiService.class);
        orderWorkerApi = retrofit.create(OrderWorkerApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // Reads the host once. Later host changes reach this client only through the
                // rewrite above, until reset.
                if (instance == null) instance = new ApiClient(ApiConfig.baseUrl());
            }
        }
        return instance;
    }

    public static ApiClient getInst() {
        return getInstance();
    }

    /** Drops the client, so the next call builds one for the current host. */
    public static void reset() {
        // Services already obtained keep the old client, and the interceptor above still moves
        // their requests to the current host.
        instance = null;
    }

    /**
     * This and the other getters below all return the same service object.
     */
    public VasApiService getApiService() {
        return apiService;
    }

    public VasApiService getService() {
        return apiService;
    }

    public VasApiService getVasApiService() {
        return apiService;
    }

    public VasApiService getApi() {
        return apiService;
    }

    public VasApiService createService() {
        return apiService;
    }

    public VasApiService createApiService() {
        return apiService;
    }

    /** The first app version's API, on the same client and host. */
    public OrderWorkerApi getOrderWorkerApi() {
        return orderWorkerApi;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
