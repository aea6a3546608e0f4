// Stand-in for the EaseUI library's chat user (the library is not served by any registry).
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
