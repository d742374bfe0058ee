/*
 * Lets the user pick a comment tag, either from the current course's hot tags or from suggestions
 * fetched while typing. The chosen text goes back to the hosting activity as the TAGRESULT extra
 * with RESULT_OK, and then the fragment finishes. Once the activity is created, it sets up the
 * title-bar search box, requests hot tags into a LabelsView, and nests the associate helper's view
 * inside the history layout. It then wires the listeners and opens the keyboard. Text changes
 * fetch tag suggestions, while the enter key only stores the keyword, hides the keyboard and warns
 * when offline.
 */
package com.pingan.module.course_detail.other.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.activity.BaseFragment;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParamBase;
import com.pingan.jar.utils.http.HttpUtils;
import com.pingan.jar.utils.http.Response;
import com.pingan.jar.utils.tools.StringUtils;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.HotTagsItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论标签搜索fragment
 * 
 */
public class CommentTagSearchFragment extends BaseFragment {
    private static final int PANEL_MAX_COUNT = 3;
    private static final String TAG = "CommentTagSearchFragment";
    private SearchAssociateHelper mAssociateHelper = null;
    private View mAssociateView = null;
    private RelativeLayout mHistoryLayout = null;
    /**
     * Last keyword submitted with the enter key; starts empty.
     */
    private String mKey = "";
    public static final String TAGRESULT = "TAGRESULT";

    /**
     * Defaults the type argument to "common".
     */
    public static CommentTagSearchFragment newInstance() {
        return newInstance("common");
    }

    public static CommentTagSearchFragment newInstance(String type) {
        CommentTagSearchFragment searchFragment = new CommentTagSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE, type);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    public static final String PARAM_TYPE = "type";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_* attributes are not
        // applied.
        return inflater.inflate(R.layout.search_comment_tag, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        // Must run before attachListener, which uses the helper that initAssociate creates here.
        initView();
        attachListener();
        showKeyboard();
    }

