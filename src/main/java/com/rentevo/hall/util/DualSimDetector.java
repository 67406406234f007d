/*
 * Finds the carrier label of up to two SIM slots and places calls or sends SMS on a chosen slot,
 * mostly by reflection on telephony services. getInstance builds one shared instance and loads SIM
 * data; onSimStateChanged reloads it with the stored context. On API 21 and above, a load asks
 * getSubscriberIdBySlot for each slot. Below that it tries queryCarrierFromService, then
 * queryCarrierFromTelephony, then queryCarrierFromIccService, each only when the one before gave
 * nothing. Every raw result passes through toCarrierName, and checkCache records labels already
 * given out during one load. dial and sendSms are static and use the device tables in SimConfig to
 * remap slot numbers.
 */
package com.rentevo.hall.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welnelio.hall.core.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双卡帮助类
 */
public class DualSimDetector {

	/**
	 * Bounds the slot loop to indexes 0 and 1, and hasDualSim compares the result count against
	 * it.
	 */
	private static final int SIM_COUNT = 2; // 双卡的个数
	private static final String TAG = "DualSimDectorUtils";
	private static DualSimDetector INSTANCE = null;
	private Context context;
	/**
	 * Has the form MANUFACTURER|MODEL in upper case. SimConfig map keys add "|slot", so slot 1 on
	 * a device is looked up as deviceKey + "|1".
	 */
	private static final String deviceKey = Build.MANUFACTURER.toUpperCase() + "|" + Build.MODEL.toUpperCase();
	private static final int sdkVersion = Build.VERSION.SDK_INT;
	
	/**
	 * operatorService and operatorMethod cache the first reflection target that gave a new label,
	 * so later queries skip the search while it keeps working.
	 */
	private Object operatorService = null;
	private Method    operatorMethod  = null;
	/**
	 * mService and mMethod cache the SIM-state getter found by isSimActive.
	 */
	private Object mService =  null;
	private Method    mMethod = null;
	/**
	 * Holds one entry per slot that produced a non-empty label, so its size can be 0, 1 or 2.
	 */
	private List<SimInfo> simInfos = new ArrayList();;
	/**
	 * Labels already assigned during the current load. The pre-21 queries skip any label found
	 * here so the second slot does not take the first slot's label.
	 */
	private List<String>    checkCache = new ArrayList<String>();
	
	/**
	 * Only the first call creates and loads the instance. Later calls return it as it is and
	 * ignore the context passed in.
	 */
	public static DualSimDetector getInstance(Context context){
		if(INSTANCE==null){
			INSTANCE = new DualSimDetector();
			INSTANCE.loadSimInfos(context);
		}
		return INSTANCE;
	}
	
	/**
	 * 系统发起了SIM卡状态变更的广播
	 */
	public void onSimStateChanged(){
		LogUtil.info("string ", "---> sim state change");
		// Reuses the context stored by the first load, because there is no argument to take a new
		// one from.
		loadSimInfos(context);
	}
	
