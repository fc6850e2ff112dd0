/*
 * Groups mutable static flags and link lists; DFBClient reads LOAD_AS_PULL to choose how page-load
 * progress is shown.
 */
package com.quadavio.news.app.API;

public class WEbtechsetting {
    // Options To Display Progress bar as PULL TO REFRESH
    public static boolean LOAD_AS_PULL = true;

    public static boolean cdasdfraeswfcd = true;

    // List of the links that you want to open outside of the WebView
    public static final String[] OPEN_OUTSIDE_WEBVIEW = {"tel:", "vid:", "geo:", "whatsapp:", "sms:", "intent://", "instragram"};

    /**
     * Empty, so no exception entries are defined.
     */
    public static final String[] OPEN_ALL_OUTSIDE_EXCEPT = {};


    // Options To open links in a Popup window
    public static boolean MULTI_WINDOWS = false;


    // Custom page to display in case of no Internet Connection
    public static String NO_CONNECTION_PAGE = "";

}
