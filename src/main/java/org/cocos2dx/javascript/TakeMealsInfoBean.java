/*
 * Holds the store a meal is taken from: its name, address, shipping fee and coordinates. In the
 * test reply the coordinates are 39.99, 116.47 and the fee is 5.
 */
package org.cocos2dx.javascript;

public class TakeMealsInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String storeName;
        private String storeAddress;
        private double shippingFee;
        private double latitude;
        private double longitude;

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public double getShippingFee() {
            return shippingFee;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
