/*
 * Holds one pick-up point's details from a reply: its name, its address, the noon and night
 * pick-up times and an int count, all read through getters. The times stay as the strings the
 * server sends.
 */
package org.cocos2dx.javascript;

public class TakeMealPointDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String storeName;
        private String storeAddress;
        private String noonTakeFoodTime;
        private String nightTakeFoodTime;
        private int storeSurplusShareNumber;

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getNoonTakeFoodTime() {
            return noonTakeFoodTime;
        }

        public String getNightTakeFoodTime() {
            return nightTakeFoodTime;
        }

        public int getStoreSurplusShareNumber() {
            return storeSurplusShareNumber;
        }
    }
}
