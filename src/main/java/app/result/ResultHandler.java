/*
 * Handles activity results by kind, and only kind 4, the cloud sign-in of CloudActivity, has a
 * branch. It reads the extras the sign-in page returns. It then either starts the Aliyun Drive
 * exchange of a code for a token, or stores a Baidu Netdisk token and requests the user info. Each
 * request gets a callback built on the same activity.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.account.AccessTokenCallback;
import app.account.AuthResultCallback;
import app.cloud.AliyunApi;
import app.cloud2.CloudApi;
import app.media.SettingsStore;

import com.zallazo.writer.modules.others.CloudActivity;

import java.util.HashMap;

/**
 * Activity results of several screens in one class; kind picks the branch and how target is cast.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Selects the branch in onActivityResult; it must agree with the type of target.
     */
    public final int kind;
    /**
     * Cast per kind; for kind 4 it must be a CloudActivity.
     */
    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any kind other than 4 matches no case, and the result is ignored.
        switch (this.kind) {
            case 4: {
                // The cloud drive sign-in page (WebActivity) has returned: an Aliyun Drive code is
                // exchanged for a token, a Baidu Netdisk token is stored and checked.
                CloudActivity activity = (CloudActivity) this.target;
                Intent data = result.getData();
                // A cancelled sign-in, or one that returns no intent, ends here without touching
                // settings or the network.
                if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                    return;
                }
                String code = data.getStringExtra("aliyun_code");
                String token = data.getStringExtra("baidu_access_token");
                // When both extras are present, the Aliyun code wins and the Baidu token is
                // dropped.
                if (code != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    // These four fields form an OAuth authorization-code grant;
                    // AccessTokenCallback receives the reply for this activity.
                    params.put("client_id", "YOUR_CLIENT_ID");
                    params.put("client_secret", "YOUR_CLIENT_SECRET");
                    params.put("grant_type", "authorization_code");
                    params.put("code", code);
                    AliyunApi.AliyunRequests.INSTANCE.postJson(new AccessTokenCallback(activity),
                            "https://openapi.alipan.com/oauth/access_token", params, false);
                } else if (token != null) {
                    // The token is committed before the check request is sent, so it is saved
                    // before any answer arrives.
                    SettingsStore.getInstance().putString("baidupan_token", token);
                    // The token goes in the query string, and AuthResultCallback gets the user
                    // info reply.
                    CloudApi.CloudRequests.getRequest(new AuthResultCallback(activity),
                            "https://pan.baidu.com/rest/2.0/xpan/nas?method=uinfo&access_token=" + token);
                }
                return;
            }
        }
    }
}
