/*
 * Shows the user's collected companies as a paged, pull-to-refresh list inside a lazily loaded
 * tab. initView hands companyList to a CollectionItemAdapter and sends the first request; pull
 * refresh and reload restart at page 1 with cleared rows, while load more advances pageIndex. Each
 * request goes through loadData to RequestApiImpl.requestCollectionList, and the answer returns to
 * onSuccess or onError. Those update the list, this tab's empty view and the host activity's
 * static companyEmptyView, and finishLoading closes the refresh and load-more indicators once a
 * response has been parsed.
 */
package com.rentevo.hall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welnelio.hall.core.fragment.BaseLazyFragment;
import com.welnelio.hall.core.http.NetworkErrors;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.activity.CompanyInfoWebActivity;
import com.rentevo.hall.activity.MyCollectionActivity;
import com.rentevo.hall.adapter.CollectionItemAdapter;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.CompanyList;
import com.rentevo.hall.util.CryptoUtil;
import com.rentevo.hall.view.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class MicCompanyFragment extends BaseLazyFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.OnRefreshLoadListener {

	public static final int TAB_COMPANY = 1;

	private XListView listView;
	private ArrayList<Company> companyList;
	/**
	 * 列表为空view
	 */
	private View emptyView;

	private CollectionItemAdapter<Company> adapter;

	private TextView promptView;
	private View lineView;
	
	/**
	 * 收藏界面获取数据请求编码
	 */
	private static final int LOAD_REQUEST_CODE = 100;
	
	private RequestApiImpl collectionApi = new RequestApiImpl();
	/**
	 * Page number sent with each request; it starts at 1, refresh and reload set it back to 1, and
	 * only load more increments it.
	 */
	private int pageIndex = 1;
	/**
	 * Set while a pull refresh or load more is in progress and cleared in finishLoading.
	 */
	public boolean loading = false;
	/**
	 * Used for the request, the adapter and the network check, and cast to MyCollectionActivity
	 * when a row opens the detail screen.
	 */
	private Context context;
	

	public MicCompanyFragment() {
		super();
	}
	
	public MicCompanyFragment(Context context) {
		super();
		if(getArguments()==null){
			setArguments(new Bundle());
		}
		logMessage("MicCompanyFragment() 构造函数");
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mic_company_item;
	}

	@Override
	protected void initView(View v) {
		// A fragment the system recreates comes through the no-argument constructor.
		if (context == null) {
			context = getActivity();
		}
		lineView = v.findViewById(R.id.tv_line_search_list);
		emptyView = v.findViewById(R.id.ll_no_list);
		promptView = v.findViewById(R.id.tv_noData_prompt);
		listView = v.findViewById(R.id.lv_compangy_collect);
		companyList = new ArrayList<Company>();
		// companyList is handed to the adapter here; onSuccess appends to companyList and then
		// calls notifyDataSetChanged to show the new rows.
		adapter = new CollectionItemAdapter<Company>(context,
				companyList, R.layout.mic_company_list_item);
		listView.setAdapter(adapter);
		lineView.setVisibility(View.GONE);
		// The first page is requested as soon as the views exist, with pageIndex still 1.
		loadData(LOAD_REQUEST_CODE);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshLoadListener(this);
	}
	
	@Override
	public void loadData(int reqId) {
		// A request id of -1 is ignored, and nothing is sent once isFragmentValid rejects this
		// fragment.
		if (reqId==-1) {
			return;
		}
		if (!isFragmentValid(MicCompanyFragment.this)) {
			return;
		}
		super.loadData(reqId);
		switch (reqId) {
		case LOAD_REQUEST_CODE:
			// The last argument "1" tells this request apart from the product tab's, which passes
			// "2"; both answers arrive under the key "collectlist".
			collectionApi.requestCollectionList(context, pageIndex, this, this, "1");
			break;

		default:
			break;
		}
		
	}

	@Override
	public void reload() {
		super.reload();
		// Page 1 is requested again after the adapter's rows are cleared.
		pageIndex = 1;
		adapter.clearData();
		loadData(LOAD_REQUEST_CODE);
	}

	@Override
	public void onSuccess(String key, Object value) {
		// Only "collectlist" answers are handled; a null value or an empty or "{}" body is dropped
		// without touching the views.
		if (key.equals("collectlist")) {
			if (value != null) {
				String strValue = value.toString();
				if (!strValue.equals("") && !strValue.equals(null)
						&& !strValue.equals("{}")) {
					try {
						try {
							// decrypt to parse
							String decryptedJson = CryptoUtil.decrypt(
									URLDecoder.decode(strValue, "utf-8"),
									"<collection-key>");
							Gson gson = new Gson();
							List<Company> list = gson.fromJson(
									decryptedJson, CompanyList.class).getList();
							// Three outcomes: an empty page while nothing is listed shows the
							// empty view here and in the host activity; an empty page after
							// earlier pages only shows a toast; a non-empty page is appended. For
							// example, page 1 with 5 companies appends them and, because 5 <= 8,
							// switches off load more.
							if ((list == null || list.size() == 0) && companyList.size() == 0) {
								// 获取第一页数据，才出现这个界面
								emptyView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								lineView.setVisibility(View.GONE);
								MyCollectionActivity.companyEmptyView
										.setVisibility(View.VISIBLE);
								promptView.setText("你还没有收藏过公司");
							}
							if ((list == null || list.size() == 0) && companyList.size() > 0) {
								showToast("没有更多收藏公司");
							}

							if (list != null && list.size() > 0) {

								MyCollectionActivity.companyEmptyView
										.setVisibility(View.GONE);
								emptyView.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								companyList.addAll(list);
								adapter.notifyDataSetChanged();
								// companyList already holds the element references, so clearing
								// the parsed list leaves the shown rows in place.
								list.clear();
								// With 8 or fewer rows in total no further page is offered;
								// onLoadMore applies the same limit.
								if (adapter.getCount() <= 8) {
									listView.disableLoadMore();
								}
							}
							finishLoading();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						showToast("解析异常");
						finishLoading();
					}
				}
			}
		}
	}

	@Override
	public void onError(String reqId, int err, String msg) {
		super.onError(reqId, err, msg);
		// Views change only while the fragment is valid; for an error code not listed below the
		// prompt keeps whatever text it had.
		if (isFragmentValid(MicCompanyFragment.this)) {	
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			if (err == NetworkErrors.CONNECT_TIMEOUT) {
				promptView.setText("网络连接超时,请稍后再试");
			} else if (err == NetworkErrors.SERVER_BUSY) {
				promptView.setText("服务器繁忙,请稍后再试");
			}
			else if (err == NetworkErrors.NETWORK_EXCEPTION) {
				promptView.setText("网络异常");
			}
			else if (err == NetworkErrors.PARSE_ERROR) {
				promptView.setText("解析异常");
			}
			else if (err == NetworkErrors.NOT_AVAILABLE) {
				promptView.setText("网络连接不可用");
			}
			MyCollectionActivity.companyEmptyView.setVisibility(View.VISIBLE);
		}
	
	}
	
	private void finishLoading() {
		loading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the list's refresh time with the current time, formatted for the device locale.
		listView.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * 下拉 刷新
	 */
	@Override
	public void onPullRefresh() {
		loading = true;
		pageIndex = 1;
		adapter.clearData();
		loadData(LOAD_REQUEST_CODE);

	}
	
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// A next page is requested only when more than 8 rows are shown; with 12 rows on page 1,
		// pageIndex becomes 2 and page 2 is fetched.
		if (adapter.getCount() <= 8) {
			listView.disableLoadMore();
		} else {
			loading = true;
			pageIndex++;
			loadData(LOAD_REQUEST_CODE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (!NetworkUtil.isNetworkAvailable(context)) {
			showToast("网络连接不可用");
			return;
		}

		// Position 0 is ignored, and position n maps to companyList index n - 1.
		if (companyList == null || position <= 0) {
			return;
		}
		Company company = companyList.get(position - 1);
		// A company whose trust flag is "0" does nothing on tap; any other opens
		// CompanyInfoWebActivity with its source id under "ctcHbId" when that id is non-empty.
		if (!"0".equals(company.getTrustFlag())) {
			//认证公司
			String ctcHbId = company.getSourceId();
			// The cast below requires the context to be a MyCollectionActivity.
			if (!TextUtils.isEmpty(ctcHbId)) {
				Bundle bundle = new Bundle();
				bundle.putString("ctcHbId", ctcHbId);
				((MyCollectionActivity) context).openActivity(
						CompanyInfoWebActivity.class, bundle, false);
			}

		}
	}

}
