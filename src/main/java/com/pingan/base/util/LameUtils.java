/*
 * Loads the native lame library when the class is first used and exposes native PCM-to-MP3 and
 * WAV-to-MP3 file conversion with given channels and sample rates.
 */
package com.pingan.base.util;

public class LameUtils {
    static {
        System.loadLibrary("lame");
    }

    public static native void convertPCMToMp3(int inChannelNum, int inSampleRate, int outChannelNum, int outSampleRate, String input, String output);

    public static native void convertWavToMp3(int inChannelNum, int inSampleRate, int outChannelNum, int outSampleRate, String input, String output);
}
