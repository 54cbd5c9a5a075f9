/*
 * Holds a reply whose data carries the store distance, kept as a string such as "3000".
 */
package org.cocos2dx.javascript;

public class SupportDistributionDistanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String storeDistance;

        public String getStoreDistance() {
            return storeDistance;
        }
    }
}
