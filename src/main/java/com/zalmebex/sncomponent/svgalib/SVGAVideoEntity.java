package com.zalmebex.sncomponent.svgalib;

/**
 * A decoded SVGA movie: its view box and timing. Sprites and images are not kept (no renderer).
 */
public class SVGAVideoEntity {

    private final String version;
    private final float width;
    private final float height;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(String version, float width, float height, int fps, int frames) {
        this.version = version;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public String getVersion() {
        return version;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
