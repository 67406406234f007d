/*
 * Lets the user choose a search type, product or company, in a spinner, enter a keyword and run
 * the search, and keeps a keyword history for each type in preferences under "comKeywords" or
 * "proKeywords". initViews finds the views and fills the spinner through onRefresh. When the input
 * gains focus, loadHistory shows the history for the current searchType. The search button, the
 * Enter key and a tap on a history row each start the search through CollectHelper and pass the
 * input and list to its history calls for that type's key, and the clear button empties the
 * current type's history.
 */
package com.rentevo.hall.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.utils.LogUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.api.CollectHelper;
import com.rentevo.hall.util.CacheUtil;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.view.ListViewUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业搜索页面.
 *
 */
public class CompanySearchActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener,
		AdapterView.OnItemClickListener {

	EditText searchInput;

	/**
	 * Compared with "公司" to pick the company history key; any other value, "产品" included, selects
	 * the product key.
	 */
	String searchType;
	Spinner typeSpinner;
	List<String> searchTypes;

	private static final String HINT_COMPANY_NAME = "请输入公司名称";

	private static final String HINT_PRODUCT_NAME = "请输入产品名称";

	/**
	 * History entries last shown or returned by CollectHelper; the clear button acts only while
	 * this is non-empty.
	 */
	private String resultArray[];
	private ArrayAdapter<String> historyAdapter;
	private ImageView clearHistoryButton;

	private TextView historyLabelView;
	private ListView keywordList;
	private String keywordsRaw;
	/**
	 * All entries of one type are stored as one preference string joined by "&"; split takes it as
	 * a regex, in which "&" is a plain character.
	 */
	private String keywordSeparator = "&";
	private String keywordValue = "";

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_company_search;
	}

	@Override
	protected void initViews() {
		super.initViews();
		PushAgent.getInstance(this).onAppStart();
		// Keeps the soft keyboard hidden when the window opens, even though initListeners gives
		// the input focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		historyLabelView = findViewById(R.id.tv_hostory);
		searchInput = findViewById(R.id.et_company_search);
		keywordList = findViewById(R.id.lv_company_search);
		clearHistoryButton = findViewById(R.id.mic_remove_allhost);
		typeSpinner = findViewById(R.id.spinner_search);

		// onRefresh uses typeSpinner, so it can only run after the views are found.
		onRefresh();
	}

	@Override
	@SuppressLint("NewApi")
	public void onRefresh(){
		// Product comes first, so spinner position 0 is "产品" and position 1 is "公司".
		searchTypes = new ArrayList<String>();
		searchTypes.add("产品");
		searchTypes.add("公司");

		ArrayAdapter searchAdapter = new ArrayAdapter(this, R.layout.item_choose_search_type,R.id.tv_choose_search_type,
				searchTypes);
		typeSpinner.setAdapter(searchAdapter);
		searchAdapter.setDropDownViewResource(R.layout.item_choose_search_type);
		typeSpinner.setOnItemSelectedListener(new CompanySearchItemSelectedListener(this));
	}


	/**
	 * 搜索记录.
	 * @param key 搜索历史的key
	 *
	 */

	public void loadHistory(String key) {

		// Reads the stored string for the given key and splits it; for example "lamp&desk" gives
		// two rows, "lamp" and "desk".
		keywordsRaw = PreferenceUtils.getString(this,
				key, "");
		if (!TextUtils.isEmpty(keywordsRaw)) {
			historyLabelView.setVisibility(View.VISIBLE);
			resultArray = keywordsRaw.split(keywordSeparator);
			LogUtil.debug("TAG","resultArray--"+resultArray);

			// A string made only of separators, such as "&", splits to an empty array: the label
			// is shown, but the list and clear button keep their previous state.
			if (resultArray != null && resultArray.length > 0) {
				keywordList.setVisibility(View.VISIBLE);
				historyAdapter = new ArrayAdapter<String>(this,
						R.layout.mic_classify_record_item,
						R.id.classify_record_item_tv, resultArray);
				keywordList.setAdapter(historyAdapter);
				clearHistoryButton.setVisibility(View.VISIBLE);
			}
		} else {
			keywordList.setVisibility(View.GONE);
			historyLabelView.setVisibility(View.GONE);

			clearHistoryButton.setVisibility(View.GONE);

		}
		// Runs after either branch, once the adapter and visibility changes are done.
		ListViewUtils.setListViewHeight(keywordList);
	}





	@Override
	protected void initListeners() {
		super.initListeners();
		// Focus is requested before the focus listener is registered, so this first focus gain
		// does not reach onFocusChange or load the history.
		searchInput.addTextChangedListener(this);
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		searchInput.requestFocusFromTouch();
		searchInput.setOnFocusChangeListener(this);
		searchInput.setOnKeyListener(this);
		findViewById(R.id.relative_company_search).setOnClickListener(this);
		findViewById(R.id.relative_cancel_company).setOnClickListener(this);
		keywordList.setOnItemClickListener(this);
		clearHistoryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears only the current type's history, and only while entries are shown; resultArray
		// keeps its old entries, so a later tap writes the empty string again.
		case R.id.mic_remove_allhost:
			if (resultArray != null && resultArray.length > 0) {
				if (searchType.contains("公司")) {

					PreferenceUtils.putString(CompanySearchActivity.this,
							"comKeywords", "");
					keywordList.setVisibility(View.GONE);
					clearHistoryButton.setVisibility(View.GONE);
					historyLabelView.setVisibility(View.GONE);

				} else {
					PreferenceUtils.putString(CompanySearchActivity.this,
							"proKeywords", "");
					keywordList.setVisibility(View.GONE);
					clearHistoryButton.setVisibility(View.GONE);
					historyLabelView.setVisibility(View.GONE);
				}


			}
			break;
		// Starts the search, then keeps the array CollectHelper returns for the current type's
		// key, so the clear button sees the new entries.
		case R.id.relative_company_search:
			CollectHelper.startSearch(this, searchInput, keywordValue, searchType);
			if (searchType.equals("公司")) {
				resultArray = CollectHelper.updateSearchHistory(context, keywordList, searchInput, clearHistoryButton, historyLabelView, "comKeywords");
			} else {
				resultArray = CollectHelper.updateSearchHistory(context, keywordList, searchInput, clearHistoryButton, historyLabelView, "proKeywords");
			}
			break;

		// The keyboard is hidden before the page finishes.
		case R.id.relative_cancel_company:
			CacheUtil.hideKeyboard(CompanySearchActivity.this);
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * The watcher is registered, but all three callbacks are empty, so typing alone starts no
	 * search and changes no history.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 搜索关键字列表点击事件.
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Puts the tapped row's trimmed text into the input before searching, so startSearch reads
		// the chosen keyword. This path calls recordSearchHistory and does not reassign
		// resultArray.
		TextView keywordView = view
				.findViewById(R.id.classify_record_item_tv);
		searchInput.setText(keywordView.getText().toString().trim());

		CacheUtil.hideKeyboard(this);
		CollectHelper.startSearch(this, searchInput, keywordValue, searchType);

		if (!TextUtils.isEmpty(searchType)) {
			if (searchType.equals("公司")) {
				CollectHelper.recordSearchHistory(context, keywordList, searchInput, "comKeywords");
			} else {
				CollectHelper.recordSearchHistory(context, keywordList, searchInput, "proKeywords");
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint is kept in the view's tag while the input has focus. On focus gain a non-empty
		// hint is stored in the tag and the hint is blanked; on focus loss the tag's text becomes
		// the hint again.
		String hint = "";
		if (hasFocus) {
			hint = searchInput.getHint() == null ? "" : searchInput.getHint()
					.toString();
			if (!TextUtils.isEmpty(hint)) {
				searchInput.setTag(hint);
			}
			searchInput.setHint("");
			// History is reloaded on every focus gain, for the key that matches searchType, and
			// only when a type is set.
			if (!TextUtils.isEmpty(searchType)) {

				if (searchType.equals("公司")) {
					loadHistory("comKeywords");
				} else {
					loadHistory("proKeywords");
				}
			}
		} else {
			hint = searchInput.getTag() == null ? "" : searchInput.getTag()
					.toString();
			searchInput.setHint(TextUtils.isEmpty(hint) ? "" : hint);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of Enter searches, so one key press runs one search; returning
		// false lets the event go on to the input's default handling.
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			CacheUtil.hideKeyboard(CompanySearchActivity.this);

			CollectHelper.startSearch(this, searchInput, keywordValue, searchType);
			if (searchType.equals("公司")) {
				resultArray = CollectHelper.updateSearchHistory(context, keywordList, searchInput, clearHistoryButton, historyLabelView, "comKeywords");
			} else {
				resultArray = CollectHelper.updateSearchHistory(context, keywordList, searchInput, clearHistoryButton, historyLabelView, "proKeywords");
			}
		}
		return false;
	}

}
