/*
 * Builds the Retrofit proxy for ApiService and hands it out through getApiService. The no-argument
 * constructor puts an OkHttp client behind Retrofit with a TLS 1.2 socket factory, 120-second
 * timeouts, connection retry and LoggingInterceptor. The boolean constructor uses Retrofit's
 * default client instead. Both constructors share the base URL from ApiUrls and a Gson converter
 * with one date format. LoggingInterceptor times each exchange, logs it in debug builds with
 * bodyToString supplying POST bodies, and reattaches the response body it has read.
 */
package com.pk.gov.pitb.cw.smart.track.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pk.gov.pitb.cw.smart.track.BuildConfig;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private ApiService apiService;

    public ApiClient() {

        try {
            // Passing null key managers, trust managers and random source makes the context use
            // the platform defaults for each.
            SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
            sslcontext.init(null, null, null);

                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(120, TimeUnit.SECONDS)
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .sslSocketFactory(sslcontext.getSocketFactory())
                        .addInterceptor(new LoggingInterceptor())
                        .build();
            Gson gson = new GsonBuilder().setDateFormat("'yyyy'-'MM'-'dd' 'HH':'mm':'ss'").create();

            Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(ApiUrls.baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                apiService = retrofit.create(ApiService.class);

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // If TLS setup throws, only the stack trace is printed and apiService stays null, so
            // getApiService then returns null.
            e.printStackTrace();

        }
    }

    /**
     * Uses Retrofit's default client, so none of the other constructor's timeouts, retry setting,
     * socket factory or logging apply here.
     */
    public ApiClient(boolean buildDefault) {
        Gson gson = new GsonBuilder().setDateFormat("'yyyy'-'MM'-'dd' 'HH':'mm':'ss'").create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiService = retrofit.create(ApiService.class);
    }



    public ApiService getApiService() {
        return apiService;
    }

    public class LoggingInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            String requestLog = String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers());
            // Headers and bodies may carry credentials, so they are only logged in debug builds
            if (BuildConfig.DEBUG) {
                // Only POST bodies are appended, and the method name is compared ignoring case.
                if(request.method().compareToIgnoreCase("post")==0){
                    requestLog ="\n"+requestLog+"\n"+bodyToString(request);
                }

                Log.d("Retrofit","request"+"\n"+requestLog);
            }

            okhttp3.Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Elapsed nanoseconds become milliseconds, so a difference of 250,000,000 ns is logged
            // as 250.0ms.
            String responseLog = String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers());

            // string() reads the whole body into memory and closes it, in release builds too,
            // which is why a new body is built below.
            String bodyString = response.body().string();

            if (BuildConfig.DEBUG) {
                Log.d("Retrofit","response"+"\n"+responseLog + "\n" + bodyString);
            }

            // The new body carries the same content type and the text already read, so the Gson
            // converter downstream still gets content to parse instead of a consumed stream.
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), bodyString))
                    .build();
        }
    }

    /**
     * Writes the request body into an in-memory okio Buffer and reads it back as UTF-8 text; an
     * IOException while writing yields "did not work" instead of propagating.
     */
    public String bodyToString(final Request request){

        try {
            final Request copy = request.newBuilder().build();
            final okio.Buffer buffer = new okio.Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
