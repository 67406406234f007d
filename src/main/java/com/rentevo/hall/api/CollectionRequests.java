/*
 * Sends save and delete requests for collected items as POST forms through VolleyHttpClient, with
 * each URL taken from string resources and the outcome passed to the caller's Reporter. Every form
 * built here carries one field, info, holding JSON text. The save body comes from Gson over a
 * CollectionPayload, while the delete body is assembled by hand with org.json and adds the stored
 * user mobile as relevance.
 */
package com.rentevo.hall.api;

import android.content.Context;

import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.rentevo.hall.R;
import com.rentevo.hall.model.CollectedItem;
import com.rentevo.hall.model.CollectionPayload;
import com.rentevo.hall.util.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏和取消收藏请求
 */
public class CollectionRequests {

	/**
	 * Tags handed to VolleyHttpClient with each request; saveCollection sends TAG_SAVE and
	 * deleteCollection sends TAG_DELETE.
	 */
	public static final String TAG_SAVE = "REQ_TAG_SAVE";
	public static final String TAG_QUERY = "REQ_TAG_QUERY";

	public static final String TAG_DELETE = "REQ_TAG_DELETE";

	public static final String TAG_GETSHOPLIST = "REQ_TAG_GETSHOPLIST";

	public static final String RELEVANCE_KEY = "relevance";

	/**
	 * 保存收藏信息
	 */
	public static void saveCollection(Context context, Reporter reporter, ArrayList<CollectedItem> items){
		VolleyHttpClient.sendPostRequest(context, TAG_SAVE, context.getString(R.string.add_collection_url),
				buildSaveBody(items), reporter);

	}

	private static Map<String, String> buildSaveBody(ArrayList<CollectedItem> items){
		Map<String, String> body = new HashMap<String, String>();
		CollectionPayload payload = new CollectionPayload();
		// The items list becomes the payload's data before Gson serializes the whole payload into
		// the info field.
		payload.setData(items);
		body.put("info", new Gson().toJson(payload));
		return body;
	}

	private static Map<String, String> buildRelevanceBody(String relevance){
		String info = null;
		JSONObject infoObj = new JSONObject();
		try {
			// Produces info text of the form {"relevance": value}; a JSONException is only
			// printed, and the object is sent as built so far.
			infoObj.put(RELEVANCE_KEY, relevance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info = infoObj.toString();
		Map<String, String> body = new HashMap<String, String>();
		body.put("info", info);
		return body;
	}

	/**
	 * 删除收藏信息
	 */
	public static void deleteCollection(Context context, Reporter reporter, ArrayList<String> ids){
		VolleyHttpClient.sendPostRequest(context, TAG_DELETE, context.getString(R.string.cancel_collection_url),
				buildDeleteBody(context, ids), reporter);

	}

	private static Map<String, String> buildDeleteBody(Context context, ArrayList<String> ids){
		// The relevance value is the userMobile preference, or an empty string when none is
		// stored.
		String relevance = PreferenceUtils.getStringOrDefault(context, "userMobile", "");
		String info = null;
		JSONObject infoObj = new JSONObject();
		JSONArray arr = new JSONArray();
		try {
			// Each id becomes its own object, so ids 7 and 9 give data [{"id":"7"},{"id":"9"}]; an
			// empty list gives data [].
			for(int i = 0, len = ids.size(); i < len; i++){
				JSONObject idObj = new JSONObject();
				idObj.put("id", ids.get(i));
				arr.put(idObj);
			}
			infoObj.put("data", arr);
			infoObj.put(RELEVANCE_KEY, relevance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info = infoObj.toString();
		Map<String, String> body = new HashMap<String, String>();
		body.put("info", info);
		return body;
	}
}
