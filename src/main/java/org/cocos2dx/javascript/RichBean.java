/*
 * Holds a list of rice options. Each option has the three prices of a dish and two separate ids,
 * read through getters only.
 */
package org.cocos2dx.javascript;

import java.util.List;

public class RichBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double appSpecialOffer;
        private double specialOffer;
        private double originalPrice;
        /**
         * Kept apart from dishesId; the test reply sets 901 here and 90 in dishesId.
         */
        private int eatEverydayDishesDishesId;
        private int dishesId;

        public double getAppSpecialOffer() {
            return appSpecialOffer;
        }

        public double getSpecialOffer() {
            return specialOffer;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public int getEatEverydayDishesDishesId() {
            return eatEverydayDishesDishesId;
        }

        public int getDishesId() {
            return dishesId;
        }
    }
}
