/*
 * Provides static and instance helpers for app file storage on Android: creating, sizing, copying,
 * deleting and searching files, reading and writing text, copying bundled assets into internal
 * storage, and resolving working directories. The instance methods build paths from SDPATH, which
 * the constructor sets to a dld folder under the app's internal files directory, so they need an
 * instance made from a Context. Directory getters prefer a root folder on external storage when
 * isSdcardWork reports it mounted, and otherwise fall back to internal storage. Several helpers
 * log and swallow I/O errors instead of throwing.
 */
package com.pingan.jar.utils.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.PinganBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.sql.Date;
import java.text.SimpleDateFormat;


public class FileUtils
{
	private static final String TAG = FileUtils.class.getSimpleName();
	private File file=null;
	/**
	 * Base path for the instance methods; it ends with a slash, so callers append bare names.
	 */
	private String SDPATH;
	public String GetSDPATH()
	{
		return SDPATH;
	}
	public FileUtils(Context context)
	{
		super();

		// For example, a files directory of /data/x/files gives /data/x/files/dld/. The folder
		// itself is not created here.
		SDPATH = context.getFilesDir().getAbsolutePath() + "/dld/";
	}
	
	/**
	 * Creates an empty file directly in SDPATH. The boolean from createNewFile is ignored, so an
	 * existing file is returned unchanged; if the dld folder is missing, createNewFile throws
	 * IOException.
	 */
	public File CreateSDFile(String fileName) throws IOException
	{   
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		
		return file; 
	} 	
	
	public File CreateSDDir(String dirName)
	{   
		// SDPATH already ends in '/', so the string holds a double slash (dld//download/name/),
		// which File normalises. mkdirs also creates dld and download when they are missing.
		File dir = new File(SDPATH + "/download/" + dirName + "/");
		dir.mkdirs(); 
		
		return dir; 
	} 

	public File CreateFile(String filename) throws IOException
	{
		// The file sits inside a folder of the same name: CreateFile("a") gives .../download/a/a.
		// CreateSDDir with the same name must run first, or createNewFile throws.
		File file = new File(SDPATH + "/download/" + filename + "/" + filename);	
		file.createNewFile();
		return file; 
	}
	
	/**
	 * Returns false when the path has no '/', because seperateDirAndFileName then gives null, or
	 * when the parent folder is missing. Otherwise it checks the full path, which may be a file or
	 * a directory.
	 */
	public static boolean IsFileExists(String fullPathFileName)
	{
	    String pathFileName[] = seperateDirAndFileName(fullPathFileName);
	    
	    if(pathFileName == null)
	        return false;

	    File dir = new File(pathFileName[0]);

	    if (!dir.exists())
	        return false;

	    File tmpFile= new File(fullPathFileName);
        if (tmpFile.exists())
            return true;

        return false;
	}

	/**
	 * The size comes from FileInputStream.available() on SDPATH + filename. A missing file throws
	 * FileNotFoundException before the try block is reached.
	 */
	public long getFileSizes(String filename) throws Exception
	{
		File f = new File(SDPATH + filename);
		FileInputStream fis = new FileInputStream(f);
		try
		{
			return fis.available();
		} finally
		{
			fis.close();
		}
	}

	/**
	 * Deletes depth-first, removing children before their parent, because File.delete fails on a
	 * non-empty directory. listFiles returns null on an I/O error, and that case skips straight to
	 * the delete attempt. Failures are not reported to the caller.
	 */
	public static void deleteFiles(File file)
	{
        if (file == null)
            return ;

		if (file.exists() == true)
		{
			if (file.isDirectory() == true)
			{
                File[] subFiles = file.listFiles();
                if(subFiles != null)
                {
                    for (File subFile : subFiles)
                    {
                        ZNLog.d(TAG, "delete file path:" + subFile.getPath());
                        deleteFiles(subFile);
                    }
                }
			}
			file.delete();
		}
	}

