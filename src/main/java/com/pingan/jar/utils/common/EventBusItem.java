/*
 * Small payload classes, each carrying the data of one kind of notification. They cover HTTP or
 * database results, title refreshes, image upload outcomes, picture selection or deletion, and
 * login, message, discussion or training-registration changes. Most keep their data in public
 * fields set by the constructor, and a few add getters or setters. TrainingRegisterEventBus offers
 * getters only. Values, arrays and lists included, are stored as given, so a receiver sees any
 * later change the sender makes to them.
 */
package com.pingan.jar.utils.common;

import java.util.ArrayList;

/**
 * EventBus信息类
 */
public class EventBusItem {
    /**
     * Http事件
     */
    public static class HttpEventBus<T> {
        /**
         * The result type T is chosen by the sender. Generics are erased at run time, so a
         * receiver cannot tell HttpEventBus<A> from HttpEventBus<B> by class alone, and the same
         * holds for DBEventBus.
         */
        public HttpEventBus(T result) {
            this.result = result;
        }

        public T result;
    }

    /**
     * 数据库信息类
     */
    public static class DBEventBus<T> {
        public DBEventBus(T result) {
            this.result = result;
        }

        public T result;
    }

    public static class RefreshTitleEventBus{
        /**
         * With this constructor the title defaults to the empty string, not null.
         */
        public RefreshTitleEventBus(int type) {
            this(type,"");
        }
        public RefreshTitleEventBus(int type, String title) {
            this.type = type;
            this.title = title;
        }

        public int type;
        public String title;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class UploadImageFailureEventBus{
        public UploadImageFailureEventBus(String message) {
            this.message = message;
        }

        public String message;
    }
    public static class UploadImageOkEventBus{
        public UploadImageOkEventBus(int okSize) {
            this.okSize = okSize;
        }

        public int okSize ;
    }
    public static class SeletePicEventBus{
        public SeletePicEventBus(String[] selectPicPath) {
            this.selectPicPath = selectPicPath;
        }

        public String[] selectPicPath;
    }
    public static class DeletePicEventBus{
        public DeletePicEventBus(ArrayList<Integer> integers) {
            this.integers = integers;
        }

        public ArrayList<Integer> integers;
    }
    public static class GoldEventBus{
        public GoldEventBus(String isThree) {
            this.isThree = isThree;
        }

        /**
         * The no-arg form leaves isThree null.
         */
        public GoldEventBus() {
        }

        public String isThree;
    }

    public static class CloseLogin {
        public static final int CLOSE_NEW = 0;
        public static final int CLOSE_Old = 1;
        /**
         * The field starts at -1, but the only constructor always overwrites it, so a new instance
         * holds -1 only if the caller passes -1.
         */
        private int tag = - 1;

        public CloseLogin(int tag) {
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }

    /**
     * EventBus时间类
     */
    public static class HtmlOffsetTopEventBus{
        public double offsetHegiht;
        public double bannerHegiht;
        public HtmlOffsetTopEventBus(double offsetHegiht, double bannerHegiht) {
            this.offsetHegiht = offsetHegiht;
            this.bannerHegiht = bannerHegiht;
        }
        /**
         * The no-arg form leaves both heights at 0.0.
         */
        public HtmlOffsetTopEventBus() {
        }

        public double getOffsetHegiht() {
            return offsetHegiht;
        }

        public double getBannerHegiht() {
            return bannerHegiht;
        }
    }

    public static class MyMessageEventBus{
        public MyMessageEventBus(int tag) {
            this.tag = tag;
        }

        /**
         * The no-arg form leaves tag at 0.
         */
        public MyMessageEventBus() {
        }

        public int tag;
    }

    public static class DiscussEventBus{
        public DiscussEventBus(int tag, String id) {
            this.tag = tag;
            this.id = id;
        }

        /**
         * The no-arg form leaves tag at 0 and id null.
         */
        public DiscussEventBus() {
        }

        public int tag;
        public String id;
    }

    public static class DiscussEditEvent{
        public DiscussEditEvent() {
        }

        /**
         * The argument is named id but is stored in editSuccess.
         */
        public DiscussEditEvent(int id) {
            this.editSuccess = id;
        }
        public int editSuccess;
    }

    /**
     * Both fields are private, set once and have no setters, so an instance cannot change after
     * construction.
     */
    public static class TrainingRegisterEventBus {

        private boolean register;//是否报名
        private String classId;//课程id

        public TrainingRegisterEventBus(boolean register, String classId) {
            this.register = register;
            this.classId = classId;
        }

        public boolean getRegister() {
            return this.register;
        }

        public String getClassId() {
            return this.classId;
        }
    }
}
