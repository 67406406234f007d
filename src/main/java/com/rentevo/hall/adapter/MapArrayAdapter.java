/*
 * ArrayAdapter over an array of string maps; like any ArrayAdapter it puts each map's toString()
 * into the given text view.
 */
package com.rentevo.hall.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Map;

public class MapArrayAdapter extends ArrayAdapter<Map<String, String>> {

	public MapArrayAdapter(Context context, int resource, int textViewResourceId, Map<String, String>[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

}
