/*
 * Keeps one process-wide instance that sets up the identifier SDK and holds the OAID it reports.
 * initOaidSdk loads the native library and sets up the certificate read from an asset. It then
 * sets a 5-second global timeout and starts the SDK with a listener. isCertInit turns true only on
 * a successful InitCert, so each call retries the certificate step until one succeeds. getOaid
 * returns null until the listener has received a non-null supplier.
 */
package com.cylalia.mqccy.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GetOaidObject {
    private static final GetOaidObject instance = new GetOaidObject();
    private static final String TAG = "GetOaidObject";
    private boolean isCertInit = false;
    private String oaid = null;


    private GetOaidObject(){ }

    public static GetOaidObject getInstance() {
        return instance;
    }

    /**
     * Reads the asset line by line and ends every line with '\n'. On an I/O error it logs and
     * returns an empty string, which the caller passes to InitCert unchanged.
     */
    static String loadPemFromAssetFile(Context ctx, String assetsFileName) {
        try {
            InputStream is = ctx.getAssets().open(assetsFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }

    private void setOaid(String s) {
        oaid = s;
    }

    public String getOaid() {
        return oaid;
    }

    public void initOaidSdk(Context appContext) {
        System.loadLibrary("msaoaidsec");

        if (!isCertInit) {
            try {
                // Error rather than Exception is caught, so a failure thrown as an Error leaves
                // isCertInit false and the next call tries again.
                isCertInit = MdidSdkHelper.InitCert(appContext, loadPemFromAssetFile(appContext, "com.cymss.cyms.cert.pem"));
            } catch (Error e) {
                e.printStackTrace();
            }
            if(!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }
        try{
            MdidSdkHelper.setGlobalTimeout(5000L);

        } catch (Error e) {
            e.printStackTrace();
        }
        // The returned code is only logged. The OAID arrives through onSupport, which stores
        // supplier.getOAID() into the field read by getOaid.
        int code=MdidSdkHelper.InitSdk(appContext,false , new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                if (supplier == null) {
                    Log.e(TAG, "OAIDManager: supplier == null");
                    return;
                }
                Log.d(TAG, "supplier.oaid:" + supplier.getOAID());
                setOaid(supplier.getOAID());
            }
        });

        Log.d(TAG, "InitOaidSdk_code:" + code);
    }
}
