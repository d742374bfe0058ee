package com.pingan.jar.utils.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;


public class FileUtils
{
	private static final String TAG = FileUtils.class.getSimpleName();
	private File file=null;
	private String SDPATH;
	public String GetSDPATH()
	{
		return SDPATH;
	}
	public FileUtils(Context context)
	{
		super();

		// Ends in "/", and the instance methods concatenate onto it. Doubled separators such as
		// ".../dld//download/x/" are collapsed by java.io.File.
		SDPATH = context.getFilesDir().getAbsolutePath() + "/dld/";
	}
	
	public File CreateSDFile(String fileName) throws IOException
	{   
		File file = new File(SDPATH + fileName);
		// createNewFile returns false when the file already exists; the existing file is returned
		// unchanged.
		file.createNewFile();
		
		return file; 
	} 	
	
	public File CreateSDDir(String dirName)
	{   
		File dir = new File(SDPATH + "/download/" + dirName + "/");
		dir.mkdirs(); 
		
		return dir; 
	} 

	public File CreateFile(String filename) throws IOException
	{
		// Creates a file named filename inside a directory of the same name, e.g. "a" gives
		// .../download/a/a. That directory must already exist, or createNewFile throws
		// IOException.
		File file = new File(SDPATH + "/download/" + filename + "/" + filename);	
		file.createNewFile();
		return file; 
	}
	
	/**
	 * Returns false for a path without "/" and when the parent directory is missing, before the
	 * file itself is checked.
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
	 * Deletes children before the directory itself, since File.delete fails on a non-empty
	 * directory. Null input is ignored, and a null listing is skipped.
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
     * Only proceeds when IsFileExists holds, so a path without "/" is never deleted.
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
     * mkdir creates only one level. The returned File is not created on disk.
     */
    public static File createNewFile(final String parentPath, String fileName) {
        File parent = new File(parentPath);
        if (!parent.exists()) {
            parent.mkdir();
        }
        return new File(parent, fileName);
    }
    
    /**
     * Requires a "/" in fullPathName; otherwise the split is null and indexing it throws a
     * NullPointerException. mkdir creates only the last directory level, and the returned File is
     * not created on disk.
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
     * Splits at the last "/" and returns null when there is none. For example, "/a/b/c.txt" gives
     * ["/a/b", "c.txt"], "/x" gives ["", "x"], and a trailing "/" gives an empty name.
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
	 * Reads from app-private storage and decodes with the platform default charset. Returns null
	 * on any IOException, including a missing file.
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
	 * mode goes straight to openFileOutput, for example Context.MODE_PRIVATE or MODE_APPEND.
	 * Errors are only logged.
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
	 * Also returns true when external storage is not mounted, even though nothing is written.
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

	public static void renameFile(String oldName, String newName)
	{
		File renameFile = new File(oldName);
		renameFile.renameTo(new File(newName));
	}

	/**
	 * The directory is created before its children, so nested copies find their parent. An asset
	 * entry with no listed children is copied as a file, and one with children is recursed into.
	 */
	public static void copyAssetDirToFiles(Context context, String dirname) throws IOException
	{
		File dir = new File(context.getFilesDir().getAbsoluteFile() + "/"
				+ dirname);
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

	public static void copyAssetFileToFiles(Context context, String filename) throws IOException
	{
		InputStream is = context.getAssets().open(filename);
		// The whole asset is sized by available() and read in one call.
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
	 * and "login.txt". The result is whatever was assigned last during traversal, and a later
	 * subdirectory search can replace an earlier hit, including with null.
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
				findFile = findFilePath(filename, searchFile.getAbsolutePath());
			}
			else
			{
				String fileFullPath = searchFile.getAbsolutePath();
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
	 * Matches on the whole absolute path, so a flag found in an ancestor segment matches every
	 * directory below it. A directory's own match is checked after its recursion, so it overrides
	 * whatever the recursion returned.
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
				findFile = findDirectory(directoryFlag, searchFile.getAbsolutePath());
				if(searchFile.getAbsolutePath().contains(directoryFlag))
				{
					ZNLog.d(TAG, "bingo,finally find u! path:" + searchFile.getAbsolutePath());
					findFile = searchFile;
				}
			}
		}
		return findFile;
	}
	
	public class SeperateFile
	{
		String path;
		String name;
	}

    /**
     * Copies in 1024-byte chunks and overwrites f2. Both streams are closed when end of input is
     * reached.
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

}
