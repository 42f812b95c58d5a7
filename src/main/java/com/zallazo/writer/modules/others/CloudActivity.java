/*
 * Serves the cloud backup settings screen. createActBinding inflates the act_cloud layout into the
 * base container and collects its nine required views into a CloudBinding. initView then registers
 * the result launcher and calls initWebDav, which fills the WebDAV entries from WebDavConfig and
 * attaches a click handler to every entry and switch. Later methods read getActBinding() as a
 * CloudBinding, so they depend on the binding that createActBinding returns. The coroutine scope
 * lives from construction until onDestroy cancels it.
 */
package com.zallazo.writer.modules.others;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.adapter.ActionClickListener2;
import app.adapter.ActionClickListener3;
import app.adapter.ActionListener;
import app.base.BaseVbActivity;
import app.binding.CloudBinding;
import kotlin.coroutines.CoroutineContext;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dialog.ClickActionHandler;
import app.dialog.MultiClickListener;
import androidx.viewbinding.ViewBinding;
import app.restore.WebDavConfig;
import app.result.ResultHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import app.textinput.ClickHandler;
import androidx.viewbinding.ViewBindings;
import app.writer.click.ActionClickListener;

import base.weight.preference.SwitchPreference;
import base.weight.preference.TextPreference;

import com.zallazo.writer.R;

/**
 * Cloud backup settings screen. It shows the WebDAV url, user and password entries and the backup
 * switches, and serves its own coroutine context as a CoroutineScope.
 */
public final class CloudActivity extends BaseVbActivity implements CoroutineScope {

    public static final int DEFAULT_CODE = 0;
    
    /**
     * Built once in the constructor. getCoroutineContext hands out its context, so every caller
     * shares the same job.
     */
    public final CoroutineScope scope;

