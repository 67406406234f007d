/*
 * Wraps one inflated row view, caches its child lookups by id, and stores itself as the row's tag.
 * get either inflates a new row or recovers the holder from a recycled row's tag and updates its
 * position. The setters look up a child through getView and cast it to the type they need.
 */
package com.welnelio.hall.core.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 列表项的ViewHolder：缓存子View，记录当前位置
 */
public class ViewHolder {
    /**
     * Keyed by view id; a lookup that finds nothing is stored as null and searched again next
     * time.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        // Inflated with attachToRoot false, so the parent's layout params apply while the adapter
        // view adds the row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 复用convertView的ViewHolder，或新建一个；位置每次都会更新
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Requires that convertView was created by this class, since only those rows carry a
        // ViewHolder tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Updated on each bind because a recycled row now stands for a different item.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // The first lookup searches the row's view tree; later lookups for the same id come
            // from the cache.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /**
     * @param visible true为VISIBLE，false为GONE
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int viewId, int drawableRes) {
        ((ImageView) getView(viewId)).setImageResource(drawableRes);
    }

    /**
     * 加载网络图片
     */
    public void setImageUrl(int viewId, String url) {
        // The load is bound to this holder's context, so it follows the lifecycle Glide derives
        // from that context.
        Glide.with(context).load(url).into((ImageView) getView(viewId));
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setBackgroundRes(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
    }

    public void setBackgroundColorRes(int viewId, int colorRes) {
        // colorRes is a resource id resolved through ContextCompat, unlike setTextColor, which
        // takes the color value itself.
        getView(viewId).setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public void setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * @param color 颜色值（ARGB），不是资源id；资源id用setTextColorRes
     */
    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }
}
