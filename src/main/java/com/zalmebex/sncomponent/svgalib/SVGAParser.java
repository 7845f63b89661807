/*
 * Work runs on a shared cached thread pool, and deliver posts each result to the main looper,
 * where a non-null entity goes to onComplete and anything else to onError. decode reads the whole
 * stream into memory, tells a zip archive by its leading bytes and otherwise inflates the data as
 * zlib; parseMovie walks the protobuf fields by hand. init must be called before decodeFromAssets,
 * or that call reports an error.
 */
package com.zalmebex.sncomponent.svgalib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.zensaro.support.google.protobuf.CodedInputStream;

/**
 * Reads SVGA movies from assets or URLs off the main thread and reports the result on the main
 * thread. A 2.x file is a zlib-deflated MovieEntity message; a 1.x file is a zip holding
 * movie.binary or movie.spec (JSON). Only the movie's version, view box and timing are read.
 */
public class SVGAParser {

    /**
     * Gives access to the one shared parser through shareParser().
     */
    public static final Companion Companion = new Companion();
    private static final SVGAParser shared = new SVGAParser();
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        public SVGAParser shareParser() {
            return shared;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        // The context is read now, so an init after this call does not affect it.
        final Context ctx = context;
        executor.execute(() -> {
            SVGAVideoEntity entity = null;
            if (ctx != null) {
                try (InputStream in = ctx.getAssets().open(name)) {
                    entity = decode(in);
                } catch (Exception e) {
                    entity = null;
                }
            }
            deliver(entity, callback);
        });
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        executor.execute(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = url.openStream()) {
                entity = decode(in);
            } catch (Exception e) {
                entity = null;
            }
            deliver(entity, callback);
        });
    }

    private static void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null callback just drops the result.
            if (callback == null) {
                return;
            }
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    static SVGAVideoEntity decode(InputStream in) throws Exception {
        byte[] data = readAll(in);
        // The data starts with the zip local-file signature, so it is an archive.
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                // The first matching entry in archive order wins, whichever of the two it is.
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().equals("movie.binary")) {
                        return parseMovie(readAll(zip));
                    }
                    if (entry.getName().equals("movie.spec")) {
                        JSONObject spec = new JSONObject(new String(readAll(zip), "UTF-8"));
                        // getJSONObject throws when "movie" or "viewBox" is missing, which ends as
                        // onError; the other fields fall back to "", 0 and 20 fps.
                        JSONObject movie = spec.getJSONObject("movie");
                        JSONObject viewBox = movie.getJSONObject("viewBox");
                        return new SVGAVideoEntity(spec.optString("ver"), (float) viewBox.optDouble("width", 0),
                                (float) viewBox.optDouble("height", 0), movie.optInt("fps", 20), movie.optInt("frames", 0));
                    }
                }
            }
            // An archive with neither entry is an error, not an empty movie.
            throw new IOException("no movie in svga archive");
        }
        // The data is not a zip, so the whole buffer is taken as zlib data holding the MovieEntity
        // message.
        return parseMovie(readAll(new InflaterInputStream(new ByteArrayInputStream(data))));
    }

    // MovieEntity: 1 version (string), 2 params {1 viewBoxWidth, 2 viewBoxHeight (float), 3 fps, 4 frames}
    private static SVGAVideoEntity parseMovie(byte[] bytes) throws IOException {
        CodedInputStream input = CodedInputStream.newInstance(bytes);
        String version = "";
        float width = 0;
        float height = 0;
        int fps = 20;
        int frames = 0;
        int tag;
        // A protobuf tag is the field number shifted left by three, ORed with the wire type;
        // readTag returns 0 at the end of input or of a pushed limit. 10 is field 1,
        // length-delimited.
        while ((tag = input.readTag()) != 0) {
            if (tag == 10) {
                version = input.readString();
            } else if (tag == 18) {
                // 18 is field 2, length-delimited: its length becomes a limit so the inner loop
                // stops at the end of params.
                int oldLimit = input.pushLimit(input.readRawVarint32());
                int inner;
                while ((inner = input.readTag()) != 0) {
                    // 13 and 21 are fields 1 and 2 as 32-bit values read as floats; 24 and 32 are
                    // fields 3 and 4 as varints.
                    if (inner == 13) {
                        width = input.readFloat();
                    } else if (inner == 21) {
                        height = input.readFloat();
                    } else if (inner == 24) {
                        fps = input.readInt32();
                    } else if (inner == 32) {
                        frames = input.readInt32();
                    } else if (!input.skipField(inner)) {
                        break;
                    }
                }
                // Restores the outer limit so the loop can read the fields after params.
                input.popLimit(oldLimit);
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return new SVGAVideoEntity(version, width, height, fps, frames);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
