/*
 * Main-thread step after a successful WebDAV check. It toasts confirm_ok, turns the cloudBackup
 * switch on and the aliyunpanBackup and baidupanBackup switches off, then posts MessBean(0, 0) on
 * the EventBus. WebDavCheckCoroutine launches it on the main dispatcher.
 */
package app.account;

import org.greenrobot.eventbus.EventBus;
import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.modules.others.CloudActivity;

import app.binding.CloudBinding;
import kotlin.ResultKt;
import app.util.ViewUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.zallazo.writer.modules.others.CloudActivity$checkWebDav$1$1", f = "CloudActivity.kt", l = {}, m = "invokeSuspend")
public final class WebDavCheckSuccessCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CloudActivity activity;

    public WebDavCheckSuccessCoroutine(CloudActivity cloudActivity, kotlin.coroutines.Continuation<? super WebDavCheckSuccessCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.activity = cloudActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        // The scope argument is dropped because the body only needs the activity.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new WebDavCheckSuccessCoroutine(this.activity, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        WebDavCheckSuccessCoroutine coroutine = (WebDavCheckSuccessCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        // Runs the body directly; it never suspends, so Unit is the final result.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the resumed value carries a failure; invoke passes Unit,
        // which goes through.
        ResultKt.throwOnFailure(obj);
        CloudActivity cloudActivity = this.activity;
        ViewUtils.showToast(cloudActivity, cloudActivity.getString(R.string.confirm_ok));
        ((CloudBinding) cloudActivity.getActBinding()).cloudBackup.setSwitch(true);
        ((CloudBinding) cloudActivity.getActBinding()).aliyunpanBackup.setSwitch(false);
        ((CloudBinding) cloudActivity.getActBinding()).baidupanBackup.setSwitch(false);
        // The event is posted after all three switches are set, so at that point only WebDAV shows
        // as selected.
        EventBus.getDefault().post(new MessBean<>(0, 0));
        return kotlin.Unit.INSTANCE;
    }
}
