package app.cloud.upload;

import app.callback.ResultCallback;
import callback.ValueCallback;

import com.zallazo.writer.bean.MessBean;

import java.io.File;

import storage.ObjectStorageClient;

import w8.p;

// Coroutine body that uploads a file to Qiniu Kodo and reports the public URL
public final class PhotoUploadTask extends q8.h_2 implements p {
   public final String fileName;
   public final ObjectStorageClient client;
   public final File file;
   public final String domain;
   public final ValueCallback<MessBean<String>> callback;

   /**
    * Each instance is single-use: a() builds a fresh copy bound to the new completion instead of
    * reusing this one.
    */
   public PhotoUploadTask(
      String fileName, ObjectStorageClient client, File file, String domain, ValueCallback<MessBean<String>> callback, o8.d<? super PhotoUploadTask> completion
   ) {
      super(completion);
      this.fileName = fileName;
      this.client = client;
      this.file = file;
      this.domain = domain;
      this.callback = callback;
   }

   @Override
   public final Object d(Object scope, Object completion) {
      // The scope argument is ignored by a(); only the completion is carried into the copy, which
      // then runs k() synchronously.
      PhotoUploadTask task = (PhotoUploadTask) (Object) this.a(scope, (o8.d) completion);
      k8.i_2 unit = k8.i_2.a;
      task.k(unit);
      return unit;
   }

   @Override
   public final Object k(Object result) {
      // k() only starts the upload and returns at once; the outcome reaches callback later through
      // PhotoUploadCallback.
      PhotoUploadCallback uploadCallback = new PhotoUploadCallback(this.domain, this.fileName, this.callback);
      this.client.upload(uploadCallback, this.file, this.fileName);
      return k8.i_2.a;
   }

   @Override
   public final o8.d<k8.i_2> a(Object value, o8.d<?> completion) {
      return (o8.d<k8.i_2>) (o8.d) new PhotoUploadTask(this.fileName, this.client, this.file, this.domain, this.callback, (o8.d) completion);
   }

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
         String url = "http://" + this.domain + "/" + this.fileName;
         // On success the message carries the file URL, otherwise the upload result text
         MessBean bean = new MessBean<>(success ? 1 : 0, success ? url : result);
         this.callback.deliver(bean);
      }
   }
}
