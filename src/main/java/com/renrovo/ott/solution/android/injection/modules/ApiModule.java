/*
 * Builds a single Retrofit client, with Gson and an RxJava call adapter, and serves both the
 * content API and the auth API from it. The client is built when the module is constructed,
 * through the field initializer. Each request first passes through ServerInterceptor, which can
 * send it to another server named in a system property. Both @Provides methods share the same
 * client.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.Environment;
import com.renrovo.ott.solution.android.data.common.ExcludeSerialization;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitApi;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitAuthApi;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the content and the auth APIs. Every call names its full URL (@Url), so the base URL
 * is only a placeholder.
 */
@Module
public class ApiModule {

    /**
     * A base URL such as http://127.0.0.1:8080. When this system property is set, every request is
     * sent to that server with its own path and query; without it the hosts in the code and in the
     * config stand.
     */
    public static final String SERVER_PROPERTY = "ott.server";

    /** One client for both APIs. */
    private final Retrofit mRetrofit = buildRetrofit();

    public ApiModule() {
    }

    @Provides
    @Singleton
    RetrofitApi provideRetrofitFactory() {
        return mRetrofit.create(RetrofitApi.class);
    }

    @Provides
    @Singleton
    RetrofitAuthApi provideRetrofitAuthFactory() {
        return mRetrofit.create(RetrofitAuthApi.class);
    }

    /**
     * Runs during construction, so creating the module also creates the HTTP client.
     */
    private Retrofit buildRetrofit() {
        // Fields marked @ExcludeSerialization are app-side state and never go to or come from JSON.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(ExcludeSerialization.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole class is skipped; only single annotated fields are.
                        return false;
                    }
                })
                .create();

        // Added as an application interceptor, so it runs once per call, before the connection is
        // chosen.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .build();

        return new Retrofit.Builder()
                .baseUrl(Environment.BASE_URL_PROD)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Points the request's scheme, host and port at the server named by {@link #SERVER_PROPERTY},
     * when it is set.
     */
    static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read again for every request, so setting or clearing the property takes effect on
            // the next call.
            String setting = System.getProperty(SERVER_PROPERTY);
            // A value that does not parse as an HTTP URL gives null, and the request goes out
            // unchanged.
            HttpUrl server = setting == null ? null : HttpUrl.parse(setting);
            if (server != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
