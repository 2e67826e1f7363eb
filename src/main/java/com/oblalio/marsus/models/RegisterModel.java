/*
 * Carries account fields for register, login and verification messages and turns them into JSON
 * with Gson; each constructor or setVerifyParams fills only the fields its message needs, and Gson
 * leaves null fields out of the output.
 */
package com.oblalio.marsus.models;

import com.google.gson.Gson;

public class RegisterModel {
    public String command;
    public String username;
    public String pass;
    public String phone;
    public String tmpKey;
    public String password;

    private boolean lastLoginFailed;

    public RegisterModel() {
    }

    public RegisterModel(String command, String username, String pass, String phone) {
        this.command = command;
        this.username = username;
        this.pass = pass;
        this.phone = phone;
    }

    public RegisterModel(String command, String username, String pass) {
        this.command = command;
        this.username = username;
        this.pass = pass;
    }

    public RegisterModel setVerifyParams(String command, String username, String tmpKey) {
        this.command = command;
        this.username = username;
        this.tmpKey = tmpKey;
        return this;
    }

    public String toJson() {
        Gson gson = new Gson();
        // Gson also writes the private lastLoginFailed flag, since it is not marked transient.
        return gson.toJson(this, this.getClass());
    }

    public boolean isLastLoginFailed() {
        return lastLoginFailed;
    }

    public RegisterModel setLastLoginFailed(boolean lastLoginFailed) {
        this.lastLoginFailed = lastLoginFailed;
        return this;
    }
}
