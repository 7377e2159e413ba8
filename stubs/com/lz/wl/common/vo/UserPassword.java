// Stand-in for the maker's client library com.lz.wl (not served by any registry): the signed-in user's name and password.
package com.lz.wl.common.vo;

public class UserPassword {

    private String userName;
    private String password;

    public UserPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
