package com.pingan.common.core.env.impl;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.env.IEnv;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * One environment table: its values are read from assets/env/&lt;name&gt;.properties, which ships
 * with the app, and each put method of the subclass copies one key from there into the map.
 */
abstract class AssetEnv implements IEnv {
    private final HashMap<String, String> map = new HashMap<>();
    private final Properties values = new Properties();

    AssetEnv(String name) {
        String path = "env/" + name + ".properties";
        try (InputStream in = Utils.getApp().getAssets().open(path)) {
            values.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("config " + path + " not readable", e);
        }
    }

    @Override
    public HashMap<String, String> getMap() {
        return map;
    }

    void put(String key) {
        map.put(key, values.getProperty(key));
    }
}
