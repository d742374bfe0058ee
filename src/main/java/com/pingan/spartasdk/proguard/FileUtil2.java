/*
 * Static helpers for small text files used by DeviceInfo: an existence check, two readers and an
 * overwriting writer. Failures are reported as false or an empty string instead of exceptions. The
 * readers differ in line breaks: readFileWithNewlines keeps a newline after every line and returns
 * "" for a missing file, while readFileJoined concatenates lines with no separator.
 */
package com.pingan.spartasdk.proguard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil2 {

    /**
     * Replaces any existing content; returns true only after write and flush succeed, and a
     * failure while closing does not change that.
     */
    public static boolean writeFile(String text, String destFilePath) {
        File destFileObj = new File(destFilePath);
        BufferedWriter bw = null;
        boolean result = false;

        try {
            bw = new BufferedWriter(new FileWriter(destFileObj, false));
            bw.write(text);
            bw.flush();
            result = true;
        } catch (IOException e) {
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception ex) {
            }
        }

        return result;
    }

    public static boolean fileExists(String path) {
        try {
            // An empty path gives false, and a null path throws inside the try and also gives
            // false.
            if (path.length() > 0 && new File(path).exists()) {
                return true;
            }
        } catch (Exception localException) {
        }
        return false;
    }

    // get text when containing '\n'
    public static String readFileWithNewlines(String filePath) {
        String strAll = "";
        BufferedReader br = null;
        try {
            if (fileExists(filePath)) {
                br = new BufferedReader(new FileReader(filePath));
                while (true) {
                    String line = br.readLine();
                    if (line == null)
                        break;
                    // Every line, the last included, gets a trailing newline, so callers trim
                    // before parsing a single value.
                    strAll = strAll + line + '\n';
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception ex) {
            }
        }
        return strAll;
    }

    // get text when removing '\n'
    public static String readFileJoined(String filePath) {
        File sourceFile = new File(filePath);
        BufferedReader br = null;
        String strAll = "";
        try {
            br = new BufferedReader(new FileReader(sourceFile));
            StringBuffer sb = null;
            sb = new StringBuffer();
            while (true) {
                String line = br.readLine();

                if (line == null)
                    break;
                sb.append(line);
            }
            br.close();
            strAll = sb.toString();
        } catch (Exception ex) {
        }
        return strAll;
    }
}
