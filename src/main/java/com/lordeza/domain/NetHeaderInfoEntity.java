package com.lordeza.domain;

/**
 * Header of every newer API answer: code "200" on success, and a message to show.
 */
public class NetHeaderInfoEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
