/*
 * Keeps a network-change broadcast receiver registered for a fragment or activity host and reports
 * connectivity changes to it. On resume the receiver is created and registered once. Its listener
 * is the fragment itself, or the context cast to NetworkChangeListener; on destroy the receiver is
 * unregistered. The nested receiver keeps the last reported type and connection state. On each
 * connectivity broadcast it works out the new state from the current NetworkInfo and from what
 * earlier wifi broadcasts recorded, then calls the listener.
 */
package com.welnelio.hall.core.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.welnelio.hall.core.fragment.BaseFragment;
import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.utils.NetworkUtil;

public class NetworkComponent implements FragmentComponent {

	private NetWorkReceiver receiver;

	@Override
	public void onInstall(Context context) {
		
	}

	@Override
	public void onResume(BaseFragment instance) {
		try {
			// Registration only happens while the field is null, so repeated resumes do not
			// register twice. The receiver is registered on the fragment's activity.
			if(receiver == null){
				receiver = new NetWorkReceiver(instance);
				NetWorkReceiver.register(instance.getActivity(), receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume(Context context) {
		try {
			// The context must implement NetworkChangeListener; otherwise the cast throws and the
			// catch skips registration.
			NetWorkReceiver.NetworkChangeListener listener = (NetWorkReceiver.NetworkChangeListener)context;
			if(receiver == null){
				receiver = new NetWorkReceiver(listener);
				NetWorkReceiver.register(context, receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onInstall(BaseFragment instance) {
		
	}

	@Override
	public void onPause(BaseFragment instance) {
		
	}
	
	@Override
	public void onPause(Context context) {
		
	}

	@Override
	public void onStop(BaseFragment instance) {
		
	}

	@Override
	public void onStop(Context context) {
		
	}

	@Override
	public void onDestroy(BaseFragment instance) {
		// Uses the fragment's activity, the same context the receiver was registered on in
		// onResume.
		NetWorkReceiver.unregister(instance.getActivity(), receiver);
	}
	
	@Override
	public void onDestroy(Context context) {
		NetWorkReceiver.unregister(context, receiver);
	}
	
	/**
	 * 网络类型和网络状态监听器
	 */
	public static class NetWorkReceiver extends BroadcastReceiver{

		public final static String LOG_TAG = "NetUtil";
		
		public static int UNKNOWN_TYPE = -1;
		
		/**
		 * oldType is the type last reported to the listener, and newType is the one being worked
		 * out for the next report. Both stay UNKNOWN_TYPE until a baseline is read.
		 */
		private int oldType = UNKNOWN_TYPE;
		private int newType = UNKNOWN_TYPE;
		
		private boolean wasConnected;  //网络连接是否完成
		private boolean newConnected;  //网络是否可用
		private boolean wifiEnabled;   //wifi是否启用
		
		private boolean firstEvent = true;
		
		private NetworkChangeListener listener;
		
		/**
		 * 构造
		 * @param listener
		 */
		public NetWorkReceiver(NetworkChangeListener listener){
			this.listener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			
			// The first broadcast of any action records a baseline from the current NetworkInfo
			// without notifying the listener.
			if(firstEvent){
				NetworkInfo ni = NetworkUtil.getNetworkInfo(context);
				if(ni != null){
					oldType = ni.getType();
					newType = oldType;
					
					wasConnected = ni.isConnected();
					newConnected = wasConnected;
				}
				firstEvent = false;
				// A first wifi-state broadcast still sets wifiEnabled below.
				if (!action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
					return;
				}
			}
			
			if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {//Wifi开关变化
	        	int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
	            wifiEnabled = (state == WifiManager.WIFI_STATE_ENABLED);
	            LogUtil.error(LOG_TAG, "WIFI开关变化-->WifiEnabled:"+wifiEnabled);
	        }
			
			if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {//WIFI连接变化
	            NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
	            if(netInfo != null){
	            	newConnected = netInfo.isConnected();
	            }
	            LogUtil.error(LOG_TAG, "WIFI连接变化-->isNewConnected:"+newConnected);
	        }
			
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//网络连接变化
				
				NetworkInfo ni = NetworkUtil.getNetworkInfo(context);
				// With no active network and a last known state of connected non-wifi, an enabled
				// wifi or an unchanged type counts as the connection lost; otherwise the code
				// assumes a switch to wifi. Example: baseline mobile connected, wifi off, type
				// unchanged, so newConnected becomes false and newType -1, and the listener gets
				// (true, false, TYPE_MOBILE, -1).
				if(ni == null){
					//1.没有网络
					if(newType != ConnectivityManager.TYPE_WIFI  && newConnected){//若当前是移动网络
						if(wifiEnabled || newType == oldType){
							newConnected = false;
							newType = UNKNOWN_TYPE;
						}else{//若wifi未开启
							wifiEnabled = true;
							newConnected = true;
							newType = ConnectivityManager.TYPE_WIFI;
						}
					}else if(wifiEnabled){
						// When the last state was not connected non-wifi and wifi was on, the loss
						// counts as wifi going away.
						wifiEnabled = false;
						newConnected = false;
						newType = UNKNOWN_TYPE;
					}
				}else{
					//2.网络开启
					newType = ni.getType();
					// For a wifi network the connected flag is not read here; it keeps the value
					// set by the last wifi connection broadcast.
					if(newType != ConnectivityManager.TYPE_WIFI){
						//有网络:移动网络API
						newConnected = ni.isConnected();
					}
				}
				
				LogUtil.error(LOG_TAG, "网络连接变化:" + "isOldConnected:"+wasConnected+",isNewConnected:"+newConnected + ",OldType:"+oldType+",NewType:"+newType);
				if(listener != null){
					listener.onNetworkChanged(wasConnected, newConnected, oldType, newType);
				}
				
				// Moved forward after notifying, so the next report's old values are this report's
				// new ones.
				wasConnected = newConnected;
				oldType = newType;
			}
		}
		
		/**
		 * 注册广播接收者
		 * @param context
		 * @param receiver
		 */
		public static void register(Context context, NetWorkReceiver receiver){
			try {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);        //Wifi开启关闭
				intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);     //Wifi连接中/已连接
				intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);      //网络变化
				// Any registration failure is printed and swallowed, and the receiver stays
				// unregistered.
				context.registerReceiver(receiver, intentFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 取消注册广播接收者
		 * @param context
		 * @param receiver
		 */
		public static  void unregister(Context context, NetWorkReceiver receiver){
			// A null receiver is ignored. Unregistering a receiver that is not registered throws
			// IllegalArgumentException, which is caught.
			if(receiver != null){
				try {
					context.unregisterReceiver(receiver);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public static interface NetworkChangeListener{
			/**
			 * @param oldType       原始网络类型
			 * @param newType       当前网络类型
			 * @param wasConnected  是否已经连上网络
			 * @param isConnected   是否可用
			 */
			void onNetworkChanged(boolean wasConnected, boolean isConnected, int oldType, int newType);
		}

	}

}
