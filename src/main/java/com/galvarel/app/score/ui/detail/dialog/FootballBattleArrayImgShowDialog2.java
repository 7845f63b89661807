/*
 * Builds a shareable image of a football lineup, then offers it for sharing. onCreate sizes the
 * window and calls initView, which binds the views and calls setData. setData fills the match
 * header, lays out both formations through setBattleArray, and draws a QR code. It then renders
 * the root view off-screen into a bitmap, saves it as a PNG, and 200ms later opens either the
 * system share sheet or a custom share dialog. The formation layout depends on the flWidth field
 * being set in setData before setBattleArray runs, and the render depends on the view field bound
 * in initView.
 */
package com.galvarel.app.score.ui.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.galvarel.app.base.baselib.api.data.FootballBattleArrayShareData;
import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.sharesdk.FootballBattleArrayShareDialog;
import com.galvarel.app.base.common.sharesdk.system.SystemShareManager;
import com.galvarel.app.base.common.sharesdk.system.SystemShareUtil;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.FootballLineupShareView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

//足球阵容分享
public class FootballBattleArrayImgShowDialog2 extends Dialog {

    private Activity context;
    /**
     * Root of the card layout; it is the view drawn into the shared bitmap, and its parent closes
     * the dialog on click.
     */
    private View view;
    private FootballBattleArrayShareData shareData;
    private ImageView ivHostLogo, ivGuestLogo, ivQrCode;
    private TextView tvHostCoach, tvHostFormation, tvGuestCoach, tvGuestFormation;
    /**
     * Width in pixels shared by each formation row; every player cell in a row gets this width
     * divided by the row's player count.
     */
    private int flWidth;
    /**
     * Created on the first custom-share request and reused afterwards, so it keeps the first file
     * path it was given.
     */
    private FootballBattleArrayShareDialog shareDialog;
    private FlexboxLayout.LayoutParams layoutParams;
    private FootballLineupShareView fpyHostPos0, fpyGuestPos0;
    private FlexboxLayout flFpyHost, flFpyGuest;
    private TextView tvRefereeName;
    private TextView tvHostName, tvLeague, tvVs, tvTime, tvGuestName;
    private ImageView ivHostLogo2, ivGuestLogo2;

