/*
 * A BaseAdapter that inflates or reuses rows through ViewHolder and passes each holder and its
 * item to the subclass's convert. getCount reports 0 for a null list, so after release the adapter
 * shows no rows.
 */
package com.welnelio.hall.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：子类只需在convert中绑定数据。数据列表与调用者共用，改动列表后调用notifyDataSetChanged
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context context;
    protected List<T> data;
    protected final int layoutResId;

    public CommonAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        this.data = data;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings back its old holder, so convert must set every field it uses, or
        // values from an earlier item remain.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutResId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);

    /**
     * 清空数据并刷新
     */
    public void clearData() {
        if (data != null) {
            // Cleared in place, so the caller's own reference to the list is emptied too.
            data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 页面销毁时释放数据引用
     */
    public void release() {
        data = null;
        notifyDataSetChanged();
    }
}