	/** 
	 *  执行判断
	 */
	private void loadSimInfos(Context ctx){
		// Kept because every helper that calls getSystemService reads this field.
		this.context = ctx;
		
		try{
			// Both lists are cleared first, so entries and claimed labels from an earlier load do
			// not carry over.
			simInfos.clear();
			checkCache.clear();
			for (int i = 0; i < SIM_COUNT; i++) {
				String subscriberId = "";
				if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP){
					subscriberId = getSubscriberIdBySlot(i);
				}else{
					try{
						// On devices listed in SIM_ID_MAP the slot index is swapped for the IDs to
						// query; for example, a listed slot 0 becomes {1}. Other devices query the
						// index itself.
						Integer[] simIds = getSlotIds(i);
						subscriberId = queryCarrierFromService(simIds);
						if(TextUtils.isEmpty(subscriberId))
							subscriberId = queryCarrierFromTelephony(simIds);
						if(TextUtils.isEmpty(subscriberId))
							subscriberId = queryCarrierFromIccService(simIds);
					}catch(Exception e){
						subscriberId = "";
					}
				}
				
				//查询结果不为空
				if(!TextUtils.isEmpty(subscriberId)){
					SimInfo info = new SimInfo();
					info.setSubscriberId(subscriberId);
					info.setAvailable(true);
					simInfos.add(info);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the live list, which the next load clears and refills in place.
	 */
	public List<SimInfo> getSimInfos(){
		return this.simInfos;
	}
	
	/**
	 * Parses the state's text as an int and is true only when it equals SIM_STATE_READY. Null or
	 * non-numeric input gives false.
	 */
	private boolean isSimReady(Object simState) {
		boolean ready = false;

		if (simState != null) {
			try {
				int state = Integer.parseInt(simState.toString());
				LogUtil.debug(TAG, "sim state:[" + simState.toString() + "]");
				ready = state == TelephonyManager.SIM_STATE_READY;
			} catch (NumberFormatException e) {
				LogUtil.error(TAG, e.getMessage() + "[" + simState.toString() + "]");
			}
		}
		return ready;
	}

	/**
	 * Starts from true, so a state that cannot be read counts as active. Once a getter has been
	 * cached, only that getter is used. Otherwise it tries each service name with each SIM-state
	 * method taking an int. The first one that invokes without an exception is cached and its
	 * result returned.
	 */
	private boolean isSimActive(int slotId) {
		boolean ret = true;

		if (mService != null && mMethod != null) {
			try {
				ret = isSimReady(mMethod.invoke(mService, slotId));
			} catch (Exception e) {
				LogUtil.error(TAG, e.getMessage());
			}
			return ret;
		}

		for (String serviceName : SimConfig.SERVICE_NAMES) {
			Object service = context.getSystemService(serviceName);
			
			if (service == null) 
				continue;

			for (String methodName : SimConfig.SIM_STATE_METHODS) {
				try {
					Method method = service.getClass().getMethod(methodName, int.class);

					if (method != null) {
						try {
							method.setAccessible(true);
							Object simState = method.invoke(service, slotId);
							mService = service;
							mMethod = method;
							return isSimReady(simState);
						} catch (Exception e) {
							LogUtil.error(TAG, e.getMessage());
						}
					}
				} catch (NoSuchMethodException e) {
					LogUtil.error(TAG, e.getMessage());
				}
			}
		}

		return ret;
	}

	/**
	 * First tries the cached method on each slot ID and returns the first label not in checkCache.
	 * Failing that, it searches every service name and SUBSCRIBER_METHODS entry, accepting an int
	 * or a long parameter. The first method that yields a new label is cached and that label is
	 * returned.
	 */
	private String queryCarrierFromService(Integer[] simIds){
		String value = "";
		
		if(operatorService != null && operatorMethod != null){
			try{
				for(int slotId: simIds){
					Object carrier = operatorMethod.invoke(operatorService, slotId);
					value = toCarrierName(carrier);

					if(!TextUtils.isEmpty(value) && !checkCache.contains(value)){
						checkCache.add(value);
						return value;
					}
				}
			}catch(Exception e){
				LogUtil.error(TAG, e.getMessage());
			}
		}
		
		// break loop leaves this labeled block and skips the reset below, so the label just found
		// is what gets returned.
		loop:{
		for (String serviceName : SimConfig.SERVICE_NAMES) {
			Object service = context.getSystemService(serviceName);
			
			if (service == null) 
				continue;

			for (String methodName : SimConfig.SUBSCRIBER_METHODS) {
				Method method = null;
				
				try {
					method = service.getClass().getMethod(methodName, int.class);
				} catch (NoSuchMethodException e) {
					try {
						method = service.getClass().getMethod(methodName, long.class);
					} catch (NoSuchMethodException e2) {
						continue;
					}
						
				}

				if (method != null) {
					try {
						method.setAccessible(true);
						for (int slotId: simIds) {
							Object carrier = method.invoke(service, slotId);
							value = toCarrierName(carrier);

							if(!TextUtils.isEmpty(value) && !checkCache.contains(value)){
								operatorService = service;
								operatorMethod = method;
								
								checkCache.add(value);
								break loop;
							}

						}
					} catch (Exception e) {}
				} 
			}
		}
		// Reached only when no method gave a new label. It clears any value left from the last
		// attempt, which may be a label already in checkCache.
		value = "";
		}
		
		return value;
	}
	
	/**
	 * For each service name it looks for getSubscriberId taking an int or a long, and calls it
	 * with the subscription ID of the slot. The first non-empty label is recorded in checkCache
	 * and returned. Unlike the pre-21 queries, it does not skip labels already recorded.
	 */
	private String getSubscriberIdBySlot(int slotId) {
		for (String serviceName : SimConfig.SERVICE_NAMES) {
			Object service = context.getSystemService(serviceName);
			if (service!=null) {
				Method method = null;
				try {
					method = service.getClass().getMethod("getSubscriberId",int.class);
				} catch (NoSuchMethodException e) {
					try {
						method = service.getClass().getMethod("getSubscriberId",long.class);
					} catch (NoSuchMethodException e2) {continue;}
				}
				if (method != null) {
					try {
						method.setAccessible(true);
						// If getSubIdForSlot yields null, the invoke throws. The empty catch then
						// moves on to the next service name.
						Object carrier = method.invoke(service, getSubIdForSlot(slotId));
						String value = toCarrierName(carrier);
						if(!TextUtils.isEmpty(value)){
							checkCache.add(value);
							return value;
						}
					} catch (Exception e) {}
				}
			}
		}
		return "";
	}

	/**
	 * For each slot ID it calls the getDefault(int) hook on TelephonyManager to get a per-slot
	 * manager. It then tries each no-argument getter in SUBSCRIBER_OPERATOR_METHODS on that
	 * manager. If getDefault cannot be found, the outer catch ends the search with "".
	 */
	private String queryCarrierFromTelephony(Integer[] simIds){
		String value = "";
		
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) 
			return value;

		try {
			Method method = tm.getClass().getMethod(SimConfig.GET_DEFAULT_METHOD, int.class);

			for (int slotId: simIds) {
				TelephonyManager telephonyManger = (TelephonyManager)method.invoke(tm, slotId);

				for (String methodName : SimConfig.SUBSCRIBER_OPERATOR_METHODS) {
					try {
						Method getter = tm.getClass().getMethod(methodName);

						if (getter != null) {
							try {
								getter.setAccessible(true);
								Object carrier = getter.invoke(telephonyManger);
								value = toCarrierName(carrier);

								if(!TextUtils.isEmpty(value) && !checkCache.contains(value)){
									checkCache.add(value);
									return value;
								}
							
							} catch (Exception e) {}
						}
					} catch (NoSuchMethodException e) {}
				}
			}
		} catch (Exception e) {}
		value = "";
		return value;
	}

	/**
	 * Gets a raw binder by name from the hidden ServiceManager and reads its interface descriptor.
	 * It then calls asInterface on the class named descriptor + "$Stub" to get a callable proxy.
	 * It returns null when the service is not registered or any step throws.
	 */
	private static Object getServiceInterface(String serviceName) {
		Object serviceInteface = null;
		
		try {
			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
			Method method = serviceManagerClass.getMethod("getService", String.class);
			Object binder = method.invoke(null, serviceName);

			if (binder != null) {
				String descriptor = ((IBinder)binder).getInterfaceDescriptor();
				Class<?> stubClass = Class.forName(descriptor + "$Stub");
				method = stubClass.getMethod("asInterface", IBinder.class);
				serviceInteface = method.invoke(null, binder);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serviceInteface;
	}

	/**
	 * Slot 0 reads PhoneConstants.SUB1 and any other slot reads SUB2. That int is passed to the
	 * static SubscriptionManager.getSubId, so the receiver passed to invoke is not used. The first
	 * element of the returned int[] or long[] comes back as an int; for example, long[]{3} gives
	 * 3. An empty array, any other type or any exception gives null.
	 */
	private static Integer getSubIdForSlot(int slotId){
		try{
			Class<?> phonecls = Class.forName("com.android.internal.telephony.PhoneConstants");
			Field field = null;
			if(slotId == 0 )
				field = phonecls.getField("SUB1");
			else
				field = phonecls.getField("SUB2");
			Class SubscriptionManager = Class.forName("android.telephony.SubscriptionManager");
			Method method = SubscriptionManager.getMethod("getSubId",int.class);
			Object subId = null;
			long[] subIds = null;
			LogUtil.info("this","--->" + field.getInt(null));
			if(method != null&& SubscriptionManager != null){
				method.setAccessible(true);
				subId = method.invoke(SubscriptionManager, (field.getInt(null)));
				if(subId != null){
					if(subId instanceof int[]){
						int[] sub_Id = (int[]) subId;
						if(sub_Id != null && sub_Id.length>0){
							subIds = new long[sub_Id.length];
						}
						if(subIds!=null && subIds.length>0){
							for(int k=0; k<sub_Id.length; k++){
								subIds[k] = sub_Id[k];
							}
							// The long is narrowed to int, so a subscription ID beyond the int
							// range would lose its high bits.
							return (int) subIds[0];
						}
					}else if(subId instanceof long[]){
						long[] sub_ID = (long[]) subId;
            if(sub_ID != null && sub_ID.length > 0){
              subIds = new long[sub_ID.length];
            }
            if(subIds != null && subIds.length > 0){
              for(int k = 0; k<sub_ID.length; k++){
                subIds[k] = sub_ID[k];
              }
              return (int) subIds[0];
            }
					}
				}
			}
		}catch(Exception e){
			LogUtil.error("UserUtil",e.getMessage());
		}
		return null;
	}
	
	/**
	 * Tries each name in SUBSCRIBER_SERVICES through its binder interface, and returns "" at once
	 * if one is unavailable. For each DUAL_SUBSCRIBER_METHODS entry taking an int or a long, it
	 * calls the method on each slot ID. It returns the first label not already in checkCache.
	 */
	private String queryCarrierFromIccService(Integer[] simIds) {
		for (String serviceName: SimConfig.SUBSCRIBER_SERVICES) {
			Object service = getServiceInterface(serviceName);

			if (service == null)
				return "";

			for (String methodName: SimConfig.DUAL_SUBSCRIBER_METHODS) {
				Method method = null;
				try {
					method = service.getClass().getMethod(methodName, int.class);
				} catch (NoSuchMethodException e) {
					try {
						method = service.getClass().getMethod(methodName, long.class);
					} catch (NoSuchMethodException e2) {
						continue;
					}
				}

				if (method != null) {
					try {
						method.setAccessible(true);
						for (int slotId: simIds) {
							Object carrier = method.invoke(service, slotId);
							String value = toCarrierName(carrier);

							if (!TextUtils.isEmpty(value) && !checkCache.contains(value)) {
								checkCache.add(value);
								return value;
							}
						}
					} catch (Exception e) {}
				} 
			}
		}
		return "";
	}
	
	/**
	 * True only when both slots produced a label during the last load.
	 */
	public boolean hasDualSim(){
		return simInfos.size() == SIM_COUNT;
	}

	/**
	 * Maps a raw value, which may be a subscriber ID, an operator code or an operator name, to one
	 * of three fixed labels. Numeric prefixes are checked first, then name substrings. Anything
	 * unmatched gives "", which every caller treats as not found.
	 */
	private String toCarrierName(Object carrier) {
		if (carrier == null)
			return "";
			
		String carrierName = carrier.toString();
		if("".equals(carrierName))
			return "";
		
		if(carrierName.startsWith("46000")|| carrierName.startsWith("46002") || carrierName.startsWith("46007"))
			return "中国移动";
		else if(carrierName.startsWith("46001")|| carrierName.startsWith("46006"))
			return "中国联通";
		else if(carrierName.startsWith("46003")|| carrierName.startsWith("46099") || carrierName.startsWith("20404") || carrierName.startsWith("46011"))
			return "中国电信";
		else if(carrierName.contains("电信") || carrierName.startsWith("ChinaTelecom"))
			return "中国电信";
		else if(carrierName.contains("联通"))
			return "中国联通";
		else if(carrierName.contains("移动"))
			return "中国移动";
		
		return "";
	}
	
	/**
	 * funNum 0 sends netmode "nettype2" and any other value sends "nettype1". Devices in
	 * NUBIA_MODELS go through callWithPhoneAccount. All other devices get an ACTION_CALL intent
	 * with every EXTRA_KEYS entry set to the remapped slot, so a dialer reading any one of those
	 * keys sees it.
	 */
	public static void dial(Context context, String phoneNumber, int funNum){
		String type = funNum == 0 ? "nettype2" : "nettype1";
		if(SimConfig.NUBIA_MODELS.contains(deviceKey)){
			callWithPhoneAccount(context, phoneNumber, funNum);
		}
		else{
			Intent intent = new Intent(Intent.ACTION_CALL)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("tel:" + phoneNumber)); 
			int simId = mapSlotId(funNum);
			for(String key: SimConfig.EXTRA_KEYS)
				intent.putExtra(key, simId);
			intent.putExtra("netmode", type);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Holds the reflection method names, service names and per-device overrides. The maps are
	 * keyed by deviceKey + "|" + slot.
	 */
	private static class SimConfig {
		private static final String GET_DEFAULT_METHOD = "getDefault";

		private static final String[] SERVICE_NAMES = {"phone","phone_msim"};
		
		private static final String[] DUAL_SUBSCRIBER_METHODS = {"getDualSubscriberId"};
		
		private static final String[] SUBSCRIBER_SERVICES = {"iphonesubinfo"};
		
		private static final String[] SUBSCRIBER_METHODS = {
			"getSubscriberIdDs",
			"getNetworkOperatorDs",
			"getNetworkOperatorNameDs",
			"getNetworkOperatorNameGemini",
			"getNetworkOperatorGemini",
			"getSimOperatorGemini",
			"getSimOperatorNameGemini",
			"getSubscriberExt",
			"getSubscriberIdExt",
			"getNetworkOperatorExt",
			"getNetworkOperatorNameExt",
			"getIccOperator",
			"getSubscriberId", 
			"getNetworkOperator", 
			"getNetworkOperatorName", 
			"getSimOperator", 
			"getSimOperatorName", 
			"getNetworkOperatorMSMS", 
			"getNetworkOperatorNameMSMS", 
			"getSimOperatorMSMS", 
			"getSimOperatorNameMSMS",
			"getSubscriberIdForSubscriber"
		};
		private static final String[] SUBSCRIBER_OPERATOR_METHODS = {
			"getSubscriberId", 
			"getNetworkOperator", 
			"getNetworkOperatorName", 
			"getSimOperator", 
			"getSimOperatorName"
		};
		
		private static final String[] SIM_STATE_METHODS = {
			"getSimState",
			"getSimStateGemini"
		};
		
		private static final String[] EXTRA_KEYS = new String[]{
			"subscription",
			"Subscription",
			"com.android.phone.extra.slot",
			"phone",
			"phone_id",
			"com.android.phone.DialingMode",
			"simId", 
			"simnum", 
			"phone_type", 
			"simSlot",
			"linkID",
			"dualDeviceId",
			"dualUimId",
			"slotId",
			"slot"
		};
		
		private static final String ITELEPHONY_CLASS = "com.android.internal.telephony.ITelephony";
		
		private static final ArrayList<String> NUBIA_MODELS = new ArrayList<String>();
		static{
			NUBIA_MODELS.add("NUBIA|NX512J");
		}
		
		/**	部分卡slodId需要转换 **/ 
		private static final Map<String, Integer> DUAL_SIM_FIX_MAP;
		static{
			DUAL_SIM_FIX_MAP = new HashMap<String, Integer>();
			
			DUAL_SIM_FIX_MAP.put("SAMSUNG|SM-G7109|1", 2);     
			DUAL_SIM_FIX_MAP.put("SAMSUNG|SM-N9009|1", 2);
			
			
			DUAL_SIM_FIX_MAP.put("HTC|HTC D626D|0", 2);
			DUAL_SIM_FIX_MAP.put("HTC|HTC D626D|1", 1);
			
		}
		
		//部分机型卡槽查询id
		private static final Map<String, Integer[]> SIM_ID_MAP;
		static{
			SIM_ID_MAP = new HashMap<String, Integer[]>();
			
			SIM_ID_MAP.put("YULONG|COOLPAD 5956|0",new Integer[]{1});
			SIM_ID_MAP.put("YULONG|COOLPAD 5956|1",new Integer[]{2});
			
			SIM_ID_MAP.put("YULONG|COOLPAD V1-C|0",new Integer[]{1});
			SIM_ID_MAP.put("YULONG|COOLPAD V1-C|1",new Integer[]{2});
			
			SIM_ID_MAP.put("YULONG|COOLPAD S6-NC1|0",new Integer[]{1});
			SIM_ID_MAP.put("YULONG|COOLPAD S6-NC1|1",new Integer[]{2});
			
			SIM_ID_MAP.put("YULONG|COOLPAD 9190L_C00|0",new Integer[]{1});
			SIM_ID_MAP.put("YULONG|COOLPAD 9190L_C00|1",new Integer[]{2});
			

		}
		
	}
	
	/**
	 * Builds an ACTION_CALL intent through reflection and attaches a PhoneAccountHandle for the
	 * phone's telephony connection service. The handle's ID is the slot's subscription ID as text.
	 * If getSubIdForSlot returns null, unboxing at the assignment throws, and the catch prints the
	 * error without starting a call.
	 */
	public static void callWithPhoneAccount(Context context, String number, int slot) {
		try {
			Class<?> intentClz = Class.forName("android.content.Intent");
			final Object intent = intentClz.getConstructor(String.class, Uri.class)
					.newInstance(Intent.ACTION_CALL, Uri.parse("tel:" + number));

			final Method putExtraMethod = intentClz
					.getMethod("putExtra", String.class, Parcelable.class);
			putExtraMethod.setAccessible(true);
			
			if (intent == null || putExtraMethod == null) return;

			final ComponentName componentName = new ComponentName("com.android.phone",
					"com.android.services.telephony.TelephonyConnectionService");
			int subscriptionId = getSubIdForSlot(slot);
			final Object phoneAccountHandle = Class.forName("android.telecom.PhoneAccountHandle")
					.getConstructor(ComponentName.class, String.class)
					.newInstance(componentName, String.valueOf(subscriptionId));
			
			if (phoneAccountHandle != null) {
				putExtraMethod.invoke(intent, "android.telecom.extra.PHONE_ACCOUNT_HANDLE",
						phoneAccountHandle);
			}
			context.startActivity((Intent) intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Works like the non-account path of dial, but uses an smsto: URI with ACTION_SENDTO and sends
	 * no netmode extra.
	 */
	public static void sendSms(Context context, String number, int funNum) {
		Intent intent = new Intent(Intent.ACTION_SENDTO)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setData(Uri.parse("smsto:" + number));

		int simId = mapSlotId(funNum);

		for(String key: SimConfig.EXTRA_KEYS){
			intent.putExtra(key, simId);
		}

		context.startActivity(intent);
	}

	/**
	 * Returns the DUAL_SIM_FIX_MAP value for deviceKey + "|" + funNum when one exists, and
	 * otherwise funNum unchanged; for example, a device with no entry keeps 1 as 1.
	 */
	private static int mapSlotId(int funNum){
		return SimConfig.DUAL_SIM_FIX_MAP.containsKey(deviceKey + "|" + funNum) ? 
				SimConfig.DUAL_SIM_FIX_MAP.get(deviceKey + "|" + funNum) : funNum;
	}
	
	/**
	 * Falls back to a one-element array holding the slot itself, so callers always get at least
	 * one ID to try.
	 */
	private static Integer[] getSlotIds(Integer slotId){
		return SimConfig.SIM_ID_MAP.containsKey(deviceKey + "|" + slotId) ? 
				SimConfig.SIM_ID_MAP.get(deviceKey + "|" + slotId) : new Integer[]{slotId};
	}
	
	/**
	 * As an inner class, it needs an enclosing instance. loadSimInfos creates these entries only
	 * for found labels, with available set to true.
	 */
	public class SimInfo{
		private String subscriberId;
		private boolean available;

		public String getSubscriberId() {
			return subscriberId;
		}
		public void setSubscriberId(String subscriberId) {
			this.subscriberId = subscriberId;
		}
		public boolean isAvailable() {
			return available;
		}
		public void setAvailable(boolean available) {
			this.available = available;
		}
		
	}
}
