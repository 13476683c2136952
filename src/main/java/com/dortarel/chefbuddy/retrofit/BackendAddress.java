package com.dortarel.chefbuddy.retrofit;

/**
 * The one setting that points the Retrofit clients at another backend: the system property
 * "chefbuddy.backend" (e.g. http://127.0.0.1:8080). With it set, "https://api.kitchenhub.example/ts/"
 * becomes "http://127.0.0.1:8080/api.kitchenhub.example/ts/", so one server answers for every host;
 * unset, each address stays as written.
 */
public final class BackendAddress {

    public static final String PROPERTY = "chefbuddy.backend";

    private BackendAddress() {
    }

    public static String of(String url) {
        String backend = System.getProperty(PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        return backend + "/" + url.substring(url.indexOf("://") + 3);
    }
}
