// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.extractor.mp3;

import com.google.android.exoplayer.extractor.Extractor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the duration of an MPEG audio layer III stream: from the frame count of a Xing/Info header in the first
 * frame when there is one, else from the first frame's bit rate and the length of the audio (constant bit rate).
 * A leading ID3v2 tag is skipped.
 */
public final class Mp3Extractor implements Extractor {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};
    /** How far into the stream the first frame is looked for. */
    private static final int MAX_SEARCH = 64 * 1024;

    @Override
    public long readDurationUs(InputStream stream) throws IOException {
        InputStream in = new BufferedInputStream(stream);
        long offset = 0;
        in.mark(10);
        byte[] id3 = new byte[10];
        if (fill(in, id3) == 10 && id3[0] == 'I' && id3[1] == 'D' && id3[2] == '3') {
            int size = ((id3[6] & 0x7f) << 21) | ((id3[7] & 0x7f) << 14) | ((id3[8] & 0x7f) << 7) | (id3[9] & 0x7f);
            offset = 10 + skip(in, size);
        } else {
            in.reset();
        }

        int header = 0;
        for (int searched = 0; ; searched++) {
            int b = in.read();
            if (b == -1 || searched > MAX_SEARCH) {
                return -1;
            }
            header = (header << 8) | b;
            offset++;
            if (searched >= 3 && isLayer3Header(header)) {
                break;
            }
        }
        int version = (header >>> 19) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
        int bitrateKbps = (version == 3 ? BITRATES_V1 : BITRATES_V2)[(header >>> 12) & 15];
        int sampleRate = SAMPLE_RATES_V1[(header >>> 10) & 3] / (version == 3 ? 1 : version == 2 ? 2 : 4);
        int samplesPerFrame = version == 3 ? 1152 : 576;
        boolean mono = ((header >>> 6) & 3) == 3;

        // The Xing/Info header follows the side information of the first frame.
        int sideInfo = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        in.mark(sideInfo + 12);
        byte[] xing = new byte[sideInfo + 12];
        if (fill(in, xing) == xing.length) {
            String tag = new String(xing, sideInfo, 4, "ISO-8859-1");
            int flags = readInt(xing, sideInfo + 4);
            if ((tag.equals("Xing") || tag.equals("Info")) && (flags & 1) != 0) {
                long frames = readInt(xing, sideInfo + 8) & 0xffffffffL;
                return frames * samplesPerFrame * 1000000L / sampleRate;
            }
        }
        in.reset();
        long audioBytes = 4 + skip(in, Long.MAX_VALUE);
        return audioBytes * 8 * 1000L / bitrateKbps;
    }

    private static boolean isLayer3Header(int header) {
        return (header & 0xffe00000) == 0xffe00000     // frame sync
                && ((header >>> 19) & 3) != 1           // version not reserved
                && ((header >>> 17) & 3) == 1           // layer III
                && ((header >>> 12) & 15) != 0 && ((header >>> 12) & 15) != 15
                && ((header >>> 10) & 3) != 3;          // sample rate not reserved
    }

    private static int readInt(byte[] bytes, int at) {
        return ((bytes[at] & 0xff) << 24) | ((bytes[at + 1] & 0xff) << 16) | ((bytes[at + 2] & 0xff) << 8) | (bytes[at + 3] & 0xff);
    }

    /** Reads until the array is full or the stream ends, and returns how many bytes were read. */
    private static int fill(InputStream in, byte[] bytes) throws IOException {
        int filled = 0;
        while (filled < bytes.length) {
            int read = in.read(bytes, filled, bytes.length - filled);
            if (read == -1) {
                break;
            }
            filled += read;
        }
        return filled;
    }

    /** Skips up to count bytes and returns how many were skipped. */
    private static long skip(InputStream in, long count) throws IOException {
        long skipped = 0;
        byte[] buffer = new byte[8192];
        while (skipped < count) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, count - skipped));
            if (read == -1) {
                break;
            }
            skipped += read;
        }
        return skipped;
    }
}
