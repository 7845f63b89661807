/*
 * A SurfaceView loading spinner that draws a rotating bitmap on a background thread for as long as
 * its surface exists. surfaceCreated decodes the bitmap if needed, derives the scale from the view
 * width and starts the thread. surfaceDestroyed clears the mIsDrawing flag, joins the thread and
 * recycles the bitmap. The rotation step per frame is calibrated from how long the first frame
 * took to draw.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.galvarel.app.baselib.R;

public class LoadingAnimView extends SurfaceView implements SurfaceHolder.Callback, Runnable{
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    //是否在绘制
    private volatile boolean mIsDrawing;
    private Thread mDrawThread;
    private Paint imgPaint;
    private Bitmap loadingBitmap;
    private Matrix imgMatrix;
    /**
     * Ratio of view width to bitmap width, so the bitmap is drawn filling the view's width.
     */
    private float scale;

    /**
     * Number of frames drawn so far. The rotation angle is this count times frameAngel, so speed
     * depends on frame rate rather than elapsed time.
     */
    private int count = 0;

    private long startTime = 0;         // 渲染开始时间
    private float frameTime = 0;        // 单帧渲染时间
    private float frameAngel = 0;
    private long totalDuration = 500;   // 单次渲染动画总时长
    public LoadingAnimView(Context context) {
        super(context);
        init();
    }

    public LoadingAnimView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public LoadingAnimView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        mHolder = getHolder();
        //注册Callback
        mHolder.addCallback(this);
        //获取焦点/触摸模式
        setFocusable(true);
        setFocusableInTouchMode(true);
        //背景透明
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);

        imgPaint = new Paint();
        imgMatrix = new Matrix();
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
    }
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        //启动线程
        mIsDrawing = true;
        // The bitmap is recycled when the surface is destroyed, so a recreated surface needs a
        // fresh decode.
        if (loadingBitmap == null || loadingBitmap.isRecycled()) {
            loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
        }
        int width = getWidth();
        int bitmapWidth = loadingBitmap.getWidth();
        // getWidth is read when the surface appears. A width of 0 would give a scale of 0.
        scale = (float)width / (float) bitmapWidth;
        mDrawThread = new Thread(this);
        mDrawThread.start();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        //退出线程
        mIsDrawing = false;
        if (mDrawThread != null) {
            try {
                // Waits for the loop to finish its current frame before the bitmap is recycled
                // below. If the wait is interrupted, the interrupt flag is restored and the method
                // returns without recycling.
                mDrawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            mDrawThread = null;
        }

        if (loadingBitmap != null) {
            loadingBitmap.recycle();
        }
    }

    @Override
    public void run(){
        while (mIsDrawing){
            draw();
        }
    }

    private void draw(){
        try{
            if (startTime == 0){
                startTime = SystemClock.elapsedRealtimeNanos();
            }

            mCanvas = mHolder.lockCanvas();
            if (mCanvas == null) return;

            count++;
            // CLEAR wipes the previous frame, then the mode is switched back to SRC for the bitmap
            // draw.
            imgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(imgPaint);
            imgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // For example, a first frame of 8 ms gives frameTime 16, so 500 / 16 = 31.25 frames
            // and 360 / 31.25 ≈ 11.5 degrees per frame. Until frameTime is known the angle is 0
            // and the bitmap is drawn unrotated.
            if (frameAngel == 0 && frameTime != 0){
                frameAngel= 360f / (totalDuration / frameTime);
            }
            mCanvas.drawColor(Color.WHITE);
            // Rotates about the bitmap's own center, then scales, so the center stays at the
            // scaled bitmap's center.
            imgMatrix.setRotate(count * frameAngel, loadingBitmap.getWidth() / 2.0f, loadingBitmap.getHeight() / 2.0f);
            imgMatrix.postScale(scale, scale);
            mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mCanvas.drawBitmap(loadingBitmap,imgMatrix, imgPaint);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            //释放画布
            if (mCanvas != null){
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }

        // Measured once, after the first posted frame: the elapsed nanoseconds are converted to
        // milliseconds and doubled.
        if (frameTime == 0){
            long currentTime = SystemClock.elapsedRealtimeNanos();
            frameTime = (float)(currentTime - startTime) / 1000000f *2;
        }
    }
}
