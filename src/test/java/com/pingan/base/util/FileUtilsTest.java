/*
 * Checks FileUtils' folder removal and folder test, and DeviceUtils.FileUtils.saveBitmap2File, all
 * on paths inside a temporary folder that JUnit removes after each test.
 */
package com.pingan.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteDirRemovesTheFolderWithItsContent() throws Exception {
        File dir = tmp.newFolder("book");
        // A subfolder holding a file, so deleting has to go through nested content.
        new File(dir, "chapter").mkdirs();
        new File(dir, "chapter/1.html").createNewFile();
        assertTrue(FileUtils.isDir(dir.getPath()));
        assertTrue(FileUtils.deleteDir(dir.getPath()));
        assertFalse(dir.exists());
    }

    @Test
    public void isDirIsFalseForFilesAndEmptyPaths() throws Exception {
        assertFalse(FileUtils.isDir(tmp.newFile("a.zip").getPath()));
        assertFalse(FileUtils.isDir(""));
        // Null is answered with false rather than by throwing.
        assertFalse(FileUtils.isDir(null));
    }

    @Test
    public void saveBitmap2FileMakesTheFoldersAndWritesTheFile() {
        // Neither folder on this path exists yet, so the save has to create them.
        File file = new File(tmp.getRoot(), "pingan/image/1.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(DeviceUtils.FileUtils.saveBitmap2File(bitmap, 0, file.getPath(), 100, false));
        assertTrue(file.length() > 0);
        // A null bitmap gives false.
        assertFalse(DeviceUtils.FileUtils.saveBitmap2File(null, 0, file.getPath(), 100, false));
    }
}