    /**
     * String form: nothing happens unless the path contains '/' and has an existing parent
     * (IsFileExists). Each child is handed to the File overload.
     */
    public static void deleteFiles(String fullPathFileName)
    {
        if(IsFileExists(fullPathFileName) == true)
        {
            File file = new File(fullPathFileName);
            if (file.isDirectory() == true)
    		{
                File[] subFiles = file.listFiles();
    			if(subFiles != null)
                {
                    for (File subFile : subFiles)
                    {
                        deleteFiles(subFile);
                    }
                }
    		}
            
            file.delete();
        }
    }
	
    /**
     * mkdir creates only the last level, so a missing grandparent leaves parent absent. The
     * returned File is not created on disk.
     */
    public static File createNewFile(final String parentPath, String fileName) {
        File parent = new File(parentPath);
        if (!parent.exists()) {
            parent.mkdir();
        }
        return new File(parent, fileName);
    }
    
    /**
     * Requires a '/' in the path. Without one, seperateDirAndFileName returns null and the
     * indexing on the next line throws NullPointerException.
     */
    public static File createNewFile(String fullPathName) {
        String dirAndName[] = seperateDirAndFileName(fullPathName);
        File dir = new File(dirAndName[0]);
        
        if (!dir.exists()) {
            dir.mkdir();
        }
        
        return new File(dirAndName[0], dirAndName[1]);
    }


    /**
     * Splits at the last '/': "/a/b/c.txt" gives ["/a/b", "c.txt"], "/c.txt" gives ["", "c.txt"]
     * and "dir/" gives ["dir", ""]. Returns null when no '/' is present, and a null argument
     * throws.
     */
    public static String[] seperateDirAndFileName(String fullPathName) {
        String[] fullPathNameSeperate = new String[2];

        if (!fullPathName.contains("/")) {
            return null;
        }

        int index = fullPathName.lastIndexOf("/");
        String fileName = fullPathName.substring(index + 1);
        String filePath = fullPathName.substring(0, index);
        fullPathNameSeperate[0] = filePath;
        fullPathNameSeperate[1] = fileName;
        return fullPathNameSeperate;
    }

