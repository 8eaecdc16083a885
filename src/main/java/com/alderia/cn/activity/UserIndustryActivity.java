/*
 * Lets the user pick an industry from two linked lists and returns the choice as
 * "category/subcategory". The left list shows every category from Industry; tapping one stores it
 * and refills the right list with that category's subcategories. Tapping a subcategory puts the
 * joined string under the "industry" extra, sets RESULT_OK and finishes, so the caller receives it
 * as the activity result. The right list starts filled with the first category's subcategories, so
 * a choice is possible without tapping the left list.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.model.Industry;
import com.tendcloud.tenddata.TCAgent;

/**
 * 行业
 */
public class UserIndustryActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.recyclerView1)
    EasyRecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    EasyRecyclerView recyclerView2;
    /**
     * Category names; index i matches industry.getItem(i), which gives that category's
     * subcategories.
     */
    private String[] categories;
    /**
     * The subcategories currently shown on the right; positions in the right list index into this
     * array.
     */
    private String[] subCategories;
    private IndustryAdapter subAdapter;
    private Industry industry;
    /**
     * Starts as categories[0], so a subcategory picked before any category tap is joined with the
     * first category.
     */
    private String selectedCategory;
    private String selectedSubCategory;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "行业分类");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "行业分类");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_industry);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getResources().getString(R.string.user_organize));
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 1));
        // One decoration object is shared by both lists, giving each a 1 dp transparent gap
        // between rows.
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(1f), 0, 0);
        recyclerView1.addItemDecoration(itemDecoration);
        recyclerView2.addItemDecoration(itemDecoration);
        IndustryAdapter adapter = new IndustryAdapter(this);
        industry = new Industry();
        categories = industry.getINDUSTRY_LIST();
        adapter.addAll(categories);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedCategory = categories[position];
                subCategories = industry.getItem(position);
                // clear then addAll replaces the right list's items; subAdapter is assigned
                // further down in onCreate, before the list is shown, so it exists by the time a
                // tap arrives.
                subAdapter.clear();
                subAdapter.addAll(subCategories);
                subAdapter.notifyDataSetChanged();
            }
        });
        recyclerView1.setAdapter(adapter);
        subAdapter = new IndustryAdapter(this);
        // categories must hold at least one entry, or this index throws.
        selectedCategory = categories[0];
        subCategories = industry.getItem(0);
        subAdapter.addAll(subCategories);
        subAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedSubCategory = subCategories[position];
                Intent intent = new Intent();
                // Category "A" with subcategory "B" gives "A/B".
                String industryStr = selectedCategory + "/" + selectedSubCategory;
                intent.putExtra("industry", industryStr);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView2.setAdapter(subAdapter);

    }

    @OnClick({R.id.ll_back})
    void back() {
        finish();
    }

    /**
     * A plain string adapter used by both lists; each row is an item_industry layout whose tv view
     * shows the text.
     */
    private class IndustryAdapter extends RecyclerArrayAdapter<String> {

        private IndustryAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new IndustryViewHolder(View.inflate(parent.getContext(), R.layout.item_industry, null));
        }

        private class IndustryViewHolder extends BaseViewHolder {
            private TextView nameView;

            private IndustryViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) $(R.id.tv);
            }

            @Override
            public void setData(Object data) {
                // The adapter hands over an Object; the cast assumes every item is a String, which
                // holds because both adapters are filled only from String arrays.
                bind((String) data);
            }

            public void bind(String str) {
                // super.setData keeps the base holder's own handling before the text is set.
                super.setData(str);
                nameView.setText(str);
            }
        }
    }
}
