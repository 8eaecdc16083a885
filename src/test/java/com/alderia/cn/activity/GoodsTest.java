/*
 * Checks the mall's goods screens under Robolectric against the Backend that TestBackend starts.
 * MallUser.signIn reseeds the data and signs in a user with no gold, no cash and no address. Each
 * test then starts a screen through MallUser.start and waits with TestBackend.await until the
 * server's reply has filled it before asserting. The first test goes from a category list into the
 * detail screen by a tap. The second opens a detail screen directly by product id.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.text;
import static com.alderia.cn.activity.MallUser.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.model.Malls;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the goods of a category, and a product's detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Test
    public void aCategoryListsItsGoodsForTheUsersAreaAndATapShowsTheDetail() {
        // Zero gold, cash "0.00" and a null address, so no address row is stored; that missing
        // province decides which goods the list shows below.
        MallUser.signIn(0, "0.00", null);
        // 零食, as the mall tab's tile opens it
        final GoodListActivity list = MallUser.start(GoodListActivity.class, new Intent()
                .putExtra("title", "零食").putExtra("cate_id", 2));
        final RecyclerArrayAdapter<?> items = MallUser.items(list.recyclerView);
        // The list fills only once the reply is handled; reading the count before this would see
        // an empty adapter.
        TestBackend.await(() -> items.getCount() > 0);
        assertEquals("零食", text(list, R.id.tv_title_bar));
        // 深圳特产 is sold in 广东 only: a user with no province does not see it
        assertEquals(1, items.getCount());
        assertEquals("坚果礼盒", ((Malls.MallsBean) items.getItem(0)).getName());

        // Calls the activity's click handler directly rather than clicking a row view, and
        // TestBackend.open then takes the detail activity that the list started.
        list.onItemClick(0);
        final GoodsDetailsActivity detail = TestBackend.open(list, GoodsDetailsActivity.class);
        TestBackend.await(() -> !text(detail, R.id.tv_name).isEmpty());
        assertEquals("坚果礼盒", text(detail, R.id.tv_name));
        assertEquals("1000", text(detail, R.id.tv_price));
        assertEquals("金币", text(detail, R.id.tv_price_type));
        assertEquals("每人限兑2件", text(detail, R.id.tv_xg));
        assertEquals("已兑换10件 剩余90件", text(detail, R.id.tv_sy));
        assertEquals("坚果礼盒，品质保证", text(detail, R.id.tv_zy));
        // the product's two images in the banner
        assertEquals(2, ((LoopPagerAdapter) TestBackend.find(detail.goodsSlideView, ViewPager.class).getAdapter()).getRealCount());
        assertTrue(shown(detail.btn_buy));
        assertFalse(shown(detail.tv_nogoods));
    }

    @Test
    public void aSoldOutProductShowsItsStatusInsteadOfTheBuyButton() {
        MallUser.signIn(0, "0.00", null);
        // Opened straight from the id extra with no list before it, so the detail screen loads
        // product 7 by itself.
        final GoodsDetailsActivity detail = MallUser.start(GoodsDetailsActivity.class, new Intent().putExtra("id", 7));
        TestBackend.await(() -> !text(detail, R.id.tv_name).isEmpty());
        // The wait on the name shows the reply was applied, so a hidden buy button here is the
        // sold-out result and not a screen that has not loaded yet.
        assertFalse(shown(detail.btn_buy));
        assertEquals("已售罄", text(detail, R.id.tv_nogoods));
    }
}
