/*
 * Zip and gzip helpers built on java.util.zip. The three unzip methods read entries in order from
 * a ZipInputStream and pass each output path through entryFile, which rejects any entry whose
 * canonical path leaves the target folder. zip walks a file or folder recursively into a
 * ZipOutputStream, while gzip and ungzip compress or expand a single file.
 */
package com.pingan.jar.utils.file;

import android.content.Context;

import com.pingan.common.core.log.ZNLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipFile {
	/**
	 * Compares canonical paths, so "..", "." and symlinks are resolved first: with a base of /t,
	 * the entry "../x" resolves to /x and throws IOException. The trailing separator in prefix
	 * keeps /t2 from passing as inside /t.
	 */
	private static File entryFile(File baseDir, File target, String entryName) throws IOException {
		String base = baseDir.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + entryName);
		}
		return target;
	}

	/**
	 * Extracts destFile into dld/download/dirName under destFile's parent folder. Returns true on
	 * success and false on any IOException, including an entry rejected by entryFile; files
	 * already extracted are left in place.
	 */
	public static boolean unpackZip(File destFile, Context context, String dirName) {
		InputStream is = null;
		ZipInputStream zis = null;
		try {
			String filename;
			is = new FileInputStream(destFile);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			File dirPath = destFile.getParentFile();
			File dirFileName = new File(dirPath+"/dld/download/"+dirName);
			// mkdir makes only the last level, so dld/download must already exist.
			dirFileName.mkdir();
			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();
				System.out.println(filename);

				File fmd = entryFile(dirFileName, new File(dirFileName, filename), filename);
				// A file entry needs its parent folder to exist already, which an earlier
				// directory entry provides.
				if (ze.isDirectory()) {
					fmd.mkdirs();
					continue;
				}

				FileOutputStream fout = new FileOutputStream(fmd);

				while ((count = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, count);
				}
				zis.closeEntry();
				fout.close();

			}
			return true;
		} catch (IOException e) {
			ZNLog.printStacktrace(e);
		} finally {
			if (null != is)
				try {
					is.close();
				} catch (IOException e) {
					ZNLog.printStacktrace(e);
				}
			if (null != zis)
				try {
					zis.close();
				} catch (IOException e) {
					ZNLog.printStacktrace(e);
				}
		}
		return false;
	}

	/**
	 * Extracts every entry under dirPath, which must exist, and throws on the first error.
	 */
	public static void unZipFile(String zipPath, String dirPath)
			throws IOException {

		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry ze;
		while ((ze = zis.getNextEntry()) != null) {

			String filename = ze.getName();
			if (ze.isDirectory()) {
				// Directory entry names end in '/', so the last character is dropped before the
				// folders are made.
				filename = filename.substring(0, filename.length() - 1);
				File folder = entryFile(new File(dirPath + File.separator),
						new File(dirPath + File.separator + filename), filename);
				folder.mkdirs();
				continue;

			}
			File file = entryFile(new File(dirPath + File.separator),
					new File(dirPath + File.separator + filename), filename);
			// The parent folders must already exist from earlier directory entries.
			file.createNewFile();
			FileOutputStream fout = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int read = 0;
			while ((read = zis.read(b)) != -1) {

				fout.write(b, 0, read);
				fout.flush();
			}

			fout.close();
		}
		zis.close();

	}

	/**
	 * Flattens the archive: directory entries are skipped, and each file keeps only the part from
	 * its last separator, so "a/b/c.txt" becomes dirPath + "//c.txt", which File normalises. Later
	 * entries with the same name overwrite earlier ones.
	 */
	public static void unZipFile2(String zipPath, String dirPath)
			throws IOException {

		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry ze;
		while ((ze = zis.getNextEntry()) != null) {

			String filename = ze.getName();
			if (ze.isDirectory()) {
				continue;

			} else {
				if(filename.contains(File.separator)){
				    filename = filename.substring(filename.lastIndexOf(File.separator),filename.length());
				}
				File file = entryFile(new File(dirPath + File.separator),
						new File(dirPath + File.separator + filename), filename);
				file.createNewFile();
				FileOutputStream fout = new FileOutputStream(file);
				byte[] b = new byte[1024];
				int read = 0;
				while ((read = zis.read(b)) != -1) {

					fout.write(b, 0, read);
					fout.flush();
				}

				fout.close();
			}
		}
		zis.close();

	}


	/**
	 * Does nothing when the source is missing. Otherwise the root gets an entry named "/" for a
	 * folder, or "" for a single file.
	 */
	public static void zip(String destPath, File dirPath) throws Exception {
		if (!dirPath.exists()) {
			return;
		}
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destPath));
		zip(zos, dirPath, "");
		System.out.println("zip done");
		zos.close();
	}
	/**
	 * dirPath must name a regular file, because FileInputStream cannot open a folder.
	 */
	public static void gzip(String destPath, File dirPath) throws Exception {
		if (!dirPath.exists()) {
			return;
		}
		byte[] buffer = new byte[1024];
		GZIPOutputStream gzos = new GZIPOutputStream(new BufferedOutputStream(
				new FileOutputStream(destPath)));

		FileInputStream in = new FileInputStream(dirPath);
		try {
			for (int len = 0; (len = in.read(buffer, 0, 1024)) != -1;) {
				gzos.write(buffer, 0, len);
			}
		} finally {
			in.close();
			gzos.close();
		}
	}

	/**
	 * Decompresses gzFile into destPath, overwriting any existing file there.
	 */
	public static void ungzip(File gzFile, String destPath) throws Exception {
		GZIPInputStream gzin = new GZIPInputStream(new FileInputStream(gzFile));
		BufferedOutputStream out = new BufferedOutputStream(
				new FileOutputStream(destPath));

		byte[] b = new byte[1024];
		for (int len = 0; (len = gzin.read(b, 0, 1024)) != -1;) {
			out.write(b, 0, len);
		}
		out.close();
		gzin.close();
	}

	/**
	 * Recursive step in which parentPath is the entry name for this file or folder. A folder adds
	 * an entry ending in '/' and then recurses with "name/child"; a file is copied one byte at a
	 * time. For example, zipping folder d that holds sub/x.txt gives the entries "/", "sub/" and
	 * "sub/x.txt".
	 */
	public static void zip(ZipOutputStream zos, File dirPath,
			String parentPath) throws Exception {

		if (!dirPath.isDirectory()) {
			zos.putNextEntry(new ZipEntry(parentPath));
			FileInputStream in = new FileInputStream(dirPath);
			System.out.println(parentPath);
			for (int read = 0; (read = in.read()) != -1;) {
				zos.write(read);
			}
			in.close();

			return;
		}

		File[] entries = dirPath.listFiles();
		zos.putNextEntry(new ZipEntry(parentPath + "/"));

		// Children of the root get bare names rather than "/name".
		parentPath = parentPath.length() == 0 ? "" : parentPath + "/";

		for (int i = 0; i < entries.length; i++) {
			zip(zos, entries[i], parentPath + entries[i].getName());
		}
	}
}
