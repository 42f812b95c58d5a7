package app.account;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.modules.others.CloudActivity;

import app.binding.CloudBinding;
import app.util.ScreenUtils;
import app.util.ViewUtils;

@q8.e_2(c = "com.zallazo.writer.modules.others.CloudActivity$checkWebDav$1$1", f = "CloudActivity.kt", l = {}, m = "invokeSuspend")
public final class WebDavCheckSuccessCoroutine extends q8.h_2 implements w8.p {
    public final CloudActivity activity;

    public WebDavCheckSuccessCoroutine(CloudActivity cloudActivity, o8.d<? super WebDavCheckSuccessCoroutine> completion) {
        super(completion);
        this.activity = cloudActivity;
    }

    @Override
    public final o8.d<k8.i_2> a(Object obj, o8.d<?> completion) {
        return (o8.d<k8.i_2>) (o8.d) new WebDavCheckSuccessCoroutine(this.activity, (o8.d) completion);
    }

    @Override
    public final Object d(Object obj, Object completion) {
        WebDavCheckSuccessCoroutine coroutine = (WebDavCheckSuccessCoroutine) (Object) a((g9.w) obj, (o8.d) completion);
        k8.i_2 unit = k8.i_2.a;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        ScreenUtils.throwOnFailure(obj);
        CloudActivity cloudActivity = this.activity;
        ViewUtils.showToast(cloudActivity, cloudActivity.getString(R.string.confirm_ok));
        ((CloudBinding) cloudActivity.getActBinding()).webDavSwitch.setSwitch(true);
        ((CloudBinding) cloudActivity.getActBinding()).aliyunSwitch.setSwitch(false);
        ((CloudBinding) cloudActivity.getActBinding()).baiduSwitch.setSwitch(false);
        z9.c_2.b().e(new MessBean<>(0, 0));
        return k8.i_2.a;
    }
}
