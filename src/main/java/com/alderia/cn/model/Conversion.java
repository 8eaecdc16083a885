/*
 * Holds the list of gold conversions, each with a gold amount, a price string and a time string,
 * read through getConversions().
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * Gold conversions, {"conversions":[...]}.
 */
public class Conversion {

    /**
     * Null until set.
     */
    private List<ConversionsBean> conversions;

    public List<ConversionsBean> getConversions() {
        return conversions;
    }

    public void setConversions(List<ConversionsBean> conversions) {
        this.conversions = conversions;
    }

    public static class ConversionsBean {

        /**
         * gold_count is an int, while price and create_at stay text. A caller that needs the price
         * as a number must parse it; for example, "1.50" becomes 1.5.
         */
        private int gold_count;
        private String price;
        private String create_at;

        public int getGold_count() {
            return gold_count;
        }

        public void setGold_count(int gold_count) {
            this.gold_count = gold_count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }
    }
}
