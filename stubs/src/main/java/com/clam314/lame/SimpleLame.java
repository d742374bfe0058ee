// Stand-in for the clam314 LAME JNI wrapper (com.clam314.lame.SimpleLame), not the real one: no
// registry serves it. It hands the encoding on to the served pure-Java LAME port de.sciss:jump3r.
package com.clam314.lame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/** One MP3 encoder for the process: init, then encode 16-bit PCM buffers, then flush and close. */
public class SimpleLame {

    private static Lame sLame;
    private static LameGlobalFlags sFlags;

    /**
     * outChannel: 1 mono (only left is used), 2 stereo; outBitrate in kbit/s; quality 0 (best,
     * slowest) to 9.
     */
    public static synchronized void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        if (sFlags != null) {
            close();
        }
        Lame lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = outChannel;
        flags.in_samplerate = inSampleRate;
        flags.out_samplerate = outSampleRate;
        flags.brate = outBitrate;
        flags.quality = quality;
        flags.bWriteVbrTag = false;
        id3.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        if (lame.lame_init_params(flags) < 0) {
            throw new IllegalArgumentException("LAME refused the parameters");
        }
        sLame = lame;
        sFlags = flags;
    }

    /**
     * Encodes samples samples of left (and right) into mp3buf; returns the number of MP3 bytes
     * written (it may be 0 while LAME buffers), or a negative LAME error (-1: mp3buf too small).
     */
    public static synchronized int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (sFlags == null) {
            throw new IllegalStateException("SimpleLame.init was not called");
        }
        int[] left = new int[samples];
        int[] right = new int[samples];
        for (int i = 0; i < samples; i++) {
            left[i] = bufferLeft[i] << 16;
            right[i] = bufferRight[i] << 16;
        }
        return sLame.lame_encode_buffer_int(sFlags, left, right, samples, mp3buf, 0, mp3buf.length);
    }

    /** Writes what LAME still buffers; returns the number of bytes written. */
    public static synchronized int flush(byte[] mp3buf) {
        if (sFlags == null) {
            throw new IllegalStateException("SimpleLame.init was not called");
        }
        return sLame.lame_encode_flush(sFlags, mp3buf, 0, mp3buf.length);
    }

    public static synchronized void close() {
        if (sFlags != null) {
            sLame.lame_close(sFlags);
            sFlags = null;
            sLame = null;
        }
    }
}
