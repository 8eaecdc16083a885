package com.alderia.cn.model;

import java.util.List;

/**
 * A page of orders, {"orders":[...]}, each item an Order.OrderBean.
 */
public class Orders {

    private List<Order.OrderBean> orders;

    public List<Order.OrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<Order.OrderBean> orders) {
        this.orders = orders;
    }
}
