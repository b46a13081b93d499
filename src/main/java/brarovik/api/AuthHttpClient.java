package brarovik.api;

import com.dratarel.oneid.mobile.sdk.oneid.authorization.AccessToken;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class that creates an HttpClient, optionally authorized.
 */
public final class AuthHttpClient {

    /**
     * Gets the created HttpClient
     * @return created HttpClient
     */
    @NotNull
    public final OkHttpClient getClient() {
        return this.client;
    }

    /**
     * A token is required only when authorize is true; with authorize false it may be null and is
     * never read.
     */
    public AuthHttpClient(boolean authorize, @Nullable AccessToken accessToken) {
        if (authorize && accessToken == null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        OkHttpClient client = createClientBuilder(authorize, accessToken).build();
        this.client = client;
    }

    public final Interceptor tokenInterceptor(final boolean authorize, final AccessToken token) {
        // The interceptor runs on every request, so getAccessTokenValue is read per request from
        // the same token object.
        return (chain) -> {
            return intercept(authorize, this, token, chain);
        };
    }

    public final OkHttpClient.Builder createClientBuilder(boolean authorize, AccessToken token) {
        // Reads may take up to 120 seconds, twice the connect and write limits.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(120L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor(this.tokenInterceptor(authorize, token));
        return builder;
    }

    @NotNull public OkHttpClient client;

    /**
     * Sets or leaves out the Authorization header of an HttpClient request.
     * @param authorize if set to true, authorization header is added, meaning that request is 'authorized'
     * @param token AccessToken for authorization
     * @param chain the interceptor chain carrying the request
     */
    public static Response intercept(boolean authorize, AuthHttpClient this$0,
                                     AccessToken token, Interceptor.Chain chain) throws IOException {
        return chain.proceed(authorize ? this$0.withToken(token, chain) : this$0.withoutToken(chain));
    }

    public final Request withToken(AccessToken token, Interceptor.Chain chain) {
        // addHeader appends rather than replaces, so an existing Authorization header would remain
        // alongside this one.
        Request request = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer " + token.getAccessTokenValue()).build();
        return request;
    }

    public final Request withoutToken(Interceptor.Chain chain) {
        Request request = chain.request().newBuilder().build();
        return request;
    }
}
