package app.cloud.upload;

import callback.ValueCallback;

import com.zallazo.writer.bean.MessBean;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import storage.ObjectStorageClient;

// Coroutine body that uploads a file to Aliyun OSS or Tencent COS and reports the object's URL
public final class OssUploadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final String fileName;
   public final ObjectStorageClient client;
   public final File file;
   public final ValueCallback<MessBean<String>> callback;

   public OssUploadTask(String fileName, ObjectStorageClient client, File file, ValueCallback<MessBean<String>> callback) {
      this.fileName = fileName;
      this.client = client;
      this.file = file;
      this.callback = callback;
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      // On success the message carries the object's URL, otherwise the upload result text
      this.client.upload((result, success) -> this.callback.accept(new MessBean<>(success ? 1 : 0, result)), this.file, this.fileName);
      return Unit.INSTANCE;
   }
}
