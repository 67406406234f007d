/*
 * Shows the user's collected products as a paged, pull-to-refresh list inside a lazily loaded tab,
 * working like the company tab but with request type "2" and request code 200. productList is
 * handed to the adapter; refresh and reload clear rows and restart at page 1, load more advances
 * pageIndex, and each page arrives in onSuccess to be decoded and appended. The host activity's
 * static productEmptyView is shown or hidden together with this tab's own empty view, and
 * finishLoading stops the list indicators after each parsed answer.
 */
package com.rentevo.hall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.hall.core.fragment.BaseLazyFragment;
import com.welnelio.hall.core.http.NetworkErrors;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.R;
import com.rentevo.hall.activity.MyCollectionActivity;
import com.rentevo.hall.adapter.CollectionItemAdapter;
import com.rentevo.hall.api.impl.RequestApiImpl;
import com.rentevo.hall.model.Product;
import com.rentevo.hall.model.ProductList;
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
public class MicProductFragment extends BaseLazyFragment implements
		View.OnClickListener, XListView.OnRefreshLoadListener  {
	public static final int TAB_PRODUCT = 0;
	/**
	 * 列表中数据列表
	 */
	private XListView listView;
	private ArrayList<Product> productList;
	/**
	 * 列表为空view
	 */
	private View emptyView;

	private CollectionItemAdapter<Product> adapter;

	private TextView promptView;
	private View lineView;
	private RequestApiImpl collectionApi = new RequestApiImpl();
	/**
	 * Page number sent with each request; reset to 1 by refresh and reload and incremented only by
	 * load more.
	 */
	private int pageIndex = 1;
	/**
	 * True while a refresh or load more is in progress, cleared by finishLoading.
	 */
	public boolean loading = false;
	/**
	 * 上下文对象
	 */
	private Context context;
	
	/**
	 * 收藏界面获取数据请求编码
	 */
	private static final int LOAD_REQUEST_CODE = 200;

	public MicProductFragment() {
		super();
	}
	public MicProductFragment(Context context) {
		super();
		if(getArguments()==null){
			setArguments(new Bundle());
		}
		logMessage("MicCompanyFragment() 构造函数");
		this.context=context;
	}

	
	/**
	 * 下啦刷新
	 */
	@Override
	public void onPullRefresh() {
		loading = true;
		// Restarting at page 1 means the next answer is the first page again.
		pageIndex = 1;
		// 把之前的数据删除，重新加载
		adapter.clearData();
		loadData(LOAD_REQUEST_CODE);

	}

	/**
	 * 上啦加载更多
	 */
	@Override
	public void onLoadMore() {
		// More pages are fetched only when over 8 rows are shown; with 8 or fewer, load more is
		// turned off instead.
		if (adapter.getCount() <= 8) {
			listView.disableLoadMore();

		} else {
			loading = true;
			pageIndex++;
			loadData(LOAD_REQUEST_CODE);
		}

	}

	@Override
	protected int getLayoutId() {
		// The fragment uses the company tab's layout, so initView finds the same view ids in both
		// tabs.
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
		productList = new ArrayList<Product>();
		// Each row uses the product item layout, and productList is handed to the adapter so
		// appends in onSuccess appear after notifyDataSetChanged.
		adapter = new CollectionItemAdapter<Product>(context,
				productList, R.layout.mic_more_product_item);
		listView.setAdapter(adapter);
		lineView.setVisibility(View.GONE);
		// The first page is requested as soon as the views exist.
		loadData(LOAD_REQUEST_CODE);
	}

	@Override
	protected void initListener() {
		super.initListener();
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
		if (!isFragmentValid(MicProductFragment.this)) {
			return;
		}
		super.loadData(reqId);
		switch (reqId) {
		case LOAD_REQUEST_CODE:
			// "2" tells this request apart from the company tab's "1"; the answer still arrives
			// under "collectlist".
			collectionApi.requestCollectionList(context, pageIndex, this, this, "2");
			break;

		default:
			break;
		}
		
	}

	@Override
	public void reload() {
		super.reload();
		adapter.clearData();
		pageIndex = 1;
		loadData(LOAD_REQUEST_CODE);
	}

	/**
	 * 获取到产品数据，加载到页面
	 */
	@Override
	public void onSuccess(String key, Object value) {
		// Only "collectlist" answers with a non-null, non-empty body other than "{}" are handled.
		if (key.equals("collectlist")) {
			if (value != null) {
				String strValue = value.toString();
				if (!strValue.equals("") && !strValue.equals(null)
						&& !strValue.equals("{}")) {
					try {
						// The body is URL-decoded as UTF-8, passed through CryptoUtil.decrypt with
						// a fixed key, and parsed by Gson into a ProductList.
						String decryptedJson = CryptoUtil.decrypt(
								URLDecoder.decode(strValue, "utf-8"),
								"<collection-key>");

						Gson gson = new Gson();
						List<Product> prodList = gson.fromJson(decryptedJson,
								ProductList.class).getProdList();
						// If the first page is empty, the empty prompt shows here and in the host
						// activity; a later empty page only shows a "no more" toast.
						if ((prodList == null || prodList.size() == 0) && productList.size() == 0) {
							
							// 获取第一页数据，才出现这个界面
							emptyView.setVisibility(View.VISIBLE);
							promptView.setText("你还没有收藏过产品");
							MyCollectionActivity.productEmptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						if ((prodList == null || prodList.size() == 0) && productList.size() > 0) {
							showToast("没有更多收藏产品");
						}

						if (prodList != null && prodList.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							MyCollectionActivity.productEmptyView.setVisibility(View.GONE);
							productList.addAll(prodList);
							adapter.notifyDataSetChanged();
							// productList keeps the element references, so clearing the parsed
							// list does not remove shown rows.
							prodList.clear();
							// For example, a first page of 6 products gives 6 rows, and since 6 <=
							// 8 load more is switched off.
							if (adapter.getCount() <= 8) {
								listView.disableLoadMore();
							}
						}
					} catch (UnsupportedEncodingException | JsonSyntaxException e) {
						// Encoding and JSON errors share one handler, which shows the parse-error
						// toast on the activity field inherited from the base class.
						e.printStackTrace();
						ToastUtil.showToast(activity, "解析异常", true);
					}
					// Runs after both a parsed page and a parse failure, so the indicators stop
					// either way.
					finishLoading();
				}
			}
		}
	}

	@Override
	public void onError(String reqId, int err, String msg) {
		super.onError(reqId, err, msg);	
		// Views change only while the fragment is valid; for an error code not listed below the
		// prompt keeps its earlier text.
		if (isFragmentValid(MicProductFragment.this)) {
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
			MyCollectionActivity.productEmptyView.setVisibility(View.VISIBLE);
		}
	}
	
	private void finishLoading() {
		loading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the refresh time with the current time in the device locale format.
		listView.setRefreshTime(new Date().toLocaleString());
	}
}
