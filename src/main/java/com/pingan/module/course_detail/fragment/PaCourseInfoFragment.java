/*
 * Shows the detail screen for one course. It reads launch arguments, loads this course's cached
 * row from the local database, then asks DBController for course detail. The callback may supply
 * cached class items, a server packet, or either one alone. Packet fields are copied into the
 * static courseItem and saved, and the class list goes to a child CourseCatalogFragment that this
 * fragment adds to its content container. Favourite toggling uses isFav and isFavBack so only one
 * toggle is pending at a time. EventBus string messages drive favourite and overlay changes, and
 * analytics events are sent on viewing, favouriting, rating and exit.
 */
package com.pingan.module.course_detail.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.util.CollectionUtil;
import com.pingan.base.util.NumberUtil;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.EventHelp;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.base.DBController;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.Advert;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseDao;
import com.pingan.module.course_detail.entity.CourseInfoModel;
import com.pingan.module.course_detail.entity.CourseInfoReceivePacket;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.CourseRecord;
import com.pingan.module.course_detail.entity.LearnRules;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationDao;
import com.pingan.module.course_detail.http.CourseDetailHttpModel;
import com.pingan.module.course_detail.http.GetCourseUrl;
import com.pingan.module.course_detail.other.factory.DialogFactory;
import com.pingan.module.course_detail.other.http.HttpModel;
import com.pingan.module.course_detail.other.http.HttpUtilHelper;
import com.pingan.module.course_detail.supervise.SuperviseHelper;
import com.pingan.module.course_detail.view.BackgroundDimDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Both HttpListener callbacks below are empty. Detail loading goes through the anonymous
 * DBController callback in requestCourseInfo, and favourite requests go through favHttpListener.
 */
@SuppressWarnings("deprecation")
public class PaCourseInfoFragment extends BaseFragment implements BaseHttpController.HttpListener {


	public static final String CLASS_NAME = "PaCourseInfoFragment";
	private ViewGroup content;
	private String courseId;// 课程Id
	private String classId;// 课件Id
	private String category;// 课件分类id
	private String courseTitle;
	/**
	 * Set directly by two newInstance overloads rather than through the arguments bundle.
	 * updateView matches it against each item's coursewareId once, then clears it to empty.
	 */
	private String needPlayItemId;
	private LinearLayout llInput;
	private LinearLayout llInputFix;
	private ModifyPersonalInformation information;
	private CourseInfoModel courseInfoModel;
	private CourseDao courseDao = new CourseDao();
	/**
	 * Only setLove writes this, and it only ever sets it to true.
	 */
	boolean isLove = false;
	/**
	 * Pending flag for a favourite toggle. While true, sendFav and sendFavNew return at once.
	 * favHttpListener clears it on both outcomes, and favoriteResult clears it only when its
	 * result is true.
	 */
	boolean isFavBack = false;
	/**
	 * Current favourite state. updateView seeds it from the loaded courseItem, so the next toggle
	 * goes in the right direction.
	 */
	boolean isFav = false;
	/**
	 * Static, so every instance and other classes share one item. onActivityCreated replaces it,
	 * and updateView passes it to the catalog through the class name.
	 */
	public static CourseItem courseItem;
	private List<ClassItem> classList;
	private BackgroundDimDialog dialog;
	private ImageView headImg;
	private TextView tvcommentcount;
	private ModifyPersonalInformationDao modifyPersonalInformationDao = new ModifyPersonalInformationDao();
	public CourseCatalogFragment courseCatalogFragment = new CourseCatalogFragment();
	private FragmentManager fragmentManager;
	/**
	 * action sets this to 1; it is only stored in this class.
	 */
	private int mFromCommentMsg = 0;
	private boolean isFirst;
	private boolean isBannerCome;
	private RelativeLayout alphabg;
	boolean bShowHeadImg = false;
	private boolean bStoreCourse = false;// 是否是商城购买课程进入进行学习 true : 商城 false : 本地
	private LinearLayout favouriteTab;

	/**
	 * Static, so a value set through the instance setters stays after this fragment is gone.
	 * reportCourseEvent and reportEvent add it to their event maps only when it is non-empty.
	 */
	private static String subject_id;
	private static String subject_name;
	/**
	 * The push fields are only stored and returned here. getPushId maps a null pushId to an empty
	 * string.
	 */
	private String pushId = "";
	private int pushType = 1;
	private boolean isPushCourse = false;
	private int pushCourseNumber;

	public static String getSubject_id() {
		return subject_id;
	}

	public static String getSubject_name() {
		return subject_name;
	}

	/**
	 * When this equals the loaded courseId, the success callback marks every class as learned and
	 * the course as completed.
	 */
	public static String gLastLearnedCourseId;

	/**
	 * 设置订阅的标题
	 * @param subject_name
	 */
	public void setSubject_name(String subject_name) {
		// The assignment goes through this but writes the static field, so it affects every
		// instance.
		this.subject_name = subject_name;
	}

	/**
	 * 设置订阅的id;
	 * @param subject_id
	 */
	public void setSubject_id(String subject_id) {
		this.subject_id =subject_id;
	}


