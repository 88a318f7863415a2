/*
 * Pairs a url with a docket. Implementing Serializable lets it pass through Java serialization,
 * for example as a Serializable extra.
 */
package com.galvatro.sales.models;

import java.io.Serializable;

public class PodModel implements Serializable {

    private String url;
    private String docket;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDocket() {
        return docket;
    }

    public void setDocket(String docket) {
        this.docket = docket;
    }
}
