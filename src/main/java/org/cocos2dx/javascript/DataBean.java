/*
 * Holds the code and message of a server reply, read through getters only.
 */
package org.cocos2dx.javascript;

public class DataBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
