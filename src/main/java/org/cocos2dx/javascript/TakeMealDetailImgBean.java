/*
 * Holds a reply whose data is a plain list of strings.
 */
package org.cocos2dx.javascript;

import java.util.List;

public class TakeMealDetailImgBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
