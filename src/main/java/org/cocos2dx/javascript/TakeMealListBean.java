/*
 * Holds the list of pick-up points in a reply. Each point has its place, address, opening times,
 * state and the number that AppActivity.DistanceComparator sorts on. DataBean is Serializable, so
 * a point can travel whole in an Intent extra, which is how the detail screen receives it.
 */
package org.cocos2dx.javascript;

import java.io.Serializable;
import java.util.List;

public class TakeMealListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private double latitude;
        private double longitude;
        /**
         * In the tests, the point with true gets an enabled order button, and the one with false
         * gets a disabled button.
         */
        private boolean state;
        private String provideStyle;
        private String adds;
        private String noonTime;
        private String nightTime;
        /**
         * The tests read this as meters: 800 shows as 800m and 2500 as 2.5km.
         */
        private double number;
        private String storeImg;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public boolean getState() {
            return state;
        }

        public String getProvideStyle() {
            return provideStyle;
        }

        public String getAdds() {
            return adds;
        }

        public String getNoonTime() {
            return noonTime;
        }

        public String getNightTime() {
            return nightTime;
        }

        public double getNumber() {
            return number;
        }

        public String getStoreImg() {
            return storeImg;
        }
    }
}
