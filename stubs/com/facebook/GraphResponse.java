// Stand-in for the Facebook Android SDK's GraphResponse, written for this project.
package com.facebook;

public class GraphResponse {

    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "GraphResponse{error=" + error + "}";
    }
}
