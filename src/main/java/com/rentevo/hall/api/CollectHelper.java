/*
 * Static helpers shared by the company and product detail screens and the search screen. Search
 * history lives in preferences under a key the caller gives, as one string of terms each followed
 * by the separator, newest first, and the two history methods rewrite it and rebind the list. The
 * collection methods build a parameter map, turn it into JSON with Gson, encrypt it with
 * CryptoUtil and POST it under the info key, leaving the reply to a callback that updates the icon
 * and the shared errorCode. The rest build dialogs, parse price ranges and JSON, and store a
 * picked avatar.
 */
package com.rentevo.hall.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.activity.CompanySearchActivity;
import com.rentevo.hall.activity.SearchResultActivity;
import com.rentevo.hall.model.ProductMoney;
import com.rentevo.hall.util.CryptoUtil;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.view.ListViewUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 产公司、产品详情页面公共方法类
 */

public class CollectHelper {

    // 适配器
    public static ArrayAdapter<String> adapter;

    public static final int requestCodeFirst = 2448;
    public static final int requestCodeSecond = 2449;
    public static final int requestCodeThird = 2450;
    public static final int requestCodeFourth = 2451;

    public static final String REQUEST_BANNER = "REQUEST_BANNER";
    public static final String PRODUCT_DETAIL_TAG = "product_detail";

    // 判断是否收藏
    public static final String JUDGE_COLLECT_TAG = "judge_Collect";
    /**
     * Request tags given to VolleyHttpClient.sendPostRequest for the add and cancel calls, as
     * JUDGE_COLLECT_TAG is for the check.
     */
    public static final String ADD_COLLECTION_TAG = "add_Collection";
    public static final String CANCEL_COLLECTION_TAG = "cancel_Collection";

    /**
     产公司、产品页面公共使用的常量
     */

    public static final String INFO_KEY = "info";
    public static final String jsonRequest = "jsonRequest";
    public static final String USER_MOBILE_KEY = "userMobile";
    public static final String verifyNum = "verifyNum";
    public static final String VERIFY_CODE_TAG = "vertify_code";
    public static final String REQUEST_LOGIN_TAG = "request_login";
    public static final String RET_CODE_KEY = "retCode";
    public static final String ERR_MSG_KEY = "errMsg";
    /**
     * Toast texts shown by the add and cancel callbacks after a "200" reply.
     */
    public static final String COLLECTED_TEXT = "已收藏";
    public static final String CANCEL_COLLECT_TEXT = "取消收藏";
    public static final String INPUT_QUERY_HINT = "请输入查询的内容";
    public static final String USER_ICON_KEY = "userIcon";

    /**
     * Keys of the JSON body that every collection request encrypts; favoritePlatform with the CTC
     * value is sent only when adding.
     */
    public static final String SOURCE_TYPE_KEY = "sourceType";
    public static final String SOURCE_ID_KEY = "sourceId";
    public static final String FAVORITE_PLATFORM_KEY = "favoritePlatform";
    public static final String CTC_PLATFORM = "CTC";

    // 公司详情页面常量
    //公司名称
    public static final String COM_NAME_KEY = "comName";
    //公司地址
    public static final String COM_ADDRESS_KEY = "comAddress";
    //公司电话
    public static final String COM_TELEPHONE_KEY = "comTelephone";
    //会员身份
    public static final String COM_IDENTITY_KEY = "comIdentity";
    //发送邮件
    public static final String CHOOSE_EMAIL_TITLE = "请选择邮箱";
    public static final String CONTACT_PREFIX = "联系方式:";
    public static final String INPUT_TITLE_HINT = "请输入标题";
    //判断收藏公司
    public static final String COM_ID_KEY = "comId";
    public static final String CTC_HB_ID_KEY = "ctcHbId";
    public static final String USER_MOBILE_PARAM = "userMobile";

    //拨打电话
    public static final String DIAL_DIALOG_TITLE = "拨打电话";

    //拨打电话
    public static final String COM_TELEPHONE_AREA_CODE_KEY = "comTelephoneAreaCode";

    public static final String ypLevel = "ypLevel";
    public static final String YP_FLAG_PARAM = "ypFlag";
    public static final String YP_SOURCE_PARAM = "ypSource";
    public static final String COM_PROVINCE_PARAM = "comProvince";
    public static final String COM_CITY_PARAM = "comCity";

