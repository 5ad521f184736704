/*
 * Plain record of a user profile with uid, name, phone number, profile image and an int rest. The
 * fields are set only by the full constructor, and there are no getters.
 */
package com.rendatec.of_science.Models;

public class User {
    private String uid, name, phoneNumber, profileImage;
    private int rest;

    public User() {
    }

    public User(String uid, String name, String phoneNumber, String profileImage, int rest) {
        this.uid = uid;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.profileImage = profileImage;
        this.rest = rest;
    }
}
