package com.quadavio.news.app;

public final class BuildConfig {
    // Fields from build type: release
    public static final String APPLICATION_ID = "com.quadavio.news.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.1";
    public static final int VERSION_CODE = 5;
}
