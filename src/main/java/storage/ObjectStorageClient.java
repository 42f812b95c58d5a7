package storage;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.zallazo.writer.bean.S3ClientConfig;

import java.io.File;

import app.callback.ResultCallback;

/**
 * Uploads to an S3-compatible object store (Aliyun OSS, Tencent COS, Qiniu Kodo) described by an
 * S3ClientConfig, through the AWS S3 SDK.
 */
public final class ObjectStorageClient {
    private final S3ClientConfig config;
    private final AmazonS3Client s3;

    public ObjectStorageClient(S3ClientConfig config) {
        this.config = config;
        this.s3 = new AmazonS3Client(new BasicAWSCredentials(config.getAccessKey(), config.getSecretKey()));
        // The system property s3.endpoint, when set, points every host at one S3-compatible server
        // (e.g. a local one for tests); the config's own endpoint is the default.
        this.s3.setEndpoint(System.getProperty("s3.endpoint", config.getEndpoint()));
        // The stores sign with their own region names, which the SDK cannot tell from the host.
        this.s3.setSignerRegionOverride(config.getRegion());
    }

    /**
     * Puts the file into the bucket under fileName, blocking the calling thread. Success carries
     * the object's URL, failure the error text.
     */
    public void upload(ResultCallback callback, File file, String fileName) {
        try {
            s3.putObject(config.getBucketName(), fileName, file);
            callback.onResult(s3.getUrl(config.getBucketName(), fileName).toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("upload fail:" + e.getMessage(), false);
        }
    }
}
