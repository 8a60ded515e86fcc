package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belberex.app.R;
import com.belberex.app.models.BongoEpisodeResponse;
import com.belberex.app.models.BongoResponse;
import com.belberex.app.models.CategoryResponse;
import com.belberex.app.models.EpisodeResponse;
import com.belberex.app.models.ExpireResponse;
import com.belberex.app.models.MovieResponse;
import com.belberex.app.models.PayHistoryResponse;
import com.belberex.app.models.PayResponse;
import com.belberex.app.models.SeriesResponse;
import com.belberex.app.models.StatusResponse;
import com.belberex.app.models.UpdateResponse;
import com.belberex.app.models.UserResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's one HTTP API. Each call's path is its own name under the base URL. Calls that change
 * what the server keeps (login, register, checkExpire, requestPayment) are form POSTs; the others
 * are GETs with query parameters.
 */
public interface ApiService {

    @GET("checkStatus")
    Call<StatusResponse> checkStatus();

    @FormUrlEncoded
    @POST("login")
    Call<UserResponse> login(@Field("phone") String phone, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("register")
    Call<UserResponse> register(@Field("device_id") String deviceId, @Field("firstname") String firstname,
                                @Field("lastname") String lastname, @Field("email") String email,
                                @Field("phone") String phone, @Field("status") String status,
                                @Field("day") String day);

    @GET("lookup")
    Call<UserResponse> lookup(@Query("phone") String phone);

    @GET("lookupByPhone")
    Call<UserResponse> lookupByPhone(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("checkExpire")
    Call<ExpireResponse> checkExpire(@Field("phone") String phone);

    @GET("fetchContent")
    Call<MovieResponse> fetchContent(@Query("page") int page, @Query("category") String category);

    @GET("searchMovies")
    Call<MovieResponse> searchMovies(@Query("query") String query);

    @GET("search")
    Call<MovieResponse> search(@Query("query") String query, @Query("page") int page);

    @GET("getEpisodes")
    Call<EpisodeResponse> getEpisodes(@Query("id") String movieId);

    @GET("getSeries")
    Call<SeriesResponse> getSeries(@Query("page") int page);

    @GET("getBongoSeries")
    Call<BongoResponse> getBongoSeries(@Query("page") int page);

    @GET("getSeriesDetails")
    Call<BongoEpisodeResponse> getSeriesDetails(@Query("id") String seriesId, @Query("phone") String phone);

    @GET("fetchCategory")
    Call<CategoryResponse> fetchCategory(@Query("category") int category);

    @FormUrlEncoded
    @POST("requestPayment")
    Call<PayResponse> requestPayment(@Field("phone") String phone, @Field("firstname") String firstname,
                                     @Field("lastname") String lastname, @Field("email") String email,
                                     @Field("amount") String amount, @Field("order_id") String orderId,
                                     @Field("payment_id") String paymentId);

    @GET("fetchHistory")
    Call<PayHistoryResponse> fetchHistory(@Query("page") int page, @Query("email") String email);

    /** Update info of the named app. */
    @GET("get")
    Call<UpdateResponse> get(@Query("app") String app);

    /**
     * The service, built once for its base URL. The base URL is the string resource
     * R.string.api_base_url (default http://127.0.0.1:8080/), unless the Java system property
     * "api.base.url" is set: tests and the start command set it to point the app at a stub server
     * on another port (e.g. -Dapi.base.url=http://127.0.0.1:8081/). It must end with "/".
     */
    static ApiService getApi(Context context) {
        String baseUrl = System.getProperty("api.base.url", context.getString(R.string.api_base_url));
        synchronized (Holder.class) {
            if (Holder.service == null || !baseUrl.equals(Holder.baseUrl)) {
                Holder.service = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        // Callbacks on the main thread, as Retrofit does on a device (on a plain JVM, such as
                        // under Robolectric, it would call them on OkHttp's thread).
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiService.class);
                Holder.baseUrl = baseUrl;
            }
            return Holder.service;
        }
    }

    /** Keeps the built service and the base URL it was built for. */
    final class Holder {
        static ApiService service;
        static String baseUrl;
    }
}
