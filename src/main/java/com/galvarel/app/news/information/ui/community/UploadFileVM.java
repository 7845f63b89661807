/*
 * Uploads a local video file to the server in parts. The caller's observer is attached to a result
 * holder, and an upload id is requested for the file's suffix. With that id the file is optionally
 * recompressed, split into numbered part files, and each part is uploaded with retries, with at
 * most six running at once. Each finished part adds a partNumber/etag JSON string to a shared
 * list. When that list holds one entry per part, it is reported to complete the upload, and the
 * returned video URL, or an error, reaches the observer.
 */
package com.galvarel.app.news.information.ui.community;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import capture.utils.SchedulersUtils;

import com.google.gson.JsonObject;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.FileUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.DepartFile;
import com.galvarel.app.news.information.ui.community.bean.UpLoadPartBean;
import com.hw.videoprocessor.VideoProcessor;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadFileVM extends BaseViewModel {
    private final static String TAG = "UploadFileVM";
    private CommunityHttpApi communityHttpApi;
    /**
     * Replaced on every startUploadFile call; later callbacks in the chain read this field when
     * they fire, so they write to whichever holder it points to at that moment.
     */
    private LiveDataWrap<String> uploadFileResult;
    /**
     * Part size in bytes, 5 MiB at start. seperateFile doubles it in place when a file would need
     * more than 60 parts, and the doubled value stays in the field for later uploads from this
     * view model.
     */
    private long PART_SIZE = 5 * 1024 * 1024;

    public UploadFileVM(@NonNull Application application) {
        super(application);
        communityHttpApi = new CommunityHttpApi();
        uploadFileResult = new LiveDataWrap<>();
    }

    /**
     * Registers the observer, then starts the chain with an upload-id request; isPress selects
     * recompression before splitting. The result arrives asynchronously as the video URL or as an
     * error carrying the upload-failed message.
     */
    public void startUploadFile(String videoPathSource, boolean isPress, LifecycleOwner owner, LiveDataObserver<String> observer){
        Logan.d(TAG, "@@@upload--->videoPathSource=" + videoPathSource);
        Logan.d(TAG, "@@@upload--->isPress=" + isPress);
        // Each call gets a fresh result holder before the upload starts, so its observer receives
        // only this upload's result or error, not an earlier one's.
        uploadFileResult = new LiveDataWrap<>();
        uploadFileResult.observe(owner, observer);
        getUpLoadId(videoPathSource, isPress);
    }

    private void getUpLoadId(String videoPathSource, boolean isPress){
        // The id is requested with the source file's suffix, before any compression, even though
        // compressed output is always written as .mp4.
        String suffix = FileUtils.getFileSuffix(videoPathSource);
        onScopeStart(communityHttpApi.getUpLoadId(suffix, new OnUICallback<String>(){
            @Override
            public void onUISuccess(String upLoadId) {
                Logan.d(TAG, "@@@upload--->upLoadId=" + upLoadId);
                // Splitting and uploading continue only from here; a failed id request ends the
                // chain with an error on the result holder.
                uploadBigFile(upLoadId, videoPathSource, isPress);
            }

            @Override
            public void onUIFailed(int errCode, String errMsg) {
                uploadFileResult.setError(errCode, AppUtils.getString(R.string.info_video_upload_fail));
            }
        }));
    }

    @SuppressLint("CheckResult")
    private void uploadBigFile(String upLoadId, String videoPathSource, boolean isPress){
        File videoFile = new File(videoPathSource);
        // Compression runs on the computation scheduler. Without it, splitting runs on the I/O
        // scheduler, off the main thread that delivers the upload id.
        if(isPress){
            Observable.just(videoPathSource)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String filePath) throws Exception {
                            Logan.d(TAG, "@@@upload--->开始视频压缩");
                            // Compression returns null when the processor throws, and in that case
                            // the original file is uploaded instead of aborting.
                            String videoPathPress = pressFile(filePath);
                            Logan.d(TAG, "@@@upload--->videoPathPress=" + videoPathPress);
                            if(!TextUtils.isEmpty(videoPathPress)){
                                File videoPressFile = new File(videoPathPress);
                                readyToUpload(upLoadId, videoPressFile);
                            }else{
                                readyToUpload(upLoadId, videoFile);
                            }
                        }
                    });
        }else{
            Observable.just(videoFile)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            readyToUpload(upLoadId, file);
                        }
                    });
        }
    }

    /**
     * Splits the file, wraps each part in a retrying upload, and starts the windowed upload. Any
     * exception from splitting or setup, such as a missing file, posts the generic upload-failed
     * error.
     */
    private void readyToUpload(String upLoadId, File videoFile){
        try {
            Logan.d(TAG, "@@@upload--->开始文件分割");
            List<DepartFile> departFiles = seperateFile(videoFile);

            // An empty file yields no parts, so nothing is uploaded and no result or error reaches
            // the observer.
            if(departFiles != null && departFiles.size() > 0){
                List<ObservableSource<UpLoadPartBean>> observableListOrigin = buildObservableList(upLoadId, departFiles);
                Logan.d(TAG, "@@@upload--->开始文上传");
                executeUploadFile(observableListOrigin, upLoadId, departFiles);
            }

        }catch (Exception e){
            e.printStackTrace();
            uploadFileResult.postError(-1, AppUtils.getString(R.string.info_video_upload_fail));
        }
    }

    /**
     * Re-encodes the whole video, from 0 ms to its reported duration, at speed 1.0 into a fixed
     * path in the cache movie directory, so each compression overwrites the previous output.
     * Returns that path on success and null if the processor throws. If the duration cannot be
     * read, 0 is passed as the end time.
     */
    private String pressFile(String videoPathSource){
        int startMs = 0;
        int videoEndTime = getLocalVideoDuration(videoPathSource);
        float speed = 1.0f;
        File moviesDir = getTempMovieDir();
        String filePrefix = "_speed_video";
        String fileExtn = ".mp4";
        File dest = new File(moviesDir, filePrefix + fileExtn);
        String videoPathPress = dest.getAbsolutePath();
        try {
            VideoProcessor.processor(AppUtils.getContext())
                    .input(videoPathSource)
                    .output(videoPathPress)
                    .startTimeMs(startMs)
                    .endTimeMs(videoEndTime)
                    .speed(speed)
                    .changeAudioSpeed(true)
                    .process();
            return videoPathPress;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the cache "movie" directory if it is absent; the result of mkdirs is not checked.
     */
    public File getTempMovieDir() {
        File dir = new File(FileUtils.getCacheDir(), "movie");
        dir.mkdirs();
        return dir;
    }

    @SuppressLint("CheckResult")
    private void executeUploadFile(List<ObservableSource<UpLoadPartBean>> sources, String upLoadId, List<DepartFile> departFiles){
        int totalBlock = sources.size();
        List<String> tags = new ArrayList<>();
        // Up to six part uploads start at once; the rest start one at a time as earlier parts
        // finish.
        int threadCount = 6;
        callUploadFile(sources, tags, totalBlock, upLoadId, departFiles, threadCount);
    }

    /**
     * Moves up to taskSize sources from the head of the shared list into one merged subscription.
     * Each emitted part adds its JSON to tags and, while sources remain, calls back with taskSize
     * 1, so every finished part starts one new upload. Example: 10 parts with a window of 6 start
     * parts 1–6, and finishing parts start 7, 8, 9 and 10 in turn until tags holds 10 entries.
     */
    private void callUploadFile(List<ObservableSource<UpLoadPartBean>> sources, List<String> tags, int totalBlock, String upLoadId, List<DepartFile> departFiles, int taskSize){
        if(sources == null || sources.size() == 0){
            return;
        }

        List<ObservableSource<UpLoadPartBean>> tempSources = new ArrayList<>();
        int count;
        if(sources.size() > taskSize){
            count = taskSize;
        }else{
            count = sources.size();
        }
        for(int i = 0; i < count; i++){
            tempSources.add(sources.get(i));
        }
        Logan.d(TAG, "@@@upload--->totalBlock=" + totalBlock);
        Logan.d(TAG, "@@@upload--->count=" + count);
        if(tempSources.size() > 0){
            // The started sources leave the shared list before subscribing, so a later call cannot
            // start the same part twice.
            sources.removeAll(tempSources);
            onScopeStart(Observable.merge(tempSources)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .observeOn(SchedulersUtils.getScheduler())
                    .subscribe(new Consumer<UpLoadPartBean>() {
                        @Override
                        public void accept(UpLoadPartBean upLoadPartBean) throws Exception {
                            // Locking on tags serialises the append, the completion check and the
                            // removal of sources from the shared list, since parts can finish on
                            // different threads.
                            synchronized (tags){
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("partNumber", upLoadPartBean.getPartNumber());
                                jsonObject.addProperty("etag", upLoadPartBean.getEtag());
                                String result = jsonObject.toString();
                                tags.add(result);
                                Logan.d(TAG, "@@@upload--->tags.size=" + tags.size());
                                // Completion is decided by count, not order, so entries sit in
                                // finish order; each entry carries its own partNumber.
                                if(tags.size() == totalBlock){
                                    upLoadSuccessful(tags, upLoadId, departFiles);
                                }else if(tags.size() > 0 && sources.size() > 0){
                                    callUploadFile(sources, tags, totalBlock, upLoadId, departFiles, 1);
                                }
                            }
                        }
                    }, new OnError(){
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // An error from any part in this merge, after its retries, cancels the
                            // rest of this merge; subscriptions made by other calls are separate
                            // and keep running.
                            uploadFileResult.postError(-1, AppUtils.getString(R.string.info_video_upload_fail));
                            Logan.d(TAG, "@@@upload--->上传败，errCode=" + error.getErrorCode() + ", errMsg=" + error.getErrorMsg());
                        }
                    }));
        }

    }

    @SuppressLint("CheckResult")
    private void upLoadSuccessful(List<String> tags, String upLoadId, List<DepartFile> departFiles){
        // Sends the collected partNumber/etag strings with the upload id to complete the upload;
        // the returned string is delivered as the video URL.
        onScopeStart(communityHttpApi.uploadPartSucessful(tags, upLoadId, new ApiCallback<String>(){
            @Override
            public void onSuccess(String videoUrl) {
                Logan.d(TAG, "@@@upload--->上报完成成功，videoUrl=" + videoUrl);
                uploadFileResult.setData(videoUrl);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                uploadFileResult.setError(-1, AppUtils.getString(R.string.info_video_upload_fail));
                Logan.d(TAG, "@@@upload--->上报完成失败，errCode=" + errCode + ", errMsg=" + errMsg);
            }
        }));

        // Part files are deleted right after the completion request is started, without waiting
        // for its result.
        if(departFiles != null){
            for(DepartFile departFile: departFiles){
                if(departFile.getFile().exists()){
                    departFile.getFile().delete();
                }
            }
        }
    }

    /**
     * Splits into ceil(length / PART_SIZE) parts numbered from 1, with any remainder folded into
     * the last full part instead of a short final part. Example: a 12 MiB file with 5 MiB parts
     * gives totalBlock 3 and a 2 MiB remainder. Part 1 covers 0–5 MiB, part 2 covers 5–12 MiB (7
     * MiB), and index 2 is skipped, giving two parts.
     */
    private List<DepartFile> seperateFile(File file) throws FileNotFoundException {
        List<DepartFile> departFiles = new ArrayList<>();
        long totalBlock = file.length() / PART_SIZE + (file.length() % PART_SIZE == 0 ? 0 : 1);
        // More than 60 parts doubles the part size once: a 320 MiB file gives 64 parts at 5 MiB,
        // then 32 at 10 MiB. A file that still exceeds 60 after doubling keeps the larger count.
        if(totalBlock > 60){
            PART_SIZE = 2 * PART_SIZE;
            totalBlock = file.length() / PART_SIZE + (file.length() % PART_SIZE == 0 ? 0 : 1);
        }
        boolean isAround = file.length() % PART_SIZE == 0;
        long remainder = file.length() % PART_SIZE;
        RandomAccessFile accessFile = new RandomAccessFile(file, "r");
        // A single part is taken from the whole file length, so a file shorter than PART_SIZE
        // becomes one part of its own size.
        if(totalBlock == 1){
            File seperateFile = FileUtils.getBlock((long) 0, file, file.length(), "seperateFile" + 0, accessFile);
            departFiles.add(new DepartFile(seperateFile, 1));
        }else{
            BLOCK: for(int i = 0; i < totalBlock; i++){
                File seperateFile;
                if(isAround){
                    // i is promoted to long because PART_SIZE is long, so offsets past 2 GiB do
                    // not overflow int.
                    seperateFile = FileUtils.getBlock(i * PART_SIZE, file ,PART_SIZE, "seperateFile" + i, accessFile);
                }else{
                    // the remainder is merged into the second-to-last part, so the last index is skipped
                    if(i == totalBlock - 1){
                        break BLOCK;
                    }else if(i == totalBlock - 2){
                        seperateFile = FileUtils.getBlock(i * PART_SIZE, file, PART_SIZE + remainder, "seperateFile" + i, accessFile);
                    }else{
                        seperateFile = FileUtils.getBlock(i * PART_SIZE, file, PART_SIZE, "seperateFile" + i, accessFile);
                    }
                }

                departFiles.add(new DepartFile(seperateFile, i + 1));
            }
        }
        try {
            accessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return departFiles;
    }

    /**
     * Builds the part uploads without subscribing them. Each part gets its own RetryWithFunction,
     * so retry counts are not shared between parts. Null entries are skipped, so the list size is
     * the totalBlock used for completion.
     */
    private List<ObservableSource<UpLoadPartBean>> buildObservableList(String upLoadId, List<DepartFile> departFiles){
        List<ObservableSource<UpLoadPartBean>> observableListOrigin = new ArrayList<>();

        for(DepartFile f: departFiles){
            if(f != null){
                observableListOrigin.add(communityHttpApi.uploadPart(f.getFile(), f.getFile().length(), null, f.getPartNumber(), upLoadId).retryWhen(new RetryWithFunction(3)));
            }
        }

        return observableListOrigin;
    }

    /**
     * Returns the duration in milliseconds as reported by the retriever, or 0 on any exception,
     * including a missing duration value that fails to parse. Width and height are read but not
     * used.
     */
    public int getLocalVideoDuration(String videoPath) {
        int time;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            time = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
            return time;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Retry policy for retryWhen: each error waits 3000 ms, then resubscribes, up to maxRetryCount
     * times. The next error passes through and ends that part's upload, so a limit of 3 allows
     * four attempts. retryCount is never reset, so the limit counts all failures of that part, not
     * only consecutive ones.
     */
    static class RetryWithFunction implements Function<Observable<? extends Throwable>, Observable<?>>{

        private int maxRetryCount;
        private int retryCount;

        public RetryWithFunction(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
            return observable
                    .flatMap(new Function<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> apply(Throwable throwable) throws Exception {
                            if(++retryCount <= maxRetryCount){
                                return Observable.timer(3000, TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);
                        }
                    });
        }
    }

}
