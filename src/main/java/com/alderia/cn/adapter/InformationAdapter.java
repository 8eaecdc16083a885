/*
 * Binds Post.PostsBean items into information rows: an icon image, the title, the info text, hit
 * and like counts, and a like button whose background shows whether the post is liked. Each row is
 * inflated from item_infomation, and ButterKnife fills its fields in the holder constructor.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.model.Post;

public class InformationAdapter extends RecyclerArrayAdapter<Post.PostsBean> {
    public InformationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfomationViewHolder(View.inflate(parent.getContext(), R.layout.item_infomation, null));
    }

    class InfomationViewHolder extends BaseViewHolder {

        @BindView(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_read_num)
        TextView tv_read_num;
        @BindView(R.id.tv_dz_num)
        TextView tv_dz_num;
        @BindView(R.id.ibtn_dz)
        ImageButton ibtn_dz;

        @Override
        public void setData(Object data) {
            bindPost((Post.PostsBean) data);
        }

        public InfomationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindPost(Post.PostsBean post) {
            // Calls BaseViewHolder's setData rather than the override, which would loop back into
            // bindPost.
            super.setData(post);
            String icon = post.getIcon();
            String title = post.getTitle();
            String info = post.getInfo();
            int hits = post.getHits();
            int likes_count = post.getLikes_count();
            boolean is_liked = post.isIs_liked();

            // The icon string is handed to Fresco's SimpleDraweeView as an image URI.
            simpleDraweeView.setImageURI(icon);
            tv_title.setText(title);
            tv_content.setText(info);
            // Counts are concatenated with "" so that setText receives text; an int argument would
            // be treated as a resource id.
            tv_dz_num.setText(likes_count+"");
            tv_read_num.setText(hits+"");
            // Liked posts get btn_dz_ch and others get btn_dz. Both branches set a background
            // because a recycled row still carries the previous post's one.
            if(is_liked){
                ibtn_dz.setBackgroundResource(R.mipmap.btn_dz_ch);
            }else {
                ibtn_dz.setBackgroundResource(R.mipmap.btn_dz);
            }


        }
    }
}
