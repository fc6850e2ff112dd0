/*
 * Declares a Retrofit GET of country.php whose reply is mapped to DFBserverApionlineGet.
 */
package com.quadavio.news.app;

import com.quadavio.news.app.ModalNbaNews.DFBserverApionlineGet;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DFBApiclass {
    @GET("country.php")
    Call<DFBserverApionlineGet> getClassName();
}
