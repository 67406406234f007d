/*
 * A RelativeLayout that swaps between one content child and an error or empty-state panel, so a
 * screen can show "no network", "server error", "empty" and similar states over its list. The
 * constructor reads the XML attributes and inflates the panel at once, at index 0. onFinishInflate
 * then finds the content child by ID and shows it, so the panel starts hidden. Each showX method
 * goes through the four-argument showException, which fills the default panel's text, image and
 * button and hides the content. onClick passes taps on those three views to the matching
 * ClickListener.
 */
package com.welnelio.hall.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnelio.hall.core.R;

/**
 * @title 多状态自定义容器
 *        <p>
 *        <b>声明文件参数:</b>
 *        <li>attr name:contentViewId 想先显示的view ，一般是ListView等
 *        <li>attr name:exLayoutId 要显示的异常布局模版
 *        <li>attr name:exText 异常提示文字
 *        <li>attr name:exImage 异常提示图片
 *        <li>attr name:exOperateVisible 异常提示操作按钮是否显示
 *        <p>
 *        eg:
 *        <p>
 *        <code>
 *    	&lt;com.welnelio.hall.core.view.ExRelativeLayout
       	  android:id="@+id/erl_ex"
          android:layout_width="match_parent"
          android:layout_height="match_parent"
          ui:contentViewId="@+id/lv_merch"&gt;
  	    
  	        &lt;ListView
  	            android:id="@+id/lv_merch"
  	            android:layout_width="match_parent"
  	            android:layout_height="match_parent"
  	            android:visibility="gone"/&gt;
  	
  	    &lt;/com.welnelio.hall.core.view.ExRelativeLayout&gt;
       * </code>
 *        <p>
 *        <code>
			 erl_ex.setTextClickListener(new ClickListener() {
				@Override
				public void onClick() {
					Toast.makeText(mContext, "点击了提示文字", 0).show();
			}
		});
 		erl_ex.setImageClickListener(new ClickListener() {
			@Override
			public void onClick() {
				Toast.makeText(mContext, "点击了提示图片", 0).show();
			}
		});
 *        </code>
 */
