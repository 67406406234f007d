/*
 * Builds a title bar by inflating a head layout into an Activity's ViewStub. For the default head
 * layout only, it also inflates optional left, middle and right layouts into stubs inside that
 * head. Callers pass the head layout and stub ids to the constructor, set the slot layouts, then
 * call onInstall with the Activity. The setters then change text, images, visibility and
 * clickability of whatever was inflated. Each slot container sends its clicks to onClick, which
 * maps the view to a HeadButton and passes it to the OnHeadClickListener; onDestroy drops every
 * view reference, after which the setters do nothing.
 */
package com.welnelio.hall.core.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.hall.core.R;
import com.welnelio.hall.core.utils.LogUtil;

public class HeadComponent implements View.OnClickListener,ComponentLifecycle{
	public static final String TAG = HeadComponent.class.getSimpleName();
	public static enum ViewType{BUTTON,IMAGEVIEW,TEXTVIEW,EDITTEXT,IMAGEBUTTON};
	public static enum HeadButton{NONE,LEFT,MIDDLE,RIGHT};
	
	public View headView;
	private ViewStub headStub;

	private ViewStub leftStub;
	private View leftContainer;
	private View leftView;
	
	private ViewStub middleStub;
	private View middleContainer;
	private View middleMainView;
	private View middleSubView;
	
	private ViewStub rightStub;
	private View rightContainer;
	private View rightView;
	
	/**
	 * Layout and stub ids where a value of 0 or less means unset. onInstall and inflateView skip
	 * anything unset.
	 */
	private int headStubRes;
	private int headLayoutRes;
	private int leftLayoutRes;
	private int middleLayoutRes;
	private int rightLayoutRes;
	
	private OnHeadClickListener clickListener;
	
	public interface OnHeadClickListener{
		void onHeadClick(HeadButton type, View clickView);
	}

	public View getHeadView(){
		return headView;
	}
	
	public View getLeftStub(){
		return leftStub;
	}

	public View getLeftView() {
		return leftView;
	}

	public View getMiddleContainer() {
		return middleContainer;
	}

	/**
	 * Returns the same container as getMiddleContainer.
	 */
	public View getMiddleRoot(){
		return middleContainer;
	}
	
	public View getMiddleSubView(){
		return middleSubView;
	}
	
	public View getRightContainer() {
		return rightContainer;
	}

	public View getRightView(){
		return rightView;
	}
	
