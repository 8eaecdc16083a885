/*
 * Lists the business categories from BusinessData. When the host layout has a visible detailList
 * frame, it shows the chosen category's sub-items beside the list in an IndustyDetailListFragment.
 * The clicked position indexes itemsKey, whose key picks the sub-item array in mBusinessDetail, so
 * the key order must follow the order of BusinessData.BUSINESS_LIST. The chosen position is saved
 * under "curChoice" and restored on recreation, and in dual-pane mode the saved category, or the
 * first one by default, is shown at once.
 */
package com.alderia.cn.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.alderia.cn.R;
import com.alderia.cn.adapter.IndustyItemAdapter;
import com.alderia.cn.model.BusinessData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustyListFragment extends ListFragment {


    private ArrayList<String> mBusinessList;
    private Map<String, String[]> mBusinessDetail;
    private ArrayList<String> itemsKey;
    /**
     * True only when the activity layout contains a visible detailList view; in single-pane mode a
     * click just records the position.
     */
    boolean dualPane;
    int curCheckPosition = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        List<String> lists = Arrays.asList(BusinessData.BUSINESS_LIST);
        IndustyItemAdapter itemAdapter = new IndustyItemAdapter(getActivity(), lists);
        setListAdapter(itemAdapter);
        getListView().setDivider(null);
        getListView().setSelector(new BitmapDrawable());

        View detailFrame = getActivity().findViewById(R.id.detailList);
        // Detection runs once the activity's views exist, which is why it sits in
        // onActivityCreated.
        dualPane = detailFrame != null && detailFrame.getVisibility() == View.VISIBLE;
        if (savedInstanceState != null) {
            // Falls back to the first category when the saved state holds no choice.
            curCheckPosition = savedInstanceState.getInt("curChoice", 0);
        }
        if (dualPane) {
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            showDetails(curCheckPosition);
        }
    }

    /**
     * Builds two parallel lookups: itemsKey maps a list position to a key, and mBusinessDetail
     * maps that key to its sub-item array. Nine keys are registered, so positions 0 to 8 resolve.
     */
    private void initData() {
        mBusinessList = new ArrayList<>();
        mBusinessList.addAll(Arrays.asList(BusinessData.BUSINESS_LIST));
        mBusinessDetail = new HashMap<>();
        mBusinessDetail.put("it_key", BusinessData.IT_DETIAL);
        mBusinessDetail.put("financial_key", BusinessData.FINANCIAL_DETIAL);
        mBusinessDetail.put("business_service_key", BusinessData.BUSINESS_SERVICE_DETIAL);
        mBusinessDetail.put("engineer_key", BusinessData.ENGINEER_DETIAL);
        mBusinessDetail.put("transportation_key", BusinessData.TRANSPORTATION_DETIAL);
        mBusinessDetail.put("culture_media_key", BusinessData.CURLTURE_MEDIA_DETIAL);
        mBusinessDetail.put("espn_key", BusinessData.ESPN_DETIAL);
        mBusinessDetail.put("public_cause_key", BusinessData.PUBLIC_CAUSE_DETIAL);
        mBusinessDetail.put("student_key", BusinessData.STUDENT_DETIAL);
        itemsKey = new ArrayList<>();
        itemsKey.add("it_key");
        itemsKey.add("financial_key");
        itemsKey.add("business_service_key");
        itemsKey.add("engineer_key");
        itemsKey.add("transportation_key");
        itemsKey.add("culture_media_key");
        itemsKey.add("espn_key");
        itemsKey.add("public_cause_key");
        itemsKey.add("student_key");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curChoice", curCheckPosition);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        showDetails(position);
    }

    /**
     * Helper function to show the details of a selected item by
     * displaying a fragment in-place in the current UI when the
     * detail pane is visible.
     */
    public void showDetails(int index) {
        curCheckPosition = index;

        if (dualPane) {
            getListView().setBackgroundResource(R.color.login_btn_color);

            // Check what fragment is currently shown, replace if needed.
            IndustyDetailListFragment details = (IndustyDetailListFragment) getFragmentManager()
                    .findFragmentById(R.id.detailList);
            // A new detail fragment is built only when none is shown or the shown one has another
            // index, so tapping the current category again does nothing.
            if (details == null || details.getShownIndex() != index) {
                // Make new fragment to show this selection.
                details = IndustyDetailListFragment.newInstance(index);
                // This bundle replaces the one newInstance set, so it repeats "index" to keep
                // getShownIndex working and adds the sub-item array and category position that the
                // detail fragment reads.
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                // Example: index 2 gives the key business_service_key and thus
                // BusinessData.BUSINESS_SERVICE_DETIAL.
                String[] infos = mBusinessDetail.get(itemsKey.get(curCheckPosition).toString());
                bundle.putStringArray("check_item_key", infos);
                bundle.putInt("current_item_key", curCheckPosition);
                details.setArguments(bundle);
                // Execute a transaction, replacing any existing fragment
                // with this one inside the frame.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.detailList, details);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

        }
    }
}