    //关键字历史记录最大长度
    private static final int MAX_HISTORY_SIZE = 10;
    private static int pageSize = 1;

    /**
     * Joins history terms in the stored string, and every term is followed by it, so a stored list
     * looks like "b&a&c&". It is also passed to String.split, which reads it as a regular
     * expression.
     */
    public static String PARAM_SEPARATOR = "&";
    /**
     * This is shared mutable state. JudgeCollectCallback overwrites it with the latest retCode, and
     * the add and cancel callbacks set it to the state they leave ("201" collected, "200" not), so
     * it reflects the latest judge, add or cancel response, whichever detail page sent it.
     */
    public static String errorCode = "100";

    /**
     * 搜索框回显历史记录并过滤
     */
    public static String[] recordSearchHistory(Context context, final ListView lvRecord, final EditText mEtSearchName, final String key) {

        // Moves the typed term to the front when it is already stored; a new term is stored only
        // when the history is empty. The result is saved, shown in lvRecord through the shared
        // adapter, and returned split into terms.
        String newStr = "";
        List<String> list = new ArrayList<String>();
        // 获取已存储的历史记录
        String searchKeyword = PreferenceUtils.getString(context, key, "");
        String searchName = mEtSearchName.getText().toString();

        // Blank or whitespace-only input skips the store and the list update; newStr stays empty,
        // and splitting it returns one empty string.
        if (!TextUtils.isEmpty(searchName.trim())) {

            if (!TextUtils.isEmpty(searchKeyword)) {
                // Terms are matched between separators, so one that ends another stored term is
                // not taken for it.
                if ((PARAM_SEPARATOR + searchKeyword).contains(PARAM_SEPARATOR + searchName.trim() + PARAM_SEPARATOR)) {
                    // Example: stored "a&b&c&" and input "b". The padded string "&a&b&c&" holds
                    // "&b&", so replacing it with "&" gives "&a&c&", the substring drops the
                    // leading separator to give "a&c&", and newStr becomes "b&a&c&".
                    searchKeyword = (PARAM_SEPARATOR + searchKeyword).replace(PARAM_SEPARATOR + searchName.trim()
                            + PARAM_SEPARATOR, PARAM_SEPARATOR).substring(PARAM_SEPARATOR.length());
                    // The untrimmed input goes to the front, while the match used the trimmed one.
                    newStr = searchName + PARAM_SEPARATOR;
                    newStr = newStr + searchKeyword.trim();
                } else {
                    // 不在记录中时保留原记录
                    newStr = searchKeyword;
                }
            } else {
                // First entry: the term plus a trailing separator, e.g. "a&".
                newStr = searchName + PARAM_SEPARATOR;
            }
            // 历史记录存储 key-value
            PreferenceUtils.putString(context, key, newStr);

            // Replaces the static adapter, so it holds the one bound last by either history
            // method.
            adapter = new ArrayAdapter<String>(
                    context, R.layout.mic_classify_record_item,
                    R.id.classify_record_item_tv, newStr.split(PARAM_SEPARATOR));
            lvRecord.setAdapter(adapter);
        }
        return newStr.split(PARAM_SEPARATOR);
    }

