/*
 * Declares the multipart POST endpoints that ApiClient's Retrofit instance turns into calls:
 * login, two forms of progress submission with up to four images, and bottleneck actions. Each
 * method takes its target through @Url, which Retrofit resolves against ApiUrls.baseUrl, and a map
 * whose entries are added as request headers. Parts that are not RequestBody, such as AppData, are
 * serialised to JSON by the Gson converter. RequestBody and MultipartBody.Part values are sent as
 * given.
 */
package com.pk.gov.pitb.cw.smart.track.network;

import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;
import com.pk.gov.pitb.cw.smart.track.model.AppData;
import com.pk.gov.pitb.cw.smart.track.model.LoginData;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.SyncResponse;
import com.pk.gov.pitb.cw.smart.track.model.sent.PhysicalProgressSend;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Here and in bottleneckAction the URL comes before the headers, while both submit methods
     * take the headers first, so callers must follow each signature.
     */
    @Multipart
    @POST
    Call<SyncResponse> loginData(@Url String url,
                                 @HeaderMap Map<String, String> headers,
                                 @Part("app_data") AppData appData,
                                 @Part("data") LoginData loginData);



    /**
     * Image parts have no name in the annotation, so each MultipartBody.Part must carry its own
     * form-data name; Retrofit skips parts passed as null, so fewer than four images can be sent.
     */
    @Multipart
    @POST
    Call<ApiResponse> submitPhysicalProgress(@HeaderMap Map<String, String> headers,
                                      @Url String url,
                                      @Part("app_data") AppData appData,
                                      @Part("user_id") RequestBody userId,
                                      @Part("task_id") RequestBody taskId,
                                      @Part("add_qty") RequestBody qty,
                                      @Part("add_qty_percentage") RequestBody qty_percentage,
                                      @Part("comments") RequestBody comments,
                                      @Part MultipartBody.Part before_image_1,
                                      @Part MultipartBody.Part before_image_2,
                                      @Part MultipartBody.Part after_image_1,
                                      @Part MultipartBody.Part after_image_2);


        /**
         * Sends the same submission with the text fields bundled into one JSON "form_data" part
         * instead of separate RequestBody parts.
         */
        @Multipart
        @POST
        Call<ApiResponse> submitPhysicalProgressData(@HeaderMap Map<String, String> headers,
                                                     @Url String url,
                                                     @Part("form_data") PhysicalProgressSend formData,
                                                     @Part MultipartBody.Part before_image_1,
                                                     @Part MultipartBody.Part before_image_2,
                                                     @Part MultipartBody.Part after_image_1,
                                                     @Part MultipartBody.Part after_image_2);

    /**
     * The user id travels as a separate RequestBody part next to the JSON "app_data" and "data"
     * parts.
     */
    @Multipart
    @POST
    Call<ApiResponse> bottleneckAction(@Url String url,
                                 @HeaderMap Map<String, String> headers,
                                 @Part("app_data") AppData appData,
                                 @Part("data") Bottleneck data,
                                 @Part("user_id") RequestBody userId);

}
