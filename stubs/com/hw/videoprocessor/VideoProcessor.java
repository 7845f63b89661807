// Stand-in for VideoProcessor (com.hw.videoprocessor): no transcoder is rebuilt. process() writes
// the input unchanged to the output, so the trim, speed and audio settings are taken but not applied.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {

        private String input;
        private String output;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            return this;
        }

        public Processor speed(float speed) {
            return this;
        }

        public Processor changeAudioSpeed(boolean changeAudioSpeed) {
            return this;
        }

        /**
         * Unlike the library, which re-encodes the video with the trim and speed settings, this
         * copies the input file byte for byte and drops those settings.
         */
        public void process() throws IOException {
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
