/*
 * Binds each mall goods item into a grid cell: image, name, exchanged and remaining counts,
 * purchase limit, price with its unit, the 包邮 mark and a sale status badge. The holder is an inner
 * class so that it can use the adapter's context for string resources.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.model.Malls;

import java.text.DecimalFormat;

/**
 * 商城商品格子: 图片、名称、已兑/剩余、限购、价格与包邮标记, 非销售中的商品显示其销售状态。
 */
public class MallGoodsAdapter extends RecyclerArrayAdapter<Malls.MallsBean> {
    private Context context;

    public MallGoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(View.inflate(parent.getContext(), R.layout.item_goods, null));
    }

    class GoodsViewHolder extends BaseViewHolder<Malls.MallsBean> {
        SimpleDraweeView goodsImg;
        TextView tv_name, tv_status, tv_num, tv_most_num, tv_price, tv_price_type;
        ImageView iv_by;

        GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImg = (SimpleDraweeView) itemView.findViewById(R.id.goodsImg);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_most_num = (TextView) itemView.findViewById(R.id.tv_most_num);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_type = (TextView) itemView.findViewById(R.id.tv_price_type);
            iv_by = (ImageView) itemView.findViewById(R.id.iv_by);
        }

        @Override
        public void setData(Malls.MallsBean goods) {
            goodsImg.setImageURI(goods.getIcon());
            tv_name.setText(goods.getName());
            // The second number is the stock left: count 100 with order_count 30 shows 30 and 70.
            tv_num.setText(String.format(context.getString(R.string.convert_goods_info),
                    goods.getOrder_count(), goods.getCount() - goods.getOrder_count()));
            int quota = goods.getQuota();
            // A quota of 0 clears the text, so a recycled cell keeps no earlier limit.
            tv_most_num.setText(quota != 0 ? String.format(context.getString(R.string.quota_goods), quota + "") : "");
            // Express id 0 shows the 包邮 mark, and any other id hides it.
            iv_by.setVisibility(goods.getExpress_id() != 0 ? View.GONE : View.VISIBLE);
            // 人民币按原样显示为“元”, 其他币种取整并显示币种名
            if ("人民币".equals(goods.getCurrency())) {
                tv_price_type.setText("元");
                tv_price.setText(goods.getPrice());
            } else {
                tv_price_type.setText(goods.getCurrency());
                // Non-RMB prices must be numeric and are rounded to whole units by "#0", so "99.9"
                // shows "100".
                tv_price.setText(new DecimalFormat("#0").format(Double.parseDouble(goods.getPrice())));
            }
            String status = goods.getSale_status();
            tv_status.setText(status);
            // The status text is always set but is visible only when it differs from 销售中. This
            // also hides an old badge on a recycled cell.
            tv_status.setVisibility("销售中".equals(status) ? View.GONE : View.VISIBLE);
        }
    }
}
