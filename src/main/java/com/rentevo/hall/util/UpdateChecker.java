/*
 * Checks for a newer app build and guides the user through updating. checkUpdate posts the current
 * version code and channel id, passed through CommonUtils.encryptAes, to the release service URL
 * and leaves the answer to VersionCheckCallback; parseXml and parseJson turn a response into an
 * UpdateInfo. showUpdateDialog builds an AlertDialog whose buttons and back key depend on the
 * update type, and most of its actions lead to downloadUpdate, which hands the URL to
 * ApkDownloader with UpdateHandler, or to ignoreUpdate, which records the pending update in
 * preferences. The updateDialog and updateInfo fields are shared with UpdateClickListener and
 * UpdateHandler, and the context must be an Activity for the dialog methods.
 */
package com.rentevo.hall.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.utils.LogUtil;
import com.rentevo.hall.R;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateChecker {
	
	public static final String KEY_VERSION = "version";
	public static final String KEY_CHANNEL_NO = "channelno";
	public static final String KEY_TYPE = "type";
	
	public static final String KEY_SIGN = "sign";
	public static final String KEY_INFO = "info";
	public static final String KEY_UPDATE_TIME = "updatetime";
	
	/**
	 * Also used as the request key for the version-check POST.
	 */
	public static final String KEY_UPDATE_APP_VERSION = "updateAppVersion";
	
	public static final String HAS_NEW_VERSION_TEXT = "有新版本";
    public static final String UPDATE_NOW_TEXT = " 立即更新";
    public static final String LATER_TEXT = "下次再说";
    public static final String DEFAULT_SLOGAN_TEXT = "精彩多多,重磅来袭!";
    public static final String EXIT_TEXT = "退出";
    
    /**
     * Update types compared against UpdateInfo.getUpdatetype() in showUpdateDialog.
     */
    private static final String TYPE_NORMAL = "1";
    private static final String TYPE_FORCE = "2";
    private static final String TYPE_SILENT = "3";
    private static final String TYPE_PROMPT = "4";
    
    Context context;
    /**
     * Given to ApkDownloader; message 0 shows arg1 as a toast and message 1 reopens the dialog
     * from updateInfo.
     */
    Handler handler = new UpdateHandler(this);
    /**
     * Read by UpdateHandler when it reopens the dialog.
     */
    UpdateInfo updateInfo;
    /**
     * The most recently built dialog; button and key listeners dismiss this field rather than
     * their own dialog argument, so it must be assigned before any listener fires.
     */
    AlertDialog updateDialog;
    
    public UpdateChecker(Context context)
    {
    	this.context = context;
    }
    
    public void checkUpdate() {
    		// if has no internet permission, return
			if (!AppUtils.hasInternetPermission(context)) {
				LogUtil.debug("UserUtil", "no internet permission where check update");
				return;
			}
            try {
                    // The numeric version code is sent as a string, so 42 becomes "42".
                    int verCode = StatisticsManager.getVersionCode(context);
                    
                    String url = context.getString(R.string.release_service_url);
                    
					Map<String, String> params = new HashMap<String, String>();
					JSONObject infoJson = new JSONObject();
					infoJson.put(KEY_VERSION, "" + verCode);
					infoJson.put(KEY_CHANNEL_NO, StatisticsManager.getChannelId(context));
					// Only the encrypted info JSON is sent, under the key "info".
					params.put(KEY_INFO, CommonUtils.encryptAes(infoJson.toString()));
					
					// The response is handled later by VersionCheckCallback, which receives this
					// checker and the current version code.
					VolleyHttpClient.sendPostRequest(context, KEY_UPDATE_APP_VERSION, url, params, new VersionCheckCallback(this, verCode));
                    
            } catch (JSONException e) {
                    e.printStackTrace();
            } catch (Exception e) {
                    e.printStackTrace();
            }
    }
	
    /**
     * Walks the pull parser until the end tag that closes the starting depth or the end of the
     * document, creating the UpdateInfo at an update tag and filling it from the text of the
     * version, appname, url and updatetype tags. A field tag seen before update throws inside the
     * loop; the catch prints it and returns null in that case.
     */
    public UpdateInfo parseXml(String xml) {
            UpdateInfo update = null;
            try {
                    XmlPullParser parser = XmlPullParserFactory.newInstance()
                                    .newPullParser();

                    parser.setInput(new StringReader(new String(
                                    xml.getBytes(), "UTF-8")));

                    int evtType = parser.getEventType();
                    int deep = parser.getDepth();

                    List<String> infos = null;
                    while(!(evtType == XmlPullParser.END_TAG && parser.getDepth() <= deep) &&
                                    evtType != XmlPullParser.END_DOCUMENT) {
                            switch(evtType) {
                                    case XmlPullParser.START_TAG:
                                            String tag = parser.getName();
                                            if(TextUtils.isEmpty(tag))
                                                    tag = "";
                                            if("update".equals(tag)) {
                                                    update = new UpdateInfo();
                                            } else if("version".equals(tag)) {
                                                    update.setVersion(parser.nextText());
                                            } else if("appname".equals(tag)) {
                                                    update.setName(parser.nextText());
                                            } else if("url".equals(tag)) {
                                                    update.setUrl(parser.nextText());
                                            } else if("updatetype".equals(tag)) {
                                                    update.setUpdatetype(parser.nextText());
                                            } else if("infos".equals(tag)) {
                                                    infos = new ArrayList<String>();
                                                    update.setInfos(infos);
                                            } else if(("info".equals(tag)) && (infos != null)) {
                                                    infos.add(parser.nextText());
                                            }
                                            break;
                            }
                            // Advances to the next event; only start tags are acted on.
                            evtType = parser.next();
                    }
            } catch (Exception e) {
                    e.printStackTrace();
            }
            return update;
    }
	
	/**
	 * Expects an object whose "data" field is a JSON array; each element overwrites the same
	 * UpdateInfo, so the last one wins, e.g. entries with versions "2" then "3" yield "3". An
	 * empty array returns an UpdateInfo with null fields, and a missing or malformed "data"
	 * returns null.
	 */
	public UpdateInfo parseJson(String json)
    {
    	UpdateInfo update = null;
    	try{
        	JSONObject object = new JSONObject(json);
        	String code = object.optString("code");
        	String msg = object.optString("msg");
        	String data = object.optString("data");
        	
        	JSONArray infoJsonArray = new JSONArray(data);
        	
        	update = new UpdateInfo();
        	for (int i = 0; i < infoJsonArray.length(); i++) {
    			JSONObject infoJsson = infoJsonArray.optJSONObject(i);
    			String updateType = infoJsson.optString("updatetype");
    			String version = infoJsson.optString("version");
    			String url = infoJsson.optString("url");
    			String infos = infoJsson.optString("updateexplain");
    			update.setVersion(version);
    			
    			update.setUpdatetype(updateType);
    			
    			update.setUrl(url);
    			
    			update.setUpdateexplain(infos);
    		}
    	} catch (JSONException e) {
    		update = null;
			e.printStackTrace();
		}
    	
    	return update;
    }
    
    private void showDialog() {
        // Shown only when the activity is not finishing and the dialog is not already up;
        // exceptions from show are swallowed.
        if(!((Activity)context).isFinishing() && !updateDialog.isShowing()) {
        	 try {
                 updateDialog.show();
              } catch (Exception e) {
              }
        }
    }

    private void dismissDialog(AlertDialog dialog) {
        // Dismisses only a showing dialog of a live activity; exceptions from dismiss are
        // swallowed.
        if(!((Activity)context).isFinishing() && dialog.isShowing()) {
        	 try {
        		 dialog.dismiss();
              } catch (Exception e) {
              }
        }
    }
	
	/**
	 * Returns at once for a null UpdateInfo; otherwise getUpdatetype() must be non-null. showNow
	 * only matters for the silent type.
	 */
	public void showUpdateDialog(final UpdateInfo updateInfo, boolean showNow)
	{
		if (null == updateInfo) {
			return;
		}
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if(null != updateInfo) {
			String updateexplain = updateInfo.getUpdateexplain();
			TextView textView = new TextView(context);
			// An empty update explanation falls back to the default slogan.
			textView.setText(TextUtils.isEmpty(updateexplain) ? DEFAULT_SLOGAN_TEXT : updateexplain);
			// Each side gets 8dp of padding converted to pixels with the screen density.
			textView.setPadding(CacheUtil.dpToPx(CacheUtil.getDensity(context), 8.0F), CacheUtil.dpToPx(CacheUtil.getDensity(context), 8.0F),
					CacheUtil.dpToPx(CacheUtil.getDensity(context), 8.0F), CacheUtil.dpToPx(CacheUtil.getDensity(context), 8.0F));
			linearLayout.addView(textView, params);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Normal type: download now, or later via ignoreUpdate; back also counts as later.
		if(updateInfo.getUpdatetype().equals(TYPE_NORMAL)){
			updateDialog = builder.setTitle(HAS_NEW_VERSION_TEXT)  
			.setPositiveButton(UPDATE_NOW_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					downloadUpdate(updateDialog, updateInfo);
				}  
			})  
			.setNegativeButton(LATER_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					ignoreUpdate(updateDialog, updateInfo);
				}  
			}).setView(linearLayout).create();
			
			updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
	            @Override  
	            public boolean onKey(DialogInterface dialog, int keyCode,  
	                    KeyEvent event) {  
	                if (keyCode == KeyEvent.KEYCODE_BACK ) {
	                    ignoreUpdate(updateDialog, updateInfo);
	                    return true;
	                } else { // 默认返回 false  
	                    return false;  
	                }  
	            }  
	        }); 
			
			showDialog();
		}else if(updateInfo.getUpdatetype().equals(TYPE_FORCE)){
			// Force type: the negative button ends the process with System.exit(0), and back is
			// consumed without closing the dialog.
			updateDialog = builder.setTitle(HAS_NEW_VERSION_TEXT)  
			.setPositiveButton(UPDATE_NOW_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					downloadUpdate(updateDialog, updateInfo);
				}  
			})  
			.setNegativeButton(EXIT_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					System.exit(0);
				}  
			}).setView(linearLayout).create();  
			// 设置对话框不能被取消，再点其他区域不会被取消
			updateDialog.setCancelable(false);
			updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
	            @Override  
	            public boolean onKey(DialogInterface dialog, int keyCode,  
	                    KeyEvent event) {  
	                if (keyCode == KeyEvent.KEYCODE_BACK ) { 
	                    return true;
	                } else { // 默认返回 false  
	                    return false;  
	                }  
	            }  
	        }); 
			showDialog();
		}else if(updateInfo.getUpdatetype().equals(TYPE_SILENT)){
			
			// Silent type: with showNow a normal-style dialog appears whose download button is an
			// UpdateClickListener; without it no dialog is built and only the same two preferences
			// ignoreUpdate writes are stored.
			if(showNow){
				updateDialog = builder.setTitle(HAS_NEW_VERSION_TEXT)  
				.setPositiveButton(UPDATE_NOW_TEXT, new UpdateClickListener(this, updateInfo))  
				.setNegativeButton(LATER_TEXT, new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) { 
						ignoreUpdate(updateDialog, updateInfo);
					}  
				}).setView(linearLayout).create();
				updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
		            @Override  
		            public boolean onKey(DialogInterface dialog, int keyCode,  
		                    KeyEvent event) {  
		                if (keyCode == KeyEvent.KEYCODE_BACK ) {  
		                	ignoreUpdate(updateDialog, updateInfo);
		                    return true;  
		                } else { // 默认返回 false  
		                    return false;  
		                }  
		            }  
		        }); 
				showDialog();
			}else{
				PreferenceUtils.putBoolean(context, "hasUpdateVersion", true);
				PreferenceUtils.putString(context, "updateUrl", updateInfo.getUrl());
			}
			
		}else if(updateInfo.getUpdatetype().equals(TYPE_PROMPT)){
			// Prompt type: same buttons as normal, but back is consumed without dismissing or
			// recording anything.
			updateDialog = builder.setTitle(HAS_NEW_VERSION_TEXT)  
			.setPositiveButton(UPDATE_NOW_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					downloadUpdate(updateDialog, updateInfo);
				}  
			})  
			.setNegativeButton(LATER_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					ignoreUpdate(updateDialog, updateInfo);
				}  
			}).setView(linearLayout).create();
			updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
	            @Override  
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
	                if (keyCode == KeyEvent.KEYCODE_BACK ) { 
	                    return true;  
	                } else { // 默认返回 false  
	                    return false;  
	                }  
	            }  
	        }); 
			showDialog();
		}else{
			// Any other type value falls back to the normal dialog.
			updateDialog = builder.setTitle(HAS_NEW_VERSION_TEXT)  
			.setPositiveButton(UPDATE_NOW_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					downloadUpdate(updateDialog, updateInfo);
				}  
			})  
			.setNegativeButton(LATER_TEXT, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) { 
					ignoreUpdate(updateDialog, updateInfo);
				}  
			}).setView(linearLayout).create();
			updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
	            @Override  
	            public boolean onKey(DialogInterface dialog, int keyCode,  
	                    KeyEvent event) {  
	                if (keyCode == KeyEvent.KEYCODE_BACK) {  
	                	ignoreUpdate(updateDialog, updateInfo);
	                    return true;  
	                } else { // 默认返回 false  
	                    return false;  
	                }  
	            }  
	        }); 
			showDialog();
		}
	}

	/**
	 * The dialog is dismissed before the download starts; errors starting ApkDownloader are only
	 * printed.
	 */
	public void downloadUpdate(AlertDialog dialog, UpdateInfo updateInfo){
		dismissDialog(dialog);
		ApkDownloader taskAsync = new ApkDownloader(handler, context);
		try {
			taskAsync.startDownload(updateInfo.getUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores "hasUpdateVersion" as true and the update URL under "updateUrl" before dismissing the
	 * dialog.
	 */
	public void ignoreUpdate(AlertDialog dialog, UpdateInfo updateInfo){
		PreferenceUtils.putBoolean(context, "hasUpdateVersion", true);
		PreferenceUtils.putString(context, "updateUrl", updateInfo.getUrl());
		dismissDialog(dialog);
	}

	/**
	 * Parsed update data: parseXml fills name and infos, parseJson fills updateexplain, and both
	 * fill version, url and updatetype.
	 */
	public static class UpdateInfo implements Serializable {
		private String updateexplain;
		private String updatetype;
		private String version;
		private String name;
		private String url;
		private List<String> infos;
		public String getUpdateexplain() {
			return updateexplain;
		}
		public void setUpdateexplain(String updateexplain) {
			this.updateexplain = updateexplain;
		}
		public String getUpdatetype() {
			return updatetype;
		}
		public void setUpdatetype(String updatetype) {
			this.updatetype = updatetype;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public List<String> getInfos() {
			return infos;
		}
		public void setInfos(List<String> infos) {
			this.infos = infos;
		}
		@Override
		public String toString() {
			return "UpdateInfo [version=" + version + ", updatetype=" + updatetype + ", name=" + name + ", url="
					+ url + ", infos=" + infos + ", updateexplain=" + updateexplain + "]";
		}
	}
    
}
