/*
 * Describes one mall item in full: a single MallBean under the mall key carries price, stock and
 * order counts, a purchase limit, payment flags, text blocks and a list of picture entries. Unlike
 * the list entry in Malls, it adds the text blocks, flags and pictures and drops the area and
 * company ids. Absent keys leave Java defaults (0, false or null), so mall and mallimages need
 * null checks before use.
 */
package com.alderia.cn.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One mall item with its pictures, {"mall":{...}}.
 */
public class Mall {

    private MallBean mall;

    public MallBean getMall() {
        return mall;
    }

    public void setMall(MallBean mall) {
        this.mall = mall;
    }

    /**
     * price is a numeric string. descript is HTML. "abstract" is a Java keyword, so that key is
     * mapped to abstractX.
     */
    public static class MallBean {

        private int id;
        private String name;
        private String icon;
        private String currency;
        /**
         * Parse price before any sum, for example with BigDecimal, so that "12.50" keeps its two
         * decimals.
         */
        private String price;
        /**
         * count, order_count and quota are plain ints, so an absent key reads as 0, which a caller
         * cannot tell apart from a real zero.
         */
        private int count;
        private int order_count;
        private int quota;
        private int express_id;
        /**
         * alipay and identified are primitive booleans, so a missing key yields false, not null.
         */
        private boolean alipay;
        private boolean identified;
        @JSONField(name = "abstract")
        private String abstractX;
        /**
         * Because descript holds HTML, showing it as plain text would display the tags; it needs
         * an HTML-capable view or parser.
         */
        private String descript;
        private String distribution;
        private String prompt;
        private String service;
        private String sale_status;
        /**
         * This list is null, not empty, when the key is absent, and its entries keep the order in
         * which they were received.
         */
        private List<MallimagesBean> mallimages;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getQuota() {
            return quota;
        }

        public void setQuota(int quota) {
            this.quota = quota;
        }

        public int getExpress_id() {
            return express_id;
        }

        public void setExpress_id(int express_id) {
            this.express_id = express_id;
        }

        public boolean isAlipay() {
            return alipay;
        }

        public void setAlipay(boolean alipay) {
            this.alipay = alipay;
        }

        public boolean isIdentified() {
            return identified;
        }

        public void setIdentified(boolean identified) {
            this.identified = identified;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getDistribution() {
            return distribution;
        }

        public void setDistribution(String distribution) {
            this.distribution = distribution;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getSale_status() {
            return sale_status;
        }

        public void setSale_status(String sale_status) {
            this.sale_status = sale_status;
        }

        public List<MallimagesBean> getMallimages() {
            return mallimages;
        }

        public void setMallimages(List<MallimagesBean> mallimages) {
            this.mallimages = mallimages;
        }

        /**
         * Wraps one picture string in each entry, matching an array of objects that each have a
         * picture key rather than a plain array of strings.
         */
        public static class MallimagesBean {

            private String picture;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }
        }
    }
}
