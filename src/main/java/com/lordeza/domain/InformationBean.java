/*
 * Holds a news item's title, time and content as strings. They can only be set; this class has no
 * getters to read them back.
 */
package com.lordeza.domain;

/**
 * A news item: title, time and content.
 */
public class InformationBean {
    private String title;
    private String time;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
