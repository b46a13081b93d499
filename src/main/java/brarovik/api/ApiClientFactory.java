package brarovik.api;

import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.oneid.authorization.AccessToken;

import brarovik.zm.a0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiClientFactory {

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final a0 createService(@NotNull String baseUrl) {
            // The token is taken from DataHolder when the service is created; the service keeps
            // that token object.
            return buildService(baseUrl, DataHolder.INSTANCE.getAccessToken(), true);
        }

        @NotNull
        public final a0 createActivationService(@NotNull String baseUrl) {
            return buildService(baseUrl, DataHolder.INSTANCE.getActivationAccessToken(), true);
        }

        @NotNull
        public final a0 createActiveService(@NotNull String baseUrl) {
            return buildService(baseUrl, DataHolder.INSTANCE.getActiveAccessToken(), true);
        }

        /**
         * Each call builds a new HTTP client. With isAuthorized true, a null token makes
         * AuthHttpClient throw IllegalArgumentException, and the three create methods always pass
         * true.
         */
        @NotNull
        public final a0 buildService(@NotNull String baseUrl, @Nullable AccessToken token, boolean isAuthorized) {
            final a0.b retrofitAdapter = new a0.b()
                    .c(baseUrl)
                    .b(brarovik.an.a.f())
                    .j(new AuthHttpClient(isAuthorized, token).getClient());
            a0 build = retrofitAdapter.f();
            return build;
        }
    }

    @NotNull
    public static final ApiClientFactory.Companion companion = new ApiClientFactory.Companion();
}
