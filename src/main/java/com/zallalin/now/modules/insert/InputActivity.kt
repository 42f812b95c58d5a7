/*
 * Browses a storage folder as DocumentFiles and shows its children in a RecyclerView, with a
 * keyword box and back navigation through visited folders. initView picks the root folder, pushes
 * it onto filePaths, and wires the text watchers, toolbar buttons and the adapter. Folder listings
 * run in a GlobalScope coroutine, and their results are copied into the shared fileList on the
 * Main dispatcher before rvAdapter is notified. Back presses pop filePaths and relist the folder
 * beneath until only the root remains. Several fields use AutoCleanValue, so they are built on
 * first access and released when the activity is destroyed.
 */
package com.zallalin.now.modules.insert

import action.IndexedClickAction
import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.n1_2
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseVbActivity
import binding.BaseHolder
import app.writer.click.ActionClickListener
import com.zallazo.writer.R
import app.adapter.FileListAdapter
import com.zallazo.writer.db.AppDataBase
import app.database.dao.BookDao
import app.database.dao.ChapterDao
import app.database.dao.PageDao
import decoration.SpaceItemDecoration
import app.dialog.MultiClickListener
import app.dialog.DialogUtils
import event.EventClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.PermissionChecker
import app.insert.searchKeyWord
import app.media.MediaStoreHelper
import app.media.SettingsStore
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.util.ArrayList
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class InputActivity : BaseVbActivity<BaseHolder>() {

    /**
     * The storage permission pair is checked and re-requested together under request code 1 in
     * onRequestPermissionsResult.
     */
    val permissionarray: Array<String> by AutoCleanValue(this) {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Only ever reset to false here, in goBackLastFolder, together with the tbAll selected state.
     */
    var selectMode = false

    /**
     * It is assigned in initView, so getData called before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentFolder: DocumentFile

    /**
     * The same list instance is handed to rvAdapter. Contents change by clear/addAll followed by
     * notifyDataSetChanged, never by replacing the list.
     */
    val fileList: ArrayList<DocumentFile> by AutoCleanValue(this) { ArrayList() }

    /**
     * Stack of visited folders with the root at index 0. For example, with [root, A, B], back
     * removes B and lists A.
     */
    val filePaths: ArrayList<DocumentFile> by AutoCleanValue(this) { ArrayList() }

    /**
     * These DAOs are fetched once, when the activity object is constructed, from the shared
     * database instance.
     */
    val cacheDao: BookDao = AppDataBase.getInstance().bookDao()
    val recentDao: ChapterDao = AppDataBase.getInstance().chapterDao()
    val bookmarkDao: PageDao = AppDataBase.getInstance().pageDao()

    val rvAdapter: FileListAdapter by AutoCleanValue(this) {
        FileListAdapter(this, fileList, InputItemCallback(this))
    }

    /**
     * The inflated view is added to the base content before binding, so it stays attached even if
     * a required child is missing and this throws.
     */
    override fun createActBinding(): BaseHolder {
        val parent = baseBinding.content
        val view = layoutInflater.inflate(R.layout.act_files, parent, false)
        parent.addView(view)
        // Bind the children of the inflated layout, reporting the first one that is missing
        var missingId = R.id.et_keyword
        val etKeyword = ViewBindings.findChildViewById<EditText>(view, R.id.et_keyword)
        if (etKeyword != null) {
            missingId = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
            if (ivClose != null) {
                missingId = R.id.recyclerview
                val recyclerview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
                if (recyclerview != null) {
                    missingId = R.id.tb_all
                    val tbAll = ViewBindings.findChildViewById<ImageView>(view, R.id.tb_all)
                    if (tbAll != null) {
                        missingId = R.id.tb_back
                        val tbBack = ViewBindings.findChildViewById<ImageView>(view, R.id.tb_back)
                        if (tbBack != null) {
                            missingId = R.id.tb_input
                            val tbInput = ViewBindings.findChildViewById<ImageView>(view, R.id.tb_input)
                            if (tbInput != null) {
                                // The cast requires the root of act_files to be a LinearLayout,
                                // otherwise a ClassCastException is thrown instead.
                                return BaseHolder(
                                    view as LinearLayout,
                                    etKeyword,
                                    ivClose,
                                    recyclerview,
                                    tbAll,
                                    tbBack,
                                    tbInput
                                )
                            }
                        }
                    }
                }
            }
        }
        // If, for example, tb_all is absent, missingId still holds R.id.tb_all and its full
        // resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {

        super.initView()

        baseBinding.toolbar.visibility = View.GONE
        // Creates the SettingsStore singleton on first use, so the stored tree Uri can be read
        // below.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = SettingsStore()
        }
        val uriStr =
            SettingsStore.instance!!.getString(MediaStoreHelper.treeUriKey)

        // The saved tree Uri is used only on API 30 and above with a non-empty string. Otherwise
        // the Documents folder of external storage becomes the root.
        val externalStorageDirectory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(
                uriStr
            )
        ) {
            // If fromTreeUri returns null, the !! throws a NullPointerException during initView.
            DocumentFile.fromTreeUri(this, Uri.parse(uriStr))!!
        } else {
            DocumentFile.fromFile(
                File(
                    Environment.getExternalStorageDirectory().absolutePath + "/Documents/"
                )
            )
        }

        currentFolder = externalStorageDirectory
        // The root is the first entry, so onBackPressed's size > 1 check never pops it.
        filePaths.add(externalStorageDirectory)

        // This first watcher only toggles the clear icon: visible while the box has text, gone
        // when it is empty.
        actBinding.etKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    actBinding.ivClose.visibility = View.VISIBLE

                } else {
                    actBinding.ivClose.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // This second watcher reads the field itself rather than the editable. Empty text relists
        // currentFolder, while any other text clears fileList, shows loading and hands the keyword
        // to searchKeyWord in the background.
        this.actBinding.etKeyword.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: android.text.Editable) {
                val keyword = this@InputActivity.actBinding.etKeyword.text.toString()
                if (TextUtils.isEmpty(keyword)) {
                    this@InputActivity.getData()
                    return
                }
                this@InputActivity.fileList.clear()
                this@InputActivity.showLoading(this@InputActivity.getString(R.string.refresh), false)
                GlobalScope.launch { searchKeyWord(this@InputActivity, keyword) }
            }
        })
        actBinding.tbBack.setOnClickListener(IndexedClickAction(9, this))
        this.actBinding.ivClose.setOnClickListener(MultiClickListener(5, this))

        actBinding.recyclerview.itemAnimator = DefaultItemAnimator()
        // Converts 3 dp to pixels. At a density of 2.0 this gives a gap of 6 px, truncated by
        // toInt.
        actBinding.recyclerview.addItemDecoration(SpaceItemDecoration((3 * resources.displayMetrics.density).toInt()))
        actBinding.recyclerview.layoutManager = LinearLayoutManager(this)
        actBinding.recyclerview.adapter = rvAdapter
        actBinding.tbInput.setOnClickListener(EventClickListener(9, this))

        actBinding.tbAll.setOnClickListener(ActionClickListener(9, this))

        // Shows an informational dialog with a single confirm button, and each of its callbacks
        // returns null.
        DialogUtils.Dialogs.showListDialog(
            this@InputActivity,
            getString(R.string.input_book),
            getString(R.string.input_file_hint),
            arrayListOf(getString(R.string.confirm)),
            { null }, { null }, { null }
        )

        actBinding.root.post(n1_2(13,this))
    }

    /**
     * The root background is set to transparent on every keyboard change, whether it is shown or
     * hidden.
     */
    override fun onKeyboardChanged(showing: Boolean) {
        super.onKeyboardChanged(showing)
        actBinding.root.setBackgroundResource(R.color.transparent)
    }
    /**
     * Relists currentFolder, not the last entry of filePaths.
     */
    fun getData() {

        showLoading(getString(R.string.refresh), false)
        // The folder is listed off the main thread. The list is refilled, loading hidden and the
        // adapter notified only once back on Main.
        GlobalScope.launch {
            // Unlike goBackLastFolder, this listing has no try/catch, so a failure here leaves the
            // loading indicator showing.
            val files = currentFolder.listFiles()
            withContext(Dispatchers.Main) {
                fileList.clear()
                fileList.addAll(files)
                dismissLoading()
                rvAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Lists the given folder without changing currentFolder, and also clears select mode and the
     * tbAll selection.
     */
    fun goBackLastFolder(localItem: DocumentFile) {
        showLoading(getString(R.string.refresh), false)
        GlobalScope.launch {
            try {
                val files = localItem.listFiles()
                withContext(Dispatchers.Main) {
                    fileList.clear()
                    fileList.addAll(files)
                    selectMode = false
                    actBinding.tbAll.isSelected = false
                    dismissLoading()
                    rvAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                // On failure only the loading indicator is dismissed, so the previous list stays
                // on screen.
                e.printStackTrace()
                withContext(Dispatchers.Main) { dismissLoading() }
            }
        }
    }

    override fun onBackPressed() {
        // Only the root left means back falls through to the default behaviour.
        if (filePaths.size > 1) {
            filePaths.removeAt(filePaths.lastIndex)
            goBackLastFolder(filePaths.last())
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 is re-requested while either storage permission is missing and the system
        // still allows asking. The folder is loaded only once both are granted.
        if (requestCode == 1) {
            // hasPermissions is asked about the whole array, so the folder loads only when both
            // permissions are granted.
            if (!PermissionChecker.hasPermissions(
                    this,
                    permissionarray
                )
            ) {
                // 若还没有打开权
                if (permissionarray.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                    // When the system will no longer show a rationale, nothing is requested and
                    // getData is not called, so the list stays empty.
                    ActivityCompat.requestPermissions(this, permissionarray, 1)
                }
            } else {
                this.getData()
            }
        }
    }
}

/**
 * Creates its value on first access and drops it once the owner is destroyed.
 */
private class AutoCleanValue<T : Any>(
    private val owner: LifecycleOwner,
    private val initializer: () -> T
) : ReadOnlyProperty<LifecycleOwner, T> {

    /**
     * A null value means either not yet created or already released by onDestroy.
     */
    private var value: T? = null

    init {
        // The observer is registered when the delegate is created, which happens when the owning
        // property is initialised.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The observer removes itself, so the value is cleared only on the first
                // onDestroy.
                this@AutoCleanValue.owner.lifecycle.removeObserver(this)
                value = null
            }
        })
    }

    /**
     * Access after destroy runs the initializer again, and that new value is not cleared because
     * the observer is gone.
     */
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T {
        var current = value
        if (current == null) {
            current = initializer()
            value = current
        }
        return current
    }
}
