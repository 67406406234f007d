/*
 * Turns JSON response text from the server into Bundles, model objects or a success flag. The two
 * dispatch methods build a Bundle from a response and post it through the caller's Handler, so
 * results arrive on that Handler's thread. The parse methods return a BannerModel list, a Company
 * or a Product directly. Parse failures are printed and end in false, null or no message at all
 * rather than an exception, and the URL-encoded variants decode the whole text before parsing.
 */
package com.rentevo.hall.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentevo.hall.model.BannerModel;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.util.Constants;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	/**
	 * Field names as they appear in the response JSON, used by the parse methods; the dispatch
	 * methods spell the same names as string literals.
	 */
	public static final String KEY_TRUST_FLAG = "trustFlag";
	public static final String KEY_LICENSE_NO = "licenseNo";
	public static final String KEY_USER_NAME = "userName";
	public static final String KEY_YEAR_TURNOVER = "yearTurnover";
	public static final String KEY_COM_TIME_ZONE = "comTimeZone";
	public static final String KEY_COM_EMPLOYEE = "comEmployee";
	public static final String KEY_WAREHOUSE_AREA = "warehouseArea";
	public static final String KEY_PROD_PRICERANGE = "prodPricerange";
	public static final String KEY_PROD_ID = "prodId";
	public static final String KEY_PROD_NAME = "prodName";
	public static final String KEY_PROD_UNIT = "prodUnit";
	public static final String KEY_PROD_DESCRIPT = "prodDescript";
	public static final String KEY_DELIVERY_DAYRANGE = "deliveryDayRange";
	public static final String KEY_PROD_ORIGIN = "prodOrigin";
	public static final String KEY_PROD_PRODUCTIVITY = "prodProductivity";
	public static final String KEY_PROD_MODEL = "prodModel";
	public static final String KEY_PROD_TOTALSUPPLY = "prodTotalSupply";
	public static final String KEY_PROD_PACKING = "prodPacking";
	public static final String KEY_PROD_STANDARD = "prodStandard";
	public static final String KEY_PROD_TRADEMARK = "prodTrademark";
	public static final String KEY_PROPERTY = "property";
	public static final String KEY_PROD_PHOTOURL = "prodPhotoUrl";
	public static final String KEY_CREATETIME = "createTime";
	public static final String KEY_HEADERPIC1 = "headerPic1";
	public static final String KEY_HEADERTITLE1 = "headerTitle1";
	public static final String KEY_ID = "id";
	public static final int REQUEST_CODE = 2451;
	public static final String KEY_TYPE = "type";
	public static final String KEY_URL1 = "url1";
	public static final String KEY_RET_CODE = "retCode";
	public static final String KEY_COMPANY_INFO = "companyInfo";
	public static final String KEY_COM_ID = "comId";
	public static final String KEY_CTC_HB_ID = "ctcHbId";
	public static final String KEY_COM_NAME = "comName";
	public static final String KEY_COM_ADDRESS = "comAddress";
	public static final String KEY_COM_TELEPHONE = "comTelephone";
	public static final String KEY_COM_IDENTITY = "comIdentity";
	public static final String KEY_USER_MOBILE = "userMobile";
	public static final String KEY_YP_LEVEL = "ypLevel";
	public static final String KEY_YP_SOURCE = "ypSource";
	public static final String KEY_ACTIVE_TIME = "activeTime";
	public static final String KEY_COM_CITY = "comCity";
	public static final String KEY_COM_PROVINCE = "comProvince";
	public static final String KEY_COM_TELEPHONE_AREA_CODE = "comTelephoneAreaCode";
	public static final String KEY_EXPIRE_TIME = "expireTime";
	public static final String KEY_FLAG = "flag";
	public static final String KEY_ERR_MSG = "errMsg";
	public static final String KEY_LOGON_FLAG = "logonFlag";
	public static final String KEY_ERROR_CODE = "errorCode";
	public static final String KEY_DATA = "data";
	public static final String KEY_MY_ACTIVITIES = "myactivities";
	public static final String KEY_YP_FLAG = "ypFlag";
	public static final String KEY_COM_INFO = "comInfo";
	public static final String KEY_COM_DESCRIPT = "comDescript";

	/**
	 * 只返回请求是否成功, 依赖于后台的Flag字段
	 * @param response Response string
	 * @return Is request success
	 */
	public static boolean parseFlag(String response){
		// Invalid JSON or a missing flag field both throw JSONException here and end in false, so
		// false does not tell a failed request from an unreadable response. The org.json
		// getBoolean also accepts the strings "true" and "false".
		try {
			JSONObject responseOBJ = new JSONObject(response);
			return responseOBJ.getBoolean(KEY_FLAG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 将企业信息解析到 Bundle 中, 通过 handler 发送
	public static void dispatchCompanyInfo(String result, Handler handler){
		Bundle bundle;
		// The message is obtained from the handler up front so every branch below can send it; it
		// is sent once per call, or not at all when parsing throws.
		Message message = handler.obtainMessage();
		bundle = new Bundle();

		// An empty response or one containing the timeout text is reported as ERROR_CODE_3857 with
		// no errMsg and no company fields.
		if (TextUtils.isEmpty(result) || result.contains("网络连接超时,请稍后再试")) {
			bundle.putInt("result", Constants.ERROR_CODE_3857);
			message.setData(bundle);
			handler.sendMessage(message);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// These key checks use substring search on the whole raw text, not JSON lookup. A
				// key that appears only in a value or in another object still passes the check,
				// and getJSONObject/getString can then throw. comId and comTelephone, which are
				// the start of comIdentity and comTelephoneAreaCode, are looked up in companyInfo.
				if (result.contains("retCode")) {
					// getString also accepts a numeric retCode and returns its text, so 200 and
					// "200" both match below.
					String status = jsonObject.getString("retCode");
					// On status "200" each field of companyInfo that passes its check is copied
					// under its own name, so a receiver must treat every company key as optional.
					if ("200".equals(status)) {
						if (jsonObject.getJSONObject("companyInfo").has("comId")) {
							bundle.putString("comId",
									jsonObject.getJSONObject("companyInfo")
											.getString("comId"));
						}
						if (result.contains("ctcHbId")) {
							bundle.putString("ctcHbId",
									jsonObject.getJSONObject("companyInfo")
											.getString("ctcHbId"));
						}
						if (result.contains("comName")) {
							bundle.putString("comName",
									jsonObject.getJSONObject("companyInfo")
											.getString("comName"));
						}
						if (result.contains("comAddress")) {
							bundle.putString("comAddress",
									jsonObject.getJSONObject("companyInfo")
											.getString("comAddress"));
						}
						if (jsonObject.getJSONObject("companyInfo").has("comTelephone")) {
							bundle.putString("comTelephone",
									jsonObject.getJSONObject("companyInfo")
											.getString("comTelephone"));
						}
						if (result.contains("comIdentity")) {
							bundle.putString("comIdentity",
									jsonObject.getJSONObject("companyInfo")
											.getString("comIdentity"));
						}
						if (result.contains("userMobile")) {
							bundle.putString("userMobile",
									jsonObject.getJSONObject("companyInfo")
											.getString("userMobile"));
						}
						if (result.contains("ypLevel")) {
							bundle.putString("ypLevel",
									jsonObject.getJSONObject("companyInfo")
											.getString("ypLevel"));
						}
						if (result.contains("ypSource")) {
							bundle.putString("ypSource",
									jsonObject.getJSONObject("companyInfo")
											.getString("ypSource"));
						}
						if (result.contains("activeTime")) {
							bundle.putString("activeTime",
									jsonObject.getJSONObject("companyInfo")
											.getString("activeTime"));
						}
						if (result.contains("comCity")) {
							bundle.putString("comCity",
									jsonObject.getJSONObject("companyInfo")
											.getString("comCity"));
						}
						if (result.contains("comProvince")) {
							bundle.putString("comProvince",
									jsonObject.getJSONObject("companyInfo")
											.getString("comProvince"));
						}
						if (result.contains("comTelephoneAreaCode")) {
							bundle.putString("comTelephoneAreaCode",
									jsonObject.getJSONObject("companyInfo")
											.getString("comTelephoneAreaCode"));
						}
						if (result.contains("expireTime")) {
							bundle.putString("expireTime",
									jsonObject.getJSONObject("companyInfo")
											.getString("expireTime"));
						}

						if (result.contains("ypFlag")) {
							bundle.putString("ypFlag",
									jsonObject.getJSONObject("companyInfo")
											.getString("ypFlag"));
						}

						// This result code is set only when the status is "200". A missing errMsg
						// gives "".
						bundle.putInt("result", Constants.ERROR_CODE_9854);
						bundle.putString("errMsg",
								jsonObject.optString("errMsg"));
					} else if ("500".equals(status)) {

						// Status "500" copies only the result code and errMsg; any other status
						// leaves the Bundle empty, and the empty Bundle is still sent.
						bundle.putInt("result", Constants.ERROR_CODE_3458);
						bundle.putString("errMsg",
								jsonObject.optString("errMsg"));
					}
				} else {

					// A response without retCode is reported as an unavailable network, with a
					// fixed message.
					bundle.putInt("result", Constants.ERROR_CODE_2789);
					bundle.putString("errMsg", "网络连接不可用");
				}
				message.setData(bundle);
				handler.sendMessage(message);

			} catch (JSONException e) {
				// A parse failure anywhere in the try block is only printed, so the handler
				// receives nothing for this call.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same flow as dispatchCompanyInfo, but for responses that carry only a status and a message.
	 * Status "100" gives ERROR_CODE_8854, status "500" gives ERROR_CODE_3458, and any other status
	 * sets no result code, only errMsg.
	 */
	public static void dispatchSimpleResult(String result, Handler handler){
		Bundle bundle;
		Message message = handler.obtainMessage();
		bundle = new Bundle();

		if (TextUtils.isEmpty(result) || result.contains("网络连接超时,请稍后再试")) {
			bundle.putInt("result", Constants.ERROR_CODE_3857);
			message.setData(bundle);
			handler.sendMessage(message);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// When "retCode" is present, errMsg is read again after the branches; a response
				// without "errMsg" gives "".
				if (result.contains("retCode")) {
					String status = jsonObject.getString("retCode");
					if ("100".equals(status)) {

						bundle.putInt("result", Constants.ERROR_CODE_8854);

					} else if (result.contains("errMsg") && !"500".equals(status)) {
						bundle.putString("errMsg",
								jsonObject.getString("errMsg"));
					} else if ("500".equals(status)) {

						bundle.putInt("result", Constants.ERROR_CODE_3458);
					}

					bundle.putString("errMsg",
							jsonObject.optString("errMsg"));
				} else {

					// Without retCode the code goes under logonFlag, not result, together with a
					// fixed error message, so a receiver reading result finds no value for this
					// case.
					bundle.putInt("logonFlag", Constants.ERROR_CODE_3458);
					bundle.putString("errMsg", "访问出现错误,请稍后再试");

				}
				message.setData(bundle);
				handler.sendMessage(message);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads the data field as text and parses it again as an array, so a missing or non-array data
	 * field throws and the method returns null rather than an empty list. An empty array gives an
	 * empty list.
	 */
	public static List<BannerModel> parseHallHeaders(String result){
		List<BannerModel> bannerList = new ArrayList<BannerModel>();
		try {
			JSONObject jsonobject = new JSONObject(result);
			String data = jsonobject.optString(KEY_DATA);
			// The top-level retCode is copied into every banner built below.
			String code = jsonobject.optString(KEY_RET_CODE);
			JSONArray array = new JSONArray(data);
			int length = array.length();

			// Missing fields in an entry become empty strings through optString; an entry that is
			// not an object makes getJSONObject throw, which discards the whole list.
			for (int i = 0; i < length; i++) {
				BannerModel bannerModel = new BannerModel();
				JSONObject jsonObject = array.getJSONObject(i);
				String createtime = jsonObject.optString(KEY_CREATETIME);
				String headerPic1 = jsonObject.optString(KEY_HEADERPIC1);
				String headerTitle1 = jsonObject.optString(KEY_HEADERTITLE1);
				String id = jsonObject.optString(KEY_ID);
				String type = jsonObject.optString(KEY_TYPE);
				String url1 = jsonObject.optString(KEY_URL1);
				bannerModel.setHeaderPic1(headerPic1);
				bannerModel.setHeaderTitle1(headerTitle1);
				bannerModel.setType(type);
				bannerModel.setCode(code);
				bannerModel.setCreateTime(createtime);
				bannerModel.setId(id);
				bannerModel.setUrl1(url1);
				bannerList.add(bannerModel);
			}

			return bannerList;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 解析单个企业信息
	 */
	public static Company parseCompanyInfo(String result){
		try {
			JSONObject jsonObject = new JSONObject(result);
			String retCode = jsonObject.optString(KEY_RET_CODE);
			String errMsg = jsonObject.optString(KEY_ERR_MSG);
			// comInfo is read as text and reparsed as an array; a missing field gives "" and that
			// parse throws, so the method returns null.
			String comInfo = jsonObject.optString(KEY_COM_INFO);
			JSONArray array = new JSONArray(comInfo);
			int length = array.length();
			Company company = new Company();

			// Every entry writes into the same Company, so with entries A then B the result holds
			// only B's fields. retCode and errMsg are also set inside the loop, so an empty array
			// returns a Company with none of them set.
			for (int i = 0; i < length; i++) {

				JSONObject jo = array.getJSONObject(i);
				String comAddress = jo.optString(KEY_COM_ADDRESS);
				String comName = jo.optString(KEY_COM_NAME);
				String comTelephone = jo.optString(KEY_COM_TELEPHONE);
				String ctcHbId = jo.optString(KEY_CTC_HB_ID);
				String comDescript = jo.optString(KEY_COM_DESCRIPT);
				String trustFlag = jo.optString(KEY_TRUST_FLAG);
				String licenseNo = jo.optString(KEY_LICENSE_NO);
				String comId = jo.optString(KEY_COM_ID);
				String userName = jo.optString(KEY_USER_NAME);
				String yearTurnover = jo.optString(KEY_YEAR_TURNOVER);
				String comTimeZone = jo.optString(KEY_COM_TIME_ZONE);
				String comEmployee = jo.optString(KEY_COM_EMPLOYEE);
				String warehouseArea = jo.optString(KEY_WAREHOUSE_AREA);

				company.setTrustFlag(trustFlag);
				company.setComDescript(comDescript);
				company.setComAddress(comAddress);
				company.setComName(comName);
				company.setComTelephone(comTelephone);
				company.setCtcHbId(ctcHbId);
				company.setLicenseNo(licenseNo);
				company.setComId(comId);
				company.setUserName(userName);
				company.setCom_employee(comEmployee);
				company.setYear_turnover(yearTurnover);
				company.setWarehouse_area(warehouseArea);
				company.setComTimeZone(comTimeZone);
				company.setRetCode(retCode);
				company.setErrMsg(errMsg);
			}

			return company;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 解析单个产品信息
	 */
	public static Product parseProductDetail(String result){

		Product product = null;
		try {
			// All product fields, including retCode and errMsg, are read from the top level of the
			// response; absent fields become empty strings.
			JSONObject json = new JSONObject(result);
			product = new Product();
			String retCode = json.optString(KEY_RET_CODE);
			String errMsg = json.optString(KEY_ERR_MSG);
			String prodPricerange = json.optString(KEY_PROD_PRICERANGE);
			String prodId = json.optString(KEY_PROD_ID);
			String comId = json.optString(KEY_COM_ID);
			String prodName = json.optString(KEY_PROD_NAME);
			String prodUnit = json.optString(KEY_PROD_UNIT);
			String prodDescript = json.optString(KEY_PROD_DESCRIPT);
			String deliveryDayRange = json.optString(KEY_DELIVERY_DAYRANGE);
			String prodOrigin = json.optString(KEY_PROD_ORIGIN);
			String prodProductivity = json.optString(KEY_PROD_PRODUCTIVITY);
			String prodModel = json.optString(KEY_PROD_MODEL);
			String prodTotalSupply = json.optString(KEY_PROD_TOTALSUPPLY);
			String prodPacking = json.optString(KEY_PROD_PACKING);
			String prodStandard = json.optString(KEY_PROD_STANDARD);
			String prodTrademark = json.optString(KEY_PROD_TRADEMARK);
			String property = json.optString(KEY_PROPERTY);
			product.setProdModel(prodModel);
			product.setProperty(property);

			String[] prodPhotoUrl;

			// optJSONArray yields null when prodPhotoUrl is missing or not an array, and the photo
			// list then stays empty.
			JSONArray array = json.optJSONArray(KEY_PROD_PHOTOURL);

			List<String> prodArry = new ArrayList<String>();

			if (array != null) {
				prodPhotoUrl = new String[array.length()];
				for (int i = 0; i < array.length(); i++) {
					// Null entries are skipped, so three entries with one null give a list of two
					// URLs; other values, numbers included, are stored as their toString text.
					// Each value is also printed to standard output.
					if (!array.isNull(i)) {
						System.out.println("get[i]=" + array.opt(i));
						prodPhotoUrl[i] = array.opt(i).toString();
						prodArry.add(prodPhotoUrl[i]);
					}
				}
			}

			product.setProdTrademark(prodTrademark);
			product.setProdPricerange(prodPricerange);
			product.setProdName(prodName);
			product.setComId(comId);
			product.setProdId(prodId);
			product.setProdUnit(prodUnit);
			product.setProdDescript(prodDescript);
			product.setDeliveryDayRange(deliveryDayRange);
			product.setProdOrigin(prodOrigin);
			product.setProdPhotoUrl(prodArry);
			product.setProdProductivity(prodProductivity);
			product.setProdTotalSupply(prodTotalSupply);
			product.setProdPacking(prodPacking);
			product.setProdStandard(prodStandard);
			product.setProdModel(prodModel);
			product.setProdTotalSupply(prodTotalSupply);
			product.setRetCode(retCode);
			product.setErrMsg(errMsg);
		} catch (JSONException e) {
			// Only the initial JSON parse can throw here, since every later read is optional; the
			// method then returns null.
			e.printStackTrace();
			product = null;
		}

		return product;
	}

	public static Company parseUrlEncodedCompanyStatus(String result){
		Company company = null;
		try {
			// The single-argument URLDecoder.decode uses the platform default charset and turns +
			// into a space; a malformed percent escape throws IllegalArgumentException, which this
			// catch does not cover.
			String decodeString = URLDecoder.decode(result);
			JSONObject json = new JSONObject(decodeString);
			// Only retCode and errMsg are filled; text that cannot be parsed returns null through
			// the catch path.
			company = new Company();
			String retCode = json.optString(KEY_RET_CODE);
			String errMsg = json.optString(KEY_ERR_MSG);
			company.setRetCode(retCode);
			company.setErrMsg(errMsg);
			return company;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return company;

	}

	public static Product parseUrlEncodedProductStatus(String result){
		Product product = null;
		try {
			// Mirrors parseUrlEncodedCompanyStatus but fills a Product, with the same decoding
			// rules and null on a parse failure.
			String decodeString = URLDecoder.decode(result);
			JSONObject json = new JSONObject(decodeString);
			product = new Product();
			String retCode = json.optString(KEY_RET_CODE);
			String errMsg = json.optString(KEY_ERR_MSG);
			product.setRetCode(retCode);
			product.setErrMsg(errMsg);
			return product;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return product;

	}

}
