package com.lordeza.domain;

import java.io.Serializable;

/**
 * One booking line of the home page.
 */
public class GuwenAdvanceListEntity implements Serializable {
    private String listString;

    public String getListString() {
        return listString;
    }
}
