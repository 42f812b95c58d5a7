/*
 * Coroutine body that checks a WebDAV target. It sets the username and password on the client,
 * creates the path as a directory when it does not exist, then launches
 * WebDavCheckSuccessCoroutine on the main dispatcher. An IOException from the check or the
 * creation posts an ErrorToastRunnable of kind 1 to the UI thread instead. create builds a fresh
 * copy that holds the scope, and invoke runs that copy's body at once.
 */
package app.account;

import com.zallazo.writer.modules.others.CloudActivity;

import java.io.IOException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.action.ErrorToastRunnable;
import kotlin.ResultKt;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.zallazo.writer.modules.others.CloudActivity$checkWebDav$1", f = "CloudActivity.kt", l = {}, m = "invokeSuspend")
public final class WebDavCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CloudActivity activity;
    public final OkHttpSardine client;
    public final String password;
    public final String path;
    public Object scope;
    public final String username;

    public WebDavCheckCoroutine(OkHttpSardine webDavClient, String str, String str2, String str3, CloudActivity cloudActivity, kotlin.coroutines.Continuation<? super WebDavCheckCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.client = webDavClient;
        this.username = str;
        this.password = str2;
        this.path = str3;
        this.activity = cloudActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        WebDavCheckCoroutine webDavCheckCoroutine = new WebDavCheckCoroutine(this.client, this.username, this.password, this.path, this.activity, (kotlin.coroutines.Continuation) completion);
        // invokeSuspend reads this scope to launch the success step. The body must therefore be
        // started through create or invoke, not on an instance built directly.
        webDavCheckCoroutine.scope = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) webDavCheckCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        WebDavCheckCoroutine coroutine = (WebDavCheckCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body has no suspension points, so it runs to completion inside this call and Unit is
        // returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        this.client.setCredentials(this.username, this.password);
        try {
            if (!this.client.exists(this.path)) {
                this.client.createDirectory(this.path);
            }
            CloudActivity cloudActivity = this.activity;
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebDavCheckSuccessCoroutine(cloudActivity, null));
        } catch (IOException e) {
            this.activity.runOnUiThread(new ErrorToastRunnable(1, this.activity, e));
            e.printStackTrace();
        }
        return kotlin.Unit.INSTANCE;
    }
}
