package com.pingan.jar.utils.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.PinganBaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class FileUtils1
{
    private final static String TAG = "FileUtils";
    public static final String DEF_ROOT_PATH = "pingan/zhiniao";

    /**
     * Formats the current time with pattern and appends the suffix unchanged.
     */
    public static String Date2FileName(String pattern,String appending)
    {
        Date date =new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String filename =sdf.format(date);
        return filename+appending;
    }

    /**
     * Copies only the top-level entries of fromAssetPath. "" means the asset root, where the open
     * path is the bare name. A failing entry is logged and skipped.
     */
    public static void CopyAssetsTo(AssetManager assetManager, String fromAssetPath, String targetDir) throws IOException
    {

        String[] files = assetManager.list(fromAssetPath);
        for (String file : files)
        {
            String toPath = targetDir + File.separator + file;
            String path = fromAssetPath + File.separator + file;
            if (fromAssetPath.equals(""))
            {
                path = file;
            }
            try
            {
                InputStream i = assetManager.open(path);
                FileOutputStream fo = new FileOutputStream(toPath);
                copyAndClose(i, fo);
            }
            catch (IOException e)
            {
                ZNLog.printStacktrace(e);
            }
        }
    }

    public static void closeQuietly(OutputStream out)
    {
        if (null != out)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                ZNLog.printStacktrace(e);
            }
        }
    }

    public static void closeQuietly(InputStream out)
    {
        if (null != out)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                ZNLog.printStacktrace(e);
            }
        }
    }

    /**
     * Closes both streams only if copy returns; if copy throws, the caller still owns them.
     */
    public static void copyAndClose(InputStream input, OutputStream output) throws IOException
    {
        copy(input, output);
        closeQuietly(input);
        closeQuietly(output);
    }

    public static void copy(InputStream input, OutputStream output) throws IOException
    {
        byte[] buf = new byte[1024];
        while (true)
        {
            int c = input.read(buf);
            if (-1 == c)
            {
                break;
            }
            output.write(buf, 0, c);
        }
    }


    /**
     * Uses the storage-root subfolder when external storage is mounted, and the internal files dir
     * otherwise. The directory is created if absent.
     */
    public static String getAppUpdateDir()
    {
        File dir;
        String dirPathString = "/";
        if (isSdcardWork())
        {
            dir = new File(getStorageDir(), "app_download" + File.separator);
        }
        else
        {
            dir = new File(getDataDir());
        }
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        dirPathString = dir.getPath();
        return dirPathString;
    }

    /**
     * Returns "" when the directory cannot be created.
     */
    public static String getDataDir()
    {

        Context context = PinganBaseApplication.getAppInstance();
        String dir = context.getFilesDir().getPath();

        File temp = new File(dir);
        if (!temp.exists())
        {
            if (!temp.mkdirs())
            {
                dir = "";
            }
        }
        return dir;

    }

    public static boolean isSdcardWork()
    {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * mkdirs also creates a missing "pingan" parent, so "zhiniao" appears even on a fresh device.
     * The path is returned whether or not creation succeeded.
     */
    public static String getStorageDir()
    {
        File external = Environment.getExternalStorageDirectory();
        File path = new File(external, DEF_ROOT_PATH);

        if (!path.exists())
        {
            boolean flag = path.mkdirs();
            ZNLog.e("1111111111", flag + "");
        }

        return path.getPath();
    }

    /**
     * Single-level mkdir under the storage dir. The path is returned even if creation failed.
     */
    public static String makeDirAtDefCachePath(String subDirPath)
    {
        String dipPath = getStorageDir() + File.separator + subDirPath;
        File dirFile = new File(dipPath);
        if (!dirFile.exists())
        {
            boolean flag = dirFile.mkdir();
            ZNLog.e(TAG, "create dir ->" + dipPath + "; " + flag);
        }
        return dirFile.getPath();
    }

    /**
     * Builds the same path that makeDirAtDefCachePath returns.
     */
    public static String getTopicPhotoDirPath()
    {
        makeDirAtDefCachePath("topic");
        String topicPath = getStorageDir() + File.separator + "topic";
        return topicPath;
    }

    public static String getCrashDirPath()
    {
        makeDirAtDefCachePath("crash");
        String crashPath = getStorageDir() + File.separator + "crash";
        return crashPath;
    }

    public static String getPluginDirPath()
    {
        makeDirAtDefCachePath("plugin");
        String pluginPath = getStorageDir() + File.separator + "plugin";
        return pluginPath;
    }
    
    public static String getPaDataDirPath()
    {
        makeDirAtDefCachePath("PaData");
        String paDataPath = getStorageDir() + File.separator + "PaData";
        return paDataPath;
    }

    public static String getImageCacheDir()
    {
        File dir;
        if (isSdcardWork())
        {
            dir = new File(getStorageDir(), "image_cache" + File.separator);
        }
        else
        {
            dir = new File(getAppTempDir());
        }
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * The result ends with "/". It is "" if the directory cannot be created.
     */
    public static String getAppTempDir()
    {
        Context context = PinganBaseApplication.getAppInstance();
        String dir = context.getFilesDir() + "/tmp/";
        File tempDir = new File(dir);
        if (!tempDir.exists())
        {
            if (!tempDir.mkdirs())
            {
                dir = "";
            }
        }
        return dir;
    }

    public static String getHeadImgDir(Context context)
    {
        File dir;
        if (isSdcardWork())
        {
            dir = new File(getStorageDir(), "headimg" + File.separator);
        }
        else
        {
            dir = context.getFilesDir();
        }
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        return dir.getPath();
    }

    public static String getImgDir(Context context)
    {
        File dir;
        if (isSdcardWork())
        {
            dir = new File(getStorageDir(), "img" + File.separator);
        }
        else
        {
            dir = context.getFilesDir();
        }
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        return dir.getPath();
    }

    /**
     * With isDeleteAll false, all files in the tree are removed but dir and its subdirectories are
     * kept. Always returns true.
     */
    public static boolean deleteFile(File dir, boolean isDeleteAll)
    {

        if (dir.exists())
        {
            if (dir.isDirectory())
            {
                File[] listFile = dir.listFiles();
                if (null != listFile)
                {
                    for (int i = 0; i < listFile.length; i++)
                    {
                        deleteFile(listFile[i], isDeleteAll);
                    }
                }
                if (isDeleteAll)
                {
                    dir.delete();
                }
            }
            else
            {
                dir.delete();
            }
        }
        return true;
    }

    /**
     * Without mounted external storage, deletes every private file whose name contains ".apk".
     * Otherwise it empties the update directory's files and keeps its folders.
     */
    public static boolean clearAllApk(Context context)
    {
        if (isSdcardWork() == false)
        {
            String fromDir[] = context.fileList();
            int i = 0;
            for (i = 0; i < fromDir.length; i++)
            {
                if (fromDir[i].contains(".apk"))
                {
                    context.deleteFile(fromDir[i]);
                }
            }
        }
        else
        {
            File dir = new File(FileUtils1.getAppUpdateDir());
            deleteFile(dir, false);
        }
        return true;
    }

    public static InputStream getIoFromAssets(Context context)
    {
        InputStream sensitiveIn = null;
        try
        {
            sensitiveIn = context.getAssets().open("sensitive.xml");
        }
        catch (IOException e)
        {
            ZNLog.e(TAG, "open assets file error");
            ZNLog.printStacktrace(e);
        }
        return sensitiveIn;
    }

    /**
     * True only when zero blocks are available. The long variant is used from API 18 on.
     */
    public static boolean isSDCardFull()
    {
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(sdcard);
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = statFs.getAvailableBlocks();
        } else {
            availableBlocks = statFs.getAvailableBlocksLong();
        }
        
        boolean isUse = (availableBlocks == 0);

        System.out.println("Kapalai----Free---" + availableBlocks + "-----Total----0");
        return isUse;

    }

    /**
     * Returns free space in MB, e.g. 2560 available blocks of 4096 bytes gives 10.0. An empty path
     * gives 0.
     */
    public static float getDownloadFreeSpace(String path)
    {
    	if(TextUtils.isEmpty(path)) return 0;
        StatFs fs = new StatFs(path);
        long blockSize = fs.getBlockSize();
        fs.getBlockCount();
        float avaliable = fs.getAvailableBlocks() * blockSize / 1024 / 1024.0F;
        return avaliable;
    }

    public static void getDataFreeSpace()
    {
        StatFs fs = new StatFs("/data/");
        fs.getBlockSize();
        fs.getBlockCount();
        fs.getAvailableBlocks();

    }

    // Buffers the tail after offset in a temp file, writes the content, then appends the tail back.
    public static void insertString2File(String filePath, long offset, String insertContent) throws Exception
    {
        int BUFFER_SIZE = 64;
        File tmp = File.createTempFile("tmp", null);
        tmp.deleteOnExit();
        RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
        FileOutputStream tmpOut = new FileOutputStream(tmp);
        FileInputStream tmpIn = new FileInputStream(tmp);
        raf.seek(offset);
        int bytesRead = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        while ((bytesRead = raf.read(buffer)) > 0)
        {
            tmpOut.write(buffer, 0, bytesRead);
        }
        raf.seek(offset);
        raf.write(insertContent.getBytes());

        while ((bytesRead = tmpIn.read(buffer)) > 0)
        {
            raf.write(buffer, 0, bytesRead);
        }
        tmpOut.close();
        tmpIn.close();
        raf.close();
    }

}
