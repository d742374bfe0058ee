/*
 * Writes one Serializable object to a file with Java serialization, and reads it back.
 */
package com.pingan.jar.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象序列化到文件/从文件读出
 */
public class saveOpenObjectUtils {

	public static void save(String path, Serializable obj) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(obj);
		} catch (Exception e) {
			// Save failures are only printed, so the caller cannot tell whether the file was
			// written.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Unlike save, reading passes every error to the caller, including a missing file or an
	 * unknown class.
	 */
	public static Object openBySingleObjects(String path) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
