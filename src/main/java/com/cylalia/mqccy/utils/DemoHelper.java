package com.cylalia.mqccy.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.HashMap;

/**
 * Reads the device ids through the MSA SDK and hands them to an AppIdsUpdater. The ids are only
 * ever what the SDK gave; when it gave none, onIdsValid receives null.
 */
public class DemoHelper {
    private static final String TAG = "DemoHelper";
    private final AppIdsUpdater appIdsUpdater;
    private final String libName;

    public DemoHelper(AppIdsUpdater appIdsUpdater, String libName) {
        this.appIdsUpdater = appIdsUpdater;
        this.libName = libName;
    }

    public static String loadPemFromAssetFile(Context ctx, String assetsFileName) {
        return GetOaidObject.loadPemFromAssetFile(ctx, assetsFileName);
    }

    /**
     * The native library is loaded before any MdidSdkHelper call. A refused certificate is only
     * logged: the SDK then reports no supplier and null is handed on.
     */
    public void getDeviceIdsWithRequestPermission(Context ctx, final boolean isGetOAID,
            final boolean isGetVAID, final boolean isGetAAID) {
        System.loadLibrary(libName);
        if (!MdidSdkHelper.InitCert(ctx, loadPemFromAssetFile(ctx, "com.cymss.cyms.cert.pem"))) {
            Log.w(TAG, "getDeviceIds: cert init failed");
        }
        int code = MdidSdkHelper.InitSdk(ctx, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                if (supplier == null) {
                    appIdsUpdater.onIdsValid(null);
                    return;
                }
                HashMap<String, String> ids = new HashMap<>();
                if (isGetOAID) {
                    ids.put("OAID", supplier.getOAID());
                }
                if (isGetVAID) {
                    ids.put("VAID", supplier.getVAID());
                }
                if (isGetAAID) {
                    ids.put("AAID", supplier.getAAID());
                }
                appIdsUpdater.onIdsValid(ids);
            }
        });
        Log.d(TAG, "InitSdk code:" + code);
    }

    public interface AppIdsUpdater {
        void onIdsValid(HashMap map);
    }
}
