package app.account;

import com.zallazo.writer.modules.others.CloudActivity;

import java.io.IOException;

import app.base.ByteArrayUtil;
import app.action.ErrorToastRunnable;
import app.util.ScreenUtils;
import app.webdav.WebDavClient;

@q8.e_2(c = "com.zallazo.writer.modules.others.CloudActivity$checkWebDav$1", f = "CloudActivity.kt", l = {}, m = "invokeSuspend")
public final class WebDavCheckCoroutine extends q8.h_2 implements w8.p {
    public final CloudActivity activity;
    public final WebDavClient client;
    public final String password;
    public final String path;
    public Object scope;
    public final String username;

    public WebDavCheckCoroutine(WebDavClient webDavClient, String str, String str2, String str3, CloudActivity cloudActivity, o8.d<? super WebDavCheckCoroutine> completion) {
        super(completion);
        this.client = webDavClient;
        this.username = str;
        this.password = str2;
        this.path = str3;
        this.activity = cloudActivity;
    }

    @Override
    public final o8.d<k8.i_2> a(Object obj, o8.d<?> completion) {
        WebDavCheckCoroutine webDavCheckCoroutine = new WebDavCheckCoroutine(this.client, this.username, this.password, this.path, this.activity, (o8.d) completion);
        webDavCheckCoroutine.scope = obj;
        return (o8.d<k8.i_2>) (o8.d) webDavCheckCoroutine;
    }

    @Override
    public final Object d(Object obj, Object completion) {
        WebDavCheckCoroutine coroutine = (WebDavCheckCoroutine) (Object) a((g9.w) obj, (o8.d) completion);
        k8.i_2 unit = k8.i_2.a;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        ScreenUtils.throwOnFailure(obj);
        g9.w coroutineScope = (g9.w) this.scope;
        this.client.setCredentials(this.username, this.password);
        try {
            if (!this.client.exists(this.path)) {
                this.client.createDirectory(this.path);
            }
            CloudActivity cloudActivity = this.activity;
            ByteArrayUtil.launch(coroutineScope, kotlinx.coroutines.internal.k_2.a, new WebDavCheckSuccessCoroutine(cloudActivity, null), 2);
        } catch (IOException e) {
            this.activity.runOnUiThread(new ErrorToastRunnable(1, this.activity, e));
            e.printStackTrace();
        }
        return k8.i_2.a;
    }
}
