/*
 * Scrolls a header mask image sideways in an endless loop. The constructor prepends a copy of the
 * image's last screen-width strip and starts scrolled to the right end. While the view is
 * attached, a Handler moves it 2 px left every 4 ms. At scroll 0 the view shows the same strip
 * again, so jumping back to the end is seamless.
 */
package com.galvarel.app.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvarel.app.user.R;

public class WaveImageView extends AppCompatImageView {

    //screen width, used as the visible part of the image
    int width = getResources().getDisplayMetrics().widthPixels;
    /**
     * Milliseconds between two 2 px steps.
     */
    int SCROLL_DELAY = 4;
    Bitmap result;

    public WaveImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        //load the image
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.ic_user_wallet_head_mask);


        // The image must be at least screen-width wide, or this crop fails. For example, an image
        // 1500 px wide on a 1080 px screen gives a strip from x 420 to 1500, a 2580 px result and
        // a start scroll of 1500.
        Bitmap img0 = Bitmap.createBitmap(img, img.getWidth()-width, 0, width, img.getHeight());
        //merge the two images
        result = Bitmap.createBitmap(img.getWidth() + img0.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(img0, 0f, 0f, null);
        canvas.drawBitmap(img, img0.getWidth(), 0f, null);
        //display image
        setImageBitmap(result);

        //set the visible part
        scrollTo(result.getWidth() - width, 0);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the loop; each message schedules the next.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending messages stops the self-rescheduling loop, which would otherwise keep
        // running after the view leaves the window.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    scrollBy(-2, 0);//scroll by 2 pixels
                    if (getScrollX() <= 0) {
                        //if the start of the image is reached, jump back to the end
                        scrollTo(result.getWidth() - width, 0);
                    }
                    sendEmptyMessageDelayed(0, SCROLL_DELAY);

                    break;
            }
        }
    };
}
