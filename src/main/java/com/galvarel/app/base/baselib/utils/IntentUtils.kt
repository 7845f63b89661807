/*
 * Builds an ACTION_VIEW intent that opens an APK file, picking a plain file Uri or a FileProvider
 * content Uri by platform version, and optionally marks it to start in a new task.
 */
package com.galvarel.app.base.baselib.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.chad.library.adapter.base.constant.BaseCommonConstant
import java.io.File

object IntentUtils {

    /**
     * 构建安装apk的Intent
     *
     * @param file       文件
     * @param authority  provider类型
     * @param isNewTask  是否新建栈
     * @return 安装apk的Intent
     */
    fun getInstallAppIntent(file: File?, authority: String, isNewTask: Boolean): Intent? {
        // A null file yields a null intent, so callers must check the result before starting it.
        if (file == null) return null
        val intent = Intent(Intent.ACTION_VIEW)
        val type = BaseCommonConstant.Android_Application_Package_Archive
        val uri: Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file)
        } else {
            // Assigning flags replaces any earlier ones; the new-task flag is added later by
            // getIntent, so both survive.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            uri = FileProvider.getUriForFile(AppUtils.getContext(), authority, file)
        }
        intent.setDataAndType(uri, type)
        return getIntent(intent, isNewTask)
    }

    private fun getIntent(intent: Intent, isNewTask: Boolean): Intent {
        return if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else intent
    }

}
