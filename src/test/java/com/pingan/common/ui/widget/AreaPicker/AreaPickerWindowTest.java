/*
 * Builds an AreaPickerWindow on the application context and registers a listener that joins
 * province, city and zone with "/". It then clicks confirm without turning any wheel and expects
 * the first entries of the area data.
 */
package com.pingan.common.ui.widget.AreaPicker;

import static org.junit.Assert.assertEquals;

import com.pingan.common.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Confirming the area popup reports the wheel's province, city and area from the area data.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerWindowTest {

    @Test
    public void confirmReportsTheSelectedProvinceCityAndArea() {
        AreaPickerWindow window = new AreaPickerWindow(RuntimeEnvironment.getApplication());
        final String[] selected = new String[1];
        window.setOnSelectListener(new AreaPickerWindow.onSelectListener() {
            @Override
            public void onSelect(String province, String city, String zone) {
                selected[0] = province + "/" + city + "/" + zone;
            }
        });
        // The wheels are untouched, so each reports its initial item.
        window.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("北京市/北京市/东城区", selected[0]);
    }
}
