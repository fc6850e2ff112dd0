/*
 * Holds the base URL that DFBVollyonline gives Retrofit for every request.
 */
package com.quadavio.news.app.API;

public class DFBsetting {

    public static String mainworkingLink = "https://203.0.113.10/~newsapp/";

}