    /**
     * 搜索框回显历史记录更新功能
     */
    public static String[] updateSearchHistory(Context context, final ListView lvRecord,
                                               final EditText mEtSearchName, ImageView del_record_img_btn,
                                               TextView clear_the_record, final String key) {
        // Adds a new typed term to the front of the stored history, dropping the oldest when ten
        // are stored, and leaves a term that is already present where it is. It then saves the
        // string, shows the list, the delete button and the clear text, and resizes the list to
        // its rows.
        String newStr = "";
        String searchName = mEtSearchName.getText().toString();

        // Blank input changes nothing but the list height, and the return is one empty string.
        if (!TextUtils.isEmpty(searchName.trim())) {

            String searchKeyword = PreferenceUtils.getString(context, key, "");

            if (!TextUtils.isEmpty(searchKeyword)) {
                // Matched between separators, so a term that ends a stored one is still added.
                if (!(PARAM_SEPARATOR + searchKeyword).contains(PARAM_SEPARATOR + searchName.trim() + PARAM_SEPARATOR)) {
                    //最多存储10条记录
                    String[] allSearch = searchKeyword.split(PARAM_SEPARATOR);
                    //判断数组长度不足10条
                    if (allSearch.length < MAX_HISTORY_SIZE) {
                        // Under ten terms the new one is prepended: "a&b&" plus input "c" gives
                        // "c&a&b&".
                        newStr = searchName + PARAM_SEPARATOR + searchKeyword;
                    } else {
                        // With ten stored terms the array keeps the new term and the first nine
                        // old ones, so the tenth, the oldest, is dropped. Example: stored t1 to
                        // t10 give the input, then t1 to t9, each followed by the separator.
                        String[] temp;
                        temp = new String[MAX_HISTORY_SIZE];
                        temp[0] = searchName;
                        for (int i = 1; i < allSearch.length; i++) {
                            temp[i] = allSearch[i - 1];
                        }
                        for (String str : temp) {
                            newStr += str + PARAM_SEPARATOR;
                        }
                    }
                } else {
                    // 已存在时保留原记录
                    newStr = searchKeyword;
                }
            } else {
                newStr = searchName + PARAM_SEPARATOR;
            }
            // 历史记录存储 key-value
            PreferenceUtils.putString(context, key, newStr);

            lvRecord.setVisibility(View.VISIBLE);
            adapter = new ArrayAdapter<String>(context, R.layout.mic_classify_record_item,
                    R.id.classify_record_item_tv, newStr.split(PARAM_SEPARATOR));
            lvRecord.setAdapter(adapter);
            // The delete button and clear text are shown only once a term has been saved.
            del_record_img_btn.setVisibility(View.VISIBLE);
            clear_the_record.setVisibility(View.VISIBLE);
        }
        // Runs even for blank input, resizing the list to whatever adapter it holds.
        ListViewUtils.setListViewHeightBasedOnChildren(lvRecord);
        return newStr.split(PARAM_SEPARATOR);
    }

    /**
     * 校验网络后跳转到搜索结果页
     */

