/*
 * Reuses the goods grid, loading and ordering flow, keeping only goods typed "virtual".
 */
package com.alderia.cn.fragment.mall;

/**
 * 旧版商城的虚拟商品, 与实物商品同一列表, 只取虚拟类型。
 */
public class DummyGoodsFragment extends RealGoodsFragment {

    @Override
    protected String getGoodsType() {
        return "virtual";
    }
}
