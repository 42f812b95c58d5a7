/*
 * Starts a background upload of a local file to one of three object-storage providers, using
 * credentials read from a shared settings store. The static initializer binds configStore to the
 * SettingsStore singleton, creating it first if absent, so every upload reads the same settings.
 * UploadDispatcher.upload picks the provider by type, reads that provider's keys, builds a config
 * and an ObjectStorageClient, and, if the file exists, launches a coroutine on the IO dispatcher
 * that runs an upload task. The task reports the outcome through the supplied callback.
 */
package app.cloud.upload;

import app.media.SettingsStore;

import callback.ValueCallback;

import com.zallazo.writer.bean.S3ClientConfig;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import storage.ObjectStorageClient;

public final class CloudUploader {
   /**
    * Set once by the static initializer below and read by every upload branch.
    */
   public static final SettingsStore configStore;

   static {
      // Creates the SettingsStore only when no instance exists yet; otherwise the existing
      // instance is reused, so this class sees the same settings as other users of
      // SettingsStore.instance.
      if (SettingsStore.instance == null) {
         SettingsStore.instance = new SettingsStore();
      }
      configStore = SettingsStore.instance;
   }

   // 1: OSS 2: COS 3: Qiniu
   public static final class UploadDispatcher {
      /**
       * Returns at once, and the upload continues on an IO coroutine. A type other than 1, 2 or 3,
       * or a path with no existing file, starts nothing and never calls the callback. Each call
       * builds a new client and a new coroutine scope.
       */
      public static void upload(int type, String fileName, String filePath, ValueCallback callback) {
         if (type != 1) {
            if (type != 2) {
               if (type == 3) {
                  SettingsStore store = CloudUploader.configStore;
                  String folder = store.get("qny_folder");
                  String accessKey = store.get("qny_secret");
                  String accessToken = store.get("qny_id");
                  String systemDomain = store.get("qny_system_domain");
                  String addressDomain = store.get("qny_address_domain");
                  // The qny_id value goes in as the access token and qny_secret as the access key;
                  // the address domain is passed here and again to PhotoUploadTask, which builds
                  // the returned URL from it.
                  S3ClientConfig config = S3ClientConfig.forQiniuKodo(systemDomain, folder, accessToken, accessKey, addressDomain);
                  ObjectStorageClient client = new ObjectStorageClient(config);
                  File file = new File(filePath);
                  if (file.exists()) {
                     BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoUploadTask(fileName, client, file, addressDomain, callback));
                  }

               }
            } else {
               SettingsStore store = CloudUploader.configStore;
               String address = store.get("cos_address");
               String accessToken = store.get("cos_id");
               String accessKey = store.get("cos_secret");
               String folder = store.get("cos_folder");
               S3ClientConfig config = S3ClientConfig.forTencentCOS(address, folder, accessToken, accessKey);
               ObjectStorageClient client = new ObjectStorageClient(config);
               File file = new File(filePath);
               if (file.exists()) {
                  // COS and OSS both hand the upload to OssUploadTask, and no public domain is
                  // passed along as in the Qiniu branch.
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OssUploadTask(fileName, client, file, callback));
               }

            }
         } else {
            SettingsStore store = CloudUploader.configStore;
            String address = store.get("oss_address");
            String accessToken = store.get("oss_id");
            String accessKey = store.get("oss_secret");
            String folder = store.get("oss_folder");
            // The region is the part of the endpoint between "oss-" and ".aliyuncs.com"
            int startIndex = address.indexOf("oss-") + 4;
            int endIndex = address.indexOf(".aliyuncs.com");
            String region = address.substring(startIndex, endIndex);
            S3ClientConfig config = S3ClientConfig.forAliyunOSS(region, folder, accessToken, accessKey);
            ObjectStorageClient client = new ObjectStorageClient(config);
            File file = new File(filePath);
            if (file.exists()) {
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OssUploadTask(fileName, client, file, callback));
            }

         }
      }
   }
}
