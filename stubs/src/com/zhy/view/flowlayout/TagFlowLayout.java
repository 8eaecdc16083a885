// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (hongyangAndroid's FlowLayout, not served by
// a registry): a FlowLayout of tags from a TagAdapter; a tap selects or deselects a tag.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private OnSelectListener selectListener;
    private final Set<Integer> selected = new HashSet<>();

    /**
     * The attributes go unread in this stub, while the library's TagFlowLayout reads its own, such
     * as max_select, which caps how many tags may be selected.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selected.clear();
        selected.addAll(adapter.getPreCheckedList());
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final TagView tag = new TagView(getContext());
            view.setDuplicateParentStateEnabled(true);
            if (view.getLayoutParams() != null) {
                tag.setLayoutParams(generateLayoutParams(view.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tag.addView(view);
            tag.setChecked(selected.contains(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap here always toggles, with no limit; in the library, once max_select is
                    // reached a tap on an unselected tag is ignored, or with a cap of one it
                    // replaces the other selection.
                    if (!selected.remove(position)) selected.add(position);
                    tag.setChecked(selected.contains(position));
                    if (selectListener != null) selectListener.onSelected(new HashSet<>(selected));
                }
            });
            addView(tag);
        }
    }

    /** Holds one tag view and passes its checked state down to it. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(state, CHECKED);
            return state;
        }
    }
}
