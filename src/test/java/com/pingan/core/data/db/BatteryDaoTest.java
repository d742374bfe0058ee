/*
 * Stores three battery readings with two per row, checks the packed rows and the record count,
 * then checks that submitDataCache leaves the table empty and the count at zero.
 */
package com.pingan.core.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.BatteryManager;

import com.pingan.core.data.AppGlobal;
import com.pingan.core.data.DataCollectorConfig;
import com.pingan.core.data.PADataAgent;
import com.pingan.core.data.entity.BatteryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The collector packs battery readings into rows of mBatteryCountEachRecord and submitDataCache
 * empties the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryDaoTest {

    @Test
    public void readingsArePackedPerRowAndClearedOnSubmit() {
        AppGlobal.setApplicationContext(RuntimeEnvironment.getApplication());
        // Two readings per row, so three readings make one full row and one row holding a single
        // reading.
        DataCollectorConfig.mBatteryCountEachRecord = 2;
        DataCollectorConfig.mDBUpNum = 100;
        BatteryDao dao = DataCacheDBController.getInstance().getBatteryDao();
        // The table and the record count are reset first, so rows from earlier tests don't change
        // the expected counts.
        dao.clear();
        AppGlobal.setDBRecordCount(0);

        // 80.6 is shown as "80%", so the fraction is dropped rather than rounded.
        dao.putBattery(new BatteryInfo(80.6f, BatteryManager.BATTERY_STATUS_CHARGING));
        dao.putBattery(new BatteryInfo(79f, BatteryManager.BATTERY_STATUS_CHARGING));
        dao.putBattery(new BatteryInfo(78f, BatteryManager.BATTERY_STATUS_FULL));

        ArrayList<HashMap<String, Object>> rows = dao.queryBattery();
        // Three readings at two per row give 2 rows: "80%|79%" and then "78%" alone.
        assertEquals(2, rows.size());
        assertEquals("80%|79%", rows.get(0).get(BatteryDao.BatteryColumns.POWER));
        assertEquals(2, rows.get(0).get(BatteryDao.BatteryColumns.TOTAL));
        assertEquals("78%", rows.get(1).get(BatteryDao.BatteryColumns.POWER));
        // The record count counts rows, 2, not the 3 readings.
        assertEquals(2, AppGlobal.getDBRecordCount());

        // Submitting empties the cached rows and resets the record count.
        PADataAgent.submitDataCache();

        assertTrue(dao.queryBattery().isEmpty());
        assertEquals(0, AppGlobal.getDBRecordCount());
    }
}
