package com.seltetix.create.app.v2.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.wrapper.HomeResponseModel;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Calls to the app builder's server. Each call posts its parameters as a form to
 * {@link #BASE_URL}/&lt;call&gt; on a background thread, reads the JSON answer into the call's model
 * with Gson, and hands it back on the main thread to the caller's {@link ApiInterface.OnComplete}.
 */
public class ApiClient {

    /**
     * The server's address: a setting, pointed elsewhere (a local stand-in) by tests and the start command.
     */
    public static String BASE_URL = "http://appbuilder.example/v2/api/";

    private static final Gson gson = new Gson();

    interface AppBuilderService {
        @FormUrlEncoded
        @POST("/{call}")
        void post(@Path("call") String call, @FieldMap Map<String, String> params, Callback<JsonElement> callback);
    }

    static AppBuilderService getService() {
        String endpoint = BASE_URL.endsWith("/") ? BASE_URL.substring(0, BASE_URL.length() - 1) : BASE_URL;
        return new RestAdapter.Builder().setEndpoint(endpoint).setConverter(new GsonConverter(gson)).build()
                .create(AppBuilderService.class);
    }

    /**
     * Posts one call; the answer is read into {@code model}.
     */
    static void post(Context context, final GenericProgressDialog progressDialog, String call, Map<String, String> params,
                     final Class<?> model, final ApiInterface.OnComplete onComplete) {
        if (progressDialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog.show();
        }
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            fields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        getService().post(call, fields, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                dismiss(progressDialog);
                Object answer;
                try {
                    answer = gson.fromJson(jsonElement, model);
                } catch (RuntimeException e) {
                    onComplete.onError(new RestError(e.getMessage()));
                    return;
                }
                onComplete.onSuccess(answer);
            }

            @Override
            public void failure(RetrofitError error) {
                dismiss(progressDialog);
                onComplete.onError(new RestError(error.getMessage()));
            }
        });
    }

    private static void dismiss(GenericProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * @return whether the device is connected; if not, and {@code showDialog}, says so in a dialog
     */
    public static boolean checkInternetConnection(Context context, GenericProgressDialog progressDialog, boolean showDialog) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (!connected) {
            dismiss(progressDialog);
            if (showDialog) {
                showDialog(context, context.getString(R.string.check_internet), false);
            }
        }
        return connected;
    }

    /**
     * Says that the data could not be loaded; OK closes the screen.
     */
    public static void showErrorDialog(Context context) {
        showDialog(context, context.getString(R.string.error_message), true);
    }

    /**
     * Says that the data could not be loaded; the screen stays.
     */
    public static void showErrorDialogWithoutFinish(Context context) {
        showDialog(context, context.getString(R.string.error_message), false);
    }

    public static void showErrorDialogOnFragment(Context context, boolean finish) {
        showDialog(context, context.getString(R.string.error_message), finish);
    }

    public static void showErrorDialogOnFragment(Context context, boolean finish, String message) {
        showDialog(context, message, finish);
    }

    private static void showDialog(final Context context, String message, final boolean finish) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            ((Activity) context).finish();
                        }
                    }
                }).show();
    }

    /**
     * Loads the app's configuration: home layout, modules, merchant, ads ({@link HomeResponseModel}).
     */
    public static void getAppConfiguration(Context context, GenericProgressDialog progressDialog, String appId,
                                           ApiInterface.OnComplete onComplete) {
        post(context, progressDialog, "getAppConfiguration", map(ApiParameters.APP_ID, appId), HomeResponseModel.class, onComplete);
    }

    public static class ModuleManagement {

        /**
         * One item of a module, opened directly ({@link ModuleViewModel}).
         */
        public static void getChildViewMap(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                           ApiInterface.OnComplete onComplete) {
            post(context, progressDialog, "getChildView", params, ModuleViewModel.class, onComplete);
        }
    }
}
