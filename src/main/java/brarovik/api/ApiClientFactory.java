/*
 * Builds Retrofit instances that convert JSON with Gson and send requests through a new OkHttp
 * client from AuthHttpClient on every call, with no caching. The three create methods differ only
 * in which DataHolder access token they read, and all of them ask for authorized requests.
 */
package brarovik.api;

import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.oneid.authorization.AccessToken;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiClientFactory {

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final Retrofit createService(@NotNull String baseUrl) {
            // Because authorization is requested, a null token here makes the AuthHttpClient
            // constructor throw IllegalArgumentException.
            return buildService(baseUrl, DataHolder.INSTANCE.getAccessToken(), true);
        }

        @NotNull
        public final Retrofit createActivationService(@NotNull String baseUrl) {
            return buildService(baseUrl, DataHolder.INSTANCE.getActivationAccessToken(), true);
        }

        @NotNull
        public final Retrofit createActiveService(@NotNull String baseUrl) {
            return buildService(baseUrl, DataHolder.INSTANCE.getActiveAccessToken(), true);
        }

        @NotNull
        public final Retrofit buildService(@NotNull String baseUrl, @Nullable AccessToken token, boolean isAuthorized) {
            final Retrofit.Builder retrofitAdapter = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new AuthHttpClient(isAuthorized, token).getClient());
            Retrofit build = retrofitAdapter.build();
            return build;
        }
    }

    @NotNull
    public static final ApiClientFactory.Companion Companion = new ApiClientFactory.Companion();
}