    private void showKeyboard() {
        if (getSearchEdit() != null) {
            CommonUtil.showKeyboard(getSearchEdit());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initTitle() {
        hiddeTitleTextView();
        hiddeLeftBlankView();
        showSearchEdit();
        setSearchHint(R.string.key_search_tag);
        // Passes a length limit of 60 to the base fragment's search box.
        setMaxKeyLen(60);
        setSearchEditFoucusListener();
        Button rightBtn = (Button) getRightButton();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.cancel);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without a result leaves the caller with RESULT_CANCELED unless a
                // result was set earlier.
                getActivity().finish();
            }
        });
    }

    private void initView() {
        mHistoryLayout = (RelativeLayout) getView().findViewById(R.id.discuss_history_layout);
        tvsg = (TextView) getView().findViewById(R.id.tvsg);
        labelsView = (LabelsView) getView().findViewById(R.id.labels);
        // Errors are ignored, so a failed request simply leaves the labels unset.
        requestHotTags(new BaseHttpController.HttpListener() {
            @Override
            public void onHttpError(int requestId, Response response) {
            }

            @Override
            public void onHttpFinish(BaseReceivePacket ReceivePacket) {
                HotTagsItem mcod = (HotTagsItem) ReceivePacket;
                List<String> lab = new ArrayList<>();
                // A null list skips both the visibility change and the labels, so an empty label
                // list is applied.
                if (mcod.getTopList() != null) {
                    if (!mcod.getTopList().isEmpty()) {
                        tvsg.setVisibility(View.VISIBLE);
                    } else {
                        tvsg.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < mcod.getTopList().size(); i++) {
                        // Wraps each tag name in '#', so a tag named "java" is shown as "#java#".
                        lab.add("#" + mcod.getTopList().get(i).getTagName() + "#");
                    }
                }
                //设置标签的背景色
                labelsView.setLabelBackgroundResource(R.drawable.shape_comment_tag);
                //标签字体颜色
                labelsView.setLabelTextColor(0xFF227DFF);
                labelsView.setLabels(lab);
                labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        //返回选择的标签
                        Intent intent = new Intent();
                        // The label's data is cast to String and returned as the tag.
                        intent.putExtra(TAGRESULT, (String) data);
                        // The result is set before finishing so that the caller receives it.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        initAssociate();
        showHistory();
    }

    private String getServerHost() {
        return PAConfig_ZhiNiao.getConfig("SERVER_HOST");
    }
    private TextView tvsg;
    private LabelsView labelsView;
    /**
     * When the static course item of PaCourseInfoFragment is null, this returns without ever
     * calling the listener.
     */
    public void requestHotTags(BaseHttpController.HttpListener listener) {
        if (PaCourseInfoFragment.courseItem == null) {
            return;
        }
        HttpRequestParamBase httpRequestParam = new HttpRequestParamBase();
        httpRequestParam.setUrl(getServerHost() + "/learn/app/clientapi/courseTag/topTagList.do");
        httpRequestParam.addBodyParameter("courseId", PaCourseInfoFragment.courseItem.getCourseId());
        // The reply is parsed into HotTagsItem, which is why the callback casts its packet to that
        // type.
        new HttpRequest(listener, httpRequestParam, HotTagsItem.class).run();
    }
    /**
     * Initial state: the history layout is shown and the suggestions are hidden. This needs
     * mAssociateView, which initAssociate sets first.
     */
    private void showHistory() {
        mHistoryLayout.setVisibility(View.VISIBLE);
        mAssociateView.setVisibility(View.GONE);
    }

    private void initAssociate() {
        mAssociateHelper = new SearchAssociateHelper(getContext());
        mAssociateHelper.setTagFlag();
        mAssociateView = mAssociateHelper.initView();
        // The suggestion view lives inside the history layout, so it shows only while that layout
        // is visible; showAssociate therefore sets both.
        mHistoryLayout.addView(mAssociateView);
    }

    private void showAssociate() {
        mHistoryLayout.setVisibility(View.VISIBLE);
        mAssociateView.setVisibility(View.VISIBLE);
    }

    private void attachListener() {
        // Choosing a suggestion returns it as the tag in the same way a label click does.
        mAssociateHelper.setAssociateListener(new SearchAssociateHelper.IAssociateListener() {
            @Override
            public void onAssociateItemClick(String key) {
                //返回选择的标签
                Intent intent = new Intent();
                intent.putExtra(TAGRESULT, key);
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        getSearchEdit().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of enter and consumes it; other keys and key-up return
                // false so the edit box handles them.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                    setKey(getSearchKeyWord());
                    return search();
                }
                return false;
            }
        });
        getSearchEdit().addTextChangedListener(new SearchEditWatcher());
        // Tapping the box with a non-empty keyword re-shows suggestions, but through
        // fetchAssociateData rather than the tag fetch used while typing.
        getSearchEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = getSearchKeyWord();
                if (StringUtils.isEmpty(keyword)) {
                    return;
                }
                showAssociate();
                mAssociateHelper.fetchAssociateData(keyword);
            }
        });
    }

    /**
     * Sends no request: it hides the keyboard, shows a toast when offline, and always returns
     * true.
     */
    public boolean search() {
        CommonUtil.shrinkKeyboard(getActivity());
        if (!HttpUtils.isConnected()) {
            ToastN.show(getActivity(), R.string.network, Toast.LENGTH_SHORT);
        }
        return true;
    }

    private String getKey() {
        return mKey;
    }

    private void setKey(String key) {
        mKey = key;
    }

    class SearchEditWatcher extends TextWatchAdapter {
        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed first, so whitespace-only input hides the suggestions as empty input does;
            // the clear button is not hidden here.
            String keyword = s.toString().trim();
            if (StringUtils.isEmpty(keyword)) {
                mAssociateView.setVisibility(View.GONE);
            } else {
                showClearBtn(true);
                showAssociate();
                // Each edit triggers a fetch: typing "ab" asks for "a" and then for "ab".
                mAssociateHelper.fetchAssociateTagData(keyword);
            }
        }
    }

}
