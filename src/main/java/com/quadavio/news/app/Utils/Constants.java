/*
 * Holds one public static API token string that any class can read.
 */
package com.quadavio.news.app.Utils;

public class Constants {

    /**
     * Not final, so any code may reassign it at runtime.
     */
    public static String token = "YOUR_API_TOKEN";
}
