/*
 * Shows each string of the list as one row in the platform's simple_list_item_1 layout.
 */
package com.evmelor.view.base;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** 文字列表 */
public class ListViewAdapter extends ArrayAdapter<String> {

	public ListViewAdapter(Context context, ArrayList<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
