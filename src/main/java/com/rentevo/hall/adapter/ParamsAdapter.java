/*
 * Shows product parameters as "key : value" rows, with one HashMap per row.
 */
package com.rentevo.hall.adapter;

import android.content.Context;

import com.welnelio.hall.core.adapter.CommonAdapter;
import com.welnelio.hall.core.adapter.ViewHolder;
import com.rentevo.hall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsAdapter extends CommonAdapter<HashMap<String,String>> {

	
	public ParamsAdapter(Context ctx, List<HashMap<String,String>> mDatas,
			int ItemLayoutId) {
		super(ctx, mDatas, ItemLayoutId);
	}

	@Override
	public void convert( ViewHolder holder, HashMap<String,String> item) {

		// Every entry writes to the same two text views, so a map with several entries ends up
		// showing whichever entry the HashMap iteration visits last.
		for (Map.Entry<String, String> entry : item.entrySet()) {  
			String key = entry.getKey();
			String value = entry.getValue();
			holder.setText(R.id.tv_parmamters_key, key+" : ");
			holder.setText(R.id.tv_parmamters_value, value);
			
		} 

	}

}