	public void setIsPushCourse(boolean isPushCourse) {
		this.isPushCourse = isPushCourse;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflates without attaching to container. The fragment manager attaches the returned
		// view.
		return View.inflate(getActivity(), R.layout.pacourseinfo_layout2, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy. Between those calls, onEventMainThread
		// receives posted String messages.
		EventBus.getDefault().register(this);
	}

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public boolean onBackPressed() {
		// Back handling runs in priority order. The catalog child consumes the press first.
		// Otherwise the dim overlay is hidden, then landscape rotates to portrait, then an open
		// input box closes, and only after that does the default handling run.
		if (courseCatalogFragment!=null) {
			if (courseCatalogFragment.onBackPressed()) {
				return true;
			}
		}
		alphabg.setVisibility(View.GONE);
		// 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape, back only forces portrait and
		// consumes the press.
		if (getActivity().getResources().getConfiguration().orientation == 2) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return true;
		}
		if (llInput.isShown()) {
			llInput.setVisibility(View.GONE);
			return true;
		}
		return super.onBackPressed();
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public void setPushCourseNumber(int pushCourseNumber) {
		this.pushCourseNumber = pushCourseNumber;
	}


	public int getPushCourseNumber() {
		return pushCourseNumber;
	}

	public boolean isPushCourse() {
		return isPushCourse;
	}

	public String getPushId() {
		return pushId==null?"":pushId;
	}

	public int getPushType() {
		return pushType;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Hides the title bar again on entering landscape. onActivityCreated also hides it once at
		// start.
		if (getActivity().getResources().getConfiguration().orientation == 2) {
			hideTitleBar();
		}
	}

	/**
	 * Opens a course by id and title with an empty classId. It tags the source as the public
	 * content detail string, sets the comment-message flag to 1, and pushes the fragment through
	 * the activity.
	 */
	public static void action(BaseActivity activity, String courseId, String courseTitle) {
		PaCourseInfoFragment courseInfoFragment = PaCourseInfoFragment
				.newInstance(0, courseId, "", 0, courseTitle);
		courseInfoFragment.setFrom(activity.getResources().getString(R.string.td_public_content_detail));
		courseInfoFragment.setFromCommentMsg(1);
		activity.PushFragmentToDetails(courseInfoFragment);
	}

	/**
	 * Packs index, title, id and classId into the arguments, which initBundle reads back later.
	 * The "id" key becomes courseId.
	 */
	public static PaCourseInfoFragment newInstance(int index, String id,
												   String classId, int status, String title) {
		PaCourseInfoFragment f = new PaCourseInfoFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putString("title", title);
		args.putString("id", id);
		args.putString("classId", classId);
		f.setArguments(args);
		return f;
	}

	/**
	 * Same as the basic overload, plus isBannerCome, which initBundle otherwise reads as false.
	 */
	public static PaCourseInfoFragment newInstance(int index, String id,
												   String classId, int status, String title, boolean isBannerCome) {
		PaCourseInfoFragment f = new PaCourseInfoFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putString("title", title);
		args.putString("id", id);
		args.putString("classId", classId);
		args.putBoolean("isBannerCome", isBannerCome);
		f.setArguments(args);
		return f;
	}

	/**
	 * Same as the basic overload, plus category, which is otherwise null after initBundle.
	 */
	public static PaCourseInfoFragment newInstance(int index, String id,
												   String classId, int status, String title, String category) {
		PaCourseInfoFragment f = new PaCourseInfoFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putString("title", title);
		args.putString("id", id);
		args.putString("classId", classId);
		args.putString("category", category);
		f.setArguments(args);
		return f;
	}

	/**
	 * The classId parameter becomes needPlayItemId. The courseName parameter is stored under the
	 * "classId" key, so initBundle reads it into classId and requestCourseInfo sends it as
	 * courseWareId.
	 */
	public static PaCourseInfoFragment newInstance(String classId, String id,
												   String courseName, int status, String title, String category,
												   boolean storecourse) {
		PaCourseInfoFragment f = new PaCourseInfoFragment();
		f.needPlayItemId = classId;// 需要播放的课件id
		Bundle args = new Bundle();
		args.putInt("index", 0);
		args.putString("title", title);
		args.putString("id", id);
		args.putString("classId", courseName);
		args.putString("category", category);
		args.putBoolean("storecourse", storecourse);
		f.setArguments(args);
		return f;
	}

	/**
	 * Opens a course by id alone, with empty title, classId and category. If the server returns no
	 * course name, the title shown is the empty argument title.
	 */
	public static PaCourseInfoFragment newInstance(String courseId, boolean storecourse,boolean isPlay) {
		PaCourseInfoFragment f = new PaCourseInfoFragment();
		f.needPlayItemId = "";// 需要播放的课件id
		Bundle args = new Bundle();
		args.putInt("index", 0);
		args.putString("title", "");
		args.putString("id", courseId);
		args.putString("classId","");
		args.putString("category", "");
		args.putBoolean("storecourse", storecourse);
		args.putBoolean("isPlay", isPlay);
		f.setArguments(args);
		return f;
	}

	public boolean isStoreCourse() {
		return bStoreCourse;
	}

	/**
	 * Returns the same flag as isStoreCourse.
	 */
	public boolean showNewStyle() {
		return bStoreCourse;
	}

	public void setFromCommentMsg(int m) {
		mFromCommentMsg = m;
	}

	public void setComeFrom(String from) {
		// Sets the inherited from field, which is the source argument for the PAData events sent
		// here.
		this.from = from;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initBundle must run first because every later step reads courseId, classId or
		// bStoreCourse from it. initContentView must run before requestCourseInfo, whose callbacks
		// touch content_view and browser_nullp.
		super.onActivityCreated(savedInstanceState);
		initBundle();
		hideTitleBar();
		courseCatalogFragment.setFrom(getFrom());
		courseCatalogFragment.setCourseId("1");
		courseCatalogFragment.setCourseTitle("1");
		headpos =getView().findViewById(R.id.headpos);
		initContentView();
		// Loaded once here. favoriteResult and favHttpListener update its favourite count in place
		// and then save it.
		information = modifyPersonalInformationDao
				.getModifyPersonalInformationFromDB(LoginBusiness.getInstance()
						.getUmid());
		// Starts from the cached row for this course, or an empty item if none exists, so the
		// request callback has an item to fill.
		courseItem = courseDao.getCourseItemFromDB(courseId);
		if (courseItem == null) {
			courseItem = new CourseItem();
		}
		courseItem.setStoreCourse(bStoreCourse);
		requestCourseInfo();
	}

	@SuppressLint("CommitTransaction")
	private void initContentView() {
		// The views must be found before initViewVal hides content_view. The catalog is then added
		// as a child with commitAllowingStateLoss, which commits even after state is saved, and it
		// gets a back-reference to this fragment.
		findViewById();
		setViewListener();
		initViewVal();
		fragmentManager = getChildFragmentManager();
		fragmentManager.beginTransaction()
				.add(R.id.content, courseCatalogFragment).commitAllowingStateLoss();
		courseCatalogFragment.courseInfoFragment = this;
	}

	private void setViewListener() {

	}

	@SuppressLint("NewApi")
	private void initViewVal() {
		// Content stays hidden until a successful load makes it visible.
		content_view.setVisibility(View.INVISIBLE);
	}

	private void initBundle() {
		// Keys that a given newInstance overload did not set come back as null strings or false
		// booleans, following Bundle defaults.
		courseId = getArguments().getString("id");
		courseTitle = getArguments().getString("title");
		classId = getArguments().getString("classId");
		category = getArguments().getString("category");
		isBannerCome = getArguments().getBoolean("isBannerCome");
		bStoreCourse = getArguments().getBoolean("storecourse");
	}

	private TextView browser_nullp;

	private LinearLayout content_view;

	private void findViewById() {
		browser_nullp = (TextView) getView().findViewById(R.id.browser_nullp);
		content_view = (LinearLayout) getView().findViewById(R.id.content_view);
		content = (ViewGroup) getView().findViewById(R.id.content);
		llInput = (LinearLayout) getView().findViewById(R.id.input_box);
		llInputFix = (LinearLayout) getView().findViewById(R.id.input_boxfix);
		headImg = (ImageView) getView().findViewById(R.id.headimg);
		tvcommentcount = (TextView) getView().findViewById(R.id.tvcommentcount);
		alphabg = (RelativeLayout) getView().findViewById(R.id.alphabg);
	}

	@Deprecated
	private void sendFav() {
		// isFavBack guards against sending a second toggle while one is in flight. It is cleared
		// in the success and error callbacks.
		if (isFavBack) {
			return;
		}

		if (courseItem == null) {
			return;
		}

		// Favouriting updates isFav and courseItem before the request is sent, passing "1" to
		// favourite and "0" to cancel. favHttpListener inverts the flag again if the request
		// fails.
		if (!isFav) {
			reportFavourite(R.string.favorite);
			isFav = true;
			courseItem.setB_isFavorate(isFav);
			isFavBack = true;
			CourseDetailHttpModel.HttpCourseFav(favHttpListener,
					String.valueOf(1),
					courseId);
		} else {
			// The cancel path records a separate cancel-favourite event before the shared
			// favourite report.
			Map<String, String> map = new HashMap<>();
			map.put(getActivity().getResources().getString(
					R.string.key_course_id), courseId);
			map.put(getActivity().getResources().getString(
					R.string.key_course_title), courseTitle);
			PAData.onEvent(ZNApplication.getZNContext(),
					getResources().getString(R.string.courseDetail),
					getResources()
							.getString(R.string.courseDetail_cancel_favourite),
					map, from);
			reportFavourite(R.string.cancel);
			isFavBack = true;
			isFav = false;
			courseItem.setB_isFavorate(isFav);
			CourseDetailHttpModel.HttpCourseFav(favHttpListener,
					String.valueOf(0),
					courseId);
		}
	}

	/**
	 * Flips isFav and reports the toggle but sends no request and does not touch courseItem.
	 * isFavBack stays set until a caller reports the outcome through favoriteResult.
	 */
	public void sendFavNew() {
		if (isFavBack) {
			return;
		}

		if (courseItem == null) {
			return;
		}

		if (!isFav) {
			reportFavourite(R.string.favorite);
			isFav = true;
			isFavBack = true;
		} else {
			Map<String, String> map = new HashMap<>();
			map.put(getActivity().getResources().getString(
					R.string.key_course_id), courseId);
			map.put(getActivity().getResources().getString(
					R.string.key_course_title), courseTitle);
			PAData.onEvent(ZNApplication.getZNContext(),
					getResources().getString(R.string.courseDetail),
					getResources()
							.getString(R.string.courseDetail_cancel_favourite),
					map, from);
			reportFavourite(R.string.cancel);
			isFavBack = true;
			isFav = false;
		}
	}

	/**
	 * Applies a finished toggle to the stored favourite count. It adds one when isFav is now true
	 * and subtracts one otherwise, so "5" becomes "6" after favouriting. The flag is written to
	 * the cached course row, with the catalog animation, only if that row exists. A non-numeric
	 * stored count makes Integer.valueOf throw.
	 */
	public void favoriteResult(boolean favState, boolean result) {
		if (result) {
			int favouriteNum = 0;
			if (!TextUtils.isEmpty(information.getFavouriteNum())) {
				favouriteNum = Integer.valueOf(information.getFavouriteNum());
			}
			if (isFav) {
				favouriteNum = favouriteNum + 1;
			} else {
				favouriteNum = favouriteNum - 1;
			}
			CourseItem item = courseDao.getCourseItemFromDB(courseId);
			if (item != null) {
				courseCatalogFragment.setFavWithAnim(isFav);
				item.setB_isFavorate(isFav);
				courseDao.updateCourseItem(item);
			}
			information.setFavouriteNum(String.valueOf(favouriteNum));
			updateModifyPersonal(information);
			isFavBack = false;
		}
	}

	/**
	 * labeId is a string resource placed under the type key. The title falls back to courseTitle
	 * when courseItem is null.
	 */
	private void reportFavourite(int labeId) {
		Map<String, String> map = new HashMap<>();
		map.put(getActivity().getResources().getString(R.string.key_course_id),
				courseId);
		map.put(getActivity().getResources().getString(
				R.string.key_course_title),
				courseItem == null ? courseTitle : courseItem.getCourseName());
		map.put($(R.string.key_type), $(labeId));
		PAData.onEvent(ZNApplication.getZNContext(),
				getResources().getString(R.string.courseDetail),
				getResources().getString(R.string.courseDetail_favourite), map,
				from);
	}

	/**
	 * Works together with sendFav. The error callback undoes the optimistic flip by inverting
	 * isFav once and releases the lock. The success callback adjusts the favourite count the same
	 * way favoriteResult does.
	 */
	BaseHttpController.HttpListener favHttpListener = new BaseHttpController.HttpListener() {
		@Override
		public void onHttpError(int status, Response response) {
			isFav = !isFav;
			courseItem.setB_isFavorate(isFav);
			isFavBack = false;
		}

		@Override
		public void onHttpFinish(BaseReceivePacket response) {
			// Runs on success only. The error callback restores the previous favourite state and
			// unlocks the button.
			int favouriteNum = 0;
			if (!TextUtils.isEmpty(information.getFavouriteNum())) {
				favouriteNum = Integer.valueOf(information.getFavouriteNum());
			}
			if (isFav) {
				favouriteNum = favouriteNum + 1;
			} else {
				favouriteNum = favouriteNum - 1;
			}
			CourseItem item = courseDao.getCourseItemFromDB(courseId);
			if (item != null) {
				courseCatalogFragment.setFavWithAnim(isFav);
				item.setB_isFavorate(isFav);
				courseDao.updateCourseItem(item);
			}
			information.setFavouriteNum(String.valueOf(favouriteNum));
			updateModifyPersonal(information);
			isFavBack = false;
		}
	};

	/**
	 * Handles three fixed messages: one starts a favourite toggle, and the other two show or hide
	 * the dim overlay. Any other string is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)   //在主线程执行
	public void onEventMainThread(String msg) {
		if ("sendfav".equals(msg)) {
			sendFav();
		} else if ("showdetailalpha".equals(msg)) {
			alphabg.setVisibility(View.VISIBLE);
		} else if ("hidedetailalpha".equals(msg)) {
			alphabg.setVisibility(View.GONE);
		}
	}

	private void updateModifyPersonal(
			ModifyPersonalInformation personalInformation) {
		modifyPersonalInformationDao
				.updateModifyPersonalInformation(personalInformation);
	}

	/**
	 * 请求课程详情信息
	 */
	public void requestCourseInfo() {
		// 显示菊花
		addWaiting();
		// The detail URL depends on bStoreCourse. The request carries courseId, classId as
		// courseWareId, and lv "0".
		HttpRequestParam m = new HttpRequestParam();
		m.setUrl(HttpModel.getServerHost() + GetCourseUrl.getCourseDetailUrl(bStoreCourse));
		m.addBodyParameter("courseId", courseId);
		m.addBodyParameter("courseWareId", classId);
		m.addBodyParameter("lv", "0");
		m.setMethod(0);
		// filterParam passes courseId to CourseInfoModel alongside the HTTP request.
		Map<String, Object> filterParam = new HashMap<>();
		filterParam.put("courseId", courseId);
		DBController.CallBack<ClassItem, CourseInfoReceivePacket> callBack = new DBController.CallBack<ClassItem, CourseInfoReceivePacket>() {
			// Reset to empty at the start of each success callback. It holds the server's course
			// name only when a packet arrives.
			private String courseName;

			@Override
			public void onSuccess(List<ClassItem> dbData, final CourseInfoReceivePacket receivePacket, Object obj) {
				// 隐藏菊花
				cancelWaiting();
				try {
					// A packet state of "8" stops processing here. It shows a one-button dialog
					// that finishes the screen, keeps the content hidden, and shows the empty
					// view.
					if(receivePacket!=null&&receivePacket.getState().equals("8")){
						DialogFactory.show1BtnDialog(getActivity(),
								StringUtils.getString(R.string.course_tips_suspend_sales),
								StringUtils.getString(R.string.affirm),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
						content_view.setVisibility(View.INVISIBLE);
						browser_nullp.setVisibility(View.VISIBLE);
						cancelWaiting();
						return;
					}
					// Cached items take priority over the packet's course file list for the
					// displayed classes.
					List<ClassItem> currentList = new ArrayList<>();
					courseName ="";
					List<String> keyArr = new ArrayList<>();
					if (dbData != null) {
						currentList = dbData;
					} else if (receivePacket != null) {
						currentList = receivePacket.getCourseFileArr();
					}
					// An empty or missing class list shows the removed-course dialog, whose button
					// finishes the screen, and skips all further updates.
					if (currentList == null || currentList.size() == 0){
						DialogFactory.show1BtnDialog(getActivity(),
								StringUtils.getString(R.string.course_tips_removed),
								StringUtils.getString(R.string.affirm),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
						return;
					}
					// The first item supplies the comma-joined key set when the data comes from
					// the cache.
					ClassItem currentItem = currentList.get(0);
					if (dbData != null) {
						keyArr = stringToList(currentItem.getKeySet());
					} else {
						keyArr = receivePacket.getKeyArr();
					}
					if (receivePacket != null) {
						String num = receivePacket.getVoteNumber();
						if (!TextUtils.isEmpty(num)) {
							try {
								// An unparsable vote count is logged and leaves the like total
								// unchanged.
								int voteNumber = Integer.parseInt(num);
								courseItem.setTotalLike(voteNumber);
							} catch (NumberFormatException e) {
								ZNLog.printStacktrace(e);
							}
						}

						String learnable = receivePacket.getLearnable();
						if (!TextUtils.isEmpty(learnable)) {
							// The default of 1 means an unparsable value never triggers the
							// dialog. Only an exact 0 opens the tips dialog, which finishes the
							// screen whichever button is pressed.
							int learnableInt = 1;
							try {
								learnableInt = Integer.parseInt(learnable);
							} catch (Exception e) {
								ZNLog.printStacktrace(e);
							}
							if (learnableInt == 0) {
								showTipsDialog();
							}
						}
						courseName = receivePacket.getCourseName();
						courseItem.setLearnable(learnable);
						courseItem.setCourseId(courseId);
						courseItem.setIsShare(receivePacket.getIsShare());
						courseItem.setCanDownload(receivePacket
								.getCanDownload());
						courseItem.setRateTag(receivePacket.getRateTag());
						courseItem
								.setCanComment(receivePacket.getCanComment());
						courseItem.setCanRate(receivePacket.getCanRate());
						courseItem.setB_isLoved(receivePacket.getIsLike() == 1);
						courseItem.setB_isFavorate(receivePacket.getIsfav() == 1);
						courseItem.setS_Description(receivePacket.getIntroduction());
						keyArr = receivePacket.getKeyArr();
						// Only "Y", in any letter case, marks the course completed; any other
						// value gives 0.
						courseItem.setIsCompleted(receivePacket.isCompleted.equalsIgnoreCase("Y") ? 1 : 0);
						courseItem.isRated = receivePacket.isRated;
						courseItem.setCompanyName(receivePacket.companyName);
						courseItem.setDevelopPerson(receivePacket.developPerson);
						courseItem.setDevolopPersonName(receivePacket.devolopPersonName);
						courseItem.setAuthor(receivePacket.author);
						courseItem.rating = receivePacket.rating;
						courseItem.setKey(listToString(keyArr));
						courseItem.setCourseSize(receivePacket.courseSize);
						courseItem.setIsPaid(receivePacket.getIsPaid());
						courseItem.setLeftImgUrl(receivePacket.getLeftImgUrl());
						courseItem.setLargeCourseImg(receivePacket.getImgUrl());
						courseItem.setIsRequiredCourse(receivePacket.getIsRequiredCourse());
						courseItem.setExpirationDate(receivePacket.getExpirationDate());
						// A numeric average score of zero or less falls back to the rating. A
						// rating of exactly 0 gives "0", otherwise the rating text is used, so
						// average "0" with rating 4.5 gives "4.5". Any other average, including
						// non-numeric text, is stored as given.
						if (NumberUtil.isDoubleOrFloat(receivePacket.getAverageScore())
								&& Float.valueOf(receivePacket.getAverageScore()) <= 0) {
							int v = new Double(receivePacket.getRating()).compareTo(new Double("0"));
							courseItem.setAverageScore(v == 0 ? "0" : "" + receivePacket.getRating());
						} else {
							courseItem.setAverageScore(receivePacket.getAverageScore());
						}
						courseItem.setCoursewareType("" + receivePacket.getCoursewareType());
						courseItem.setTotalComments(receivePacket.getTotalComments());
						courseItem.setCourseImg(receivePacket.getImgUrl());
						courseItem.setState(receivePacket.getState());
						// 商城课程价格
						courseItem.setPresentPrice(receivePacket.getPresentPrice());
						courseItem.setOriginalPrice(receivePacket.getOriginalPrice());

						//商城下架有效期
						courseItem.setReTime(receivePacket.getReTime());
						// 商城课程是否免费
						courseItem.setIsFreeExp(receivePacket.getIsFreeExp());
						courseItem.setIsShop(receivePacket.getIsShop());
						courseItem.setSupplier(receivePacket.getSupplier() != null ? receivePacket.getSupplier() : "");
						courseItem.setSupplierId(receivePacket.getSupplierId());
						courseItem.setSupplierImg(receivePacket.getSupplierImg());
						courseItem.setSourceType(receivePacket.getSourceType());
						courseItem.setCourseIntroduce(receivePacket.getCourseIntroduce());
						courseItem.setIsPublic(receivePacket.getIsPublic());
						courseItem.setBowseNumber(receivePacket.getBowseNumber());
						courseItem.setImgTextIntroduceUrl(receivePacket.getImgTextIntroduceUrl());
						courseItem.setOpenSupervise(receivePacket.isOpenSupervise());
						courseItem.setHasSupervise(receivePacket.hasSupervise());
						courseItem.setSuperviseLevel(receivePacket.getSuperviseLevel());
						courseItem.setSuperviseCount(receivePacket.getSuperviseCount());
						courseItem.setOpenSign(receivePacket.getIsOpenSign() == 1);
						courseItem.setSign(receivePacket.getIsSign() == 1);
						courseItem.setCourseLearnRuleType(receivePacket.getCourseLearnRuleType());
						courseItem.setOpenDouble(receivePacket.isOpenDouble());

						// Supervision flags are set only when the server enables supervision, the
						// course is not completed or has no supervise record, and AuthController
						// allows supervision. The user counts as supervised when verifyStatus is 1
						// if real-name checks are on, or when a face image is uploaded if they are
						// off. SuperviseHelper is initialised whenever the server enables
						// supervision.
						if (receivePacket.isOpenSupervise()) {
							if ((courseItem.getIsCompleted() != 1 || !receivePacket.hasSupervise()) && AuthController.getInstance().isCourseSuperviseEnable()) {
								ModifyPersonalInformation personalInformation = modifyPersonalInformationDao.getModifyPersonalInformationFromDB(LoginBusiness.getInstance().getUmid());
								boolean superVise = AuthController.getInstance().isRealNameVerifyEnable() ?
										personalInformation.getVerifyStatus() == 1 :
											personalInformation.isFaceImgUploaded();

								if (superVise && !CollectionUtil.isEmpty(receivePacket.getCourseFileArr())) {
									courseItem.setSuperVise(superVise);

									for (ClassItem item : receivePacket.getCourseFileArr()) {
										item.setSupervise(superVise);
									}
								}
							}
							SuperviseHelper.init(getActivity());
						}

						// Each advert is appended as a pseudo class item. Its link becomes the
						// play URL and its zip URL is set to the marker "Advert".
						for (Advert advert : receivePacket.getAdvertArr()) {
							ClassItem item = new ClassItem();
							item.setPlayUrl(advert.getLinkUrl());
							item.setZipUrl("Advert");
							item.setFileName(advert.getAdvertName());
							currentList.add(item);
						}

						List<LearnRules> learnRuleList = receivePacket.getLearnRules();
						courseItem.setLearnRules(learnRuleList);

						// Falls back to the "title" argument when the server name is empty. The
						// name also goes into the static CourseCatalogFragment.course_Title that
						// other screens read.
						if (!TextUtils.isEmpty(courseName)) {
							courseItem.setCourseName(courseName);
							setTitle(courseName);
							CourseCatalogFragment.course_Title = courseName;
						} else {
							setTitle(getArguments().getString("title"));
							CourseCatalogFragment.course_Title = getArguments().getString("title");
							courseItem.setCourseName(getArguments().getString("title"));
						}
						// Saves the filled item before the view update below.
						courseDao.updatePaCourseItem(courseItem);
					}
					// Stores keys comma-joined through listToString. A null list leaves the key
					// unchanged.
					if (keyArr != null) {
						courseItem.setKey(listToString(keyArr));
					}
					// Sends a share-jump event only when from equals this fixed escaped string.
					if ("\u5fae\u4fe1".equals(from)) {
						Map<String, String> map = new HashMap<>();
						map.put("course_id", courseId);
						map.put("course_title", CourseCatalogFragment.course_Title);
						PAData.onEvent(getActivity(), getString(R.string.share_EventID), getString(R.string.share_label_jump), map, from);
					}
					courseItem.setCourseName(courseName);
					// 第一次进来，如果刚刚学过此课程，就将课程全部标记为学过，并且标记为已完成
					if (!TextUtils.isEmpty(gLastLearnedCourseId) && gLastLearnedCourseId.equals(courseId)) {
						for (ClassItem classItem : currentList) {
							classItem.setHasLearned(true);
						}
						courseItem.setIsCompleted(1);
					}
					// updateView returns at once for cache-sourced data, so only packet-only
					// results refresh the catalog. The content is made visible in both cases.
					updateView(courseItem, currentList, dbData != null);
					content_view.setVisibility(View.VISIBLE);
					// The ebook event is sent only for server results, and the course-view event
					// is sent for every successful load.
					if (receivePacket != null && courseItem.isExistBook()) {//电子书Ebook
						reportEvent(courseItem);
					}
					reportCourseEvent(courseItem);
				} catch (Exception e) {
					ZNLog.printStacktrace(e);
				}
			}

			@Override
			public void onError(int httpStatus, Response reponse) {
				cancelWaiting();
				try {
					String code = reponse.getJsonObject().optString("code");
					if ("E22022".equals(code)) {
						DialogFactory.show1BtnDialog(getActivity(),
								StringUtils.getString(R.string.course_tips_removed),
								StringUtils.getString(R.string.affirm),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
					} else if("22074".equals(code)){

					} else if ("E22024".equals(code)) {
						DialogFactory.show1BtnDialog(getActivity(),
								StringUtils.getString(R.string.course_tips_user_not_visible),
								StringUtils.getString(R.string.affirm),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
					}
					// Every handled error path hides the content and shows the empty view.
					content_view.setVisibility(View.INVISIBLE);
					browser_nullp.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					ZNLog.printStacktrace(e);
				}
			}
		};
		// The model and future are kept so onDestroy can cancel a pending load.
		courseInfoModel = new CourseInfoModel(m, filterParam, callBack,CourseInfoReceivePacket.class);
		future = DBController.getInstance().load(courseInfoModel);

	}

	/**
	 * Splits on commas and drops empty pieces, so "a,,b" gives [a, b]. A null key throws.
	 */
	private List<String> stringToList(String key) {
		String[] strings = key.split(",");
		List<String> listKey = new ArrayList<>();
		for (String string : strings) {
			if (!TextUtils.isEmpty(string)) {
				listKey.add(string);
			}
		}
		return listKey;
	}

	/**
	 * Joins with commas and removes the trailing comma, so [a, b] gives "a,b" and an empty list
	 * gives "".
	 */
	private String listToString(List<String> keyArr) {
		StringBuffer sb = new StringBuffer();
		for (String key : keyArr) {
			sb.append(key).append(",");
		}
		if (keyArr.size() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

	/**
	 * 显示订阅提醒
	 */
	private void showTipsDialog() {
		// Only the right-hand button opens the view-more screen, using the catalog's static course
		// title. Either button then dismisses the dialog, clears the field and finishes this
		// fragment.
		dialog = new BackgroundDimDialog(getActivity());
		dialog.setContent(R.string.recommend_tips);
		dialog.setBottomBtnText(R.string.cancel, R.string.click_see);
		dialog.setBottomBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == dialog.textview_right) {
					//跳转到查看更多
					ViewMoreCourseFragment fragment = ViewMoreCourseFragment.newInstance(
							CourseCatalogFragment.course_Title);
					((BaseActivity)getActivity()).PushFragmentToDetails(fragment);
				}
				dialog.dismiss();
				dialog = null;
				finish();
			}
		});
		dialog.show();
	}

	@Override
    public void onDestroyView() {
	    super.onDestroyView();
	    // Resets a static flag on PaCourseInfoHead when this view goes away, because the flag
	    // would otherwise outlive the screen.
	    PaCourseInfoHead.isPlayingLandVideo = false;
    }

	private Future future;
	public View headpos;
	/**
	 * Cancels the model and clears its callback so a late result cannot reach views that are being
	 * destroyed. It also interrupts the future. The exit is then reported either as an ebook
	 * return or as a course-detail exit.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (courseInfoModel != null) {
			courseInfoModel.cancel();
			courseInfoModel.setCallBack(null);
		}
		if(future!=null){
			future.cancel(true);
		}
		if (courseItem!=null) {
			if (courseItem.isExistBook()) {
				reportReturnEvent(courseItem);
			} else {
				EventHelp.create(R.string.courseDetail, R.string.courseDetail_exit)
						.put($(R.string.key_course_id),courseItem.getCourseId())
						.put($(R.string.key_course_title),courseItem.getCourseName())
						.send(getFrom());
			}
		}
	}

	/**
	 * Runs only for server-only results. It picks the starting class from CourseRecord, uses
	 * needPlayItemId instead when some item's coursewareId matches it, and falls back to 0 when
	 * the index is -1. For example, a match at the third item gives position 2. It then syncs the
	 * favourite and like flags and passes the list to the catalog.
	 */
	private void updateView(CourseItem courseItem,
						List<ClassItem> currentList, boolean isDBinit) {

		if (isDBinit) {
			return;
		}

		if (null == currentList || null == courseItem) {
			return;
		}
		courseItem.setCourseWareList(currentList);
		int classIndex = new CourseRecord().getPlayClassIndex(courseItem);
		if(!TextUtils.isEmpty(needPlayItemId)&&!isDBinit){
			for (int i = 0;i<currentList.size();i++){
				if(needPlayItemId.equals(currentList.get(i).getCoursewareId())){
					classIndex = i;
					break;
				}
			}
			needPlayItemId = "";
		}
		if (classIndex != -1) {
			courseItem.setCurClassPos(classIndex);
		} else {
			courseItem.setCurClassPos(0);
		}
		ClassItem item = currentList.get(0);
		courseItem.setCourseSize(courseItem.getCourseSize());
		item.getCourseCode();
		setFav(courseItem.getB_isFavorate());
		setLove(courseItem);
		updateScore(courseItem);
		updateisRequiredCourse(courseItem, currentList.get(0));
		// 设置显示每一小节信息
		ModifyPersonalInformation m = modifyPersonalInformationDao.getModifyPersonalInformationFromDB(LoginBusiness.getInstance().getUmid());
		courseCatalogFragment.update(currentList, PaCourseInfoFragment.courseItem, m);
		this.classList = currentList;
	}

	private void updateScore(CourseItem courseItem) {
	}

	private void updateisRequiredCourse(CourseItem courseItem,
			ClassItem currentClassItem) {
		if ("0".equals(courseItem.getIsRequiredCourse())) {
			return;
		}

	}

	private void setLove(CourseItem courseItem) {
		Boolean b = courseItem.getB_isLoved();
		if (b != null && b.booleanValue()) {
			isLove = true;
		}
	}

	private void setFav(Boolean isPraised) {
		isFav = isPraised;
	}


	@Override
	public void onHttpError(int status, Response response) {
		
	}

	@Override
	public void onHttpFinish(BaseReceivePacket response) {
	}

	@Override
	public void onResume() {
		// Copies a completion flag saved in the database after the last load into courseItem. This
		// path can only raise IsCompleted to 1, never clear it.
		if(!isFirst){
			CourseItem item = courseDao.getCourseItemFromDB(courseId);
			if(courseItem!=null&&item!=null&&item.getIsCompleted()==1){
				courseItem.setIsCompleted(1);
			}
		}
		// The keyboard is shrunk before super.onResume, and the report-history check runs after
		// it.
		CommonUtil.shrinkKeyboard(getBaseActivity());
		super.onResume();
		HttpUtilHelper.checkReportHistory();
	}


	/**
	 * Sends the score event, stores the rating and the "Y" rated flag in the cached row, and then
	 * requests course info again so server values replace the local ones.
	 */
	public void doScoreResult(float score) {
		final float rating = score;
		// 评分结果反馈用户
		Map<String, String> map = new HashMap<>();
		map.put(getString(R.string.key_course_id), courseId);
		map.put(getString(R.string.key_course_title), courseTitle);
		map.put("grade_num", String.valueOf(score));

		PAData.onEvent(getActivity(), getString(R.string.courseDetail), getString(R.string.courseDetail_score_success), map, from);
		courseItem.setRating((double) rating);
		courseItem.setIsRated("Y");
		courseDao.updateCourseItem(courseItem);
		requestCourseInfo();
		ToastN.show(getActivity(),
				StringUtils.getString(R.string.course_tips_comment_success),
				0);
	}

	/**
	 * 上报subject_course事件
	 * @param courseItem
	 */
	public void reportCourseEvent(CourseItem courseItem) {
		// The subject id and name are added only when non-empty. They come from the shared static
		// subject fields.
		Map<String, String> map = new HashMap<>();
		map.put(getContext().getString(R.string.key_course_id), courseItem.getCourseId());
		map.put(getContext().getString(R.string.key_course_title), courseItem.getCourseName());
		if(!TextUtils.isEmpty(getSubject_id())){
			map.put(getContext().getString(R.string.key_subject_id), getSubject_id());
		}
		if(!TextUtils.isEmpty(getSubject_name())){
			map.put(getContext().getString(R.string.key_subject_name), getSubject_name());
		}
		String EventID = getString(R.string.courseDetail);
		String eventLabel = getString(R.string.courseDetail_lookup);
		PAData.onEvent(getContext(), EventID, eventLabel, map, from);
	}

	/**
	 * 上报集结页跳转事件
	 * @param courseItem
	 */
	public void reportEvent(CourseItem courseItem) {
		Map<String, String> map =new HashMap<>();
		map.put(getContext().getString(R.string.key_ebook_course_id), courseItem.getCourseId());
		map.put(getContext().getString(R.string.key_ebook_course_title), courseItem.getCourseName());
		if(!TextUtils.isEmpty(getSubject_id())){
			map.put(getContext().getString(R.string.key_subject_id), getSubject_id());
		}
		if(!TextUtils.isEmpty(getSubject_name())){
			map.put(getContext().getString(R.string.key_subject_name), getSubject_name());
		}
		String EventID = getString(R.string.book_event_id);
		String eventLabel = getString(R.string.book_detail_page);

		PAData.onEvent(getContext(), EventID, eventLabel, map, from);
	}

	/**
	 * Passes the book event id as the last argument, where the other reports pass from.
	 */
	public void reportReturnEvent(CourseItem courseItem) {
		Map<String, String> map =new HashMap<>();
		map.put(getContext().getString(R.string.key_ebook_course_id), courseItem.getCourseId());
		map.put(getContext().getString(R.string.key_ebook_course_title), courseItem.getCourseName());
		String EventID = getString(R.string.book_event_id);
		String eventLabel = getString(R.string.book_onclick_return);

		PAData.onEvent(getContext(), EventID, eventLabel, map, EventID);
	}

}
