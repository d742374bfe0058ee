/*
 * Hosts the course detail screen: a header player, a tabbed pager with introduction, catalog and
 * optional recommend pages, and a bottom action bar. Data arrives through update(), which stores
 * the course and its courseware list. Once the view and adapter exist, update() pushes them to
 * every tab, the bottom bar and the header; if data arrives earlier, onActivityCreated pushes it
 * instead. Positions handed in by the header and catalog carry an offset of 2, which doItemClick
 * removes before indexing the courseware list. Static fields keep the current course, courseware
 * and user for other classes, and EventBus events keep the comment count and learning status in
 * step.
 */
package com.pingan.module.course_detail.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.module.http.api.course.AddCourseToStudyList;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.download.Downloader;
import com.pingan.module.course_detail.CMGlobalLogic;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.activity.CommentActivity;
import com.pingan.module.course_detail.adapter.CourseDetailFragmentAdapter;
import com.pingan.module.course_detail.book.BookDownloadDialog;
import com.pingan.module.course_detail.book.BookFileHelper;
import com.pingan.module.course_detail.book.BookReadManager;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.ClassItemDao;
import com.pingan.module.course_detail.entity.CourseCompleteEvent;
import com.pingan.module.course_detail.entity.CourseInfoEvent;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.http.BookUrlDownloadApi;
import com.pingan.module.course_detail.supervise.SuperviseEven;
import com.pingan.module.course_detail.support.CourseDetailHelper;
import com.pingan.module.course_detail.ui.ViewPagerCustom;
import com.pingan.module.course_detail.utils.CourseDataUtil;
import com.pingan.module.course_detail.view.BuyCourseDlg;
import com.pingan.module.course_detail.view.CourseDetailTitleBar;
import com.pingan.module.course_detail.view.CourseEvaluateDialog;
import com.pingan.module.course_detail.view.CourseSuggestDlg;
import com.pingan.module.course_detail.view.InterceptBehavior;
import com.pingan.module.course_detail.view.MyDlPopWnd;
import com.pingan.module.course_detail.view.SuperviseDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程详情容器：头部播放区(PaCourseInfoHead)、简介/目录/推荐页签、底部操作栏，
 * 并保存当前课程、课件的全局状态供播放界面读取
 */
public class CourseCatalogFragment extends BaseFragment implements BaseActivity.OnFragmentResultListener {

    /** 当前课程 */
    public static String course_Id;
    /**
     * Static, so it is shared across instances. setCourseTitle writes it, and update() overwrites
     * it whenever a non-null course item arrives.
     */
    public static String course_Title;
    /** 当前课件 */
    public static String class_id;
    /**
     * Set together with class_id, and only when a courseware starts in doItemClick or a book is
     * opened in readBook.
     */
    public static String class_Title;
    /** 当前用户信息 */
    public static ModifyPersonalInformation information;

    /** 头部的位置与课件序号相差2(目录原有两行头部)，与 PaCourseInfoHead、CatalogAndCommentAdapter 保持一致 */
    private static final int POSITION_OFFSET = 2;
    /** 目录页签的位置(简介、目录、推荐) */
    public static final int PAGE_CATALOG = 1;
    /**
     * In onActivityResult, a result with this request code reloads course info; other codes are
     * ignored there.
     */
    private static final int REQUEST_COMMENT = 2001;

    /**
     * The owner must assign this field. While it is null, showNewStyle, isStoreCourse and
     * isPushCourse return false, and the result callbacks skip the reload.
     */
    public PaCourseInfoFragment courseInfoFragment;

    /**
     * Null until update() delivers a course; most actions below return early while it is null.
     */
    private CourseItem mCourseItem;
    /**
     * Never null, because update() swaps a null list for an empty one.
     */
    private List<ClassItem> mClassList = new ArrayList<>();

    private PaCourseInfoHead mHead;
    private IntroductionFragment mIntroductionFragment;
    private CoursewareListFragment mCoursewareListFragment;
    private BookChapterFragment mBookChapterFragment;
    private RecommondFragment mRecommondFragment;
    private BottomFragment mBottomFragment;
    /**
     * The order is introduction, then catalog, then recommend when the new style is on.
     * dispatchUpdate reads index 1 to tell which catalog page is current.
     */
    private final List<CourseBaseFragment> mTabs = new ArrayList<>();
    private CourseDetailFragmentAdapter mAdapter;

