package com.quadavio.news.app.API;

public class DFBsetting {

    public static String mainworkingLink = "http://203.0.113.10/~newsapp/";

}
