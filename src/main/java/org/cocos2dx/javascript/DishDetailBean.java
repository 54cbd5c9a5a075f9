/*
 * Holds a dish reply. Its data carries the picture address, the name and three prices: an app
 * price, a special price and the original price. There are no setters, so the fields are only
 * filled by whatever reads the reply into them.
 */
package org.cocos2dx.javascript;

public class DishDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dishesUrl;
        private String dishName;
        private double appSpecialOffer;
        private double specialOffer;
        private double originalPrice;

        public String getDishesUrl() {
            return dishesUrl;
        }

        public String getDishName() {
            return dishName;
        }

        public double getAppSpecialOffer() {
            return appSpecialOffer;
        }

        public double getSpecialOffer() {
            return specialOffer;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }
    }
}
