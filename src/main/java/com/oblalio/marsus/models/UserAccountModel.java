/*
 * Holds a single username with a plain getter and setter.
 */
package com.oblalio.marsus.models;

public class UserAccountModel {

    String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
