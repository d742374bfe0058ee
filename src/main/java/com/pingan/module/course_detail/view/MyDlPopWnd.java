/*
 * Shows a bottom-sheet style popup listing a course's class items for download, with a summary
 * line of item count and sizes plus the free space on the download storage. A row click or the
 * download-all button checks the network type from CMGlobal: type 0 shows a connection-failure
 * toast, type 3 starts downloads at once, and any other type first asks through a MyTrafficPopWnd.
 * Downloads are started through the owning CourseCatalogFragment, after which refresh redraws the
 * adapter and summary. While the confirmation is open, the flalpha overlay is shown and
 * "showdetailalpha"/"hidedetailalpha" strings go out on the default EventBus. Analytics events go
 * through PAData and EventHelp.
 */
package com.pingan.module.course_detail.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.padata.EventHelp;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.core.toast.ToastN;
import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.jar.utils.file.FileUtils;
import com.pingan.jar.utils.tools.SdcardUtil;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.adapter.DownloadAdapter;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;
import com.pingan.zhiniao.ui.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDlPopWnd extends PopupWindow {
	private static final String TAG = "MyDlPopWnd";
	private View mRootView = null;
	private Activity mActivity;
	private FrameLayout flalpha;
	private TextView tvCourseSize, tvClassCnt;
	private ImageView ivClose;
	private TextView tvdlall, tvcachemng;
	private List<ClassItem> arrClassItems;
	private int miHeight;

	/**
	 * Order matters: initView finds the text views and overlay that showCourseInfo and
	 * attachListener use, and initDownloadList builds mDlAdapter before any refresh can reach it.
	 */
	public MyDlPopWnd(View rootview, Activity activity, int iHeight,
			List<ClassItem> arrItems, CourseCatalogFragment cf,CourseItem item) {
		super(rootview, LayoutParams.MATCH_PARENT, iHeight);
		mActivity = activity;
		miHeight = iHeight;
		mRootView = rootview;
		arrClassItems = arrItems;
		mcourseCatalogFragment = cf;
		mCourseItem = item;

		initView();
		initDownloadList();
		showCourseInfo();
		attachListener();
	}
	/**
	 * Called after each download start so the adapter re-reads item statuses and the count and
	 * size line is rebuilt.
	 */
	public void refresh(List<ClassItem> arrItems){
		arrClassItems = arrItems;
		mDlAdapter.initDownloadStatus();
		mDlAdapter.notifyDataSetChanged();
		showCourseInfo();
	}

	private XListView listdownload;
	/**
	 * The free-space part is formatted with one decimal, e.g. ",可用空间12.3M", and is appended to the
	 * size string from getFileSizeString.
	 */
	public void showCourseInfo() {
		getDownloadInfo();
		tvClassCnt.setText("共" + iDownCnt + "个");
		
		String strFileSize=getFileSizeString(fDownFileSize);
		String str = String.format(",可用空间%.1fM", FileUtils
				.getDownloadFreeSpace(SdcardUtil.getSDPath(true)));
		tvCourseSize.setText(strFileSize+str);
	}
	/**
	 * Sizes up to and including 1024 stay in M: 512 gives "512.0M" and 1024 gives "1024.0M". Above
	 * that the value is divided by 1024: 2048 gives "2.0G". A quotient over 99.9 is capped: 102400
	 * gives 100, so the result is "100G+".
	 */
	private String getFileSizeString(float size){  // 参数单位为M
		String strFileSize = String.format("%.1f", size) + "M";
		if (size > 1024) {
			float fM = size / 1024;
			strFileSize = String.format("%.1fG", fM);	
			if(fM>99.9){
				strFileSize = "100G+";
			}
		}
		return strFileSize;
	}
	private DownloadAdapter mDlAdapter;
	/**
	 * Pull-to-refresh and load-more are both turned off, so the XListView acts as a plain list.
	 */
	private void initDownloadList() {
		listdownload = (XListView) mRootView.findViewById(R.id.listdownload);
		listdownload.setPullLoadEnable(false);
		listdownload.setPullRefreshEnable(false);
		listdownload.setDividerHeight(0);
		
		mDlAdapter = new DownloadAdapter(mActivity, arrClassItems,
				R.layout.layout_coursedlitem);
		listdownload.setAdapter(mDlAdapter);
		listdownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions are one ahead of arrClassItems, so position 1 maps to index 0.
				final ClassItem item = arrClassItems.get(position - 1);
				// Only items whose status is "5" or "7" react to a click; clicks on any other row
				// do nothing.
				if ("5".equals(item.getDownloadStatus())
						|| "7".equals(item.getDownloadStatus())) {					
					int iType = CMGlobal.getInstance().CurrentType();
					if (iType == 0) {
						ToastN.show(mActivity, "网络连接失败", Toast.LENGTH_SHORT);
					} else {
						switch (iType) {
						// For any nonzero type other than 3, the download waits for the user's
						// answer in the traffic popup, and the dim overlay stays visible until
						// that popup is dismissed.
						default:{
							LayoutInflater inflater = (LayoutInflater) mActivity
									.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
							View trafficview = inflater.inflate(
									R.layout.layout_traffic_pop, null);
							trafficwnd = new MyTrafficPopWnd(trafficview);
							EventBus.getDefault().post("showdetailalpha");
							flalpha.setVisibility(View.VISIBLE);
							trafficwnd.showAtLocation(
									mActivity.getWindow().getDecorView(),
									Gravity.CENTER, 0, 0);
							trafficwnd
									.setOnDismissListener(new OnDismissListener() {
										@Override
										public void onDismiss() {
											EventBus.getDefault().post(
													"hidedetailalpha");
											flalpha.setVisibility(View.GONE);
											// The item is captured as final, so the download
											// started here is for the row that was clicked, even
											// if the list changes meanwhile.
											if (trafficwnd.bContinue) { // 点击继续
												mcourseCatalogFragment
														.courseDownLoad(item);
												refresh(arrClassItems);
											}
										}
									});
						}							
							break;
						case 3:
							mcourseCatalogFragment.courseDownLoad(item);
							refresh(arrClassItems);
							break;
						}
						
						// This event is sent as soon as the row is handled, even while the traffic
						// prompt is still open and the user may still cancel. The type is "wifi"
						// for type 3 and the value_wap string otherwise.
						if (mCourseItem != null) {
							Map<String, String> map = new HashMap<String, String>();
							map.put(mActivity.getString(R.string.key_course_id), mCourseItem.getCourseId());
							map.put(mActivity.getString(R.string.key_course_title), mCourseItem.getCourseName());
							map.put(mActivity.getString(R.string.key_course_ware_id), String.valueOf(item.getCoursewareId()));
							map.put(mActivity.getString(R.string.key_course_ware_title), item.getFileName());
							map.put(mActivity.getString(R.string.key_download_size), item.getFileSize() + "M");
							String type = "";
							if (iType == 3) {
								type = "wifi";
							} else {
								type = mActivity.getResources().getString(R.string.value_wap);
							}
							map.put(mActivity.getString(R.string.key_type), type);
							PAData.onEvent(ZNApplication.getZNContext(),
									mActivity.getString(R.string.courseDetail),
									mActivity.getString(R.string.courseDetail_download_single), map,
									mActivity.getString(R.string.courseDetail));
						}						
					}
					
				}
			}
		});
	}

	private void initView() {
		// Being focusable lets the popup take focus, so the back key dismisses it.
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);

		tvCourseSize = (TextView) mRootView.findViewById(R.id.tvspace);
		tvClassCnt = (TextView) mRootView.findViewById(R.id.tvclasscnt);
		ivClose = (ImageView) mRootView.findViewById(R.id.ivdlclose);

		tvdlall = (TextView) mRootView.findViewById(R.id.tvdlall);
		tvcachemng = (TextView) mRootView.findViewById(R.id.tvcachemng);

		flalpha = (FrameLayout) mRootView.findViewById(R.id.flalpha);
	}

	private int iDownCnt;
	private float fDownFileSize;
	private CourseCatalogFragment mcourseCatalogFragment;
	private void getDownloadInfo() {
	}
	/**
	 * Each item with status "5" or "7" is started. refresh runs once after the loop, not per item.
	 * The event's size comes from fDownFileSize through getFileSizeString.
	 */
	private void downloadAll(){
		for (int i = 0; i < arrClassItems.size(); i++) {
			ClassItem temp = arrClassItems.get(i);
			if ("5".equals(temp.getDownloadStatus())
					|| "7".equals(temp.getDownloadStatus())) {
				mcourseCatalogFragment.courseDownLoad(temp);
			}
		}
		refresh(arrClassItems);

		if (mCourseItem != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(mActivity.getString(R.string.key_course_id), mCourseItem.getCourseId());
			map.put(mActivity.getString(R.string.key_course_title), mCourseItem.getCourseName());
			map.put(mActivity.getString(R.string.key_download_size), getFileSizeString(fDownFileSize));
			String type = "";
			int iType = CMGlobal.getInstance().CurrentType();
			if (iType == 3) {
				type = "wifi";
			} else {
				type = mActivity.getResources().getString(R.string.value_wap);
			}
			map.put(mActivity.getString(R.string.key_type), type);
			PAData.onEvent(ZNApplication.getZNContext(),
					mActivity.getString(R.string.courseDetail),
					mActivity.getString(R.string.courseDetail_download_all), map,
					mActivity.getString(R.string.courseDetail));
		}
	}
	private void attachListener() {
		// The window is dismissed before the cancel event is sent. The event's source is taken
		// from the fragment's getFrom.
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				if (mCourseItem != null) {
					EventHelp.create(R.string.courseDetail, R.string.courseDetail_cancle_download)
							.put(mActivity.getString(R.string.key_course_id), mCourseItem.getCourseId())
							.put(mActivity.getString(R.string.key_course_title), mCourseItem.getCourseName())
							.send(mcourseCatalogFragment.getFrom());	
				}
			}
		});
		tvdlall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same branching as a row click: 0 shows a toast, 3 downloads everything at once,
				// and other types ask first through the traffic popup.
				int iType = CMGlobal.getInstance().CurrentType();
				if (iType == 0) {
					ToastN.show(mActivity, "网络连接失败", Toast.LENGTH_SHORT);
				} else {
					switch (iType) {
					default:{
						LayoutInflater inflater = (LayoutInflater) mActivity
								.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
						View trafficview = inflater.inflate(
								R.layout.layout_traffic_pop, null);
						trafficwnd = new MyTrafficPopWnd(trafficview);
						flalpha.setVisibility(View.VISIBLE);
						EventBus.getDefault().post("showdetailalpha");
						trafficwnd.showAtLocation(mActivity.getWindow()
								.getDecorView(), Gravity.CENTER, 0, 0);
						trafficwnd
								.setOnDismissListener(new OnDismissListener() {
									@Override
									public void onDismiss() {
										flalpha.setVisibility(View.GONE);
										EventBus.getDefault().post(
												"hidedetailalpha");
										if (trafficwnd.bContinue) {
											downloadAll();
										}
									}
								});
					}
						break;
					case 3:
						downloadAll();
						break;
					}
				}
			}
		});
		tvcachemng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
	}

	/**
	 * Holds the latest confirmation popup. Each prompt creates a new one and replaces the
	 * reference.
	 */
	private MyTrafficPopWnd trafficwnd;
	/**
	 * dismiss runs before the reference is cleared because the dismiss listeners set above read
	 * trafficwnd.bContinue. A second call does nothing.
	 */
	public void release() {
		if (trafficwnd != null) {
			trafficwnd.dismiss();
			trafficwnd = null;
		}
	}

	private CourseItem mCourseItem;

}