    /**
     * Assigned once in initView from the private registerForActivityResult() below.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher;

    public String serverUrl;


    public CloudActivity() {
        // Scope made of a fresh job on the main dispatcher
        CompletableJob job = kotlinx.coroutines.JobKt.Job(null);
        // The job is a plain Job, not a supervisor, so one failing child coroutine cancels the job
        // and with it every other coroutine in this scope.
        CoroutineContext context = job.plus(kotlinx.coroutines.Dispatchers.getMain());
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }

    @Override
    protected void onDestroy() {
        // Cancels the shared job so no coroutine outlives this screen.
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    /**
     * Checks each required child in a fixed nested order and stops at the first one not found.
     * Before each lookup, id is set to the view being searched, so the failure message names the
     * first missing view. If baidupan_backup is absent, id still holds R.id.baidupan_backup when
     * the checks stop, and the exception text ends with that view's resource name.
     */
    @Override
    public final ViewBinding createActBinding() {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup parent = getBaseVb().container;
        View itemView = inflater.inflate(R.layout.act_cloud, parent, false);
        // Because inflate was told not to attach, this addView is what puts the screen into the
        // container. Passing the parent to inflate still gives the view that parent's layout
        // params.
        parent.addView(itemView);

        int id = R.id.aliyunpan_backup;
        SwitchPreference aliyunpanBackup = (SwitchPreference) ViewBindings.findChildViewById(itemView,
                R.id.aliyunpan_backup);
        if (aliyunpanBackup != null) {
            id = R.id.baidupan_backup;
            SwitchPreference baidupanBackup = (SwitchPreference) ViewBindings.findChildViewById(itemView,
                    R.id.baidupan_backup);
            if (baidupanBackup != null) {
                id = R.id.cloud_backup;
                SwitchPreference cloudBackup = (SwitchPreference) ViewBindings.findChildViewById(itemView,
                        R.id.cloud_backup);
                if (cloudBackup != null) {
                    id = R.id.ly_aliyunpan;
                    LinearLayout lyAliyunpan = (LinearLayout) ViewBindings.findChildViewById(itemView,
                            R.id.ly_aliyunpan);
                    if (lyAliyunpan != null) {
                        id = R.id.ly_baiduyunpan;
                        LinearLayout lyBaiduyunpan = (LinearLayout) ViewBindings.findChildViewById(itemView,
                                R.id.ly_baiduyunpan);
                        if (lyBaiduyunpan != null) {
                            id = R.id.ly_cloud;
                            LinearLayout lyCloud = (LinearLayout) ViewBindings.findChildViewById(itemView,
                                    R.id.ly_cloud);
                            if (lyCloud != null) {
                                id = R.id.webdavurl;
                                TextPreference webdavurl = (TextPreference) ViewBindings.findChildViewById(itemView,
                                        R.id.webdavurl);
                                if (webdavurl != null) {
                                    id = R.id.wevdavpsd;
                                    TextPreference wevdavpsd = (TextPreference) ViewBindings.findChildViewById(
                                            itemView, R.id.wevdavpsd);
                                    if (wevdavpsd != null) {
                                        id = R.id.wevdavuser;
                                        TextPreference wevdavuser = (TextPreference) ViewBindings.findChildViewById(
                                                itemView, R.id.wevdavuser);
                                        if (wevdavuser != null) {
                                            // The layout root must be a ScrollView, or this cast
                                            // throws ClassCastException.
                                            return new CloudBinding((ScrollView) itemView,
                                                    aliyunpanBackup, baidupanBackup, cloudBackup, lyAliyunpan,
                                                    lyBaiduyunpan, lyCloud, webdavurl, wevdavpsd, wevdavuser);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        super.initView();
        resultLauncher = registerForActivityResult();
        initWebDav();
    }

    /**
     * Makes the root transparent and gives the three card layouts one shared background:
     * bg_card_superblack while the keyboard is visible, bg_card_superwhite when it is hidden.
     */
    @Override
    public final void onKeyboardChanged(boolean visible) {
        super.onKeyboardChanged(visible);
        ((CloudBinding) getActBinding()).rootView.setBackgroundResource(R.color.transparent);
        int bgRes = (visible ? R.drawable.bg_card_superblack : R.drawable.bg_card_superwhite);
        ((CloudBinding) getActBinding()).lyCloud.setBackgroundResource(bgRes);
        ((CloudBinding) getActBinding()).lyAliyunpan.setBackgroundResource(bgRes);
        ((CloudBinding) getActBinding()).lyBaiduyunpan.setBackgroundResource(bgRes);
    }

    /**
     * Wraps the framework registration so initView gets a launcher bound to
     * StartActivityForResult, whose results go to a ResultHandler built with code 4 and this
     * activity. Android requires registration before the activity is started, so the call has to
     * stay in early setup.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> registerForActivityResult() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

        return registerForActivityResult(contract, new ResultHandler(4, this));
    }

    private void initWebDav() {
        getBaseVb().toolbar.setVisibility( View.VISIBLE);
        getBaseVb().tbTitle.setText( getString(R.string.cloud_backup));

        getBaseVb().actionText.setVisibility( View.VISIBLE);
        getBaseVb().actionText.setText( getString(R.string.help_document));
        getBaseVb().actionText.setOnClickListener(new MultiClickListener(3, this));

        // One config instance is shared by the url, password, user and cloud backup handlers,
        // while the two other backup switches get handlers holding only this activity. The values
        // shown below come from static WebDavConfig getters, not from this instance.
        WebDavConfig config = new WebDavConfig();

        // Each entry shows the not_setting text when its stored value is empty or null. Otherwise
        // the url and user are shown as stored, while the password is masked as six asterisks so
        // it never appears on screen.
        int unsettingRes = R.string.not_setting;
        
        ((CloudBinding) getActBinding()).webdavurl.setContent((TextUtils.isEmpty(WebDavConfig.getUrl())) ?
                getString(unsettingRes) : WebDavConfig.getUrl());
        
        ((CloudBinding) getActBinding()).wevdavpsd.setContent((TextUtils.isEmpty(WebDavConfig.getPassword())) ?
                getString(unsettingRes) : "******");
        
        ((CloudBinding) getActBinding()).wevdavuser.setContent((TextUtils.isEmpty(WebDavConfig.getUser())) ?
                getString(unsettingRes) : WebDavConfig.getUser());
        
        ((CloudBinding) getActBinding()).webdavurl.setOnClickListener(new ActionClickListener3(
                4, this, config));

        ((CloudBinding) getActBinding()).wevdavpsd.setOnClickListener(new ActionClickListener2(
                6, this, config));
        
        ((CloudBinding) getActBinding()).wevdavuser.setOnClickListener(new ActionListener(
                4, this, config));
        
        ((CloudBinding) getActBinding()).cloudBackup.setOnClickListener(new ClickActionHandler(
                2, this, config));

        ((CloudBinding) getActBinding()).aliyunpanBackup.setOnClickListener(new ClickHandler(
                7, this));
        
        ((CloudBinding) getActBinding()).baidupanBackup.setOnClickListener(new ActionClickListener(
                6, this));

    }
    
    /**
     * Returns the context of the scope built in the constructor, a Job plus Dispatchers.Main, so
     * coroutines launched on this activity run on the main thread until onDestroy cancels the job.
     */
    @Override
    public final CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
