/*
 * Declares a Retrofit endpoint that POSTs a form-encoded token to api_get_footballnews.php and
 * maps the reply to ModalNbaNews.
 */
package com.quadavio.news.app.API;

import com.quadavio.news.app.ModalNbaNews.ModalNbaNews;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("api_get_footballnews.php")
    Call<ModalNbaNews> api_getNews(
            @Field("token") String apiToken

    );

}