    private AppBarLayout mAppBar;
    private View mHeadContainer;
    private TabLayout mTabLayout;
    private ViewPagerCustom mViewPager;
    private View mTopButton;
    private CourseDetailTitleBar mTitleBar;

    /**
     * Popups are kept in fields for four uses: dispatchUpdate and the download callbacks refresh
     * the download list, onBackPressed closes them, and onDestroy releases the download popup.
     */
    private MyDlPopWnd mDlPopWnd;
    private BuyCourseDlg mBuyDlg;
    private CourseSuggestDlg mSuggestDlg;
    private SuperviseDialog mSuperviseDialog;
    /** 已提示过督学的课件 */
    private final Set<String> mSuperviseTipped = new HashSet<>();

    /**
     * Writes the shared static id; a later update() with a course item replaces it.
     */
    public void setCourseId(String courseId) {
        course_Id = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        course_Title = courseTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers
        // receive events for the fragment's whole lifetime, including before its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_catalog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        mAppBar = (AppBarLayout) root.findViewById(R.id.catalog_appbar);
        mHeadContainer = root.findViewById(R.id.catalog_head);
        mTabLayout = (TabLayout) root.findViewById(R.id.catalog_tabs);
        mViewPager = (ViewPagerCustom) root.findViewById(R.id.catalog_pager);
        mTopButton = root.findViewById(R.id.catalog_top);
        mTitleBar = (CourseDetailTitleBar) root.findViewById(R.id.catalog_titlebar);

        // The header is built with this fragment so its controls can call back into the play
        // methods below. Its view is added to the head container before any data arrives.
        mHead = new PaCourseInfoHead(getActivity(), this);
        mHead.setFrom(getFrom());
        ((ViewGroup) mHeadContainer).addView(mHead.getView());

        mTitleBar.setNewStyle(showNewStyle());
        mTitleBar.setOnPlayClickListener(new CourseDetailTitleBar.OnPlayClickListener() {
            @Override
            public void onPlayClick(boolean play) {
                if (play) {
                    mHead.play();
                } else {
                    mHead.pause();
                }
            }
        });
        // verticalOffset runs from 0 when expanded to -range when fully collapsed. With a range of
        // 300, an offset of -150 passes 150 of 300 to the colour blend and hides the bar, while
        // -300 shows it. A range of 0, as when the header is pinned, keeps the bar hidden.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int range = appBarLayout.getTotalScrollRange();
                mTitleBar.setRootBackgroundColor(range + verticalOffset, range);
                mTitleBar.setVisibility(range > 0 && -verticalOffset >= range ? View.VISIBLE : View.GONE);
            }
        });
        mTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTop();
            }
        });

        // Creating the adapter here is what lets update() dispatch; before this, update() only
        // stores the data.
        initTabs();
        // Data that reached update() before the view was created is dispatched now.
        if (mCourseItem != null) {
            dispatchUpdate();
        }
    }

    /**
     * 页签在课程详情到达(update)后才建，页签读取的课程此时已知；目录页按课程是否为图书决定用章节列表还是课件列表，
     * update 时若类型变化则换掉目录页
     */
    private void initTabs() {
        // The introduction page and bottom bar are created once; buildTabs creates the catalog and
        // recommend pages lazily.
        mIntroductionFragment = child(new IntroductionFragment());
        mBottomFragment = child(new BottomFragment());
        // commitAllowingStateLoss lets the transaction run even if the host state was already
        // saved, at the cost of this change not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.catalog_bottom, mBottomFragment)
                .commitAllowingStateLoss();

        mAdapter = new CourseDetailFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The bottom bar follows every page change, and tabs that are CourseTabBaseFragment are
        // also told they are shown. The size check guards positions beyond the current tab list.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mBottomFragment != null) {
                    mBottomFragment.changePage(position);
                }
                if (position < mTabs.size() && mTabs.get(position) instanceof CourseTabBaseFragment) {
                    ((CourseTabBaseFragment) mTabs.get(position)).show();
                }
            }
        });
    }

    /** 子页面挂到本页，来源同本页 */
    private <T extends BaseDetailFragment> T child(T fragment) {
        fragment.setParentFragment(this);
        fragment.setFrom(getFrom());
        return fragment;
    }

    /**
     * Rebuilds the tab list from scratch but reuses fragments already made, so switching between
     * book and courseware catalogs keeps each page's instance. The adapter receives a copy of the
     * list.
     */
    private void buildTabs(boolean isBookCourse) {
        mTabs.clear();
        mTabs.add(mIntroductionFragment);
        if (isBookCourse) {
            if (mBookChapterFragment == null) {
                mBookChapterFragment = child(new BookChapterFragment());
                // Reading any chapter opens the course's first paper book; the chapter number is
                // not passed on.
                mBookChapterFragment.setOnReadBookChapterListener(new BookChapterFragment.ReadBookChapterListener() {
                    @Override
                    public void onReadChapter(int chapter) {
                        readBook();
                    }
                });
            }
            mTabs.add(mBookChapterFragment);
        } else {
            if (mCoursewareListFragment == null) {
                mCoursewareListFragment = child(new CoursewareListFragment());
            }
            mTabs.add(mCoursewareListFragment);
        }
        // 新样式(商城课程)目录下不显示推荐，改为单独的推荐页
        if (showNewStyle()) {
            if (mRecommondFragment == null) {
                mRecommondFragment = child(new RecommondFragment());
            }
            mTabs.add(mRecommondFragment);
        }
        mAdapter.setFragment(new ArrayList<>(mTabs));
        // Titles are applied by index, up to the smaller of the tab count and three. With two
        // tabs, only the introduction and catalog titles are set.
        int[] titles = {R.string.course_tab_introduction, R.string.course_tab_catalog, R.string.course_tab_recommend};
        for (int i = 0; i < mTabLayout.getTabCount() && i < titles.length; i++) {
            mTabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    /**
     * 课程及课件列表到达(PaCourseInfoFragment)，分发给头部、各页签和底部栏
     */
    public void update(List<ClassItem> list, CourseItem item, ModifyPersonalInformation info) {
        mClassList = list == null ? new ArrayList<ClassItem>() : list;
        mCourseItem = item;
        information = info;
        // A null item leaves the static id and title as they were.
        if (item != null) {
            course_Id = item.getCourseId();
            course_Title = item.getCourseName();
        }
        // Before onActivityCreated has run, the data is only stored, and onActivityCreated
        // dispatches it later.
        if (getView() == null || mAdapter == null) {
            return;
        }
        dispatchUpdate();
    }

    private void dispatchUpdate() {
        boolean isBook = mCourseItem.isBookCourse();
        // Rebuilds when there are no tabs yet, or when the book flag no longer matches the catalog
        // page at index 1. Example: tabs were built for a courseware course, then an update says
        // book. Index 1 is not the chapter page, so true != false and the tabs are rebuilt. A
        // repeat update of the same kind reuses them.
        if (mTabs.isEmpty() || isBook != (mTabs.size() > 1 && mTabs.get(1) == mBookChapterFragment)) {
            buildTabs(isBook);
        }
        // Every current tab gets the item, then the bottom bar and header do, and then completion
        // state is recomputed from the stored list.
        for (CourseBaseFragment tab : mTabs) {
            tab.update(mCourseItem);
        }
        mBottomFragment.update(mCourseItem);
        mHead.setDataAndNotifyDataChange(mCourseItem);
        updateCompleteState();
        // An open download popup is refreshed with the new list so its rows match the latest
        // courseware states.
        if (mDlPopWnd != null && mDlPopWnd.isShowing()) {
            mDlPopWnd.refresh(mClassList);
        }
    }

    /**
     * 目录头部的学习进度：全部学完为0，否则为1
     */
    private void updateCompleteState() {
        int learned = 0;
        for (ClassItem item : mClassList) {
            if (item.hasLearned()) {
                learned++;
            }
        }
        // With 3 coursewares all learned, state is 0; with 2 of 3 learned, state is 1. An empty
        // list also gives 1.
        int state = !mClassList.isEmpty() && learned == mClassList.size() ? 0 : 1;
        // Only the catalog page currently in the tabs is updated, and only the courseware list
        // also gets the learned count.
        if (mCoursewareListFragment != null && mTabs.contains(mCoursewareListFragment)) {
            mCoursewareListFragment.setComplete(state, learned);
        }
        if (mBookChapterFragment != null && mTabs.contains(mBookChapterFragment)) {
            mBookChapterFragment.setComplete(state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(CourseCompleteEvent event) {
        // Raises the comment count by one on the bottom bar. Neither action reads the event's id.
        if ("updatecommentcnt".equals(event.getAction())) {
            if (mBottomFragment != null) {
                mBottomFragment.addCommentNum();
            }
        } else if ("updatelearnstatus".equals(event.getAction())) {
            // A learning status change recomputes completion from mClassList and redraws the
            // courseware list.
            updateCompleteState();
            if (mCoursewareListFragment != null) {
                mCoursewareListFragment.refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(CourseInfoEvent event) {
        // 2: 音频列表已清空或播放结束，头部恢复默认
        if (event.getType() == 2 && mHead != null && mHead.getView() != null) {
            // Runs only while the header's view exists, so an event arriving without it does
            // nothing.
            mHead.updateDefualtHeadUI();
        }
    }

    /**
     * These three checks delegate to courseInfoFragment and return false when it is not set.
     */
    public boolean showNewStyle() {
        return courseInfoFragment != null && courseInfoFragment.showNewStyle();
    }

    public boolean isStoreCourse() {
        return courseInfoFragment != null && courseInfoFragment.isStoreCourse();
    }

    public boolean isPushCourse() {
        return courseInfoFragment != null && courseInfoFragment.isPushCourse();
    }

    public void selectPager(int page) {
        // Out-of-range pages are ignored, so with three tabs page 3 does nothing. A non-null pager
        // means initTabs has run, so mAdapter is set.
        if (mViewPager != null && page >= 0 && page < mAdapter.getCount()) {
            mViewPager.setCurrentItem(page);
        }
    }

    /** 新样式上拉加载：切到下一个页签 */
    public void nextPage() {
        // On the last tab, current + 1 equals the page count, so selectPager ignores it.
        if (mViewPager != null) {
            selectPager(mViewPager.getCurrentItem() + 1);
        }
    }

    public void showTopButton(boolean show, boolean anim) {
        // Does nothing until the view has been created.
        if (mTopButton == null) {
            return;
        }
        mTopButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Scrolls each added tab to its top, expands the app bar with animation, then hides the top
     * button.
     */
    private void toTop() {
        if (mIntroductionFragment != null && mIntroductionFragment.isAdded()) {
            mIntroductionFragment.toTop();
        }
        if (mCoursewareListFragment != null && mCoursewareListFragment.isAdded()) {
            mCoursewareListFragment.toTop();
        }
        if (mBookChapterFragment != null && mBookChapterFragment.isAdded()) {
            mBookChapterFragment.toTop();
        }
        mAppBar.setExpanded(true, true);
        showTopButton(false, false);
    }

    /** 音频：头部可随内容滚出 */
    public void setContentScroll() {
        setHeadScrollable(true);
    }

    /** 视频或未播放：头部固定 */
    public void setContentNoScroll() {
        setHeadScrollable(false);
    }

    /**
     * The scroll and exit-until-collapsed flags let the header scroll out down to its minimum
     * height, while flags of 0 pin it. The params must be set back on the view for the change to
     * take effect.
     */
    private void setHeadScrollable(boolean scrollable) {
        if (mHeadContainer == null) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mHeadContainer.getLayoutParams();
        params.setScrollFlags(scrollable
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                : 0);
        mHeadContainer.setLayoutParams(params);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams()).getBehavior();
        // When the app bar's behaviour is an InterceptBehavior, it is told to intercept only while
        // the header can scroll.
        if (behavior instanceof InterceptBehavior) {
            ((InterceptBehavior) behavior).setIsIntercept(scrollable);
        }
        // When pinning, the app bar is expanded at once so the header is not left part-way
        // collapsed after it can no longer scroll.
        if (!scrollable) {
            mAppBar.setExpanded(true, false);
        }
    }

    public void setToolbarState(boolean isPlaying) {
        if (mTitleBar != null) {
            mTitleBar.setState(isPlaying);
        }
    }

    /**
     * Updates both places that show the favourite state: the introduction page and the bottom bar.
     */
    public void setFavWithAnim(boolean isFav) {
        if (mIntroductionFragment != null) {
            mIntroductionFragment.setFavWithAnim(isFav);
        }
        if (mBottomFragment != null) {
            mBottomFragment.setFavWithAnim(isFav);
        }
    }

    // ------------------------------ 播放 ------------------------------

    /**
     * index 为课件序号(不含位置偏移)
     */
    public boolean canDoClick(int index, CourseItem courseItem) {
        // index is checked against the course's courseware list before the store-course helper
        // decides, so with 4 coursewares an index of 4 or -1 returns false. The helper is reached
        // through the introduction page, so initTabs must have run.
        if (courseItem == null || courseItem.getCourseWareList() == null
                || index < 0 || index >= courseItem.getCourseWareList().size()) {
            return false;
        }
        return mIntroductionFragment.getStoreCourseHelper().canDoClick(this, index, courseItem);
    }

    /** 目录里点击课件(位置含偏移) */
    public void clickItem(int pos) {
        // pos includes the offset of 2. The list scrolls the item to the top only when playback
        // actually started.
        if (doItemClick(pos, true) && mCoursewareListFragment != null) {
            mCoursewareListFragment.scrollItemTo0();
        }
    }

    /** 从头部继续学习：切到目录页并播放 */
    public void doItemClick(int pos) {
        // Switches to the catalog tab before playing, then scrolls the list to index pos - 2.
        selectPager(PAGE_CATALOG);
        if (doItemClick(pos, true) && mCoursewareListFragment != null) {
            mCoursewareListFragment.scrollTo(pos - POSITION_OFFSET);
        }
    }

    /** 从头部封面直接播放，不切换页签 */
    public void playPostionDataFromHead(int pos) {
        // Stays on the current tab and does not scroll the list.
        doItemClick(pos, true);
    }

    /**
     * 按课件类型播放：音频、视频在头部播放，图书打开阅读，其他交给 CMGlobalLogic 按类型打开
     *
     * @param pos       课件序号 + 2
     * @param isPlayNew 是否重新开始(自动续播时为false)
     * @return 是否开始播放
     */
    public boolean doItemClick(int pos, boolean isPlayNew) {
        // A pos of 5 gives index 3, the fourth courseware.
        int index = pos - POSITION_OFFSET;
        if (!canDoClick(index, mCourseItem)) {
            return false;
        }
        ClassItem item = mCourseItem.getCourseWareList().get(index);
        // Entries whose zip URL is the string Advert cannot be played: nothing is marked playing
        // and false is returned.
        if ("Advert".equals(item.getZipUrl())) {
            return false;
        }
        // The current position is saved before playing so nextPlayer and backPlayer step from it.
        mCourseItem.setCurClassPos(index);
        class_id = item.getCoursewareId();
        class_Title = item.getFileName();
        // Exactly one item is flagged as playing, matched by reference, and the list is then
        // redrawn.
        for (ClassItem classItem : mCourseItem.getCourseWareList()) {
            classItem.setPlaying(classItem == item);
        }
        if (mCoursewareListFragment != null) {
            mCoursewareListFragment.refresh();
        }
        BaseActivity activity = getBaseActivity();
        String type = item.getType();
        // The type checks run in order: audio, then video, then paper book, then anything else
        // through CMGlobalLogic. The course's double flag is passed on to the audio, video and
        // other branches.
        if (CourseDetailHelper.isAudioCourse(type)) {
            mHead.updateUI(true, PaCourseInfoHead.TYPE_AUDIO);
            PaCourseInfoHead.playAudio(item, activity, mHead, isPlayNew, mCourseItem.isOpenDouble());
        } else if (CourseDetailHelper.isVideoCourse(type)) {
            mHead.updateUI(true, PaCourseInfoHead.TYPE_VIDEO);
            PaCourseInfoHead.playLandVideo(item, activity, true, isPlayNew, mCourseItem.isOpenDouble());
        } else if (item.isPaperBook()) {
            readBook(item);
        } else {
            CMGlobalLogic.getInstance().NavgateItem(activity, CourseDataUtil.coverCourseFrom(item), 0, this,
                    mCourseItem.isOpenDouble());
        }
        // Returns true whenever a branch ran, including opening a book or handing off to another
        // screen.
        return true;
    }

    public void nextPlayer() {
        if (mCourseItem != null) {
            // A current position of 2 gives pos 5, which is index 3. Past the last courseware,
            // canDoClick rejects the index and nothing plays.
            doItemClick(mCourseItem.getCurClassPos() + 1 + POSITION_OFFSET, true);
        }
    }

    public void backPlayer() {
        if (mCourseItem != null) {
            // On the first courseware this asks for index -1, which canDoClick rejects.
            doItemClick(mCourseItem.getCurClassPos() - 1 + POSITION_OFFSET, true);
        }
    }

    /** 课件页面返回后刷新课程学习状态 */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are ignored, so any result reloads course info.
        if (courseInfoFragment != null) {
            courseInfoFragment.requestCourseInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT && courseInfoFragment != null) {
            courseInfoFragment.requestCourseInfo();
        }
    }

    public void back() {
        if (getActivity() == null) {
            return;
        }
        // In landscape, back first returns the screen to portrait and consumes the press. Only a
        // back in portrait reaches the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        getActivity().onBackPressed();
    }

    public void share() {
        if (mCourseItem == null) {
            return;
        }
        // The course name is both the subject and the body of a plain-text share, offered through
        // a system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mCourseItem.getCourseName());
        intent.putExtra(Intent.EXTRA_TEXT, mCourseItem.getCourseName());
        startActivity(Intent.createChooser(intent, getString(R.string.info_share)));
    }

    /**
     * 督学课程在播放受监督的课件前先提示一次，确认后继续播放
     *
     * @return true 表示已拦截(调用方应暂停播放)
     */
    public boolean interceptSupervise(String coursewareId) {
        // Returns false without a dialog in any of these cases: the course is not supervised, the
        // id is null, this courseware was already prompted, or the fragment is detached.
        if (mCourseItem == null || !mCourseItem.isSuperVise() || coursewareId == null
                || mSuperviseTipped.contains(coursewareId) || getActivity() == null) {
            return false;
        }
        int total = 0;
        boolean supervised = false;
        // total counts every supervised courseware. supervised becomes true only when the given id
        // belongs to a supervised item not yet marked successful. Example: with 5 items, 2 of them
        // supervised, and the id matching one unsuccessful item, total is 2, the dialog is shown
        // and true is returned.
        for (ClassItem item : mClassList) {
            if (item.isSupervise()) {
                total++;
                if (coursewareId.equals(item.getCoursewareId())) {
                    supervised = !item.isSuperviseSuccess();
                }
            }
        }
        if (!supervised) {
            return false;
        }
        // The id is recorded before the dialog shows, so each courseware is prompted at most once
        // for this fragment instance.
        mSuperviseTipped.add(coursewareId);
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mSuperviseDialog = new SuperviseDialog(getActivity(), total, coursewareId, isLand, new SuperviseDialog.Callback() {
            @Override
            public void onConfirm(String courseId) {
                // Confirming posts a forced RESUME event.
                SuperviseEven even = new SuperviseEven(SuperviseEven.RESUME);
                even.setForce(true);
                EventBus.getDefault().post(even);
            }
        });
        mSuperviseDialog.show();
        return true;
    }

    public void hideWaitingAndToast(String msg) {
        cancelWaiting();
        // A null message only cancels the waiting indicator. The onError paths pass Throwable
        // messages, which can be null.
        if (getActivity() != null && msg != null) {
            ToastN.show(getActivity(), msg, Toast.LENGTH_SHORT);
        }
    }

    public void showSuggestDlg(String coursewareId) {
        // The suggestion popup is centred over this fragment's view, and onBackPressed closes it
        // on back.
        View view = View.inflate(getActivity(), R.layout.popwnd_course_suggest, null);
        mSuggestDlg = new CourseSuggestDlg(view, getActivity(), coursewareId);
        mSuggestDlg.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    // ------------------------------ 底部操作 ------------------------------

    public void gotoStudyNote() {
        // Reports note creation before the course's first paper book opens.
        BookReadManager.getInstance().reportCreateStudyNote();
        readBook();
    }

    /** 加入学习计划：把课程加入学习列表 */
    public void addCourseList() {
        if (mCourseItem == null) {
            return;
        }
        // The waiting indicator is shown before the request, and both onNext and onError clear it
        // through hideWaitingAndToast.
        addWaiting();
        ZNApiExecutor.execute(new AddCourseToStudyList(mCourseItem.getCourseId()).build(),
                new ZNApiSubscriber<GenericResp<AddCourseToStudyList.Entity>>() {
                    @Override
                    public void onNext(GenericResp<AddCourseToStudyList.Entity> resp) {
                        // Success needs a body, a successful response and the body's own success
                        // flag. The null check on the body comes first, so the body's flag is
                        // never read from a null body.
                        hideWaitingAndToast(getString(resp.getBody() != null && resp.isSuccess() && resp.getBody().isIsSuccess()
                                ? R.string.course_add_plan_success : R.string.course_add_plan_fail));
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingAndToast(getString(R.string.course_add_plan_fail));
                    }
                }, getActivity());
    }

    /** 收藏/取消收藏，由 PaCourseInfoFragment 请求后回调 setFavWithAnim */
    public void likeCourse() {
        // Posts a plain String event, which EventBus delivers to handlers that accept a String.
        EventBus.getDefault().post("sendfav");
    }

    public void downCourse() {
        if (mCourseItem == null || getActivity() == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.popwnd_course_download, null);
        // The popup takes two thirds of this fragment's view height, so 1200 px gives 800 px.
        int height = getView().getHeight() * 2 / 3;
        mDlPopWnd = new MyDlPopWnd(view, getActivity(), height, mClassList, this, mCourseItem);
        mDlPopWnd.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /** 下载课件(下载弹窗中选择) */
    public void courseDownLoad(final ClassItem item) {
        if (getContext() == null) {
            return;
        }
        // The zip URL is used when it is present; otherwise the play URL is used.
        String url = TextUtils.isEmpty(item.getZipUrl()) ? item.getPlayUrl() : item.getZipUrl();
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files directory is used then.
        File dir = getContext().getExternalFilesDir("course");
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        // One file per courseware, named from the course id and courseware id, so downloading the
        // same item again targets the same path.
        File dest = new File(dir, item.getCourseId() + "_" + item.getCoursewareId());
        // Status 1 is set in memory before the download starts. The callbacks below write 2 on
        // pause, 7 on fail and 3 on success; start and progress do not change it.
        item.setDownloadStatus("1");
        Downloader.getInstance().addDownload(url, dest.getPath(), new DownloadNotifier() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
                onDownloadState(item, "2");
            }

            @Override
            public void onFail() {
                onDownloadState(item, "7");
            }

            @Override
            public void onSuccess(File file) {
                onDownloadState(item, "3");
            }

            @Override
            public void onLoading(long total, long cur, int speed) {
            }
        });
    }

    private void onDownloadState(final ClassItem item, final String state) {
        // The new status is saved through ClassItemDao on the callback's own thread.
        item.setDownloadStatus(state);
        new ClassItemDao().updateClassItem(item);
        if (getActivity() != null) {
            // The popup refresh is posted to the UI thread, so it runs there whatever thread the
            // downloader calls back on. It is skipped when the fragment is detached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDlPopWnd != null && mDlPopWnd.isShowing()) {
                        mDlPopWnd.refresh(mClassList);
                    }
                }
            });
        }
    }

    public void gotoComment() {
        // mCourseItem may still be null here, in which case the supervise flag passed is false.
        CommentActivity.gotoComment(this, mCourseItem, getFrom(), mCourseItem != null && mCourseItem.isSuperVise());
    }

    public void readBook() {
        if (mCourseItem == null) {
            return;
        }
        // Only the first paper book in the list is opened; if there is none, nothing happens.
        for (ClassItem item : mClassList) {
            if (item.isPaperBook()) {
                readBook(item);
                return;
            }
        }
    }

    private void readBook(ClassItem book) {
        // indexOf returns -1 for an item not in mClassList, and canDoClick rejects it. The index
        // is then checked against the course's own courseware list.
        if (!canDoClick(mClassList.indexOf(book), mCourseItem)) {
            return;
        }
        class_id = book.getCoursewareId();
        class_Title = book.getFileName();
        final BaseActivity activity = getBaseActivity();
        final ClassItem bookItem = book;
        // The local path is resolved first. An empty path stops here, and an existing file opens
        // at once at position 0. Only a missing file triggers the download URL request.
        final String path = BookFileHelper.getBookFilePath(activity, mCourseItem.getCourseId(), book.getCoursewareId());
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (new File(path).exists()) {
            BookReadManager.getInstance().openBook(path, activity, book, 0);
            return;
        }
        addWaiting();
        ZNApiExecutor.execute(new BookUrlDownloadApi(book.getCoursewareId()).build(),
                new ZNApiSubscriber<GenericResp<BookUrlDownloadApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<BookUrlDownloadApi.Entity> resp) {
                        // A failed response, a missing body or an empty URL shows the server
                        // message and stops.
                        if (!resp.isSuccess() || resp.getBody() == null || TextUtils.isEmpty(resp.getBody().downLoadURL)) {
                            hideWaitingAndToast(resp.getMessage());
                            return;
                        }
                        cancelWaiting();
                        // The dialog downloads to the same path checked above, so the next call
                        // finds the file and opens it directly.
                        new BookDownloadDialog(activity, resp.getBody().downLoadURL, path, new BookDownloadDialog.DowanloadCallback() {
                            @Override
                            public void dowanloadFinish() {
                                BookReadManager.getInstance().openBook(path, activity, bookItem, 0);
                            }

                            @Override
                            public void downloadFail() {
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingAndToast(e.getMessage());
                    }
                }, activity);
    }

    /** 推课：加入学习计划 */
    public void addCourseCartReq() {
        addCourseList();
    }

    /** 推课：立即学习，从当前课件开始播放 */
    public void toLeaderPushCourse() {
        if (mCourseItem == null) {
            return;
        }
        int index = Math.max(mCourseItem.getCurClassPos(), 0);
        // A negative current position becomes 0, so -1 gives pos 2, the first courseware. Going
        // through doItemClick(int) also switches to the catalog tab.
        doItemClick(index + POSITION_OFFSET);
    }

    public void gotoPay() {
        if (getActivity() == null || mCourseItem == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.popwnd_buy_course, null);
        // Kept in mBuyDlg so back can close it.
        mBuyDlg = new BuyCourseDlg(view, getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, this);
        mBuyDlg.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    public void showCourseScoreDialog() {
        if (mCourseItem == null || getActivity() == null) {
            return;
        }
        // The dialog is editable unless the course is already rated with Y, compared without case.
        // A null rating shows as 0.
        boolean isEdit = !"Y".equalsIgnoreCase(mCourseItem.getIsRated());
        float rating = mCourseItem.getRating() == null ? 0 : mCourseItem.getRating().floatValue();
        CourseEvaluateDialog dialog = new CourseEvaluateDialog(getActivity(), mCourseItem.getCourseId(), isEdit, rating,
                new CourseEvaluateDialog.SuccessCallBack() {
                    @Override
                    public void callback(float ratNum) {
                        // After a successful rating, the course is marked rated with the new
                        // score, and only the introduction page is refreshed.
                        mCourseItem.setIsRated("Y");
                        mCourseItem.setRating((double) ratNum);
                        mIntroductionFragment.update(mCourseItem);
                    }
                });
        dialog.setComeFrom(getFrom());
        dialog.setCourseTitle(mCourseItem.getCourseName());
        dialog.show();
    }

    /**
     * 先关闭本页的弹窗
     */
    @Override
    public boolean onBackPressed() {
        // Closes only the first showing popup per press, checked in the order download, buy,
        // suggest. Returning true tells the caller the press was handled.
        PopupWindow[] windows = {mDlPopWnd, mBuyDlg, mSuggestDlg};
        for (PopupWindow window : windows) {
            if (window != null && window.isShowing()) {
                window.dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops event handlers from reaching the header and tabs while they
        // are being released.
        EventBus.getDefault().unregister(this);
        if (mDlPopWnd != null) {
            mDlPopWnd.release();
        }
        if (mHead != null) {
            mHead.release();
        }
        super.onDestroy();
    }
}
