/*
 * Builds coloured highlighting for search text whose matched parts arrive wrapped in <em> and
 * </em> markers, or whose match is a plain keyword or a name prefix. The marker methods find each
 * tagged run with a non-greedy regex on the original string and strip the markers. They then shift
 * every range left by nine characters, the combined length of <em> and </em>, for each pair before
 * it. The colour follows LoadingUI.appStyleId values 0 to 3, except that the setSearchKeyStyle
 * overloads use the yellow colour and setSearchKeyStyle2 the base one. Results go either as spans
 * on a TextView or as parallel start and end lists handed to a TwoLinesTextLayout.
 */
package com.pingan.module.course_detail.other.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.LoadingUI;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.view.TwoLinesTextLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopUtils {
    /**
     * Highlights each <em>-marked run of key in the style colour, and keyword is not read. The
     * colour is resolved once before the loop, and a style id outside 0 to 3 leaves it at 0.
     */
    public static void setKeyStyleByTv(TextView textView, String key, String keyword) {
        Pattern pattern = Pattern.compile("(<em>).*?(</em>)");
        Matcher matcher = pattern.matcher(key);
        boolean isFind = matcher.find();
        String newKey = key.replaceAll("<em>", "").replaceAll("</em>", "");
        int color = 0;
        switch (LoadingUI.appStyleId) {
        case 0:
            color = getContext().getResources().getColor(
                    R.color.course_download_cricle_progressColor);
            break;
        case 1:
            color = getContext().getResources().getColor(
                    R.color.course_download_cricle_progressColor_style_blue);
            break;
            
        case 2:
            color = getContext().getResources().getColor(
                    R.color.course_download_cricle_progressColor_style_green);
            break;
            
        case 3:
            color = getContext().getResources().getColor(
                    R.color.course_download_cricle_progressColor_style_yellow);
            break;
        default:
            break;
        }
        SpannableStringBuilder stylebuilder = new SpannableStringBuilder(newKey);
        int i = 0;
        while(isFind){
            // These offsets map the tagged string onto the stripped one. For
            // a<em>bc</em>d<em>e</em>, the first match spans 1..12 and i=0 gives 1..3, which is bc
            // in abcde. The second spans 13..23 and i=1 gives 4..5, which is e. The ++i makes end
            // subtract one more pair than start.
            int start =  matcher.start() -  i * 9;
            int end  = matcher.end() - (++i) * 9;
            ForegroundColorSpan  span = new ForegroundColorSpan(color);
            // An empty pair <em></em> gives start equal to end. That case is logged and skipped
            // instead of getting a zero-length span.
            if (start < end) {
                stylebuilder.setSpan(span, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                ZNLog.e("GZY", "start "+ start + " end " + end);
            }
            isFind = matcher.find();
        }
        textView.setText(stylebuilder);
    }

    /**
     * Colours every literal occurrence of keyword in key. Match positions come from key as given
     * and are applied unchanged to the text with its markers stripped.
     */
    public static void setKeyStyle(TextView textView, String key, String keyword) {
        // keyword is matched literally, so characters such as "(" or "+" are plain text.
        Pattern pattern = Pattern.compile("(" + Pattern.quote(String.valueOf(keyword)) + ")");
        Matcher matcher = pattern.matcher(key);
        // String.valueOf turns a null keyword into text so the pattern still compiles. This
        // emptiness check is what stops null or empty keywords from entering the loop.
        boolean isFind = !TextUtils.isEmpty(keyword) && matcher.find();
        String newKey = key.replaceAll("<em>", "").replaceAll("</em>", "");
        SpannableStringBuilder stylebuilder = new SpannableStringBuilder(newKey);

        while (isFind) {
            // The switch runs once per match, so each occurrence gets its own span object. An id
            // outside 0 to 3 colours nothing but still walks through all matches.
            switch (LoadingUI.appStyleId) {
            case 0:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.course_download_cricle_progressColor)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            case 1:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.course_download_cricle_progressColor_style_blue)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.course_download_cricle_progressColor_style_green)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.course_download_cricle_progressColor_style_yellow)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
            }

            isFind = matcher.find();
        }
        textView.setText(stylebuilder);
    }
    
    /**
     * Uses the same marker arithmetic as setKeyStyleByTv, but the colour is resolved per match and
     * every range goes straight to setSpan. An empty <em></em> pair reaches setSpan with equal
     * start and end.
     */
    public static void setKeyStyleByServer(TextView textView, String key, String keyword) {
        Pattern pattern = Pattern.compile("(<em>).*?(</em>)");
        Matcher matcher = pattern.matcher(key);
        boolean isFind = matcher.find();
        String newKey = key.replaceAll("<em>", "").replaceAll("</em>", "");
        SpannableStringBuilder stylebuilder = new SpannableStringBuilder(newKey);
        int i = 0;
        while(isFind){
            switch (LoadingUI.appStyleId) {
            case 0:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.course_download_cricle_progressColor)), matcher.start() - i * 9, matcher.end()- (i + 1) * 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            case 1:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_blue)), matcher.start() - i * 9, matcher.end()- (i + 1) * 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_green)), matcher.start() - i * 9, matcher.end()- (i + 1) * 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_yellow)), matcher.start() - i * 9, matcher.end()- (i + 1) * 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
            }

            isFind = matcher.find();
            // i counts the pairs already handled and rises after the find. The current match
            // therefore subtracts i pairs from its start and i + 1 from its end, the same shift as
            // the ++i form in the sibling methods.
            ++i;
            
        }
        textView.setText(stylebuilder);
    }
    
    /**
     * Collects ranges instead of setting spans. starts and ends are parallel lists where entry n
     * is the nth marked run in newKey, and the layout receives them together with a single colour.
     */
    public static void setKeyStyleByServer(TwoLinesTextLayout textView, String key, String keyword) {
        Pattern pattern = Pattern.compile("(<em>).*?(</em>)");
        Matcher matcher = pattern.matcher(key);
        boolean isFind = matcher.find();
        String newKey = key.replaceAll("<em>", "").replaceAll("</em>", "");
        List<Integer> starts = new ArrayList<Integer>();
        List<Integer> ends = new ArrayList<Integer>();
        int color = 0;
        switch (LoadingUI.appStyleId) {
        case 0:
            color  = getContext().getResources().getColor(R.color.course_download_cricle_progressColor);
            break;

        case 1:
            color  = getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_blue);
            break;
        case 2:
            color  = getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_green);
            break;
        case 3:
            color  = getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_yellow);
            break;
        default:
            break;
        }
        int i = 0;
        while(isFind){
            starts.add(matcher.start() - i * 9);
            ends.add(matcher.end()- (++i) * 9);
            isFind = matcher.find();
            
        }
        textView.setText(newKey, color, starts, ends);
    }
    
    /**
     * An empty or null key is set as is and the method returns before the regex and replaceAll
     * calls run on it.
     */
    public static void setSearchKeyStyle(TextView textView, String key) {
        if (TextUtils.isEmpty(key)) {
            textView.setText(key);
            return;
        }
        
        Pattern pattern = Pattern.compile("(<em>).*?(</em>)");
        Matcher matcher = pattern.matcher(key);
        boolean isFind = matcher.find();
        String newKey = key.replaceAll("<em>", "").replaceAll("</em>", "");
        SpannableStringBuilder stylebuilder = new SpannableStringBuilder(newKey);
        int i =0;
        while(isFind){
            // Always uses the yellow colour whatever appStyleId is. Each range is shifted nine
            // characters per earlier pair, as in the other marker methods.
            stylebuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_yellow)), matcher.start() - i * 9, matcher.end()- (++i) * 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isFind = matcher.find();
        }
        textView.setText(stylebuilder);
    }
    
    /**
     * Colours the leading part of the text already in textView against key. It returns without
     * touching the view when either value is empty or when nothing matches.
     */
    public static void setSearchKeyStyle2(TextView textView, String key) {
        if (TextUtils.isEmpty(textView.getText().toString()) || TextUtils.isEmpty(key)) {
            return;
        }
        String name = textView.getText()
                .toString();
        SpannableString stylebuilder = new SpannableString(name);
        // When the name is shorter and contained in the key, the whole name is coloured.
        if (name.length() < key.length()) {

            if (key.contains(name)) {
                stylebuilder.setSpan(new ForegroundColorSpan(getContext()
                        .getResources().getColor(
                                R.color.course_download_cricle_progressColor)),
                        0, name.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                return;
            }
        }else {
            // In this branch name is at least as long as key, so the substring stays in range. For
            // name Javascript and key Java, 0..4 is coloured, while key Script leaves the text
            // unchanged.
            if (!name.substring(0, key.length()).equals(key)) {
                return;
            }
            stylebuilder.setSpan(new ForegroundColorSpan(getContext()
                    .getResources().getColor(
                            R.color.course_download_cricle_progressColor)),
                    0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(stylebuilder);
    }
    
    /**
     * Marker highlighting for a TwoLinesTextLayout, always in yellow. key must be non-null here,
     * because the matcher is built before any check.
     */
    public static void setSearchKeyStyle(TwoLinesTextLayout textView, String key) {
        Pattern pattern = Pattern.compile("(<em>).*?(</em>)");
        Matcher matcher = pattern.matcher(key);
        boolean isFind = matcher.find();
        String newKey = key.replaceAll("<em>", "").replaceAll("</em>", "");
        List<Integer> starts = new ArrayList<Integer>();
        List<Integer> ends = new ArrayList<Integer>();
        int color  = getContext().getResources().getColor(R.color.course_download_cricle_progressColor_style_yellow);
        int i =0;
        while(isFind){
            starts.add(matcher.start() - i * 9);
            ends.add(matcher.end()- (++i) * 9);
            isFind = matcher.find();
            
        }
        textView.setText(newKey, color, starts, ends);
    }
    
    /**
     * Uses the application context from ZNApplication, so these static helpers need no context
     * from their callers.
     */
    private static Context getContext() {
        return ZNApplication.getZNContext();
    }
    
    /**
     * Strips both markers only when an opening <em> is present. null is returned as is, and text
     * containing only </em> is left unchanged.
     */
    public static String replaceStr(String str) {
        if(str != null) {
            if(str.contains("<em>")) {
                str = str.replaceAll("<em>", "").replaceAll("</em>", "");
            }
        }
        return str;
    }
}