    public FootballBattleArrayImgShowDialog2(@NonNull Activity context, FootballBattleArrayShareData shareData) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.shareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_football_battle_array_img2);

        // Everything from window setup through building and saving the image runs inside this try.
        // A parse or index failure in the lineup layout is only printed, leaving the card partly
        // filled and no share dialog shown.
        try {
            this.setCanceledOnTouchOutside(true);
            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivHostLogo = findViewById(R.id.iv_host_logo);
        tvHostName = findViewById(R.id.tv_host_name2);
        tvLeague = findViewById(R.id.tv_league);
        tvVs = findViewById(R.id.tv_vs);
        tvTime = findViewById(R.id.tv_time);
        ivGuestLogo = findViewById(R.id.iv_guest_logo);
        tvGuestName = findViewById(R.id.tv_guest_name);
        ivQrCode = findViewById(R.id.iv_qr_code);

        tvHostCoach = findViewById(R.id.tvCoachNickNameHost);
        tvHostFormation = findViewById(R.id.tvHostFormation);
        tvGuestCoach = findViewById(R.id.tvCoachNickNameAway);
        tvGuestFormation = findViewById(R.id.tvFormationAway);
        fpyHostPos0 = findViewById(R.id.fpyHostPos0);//守门员
        fpyGuestPos0 = findViewById(R.id.fpyGuestPos0);//守门员
        flFpyHost = findViewById(R.id.flHost);
        flFpyGuest = findViewById(R.id.flAway);
        tvRefereeName = findViewById(R.id.tv_referee_name);
        ivHostLogo2 = findViewById(R.id.iv_host_logo_2);
        ivGuestLogo2 = findViewById(R.id.iv_guest_logo_2);
        view = findViewById(R.id.root_view);
        ((View) view.getParent()).setOnClickListener(view -> this.dismiss());
        setData();

    }

    private void setData() {
        // Without share data the user only gets a connection-failure toast; no image is built and
        // no share dialog appears.
        if (shareData == null) {
            ToastUtils.showToast(AppUtils.getString(R.string.score_net_exception_connect_fail));
            return;
        }

        //主队
        int logoWh = (int) AppUtils.getDimension(R.dimen.dp_100);
        ImgLoadUtil.loadWrapTeamLogo(context, shareData.getHostLogo(), ivHostLogo, logoWh, logoWh);
        tvHostName.setText(shareData.getHostName());

        String leagueName = shareData.getLeague();
        String round = shareData.getRound();

        tvLeague.setText(leagueName + round);

        String hostScore = shareData.getHostTeamScore();
        String guestScore = shareData.getGuestTeamScore();
        String score;
        // "VS" appears only when both scores are empty. Otherwise each score goes through
        // StringParser.toInt, so "2" and "1" show as "2-1".
        if (TextUtils.isEmpty(hostScore) && TextUtils.isEmpty(guestScore)) {
            score = "VS";
        } else {
            score = StringParser.toInt(hostScore) + "-" + StringParser.toInt(guestScore);
        }
        tvVs.setText(score);

        String tvTimeStr = TimeUtil.getStringByFormat(shareData.getTime(), "MM-dd HH:mm");
        tvTime.setText(DefaultV.stringV(tvTimeStr));

        //客队
        ImgLoadUtil.loadWrapTeamLogo(context, shareData.getGuestLogo(), ivGuestLogo, logoWh, logoWh);
        tvGuestName.setText(shareData.getGuestName());

        // The same two logos are loaded a second time into the second pair of logo views.
        ImgLoadUtil.loadWrapTeamLogo(context, shareData.getHostLogo(), ivHostLogo2, logoWh, logoWh);
        ImgLoadUtil.loadWrapTeamLogo(context, shareData.getGuestLogo(), ivGuestLogo2, logoWh, logoWh);

        String refereeName = shareData.getRefereeName();
        tvRefereeName.setVisibility(TextUtils.isEmpty(refereeName) ? View.GONE : View.VISIBLE);
        tvRefereeName.setText(refereeName);

        // This must be set before setBattleArray, which divides it among the players of each row.
        // The screen width minus 114dp leaves the side margins of the pitch area.
        flWidth = ScreenUtils.getScreenWidth(AppContext.getAppContext()) - DisplayUtil.dip2px(114);

        setBattleArray(shareData);

        //二维码
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With scaling off, the launcher icon is decoded at its raw pixel size rather than resized
        // for screen density; it is then passed to CodeUtils.createImage along with the QR
        // content.
        opts.inScaled = false;
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_5, opts);

        int qrCodeSize = (int) AppUtils.getDimension(R.dimen.dp_72);
        String content = shareData.getAppDownloadUrl();
        ivQrCode.setImageBitmap(CodeUtils.createImage(content, qrCodeSize, qrCodeSize, logoBitmap));

        // The card is rendered at the screen width minus 76dp and a fixed 710dp height. At density
        // 3 on a 1080px screen this is 852 x 2130px, about 7.3MB as ARGB_8888.
        int w = ScreenUtils.getScreenWidth(AppContext.getAppContext()) - (int) context.getResources().getDimension(R.dimen.dp_76);
        int h = DensityUtil.dp2px(710);
        final Bitmap bitmap = generateBitmap(view, w, h);

        // saveBitmap returns null on any failure, so the delayed task checks for the file before
        // opening the share dialog.
        File file = saveBitmap(bitmap);
        // A Handler built with no arguments uses the current thread's looper, which is the one
        // onCreate runs on.
        Handler handler = new Handler();//延迟弹出分享框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (file != null && file.exists()) {
                    showShareDialog(file);
                }
            }
        }, 200);

    }

    private void setBattleArray(FootballBattleArrayShareData shareData) {
        String hostCoachAndFormation = shareData.getHostCoachName();
        String hostFormation = shareData.getHostFormation();
        String guestCoachAndFormation = shareData.getGuestCoachName();
        String guestFormation = shareData.getGuestFormation();

        // An empty coach name shows "-". An empty formation still keeps its label prefix, followed
        // by "-".
        tvHostCoach.setText(TextUtils.isEmpty(hostCoachAndFormation) ? "-" : "" + hostCoachAndFormation);
        tvHostFormation.setText(TextUtils.isEmpty(hostFormation) ? "阵型：-" : "阵型：" + hostFormation);
        tvGuestCoach.setText(TextUtils.isEmpty(guestCoachAndFormation) ? "-" : "" + guestCoachAndFormation);
        tvGuestFormation.setText(TextUtils.isEmpty(guestFormation) ? "阵型：-" : "阵型：" + guestFormation);

        List<MatchLineupItemBean> listHome = shareData.getHostList();
        if (listHome != null && !listHome.isEmpty()) {
            // The list is sorted in place by ascending position, so the rows below take players in
            // position order. The goalkeeper is not taken from this list but from getHostPos0.
            Collections.sort(listHome, (o1, o2) -> Integer.compare(o1.getPosition(), o2.getPosition()));

            MatchLineupItemBean home0 = shareData.getHostPos0();

            fpyHostPos0.setData(home0, true);
            fpyHostPos0.setVisibility(View.VISIBLE);
            flFpyHost.removeAllViews();
            // A formation such as "4-3-3" splits into row counts [4, 3, 3]. Without a dash, only
            // the goalkeeper is shown.
            if (!TextUtils.isEmpty(hostFormation) && hostFormation.contains("-")) {
                String[] formations;
                formations = hostFormation.split("-");
                int[] arr = new int[formations.length];
                for (int i = 0; i < formations.length; i++) {
                    // Each segment must parse as an integer, or parseInt throws. The exception
                    // reaches the catch in onCreate.
                    arr[i] = Integer.parseInt(formations[i]);
                }

                // n walks the sorted list across all rows, so the list must hold at least as many
                // players as the counts add up to (10 for 4-3-3); otherwise get throws.
                int n = 0;
                for (int dataCnt : arr) {
                    // Every row shares the pitch width and height evenly. With a flWidth of 800,
                    // the rows of "4-3-3" get cells 200, 266 and 266 pixels wide, each 160dp/3
                    // tall.
                    int width = flWidth / dataCnt;
                    int height = DensityUtil.dp2px(160) / arr.length;
                    for (int j = 0; j < dataCnt; j++) {
                        MatchLineupItemBean itemBean = listHome.get(n);
                        n++;
                        FootballLineupShareView item = new FootballLineupShareView(context);
                        item.setData(itemBean, true);

                        layoutParams = new FlexboxLayout.LayoutParams(width, height);
                        item.setLayoutParams(layoutParams);
                        flFpyHost.addView(item);
                    }
                }
            }
        }

        List<MatchLineupItemBean> listAway = shareData.getGuestList();
        if (listAway != null && !listAway.isEmpty()) {
            Collections.sort(listAway, (o1, o2) -> Integer.compare(o1.getPosition(), o2.getPosition()));

            // home0 here holds the guest goalkeeper, taken from getGuestPos0.
            MatchLineupItemBean home0 = shareData.getGuestPos0();

            fpyGuestPos0.setData(home0, false);
            fpyGuestPos0.setVisibility(View.VISIBLE);
            flFpyGuest.removeAllViews();
            // Returning here has the same effect as the host side's skipped branch, since the
            // guest block is the last step.
            if (TextUtils.isEmpty(guestFormation) || !guestFormation.contains("-")) {
                return;
            }
            String[] formations = guestFormation.split("-");
            int[] arr = new int[formations.length];
            for (int i = 0; i < formations.length; i++) {
                arr[i] = Integer.parseInt(formations[i]);
            }

            int n = 0;
            for (int dataCnt : arr) {
                int width = flWidth / dataCnt;
                int height = DensityUtil.dp2px(160) / arr.length;
                for (int j = 0; j < dataCnt; j++) {
                    MatchLineupItemBean itemBean = listAway.get(n);
                    n++;
                    FootballLineupShareView item = new FootballLineupShareView(context);
                    item.setData(itemBean, false);
                    layoutParams = new FlexboxLayout.LayoutParams(width, height);
                    item.setLayoutParams(layoutParams);
                    flFpyGuest.addView(item);
                }
            }
        }
    }

    private Bitmap generateBitmap(View view, int viewWidth, int viewHeight) {
        // EXACTLY specs force the view to the requested size, whatever its layout asks for,
        // because it is measured and laid out by hand without being attached to a window.
        int width = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY);

        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // White is painted first so any transparent areas of the layout come out white in the
        // image.
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bmp;
    }

    private File saveBitmap(Bitmap bitmap) {
        try {
            // The file name carries a timestamp down to the second, so two saves within the same
            // second write to the same file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "douqiu";
            File savePicDir = new File(savePath);
            // mkdir creates only the last folder level, under the external storage root.
            if (!savePicDir.exists()) {
                savePicDir.mkdir();
            }
            File file = new File(savePicDir, "image_" + sdf.format(new Date()) + ".png");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void refreshMediaLib(File file) {
        if (file != null && context != null) {
            Uri localUri = Uri.fromFile(file);
            // Asks the media scanner to index the saved image so that gallery apps can list it. It
            // does nothing when the file or the activity is null.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            context.sendBroadcast(localIntent);
        }
    }

    private void showShareDialog(File file) {
        // The system share path hands the file straight to the platform chooser. The custom dialog
        // is built only once, and its listener captures the file from that first call.
        if (SystemShareManager.getInstance().isSystemShare()) {
            SystemShareUtil.shareImage(context, "分享到", file);
        } else {
            if (shareDialog == null) {
                shareDialog = new FootballBattleArrayShareDialog(context, file.getAbsolutePath());
                shareDialog.setOnItemClickListener(new FootballBattleArrayShareDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int media) {
                        // When the listener reports media 6, the image is passed to the media
                        // scanner, this dialog closes, and a save-success toast is shown.
                        if (6 == media) {
                            refreshMediaLib(file);
                            dismiss();
                            ToastUtils.showToast(AppUtils.getString(R.string.score_save_success));
                        }
                    }
                });
            }
            shareDialog.show();
        }
    }
}
