package com.velrevex.evaluation;

/**
 * Build settings, written by Maven from pom.xml (templating-maven-plugin): the hosts point at this machine's stub server.
 */
public final class BuildConfig {
    public static final boolean DEBUG = ${app.debug};
    public static final String APPLICATION_ID = "${android.package}";
    /** The JSON API host (ReleaseServer), trailing slash included. */
    public static final String API_HOST = "${api.host}";
    /** The upload and image host (UploadServer, DataManager.getImageUrl), trailing slash included. */
    public static final String IMAGE_HOST = "${image.host}";
}
