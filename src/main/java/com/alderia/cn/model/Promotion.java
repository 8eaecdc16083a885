/*
 * Reuses Promotions.PromotionsBean for its one field, so this wrapper and Promotions share one
 * item type; the field stays null until set.
 */
package com.alderia.cn.model;

/**
 * One transfer application, {"promotion":{...}}.
 */
public class Promotion {

    private Promotions.PromotionsBean promotion;

    public Promotions.PromotionsBean getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotions.PromotionsBean promotion) {
        this.promotion = promotion;
    }
}
