// Stand-in for the "sun.misc.BASE64Encoder" repackage (package Decoder), not the real one: no
// registry serves it. Encodes over java.util.Base64 in the same layout: lines of 76 characters
// (57 input bytes), each full line followed by a line break, none after a last partial line.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    private static final int BYTES_PER_LINE = 57;

    public String encode(byte[] data) {
        Base64.Encoder encoder = Base64.getEncoder();
        StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4 + data.length / BYTES_PER_LINE + 1);
        for (int start = 0; start < data.length; start += BYTES_PER_LINE) {
            int end = Math.min(data.length, start + BYTES_PER_LINE);
            byte[] line = new byte[end - start];
            System.arraycopy(data, start, line, 0, line.length);
            out.append(encoder.encodeToString(line));
            if (line.length == BYTES_PER_LINE) {
                // Always '\n', where sun.misc's encoder ends each full line with println, which
                // writes the platform's line separator.
                out.append('\n');
            }
        }
        return out.toString();
    }
}
