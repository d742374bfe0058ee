/*
 * Builds one analytics event and hands it to PAData.onEvent. create reads the event id and label
 * from string resources with the application context, each put adds to one attribute map and
 * returns the same builder so calls chain, and send forwards the map with an optional source.
 */
package com.pingan.common.core.padata;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;

/**
 * 埋点事件构建：EventHelp.create(事件id, 标签).put(key, value)...send(来源)
 * Ids are string resources, resolved with the application context.
 */
public class EventHelp {

    private final Context context;
    private final String eventId;
    private final String label;
    /**
     * Keys are unique, so a second put under the same key replaces the earlier value.
     */
    private final HashMap<String, Object> attrs = new HashMap<>();

    private EventHelp(Context context, String eventId, String label) {
        this.context = context;
        this.eventId = eventId;
        this.label = label;
    }

    public static EventHelp create(int eventId, int labelId) {
        Context context = Utils.getApp();
        // Utils.getApp must already be set up, and both ids must name string resources or
        // getString throws.
        return new EventHelp(context, context.getString(eventId), context.getString(labelId));
    }

    public EventHelp put(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public EventHelp put(int key, Object value) {
        return put(context.getString(key), value);
    }

    /**
     * @param add 为false时不加入
     */
    public EventHelp put(String key, Object value, boolean add) {
        if (add) {
            put(key, value);
        }
        return this;
    }

    public void send() {
        // A null source means PAData adds no "from" attribute.
        send(null);
    }

    public void send(int from) {
        send(context.getString(from));
    }

    public void send(String from) {
        PAData.onEvent(context, eventId, label, attrs, from);
    }
}
