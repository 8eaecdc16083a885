/*
 * Shows the sub-items of one business category as a list. When an item is tapped, it passes the
 * text "category/sub-item" back to the host activity through OnFragmentReturnListener and then
 * finishes that activity. Its items and category position arrive as fragment arguments that the
 * caller sets before the fragment is attached.
 */
package com.alderia.cn.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.alderia.cn.R;
import com.alderia.cn.adapter.IndustyItemAdapter;
import com.alderia.cn.model.BusinessData;

import java.util.Arrays;
import java.util.List;

public class IndustyDetailListFragment extends ListFragment {
    private String[] mItem;
    private int mCurrentIndex;
    private OnFragmentReturnListener mOnFragmentReturnListener;

    public static IndustyDetailListFragment newInstance(int index) {
        IndustyDetailListFragment f = new IndustyDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        return f;
    }
    /**
     * Returns -1 when the arguments carry no "index"; IndustyListFragment compares this value to
     * decide whether the detail pane must be replaced.
     */
    public int getShownIndex(){
        return getArguments().getInt("index",-1);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both keys are read from the arguments, but newInstance alone does not put them there, so
        // the caller must supply the sub-item array and the category position.
        mItem = getArguments().getStringArray("check_item_key");
        mCurrentIndex = getArguments().getInt("current_item_key");
        List<String> lists = Arrays.asList(mItem);
        IndustyItemAdapter itemAdapter = new IndustyItemAdapter(getActivity(), lists);
        setListAdapter(itemAdapter);
        getListView().setDivider(null);
        getListView().setSelector(new BitmapDrawable());
        getListView().setBackgroundResource(R.color.history_item_bg);
    }

    @Override
    public void onAttach(Context context) {
        // The listener is set only when the host implements the interface; otherwise clicks still
        // finish the activity but report nothing.
        if (context instanceof OnFragmentReturnListener) {
            mOnFragmentReturnListener = (OnFragmentReturnListener) context;
        }

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        if (mOnFragmentReturnListener != null) {
            mOnFragmentReturnListener = null;
        }
        super.onDetach();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        String content = mItem[position];
        // mCurrentIndex picks the category title, so for title T and tapped item S the result
        // passed back is "T/S".
        String title = BusinessData.BUSINESS_LIST[mCurrentIndex];
        String result = title + "/" + content;
        if (mOnFragmentReturnListener != null) {
            mOnFragmentReturnListener.returnListener(result);
        }
        // The activity is finished whether or not a listener received the result.
        getActivity().finish();
    }

    public interface OnFragmentReturnListener {
        void returnListener(String result);
    }

}
