/*
 * Android runtime-permission helpers built on PermissionX. Fixed lists hold the location
 * permissions, the legacy storage pair and the API-33 image-media permission, and
 * storagePermissions picks the storage set once, when the class loads, from the running SDK level.
 * The check methods only query current grants. The request methods show an explanation dialog, run
 * PermissionX's request flow, dismiss the dialog from the result callback and call the caller's
 * action only when every requested permission was granted. Both request methods are Kotlin
 * extension functions, so their first parameter is the receiver.
 */
package com.jallenia.weather.extension;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jallenia.base.util.ToastUtil;
import com.jallenia.weather.util.DialogHelper;
import com.permissionx.guolindev.PermissionX;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionExtensionsKt {
    @NotNull
    private static final List<String> permissionLocation = CollectionsKt.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    /**
     * Meant for SDK 33 and higher; the annotation only marks that, and the list is still created
     * on every level during static initialization.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @NotNull
    private static final List<String> permission33 = CollectionsKt.listOf("android.permission.READ_MEDIA_IMAGES");
    @NotNull
    private static final List<String> permissionNormal = CollectionsKt.listOf(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    /**
     * Decided once at class initialization: below 33 (TIRAMISU) it is the two legacy
     * external-storage permissions, from 33 on the image-media permission.
     */
    @NotNull
    private static final List<String> storagePermissions = (Build.VERSION.SDK_INT < 33) ? permissionNormal : permission33;

    public static final boolean checkCameraPermission(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PermissionX.isGranted(context, "android.permission.CAMERA");
    }

    public static final boolean checkLocationPermission(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Both fine and coarse location must be granted. The loop returns false at the first
        // missing one, so a user who granted only coarse location counts as not permitted.
        for (String str : permissionLocation) {
            if (!PermissionX.isGranted(context, str)) {
                return false;
            }
        }
        return true;
    }

    @NotNull
    public static final List<String> getPermission33() {
        return permission33;
    }

    @NotNull
    public static final List<String> getPermissionLocation() {
        return permissionLocation;
    }

    @NotNull
    public static final List<String> getPermissionNormal() {
        return permissionNormal;
    }

    @NotNull
    public static final List<String> getStoragePermissions() {
        return storagePermissions;
    }

    public static final void requestCamera(@NotNull Fragment fragment, @NotNull final Function0<Unit> onPermissionGranted) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // The tip dialog is shown before the system prompt so the explanation stays visible while
        // the user decides. The result callback dismisses it whatever the outcome.
        final Dialog dialog = dialogHelper.showPermissionTipDialog("相机权限使用说明", "获取摄像头权限是为了实现相机预览功能", context);
        dialog.show();
        // PermissionX calls this with the denied permissions; showRequestReasonDialog shows the
        // reason text with a positive and a negative button label.
        PermissionX.init(fragment).permissions("android.permission.CAMERA").onExplainRequestReason((explainScope, deniedList) -> {
            Intrinsics.checkNotNullParameter(explainScope, "scope");
            Intrinsics.checkNotNullParameter(deniedList, "deniedList");
            explainScope.showRequestReasonDialog(deniedList, "相机权限已被拒绝，如需使用相机预览功能请去开启该权限 ", "去开启", "不开启");
        }).request((allGranted, grantedList, deniedList) -> {
            Intrinsics.checkNotNullParameter(dialog, "$permissionExplainPopup");
            Intrinsics.checkNotNullParameter(onPermissionGranted, "$onPermissionGranted");
            Intrinsics.checkNotNullParameter(grantedList, "<anonymous parameter 1>");
            Intrinsics.checkNotNullParameter(deniedList, "<anonymous parameter 2>");
            dialog.dismiss();
            // onPermissionGranted runs only when allGranted is true. A denial leaves it uncalled,
            // and nothing further is shown here.
            if (allGranted) {
                onPermissionGranted.invoke();
            }
        });
    }

    public static final void requestImageMediaPermission(@NotNull FragmentActivity fragmentActivity, @NotNull List<String> permissions, @NotNull final Function0<Unit> onPermissionGranted) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "<this>");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
        // From SDK 29 (Q) on, the action runs at once with no prompt, so the permissions argument
        // is only requested below 29. On those levels storagePermissions resolves to the legacy
        // storage pair.
        if (Build.VERSION.SDK_INT >= 29) {
            onPermissionGranted.invoke();
            return;
        }
        final Dialog dialog = DialogHelper.INSTANCE.showPermissionTipDialog("存储权限说明", "为您提供客服功能服务", fragmentActivity);
        // The tip dialog is dismissed on any result. A denial shows a short toast instead of
        // calling the action.
        PermissionX.init(fragmentActivity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            Intrinsics.checkNotNullParameter(dialog, "$tipDialog");
            Intrinsics.checkNotNullParameter(onPermissionGranted, "$onPermissionGranted");
            Intrinsics.checkNotNullParameter(grantedList, "<anonymous parameter 1>");
            Intrinsics.checkNotNullParameter(deniedList, "<anonymous parameter 2>");
            dialog.dismiss();
            if (allGranted) {
                onPermissionGranted.invoke();
            } else {
                ToastUtil.INSTANCE.showShort("未开启该应用存储权限，无法保存图片");
            }
        });
    }
}
