/*
 * Gathers shared constants as public static finals: string response and status codes, type labels
 * (some in Chinese), key names, and int values for levels, states, modes and numbered codes. These
 * are compile-time constants that javac inlines into every class that uses them, so changing a
 * value means recompiling those callers too.
 */
package com.rentevo.hall.model;

/**
 * 常量类
 */
public class Constants {
	/**
	 * code=200
	 */
	public static final String SUCCESS_CODE="200";
	/**
	 * code=201
	 */
	public static final String CREATED_CODE="201";
	/**
	 * code=500
	 */
	public static final String ERROR_CODE="500";
	/**
	 * state=1
	 */
	public static final String STATUS_ONE="1";
	/**
	 * state=2
	 */
	public static final String STATUS_TWO="2";
	/**
	 * type=公司
	 */
	public static final String TYPE_COMPANY="公司";
	/**
	 * type=产品
	 */
	public static final String TYPE_PRODUCT="产品";
	/**
	 * type=企业黄页
	 */
	public static final String TYPE_YELLOW_PAGES="企业黄页";
	/**
	 * type=fromType
	 */
	public static final String FROM_TYPE_KEY="fromType";
	/**
	 * type=keyword
	 */
	public static final String KEYWORD_KEY="keyword";
	/**
	 * type=个人中心
	 */
	public static final String TYPE_PERSONAL_CENTER="个人中心";
	/**
	 * type=搜索
	 */
	public static final String TYPE_SEARCH="搜索";
	/**
	 * type=product_name
	 */
	public static final String PRODUCT_NAME_KEY="product_name";
	
	/**
	 * type=listModel
	 */
	public static final String LIST_MODEL_KEY="listModel";
	
	
	/**
	 * Each value is its name in camelCase; for example, CAT_CODE_KEY is "catCode" and
	 * COM_KEYWORDS_KEY is "comKeywords".
	 */
	public static final String CAT_CODE_KEY="catCode"; 
	
	public static final String PRODUCT_KEY="product"; 
	
	public static final String COM_KEYWORDS_KEY="comKeywords";
	
	public static final String PRO_KEYWORDS_KEY="proKeywords";
	
	public static final String TITLE_KEY="title";
	
	public static final String URL_KEY="url";
	
	/**
	 * Lower-case text, so a plain equals check against it is case-sensitive.
	 */
	public static final String RENTEVO_NAME="rentevo";
	/**
	 * 0
	 */
	public static final int ZERO_VALUE=0;
	/**
	 * 1
	 */
	public static final int ONE_VALUE=1;
	/**
	 * 200
	 */
	public static final int TWO_HUNDRED=200;
	/**
	 * NoResultType=0
	 */
	public static final int NO_RESULT_TYPE=0;
	/**
	 * 3
	 */
	public static final int THREE_TYPE=3;
	/**
	 * PageType=1
	 */
	public static final int PAGE_TYPE_ONE=1;
	
	/**
	 * CatLevel=1
	 */
	public static final int CAT_LEVEL_ONE=1;
	
	/**
	 * Several ints share a value: ONE_VALUE, PAGE_TYPE_ONE, CAT_LEVEL_ONE, SORT_ONE, STATE_ONE,
	 * LEVEL_ONE, MODE_ONE and MODE_ONE_Y are all 1, and ZERO_VALUE and NO_RESULT_TYPE are both 0.
	 * Using two of them as case labels in one switch will not compile.
	 */
	public static final int LEVEL_TWO=2;
	
	/**
	 * Sort=1
	 */
	public static final int SORT_ONE=1;
	
	/**
	 * state=1
	 */
	public static final int STATE_ONE=1;
	/**
	 * state=4
	 */
	public static final int STATE_FOUR=4;
	/**
	 * state=5
	 */
	public static final int STATE_FIVE=5;
	/**
	 * Level=1
	 */
	public static final int LEVEL_ONE=1;
	/**
	 * 1007
	 */
	public static final int CODE_1007=1007;
	
	/**
	 * Mode=1
	 */
	public static final int MODE_ONE=1;
	
	/**
	 * 1000
	 */
	public static final int CODE_1000=1000;
	/**
	 * 1001
	 */
	public static final int CODE_1001=1001;
	/**
	 * 1002
	 */
	public static final int CODE_1002=1002;
	/**
	 * 1003
	 */
	public static final int CODE_1003=1003;
	/**
	 * 1004
	 */
	public static final int CODE_1004=1004;
	/**
	 * 1005
	 */
	public static final int CODE_1005=1005;
	/**
	 * 1006
	 */
	public static final int CODE_1006=1006;
	
	
	/**
	 * 2000
	 */
	public static final int CODE_2000=2000;
	/**
	 * 2001
	 */
	public static final int CODE_2001=2001;
	/**
	 * 2002
	 */
	public static final int CODE_2002=2002;
	/**
	 * 2003
	 */
	public static final int CODE_2003=2003;
	
	/**
	 * An int, unlike CODE_100 below.
	 */
	public static final int SEVEN_VALUE=7;
	
	/**
	 * Mode=1
	 */
	public static final int MODE_ONE_Y=1;
	
	/**
	 * A String, while every other CODE_ constant is an int, so it cannot stand in for them in int
	 * comparisons or int switches.
	 */
	public static final String CODE_100="100";

}
