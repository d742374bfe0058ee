/*
 * Static helpers for an Android app: click throttling, keyboard control, process and service
 * checks, file listing, string trimming and width checks, version and device info, and
 * locale-aware formatting of large counts and prices. Most methods are independent, but several
 * read the shared static context directly, so init (or an earlier getContext call) must have
 * stored it first. The count formatters route by the configured locale: a US locale goes to the
 * English K/M/B path, and other locales get 万/萬 or a resource suffix. The Chinese paths cut digits
 * out of the decimal string of the number, round with math, and fall back to formatAllNumber when
 * rounding reaches 10000万.
 */
package com.pingan.jar.utils.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.R;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.http.NetworkUtils;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class CommonUtil {


    /**
     * Thresholds of one billion and one thousand used by the English formatting path.
     */
    public static final int BANNER_TYPE_MAX_BILLON_EN = 1000000000;//英文版，10亿
    public static final int BANNER_TYPE_MAX_NUM_EN = 1000;//英文版，1000
    private final static String TAG = CommonUtil.class.getName();

    /**
     * Shared by init, getContext and every method that reads it directly, such as numberFormat,
     * urlEncoder, getProcessIdByName and isZnProcessRunning; those direct readers do not fall back
     * to the application context.
     */
    private static Context context;

    /**
     * Time of the last click accepted by isFastClick or isFastClickFor1s; both methods share it,
     * so an accepted click in one restarts the window for the other.
     */
    private static long lastClickTime;

    public static final int BANNER_TYPE_MAX_NUM = 10000;
    //万
    public static final int BANNER_TYPE_MAX_HUNDRED_MILLION = 100000000;//中文版，1亿
    private static final int MILLION_COMMENT_MAX_NUM_EN = 1000000;//评论英文版，100万
    /**
     * Upper bound of the 万 range in formatAllNumber; counts at or above it are shown in units of
     * 100000000 with a resource suffix.
     */
    private static final int MILLION_COMMENT_MAX_NUM = 100000000;//中文版最大值
    private static final String FORMAT_STRING = "sampleformattext";

    /**
     * 保存全局使用的Context
     */
    public static void init(Context context) {
        // Overwrites any context stored earlier, including one that getContext filled in lazily.
        CommonUtil.context = context;
    }

    /**
     * Returns true only when the CONFIG_TAG value exists and is neither "prd" nor "beta"; a
     * missing value counts as not debug.
     */
    public static boolean isDebug() {
        String version = PAConfig_ZhiNiao.getConfig("CONFIG_TAG");
        if (version != null && (!version.equals("prd")
                && !version.equals("beta")))
            return true;
        return false;
    }

    /**
     * 判断是否是连续快速点击，判断标准为500毫秒
     * @return true连续快速点击 false非连续快速点击
     */
    public static boolean isFastClick() {
        // Rejected clicks do not update lastClickTime, so the window runs from the last accepted
        // click: with an accepted click at t=0, a call at 400 ms returns true and a call at 600 ms
        // returns false and records 600.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断是否是连续快速点击，判断标准为1000毫秒
     * @return true连续快速点击 false非连续快速点击
     */
    public static boolean isFastClickFor1s() {
        // Same logic as isFastClick with a 1000 ms window on the shared timestamp.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断服务是否运行
     * @param context
     * @param serviceName
     * @return
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services returned are examined, and the class name must match
        // serviceName exactly.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(30);
        if (serviceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (serviceInfos.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static Context getContext() {
        // When init was never called, the application instance's context is stored so later direct
        // readers of the field also see it.
        if (context == null) {
            context = PinganBaseApplication.getAppInstance().getApplicationContext();
        }
        if (context == null) {
            throw new NullPointerException(context.getString(R.string.CommonUtil_GetContext_NullPointerException));
        }
        return context;
    }

    /**
     * 判断文本长度是否超过两行可显示的长度
     * @param priceTextView 显示文本的控件
     * @return 是否超过
     */
    public static boolean exceedMaxLength(TextView priceTextView, String money) {

        if (priceTextView != null) {
            // Counts the CRLF line breaks; text with only bare LF breaks takes the single-line
            // branch below.
            int lineNum = stringNumbers(money, "\r\n");

            float realInputLength = 0;
            // With breaks, each break counts as one full line width and the character count of the
            // last segment is added; e.g. a 300 px wide line and one break give 300 plus the
            // length of the text after it.
            if (lineNum > 0) {
                String stringArray[] = money.split("\r\n");
                // 回车的长度+最后一行的长度
                realInputLength += getWidthOfOneLine(priceTextView) * lineNum;
                ZNLog.d(TAG, "enter num:" + lineNum + "sumLength after enter num:" + realInputLength);
                realInputLength += stringArray[stringArray.length - 1].length();
            } else {
                // 当前edittext中的text实际长度在一行
                realInputLength = priceTextView.getPaint().measureText(money);
            }

            ZNLog.d(TAG, "text real length:" + realInputLength);
            // edittext可显示的最大长度，多行处理为两行长度
            float maxLength = getWidthOfOneLine(priceTextView) * 2;
            ZNLog.d(TAG, "max text length:" + maxLength);
            // The limit is two line widths, so with a 300 px wide view any estimate above 600
            // counts as exceeding.
            if (realInputLength > maxLength) {
                return true;
            }
        }

        return false;
    }

    /**
     * 单行显示文本，文本超出控件宽度时逐步缩小字号
     */
    public static void setOneLineText(TextView textView, int textSize, String text) {
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        TextPaint paint = textView.getPaint();
        float textWidth = paint.measureText(textView.getText().toString());
        // Each pass applies the size decremented in the previous pass before measuring, so the
        // first pass re-measures at the starting size; the loop ends once the text fits the view's
        // full width, padding included.
        while (textWidth > textView.getWidth()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textWidth = paint.measureText(textView.getText().toString());
            textSize--;
        }
    }

    /**
     * 长度限制
     * @param maxLength 限制的长度
     * @param str
     * @return
     */
    public static String lengthLimit(int maxLength, String str) {
        // Null and empty input both yield an empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() <= maxLength) {
            return str;
        }
        // Keeps the first maxLength characters and appends an ellipsis, e.g. 3 and "abcdef" give
        // "abc..."; if substring throws, the trace is printed and str is returned as it was.
        try {
            str = str.substring(0, maxLength);
            str += "...";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取一行显示的长度 ，利用<code>TextView</code>计算屏幕上可显示的长度<br>
     */
    public static int getWidthOfOneLine(TextView tv) {
        if (tv == null) {
            return 0;
        }
        // Width left for text is the view width minus left and right padding; before layout the
        // view width is 0.
        int pl = tv.getPaddingLeft();
        int pr = tv.getPaddingRight();
        int maxWidth = tv.getWidth() - pl - pr;
        return maxWidth;
    }

    /**
     * Converts full-width characters to their half-width forms in a copy of the input.
     */
    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // U+FF01 to U+FF5E map to U+0021 to U+007E by subtracting 0xFEE0 (65248), e.g.
                // full-width 'Ａ' U+FF21 becomes 'A' U+0041.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Counts non-overlapping occurrences of record by finding the first one and recursing on the
     * text after it; "a\r\nb\r\nc" with "\r\n" gives 2.
     */
    public static int stringNumbers(String str, String record) {
        int tag = 0;
        if (str.indexOf(record) == -1) {
            tag = tag + 0;
        } else if (str.indexOf(record) != -1) {
            tag = tag + 1;
            String st = str.substring(str.indexOf(record) + record.length());
            tag = tag + stringNumbers(st, record);
        }
        return tag;
    }

    /**
     * 截取指定宽度的字符串, 超过显示...<br>
     * 假设18字节为限制， <br>
     * 规则：<br>
     * 1.如果【实际字符数&lt;限制数】，直接输出；<br>
     * 2.如果【实际字符数&rArr;限制数】，截取至纯英文&forall;[0,17]，输出后附加...；<br>
     * 3.如果【实际字符数&rArr;限制数】，截取至非英文&forall;[0,9],输出后附加...；<br>
     * 4.自定，只要满足上一条即可<br>
     */
    public static String cutStringWithDot(String s, int iCount) {
        // A null or empty string, or a non-positive limit, gives an empty result.
        if (TextUtils.isEmpty(s) || iCount <= 0) {
            return "";
        }
        // 字符下标
        int length = 0;
        // 字节数
        int count = 0;

        // ASCII characters (below 0x80) weigh 1 and all others weigh 2; the loop stops at the
        // first character that pushes the weight past iCount, leaving length on that character.
        for (length = 0; length < s.length(); length++) {
            if (s.charAt(length) < 0x80) {
                count++;
            } else {
                count += 2;
            }
            if (count > iCount) {
                break;
            }
        }
        // If the whole string fits, it is returned unchanged; otherwise the prefix before the
        // overflowing character gets "...", e.g. "abc中文" with 5 gives "abc中..." because 文 brings
        // the weight to 7.
        if (count <= iCount) {
            return s;
        }
        return s.substring(0, length) + "...";
    }

    /**
     * 获取包夹自定义文件中得文件名
     * @param folderName
     * @param type
     * @param isSubFolder
     * @return
     */
    public static List<String> GetFiles(String folderName, String type, boolean isSubFolder) {
        // Collects full paths of files whose path ends with type; the comparison is case-sensitive
        // and the result may contain files from nested folders.
        List<String> files = new ArrayList<String>();
        File[] tempList = new File(folderName).listFiles();

        // listFiles returns null for a missing path or one that is not a directory, and then
        // an empty list is returned.
        if (tempList == null) {
            return files;
        }
        for (int i = 0; i < tempList.length; i++) {
            if (tempList[i].isFile()) {
                // The suffix is the last type.length() characters of the full path, so type can be
                // an extension like ".mp3" or any file name ending.
                String subType = tempList[i].getPath().substring(tempList[i].getPath().length() - type.length());
                if (subType.equals(type)) {
                    files.add(tempList[i].getPath());
                }
                // When isSubFolder is false, the loop goes on past each plain file, so later
                // files are checked as well.
                if (!isSubFolder) {
                    continue;
                }
            } else if (tempList[i].isDirectory()) {
                // Directories whose path contains "/." are skipped; all others are descended into
                // whatever isSubFolder is.
                if (tempList[i].getPath().indexOf("/.") == -1) {
                    files.addAll(GetFiles(tempList[i].getPath(), type, isSubFolder));
                }
            }
        }
        return files;

    }

    /**
     * 出afilePath下得所有包夹名字为type类型得文件夹
     * @param afilePath
     * @param type
     * @param isSubFolder 为false时不区分大小写
     * @return
     */
    public static List<String> GetDirectoryPath(String afilePath, String type, Boolean isSubFolder) {
        // Lists only the immediate child directories of afilePath whose path ends with type;
        // nothing is recursed into.
        List<String> files = new ArrayList<String>();
        File[] tempList = new File(afilePath).listFiles();
        if (tempList == null) {
            // A missing or unreadable directory yields null, not an empty list, so callers must
            // check for null.
            return null;
        }
        for (int i = 0; i < tempList.length; i++) {

            if (tempList[i].isFile()) {
                continue;
            } else if (tempList[i].isDirectory()) {
                if ((tempList[i].getPath().length() - type.length()) < 0) {
                    continue;
                }
                String directoryName = tempList[i].getPath().substring(tempList[i].getPath().length() - type.length());
                ZNLog.d(TAG, "directoryName:" + directoryName);
                // When isSubFolder is false both sides are lowercased; type stays lowercased for
                // the remaining iterations.
                if (!isSubFolder) {
                    directoryName = directoryName.toLowerCase();
                    type = type.toLowerCase();
                }
                if (directoryName.equals(type)) {
                    files.add(tempList[i].getPath());
                }
            }
        }
        return files;
    }

    /**
     * Falls back to an empty string when the package lookup fails.
     */
    public static String getSystemVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ZNLog.printStacktrace(e);
        }
        return "";
    }

    public static int getSystemVersionCode() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ZNLog.printStacktrace(e);
        }
        return 0;
    }

    /**
     * 数字万分的格式化显示
     *
     */
    public static StringBuffer numberFormat(long number) {
        // A US locale sends the number to the English K/M formatter; every other locale gets the 万
        // form.
        String locale = context.getResources().getConfiguration().locale.toString();
        if (locale != null && locale.equals(Locale.US.toString())) {
            return numberFormat_EN(number);
        }
        // Drops the last two digits and puts a point before the next two, turning the count into 万
        // units; e.g. 123456 becomes "1234" and then "12.34".
        StringBuffer numSB = new StringBuffer("" + number);
        numSB.delete((numSB.length() - 2), numSB.length());
        numSB = numSB.insert((numSB.length() - 2), ".");

        double myNum = Double.parseDouble(numSB.toString());
        myNum = math(myNum);
        numSB.delete(0, numSB.length());
        numSB.append(myNum);
        // math keeps one decimal, so a trailing ".0" is dropped: 120000 goes "12.00" to 12.0 to
        // "12", and 123456 goes to "12.3".
        if (numSB.indexOf(".0") != -1) {
            numSB.delete(numSB.length() - 2, numSB.length());
        }
        // Rounding can reach 10000万, e.g. 99999999 becomes 9999.99 and then 10000; such values are
        // shown through formatAllNumber at 100000000 instead.
        if (Float.valueOf(new String(numSB)) >= 10000) {
            return new StringBuffer(formatAllNumber(100000000));
        }
        if (locale != null && locale.equals(Locale.TAIWAN.toString())) {
            numSB.append("萬");
        } else {
            numSB.append("万");
        }
        return numSB;
    }

    public static String formatW(String novelWordCount) {
        return formatAllNumber(getLongValue(novelWordCount, 0));
    }

    /**
     * 数字万分的英文格式化显示
     *
     */
    public static StringBuffer numberFormat_EN(long number) {
        // Drops the last digit and puts a point before the next two, giving thousands with two
        // decimals; e.g. 12345 becomes "1234", then "12.34", then 12.3 after rounding, shown as
        // "12.3K".
        StringBuffer numSB = new StringBuffer("" + number);
        numSB.delete((numSB.length() - 1), numSB.length());
        numSB = numSB.insert((numSB.length() - 2), ".");
        double myNum = Double.parseDouble(numSB.toString());
        // 四舍五入保留一位小数
        myNum = math(myNum);
        boolean isM = false;
        // A rounded value of 1000 or more becomes millions: 999999 gives 999.99, rounds to 1000.0,
        // and ends as "1M" after dividing and trimming ".0".
        if (myNum / 1000 >= 1) {
            myNum = myNum / 1000;
            isM = true;
        }
        numSB.delete(0, numSB.length());
        numSB.append(myNum);
        // 如果数字为整数，则数字尾部自动添加.0，所以去除其后面的两位
        if (numSB.indexOf(".0") != -1) {
            numSB.delete(numSB.length() - 2, numSB.length());
        }
        if (isM) {
            // 英文M表示百万
            numSB.append("M");
        } else {
            // K:thousand 千
            numSB.append("K");
        }
        return numSB;

    }

    /**
     * 关闭键盘
     *
     */
    public static void shrinkKeyboard(Activity act) {
        if (act == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hides the keyboard when some view has focus and that view is attached to a window.
        if (act.getCurrentFocus() != null && act.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 唤起键盘
     *
     */
    public static void showKeyboard(final EditText et) {
        // The call runs 200 ms later on the view's message queue; toggleSoftInput flips the
        // keyboard's visibility rather than only showing it.
        et.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200L);
    }

    /**
     * 强制弹出输入法
     * @param et
     */
    public static void showKeyboardForce(final EditText et) {
        et.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Focus is requested first because showSoftInput acts on the view that holds input
                // focus.
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200L);
    }

    /**
     * 关闭dialog键盘
     *
     */
    public static void shrinkDialogKeyboard(Activity act, EditText et) {
        if (act == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's own window token, which lets it close a keyboard shown over a
        // dialog window.
        if (et != null && et.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the versionCode as a string, or "0" when the package lookup fails.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // 返回versioncode
            return packageInfo.versionCode + "";// 获取当前版本号
        } catch (PackageManager.NameNotFoundException e) {
            ZNLog.printStacktrace(e);
        }
        return "0";
    }

    /**
     * Rounds half up to one decimal place.
     */
    public static double math(double dResultString) {
        return math(dResultString, 1);
    }

    public static double math(double dResultString, int vscale) {
        // Going through Double.toString rounds the printed decimal value, so 2.675 rounds to 2.68
        // at two places instead of 2.67 from the binary expansion.
        BigDecimal bd = new BigDecimal(Double.toString(dResultString));
        bd = bd.setScale(vscale, RoundingMode.HALF_UP);
        dResultString = bd.doubleValue();
        return dResultString;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap is always 300x300, and the drawable is drawn scaled to fill it.
        int width = 300;
        int height = 300;
        // ARGB_8888 keeps an alpha channel for drawables that are not fully opaque; opaque ones
        // use RGB_565, which has no alpha and uses half the memory per pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Path of the app's private files directory.
     */
    public static String getApkFilePath() {
        return getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Takes a ringer mode value from AudioManager and is true for both vibrate and silent.
     */
    public static boolean isMuteOrVibration(int mode) {
        return mode == AudioManager.RINGER_MODE_VIBRATE || mode == AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * True only for silent mode; vibrate mode returns false.
     */
    public static boolean isMuteAndNoVibrate(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * 数字以亿为单位格式化，保留一位小数
     *
     */
    public static String numberFormatMillion(int kor) {
        // Expresses the count in units of 100000000 with one decimal, e.g. 250000000 gives "2.5".
        float parseFloat = kor / Float.parseFloat("100000000");
        String hndZoom = String.format("%.1f", parseFloat);

        return hndZoom;
    }

    public static String urlEncoder(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        // On any encoding failure a string resource is returned in place of the encoded text.
        return context.getString(R.string.CommonUtil_Error_NoExeption);
    }

    public static String urlDecoder(String url) {
        try {
            // Only UnsupportedEncodingException is caught; malformed escape sequences raise
            // IllegalArgumentException from URLDecoder and reach the caller.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ZNLog.printStacktrace(e);
        }
        return "";
    }



    public static String formatAllNumber_EN(long num) {
        // 1000 up to 999999 goes through numberFormat_EN, giving K or M; below 1000 the number is
        // printed as is.
        if (num >= 1000 && num < 1000000) {
            return numberFormat_EN(num).toString();
        } else if (num >= 1000000 && num < 1000000000) {
            // Millions with one decimal and a trailing ".0" removed, e.g. 2500000 gives "2.5M" and
            // 3000000 gives "3M".
            float number = num / Float.parseFloat("1000000");
            boolean isB = false;
            if (number / 1000 >= 1) {
                number = number / 1000;
                isB = true;
            }
            String numberStr = String.format("%.1f", number);
            if (numberStr.indexOf(".0") != -1) {
                numberStr = numberStr.substring(0, numberStr.length() - 2);
            }
            StringBuffer numSB = new StringBuffer(numberStr);
            if (isB) {
                // B表示10亿
                numSB.append("B");
            } else {
                // M表示百万
                numSB.append("M");
            }
            return numSB.toString();
        } else if (num >= 1000000000) {
            // From one billion up, the value is shown in billions, e.g. 1500000000 gives "1.5B".
            float number = num / Float.parseFloat("1000000000");
            String numberStr = String.format("%.1f", number);
            if (numberStr.indexOf(".0") != -1) {
                numberStr = numberStr.substring(0, numberStr.length() - 2);
            }
            StringBuffer numSB = new StringBuffer(numberStr);
            numSB.append("B");
            return numSB.toString();
        }
        return String.valueOf(num);
    }

    /**
     * 个位、十位、百位、千位不显示，以"万"为单位显示;显示为传入的小数位数
     *
     */
    public static String formatAllNumberAllWithDecimal(long num, int decimal) {
        // US locale uses the English formatter and ignores decimal.
        String locale = context.getResources().getConfiguration().locale.toString();
        if (locale != null && locale.equals(Locale.US.toString())) {
            return formatAllNumber_EN(num);
        }
        // Counts from 10000 below 100000000 keep decimal places in 万 units; from 100000000 up they
        // get one decimal and the resource suffix without trimming, e.g. 200000000 gives "2.0"
        // plus the suffix.
        if (num >= 10000 && num < 100000000) {
            return numberFormatRetainOneDecimal(num,decimal).toString();
        } else if (num >= 100000000) {
            float number = num / Float.parseFloat("100000000");
            String numberStr = String.format("%.1f", number);
            StringBuffer numSB = new StringBuffer(numberStr);
            numSB.append(context.getString(R.string.common_CommonUtil_Millions));
            return numSB.toString();
        }
        return String.valueOf(num);
    }

    /**
     * numberFormatRetainTwoDecimal显示数量
     *
     */
    public static String formatWDecimal(long num, int decimal) {
        // Same routing as formatAllNumberAllWithDecimal, but the 万 range goes through
        // numberFormatRetainTwoDecimal.
        String locale = context.getResources().getConfiguration().locale.toString();
        if (locale != null && locale.equals(Locale.US.toString())) {
            return formatAllNumber_EN(num);
        }
        if (num >= 10000 && num < 100000000) {
            return numberFormatRetainTwoDecimal(num, decimal).toString();
        } else if (num >= 100000000) {
            float number = num / Float.parseFloat("100000000");
            String numberStr = String.format("%.1f", number);
            StringBuffer numSB = new StringBuffer(numberStr);
            numSB.append(context.getString(R.string.common_CommonUtil_Millions));
            return numSB.toString();
        }
        return String.valueOf(num);
    }

    /**
     * 个位、十位、百位、千位不显示，以"万"为单位显示，保留1位小数
     */
    public static String formatAllNumberAllWithOneDecimal(long num) {
        // Same as formatAllNumberAllWithDecimal with the decimal count fixed at 1.
        String locale = context.getResources().getConfiguration().locale.toString();
        if (locale != null && locale.equals(Locale.US.toString())) {
            return formatAllNumber_EN(num);
        }
        if (num >= 10000 && num < 100000000) {
            return numberFormatRetainOneDecimal(num,1).toString();
        } else if (num >= 100000000) {
            float number = num / Float.parseFloat("100000000");
            String numberStr = String.format("%.1f", number);
            StringBuffer numSB = new StringBuffer(numberStr);
            numSB.append(context.getString(R.string.common_CommonUtil_Millions));
            return numSB.toString();
        }
        return String.valueOf(num);
    }
    /**
     * 数字万以上的格式化显示,返回带单位的字符串
     */
    public static String formatAllNumber(long num) {
        // The locale here comes from ZNApplication's context, while the suffix resource below is
        // read through the shared context field.
        String locale = ZNApplication.getZNContext().getResources().getConfiguration().locale.toString();
        if (locale != null && locale.equals(Locale.US.toString())) {
            return formatAllNumber_EN(num);
        }
        // Below 10000 the plain number is returned; 10000 up to MILLION_COMMENT_MAX_NUM goes to
        // numberFormat.
        if (num >= 10000 && num < MILLION_COMMENT_MAX_NUM) {
            return numberFormat(num).toString();
        } else if (num >= MILLION_COMMENT_MAX_NUM) {//中文的上限为1亿
            // Shows units of 100000000 with one decimal and drops ".0", e.g. 150000000 gives "1.5"
            // and 200000000 gives "2", each followed by the suffix resource.
            float number = num / Float.parseFloat(BANNER_TYPE_MAX_HUNDRED_MILLION + "");
            String numberStr = String.format("%.1f", number);
            if (numberStr.indexOf(".0") != -1) {
                numberStr = numberStr.substring(0, numberStr.length() - 2);
            }
            StringBuffer numSB = new StringBuffer(numberStr);
            numSB.append(context.getString(R.string.common_CommonUtil_Millions));
            return numSB.toString();
        }
        return String.valueOf(num);
    }

    /**
     * 数字万分的格式化显示，保留传入的小数位数
     */
    public static StringBuffer numberFormatRetainOneDecimal(long number, int decimal) {
        // US locale ignores decimal and uses the English K/M form.
        String locale = context.getResources().getConfiguration().locale.toString();
        if (locale != null && locale.equals(Locale.US.toString())) {
            return numberFormat_EN(number);
        }
        StringBuffer numSB = new StringBuffer("" + number);
        // Same digit cut as numberFormat, but rounds to decimal places and never trims ".0":
        // 123456 with 2 gives "12.34万", and 120000 with 1 gives "12.0万".
        numSB.delete((numSB.length() - 2), numSB.length());
        numSB = numSB.insert((numSB.length() - 2), ".");
        double myNum = Double.parseDouble(numSB.toString());
        myNum = math(myNum, decimal);
        numSB.delete(0, numSB.length());
        numSB.append(myNum);
        // A value that rounds up to 10000万 is shown through formatAllNumber at 100000000.
        if (Float.valueOf(new String(numSB)) >= 10000) {
            return new StringBuffer(formatAllNumber(100000000));
        }
        if (locale != null && locale.equals(Locale.TAIWAN.toString())) {
            numSB.append("萬");
        } else {
            numSB.append("万");
        }
        return numSB;
    }

    /**
     * 数字万分的格式化显示，保留传入的小数位数
     */
    public static StringBuffer numberFormatRetainTwoDecimal(long number, int decimal) {
        String locale = context.getResources().getConfiguration().locale.toString();
        if (locale != null && locale.equals(Locale.US.toString())) {
            return numberFormat_EN(number);
        }
        // Drops only the last digit and puts the point three places from the end, so 123456
        // becomes "12345", then "12.345", which rounds to 12.35 with decimal 2 and shows as
        // "12.35万".
        StringBuffer numSB = new StringBuffer("" + number);
        numSB.delete((numSB.length() - 1), numSB.length());
        numSB = numSB.insert((numSB.length() - 3), ".");
        double myNum = Double.parseDouble(numSB.toString());
        myNum = math(myNum, decimal);
        numSB.delete(0, numSB.length());
        numSB.append(myNum);
        if (Float.valueOf(new String(numSB)) >= 10000) {
            return new StringBuffer(formatAllNumber(100000000));
        }
        if (locale != null && locale.equals(Locale.TAIWAN.toString())) {
            numSB.append("萬");
        } else {
            numSB.append("万");
        }
        return numSB;
    }

    /**
     * 标准单位为分，转换为元，去掉多余的小数位，例如：1200分显示为12，1210分显示为12.1
     *
     */
    public static String numberFormatPrice(double number) {
        // Input is in fen; the pattern keeps only the needed decimals: 1200 gives "12", 1210 gives
        // "12.1", 1215 gives "12.15".
        if (number % 100 == 0) {
            return new DecimalFormat("0").format(number / 100);
        } else if (number % 10 == 0) {
            return new DecimalFormat("0.0").format(number / 100);
        } else {
            return new DecimalFormat("0.00").format(number / 100);
        }
    }

    public static String getDeviceId() {
        // Reads the ANDROID_ID secure setting through the resolved context.
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * dirPath:文件夹路径oldName 旧文件名newName新文件名
     *
     */
    public static void renameFile(String dirPath, String oldName, String newName) {
        // Renames only when the names differ, the old file exists and no file with the new name
        // exists; otherwise a message is printed or nothing happens.
        if (!oldName.equals(newName)) {// 新的文件名和以前文件名不同时,才有必要进行重命名
            File oldfile = new File(dirPath + "/" + oldName);
            File newfile = new File(dirPath + "/" + newName);
            if (!oldfile.exists()) {
                return;// 重命名文件不存在
            }
            if (newfile.exists())// 若在该目录下已经有一个文件和新文件名相同，则不允许重命名
                System.out.println(newName + "已经存在!");
            else {
                oldfile.renameTo(newfile);
            }
        } else {
            System.out.println("新文件名和旧文件名相同...");
        }
    }

    /**
     * 根据进程名终止进程
     */
    public static void killProcess(String processName) {
        if (TextUtils.isEmpty(processName)){
            throw new RuntimeException("process name cannot be null");
        }
        // A pid of -1 from the lookup means no process had that name, and then nothing is killed.
        int pid = CommonUtil.getProcessIdByName(processName);
        ZNLog.d(TAG, "kill " + processName + " pid " + pid);
        if (pid > 0){
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * 以进程名字获取进程id
     * @param processName
     */
    public static int getProcessIdByName(String processName){
        // Empty or null names throw; a missing name returns -1 and a match returns the pid of the
        // first process with exactly that name.
        if (TextUtils.isEmpty(processName)){
            throw new RuntimeException("process name cannot be null");
        }
        // Reads the shared context field directly, so init must have run first.
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityMgr.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : procList) {
            if(processName.equals(process.processName)){
                return process.pid;
            }
        }
        return -1;
    }

    public static void killProgross(Context View) {
        // Prints every running process name, then asks the system to kill background processes
        // whose names contain neither "android" nor this app's package name.
        ActivityManager mActivityManager = (ActivityManager) View.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> rapis = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo rapi : rapis) {
            System.out.println(rapi.processName);
            if (rapi.processName.indexOf("android") == -1) {
                if (rapi.processName.indexOf(View.getPackageName()) == -1) {
                    mActivityManager.killBackgroundProcesses(rapi.processName);
                }
            }

        }
    }

    /**
     * 判断zhiniao的主进程是否运行
     *
     * @return true运行
     */
    public static boolean isZnProcessRunning() {
        // Reads the shared context field directly; a null process list counts as not running.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
            // Only a process whose name equals the package name counts, so processes named like
            // package:remote do not match.
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the theme-less Resources.getColor(int).
     */
    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    public static float getDensity(Context context) {
        // The context must be an Activity, since it is cast to reach the window manager.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public static boolean hasMore(List list) {
        // A list is treated as having more pages when its size is a non-zero multiple of 15. The
        // two-argument version also excludes empty lists, and num must not be 0.
        return list != null && list.size() > 0 && list.size() % 15 == 0;
    }

    /**
     * Same page check as the one-argument version with num in place of 15.
     */
    public static boolean hasMore(List list, int num) {
        return list != null && list.size() > 0 && list.size() % num == 0;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g.
        // density 2.75 and 10 dp give 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the pixel-to-dp direction.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Builds one comma-separated line, ending in a newline, with the login user's Umid and phone,
     * the app version name and code, the device id, model, SDK and release, plus network type and
     * Wi-Fi link speed.
     */
    public static String getDeviceInfo() {
        LoginBusiness loginBusiness = LoginBusiness.getInstance();
        String Umid = loginBusiness.getLoginUmid();
        String phone = loginBusiness.getTel();
        String versionName = CommonUtil.getSystemVersionName();
        int versionCode = CommonUtil.getSystemVersionCode();
        String deviceId = CommonUtil.getDeviceId();
        String model = Build.MODEL;
        String sdkVersion = Build.VERSION.SDK;
        String card = Build.VERSION.RELEASE;

        StringBuilder data = new StringBuilder();
        data.append("Umid: " + Umid);
        data.append(", phone: " + phone);
        data.append(", VersionName: " + versionName);
        data.append(", VersionCode: " + versionCode);
        data.append(", DeviceId: " + deviceId);
        data.append(", device: " + model);
        data.append(", SDK_VERSION: " + sdkVersion);
        data.append(", RELEASE_VERSION: " + card);
        data.append(", NetWorkType: " + NetworkUtils.getNetWorkType());
        data.append(", wifi_speed: " + NetworkUtils.getWifiLinkSpeed());
        data.append("\n");

        return data.toString();
    }

    public static boolean isNumeric(String str) {
        // The pattern accepts ASCII digits only, and with * an empty string matches too and
        // returns true; signs and decimal points return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Any parse failure, including null input, returns defaultValue.
     */
    public static int getIntValue(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Any parse failure, including null input, returns defaultValue.
     */
    public static long getLongValue(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Any parse failure, including null input, returns defaultValue.
     */
    public static float getFloatValue(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 获取程序名
     * @param activity
     * @return
     */
    public static String getAppName(Activity activity) {
        // Returns the application label, or an empty string when the package lookup fails.
        String appName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0);
            if (packageInfo != null) {
                appName = packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    private static String alphabet = "abcdefghijklmnopqrstuvwxyz";

    /**
     * Rounding random * count gives an integer from 0 to count inclusive, with 0 and count each
     * half as likely as the values between them.
     */
    private static int getRandom(int count) {
        return (int) Math.round(Math.random() * count);
    }

    /**
     * 生成随机字符串
     *
     * @param length string中字符的数量
     * @return
     */
    public static String getRandomString(int length) {
        StringBuffer randomString = new StringBuffer();
        int alphabetLength = alphabet.length();
        // Passing alphabetLength - 1 (25) keeps every index inside the 26-letter alphabet.
        for (int i = 0; i < length; i++) {
            randomString.append(alphabet.charAt(getRandom(alphabetLength - 1)));
        }
        return randomString.toString();
    }


    /**
     * 更新相册
     * @param file
     * @param context
     */
    public static void updatePhotoMedia(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
