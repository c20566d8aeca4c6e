/*
 * Uploads local files to a BOS bucket, always off the calling thread. The single-file `upload`
 * builds a client, puts the stream under the caller's key, and only logs the presigned URL and
 * ETag. The batch `upload` submits one task per path to a new cached thread pool. Each task builds
 * its own client, uploads under a generated key below NOTE_PATH, and adds the key to a shared
 * synchronized list. A shared atomic counter lets the last task to finish post a single outcome to
 * the main looper.
 */
package com.baidu.baidubos;

import com.pelbelia.common.CommonAppConfig;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.baidubce.util.BLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BosClientUtils {
    /**
     * Prefix for every System.out line here, so this class's output can be filtered from other log
     * output.
     */
    public final static String TAG = "BosClientUtils----:";

    private static final String AccessKeyID = "YOUR_ACCESS_KEY_ID";
    private static final String SecretAccessKey = "YOUR_SECRET_ACCESS_KEY";
    private static final String BucketName = "sports-live";

    //文件上传路径
    public static final String NOTE_PATH = "yimeng_notes/";

    /**
     * Static, so every task and batch shares it; each batch resets it to false and failing tasks
     * set it, but it is only printed and does not decide the callback.
     */
    private static boolean isUploadFailed;


    /**
     * 普通方式上传  结果只打印到日志
     * @param filePaths
     */
    public static void upload(final String filePaths, final String fileName) {
        // 开启调试日志
        BLog.enableLog();
        // The method returns as soon as the thread starts, so the caller never learns the outcome.
        Thread uploadThread =  new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the stream whether putObject succeeds or throws; a
                // missing path raises FileNotFoundException, handled by the IOException branch.
                try (FileInputStream inputStream = new FileInputStream(filePaths)) {
                    // 初始化一个BosClient
                    BosClientConfiguration config = new BosClientConfiguration();
                    config.setCredentials(new DefaultBceCredentials(AccessKeyID, SecretAccessKey));
                    config.setEndpoint(CommonAppConfig.HOST);
                    BosClient client = new BosClient(config);
                    // 以输入流的形式上传文件
                    ObjectMetadata metadata = new ObjectMetadata();

                    metadata.setContentLength(1000);

                    // 上传Object.
                    PutObjectResponse putObjectResponseFromInputStream =
                            client.putObject(BucketName, fileName, inputStream);

                    // 打印URL和ETag
                    URL url = client.generatePresignedUrl(BucketName, fileName, -1);
                    System.out.println(TAG + Uri.parse(url.toString()));
                    System.out.println(TAG + putObjectResponseFromInputStream.getETag());
                } catch (BceServiceException e) {
                    System.out.println(TAG +"Error ErrorCode: " + e.getErrorCode());
                    System.out.println(TAG +"Error RequestId: " + e.getRequestId());
                    System.out.println(TAG +"Error StatusCode: " + e.getStatusCode());
                    System.out.println(TAG +"Error Message: " + e.getMessage());
                    System.out.println(TAG +"Error ErrorType: " + e.getErrorType());
                } catch (BceClientException e) {
                    System.out.println(TAG +"Error Message: " + e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        uploadThread.start();
    }

    /**
     * 多文件上传  成功直接回调
     * @param filePaths
     */
    public static void upload(final List<String> filePaths, final IUploadCallback iUploadCallback) {

        // A null or empty list fails at once on the caller's thread, not through the main-looper
        // post used for batch results.
        if (null == filePaths || filePaths.size() <= 0) {
            if (null != iUploadCallback) {
                iUploadCallback.onFailed("没有可上传文件！");
            }
            return;
        }
        // 开启调试日志
        BLog.enableLog();
        // A fresh pool per call, so the files of one batch upload concurrently.
        ExecutorService  threadPool = Executors.newCachedThreadPool();
        // Synchronized because tasks add to it concurrently; entries arrive in completion order,
        // not in the order of filePaths.
        final List<String> uploadUrlList = Collections.synchronizedList(new ArrayList<String>());
        // Counts tasks that have ended, whether they succeeded or failed, so the last one can be
        // detected.
        final AtomicInteger finished = new AtomicInteger();
        isUploadFailed = false;
        for (String filePath: filePaths) {
            // Built on the calling thread before submission; for example, millis 1000, random 42
            // and path "a/b.jpg" give "yimeng_notes/android_100042.jpg", and a path without a dot
            // adds no extension.
            final String fileName = NOTE_PATH + BosStringUtils.generateFileName2() + BosStringUtils.lastName(filePath);
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try (FileInputStream inputStream = new FileInputStream(filePath)) {
                        // 初始化一个BosClient
                        BosClientConfiguration config = new BosClientConfiguration();
                        config.setCredentials(new DefaultBceCredentials(AccessKeyID, SecretAccessKey));
                        config.setEndpoint(CommonAppConfig.HOST);
                        BosClient client = new BosClient(config);
                        // 以输入流的形式上传文件
                        ObjectMetadata metadata = new ObjectMetadata();

                        metadata.setContentLength(1000);

                        // 上传Object.
                        PutObjectResponse putObjectResponseFromInputStream =
                                client.putObject(BucketName, fileName, inputStream);

                        // 打印ETag
                        System.out.println(TAG + putObjectResponseFromInputStream.getETag());

                        // Reached only after putObject returns, so the list holds object keys, not
                        // URLs, of files that uploaded.
                        uploadUrlList.add(fileName);
                    } catch (BceServiceException e) {
                        isUploadFailed = true;
                        System.out.println(TAG +"Error ErrorCode: " + e.getErrorCode());
                        System.out.println(TAG +"Error RequestId: " + e.getRequestId());
                        System.out.println(TAG +"Error StatusCode: " + e.getStatusCode());
                        System.out.println(TAG +"Error Message: " + e.getMessage());
                        System.out.println(TAG +"Error ErrorType: " + e.getErrorType());
                    } catch (BceClientException e) {
                        isUploadFailed = true;
                        System.out.println(TAG +"Error Message: " + e.getMessage());
                    } catch (IOException e) {
                        isUploadFailed = true;
                        e.printStackTrace();
                    } finally {
                        System.out.println(TAG +"----finally.isUploadFailed: " + isUploadFailed);
                        System.out.println(TAG +"----finally.uploadUrlList.size(): " + uploadUrlList.size());
                        // filePaths.size() is read from worker threads to detect the last task, so
                        // the list must not change while a batch runs.
                        System.out.println(TAG +"----finally.filePaths.size(): " + filePaths.size());
                        // The last task to end reports the batch once, on the main thread: success
                        // when every file's key is in, failure otherwise.
                        if (finished.incrementAndGet() == filePaths.size() && null != iUploadCallback) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // With three paths and one failed upload, the list has two
                                    // keys, so onFailed is called and the two stored keys are not
                                    // reported.
                                    if (uploadUrlList.size() == filePaths.size()) {
                                        iUploadCallback.onSuccess(uploadUrlList);
                                    } else {
                                        iUploadCallback.onFailed("上传失败！");
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * The callbacks of a batch are invoked on the main thread.
     */
    public interface IUploadCallback {
        /**
         * Receives object keys in completion order, one per input path.
         */
        void onSuccess(List<String> urlList);
        /**
         * Batch failures pass one fixed message that does not name the failed file.
         */
        void onFailed(String errorMsg);
    }
}
