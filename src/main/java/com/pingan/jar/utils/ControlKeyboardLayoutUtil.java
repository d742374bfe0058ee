package com.pingan.jar.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * ControlKeyboardLayoutUtil 类用于在软键盘弹出或收起时调整界面布局,
 * 保证输入区域显示正常
 *
 */

public class ControlKeyboardLayoutUtil {
	//根据经验来,软键盘的高度一般大于100
	private static final int CHANGE_SIZE = 100;
	//判断软键盘是否显示
	private static boolean isShowKeyBoard = false;
	
	/**
	 * 获取可视的区域
	 * @param layout 要显示的布局
	 * @return 显示区域 
	 */
	public static Rect getVisuaArea(View layout) {
		Rect r = new Rect();
		//窗口当前可见的区域
		layout.getWindowVisibleDisplayFrame(r);
		return r;
	}
	
	/**
	 * 如果textView的顶部到标题底部的距离 小于等于 滚动高度,那么隐藏掉textView
	 * @param tvLogin 显示的textView
	 * @param screenHeight 滚动高度
	 * @param layout 标题布局
	 */
	public static void isHideTextViewLogin(View tvLogin, int screenHeight, View layout) {
		int[] location = new int[2];
		tvLogin.getLocationInWindow(location);
		//textView顶部到标题底部的距离
		int loginTopY = location[1] - getTitleHeight(layout);
		// Hides the text once the scroll would push it up to or past the title bottom. It is only
		// made visible again when the keyboard closes.
		if ((loginTopY) <= screenHeight) {
			//隐藏掉textView
			tvLogin.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * 获取标题底部的位置
	 * @param layout 标题布局
	 * @return 标题底部在窗口中的纵坐标
	 */
	public static int getTitleHeight(View layout) {
		int[] location = new int[2];
		//计算标题高度
		layout.getLocationInWindow(location);
		return location[1] + layout.getHeight();
	}
	
	/**
	 * 获取输入用户和密码的高度
	 * @param nameAndPasswdLin 用户和密码布局
	 * @return 高度值
	 */
	public static int getUserNamePasswordHeight(View nameAndPasswdLin) {
		int[] location = new int[2];
		//计算用户名和密码框的顶部位置
		nameAndPasswdLin.getLocationInWindow(location);
		return location[1];
	}
	
	/**
	 * 滚动高度
	 * @param boxLin 输入用户和密码,提交布局
	 * @param ret 可视区域
	 * @param boxLinHeight 登陆框距离标题高度
	 */
	public static int scrollHeight(View boxLin, Rect ret, int boxLinHeight) {
		int[] location = new int[2];
		boxLin.getLocationInWindow(location);
		//获取滚动大小
		int scrollHeight = (location[1] + boxLin.getHeight()) - ret.bottom;
		//不超过登陆框距离标题的高度
		if (boxLinHeight < scrollHeight) {
			scrollHeight = boxLinHeight;
		}
		// Negative means the box is already fully visible, so no scroll.
		if (scrollHeight <= 0) {
			scrollHeight = 0;
		}
		return scrollHeight;
	}
	
	/**
	 * 控制键盘滚动事件
	 * @param decorViewLayout 界面的顶层Layout
	 * @param title 标题栏
	 * @param bottomText 提示TextView
	 * @param nameAndPsdLin 输入账号密码的布局
	 * @param boxLin 登陆框 另外Layout
	 * @param contentLin 容器layout
	 */
	public static void keyboardLayout(final View decorViewLayout, 
			final View title, final View bottomText, 
			final View nameAndPsdLin, final View boxLin, final View contentLin) {
		ViewTreeObserver viewTreeObserver = decorViewLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
            	//显示区域
            	Rect r = getVisuaArea(decorViewLayout);
            	//键盘高度
            	int keyboardHeight = decorViewLayout.getRootView().getHeight() - r.bottom;
                // A visible-frame shortfall over 100 px is taken as the keyboard being shown;
                // smaller gaps such as a status or navigation bar count as hidden.
                if (keyboardHeight > CHANGE_SIZE) {
                    // This flag is static, so it is shared by every layout registered through this
                    // class.
                    isShowKeyBoard = true;
                  //输入用户名和登陆的高度
                    int userNameAndPsdLinHeight = getUserNamePasswordHeight(nameAndPsdLin);
                    //标题高度
                    int titleHeight = getTitleHeight(title);
                    // Distance from the title bottom to the input area top; it caps the scroll so
                    // the input area never moves above the title.
                    int boxLinHeight = userNameAndPsdLinHeight - titleHeight;
                    //滚动高度
                    int scrollHeight = scrollHeight(boxLin, r, boxLinHeight);
                    //隐藏会被滚动遮住的TextView
                    isHideTextViewLogin(bottomText, scrollHeight, title);
                    //如果滚动大小不为零,那么重新设置滚动位置
                    if (scrollHeight > 0) {
                    	contentLin.scrollTo(0, scrollHeight);
                    }
                } else {
                	//软键盘收起时恢复界面
                	if (isShowKeyBoard) {
                		//显示提示TextView
                		bottomText.setVisibility(View.VISIBLE);
                		//设置成原始滚动位置
                		contentLin.scrollTo(0, 0);
                		// Reset only after restoring, so repeated layouts with the keyboard hidden
                		// do nothing.
                		isShowKeyBoard = false;
                	}
                }
            }
        });
	}
}