	public void setClickListener(OnHeadClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * @param headLayoutRes 目标布局.
	 * @param headStubRes   将布局添加进该Stub容器
	 */
	public HeadComponent(int headLayoutRes, int headStubRes){
		this.headLayoutRes = headLayoutRes;
		this.headStubRes = headStubRes;
	}

	@Override
	public void onInstall(Context context) {
		// Both ids must be positive. The context must be an Activity, because it is cast so the
		// head stub can be looked up on it.
		if(headLayoutRes <= 0){
			LogUtil.error(HeadComponent.TAG, "Target Head layout resource not found...");
			return;
		}
		if(headStubRes <= 0){
			LogUtil.error(HeadComponent.TAG, "HeadViewStubContainer resource not found...");
			return;
		}
		
		//1.添加Head布局
		headStub = ((Activity)context).findViewById(headStubRes);
		// Null when the stub is missing or inflation fails; the slots are then not set up.
		headView = inflateView(headStub, headLayoutRes);
		if(headView == null){
			return;
		}
		
		//2.添加子View,并赋值
		if(headLayoutRes == R.layout.head_default){
			// Only the default head layout has slot stubs. With a custom layout nothing more is
			// inflated, so the slot getters return null and the slot setters do nothing.
			LogUtil.info(HeadComponent.TAG,"inflate Default head layout...");
			
			// Each slot follows the same steps: find its stub in the head view, inflate the slot
			// layout, register this as click listener, then look up the inner view by a fixed id.
			if(leftLayoutRes > 0){
				leftStub = headView.findViewById(R.id.leftLayoutViewStub);
				leftContainer = inflateView(leftStub,leftLayoutRes);
				leftContainer.setOnClickListener(this);
				try {
					leftView = leftContainer.findViewById(R.id.leftView);
					// Gives the left slot a default back icon.
					setLeftImageResource(R.drawable.head_back_black_icon);
				} catch (Exception e) {
					LogUtil.error(HeadComponent.TAG,"LeftView 资源未找到...");
					e.printStackTrace();
				}
			}
			
			if(middleLayoutRes > 0){
				middleStub = headView.findViewById(R.id.middleLayoutViewStub);
				middleContainer = inflateView(middleStub,middleLayoutRes);
				middleContainer.setOnClickListener(this);
				// setOnClickListener makes the container clickable, so clickability must be
				// switched off after it. The middle slot then starts with empty texts and its sub
				// view hidden.
				setMiddleClickable(false);
				try {
					middleMainView = middleContainer.findViewById(R.id.middleMainView);
					middleSubView = middleContainer.findViewById(R.id.middleSubView);
					setMiddleMainText("");
					setMiddleSubText("");
					setMiddleSubVisibility(false);
				} catch (Exception e) {
					LogUtil.error(HeadComponent.TAG,"MiddleMainView或者MiddleSubView  资源未找到...");
					e.printStackTrace();
				}
			}
			
			if(rightLayoutRes > 0){
				rightStub = headView.findViewById(R.id.rightLayoutViewStub);
				rightContainer = inflateView(rightStub,rightLayoutRes);
				rightContainer.setOnClickListener(this);
				try {
					rightView = rightContainer.findViewById(R.id.rightView);
				} catch (Exception e) {
					LogUtil.error(HeadComponent.TAG,"RightView  资源未找到...");
					e.printStackTrace();
				}
			}
		}else{
			LogUtil.info(HeadComponent.TAG,"Inflate custom head layout...");
		}
	}
	
	@Override
	public void onResume(Context context) {
		
	}
	
	@Override
	public void onPause(Context context) {
		
	}
	
	@Override
	public void onStop(Context context) {
		
	}
	
	@Override
	public void onDestroy(Context context) {
		// Clears every view and the listener. Afterwards the setters and onClick find null fields
		// and do nothing.
		headView = null;
		headStub = null;
		
		leftStub = null;
		leftContainer = null;
		leftView = null;
		
		middleStub = null;
		middleContainer = null;
		middleMainView = null;
		middleSubView = null;
		
		rightStub = null;
		rightContainer = null;
		rightView = null;
		
		clickListener = null;
	}
	
	public View inflateView(ViewStub parentStub, int layoutResId){
		View view = null;
		// Sets the layout on the stub and inflates it, returning the inflated root. It returns
		// null when the stub is null, the id is not positive, or inflation throws.
		if(parentStub != null && layoutResId > 0){
			try {
				parentStub.setLayoutResource(layoutResId);
				view = parentStub.inflate();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.error(HeadComponent.TAG, "Inflate layoutResId error："+e.getMessage());
			}
		}
		return view;
	}
	
	public void setLeftVisibility(boolean vis){
		if(leftStub != null){
			// After inflation the stub passes visibility on to the inflated layout, so this shows
			// or hides the whole slot. GONE also frees the slot's space.
			leftStub.setVisibility(vis ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setLeftClickable(boolean clickable){
		if(leftContainer != null){
			leftContainer.setClickable(clickable);
		}
	}
	
	public void setLeftImageResource(int resId){
		setViewImage(leftView, resId);
	}
	
	public void setMiddleVisibility(boolean vis){
		if(middleStub != null){
			middleStub.setVisibility(vis ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setMiddleClickable(boolean clickable){
		if(middleContainer != null){
			middleContainer.setClickable(clickable);
		}
	}
	
	public void setMiddleMainText(String text){
		setViewText(middleMainView, text);
	}
	
	public void setMiddleSubText(String text){
		setViewText(middleSubView, text);
	}
	
	public void setMiddleSubVisibility(boolean vis){
		if(middleSubView != null){
			middleSubView.setVisibility(vis ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setRightVisibility(boolean vis){
		if(rightStub != null){
			rightStub.setVisibility(vis ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setRightClickable(boolean clickable){
		if(rightContainer != null){
			rightContainer.setClickable(clickable);
		}
	}
	
	public void setRightImageResource(int resId){
		setViewImage(rightView, resId);
	}
	
	public void setRightText(String text){
		setViewText(rightView, text);
	}

	public void setViewText(View targetView, String message){
		if(targetView == null){
			LogUtil.info(HeadComponent.TAG, "setText()-->View is null");
			return ;
		}
		
		LogUtil.info(HeadComponent.TAG, "setViewText()-->ViewType:"+targetView.getClass().getSimpleName() + ",Msg:"+message);
		
		// Text goes to TextView and its subclasses; any other view type is only logged.
		if(targetView instanceof TextView){
			((TextView)targetView).setText(message);
		}else if (targetView instanceof EditText) {
			((EditText)targetView).setText(message);
		}else if(targetView instanceof Button){
			((Button)targetView).setText(message);
		}else{
			LogUtil.error(HeadComponent.TAG, "无法识别的view，"+targetView.toString());
		}
	}
	
	public void setViewImage(View targetView, int resId){
		if(targetView == null){
			LogUtil.info(HeadComponent.TAG, "setImageResource()-->View is null");
			return ;
		}
		
		LogUtil.info(HeadComponent.TAG, "setImageResource()-->ViewType:"+targetView.getClass().getSimpleName());
		
		// Image views get the resource as their image; any other view gets it as its background.
		if(targetView instanceof ImageView || targetView instanceof ImageButton){
			((ImageView)targetView).setImageResource(resId);
		}else{
			targetView.setBackgroundResource(resId);
		}
	}
	
	@Override
	public void onClick(View v) {
		HeadButton headButton = HeadButton.NONE;
		
		// Slots are matched by view id in left, middle, right order, so if ids are equal the
		// earlier slot wins.
		int id = v.getId();
		if(leftContainer != null && id == leftContainer.getId()){//Left View Click
			headButton = HeadButton.LEFT;
		}else if(middleContainer != null && id == middleContainer.getId()){//Middle View Click
			headButton = HeadButton.MIDDLE;
		}else if(rightContainer != null && id == rightContainer.getId()){//Right View Click
			headButton = HeadButton.RIGHT;
		}
		
		// Clicks from a view matching no slot, or arriving with no listener set, are dropped.
		if(clickListener == null || headButton == HeadButton.NONE){
			return;
		}
		
		LogUtil.info(HeadComponent.TAG, "onHeadClick()-->ClickView:"+v.toString()+",ClickType:"+headButton);
		clickListener.onHeadClick(headButton, v);
	}

	/**
	 * The slot layout setters only take effect if called before onInstall, which reads them when
	 * inflating.
	 */
	public void setLeftLayoutRes(int leftLayoutRes) {
		this.leftLayoutRes = leftLayoutRes;
	}

	public void setMiddleLayoutRes(int middleLayoutRes) {
		this.middleLayoutRes = middleLayoutRes;
	}

	public void setRightLayoutRes(int rightLayoutRes) {
		this.rightLayoutRes = rightLayoutRes;
	}

}
