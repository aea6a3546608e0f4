/*
 * A Serializable profile holder whose fields are all strings. enName and userIcon have getters,
 * but no method of this class sets them.
 */
package com.lordeza.domain;

import java.io.Serializable;

/**
 * The counselor's profile as selectCounselorInfo returns it; gender is "1" or "2".
 */
public class Person implements Serializable {
    private String enName;
    private String gender;
    private String experience;
    private String countryId;
    private String countryName;
    private String slogan;
    private String userIcon;

    public String getEnName() {
        return enName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * No check is made that the value is "1" or "2"; any string is stored as given.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getUserIcon() {
        return userIcon;
    }

    @Override
    public String toString() {
        // Lists every field by name; string concatenation prints an unset field as "null".
        return "Person{enName=" + enName + ", gender=" + gender + ", experience=" + experience
                + ", countryId=" + countryId + ", countryName=" + countryName + ", slogan=" + slogan
                + ", userIcon=" + userIcon + "}";
    }
}
