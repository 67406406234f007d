package com.welnelio.hall.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnelio.hall.core.R;

/**
 * @title 加载控件
 *        <p>
 *        基于 RelativeLayout
 *        <p>
 *        <li>注意：相比于 LoadingDialog 来说，可拓展性更高，但是使用更加繁琐，需要自己控制显示和隐藏动作
 *        <p>
 *        构造函数
 *        <li> LoadingView(Context context, int type)
 *        <li> LoadingView(Context context, int messageResId, int type)
 *        <li> LoadingView(Context context, String message, int type)
 *        <li> LoadingView(Context context, AttributeSet attrs)
 *        <li> LoadingView(Context context, AttributeSet attrs, int defStyle)
 *        <p>
 *        方法
 *        <li> void setLoadingImage(int imageResId) 设置加载图片
 *        <li> void setMessage(String message) 设置加载信息
 *        <p>
 *        eg:
 *        <p>
 *        程序动态创建
 *        <p>
 *        <code>
 	LoadingView loadingView = new LoadingView(this, "请稍后...", 1);
	loadingView.setGravity(Gravity.CENTER);
	<p>
	LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	ll_top.addView(loadingView, lp);
 *        </code>
 *        <p>
 *        布局声明
 *        <p>
 *        <code>	
    &lt;com.welnelio.hall.core.view.LoadingView
	    android:id="@+id/lv_loading"
	    android:layout_width="match_parent"
	    android:layout_height="match_parent"
	    android:layout_centerInParent="true" /&gt;
 *        </code>
 *        <p>
 *        使用时
 *        <p>
 *        <code>	loadingView.setVisibility(View.VISIBLE);</code>
 *        </p>
 *        </p>
 *        隐藏时
 *        <p>
 *      <code>loadingView.setVisibility(View.GONE);</code>
 *        </p>
 *        设置显示信息
 *        <p>
 *      <code>loadingView.setMessage("请稍后...");</code>
 *        </p>
 *        </p>
 */
public class LoadingView extends RelativeLayout {
	
	/** 加载框状态提示文字 **/
	private TextView messageText;
	
	/** 加载框图片 **/
	private ImageView loadingImage;
	
	/** 加载框动画 **/
	private AnimationDrawable animation;
	
	/**
	 * Shows no message text, since initView hides the text view on a null message.
	 */
	public LoadingView(Context context, int type) {
		super(context);
		initView(context, null, type);
	}
	

	/**
	 * A missing string resource leaves the message empty, which hides the text view.
	 */
	public LoadingView(Context context, int messageResId, int type) {
		super(context);
		String message = "";
		try {
			message = getContext().getResources().getString(messageResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		initView(context, message, type);
	}
	
	public LoadingView(Context context, String message, int type) {
		super(context);
		initView(context, message, type);
	}
	
	public LoadingView(Context context, AttributeSet attrs) {
		// Views created from XML always use layout type 1 with a fixed default message.
		super(context, attrs);
		initView(context, "玩命加载中...", 1);
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, "玩命加载中...", 1);
	}
	
	/**
	 * Type 0 or 1 picks a layout; any other value leaves layoutId at 0 and the inflate failure is
	 * caught, leaving the fields null.
	 */
	private void initView(Context context, String message, int type) {
		try {
			int layoutId = 0;
			switch (type) {
			case 0:
				layoutId = R.layout.loading_view_type0;
				break;
			case 1:
				layoutId = R.layout.loading_view_type1;
				break;
			default:
				break;
			}
			// With attachToRoot true the result is this view itself, so the lookups below search
			// its new children.
			View v = LayoutInflater.from(context).inflate(layoutId, this, true);
			
			messageText = v.findViewById(R.id.tv_loading);
			loadingImage = v.findViewById(R.id.iv_loading);
			// 获取AnimationDrawable对象  
	        animation = (AnimationDrawable) loadingImage.getDrawable();  
	        // 可见时开始动画，否则停止  
	        
	        if (getVisibility() == View.VISIBLE) {
	        	// Starts at once only if already visible; otherwise setVisibility starts it later.
	        	animation.start();
	        } else {
	        	animation.stop();
	        }
	        
	        // 加载信息
			setMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		// The animation runs only while VISIBLE; INVISIBLE and GONE both stop it. The catch covers
		// a null animation when initView failed.
		super.setVisibility(visibility);
		
		try {
	        if (visibility == View.VISIBLE) {
	        	animation.start();
	        } else {
	        	animation.stop();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置加载图片
	 */
	public void setLoadingImage(int imageResId) {
		if (loadingImage != null) {
			loadingImage.setImageResource(imageResId);
			// The new image must be an AnimationDrawable, or the cast throws.
			animation = (AnimationDrawable) loadingImage.getDrawable();
		}
	}
	/**
	 * 设置加载信息
	 */
	public void setMessage(String message) {
		if (messageText != null) {
			// A null or empty message hides the text view instead of showing a blank line.
			if (TextUtils.isEmpty(message)) {
				messageText.setVisibility(View.GONE);
			} else {
				messageText.setVisibility(View.VISIBLE);
				messageText.setText(message);
			}
		}
	}
	
	/**
	 * 设置加载信息
	 */
	public void setMessage(int messageResId) {
		// Stays null if the resource is missing, so the message view is hidden.
		String message = null;
		try {
			message = getContext().getResources().getString(messageResId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		setMessage(message);
	}

}