public class ExRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Button label used by showServerBusy.
     */
    private static final String REFRESH_TEXT = "刷新";

    /**
     * Button label used by the XML start-up panel, showNoNetwork and showServerError.
     */
    private static final String RETRY_TEXT = "重新加载";

    /**
     * Marks a resource attribute that was not set; setExceptionImage also treats 0 as absent.
     */
    private static final int      NO_ID               = -1;
    
    /**
     * Makes the panel fill this layout; it is passed to addView because a layout inflated with no
     * parent keeps no layout params of its own.
     */
    private         ViewGroup.LayoutParams layoutParams       = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    

    /**
     * ID of the child to show when no error is shown, or NO_ID if none is given.
     */
    private int                   contentViewId;

    /**
     * Looked up once by findContentView; stays null when contentViewId is NO_ID or no such child
     * exists.
     */
    private View                  contentView;

    /** 异常提示部分视图 **/
    private int                   exLayoutId;

    /**
     * Inflated on the first showException call and reused by every later call.
     */
    private View                  exceptionView;

    /** 异常提示文字 **/
    private TextView              exceptionText;

    /** 异常提示图片 **/
    private ImageView              exceptionImage;

    /** 异常提示文字 **/
    private String              exText;

    /** 异常提示图片 **/
    private int              exImage;
    
    /** 操作按钮 */
    private TextView              operateText;

	/**
	 * Start-up button visibility from XML; each showException call replaces the button state from
	 * its own argument.
	 */
	private boolean operateVisible;
	
	private ClickListener textClickListener;
	
	private ClickListener imageClickListener;

	private ClickListener operateClickListener;
	



	/**
	 * 点击接口
	 */
	public interface ClickListener {
		/**
		 * 单击事件
		 */
		public void onClick();
	}

    /**
     * The panel is built and added here, before the XML children exist, so it sits at index 0
     * under them. It starts visible until onFinishInflate hides it.
     */
    public ExRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ExRelativeLayout, defStyle, 0);
        this.contentViewId = t.getResourceId(R.styleable.ExRelativeLayout_contentViewId, NO_ID);
        this.exLayoutId = t.getResourceId(R.styleable.ExRelativeLayout_exLayoutId, R.layout.exception_view);
        
        this.exText = t.getString(R.styleable.ExRelativeLayout_exText);
        this.exImage = t.getResourceId(R.styleable.ExRelativeLayout_exImage, NO_ID);
        this.operateVisible = t.getBoolean(R.styleable.ExRelativeLayout_exOperateVisible, false);

        // A TypedArray must be recycled after its values are read.
        t.recycle();
        
        showException(exText, exImage, RETRY_TEXT, operateVisible);
    }

	public void setTextClickListener(ClickListener textClickListener) {
		this.textClickListener = textClickListener;
	}

	public void setImageClickListener(ClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	public void setOperateClickListener(ClickListener operateClickListener) {
		this.operateClickListener = operateClickListener;
	}

    public ExRelativeLayout(Context context) {
        this(context, null);
    }

    public ExRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the XML children are added, so findViewById can now find the content child;
        // it also hides the panel again.
        findContentView();
    }

    
    /**
     * 显示无网络
     */
    public void showNoNetwork() {
        // Uses the retry label, and the button is shown through the three-argument overload.
        showException(R.string.no_network, R.drawable.empty_no_network, RETRY_TEXT);
    }
    
    /**
     * 显示数据出现错误
     */
    public void showServerError() {
        showException(R.string.server_error, R.drawable.empty_server_error, RETRY_TEXT);

    }

    /**
     * 显示服务器不稳定
     */
    public void showServerBusy() {
        showException(R.string.server_busy, R.drawable.empty_server_busy, REFRESH_TEXT);

    }
    
    /**
     * 显示没有数据
     */
    public void showEmpty(String text) {
    	// The empty label leaves the button's old text in place, but the button is hidden because
    	// the last argument is false.
    	showException(text, R.drawable.empty_no_data, "", false);
    }

    /**
     * 显示没有数据
     */
    public void showEmpty(int textResId) {
    	showException(textResId, R.drawable.empty_no_data, "", false);
    }

	public void showException(int textResId,int imageResId, String operateText) {
		showException(textResId, imageResId, operateText, true);
	}
	
	public void showException(String text,int imageResId, String operateText) {
		showException(text, imageResId, operateText, true);
	}
	/**
	 * getString throws Resources.NotFoundException for an unknown ID.
	 */
	public void showException(int textResId,int imageResId, String operateText, boolean operateVisible) {
        showException(getContext().getString(textResId), imageResId, operateText, operateVisible);
	}

    /**
     * 显示异常页面
     * 
     * @param text 异常文字
     * @param imageResId 异常图片
     * @param operateText 异常操作文字
     */
	public void showException(String text,int imageResId, String operateText, boolean operateVisible) {
        // The null check keeps repeated calls from adding a second panel.
        if (exceptionView == null) {
            exceptionView = LayoutInflater.from(getContext()).inflate(exLayoutId, null);
            this.addView(exceptionView,0,layoutParams);
        }
        
        // Only the default template has the three known IDs; a custom exLayoutId panel is shown as
        // it is, and its text and image are not set. Listeners are set again on each call, which
        // does no harm because each call replaces the last one.
        if (exceptionView != null && exLayoutId == R.layout.exception_view) {
        	exceptionText = exceptionView.findViewById(R.id.tv_exception);
        	exceptionImage = exceptionView.findViewById(R.id.iv_exception);
        	this.operateText = exceptionView.findViewById(R.id.tv_operate);
        	
        	exceptionText.setOnClickListener(this);
        	exceptionImage.setOnClickListener(this);
        	this.operateText.setOnClickListener(this);
            
            setExceptionText(text);
            setExceptionImage(imageResId);
            setOperateText(operateText);
            setOperateVisible(operateVisible);
        }
        
        setExceptionShown(true);
    }

	@Override
	public void onClick(View v) {
		// Sends the tap to a listener by view ID; a tap with no listener set does nothing.
		int id = v.getId();
		if (id == R.id.tv_exception) {
			if (textClickListener != null) {
				textClickListener.onClick();
			}
		} else if (id == R.id.iv_exception) {
			if (imageClickListener != null) {
				imageClickListener.onClick();
			}
		} else if (id == R.id.tv_operate) {
			if (operateClickListener != null) {
				operateClickListener.onClick();
			}
		}
	}

    public void findContentView() {
        // With no contentViewId, only the panel's visibility is toggled.
        if (contentViewId != ExRelativeLayout.NO_ID) {
            if (contentView == null) {
                contentView = findViewById(contentViewId);
            }
        }
        setExceptionShown(false);
    }

    public void showExceptionView() {
        setExceptionShown(true);

    }

    /**
     * Keeps the two views exclusive: when show is true, content is GONE and the panel VISIBLE, and
     * the reverse when false. Either one may be null and is then skipped.
     */
    private void setExceptionShown(boolean show) {
        if (null != contentView) {
            contentView.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        if (null != exceptionView) {
            exceptionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 接收修改异常文字
     */
    public void setExceptionText(String text) {
        // Null or empty text keeps the text already shown.
        if (exceptionText != null && !TextUtils.isEmpty(text)) {
            this.exceptionText.setText(text);
        }
    }
    
    public void setExceptionImage(int resId) {
        // Both NO_ID and 0 skip the image, so the panel keeps its current image and an error is
        // logged.
        if (exceptionImage != null && resId != NO_ID && resId != 0) {
        	try {
        		exceptionImage.setImageResource(resId);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("MultipleStatusView", "未找到resId："+ e.getMessage());
			}
        } else {
			Log.e("MultipleStatusView", "未找到resId：");
        }
    }

    private void setOperateText(String text) {
        if (operateText != null && !TextUtils.isEmpty(text)) {
            operateText.setText(text);
        }
    }
    
    public void setOperateVisible(boolean visible) {
    	operateText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