	/**
	 * Reads a file from the app's private files area (openFileInput) fully into memory in 1 KB
	 * chunks and decodes it with the platform default charset. Returns null after logging any
	 * IOException.
	 */
	public static String readInStream(Context context, String fileName)
	{
		try
		{
			FileInputStream inStream = context.openFileInput(fileName);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = inStream.read(buffer, 0, buffer.length)) != -1)
			{
				outStream.write(buffer, 0, length);
			}
			outStream.close();
			inStream.close();
			return outStream.toString();
		} catch (IOException e)
		{
			ZNLog.printStacktrace(e);
		}
		return null;
	}

	/**
	 * mode is passed straight to openFileOutput, for example Context.MODE_PRIVATE to overwrite or
	 * MODE_APPEND to add. The string is encoded with the default charset.
	 */
	public static void outputStream(Context context, String fileName,
			String strWrite, int mode)
	{

		try
		{
			FileOutputStream outStream = context.openFileOutput(fileName, mode);
			outStream.write(strWrite.getBytes());
			outStream.close();
		} catch (FileNotFoundException e)
		{
			ZNLog.printStacktrace(e);
		} catch (IOException e)
		{
			ZNLog.printStacktrace(e);
		}
	}
	
    /**
     * With append true the data goes to the end of cacheFile; with false it replaces the content.
     * Errors are only logged.
     */
    public static void saveToFile(File cacheFile, String data, boolean append)
    {
        try
        {
            FileOutputStream outstream = new FileOutputStream(cacheFile, append);
            outstream.write(data.getBytes());
            outstream.close();
        } catch (IOException e)
        {
            ZNLog.printStacktrace(e);
        }
    }

	/**
	 * Writes to the root of external storage. Returns true also when storage is not mounted and
	 * nothing is written; it returns false only on a write error.
	 */
	public static boolean saveFileToSDCard(String fileName, String content)
	{

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File sdCardDir = Environment.getExternalStorageDirectory();
			File saveFile = new File(sdCardDir, fileName);
			FileOutputStream outStream = null;
			try
			{
				outStream = new FileOutputStream(saveFile);
				outStream.write(content.getBytes());
				outStream.close();
			} catch (FileNotFoundException e)
			{
				ZNLog.printStacktrace(e);
				return false;
			} catch (IOException e)
			{
				ZNLog.printStacktrace(e);
				return false;

			}

		}

		return true;
	}

	/**
	 * The caller gets no result, because the boolean from renameTo is discarded.
	 */
	public static void renameFile(String oldName, String newName)
	{
		File renameFile = new File(oldName);
		renameFile.renameTo(new File(newName));
	}

	/**
	 * Mirrors an asset folder into the app files directory. An entry whose list() is empty is
	 * copied as a file; any other entry recurses with its asset-relative path, so the target keeps
	 * the same layout.
	 */
	public static void copyAssetDirToFiles(Context context, String dirname) throws IOException
	{
		File dir = new File(context.getFilesDir().getAbsoluteFile() + "/"
				+ dirname);
		// mkdir creates one level only. The recursion makes each parent before its children, so
		// nested folders still work.
		dir.mkdir();
		AssetManager assetManager = context.getAssets();
		String[] children = assetManager.list(dirname);

		for (String child : children)
		{

			child = dirname + '/' + child;
			String[] grandChildren = assetManager.list(child);
			if (0 == grandChildren.length)
			{
				copyAssetFileToFiles(context, child);
			} else
			{

				copyAssetDirToFiles(context, child);
			}
		}
	}

	/**
	 * Copies one asset to the same relative path under the files directory. The parent folder must
	 * already exist, which copyAssetDirToFiles ensures. The whole asset is held in one buffer
	 * sized by available().
	 */
	public static void copyAssetFileToFiles(Context context, String filename) throws IOException
	{
		InputStream is = context.getAssets().open(filename);
		int size = is.available();

		byte[] buffer = new byte[size];

		is.read(buffer);
		is.close();

		File of = new File(context.getFilesDir() + "/" + filename);
		of.createNewFile();

		FileOutputStream os = new FileOutputStream(of);

		os.write(buffer);
		os.close();
	}
	
	/**
	 * Recursive search whose match rule is a substring of the file name, so "log" matches "a.log"
	 * and "login.txt". The result is the last hit found during traversal; a subdirectory without
	 * one keeps an earlier hit.
	 */
	public static File findFilePath(String filename, String searchPath)
	{
		File file = new File(searchPath);
		boolean isdirectory = file.isDirectory();
		if (!isdirectory)
		{
			ZNLog.d(TAG, "path is not a path");
			return null;
		}

		isdirectory = file.exists();
		if (!isdirectory)
		{
			ZNLog.d(TAG, "path is not exist");
			return null;
		}
		File findFile = null;

		File files[] = file.listFiles();
		for (File searchFile : files)
		{
			if (searchFile.isDirectory())
			{
				File subFile = findFilePath(filename, searchFile.getAbsolutePath());
				if (subFile != null)
				{
					findFile = subFile;
				}
			}
			else
			{
				String fileFullPath = searchFile.getAbsolutePath();
				// An absolute path always contains '/', so the split here is non-null.
				String[] seperateFile = seperateDirAndFileName(fileFullPath);
				ZNLog.d(TAG, "search path:" + seperateFile[0] + " filename :" + seperateFile[1]);
				if(seperateFile[1].contains(filename))
				{
					ZNLog.d(TAG, "bingo! finally search! path:" + seperateFile[0] + " filename :" + seperateFile[1]);
					findFile = searchFile;
				}
			}
		
		}
		return findFile;
	}
	
	/**
	 * Matches on the whole absolute path, not only the folder name, so a folder under a matching
	 * one matches too, and if searchPath itself contains the flag, every subfolder matches. Within
	 * one entry, the entry itself overrides a hit from its subtree, and later entries override
	 * earlier ones. The last such hit is returned.
	 */
	public static File findDirectory(String directoryFlag, String searchPath)
	{
		File file = new File(searchPath);
		boolean isdirectory = file.isDirectory();
		if (!isdirectory)
		{
			ZNLog.d(TAG, "path is not a path");
			return null;
		}

		isdirectory = file.exists();
		if (!isdirectory)
		{
			ZNLog.d(TAG, "path is not exist");
			return null;
		}
		File findFile = null;

		File files[] = file.listFiles();
		for (File searchFile : files)
		{
			if (searchFile.isDirectory())
			{
				ZNLog.d(TAG, "find directory :" + directoryFlag + "in path:" + searchFile.getAbsolutePath());
				File subFile = findDirectory(directoryFlag, searchFile.getAbsolutePath());
				if (subFile != null)
				{
					findFile = subFile;
				}
				if(searchFile.getAbsolutePath().contains(directoryFlag))
				{
					ZNLog.d(TAG, "bingo,finally find u! path:" + searchFile.getAbsolutePath());
					findFile = searchFile;
				}
			}
		}
		return findFile;
	}
	
	/**
	 * Inner (non-static) class, so each instance needs an enclosing FileUtils instance.
	 */
	public class SeperateFile
	{
		String path;
		String name;
	}

    /**
     * Copies the bytes of f1 to f2 in 1 KB chunks. f2 is created, or truncated if it exists,
     * before reading starts.
     */
    public static void copyFile(File f1, File f2) throws Exception
    {
        int length=1024;
        FileInputStream in=new FileInputStream(f1);
        FileOutputStream out=new FileOutputStream(f2);
        byte[] buffer=new byte[length];
        while(true)
        {
            int ins=in.read(buffer);
            if(ins==-1)
            {
                in.close();     
                out.close();
                return;
            }
            else
                out.write(buffer,0,ins);
        }
    }

    /**
     * Relative root under external storage, used by getStorageDir.
     */
    public static final String DEF_ROOT_PATH = "pingan/zhiniao";

    /**
     * Formats the current time with a SimpleDateFormat pattern and appends a suffix; for example,
     * the pattern "HHmmss" with ".txt" yields six time digits followed by .txt. java.sql.Date
     * extends java.util.Date, so format accepts it and keeps the time of day.
     */
    public static String Date2FileName(String pattern,String appending)
    {
        Date date =new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String filename =sdf.format(date);
        return filename+appending;
    }

    /**
     * Copies each name listed directly under fromAssetPath into targetDir, which must already
     * exist. A failure on one name is logged and the loop continues with the next.
     */
    public static void CopyAssetsTo(AssetManager assetManager, String fromAssetPath, String targetDir) throws IOException
    {

        String[] files = assetManager.list(fromAssetPath);
        for (String file : files)
        {
            String toPath = targetDir + File.separator + file;
            String path = fromAssetPath + File.separator + file;
            // With an empty fromAssetPath the prefix would leave a leading separator, so the bare
            // name is used.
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

    /**
     * Closes the stream and logs any IOException instead of throwing it; null is ignored.
     */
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
     * The streams are closed only after copy returns normally. If copy throws, both stay open for
     * the caller to close.
     */
    public static void copyAndClose(InputStream input, OutputStream output) throws IOException
    {
        copy(input, output);
        closeQuietly(input);
        closeQuietly(output);
    }

    /**
     * Reads until read returns -1 and writes each chunk's actual length. Neither stream is closed
     * or flushed.
     */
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
     * Returns the app_download folder under the external root when storage is mounted, and the
     * internal files directory otherwise. The folder is created if it is missing.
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
     * Returns "" when the files directory is missing and cannot be created, so callers must handle
     * an empty result.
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

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as not working.
     */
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
     * Uses mkdir, which creates one level only, so subDirPath must be a single name or have
     * existing parents; the call to getStorageDir has already created the root. The path is
     * returned even if creation failed.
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
     * Each of these four getters ensures its folder under the storage root and then returns its
     * path. They use external storage even when isSdcardWork is false.
     */
    public static String getTopicPhotoDirPath()
    {
        makeDirAtDefCachePath("topic");
        return getStorageDir() + File.separator + "topic";
    }

    public static String getCrashDirPath()
    {
        makeDirAtDefCachePath("crash");
        return getStorageDir() + File.separator + "crash";
    }

    public static String getPluginDirPath()
    {
        makeDirAtDefCachePath("plugin");
        return getStorageDir() + File.separator + "plugin";
    }
    
    public static String getPaDataDirPath()
    {
        makeDirAtDefCachePath("PaData");
        return getStorageDir() + File.separator + "PaData";
    }

    /**
     * Follows the same rule as getAppUpdateDir, but its internal fallback is files/tmp/ via
     * getAppTempDir.
     */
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
     * Returns the path with a trailing slash, or "" if the folder could not be created.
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

    /**
     * The fallback is the files directory itself, not a subfolder, so head images share it with
     * other files.
     */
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

    /**
     * Follows the same rule as getHeadImgDir, with an img folder on external storage.
     */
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
     * With isDeleteAll false, a directory tree is emptied of files but every directory, including
     * dir, is kept; with true, directories are removed as well. Always returns true, whatever was
     * deleted.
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
     * Without external storage, deletes each private file whose name contains ".apk" anywhere, so
     * "x.apk.tmp" matches too. Otherwise it deletes the files in app_download but keeps its
     * folders. Always returns true.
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
            File dir = new File(FileUtils.getAppUpdateDir());
            deleteFile(dir, false);
        }
        return true;
    }

    /**
     * Returns an open stream on the sensitive.xml asset, or null if it cannot be opened. The
     * caller must close it.
     */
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
     * Reports full when zero blocks are available. Below API 18 the int getter is used, because
     * getAvailableBlocksLong was added in JELLY_BEAN_MR2.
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
     * Returns free megabytes: available blocks times block size gives bytes, computed in long
     * because blockSize is long, then divided by 1024 and by 1024.0F. For example, 1000 blocks of
     * 4096 bytes give 4,096,000 / 1024 = 4000, and 4000 / 1024.0 = 3.90625. An empty path returns
     * 0.
     */
    public static float getDownloadFreeSpace(String path)
    {
    	if(TextUtils.isEmpty(path)) return 0;
        StatFs fs = new StatFs(path);
        long blockSize = fs.getBlockSize();
        fs.getBlockCount();
        return fs.getAvailableBlocks() * blockSize / 1024 / 1024.0F;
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
        // The temp file lives in the default temp directory and is removed when the process exits.
        File tmp = File.createTempFile("tmp", null);
        tmp.deleteOnExit();
        RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
        FileOutputStream tmpOut = new FileOutputStream(tmp);
        // tmpIn is opened on the same temp file that tmpOut writes to, so it later reads the saved
        // tail. FileOutputStream writes without buffering, so no flush is needed.
        FileInputStream tmpIn = new FileInputStream(tmp);
        raf.seek(offset);
        int bytesRead = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        while ((bytesRead = raf.read(buffer)) > 0)
        {
            tmpOut.write(buffer, 0, bytesRead);
        }
        // The content overwrites the bytes from offset onward, and the saved tail is then written
        // after it, so the file grows by the content's byte length. For example, "abcdef" with
        // offset 2 and "XY": the tail "cdef" is saved, the file becomes "abXYef", and then
        // "abXYcdef".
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
