/*
 * Shows three side-by-side wheels for choosing a province, a city and an area, filled from a JSON
 * asset. The constructor loads the asset into three parallel lists, indexed by province, then by
 * city, then by area. It then feeds the province wheel and cascades downward. updateCities refills
 * the city wheel and then calls updateAreas, so a province change resets both lower wheels to
 * their first entry. The getters read each wheel's current position back as text.
 */
package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.common.ui.widget.AreaPicker.wheelpicker.WheelPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择器。
 * <p/>
 * The data comes from assets/wheel_area_data.json: an array of provinces
 * {"name", "city": [{"name", "area": [names]}]}. Turning the province wheel reloads the cities and
 * areas from the first city; turning the city wheel reloads the areas.
 */
public class WheelAreaPicker extends LinearLayout implements IWheelAreaPicker {

    /**
     * Opened through the AssetManager, so the file must sit in the app's assets folder under
     * exactly this name.
     */
    private static final String AREA_DATA_FILE = "wheel_area_data.json";

    /**
     * Province names in file order; the index here is also the first index into mCities and
     * mAreas.
     */
    private final List<String> mProvinces = new ArrayList<>();
    /**
     * mCities.get(p) holds the city names of province p, in file order.
     */
    private final List<List<String>> mCities = new ArrayList<>();
    /**
     * mAreas.get(p).get(c) holds the area names of city c in province p.
     */
    private final List<List<List<String>>> mAreas = new ArrayList<>();

    private final WheelPicker mProvincePicker;
    private final WheelPicker mCityPicker;
    private final WheelPicker mAreaPicker;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The three pickers are added left to right, and each gets weight 1, so each takes a third
        // of the width.
        setOrientation(HORIZONTAL);
        mProvincePicker = addPicker(context);
        mCityPicker = addPicker(context);
        mAreaPicker = addPicker(context);

        // The data must be loaded before any setData call, because updateCities indexes mCities by
        // the province wheel's position.
        loadData(context);
        mProvincePicker.setData(mProvinces);
        mProvincePicker.setSelectedItemPosition(0, false);
        // Called directly so that the city and area wheels are filled for the first province, not
        // only after the user turns a wheel.
        updateCities();

        // The area wheel has no listener, because nothing depends on its position.
        mProvincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                updateCities();
            }
        });
        mCityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                updateAreas();
            }
        });
    }

    private WheelPicker addPicker(Context context) {
        WheelPicker picker = new WheelPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Walks the array in three nested loops and appends to the three lists in step. A read or
     * parse error is only printed, and the wheels then show whatever was loaded before it.
     */
    private void loadData(Context context) {
        try {
            JSONArray provinces = new JSONArray(readAsset(context));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                mProvinces.add(province.getString("name"));
                JSONArray cities = province.getJSONArray("city");
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityAreas = new ArrayList<>();
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    cityNames.add(city.getString("name"));
                    JSONArray areas = city.getJSONArray("area");
                    List<String> areaNames = new ArrayList<>();
                    for (int k = 0; k < areas.length(); k++) {
                        areaNames.add(areas.getString(k));
                    }
                    cityAreas.add(areaNames);
                }
                mCities.add(cityNames);
                mAreas.add(cityAreas);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1, then decodes the
     * whole buffer as UTF-8 at once, so a multi-byte character split across two chunks still
     * decodes correctly.
     */
    private static String readAsset(Context context) throws IOException {
        InputStream in = context.getAssets().open(AREA_DATA_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Closing in finally releases the asset stream even when reading or decoding throws.
            in.close();
        }
    }

    private void updateCities() {
        int province = mProvincePicker.getCurrentItemPosition();
        // A negative province position counts as no selection, and the city wheel then gets an
        // empty list.
        mCityPicker.setData(province < 0 ? new ArrayList<String>() : mCities.get(province));
        mCityPicker.setSelectedItemPosition(0, false);
        updateAreas();
    }

    private void updateAreas() {
        int province = mProvincePicker.getCurrentItemPosition();
        int city = mCityPicker.getCurrentItemPosition();
        // The area list is picked with both current positions. For example, province 2 and city 0
        // give mAreas.get(2).get(0).
        mAreaPicker.setData(province < 0 || city < 0 ? new ArrayList<String>() : mAreas.get(province).get(city));
        mAreaPicker.setSelectedItemPosition(0, false);
    }

    /**
     * Returns the selected entry as text, or "" when the position is negative.
     */
    private static String current(WheelPicker picker) {
        int position = picker.getCurrentItemPosition();
        return position < 0 ? "" : String.valueOf(picker.getData().get(position));
    }

    @Override
    public String getProvince() {
        return current(mProvincePicker);
    }

    @Override
    public String getCity() {
        return current(mCityPicker);
    }

    @Override
    public String getArea() {
        return current(mAreaPicker);
    }

    @Override
    public void hideArea() {
        // Only hides the wheel; getArea still reports whatever that wheel holds.
        mAreaPicker.setVisibility(GONE);
    }
}
