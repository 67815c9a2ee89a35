/*
 * Moves files between the device and an OSS bucket through suspend functions that run their
 * blocking work on the IO dispatcher. One ClientConfiguration is built in the constructor and
 * reused by the lazily created singleton, so every transfer gets the same timeouts and retry
 * limits. Each upload or download builds a new OSSClient from the credentials, endpoint and bucket
 * carried by the AliOSS argument. uploadFile returns the PutObjectResult. downloadFile buffers the
 * whole object in memory, writes it to a cache file and returns that file's Uri.
 */
package app.data;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pellavex.dralafen.network.AliOSS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.util.FileUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Repository for uploading files to and downloading files from Aliyun OSS.
 */
public final class AliOssRepository {

  /**
   * Every client built by uploadFile or downloadFile uses this object, so the settings below apply
   * to every transfer; it is assigned only in the constructor.
   */
  public final ClientConfiguration clientConfiguration;


  /**
   * Kotlin's lazy with no mode argument is synchronized, so concurrent first callers all get the
   * single instance that InstanceInitializer builds.
   */
  public static final Lazy instance = LazyKt.lazy(InstanceInitializer.INSTANCE);

  /**
   * 获取AliOssRepository单例 *
   */
  public static AliOssRepository getInstance() {
    return (AliOssRepository) instance.getValue();
  }

  public AliOssRepository() {
    ClientConfiguration conf = new ClientConfiguration();

    // 15 * 1000 = 15000 ms, so a connection has 15 seconds to open.
    conf.setConnectionTimeout(15 * 1000);


    // The same 15-second limit applies while waiting for data on an open connection.
    conf.setSocketTimeout(15 * 1000);


    conf.setMaxConcurrentRequest(5);


    // A failed request is retried up to 2 more times, so there are at most 3 attempts.
    conf.setMaxErrorRetry(2);
    this.clientConfiguration = conf;
  }


  /**
   * Uploads the local file at filePath to objectKey in the bucket that aliOSS names. The returned
   * Object is either the result or the coroutine suspension marker, and completion receives the
   * result.
   */
  public final Object uploadFile(Context context, AliOSS aliOSS, String filePath, String objectKey,
      Continuation<? super PutObjectResult> completion) {

    /** Uploads the file on the IO dispatcher. */
    final class UploadBlock extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super PutObjectResult>, Object> {

      public CoroutineScope scope;

      UploadBlock(Continuation continuation) {
        super(2, continuation);
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // withContext calls create with a real continuation, so each run gets a new block rather
        // than the placeholder that was built with a null continuation.
        UploadBlock block = new UploadBlock(continuation);
        block.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) block;
      }

      @Override
      public final Object invokeSuspend(Object result) {
        try {
          ResultKt.throwOnFailure(result);
          OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(
              aliOSS != null ? aliOSS.getAccessKeyId() : null,
              aliOSS != null ? aliOSS.getAccessKeySecret() : null,
              aliOSS != null ? aliOSS.getSecurityToken() : null);
          // A new client is built for each upload, and putObject blocks this IO thread until the
          // upload ends or the retries run out.
          return new OSSClient(context,
              new StringBuilder("https://").append(aliOSS != null ? aliOSS.getEndPoint() : null).toString(),
              provider, AliOssRepository.this.clientConfiguration)
              .putObject(new PutObjectRequest(aliOSS != null ? aliOSS.getBucketName() : null, objectKey, filePath));
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final Object invoke(CoroutineScope value, Continuation<? super PutObjectResult> continuation) {
        return ((UploadBlock) (Continuation) create(value, continuation)).invokeSuspend(Unit.INSTANCE);
      }

      // rethrows checked exceptions from the OSS client unchanged
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }

    // The call moves to the IO dispatcher so the blocking call stays off the caller's thread, and
    // the caller resumes in its own context.
    return BuildersKt.withContext(Dispatchers.getIO(), new UploadBlock(null), completion);
  }




  /**
   * objectKey names the remote object, and localFolder together with objectKey selects the local
   * file. Unlike uploadFile, a null aliOSS throws here.
   */
  public final Object downloadFile(Context context, AliOSS aliOSS, String objectKey, String localFolder, OSSProgressCallback<GetObjectRequest> progressCallback, Continuation<? super Uri> completion) {

    /** Downloads the object on the IO dispatcher and stores it in a local file. */
    final class DownloadBlock extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Uri>, Object> {

      public CoroutineScope scope;

      DownloadBlock(Continuation continuation) {
        super(2, continuation);
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        DownloadBlock block = new DownloadBlock(continuation);
        block.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) block;
      }

      @Override
      public final Object invokeSuspend(Object result) {
        try {
          ResultKt.throwOnFailure(result);
          OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(aliOSS.getAccessKeyId(),
              aliOSS.getAccessKeySecret(), aliOSS.getSecurityToken());
          OSSClient client = new OSSClient(context, new StringBuilder("https://").append(aliOSS.getEndPoint()).toString(),
              provider, AliOssRepository.this.clientConfiguration);
          GetObjectRequest request = new GetObjectRequest(aliOSS.getBucketName(), objectKey);
          OSSProgressCallback callback = progressCallback;
          // A progress listener is attached only when the caller supplies a callback.
          if (callback != null) {
            request.setProgressListener(callback);
          }
          GetObjectResult object = client.getObject(request);
          InputStream content = object.getObjectContent();
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          // The object is read in 8192-byte chunks. For example, a 20,000-byte object is read as
          // 8192, 8192 and 3616 bytes, and then read returns -1.
          byte[] chunk = new byte[8192];
          // read until the whole object is in the buffer
          try {
            for (int count; (count = content.read(chunk)) != -1; ) {
              bytes.write(chunk, 0, count);
            }
          } finally {
            // Closing in finally releases the response stream even when a read throws.
            content.close();
          }
          // The whole object is in memory before the output file is opened, so a network failure
          // never touches the file.
          byte[] buffer = bytes.toByteArray();
          // The path comes from FileUtils using localFolder and objectKey. Opening a
          // FileOutputStream truncates any file already at that path.
          File file = FileUtils.getCacheFile(context, localFolder, objectKey);
          // A write error is printed and thrown, and the empty or partial file is deleted, so no
          // caller or later cache check takes it for the object.
          try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(buffer);
          } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            throw e;
          }
          return Uri.fromFile(file);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }

      @Override
      public final Object invoke(CoroutineScope value, Continuation<? super Uri> continuation) {
        return ((DownloadBlock) (Continuation) create(value, continuation)).invokeSuspend(Unit.INSTANCE);
      }

      // rethrows checked exceptions from the OSS client and the stream unchanged
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }

    return BuildersKt.withContext(Dispatchers.getIO(), new DownloadBlock(null), completion);
  }

  /** Creates the singleton instance on first access. */
  public static final class InstanceInitializer extends Lambda<AliOssRepository> implements Function0<AliOssRepository> {

    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    public InstanceInitializer() {
      super(0);
    }

    @Override
    public AliOssRepository invoke() {
      // The lazy holder in instance calls this once.
      return new AliOssRepository();
    }
  }
}
