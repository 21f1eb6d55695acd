/*
 * Asks the server for the newest app version and, when its version code is higher than the
 * installed one, offers a dialog whose confirm button starts UpdateAppService. checkVersion is the
 * public entry point. requestVersion posts packageName and testVersion with OkGo, and the callback
 * parses the JSON body into HttpResponse<AppVersion>. No dialog is shown while
 * UpdateConstants.versionDownloadingFlag is set, and request errors are ignored.
 */
package com.landanor.meichang.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.appversion.AppVersion;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.jalvotor.im.utils.Convert;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.view.dialog.NormalDialog;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppUtil {
    private void requestVersion(final Activity activity, String packageName, Boolean testVersion) {
        // An empty package name skips the request.
        if ("".equals(packageName)) return;
        PostRequest request = OkGo.post(ApiStore.API_APP_NEWEST_INFO).tag(this);
        request.params("packageName",packageName);
        //是否是测试版本
        request.params("testVersion",testVersion.booleanValue());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResponse(body,call,response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            public void handleResponse(String body,Call call,Response response) {
                // TypeToken captures the generic type HttpResponse<AppVersion> so the parser can
                // fill the nested data.
                Type type = new TypeToken<HttpResponse<AppVersion>>(){}.getType();
                HttpResponse<AppVersion> versionResponse = Convert.fromJson(body, type);
                if (versionResponse != null && versionResponse.isStatus()) {
                    AppVersion appVersion = versionResponse.getData();
                    if (appVersion != null && !"".equals(String.valueOf(appVersion.getVersionCode()))) {
                        try {
                            // Example: installed 12 and server 13 shows the dialog, while server
                            // 12 does nothing. A NameNotFoundException from getVersionInfo is
                            // caught below.
                            int vc = UpdateAppUtil.getVersionInfo(activity);
                            if (vc < appVersion.getVersionCode()) {
                                // Leaves the user alone while an update is already downloading.
                                if (UpdateConstants.versionDownloadingFlag) return;
                                showUpdateDialog(activity,true,appVersion);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void showUpdateDialog(final Activity activity,boolean isUpdate,final AppVersion appVersion) {
        if (isUpdate) {
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.setTitle(activity.getResources().getString(R.string.dialog_hint_title));
            String msg = "检测到新版本,是否更新？";
            dialog.setContentMsg(msg);
            dialog.setClickListener(new NormalDialog.DialogClickListener() {
                @Override
                public void cancelListener() {
                    // Declining clears the flag, so a later check can offer the update again.
                    UpdateConstants.versionDownloadingFlag = false;
                }

                @Override
                public void enterListener() {
                    // The extras carry the download URL, built as API_URL_APP_UPDATE plus the
                    // server's file name, and the expected MD5. Their keys match what
                    // UpdateAppService.startUpdate reads.
                    Intent intent = new Intent(activity,UpdateAppService.class);
                    intent.setAction(UpdateConstants.UPDATE_APP_SERVICE);
                    intent.putExtra("path",ApiStore.API_URL_APP_UPDATE + appVersion.getFileName());
                    intent.putExtra("MD5",appVersion.getMd5());
                    activity.startService(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reads versionCode of this app's own package; it throws if the package info cannot be found.
     */
    public static int getVersionInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionCode;
    }

    public void checkVersion(Activity activity,String packageName,Boolean testVersion) {
        requestVersion(activity,packageName,testVersion);
    }
}
