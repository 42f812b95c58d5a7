/*
 * Connects a coroutine launch to ObjectStorageClient.upload and turns the client's result into a
 * MessBean for the caller. invoke hands the file and fileName to the client together with a
 * PhotoUploadCallback. That callback holds the domain, the name and the caller's callback, so it
 * can answer on its own once the client reports.
 */
package app.cloud.upload;

import app.callback.ResultCallback;
import callback.ValueCallback;

import com.zallazo.writer.bean.MessBean;

import java.io.File;

import storage.ObjectStorageClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine body that uploads a file to Qiniu Kodo and reports the public URL
public final class PhotoUploadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final String fileName;
   public final ObjectStorageClient client;
   public final File file;
   /**
    * Public host used only to build the success URL. It is never passed to the client.
    */
   public final String domain;
   public final ValueCallback<MessBean<String>> callback;

   public PhotoUploadTask(
      String fileName, ObjectStorageClient client, File file, String domain, ValueCallback<MessBean<String>> callback
   ) {
      this.fileName = fileName;
      this.client = client;
      this.file = file;
      this.domain = domain;
      this.callback = callback;
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      // The upload runs on the launching dispatcher; the outcome reaches callback through
      // PhotoUploadCallback.
      PhotoUploadCallback uploadCallback = new PhotoUploadCallback(this.domain, this.fileName, this.callback);
      this.client.upload(uploadCallback, this.file, this.fileName);
      return Unit.INSTANCE;
   }

   /**
    * Adapts the client's (result, success) report to the caller's MessBean callback.
    */
   public static final class PhotoUploadCallback implements ResultCallback {
      public final String domain;
      public final String fileName;
      public final ValueCallback<MessBean<String>> callback;

      public PhotoUploadCallback(String domain, String fileName, ValueCallback<MessBean<String>> callback) {
         this.domain = domain;
         this.fileName = fileName;
         this.callback = callback;
      }

      @Override
      public final void onResult(String result, boolean success) {
         // The URL is built even on failure. The scheme is always plain http, and the file name is
         // appended as is, with no escaping.
         String url = "http://" + this.domain + "/" + this.fileName;
         // On success the message carries the file URL, otherwise the upload result text
         MessBean bean = new MessBean<>(success ? 1 : 0, success ? url : result);
         // Status 1 marks success and 0 marks failure.
         this.callback.accept(bean);
      }
   }
}
