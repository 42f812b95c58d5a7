/*
 * Holds connection settings for an S3-compatible object store: region, endpoint, access key,
 * secret key, bucket name and an optional domain. Each field has a plain getter and setter. Three
 * static factories fill the settings for a specific provider and build the endpoint by joining the
 * region into a fixed host pattern. Only the Qiniu factory sets the domain; the other two leave it
 * null.
 */
package com.zallazo.writer.bean;

/**
 * Amazon S3兼容 的OSS配置
 * 支持阿里云OSS和腾讯云COS
 */
public class S3ClientConfig {

    /**
     * 地域(region)
     */
    private String region;
    /**
     * 节点(endpoint)
     */
    private String endpoint;
    /**
     * accessKey
     */
    private String accessKey;
    /**
     * 密钥
     */
    private String secretKey;

    /**
     * 桶名
     */
    private String bucketName;
    /**
     * 域名
     */
    private String domain;


    public String getAccessKey() {
        return accessKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDomain() {
        return domain;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getRegion() {
        return region;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }


    /**
     * Builds a config whose endpoint is a bare host with no scheme, and leaves the domain null.
     * Example: region "cn-hangzhou" gives endpoint "oss-cn-hangzhou.aliyuncs.com".
     */
    public static S3ClientConfig forAliyunOSS(String region, String bucketName, String accessKey, String secretKey) {

        S3ClientConfig clientConfig = new S3ClientConfig();

        clientConfig.setEndpoint("oss-" + region + ".aliyuncs.com");
        clientConfig.setRegion(region);
        clientConfig.setBucketName(bucketName);

        clientConfig.setAccessKey(accessKey);
        clientConfig.setSecretKey(secretKey);

        return clientConfig;
    }


    public static S3ClientConfig forQiniuKodo(String region, String bucketName, String accessKey, String secretKey, String domain) {

        S3ClientConfig clientConfig = new S3ClientConfig();

        clientConfig.setEndpoint("https://s3-" + region + ".qiniucs.com");
        clientConfig.setRegion(region);
        clientConfig.setBucketName(bucketName);

        clientConfig.setAccessKey(accessKey);
        clientConfig.setSecretKey(secretKey);

        clientConfig.setDomain(domain);

        return clientConfig;
    }

    /**
     * Joins the region with dots rather than a hyphen, gives a bare host with no scheme, and
     * leaves the domain null. Example: region "ap-guangzhou" gives
     * "cos.ap-guangzhou.myqcloud.com".
     */
    public static S3ClientConfig forTencentCOS(String region, String bucketName, String accessKey, String secretKey) {

        S3ClientConfig clientConfig = new S3ClientConfig();

        clientConfig.setEndpoint("cos." + region + ".myqcloud.com");
        clientConfig.setRegion(region);
        clientConfig.setBucketName(bucketName);

        clientConfig.setAccessKey(accessKey);
        clientConfig.setSecretKey(secretKey);

        return clientConfig;
    }


}
