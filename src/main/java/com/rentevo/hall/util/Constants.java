/*
 * Holds the app's shared string keys, a few fixed numbers, user-facing Chinese messages and two
 * request URLs. The URLs are built once, when the class loads, by joining SERVER_HOST and
 * SERVER_PORT with a path. Changing either private field therefore changes both URLs.
 */
package com.rentevo.hall.util;

/**
 * 常量
 */
public class Constants {

	public static final String ZERO = "0";
	public static final String TYPE = "type";
	public static final String MOBILE_NO ="mobileNO";
	public static final String UPDATE_TIME = "updateTime";
	public static final String PASSWORD = "password";
	public static final String VERIFICATION_CODE = "verificationCode";
	public static final String USERNAME = "username";
	public static final String PHONE = "phone";
	/**
	 * PASSWORD_KEY has the same text as PASSWORD, so a value stored under one can be read back
	 * with the other.
	 */
	public static final String PASSWORD_KEY = "password";
  public static final String CHECK_MOBILE_ID = "checkMobileId";
	public static final String CHANNEL_NO ="channelno";
	public static final String CLASS_ID = "classId";
	public static final String CODE = "code";
	public static final String USER_ID = "userId";
	public static final String USER_TOKEN = "userToken";
	public static final String REAL_NAME = "realName";
	public static final String MUID = "muid";
	
	public static final String CUST_ID = "custId";
	public static final String TICKET = "ticket";
	public static final String USER_INFO = "userInfo";
	
	public static final String STOCK_STATUS = "stock_status";
	public static final String STOCK_DATA = "stock_data";

	/**
	 * The MSG_ constants are messages meant for display. The other string constants are keys or
	 * codes meant to be matched.
	 */
	public static final String MSG_NOT_LOGGED_IN = "你还没有登录,不能进行该操作";
	public static final String MSG_PHONE_EMPTY = "手机号码不能为空";
	public static final String MSG_NO_COMPANY_FOUND = "没有找到相关公司";
	public static final String MSG_NO_MORE_COMPANY = "没有更多公司";
	
	/**
	 * ONE and TWO are ints, while ZERO, FOUR and TWENTY_ONE are strings, so compare each with a
	 * value of the same type.
	 */
	public static final int ONE = 1;
	public static final String MSG_NO_PRODUCT_FOUND = "没有找到相关产品";
	public static final String MSG_NO_MORE_PRODUCT = "没有更多产品";
	public static final String MSG_AVATAR_UNSUPPORTED = "抱歉,您的手机无法修改头像";
	public static final String MSG_ALREADY_LATEST = "当前已经是最新版本了";
	public static final String MSG_CLICK_TO_LOGIN = "点击此处登录";
	public static final String MSG_SHORT_LINK_FAILED = "生成短链失败，请检查网络";
	
	public static final String IS_LOGINED = "isLogined";
	public static final String IS_FIRST_IN = "is_first_in";

	/**
	 * Host and port are private and feed only the URL constants below, so they reach other code
	 * only through those URLs.
	 */
	private static final String SERVER_HOST = "127.0.0.1";
	private static final String SERVER_PORT = "9088";

	
	public static final int TWO = 2;
	//----------------------错误提示语---------------------
	public static final String MSG_CONNECT_TIMEOUT = "网络连接超时,请稍后再试";
	public static final String MSG_PARSE_ERROR = "解析异常";
	public static final String MSG_NETWORK_ERROR = "网络异常";
	public static final String MSG_ACCESS_ERROR = "访问出现错误,请稍后再试";
	public static final String MSG_NETWORK_UNAVAILABLE = "网络连接不可用";
	public static final String MSG_SERVER_BUSY = "服务器繁忙,请稍后再试";
	
	/**
	 * The text equals the simple class name of java.net.SocketTimeoutException, so it can be
	 * compared against an exception's class name.
	 */
	public static final String SOCKET_TIMEOUT_EXCEPTION = "SocketTimeoutException";
	
	/**
	 * These upper-case codes have no separator and are kept apart from the MSG_ texts that users
	 * see.
	 */
	public static final String TIMEOUT_ERROR = "TIMEOUTERROR";
	public static final String SERVER_ERROR = "SERVERERROR";
	//------------------------------------------------------
  public static final String INFO = "info";

  /**
   * Each name repeats its own magnitude and the value is its negation; for example ERROR_CODE_9854
   * is -9854.
   */
  public static final int ERROR_CODE_9854 = -9854;
  public static final int ERROR_CODE_8854 = -8854;
  public static final int ERROR_CODE_3458 = -3458;
  public static final int ERROR_CODE_2789 = -2789;
  public static final int ERROR_CODE_3857 = -3857;
  public static final int ERROR_CODE_3758 = -3758;

  public static final String FLAG = "flag";

  public static final String MSG = "msg";

    public static final String RESULT = "result";
    /**
     * Both URLs use plain HTTP, with host and port joined by a colon and followed by a path under
     * /clientRester/.
     */
    public static final String URL_FIND_PASSWORD = "http://" + SERVER_HOST + ":"
            + SERVER_PORT + "/clientRester/FindPasswordGet";
    public static final String URL_COLLECTION = "http://" + SERVER_HOST + ":"
            + SERVER_PORT + "/clientRester/Collection";
    public static final String JSON_REQUEST = "jsonRequest";
    public static final String FOUR = "4";
    public static final String TWENTY_ONE = "21";

}
