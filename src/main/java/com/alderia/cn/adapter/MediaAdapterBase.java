/*
 * Builds a SimpleAdapter with one row per requested count, each showing the same image resource in
 * the other_login_item layout.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.alderia.cn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaAdapterBase {

	private Context mContext;

	public MediaAdapterBase(Context context) {
		this.mContext = context;
	}

	public SimpleAdapter gridViewAdapter(int num, int image) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Each row map holds only the "img" key, which the adapter maps to the other_login_item_id
		// view; a count of 0 gives an empty adapter.
		for (int i = 0; i < num; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", image);
			list.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(mContext, list,
				R.layout.other_login_item, new String[] { "img" },
				new int[] { R.id.other_login_item_id });
		return adapter;
	}
}
