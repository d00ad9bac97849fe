package com.vallavio.babybook.happybaby.module.appUpdate.model;

/**
 * The privacy token the server hands out for a device that has none yet.
 */
public class PrivacyToken {

    private String token;

    public String getToken() {
        return token;
    }
}