    public static void startSearch(CompanySearchActivity activity, EditText mEtSearchName, String lastActivityFlag, String fromType) {
        // With no network it only toasts. Otherwise a non-empty keyword opens SearchResultActivity
        // with keyword and fromType in the bundle, and an empty one toasts the input hint; both
        // lastActivityFlag branches take these same steps.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, "网络连接不可用");
        } else {
            if (!TextUtils.isEmpty(lastActivityFlag)) {
                String strKeyword = mEtSearchName.getText().toString();
                // Whitespace alone counts as a keyword here, since the text is not trimmed.
                if (!TextUtils.isEmpty(strKeyword)) {
                    Bundle b = new Bundle();
                    b.putString("keyword", strKeyword);
                    b.putString("fromType", fromType);
                    activity.openActivity(SearchResultActivity.class, b, false);
                } else {
                    ToastUtil.showToast(activity, CollectHelper.INPUT_QUERY_HINT);
                }
            } else {
                String strKeyword = mEtSearchName.getText().toString();
                if (!TextUtils.isEmpty(strKeyword)) {
                    Bundle b = new Bundle();
                    b.putString("keyword", strKeyword);
                    b.putString("fromType", fromType);
                    activity.openActivity(SearchResultActivity.class, b, false);
                } else {
                    ToastUtil.showToast(activity, CollectHelper.INPUT_QUERY_HINT);
                }
            }
        }
    }

    /**
     * Sends the cancel request for item ypId of type strType for the stored user mobile, and
     * CancelCollectCallback updates ivCollect when the reply says "200". Unlike addCollection, no
     * network check runs first.
     */
    public static void cancelCollection(Context context, ImageView ivCollect, String ypId, String strType) {
        Map<String, String> cancelCollectionMap = new HashMap<String, String>();

        String userMobile = PreferenceUtils.getString(context, CollectHelper.USER_MOBILE_KEY, "");
        cancelCollectionMap.put(CollectHelper.USER_MOBILE_KEY, userMobile);
        cancelCollectionMap.put(CollectHelper.SOURCE_TYPE_KEY, strType);
        cancelCollectionMap.put(CollectHelper.SOURCE_ID_KEY, ypId);

        // The request body has one field, info, which holds the encrypted JSON of these three
        // keys.
        String params = new Gson().toJson(cancelCollectionMap);
        String result = CryptoUtil.encrypt(params, "YOUR_AES_KEY");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(CollectHelper.INFO_KEY, result);
        String url = context.getString(R.string.cancel_collection_url);

        VolleyHttpClient.sendPostRequest(context, CollectHelper.CANCEL_COLLECTION_TAG, url, paramsMap,
                new CancelCollectCallback(strType, ivCollect, context));
    }

    /**
     * Sends the add request after checking the network, and offline it only shows a toast. The
     * platform key is added to the three keys that cancel uses, and AddCollectCallback switches
     * ivCollect to the collected icon on a "200" reply.
     */
    public static void addCollection(Context context, ImageView ivCollect, String ypID, String ypType) {

        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();
        } else {
            // 获取UserMobile值
            String userMobile = PreferenceUtils.getString(context, CollectHelper.USER_MOBILE_KEY, "");
            // 创建Map集合存储参数信息
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put(CollectHelper.USER_MOBILE_KEY, userMobile);
            paramsMap.put(CollectHelper.SOURCE_TYPE_KEY, ypType);
            paramsMap.put(CollectHelper.SOURCE_ID_KEY, ypID);
            paramsMap.put(CollectHelper.FAVORITE_PLATFORM_KEY, CollectHelper.CTC_PLATFORM);

            // Same body format as the other collection calls: the JSON is encrypted and put under
            // info.
            String params = new Gson().toJson(paramsMap);
            String result = CryptoUtil.encrypt(params, "YOUR_AES_KEY");
            // 创建Map集合存储参数信息
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put(CollectHelper.INFO_KEY, result);

            // 获取添加收藏URL
            String url = context.getString(R.string.add_collection_url);
            VolleyHttpClient.sendPostRequest(context, CollectHelper.ADD_COLLECTION_TAG, url, requestParam,
                    new AddCollectCallback(ypType, ivCollect, context));
        }
    }

    /**
     * Asks the server whether the item is collected, with no network check, and lets
     * JudgeCollectCallback set ivCollect and errorCode from the retCode.
     */
    public static void judgeCollection(Context context, ImageView ivCollect, String ypId, String strType) {
        // 获取判断收藏URL
        String judgePpUrl = context.getString(R.string.judge_list_url);
        // 创建Map集合用于存储参数信息
        Map<String, String> paramsMap = new HashMap<String, String>();

        String userMobile = PreferenceUtils.getString(context, CollectHelper.USER_MOBILE_KEY, "");
        paramsMap.put(CollectHelper.USER_MOBILE_KEY, userMobile);
        paramsMap.put(CollectHelper.SOURCE_TYPE_KEY, strType);
        paramsMap.put(CollectHelper.SOURCE_ID_KEY, ypId);

        String params = new Gson().toJson(paramsMap);
        String result = CryptoUtil.encrypt(params, "YOUR_AES_KEY");
        Map<String, String> requestParam = new HashMap<String, String>();
        requestParam.put(CollectHelper.INFO_KEY, result);

        VolleyHttpClient.sendPostRequest(context, CollectHelper.JUDGE_COLLECT_TAG, judgePpUrl,
                requestParam, new JudgeCollectCallback(strType, ivCollect, context));
    }

    /**
     * 解析价格区间
     */

    public static List<ProductMoney> parsePriceIntervals(String strPrice, String strUnits) {
        // Turns a string of count-price pairs into tiers. Each range starts at one pair's count,
        // ends at the next pair's count and costs the first pair's price; a last entry ">=" the
        // final count takes the final price, and carries strUnits like the others. No pair gives
        // an empty list.
        String price = null;
        List<ProductMoney> list = new ArrayList<ProductMoney>();

        //价格区间多区间解析
        String patternString = "(\\d+)-(\\d+)";
        // Allows a fractional price after the dash; an integer price matches too.
        String patternString2 = "(\\d+)-(\\d+(\\.\\d+)?)";
        Pattern compile = Pattern.compile(patternString);
        //判断是否为单个区间
        Matcher matcher = compile.matcher(strPrice);
        Pattern compile1 = Pattern.compile(patternString);
        Pattern compile2 = Pattern.compile(patternString2);
        String lastGroup;
        // A string that is exactly one pair, such as "10-20", takes this branch; its loop runs
        // once and yields only ">=10" priced 20.
        if (matcher.matches()) {
            Matcher matcher1 = compile1.matcher(strPrice);
            lastGroup = null;
            while (matcher1.find()) {
                if (lastGroup == null) {
                    lastGroup = matcher1.group(1);
                } else {
                    Map<String, String> priceMap = new HashMap<String, String>();
                    ProductMoney porductMoney = new ProductMoney();
                    porductMoney.setProIntervalQuantity(lastGroup + "-" + matcher1.group(1));
                    porductMoney.setProUint(strUnits);
                    porductMoney.setProIntervalMoney(price);
                    priceMap.put(lastGroup + "-" + matcher1.group(1), price);
                    list.add(porductMoney);
                    lastGroup = matcher1.group(1);
                }
                // Reads the pair from matcher, which matched the whole string; this is the same
                // pair matcher1 found.
                price = matcher.group(2);
            }
        } else {
            // Several pairs or surrounding text land here, and decimals are allowed in the price.
            // Example: "1-10,11-20.5" gives "1-11" at 10, then ">=11" at 20.5.
            Matcher matcher2 = compile2.matcher(strPrice);
            lastGroup = null;
            while (matcher2.find()) {
                if (lastGroup == null) {
                    lastGroup = matcher2.group(1);
                } else {
                    Map<String, String> priceMap = new HashMap<String, String>();
                    ProductMoney porductMoney = new ProductMoney();
                    porductMoney.setProIntervalQuantity(lastGroup + "-" + matcher2.group(1));
                    porductMoney.setProUint(strUnits);
                    porductMoney.setProIntervalMoney(price);
                    priceMap.put(lastGroup + "-" + matcher2.group(1), price);
                    list.add(porductMoney);
                    lastGroup = matcher2.group(1);
                }
                price = matcher2.group(2);
            }
        }

        // This open-ended entry is appended only when a pair was found.
        ProductMoney porductMoney = new ProductMoney();
        porductMoney.setProIntervalQuantity(">=" + lastGroup);
        porductMoney.setProUint(strUnits);
        porductMoney.setProIntervalMoney(price);

        if (lastGroup != null) {
            list.add(porductMoney);
        }
        return list;
    }

    /**
     * 代码设置LinearLayout等父layout的高度
     */
    public static void setViewHeight(View view, int height, View parentLayout) {
        // Sets the height in pixels on the view's layout params and reapplies them. The params are
        // cast by the type of parentLayout, so they must belong to that layout class; with any
        // other parent, or a null view, nothing changes.
        if (view != null) {
            if (parentLayout instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.height = height;
                view.setLayoutParams(lp);
            } else if (parentLayout instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 解析Json串并放入List<HashMap>集合中
     * @return List<HashMap<String, String>> 解析后的集合
     */
    public static List<HashMap<String, String>> parseJsonToMapList(String jsonString) throws Exception {
        // Splits the top-level members of a JSON object into one single-entry map each, in the
        // order keys() returns them, with values in their string form: {"a":1,"b":"x"} gives
        // [{a=1},{b=x}]. Input that is not a JSON object throws JSONException.
        List<HashMap<String, String>> returnList = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject(jsonString);
        Iterator<String> keyIterator = jsonObject.keys();
        HashMap<String, String> map;
        while (keyIterator.hasNext()) {
            map = new HashMap<String, String>();
            String key = keyIterator.next();
            map.put(key, jsonObject.getString(key));
            returnList.add(map);
        }
        return returnList;
    }

    /**
     * 获取返回的图片结果
     */
    public static void handlePhotoResult(Context context, Intent intent, File tempFile, final ImageView headIv) {
        // Shows a picked or captured picture as the avatar and stores it. With no data URI it
        // takes the bitmap from the intent's data extra; otherwise it loads the URI through
        // MediaStore and then deletes tempFile, whether or not the load worked.
        Bitmap head = null;
        Uri uri = intent.getData();
        if (uri == null) {
            head = intent.getParcelableExtra("data");
        } else {
            try {
                head = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        // A picture that could not be read leaves the avatar as it was.
        if (head == null) {
            return;
        }
        // The picture is saved as Base64 of a PNG under userIcon; PNG is lossless, so the quality
        // of 100 has no effect.
        headIv.setImageBitmap(head);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        head.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String userIconPath = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        PreferenceUtils.putString(context, CollectHelper.USER_ICON_KEY, userIconPath);
    }

    /**
     * 显示拨打电话提示对话框
     */
    public static AlertDialog showDialDialog(final Activity activity, final TextView contactTv,
                                             final TextView telephoneTv) {
        // 获取布局文件填充器
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflates the dial dialog and sends clicks on its dial and cancel buttons to activity,
        // which must implement View.OnClickListener or the casts throw. The activity's onClick has
        // to tell the two buttons apart and do any dismissing.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialView = inflater.inflate(R.layout.mic_dial_dialog, null);
        TextView cancelTv = (TextView) dialView.findViewById(R.id.tv_cancel);
        TextView dialTv = (TextView) dialView.findViewById(R.id.tv_dial);
        TextView telTv = (TextView) dialView.findViewById(R.id.tv_telephone);
        TextView conTv = (TextView) dialView.findViewById(R.id.tv_contact);

        dialTv.setOnClickListener((View.OnClickListener) activity);
        cancelTv.setOnClickListener((View.OnClickListener) activity);

        builder.setView(dialView);
        // The window attributes are changed after show(), offsetting the dialog by -200 pixels
        // vertically from its gravity position.
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = -200;
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * setNavigationBarColor below is an API 21 call, and this annotation does not guard it, so
     * callers must check the version.
     */
    @TargetApi(21)
    public static AlertDialog showDialDialogWithView(final Activity activity, View view, final TextView telephoneTv) {
        // Shows a dial view supplied by the caller and wires it itself: cancel dismisses the
        // dialog, and dial calls the number in telephoneTv through DialClickListener. view must
        // contain tv_cancel and tv_dial.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView dialTv = (TextView) view.findViewById(R.id.tv_dial);

        // The activity cast still runs, so activity must implement View.OnClickListener even
        // though this listener is replaced below.
        dialTv.setOnClickListener((View.OnClickListener) activity);

        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = -200;
        window.setAttributes(wl);

        window.setNavigationBarColor(Color.TRANSPARENT);
        cancelTv.setOnClickListener(new DismissClickListener(dialog));
        dialTv.setOnClickListener(new DialClickListener(telephoneTv, activity));

        return dialog;
    }

    /**
     * Opens a chooser for sending mail with the given title and content; with an empty title it
     * only toasts the hint. A non-null contact is appended with the contact prefix.
     */
    public static void sendEmail(Context context, String contact, String title, String content) {
        if (contact != null) {
            // Html.fromHtml turns the two br tags into line breaks, and string concatenation keeps
            // only their text.
            content = content + Html.fromHtml("<br/><br/>") +
                    CollectHelper.CONTACT_PREFIX + contact;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(context, CollectHelper.INPUT_TITLE_HINT);
        } else {
            // 设置收件人邮箱
            String mailto = "service@mail.example";
            String[] tos = new String[]{mailto};
            // 创建一个ACTION_SEND的Intent
            Intent intent = new Intent(Intent.ACTION_SEND);
            // 设置邮件类型
            intent.setType("plain/text");
            // 收件人
            intent.putExtra(Intent.EXTRA_EMAIL, tos);
            // 主题
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // 正文
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // 开启Activity
            context.startActivity(Intent.createChooser(intent, CollectHelper.CHOOSE_EMAIL_TITLE));
        }
    }

    /**
     * Shows a full-width dialog at the bottom of the screen with camera, album and cancel options;
     * each option's listener dismisses the dialog after acting. file is handed to
     * PhotoUtil.startCamera by the camera listener.
     */
    public static void showPhotoDialog(final Activity activity, final File file) {
        final Dialog dlg = new Dialog(activity, R.style.dialog_style);
        // 使用一个自定义的布局作为Dialog的内容
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo, null);
        view.findViewById(R.id.face_dialog).setVisibility(View.VISIBLE);
        View viewPhoto = view.findViewById(R.id.photograph_v);   //拍照
        View viewPhotoSelect = view.findViewById(R.id.photo_select_v);   //选择照片
        View viewCancel = view.findViewById(R.id.cancel_v);        //取消

        viewPhoto.setOnClickListener(new CameraClickListener(activity, file, dlg));

        viewPhotoSelect.setOnClickListener(new AlbumClickListener(activity, dlg));

        viewCancel.setOnClickListener(new CloseClickListener(dlg));

        dlg.getWindow().setContentView(view);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.show();
    }
}
