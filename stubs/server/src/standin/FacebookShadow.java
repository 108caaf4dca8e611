package standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import standin.appbuilder.StandInServer;

/**
 * Facebook's sign-in service and its Graph server (Robolectric shadows), which can't be had here. The login
 * answers the callback registered with LoginManager, on the main looper: signed in with an access token for
 * the first of the content's facebook_users (id, name), or cancelled when there is none, as when the user
 * backs out. A Graph "/me" request answers with that user's id and the requested fields the content has.
 */
public class FacebookShadow {

    /**
     * The app builder's stand-in whose content holds the Facebook users; set by whoever starts it.
     */
    public static StandInServer server;

    private static JsonElement user(String id) {
        for (JsonElement user : server.items("facebook_users")) {
            if (id == null || id.equals(user.getAsJsonObject().get("id").getAsString())) {
                return user;
            }
        }
        return null;
    }

    @Implements(LoginManager.class)
    public static class Login {

        private FacebookCallback<LoginResult> callback;

        @Implementation
        protected void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
            this.callback = callback;
        }

        @Implementation
        protected void logIn(Activity activity, Collection<String> permissions) {
            JsonElement user = user(null);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (user == null) {
                    callback.onCancel();
                    return;
                }
                String id = user.getAsJsonObject().get("id").getAsString();
                AccessToken token = new AccessToken("standin-" + id, FacebookSdk.getApplicationId(), id, permissions,
                        null, null, null, null, null, null);
                callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<>()));
            });
        }
    }

    @Implements(GraphRequest.class)
    public static class Graph {

        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws JSONException {
            if (!"/me".equals(request.getGraphPath())) {
                return GraphRequest.executeBatchAsync(request);
            }
            JSONObject user = new JSONObject(user(request.getAccessToken().getUserId()).toString());
            JSONObject me = new JSONObject().put("id", user.get("id"));
            for (String field : request.getParameters().getString("fields", "name").split(",")) {
                me.putOpt(field, user.opt(field));
            }
            GraphResponse response = new GraphResponse(request, null, me.toString(), me);
            new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
            return null;
        }
    }
}
