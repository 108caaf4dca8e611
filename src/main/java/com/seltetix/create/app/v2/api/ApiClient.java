/*
 * Wraps every module's calls to the app builder's API. Each public method names one remote call,
 * builds its form fields or takes the caller's map, and passes them with the expected answer class
 * to post or to upload. Those two share one path. They show the caller's progress dialog when a
 * live Activity can host it and send the request through a Retrofit service built from BASE_URL.
 * On the callback they dismiss the dialog, then either parse the JSON tree into the model and call
 * onSuccess, or call onError with a RestError. The nested classes only group calls by module; the
 * dialog helpers report being offline and loading failures.
 */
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
import com.seltetix.create.app.v2.aboutus.model.AboutUsListModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.car.model.CarCategoryListModel;
import com.seltetix.create.app.v2.car.model.CarDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.checkin.model.CheckInListModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.dpex.model.SubscribeStatusModel;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.essential_numbers.EssentialNumberListModel;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreCancelOrderServerResponseModel;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryListModel;
import com.seltetix.create.app.v2.estore.model.EstoreImageListModel;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;
import com.seltetix.create.app.v2.estore.model.EstorePaymentDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.estore.model.ImageUploadResponse;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;
import com.seltetix.create.app.v2.event.model.EventImageListModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.fanwall.CommentListModel;
import com.seltetix.create.app.v2.feedback.FeedbackResponseModel;
import com.seltetix.create.app.v2.formwizard.FormListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryImageListModel;
import com.seltetix.create.app.v2.get_a_quote.models.DestinationResponse;
import com.seltetix.create.app.v2.get_a_quote.models.GetAQuoteModel;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.message.MessageItemModel;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.news.model.NewsDetail;
import com.seltetix.create.app.v2.pdf.model.PdfListModel;
import com.seltetix.create.app.v2.pdf.model.PdfSettingModel;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.realestate.model.PropertyDetailModel;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.settings.model.UserProfileModel;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.website_link.WebsiteLinkListModel;
import com.seltetix.create.app.v2.wrapper.HomeResponseModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeDeveloperKey;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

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

    /**
     * One Gson is shared by the Retrofit converter, the answer parsing in post and upload, and the
     * toJson of orders and cart items. Gson instances can be used from several threads at once.
     */
    private static final Gson gson = new Gson();

    /**
     * Retrofit 1 service with one generic method per request form. The call name fills {call}, and
     * every answer is taken as a raw JsonElement, so each call chooses its model class when the
     * answer is parsed rather than in the interface.
     */
    interface AppBuilderService {
        /**
         * Form-encoded POST: each map entry becomes one form field.
         */
        @FormUrlEncoded
        @POST("/{call}")
        void post(@Path("call") String call, @FieldMap Map<String, String> params, Callback<JsonElement> callback);

        /**
         * Multipart POST: each map entry becomes one part, so a file (TypedFile) and plain values
         * can travel in the same request.
         */
        @Multipart
        @POST("/{call}")
        void upload(@Path("call") String call, @PartMap Map<String, Object> parts, Callback<JsonElement> callback);
    }

    static AppBuilderService getService() {
        // The paths start with "/", so one trailing slash is dropped: an address ending in "api/"
        // sends the call "login" to ".../api/login" and not to ".../api//login".
        String endpoint = BASE_URL.endsWith("/") ? BASE_URL.substring(0, BASE_URL.length() - 1) : BASE_URL;
        // A new adapter is built on each call, so a change to BASE_URL takes effect from the next
        // request on.
        return new RestAdapter.Builder().setEndpoint(endpoint).setConverter(new GsonConverter(gson)).build()
                .create(AppBuilderService.class);
    }

    /**
     * Posts one call; the answer is read into {@code model}.
     */
    static void post(Context context, final GenericProgressDialog progressDialog, String call, Map<String, String> params,
                     final Class<?> model, final ApiInterface.OnComplete onComplete) {
        // Shown only for an Activity that is not finishing, because a closing screen or a
        // non-Activity context cannot host the dialog. The request is sent in every case.
        if (progressDialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog.show();
        }
        // The params go into a new map with each null value turned into "", so the caller's map is
        // left unchanged and every key goes out with a value. params itself must not be null.
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            fields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        getService().post(call, fields, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                // Dismissed before parsing, so the dialog closes even when parsing fails.
                dismiss(progressDialog);
                Object answer;
                try {
                    // A JSON shape that does not fit the model throws a RuntimeException, which
                    // becomes onError. A JSON null parses to a null answer, which still reaches
                    // onSuccess.
                    answer = gson.fromJson(jsonElement, model);
                } catch (RuntimeException e) {
                    onComplete.onError(new RestError(e.getMessage()));
                    return;
                }
                // Called outside the try, so an exception thrown by the caller's handler is not
                // turned into an onError call.
                onComplete.onSuccess(answer);
            }

            @Override
            public void failure(RetrofitError error) {
                dismiss(progressDialog);
                // RetrofitError covers network errors, non-2xx statuses and conversion failures.
                // Its message is wrapped as it is and may be null.
                onComplete.onError(new RestError(error.getMessage()));
            }
        });
    }

    /**
     * Posts one call as multipart (fields and files, e.g. a {@link TypedFile}); the answer is read into {@code model}.
     */
    static void upload(Context context, final GenericProgressDialog progressDialog, String call, Map<String, Object> parts,
                       final Class<?> model, final ApiInterface.OnComplete onComplete) {
        // Same dialog rule as post.
        if (progressDialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog.show();
        }
        // Unlike post, the parts are passed on unchanged, with no handling of null values.
        getService().upload(call, parts, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                // Answer handling matches post: dismiss, parse inside the try, then call onSuccess
                // outside it.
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
        // The null and isShowing checks let callers pass no dialog, or a dialog that was never
        // shown or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // Keys sit at even indexes and values at odd ones, and the loop stops when no value
        // follows. So map("a","1","b") gives {a=1}, and a repeated key keeps its last value. Null
        // values are allowed here and become "" in post.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * @return whether the device is connected; if not, and {@code showDialog}, says so in a dialog
     */
    public static boolean checkInternetConnection(Context context, GenericProgressDialog progressDialog, boolean showDialog) {
        // A missing ConnectivityManager counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Only an active network that reports itself connected counts; no network or one still
        // connecting both give false.
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (!connected) {
            // Closes the caller's progress dialog so it does not stay up over the offline message.
            dismiss(progressDialog);
            if (showDialog) {
                // This dialog never finishes the screen; the caller decides what to do with the
                // false result.
                showDialog(context, context.getString(R.string.check_internet), false);
            }
        }
        return connected;
    }

    /**
     * Says that the data could not be loaded; OK closes the screen.
     */
    public static void showErrorDialog(Context context) {
        // Passes finish true, so OK also finishes the Activity given as context.
        showDialog(context, context.getString(R.string.error_message), true);
    }

    /**
     * Says that the data could not be loaded; the screen stays.
     */
    public static void showErrorDialogWithoutFinish(Context context) {
        showDialog(context, context.getString(R.string.error_message), false);
    }

    /**
     * For fragments, pass the host Activity as context, since any other context shows nothing;
     * finish chooses whether OK closes that Activity.
     */
    public static void showErrorDialogOnFragment(Context context, boolean finish) {
        showDialog(context, context.getString(R.string.error_message), finish);
    }

    /**
     * Same as above, but with the caller's message in place of the generic error text.
     */
    public static void showErrorDialogOnFragment(Context context, boolean finish, String message) {
        showDialog(context, message, finish);
    }

    private static void showDialog(final Context context, String message, final boolean finish) {
        // A non-Activity context or a closing screen shows nothing, and the call returns quietly.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Not cancelable, so back and outside taps cannot close it; OK is the only way out.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // finish was fixed when the dialog was built, so OK either only closes the
                        // dialog or also finishes the screen.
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
        // Takes the app id from the caller, whereas most calls here read it from
        // ApiParameters.getAppId.
        post(context, progressDialog, "getAppConfiguration", map(ApiParameters.APP_ID, appId), HomeResponseModel.class, onComplete);
    }

    /**
     * Food ordering calls. Eight of them build their fields with the app id from
     * ApiParameters.getAppId(context); getFoodAutoFillAddress and getCouponCode send the caller's
     * ready map unchanged.
     */
    public static class RestaurantManagement {

        // restaurant: the food ordering module (and the coupon check the e-store shares)

        /**
         * The categories of the module's menu ({@link FoodCategoryModel}).
         */
        public static void getFoodCategory(Context context, GenericProgressDialog progressDialog, String relationId, String deviceId,
                                           ApiInterface.OnComplete onComplete) {
            // Three fields: the app id from ApiParameters, plus the module's relation id and the
            // device id given by the caller.
            post(context, progressDialog, "getFoodCategory", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, relationId, ApiParameters.DEVICE_ID, deviceId), FoodCategoryModel.class, onComplete);
        }

        /**
         * The products of one category, with their sizes ({@link ProductListModel}).
         */
        public static void getFoodProductList(Context context, GenericProgressDialog progressDialog, String relationId, String categoryId,
                                              ApiInterface.OnComplete onComplete) {
            // The category id picks which products come back; the app and relation ids scope it to
            // this module.
            post(context, progressDialog, "getFoodProductList", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, relationId, ApiParameters.CATEGORY_ID, categoryId), ProductListModel.class, onComplete);
        }

        /**
         * Payment ways, pickup, delivery charges, minimum order and taxes ({@link FoodOrderSettingModel}).
         */
        public static void getSettings(Context context, GenericProgressDialog progressDialog, String relationId,
                                       ApiInterface.OnComplete onComplete) {
            // Only the app and module ids are sent; the answer carries all of the module's order
            // settings at once.
            post(context, progressDialog, "getSettings", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, relationId), FoodOrderSettingModel.class, onComplete);
        }

        /**
         * Whether the store is open now, or at {@code time} ("H:m") today ({@link FoodStoreAvailableModel}).
         */
        public static void getStoreSchedule(Context context, GenericProgressDialog progressDialog, String relationId, String time,
                                            ApiInterface.OnComplete onComplete) {
            // Goes under the plain key "time", in the "H:m" form, for example "9:30". A null time
            // is sent as an empty field by post.
            post(context, progressDialog, "getStoreSchedule", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, relationId, "time", time), FoodStoreAvailableModel.class, onComplete);
        }

        /**
         * Whether the products and sizes of the cart ({@code cart}: the cart as JSON) can be had now ({@link FoodAvaialableModel}).
         */
        public static void checkAvailability(Context context, GenericProgressDialog progressDialog, String cart,
                                             ApiInterface.OnComplete onComplete) {
            // The module comes from GlobalSingleton.currentlyRelationId and not from a parameter,
            // so this must run while the food module is the current one. The cart is already JSON
            // text and goes under "items".
            post(context, progressDialog, "checkAvailability", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, GlobalSingleton.currentlyRelationId, "items", cart), FoodAvaialableModel.class, onComplete);
        }

        /**
         * The cities delivered to, with their delivery areas and pickup stores ({@link LocationModel}).
         */
        public static void getLocations(Context context, GenericProgressDialog progressDialog, String relationId,
                                        ApiInterface.OnComplete onComplete) {
            // App and module ids only; the answer nests the cities, their areas and the pickup
            // stores.
            post(context, progressDialog, "getLocations", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, relationId), LocationModel.class, onComplete);
        }

        /**
         * The delivery address the user gave last ({@link FoodAutoFillAddModel}).
         */
        public static void getFoodAutoFillAddress(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                  ApiInterface.OnComplete onComplete) {
            // The map goes out as given, so the caller must put in the app id and any user or
            // device keys itself.
            post(context, progressDialog, "getFoodAutoFillAddress", params, FoodAutoFillAddModel.class, onComplete);
        }

        /**
         * Checks a coupon code against the order's sub total and categories ({@link FoodCouponModel}).
         */
        public static void getCouponCode(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                         ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given, with the code, sub total and categories. The
            // same call serves the e-store's coupon check.
            post(context, progressDialog, "getCouponCode", params, FoodCouponModel.class, onComplete);
        }

        /**
         * Places a food order, sent as JSON ({@link FoodOrderSubmittedModel}: its number).
         */
        public static void submitOrder(Context context, GenericProgressDialog progressDialog, FoodOrderSubmitModel order,
                                       ApiInterface.OnComplete onComplete) {
            // The whole order is serialized by the shared Gson into one "order" field beside the
            // app id; no relation id is added at this level.
            post(context, progressDialog, "submitOrder", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    "order", gson.toJson(order)), FoodOrderSubmittedModel.class, onComplete);
        }

        /**
         * The food orders placed from this device ({@link FoodOrderHistoryModel}).
         */
        public static void getOrderHistory(Context context, GenericProgressDialog progressDialog, String relationId, String deviceId,
                                           ApiInterface.OnComplete onComplete) {
            // The device id ties the history to this device; the relation id limits it to this
            // module.
            post(context, progressDialog, "getOrderHistory", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, relationId, ApiParameters.DEVICE_ID, deviceId), FoodOrderHistoryModel.class, onComplete);
        }
    }

    // forms
    public static class SettingManagement {

        /**
         * Logs a user in with e-mail and password ({@link LoginRegisterModel}: the user's id).
         */
        public static void login(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                 ApiInterface.OnComplete onComplete) {
            // The caller's form goes out unchanged. The answer is read as LoginRegisterModel,
            // which differs from the SuccessResponseModel of register and the password calls.
            post(context, progressDialog, "login", params, LoginRegisterModel.class, onComplete);
        }

        /**
         * The caller supplies every registration field; a null value is sent as an empty field.
         */
        public static void register(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                    ApiInterface.OnComplete onComplete) {
            post(context, progressDialog, "register", params, SuccessResponseModel.class, onComplete);
        }

        /**
         * The form is posted as given; only success or failure comes back, as
         * SuccessResponseModel.
         */
        public static void forgotPassword(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                          ApiInterface.OnComplete onComplete) {
            post(context, progressDialog, "forgotPassword", params, SuccessResponseModel.class, onComplete);
        }

        /**
         * The answer is read into UserProfileModel, so the map must name the user the way the
         * server expects.
         */
        public static void getUserDetail(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                         ApiInterface.OnComplete onComplete) {
            post(context, progressDialog, "getUserDetail", params, UserProfileModel.class, onComplete);
        }

        /**
         * The changed profile fields travel in the caller's map; the answer only reports the
         * outcome.
         */
        public static void updateUserDetail(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                            ApiInterface.OnComplete onComplete) {
            post(context, progressDialog, "updateUserDetail", params, SuccessResponseModel.class, onComplete);
        }

        /**
         * The old and new passwords travel in the caller's map, unchanged; the answer only reports
         * the outcome.
         */
        public static void changePassword(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                          ApiInterface.OnComplete onComplete) {
            post(context, progressDialog, "changePassword", params, SuccessResponseModel.class, onComplete);
        }
    }

    // forms
    public static class GetAQuoteApiManagement {

        /**
         * The services, origins and destinations a quote can be asked for ({@link DestinationResponse}).
         */
        public static void getDestination(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                          ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller here, not from ApiParameters or GlobalSingleton.
            post(context, progressDialog, "getDestination", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    DestinationResponse.class, onComplete);
        }

        /**
         * The rate of sending a parcel of this weight and size ({@link GetAQuoteModel}).
         */
        public static void getAQuote(Context context, GenericProgressDialog progressDialog, int serviceId, String origin,
                                     String destination, float weight, float length, float width, float height,
                                     ApiInterface.OnComplete onComplete) {
            // The numbers go out through String.valueOf, so a weight of 2.5 is sent as "2.5" and 3
            // as "3.0". The module is GlobalSingleton.currentlyRelationId, and serviceId is sent
            // as text too.
            post(context, progressDialog, "getAQuote", map(ApiParameters.APP_ID, ApiParameters.getAppId(context),
                    ApiParameters.RELATION_ID, GlobalSingleton.currentlyRelationId, "service_id", String.valueOf(serviceId),
                    "origin", origin, "destination", destination, "weight", String.valueOf(weight),
                    "length", String.valueOf(length), "width", String.valueOf(width), "height", String.valueOf(height)),
                    GetAQuoteModel.class, onComplete);
        }
    }

    // forms
    public static class DpexApiManagement {

        /**
         * The tracking of parcels, by their reference numbers (comma separated) ({@link TrackingResponseModel}).
         */
        public static void getDpexTrackingResponse(Context context, GenericProgressDialog progressDialog, String referenceNumbers,
                                                   String appId, String deviceId, String registrationId, String deviceType,
                                                   ApiInterface.OnComplete onComplete) {
            // Five fields; the reference numbers stay one comma-separated string, for example
            // "A1,B2", and are not split here.
            post(context, progressDialog, "getDpexTrackingResponse", map("reference_number", referenceNumbers,
                    ApiParameters.APP_ID, appId, ApiParameters.DEVICE_ID, deviceId, "registration_id", registrationId,
                    "device_type", deviceType), TrackingResponseModel.class, onComplete);
        }

        /**
         * Asks to be notified of a parcel's next steps ({@link SubscribeStatusModel}).
         */
        public static void subscribeDpexNotification(Context context, GenericProgressDialog progressDialog, String deviceId,
                                                     String referenceNumber, String eventId, String registrationId,
                                                     String deviceType, String appId, ApiInterface.OnComplete onComplete) {
            // One reference number and event id per call, with the registration id and device
            // type; a null argument is sent as an empty field.
            post(context, progressDialog, "subscribeDpexNotification", map(ApiParameters.DEVICE_ID, deviceId,
                    "reference_number", referenceNumber, "event_id", eventId, "registration_id", registrationId,
                    "device_type", deviceType, ApiParameters.APP_ID, appId), SubscribeStatusModel.class, onComplete);
        }
    }

    // news
    public static class NewsLayout {

        /**
         * A page of news ({@link NewsCategoryList}): the latest ({@code categoryId} "Latest"), the trending
         * ("Trending") or a category's.
         */
        public static void getNewsList(Context context, GenericProgressDialog progressDialog, int page, String categoryId,
                                       int appId, ApiInterface.OnComplete onComplete) {
            // page and appId are ints turned into text, so page 2 of the trending news posts
            // category "Trending" and page "2".
            post(context, progressDialog, "getNewsList", map(ApiParameters.APP_ID, String.valueOf(appId),
                    ApiParameters.CATEGORY_ID, categoryId, "page", String.valueOf(page)), NewsCategoryList.class, onComplete);
        }

        /**
         * A news item in full, with related news ({@link NewsDetail}).
         */
        public static void getNewsDetail(Context context, GenericProgressDialog progressDialog, String newsId, String categoryId,
                                         ApiInterface.OnComplete onComplete) {
            // No app id is sent: the news id and category id alone pick the item.
            post(context, progressDialog, "getNewsDetail", map("news_id", newsId, ApiParameters.CATEGORY_ID, categoryId),
                    NewsDetail.class, onComplete);
        }

        /**
         * A page of the news that contain the searched text, in a category (and its sub categories) or in all
         * ({@code categoryId} empty) ({@link NewsCategoryList}).
         */
        public static void getNewsSearch(Context context, GenericProgressDialog progressDialog, int page, CharSequence search,
                                         int appId, String categoryId, ApiInterface.OnComplete onComplete) {
            // The search text goes under "search" through String.valueOf, and the page number goes
            // as text, as in getNewsList.
            post(context, progressDialog, "getNewsSearch", map(ApiParameters.APP_ID, String.valueOf(appId),
                    ApiParameters.CATEGORY_ID, categoryId, "search", String.valueOf(search), "page", String.valueOf(page)),
                    NewsCategoryList.class, onComplete);
        }
    }

    // youtube
    public static class YoutubeLiveManagement {

        /**
         * A page of a channel's videos of one event type: live, upcoming or completed ({@link ChannelVideoListModel}).
         */
        public static void getChannelVideoList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                               ApiInterface.OnComplete onComplete) {
            // The caller's map, with channel, event type and page, is sent unchanged and read into
            // ChannelVideoListModel.
            post(context, progressDialog, "getChannelVideoList", params, ChannelVideoListModel.class, onComplete);
        }
    }

    // youtube: the statics of the YouTube screens

    /**
     * Host of YouTube's video thumbnails: a video's is YOU_TUBE_IMG_URL + video id + "/1.jpg" (shown by the
     * video list only; tests load no images).
     */
    public static final String YOU_TUBE_IMG_URL = "https://img.youtube.com/vi/";

    /**
     * The app's developer key for the YouTube player ({@link YouTubeDeveloperKey}).
     */
    public static void getDeveloperKey(Context context, GenericProgressDialog progressDialog, ApiInterface.OnComplete onComplete) {
        // A top-level call rather than a member of a nested class; only the app id from
        // ApiParameters is sent.
        post(context, progressDialog, "getDeveloperKey", map(ApiParameters.APP_ID, ApiParameters.getAppId(context)),
                YouTubeDeveloperKey.class, onComplete);
    }

    // indoor
    public static class AccuwareManagement {

        /**
         * The fingerprints (position and the signals measured there) of a level of an indoor site; the answer is their list.
         */
        public static void getFingerprints(Context context, GenericProgressDialog progressDialog, String siteId, String levelId,
                                           final ApiInterface.OnComplete onComplete) {
            // The answer class is Fingerprint[] because the answer is a JSON array; the inner
            // OnComplete converts it before the caller sees it.
            post(context, progressDialog, "getFingerprints", map(ApiParameters.APP_ID, ApiParameters.getAppId(context), "site_id", siteId,
                    "level_id", levelId), com.seltetix.create.app.v2.accuware.model.Fingerprint[].class, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object object) {
                    // Copies the array into a new ArrayList, because Arrays.asList alone gives a
                    // fixed-size list; the caller receives a List, not an array.
                    onComplete.onSuccess(new java.util.ArrayList<>(java.util.Arrays.asList((com.seltetix.create.app.v2.accuware.model.Fingerprint[]) object)));
                }

                @Override
                public void onError(RestError restError) {
                    // Errors reach the caller unchanged.
                    onComplete.onError(restError);
                }
            });
        }
    }

    /**
     * Calls of the remaining modules, grouped by the comments inside. The calls that take appId
     * and relationId build those two fields themselves, and the calls that take a params map send
     * it as given.
     */
    public static class ModuleManagement {

        // estore: categories, products, cart, checkout, orders

        public static void getEstoreCategoryList(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                                 ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer lists the store's categories.
            post(context, progressDialog, "getEstoreCategoryList", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    EstoreCategoryListModel.class, onComplete);
        }

        public static void getEstoreProductList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                ApiInterface.OnComplete onComplete) {
            // The caller's map carries the category and any paging keys; it is sent as given.
            post(context, progressDialog, "getEstoreProductList", params, EstoreProductListModel.class, onComplete);
        }

        public static void getEstoreProductImageList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                     ApiInterface.OnComplete onComplete) {
            // The map names the product whose extra images are wanted; it is sent unchanged.
            post(context, progressDialog, "getEstoreProductImageList", params, EstoreImageListModel.class, onComplete);
        }

        /**
         * Puts a product into the user's cart on the server, or changes its quantity there.
         */
        public static void addToCart(Context context, GenericProgressDialog progressDialog, AddCartRequest request,
                                     ApiInterface.OnComplete onComplete) {
            // Every field comes from the request object. Only the item is serialized to JSON by
            // the shared Gson, under "item"; the app, user, device and module ids go as plain
            // fields.
            post(context, progressDialog, "addToCart", map(ApiParameters.APP_ID, request.getApplicationId(),
                    ApiParameters.APP_USER_ID, request.getAppUserId(), ApiParameters.DEVICE_ID, request.getDeviceId(),
                    ApiParameters.RELATION_ID, request.getRelationId(), "item", gson.toJson(request.getItem())),
                    SuccessResponseModel.class, onComplete);
        }

        public static void getCartItemsList(Context context, GenericProgressDialog progressDialog, String appId, String appUserId,
                                            ApiInterface.OnComplete onComplete) {
            // Reads the server-side cart of one app user; the answer is GetCartResponse.
            post(context, progressDialog, "getCartItemsList", map(ApiParameters.APP_ID, appId, ApiParameters.APP_USER_ID, appUserId),
                    GetCartResponse.class, onComplete);
        }

        public static void removeCartItem(Context context, GenericProgressDialog progressDialog, String cartId, String appId,
                                          String appUserId, ApiInterface.OnComplete onComplete) {
            // cart_id picks the line to drop, with the app and user ids beside it; the answer is
            // read as FormResponseModel.
            post(context, progressDialog, "removeCartItem", map("cart_id", cartId, ApiParameters.APP_ID, appId,
                    ApiParameters.APP_USER_ID, appUserId), FormResponseModel.class, onComplete);
        }

        /**
         * The current state of the cart's products (comma-separated ids) and the e-store's settings.
         */
        public static void getEstoreVerifyItems(Context context, GenericProgressDialog progressDialog, String appUserId, String appId,
                                                String relationId, String productIds, ApiInterface.OnComplete onComplete) {
            // productIds is one comma-separated string, for example "4,9", sent under
            // "product_ids" with the user, app and module ids.
            post(context, progressDialog, "getEstoreVerifyItems", map(ApiParameters.APP_USER_ID, appUserId, ApiParameters.APP_ID, appId,
                    ApiParameters.RELATION_ID, relationId, "product_ids", productIds), EstoreVerifyItemsModel.class, onComplete);
        }

        public static void getEstoreWeightShipping(Context context, GenericProgressDialog progressDialog, String appId,
                                                   ApiInterface.OnComplete onComplete) {
            // Only the app id goes out, and the answer is read as WeightShippingModel.
            post(context, progressDialog, "getEstoreWeightShipping", map(ApiParameters.APP_ID, appId), WeightShippingModel.class, onComplete);
        }

        public static void getEstoreAutoFillAddress(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                    ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given; the answer holds the address used last for the
            // e-store.
            post(context, progressDialog, "getEstoreAutoFillAddress", params, EstoreAutoFillAddModel.class, onComplete);
        }

        public static void getMerchantBusinessAccount(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                      ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given, and the answer holds the merchant's payment
            // details.
            post(context, progressDialog, "getMerchantBusinessAccount", params, EstorePaymentDetailModel.class, onComplete);
        }

        /**
         * Places an order of the cart's products with the checkout's address; the answer holds the order's id.
         */
        public static void getEstoreProductOrderInfo(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                     ApiInterface.OnComplete onComplete) {
            // The caller's map carries the cart and address fields. The order id in the answer is
            // what uploadReceiptBankTransfer later needs.
            post(context, progressDialog, "getEstoreProductOrderInfo", params, EstoreOrderDetailModel.class, onComplete);
        }

        /**
         * Uploads the receipt of an order paid by bank transfer.
         */
        public static void uploadReceiptBankTransfer(Context context, GenericProgressDialog progressDialog, TypedFile receipt, String orderId,
                                                     ApiInterface.OnComplete onComplete) {
            // Built as multipart parts rather than form fields because the receipt is a file; the
            // app id and order id travel as plain parts.
            HashMap<String, Object> parts = new HashMap<>();
            parts.put(ApiParameters.APP_ID, ApiParameters.getAppId(context));
            parts.put("order_id", orderId);
            // The TypedFile carries its own MIME type and file, as set by the caller.
            parts.put("receipt", receipt);
            // Uses upload, so the answer handling matches post but the parts are sent without null
            // handling.
            upload(context, progressDialog, "uploadReceiptBankTransfer", parts, ImageUploadResponse.class, onComplete);
        }

        public static void getEstoreOrderHistory(Context context, GenericProgressDialog progressDialog, String appUserId, String relationId,
                                                 String deviceId, ApiInterface.OnComplete onComplete) {
            // The user, module and device ids are sent together; the answer is read into
            // EstoreOrderHistoryModel.
            post(context, progressDialog, "getEstoreOrderHistory", map(ApiParameters.APP_USER_ID, appUserId,
                    ApiParameters.RELATION_ID, relationId, ApiParameters.DEVICE_ID, deviceId), EstoreOrderHistoryModel.class, onComplete);
        }

        public static void cancelEstoreOrder(Context context, GenericProgressDialog progressDialog, String orderId, String reason,
                                             ApiInterface.OnComplete onComplete) {
            // Only the order id and the reason are sent; a null reason becomes an empty field.
            post(context, progressDialog, "cancelEstoreOrder", map("order_id", orderId, "reason", reason),
                    EstoreCancelOrderServerResponseModel.class, onComplete);
        }

        // youtube: categories, videos of a category, live module settings

        public static void getYouTubeCategories(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given; the answer lists the module's video categories.
            post(context, progressDialog, "getYouTubeCategories", params, YouTubeCategoryListModel.class, onComplete);
        }

        public static void getYouTubeListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                             ApiInterface.OnComplete onComplete) {
            // The caller's map names the category; the answer is read into YouTubeVideoListModel.
            post(context, progressDialog, "getYouTubeListing", params, YouTubeVideoListModel.class, onComplete);
        }

        public static void getLiveStreamingData(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                                ApiInterface.OnComplete onComplete) {
            // App and module ids from the caller; the answer holds the live module's settings.
            post(context, progressDialog, "getLiveStreamingData", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    YouTubeLiveDataModel.class, onComplete);
        }

        // forms: links, fan wall, newsletter, feedback, messages, essential numbers, appointment, reservation

        public static void getWebsiteLinkInfo(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                              ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given; the answer is read into WebsiteLinkListModel.
            post(context, progressDialog, "getWebsiteLinkInfo", params, WebsiteLinkListModel.class, onComplete);
        }

        public static void getGooglePlusInfo(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                             ApiInterface.OnComplete onComplete) {
            // Shares SocialLinkListModel with getSocialUrl, but sends no identifier.
            post(context, progressDialog, "getGooglePlusInfo", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    SocialLinkListModel.class, onComplete);
        }

        /**
         * The page of a social module (its identifier: facebook, twitter, instagram, ...).
         */
        public static void getSocialUrl(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                        String identifier, ApiInterface.OnComplete onComplete) {
            // The identifier goes under "identifier" and chooses which social module's page comes
            // back.
            post(context, progressDialog, "getSocialUrl", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId,
                    "identifier", identifier), SocialLinkListModel.class, onComplete);
        }

        public static void getFanWallMessage(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                             String relationId, ApiInterface.OnComplete onComplete) {
            // Copies params so the caller's map is not changed, then sets relation_id, which
            // overrides any relation id already in params.
            HashMap<String, String> fields = new HashMap<>(params);
            fields.put(ApiParameters.RELATION_ID, relationId);
            post(context, progressDialog, "getFanWallMessage", fields, CommentListModel.class, onComplete);
        }

        public static void postFanWallMessage(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                              ApiInterface.OnComplete onComplete) {
            // Unlike the read call above, the map goes out exactly as the caller built it.
            post(context, progressDialog, "postFanWallMessage", params, FormResponseModel.class, onComplete);
        }

        public static void insertNewsLetter(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                            ApiInterface.OnComplete onComplete) {
            // The subscriber's fields are sent as given; the answer is read into
            // FormResponseModel.
            post(context, progressDialog, "insertNewsLetter", params, FormResponseModel.class, onComplete);
        }

        public static void insertFeedback(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                          ApiInterface.OnComplete onComplete) {
            // The answer has its own model, FeedbackResponseModel, unlike the other form
            // submissions here.
            post(context, progressDialog, "insertFeedback", params, FeedbackResponseModel.class, onComplete);
        }

        public static void getMessagesListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                              ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given, and the answer is read into MessageItemModel.
            post(context, progressDialog, "getMessagesListing", params, MessageItemModel.class, onComplete);
        }

        public static void getEssentialNumbers(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                               ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer is read into EssentialNumberListModel.
            post(context, progressDialog, "getEssentialNumbers", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    EssentialNumberListModel.class, onComplete);
        }

        /**
         * The outlets an appointment or a table can be booked at.
         */
        public static void getOutletListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                            ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given; the answer lists the outlets in OutletListModel.
            post(context, progressDialog, "getOutletListing", params, OutletListModel.class, onComplete);
        }

        public static void submitAppointment(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                             ApiInterface.OnComplete onComplete) {
            // The booking fields are posted as given; null values become empty fields.
            post(context, progressDialog, "submitAppointment", params, FormResponseModel.class, onComplete);
        }

        public static void submitReservationForm(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                 ApiInterface.OnComplete onComplete) {
            // Same path as submitAppointment, under its own call name.
            post(context, progressDialog, "submitReservationForm", params, FormResponseModel.class, onComplete);
        }

        // screens: the form wizard's forms, and a form sent

        public static void getForms(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                    ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer lists the wizard's forms in FormListModel.
            post(context, progressDialog, "getForms", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    FormListModel.class, onComplete);
        }

        public static void submitForm(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                      ApiInterface.OnComplete onComplete) {
            // The answers of one form travel in the caller's map and are posted as given.
            post(context, progressDialog, "submitForm", params, FormResponseModel.class, onComplete);
        }

        /**
         * One item of a module, opened directly ({@link ModuleViewModel}).
         */
        public static void getChildViewMap(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                           ApiInterface.OnComplete onComplete) {
            // The remote call name is "getChildView"; the caller's map is sent as given.
            post(context, progressDialog, "getChildView", params, ModuleViewModel.class, onComplete);
        }

        // listing: about us, around us, contact us, cars, real estate

        public static void getAboutUsListing(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                             ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer is AboutUsListModel, whose info entries
            // fill the list screen.
            post(context, progressDialog, "getAboutUsListing", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    AboutUsListModel.class, onComplete);
        }

        public static void getAroundUsCategories(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                                 ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer lists the categories.
            post(context, progressDialog, "getAroundUsCategories", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    AroundUsCategoryListModel.class, onComplete);
        }

        public static void getAroundUsOutletListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                    ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given, and the answer is read into
            // AroundUsOutletListModel.
            post(context, progressDialog, "getAroundUsOutletListing", params, AroundUsOutletListModel.class, onComplete);
        }

        public static void getContactUsCategoryListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                       ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given, and the answer lists the contact categories.
            post(context, progressDialog, "getContactUsCategoryListing", params, ContactCategoryListModel.class, onComplete);
        }

        public static void getContactListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                             ApiInterface.OnComplete onComplete) {
            // The caller's map names the category; the answer is read into ContactListModel.
            post(context, progressDialog, "getContactListing", params, ContactListModel.class, onComplete);
        }

        public static void getCarCategoryListing(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                                 ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer lists the car categories.
            post(context, progressDialog, "getCarCategoryListing", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    CarCategoryListModel.class, onComplete);
        }

        public static void getCarListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                         ApiInterface.OnComplete onComplete) {
            // The caller's map names the category and is sent as given.
            post(context, progressDialog, "getCarListing", params, CarListModel.class, onComplete);
        }

        public static void getCarDetail(Context context, GenericProgressDialog progressDialog, String carId,
                                        ApiInterface.OnComplete onComplete) {
            // car_id alone picks the car; no app or module id is sent.
            post(context, progressDialog, "getCarDetail", map("car_id", carId), CarDetailModel.class, onComplete);
        }

        public static void getRealEstateCategoryListing(Context context, GenericProgressDialog progressDialog, String appId,
                                                        String relationId, ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer is read into RealEstateCategoryListModel.
            post(context, progressDialog, "getRealEstateCategoryListing",
                    map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId), RealEstateCategoryListModel.class, onComplete);
        }

        public static void getRealEstatePropertyListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                        ApiInterface.OnComplete onComplete) {
            // The caller's map names the category and is sent as given.
            post(context, progressDialog, "getRealEstatePropertyListing", params, RealEstatePropertyListModel.class, onComplete);
        }

        public static void getPropertyDescription(Context context, GenericProgressDialog progressDialog, String propertyId,
                                                  ApiInterface.OnComplete onComplete) {
            // The property id goes under "real_estate_id" and is the only field.
            post(context, progressDialog, "getPropertyDescription", map("real_estate_id", propertyId), PropertyDetailModel.class,
                    onComplete);
        }

        // content: gallery, PDF, menu, events, check-in, loyalty / QR

        public static void getImageGalleryCategories(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                                     ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given; the answer lists the gallery's categories.
            post(context, progressDialog, "getImageGalleryCategories", params, GalleryCategoryListModel.class, onComplete);
        }

        public static void getImageGallery(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                           ApiInterface.OnComplete onComplete) {
            // The caller's map names the category; the answer is read into GalleryImageListModel.
            post(context, progressDialog, "getImageGallery", params, GalleryImageListModel.class, onComplete);
        }

        public static void getPdfSettings(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                          ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer is PdfSettingModel.
            post(context, progressDialog, "getPdfSettings", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    PdfSettingModel.class, onComplete);
        }

        public static void getPdfListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                         ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given; the answer lists the PDFs.
            post(context, progressDialog, "getPdfListing", params, PdfListModel.class, onComplete);
        }

        /**
         * Asks the server to e-mail one PDF to {@code email}.
         */
        public static void sendPdf(Context context, GenericProgressDialog progressDialog, String appId, String relationId, String email,
                                   String pdfId, ApiInterface.OnComplete onComplete) {
            // Four fields; the e-mail address goes under "email" and the chosen file under
            // "pdf_id".
            post(context, progressDialog, "sendPdf", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId,
                    "email", email, "pdf_id", pdfId), SuccessResponseModel.class, onComplete);
        }

        public static void getMenuCategories(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                             ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer lists the menu's categories.
            post(context, progressDialog, "getMenuCategories", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    MenuCategoryListModel.class, onComplete);
        }

        public static void getMenuProducts(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                           String categoryId, ApiInterface.OnComplete onComplete) {
            // Like getMenuCategories, plus the category id that picks the products.
            post(context, progressDialog, "getMenuProducts", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId,
                    ApiParameters.CATEGORY_ID, categoryId), MenuProductListModel.class, onComplete);
        }

        public static void getMenuGalleryList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                              ApiInterface.OnComplete onComplete) {
            // The caller's map names the product whose images are wanted; it is sent as given.
            post(context, progressDialog, "getMenuGalleryList", params, MenuProductImageListModel.class, onComplete);
        }

        public static void getEventList(Context context, GenericProgressDialog progressDialog, String appId, String relationId,
                                        ApiInterface.OnComplete onComplete) {
            // Both ids come from the caller; the answer is read into EventListModel.
            post(context, progressDialog, "getEventList", map(ApiParameters.APP_ID, appId, ApiParameters.RELATION_ID, relationId),
                    EventListModel.class, onComplete);
        }

        public static void getEventImageList(Context context, GenericProgressDialog progressDialog, String eventId,
                                             ApiInterface.OnComplete onComplete) {
            // event_id alone picks the images; no app or module id is sent.
            post(context, progressDialog, "getEventImageList", map("event_id", eventId), EventImageListModel.class, onComplete);
        }

        public static void addAttendee(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                       ApiInterface.OnComplete onComplete) {
            // The attendee's fields travel in the caller's map, unchanged.
            post(context, progressDialog, "addAttendee", params, FormResponseModel.class, onComplete);
        }

        public static void getCheckInList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                          ApiInterface.OnComplete onComplete) {
            // The caller's map goes out as given; the answer is read into CheckInListModel.
            post(context, progressDialog, "getCheckInList", params, CheckInListModel.class, onComplete);
        }

        public static void checkInUser(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                       ApiInterface.OnComplete onComplete) {
            // The answer has its own model, CheckInUserListModel, not the list model above.
            post(context, progressDialog, "checkInUser", params, CheckInUserListModel.class, onComplete);
        }

        /**
         * The reward cards of a QR or loyalty module, with this device's stamps.
         */
        public static void getQRListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                        ApiInterface.OnComplete onComplete) {
            // The device's stamps come back with the cards, so the map must identify the device.
            post(context, progressDialog, "getQRListing", params, QRListModel.class, onComplete);
        }

        /**
         * Gives a stamp on a reward card (reset "0") or redeems the full card (reset "1").
         */
        public static void applySecretCode(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params,
                                           ApiInterface.OnComplete onComplete) {
            // The reset flag travels in the caller's map, "0" or "1" as above; the answer is read
            // into QRCodeListModel.
            post(context, progressDialog, "applySecretCode", params, QRCodeListModel.class, onComplete);
        }
    }
}
