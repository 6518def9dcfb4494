/*
 * Signs a user in through Google or Facebook, then registers that account with the app's server
 * along with the device IMEIs, the FCM token and a geocoded location. A tap on either button first
 * needs a country from GetLocation. The Google path then reuses a cached account or launches the
 * Google sign-in screen, and the Facebook path fetches the Graph profile once the login result
 * reaches onActivityResult. Both paths store the profile through SaveData, set one provider flag
 * and clear the other, and call SetRegistration. SetRegistration posts the JSON and, on success,
 * stores the login token and opens MainActivity. A failed sign-in clears the stored login and
 * provider flags, and a failed registration signs out of the provider recorded in SaveData.
 */
package com.easy.cash.online.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easy.cash.online.MyApplication;
import com.easy.cash.online.R;
import com.easy.cash.online.services.GPSTracker;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both sign-in images and as a Google connection-failure
 * listener, whose callback takes no action.
 */
public class LoginWith extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    Context context;
    Activity activity;

    @BindView(R.id.btnFacebook)
    ImageView btnFacebook;
    @BindView(R.id.btnGoogle)
    ImageView btnGoogle;
    /**
     * Static, so the dialog built by GameDialog is held at class level and its OK button dismisses
     * it through this field.
     */
    static Dialog dialog;

    LoginButton btnFacebookLogin;

    /**
     * Created in onCreate before any login can start, and receives every non-Google activity
     * result in onActivityResult.
     */
    CallbackManager callbackManager;
    /**
     * Set by IsFacebookLogin and read by GetProfileData, so IsFacebookLogin must run first.
     */
    AccessToken accessToken;
    AccessTokenTracker accessTokenTracker;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Filled by GetLocation; a longitude of 0 is taken to mean no fix.
     */
    public double latitude = 0, longitude = 0;
    /**
     * Links the Google sign-in intent started in handleSignInResult(GoogleSignInAccount) to
     * onActivityResult; any other request code is passed to Facebook.
     */
    private static final int RC_SIGN_IN = 7;
    GoogleSignInClient mGoogleSignInClient;
    GPSTracker gps;
    /**
     * Static, so a resolved place outlives this activity instance; SetRegistration sends state,
     * country and address, and onClick treats a null or empty country as a location not yet known.
     */
    static String address = "", city = "", state = "", country = "", postalCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_with);
        // Views must be bound before Glide and FirstLoad touch btnFacebook and btnGoogle.
        ButterKnife.bind(this);

        context = this;
        activity = this;

        Glide.with(context).load(R.drawable.ic_fb).into(btnFacebook);
        Glide.with(context).load(R.drawable.ic_gp).into(btnGoogle);

        // The Facebook SDK is initialized before the callback manager is created and before any
        // button can start a login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        callbackManager = CallbackManager.Factory.create();

        // The email scope is requested so that account.getEmail() can be non-null in
        // handleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Attaches the listeners and runs a first location lookup once the views are bound.
        FirstLoad();
    }

    public void FirstLoad() {
        btnGoogle.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        GetLocation();
    }

    /**
     * Reads coordinates from GPSTracker and, when a fix exists, reverse-geocodes the first match
     * into the static fields; otherwise it shows the tracker's settings alert and blanks every
     * field, so the next tap in onClick retries the lookup.
     */
    public void GetLocation() {
        gps = new GPSTracker(context);

        latitude = gps.getLatitude();
        longitude = gps.getLongitude();

        if (longitude != 0) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                // Asks for at most one match; an IOException leaves the earlier field values in
                // place.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // The geocoder may find no address for the location
                if (addresses != null && !addresses.isEmpty()) {
                    // Any of these getters may return null, so country can end up null, which
                    // onClick handles the same way as an empty country.
                    address = addresses.get(0).getAddressLine(0);
                    city = addresses.get(0).getLocality();
                    state = addresses.get(0).getAdminArea();
                    country = addresses.get(0).getCountryName();
                    postalCode = addresses.get(0).getPostalCode();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // For example, a tracker that returns longitude 0 lands here, and every field is reset
            // so no stale place is sent by SetRegistration.
            gps.showSettingsAlert();
            address = "";
            city = "";
            state = "";
            country = "";
            postalCode = "";
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onClick(View v) {
        // The press animation runs on every tap, even one that only retries the location.
        v.setAnimation(GetServices.ButtonPress(context));

        // A place without a country name (null) is asked for again, as an empty one is.
        if (country == null || country.equalsIgnoreCase("")) {
            GetLocation();
        } else {
            // A cached Google account signs in directly; with none, handleSignInResult starts the
            // interactive sign-in and the answer comes back through onActivityResult.
            if (v == btnGoogle) {
                handleSignInResult(GoogleSignIn.getLastSignedInAccount(this));
            }

            if (v == btnFacebook) {
                // The login result arrives in onActivityResult, which forwards it to
                // callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 7 (RC_SIGN_IN) marks the Google intent; every other code is handled as a
        // Facebook login result.
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(intent));

        } else {
            // After the result is forwarded, the presence of a current access token decides
            // success; without one the user sees a retry toast.
            callbackManager.onActivityResult(requestCode, resultCode, intent);
            if (IsFacebookLogin())
                GetProfileData();
            else
                GetServices.ShowToast(context, "Oops!! Please try again after some time.");
        }
    }

    /**
     * Caches the current Facebook token in accessToken while testing it, and GetProfileData relies
     * on that cached token.
     */
    public boolean IsFacebookLogin() {
        accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Asks the Graph API for the signed-in user's profile. The callback runs after executeAsync
     * returns. It stores the id, a large picture address built from that id, the name and the
     * email, marks the login as Facebook, and only then calls SetRegistration. A null object or a
     * JSON error clears the login and both provider flags instead.
     */
    public void GetProfileData() {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    try {
                        if (object.has("id")) {
                            SaveData.setID(context, object.get("id").toString());
                            // The photo address is derived from the id with a large-size query, so
                            // no picture field has to be requested.
                            SaveData.setPhotoUrl(context, "http://graph.facebook.com/"
                                    + object.get("id").toString() + "/picture?type=large");
                        }

                        if (object.has("name"))
                            SaveData.setName(context, object.get("name").toString());

                        if (object.has("email"))
                            SaveData.setEmail(context, object.get("email").toString());

                        SaveData.setIsGoogle(context, false);
                        SaveData.setIsFacebook(context, true);

                        SetRegistration();
                    } catch (JSONException e) {
                        e.printStackTrace();

                        SaveData.setLogin(context, false);
                        SaveData.setIsGoogle(context, false);
                        SaveData.setIsFacebook(context, false);
                    }

                } else {
                    SaveData.setLogin(context, false);
                    SaveData.setIsGoogle(context, false);
                    SaveData.setIsFacebook(context, false);
                    GetServices.ShowToast(context, "Please try again");
                }
            }
        });

        Bundle parameters = new Bundle();
        // The callback reads back only id, name and email; these fields set what the response may
        // contain.
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Handles the intent result of the interactive Google sign-in. getResult throws ApiException
     * when sign-in failed or was cancelled, which clears the flags and shows a toast. On success
     * each profile field is copied before SetRegistration runs.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (account != null) {
                // These "" defaults keep every SaveData value non-null; for example, an account
                // with no family name stores "".
                String id = "", name = "", givenName = "", familyName = "", photoUrl = "", email = "";
                if (account.getId() != null)
                    id = account.getId();

                if (account.getDisplayName() != null)
                    name = account.getDisplayName();

                if (account.getGivenName() != null)
                    givenName = account.getGivenName();

                if (account.getFamilyName() != null)
                    familyName = account.getFamilyName();

                if (account.getPhotoUrl() != null)
                    photoUrl = account.getPhotoUrl().toString();

                if (account.getEmail() != null)
                    email = account.getEmail();

                SaveData.setID(context, id);
                SaveData.setName(context, name);
                SaveData.setGivenName(context, givenName);
                SaveData.setFamilyName(context, familyName);
                SaveData.setPhotoUrl(context, photoUrl);
                SaveData.setEmail(context, email);

                // SetRegistration reads this flag to pick reg_type, and its failure handlers read
                // it to choose which provider to sign out of.
                SaveData.setIsGoogle(context, true);
                SaveData.setIsFacebook(context, false);

                SetRegistration();
            } else {
                SaveData.setLogin(context, false);
                SaveData.setIsGoogle(context, false);
                SaveData.setIsFacebook(context, false);
            }
        } catch (ApiException e) {
            SaveData.setLogin(context, false);
            SaveData.setIsGoogle(context, false);
            SaveData.setIsFacebook(context, false);
            GetServices.ShowToast(context, "Oops!! Please try again after some time.");
        }
    }

    /**
     * Called from onClick with the last signed-in account. With an account it stores the same
     * fields as the Task overload and registers. With null it clears the flags and launches the
     * Google sign-in screen under RC_SIGN_IN, so the flow resumes in onActivityResult.
     */
    public void handleSignInResult(GoogleSignInAccount account) {
        if (account != null) {
            String id = "", name = "", givenName = "", familyName = "", photoUrl = "", email = "";
            if (account.getId() != null)
                id = account.getId();

            if (account.getDisplayName() != null)
                name = account.getDisplayName();

            if (account.getGivenName() != null)
                givenName = account.getGivenName();

            if (account.getFamilyName() != null)
                familyName = account.getFamilyName();

            if (account.getPhotoUrl() != null)
                photoUrl = account.getPhotoUrl().toString();

            if (account.getEmail() != null)
                email = account.getEmail();

            SaveData.setID(context, id);
            SaveData.setName(context, name);
            SaveData.setGivenName(context, givenName);
            SaveData.setFamilyName(context, familyName);
            SaveData.setPhotoUrl(context, photoUrl);
            SaveData.setEmail(context, email);

            SaveData.setIsGoogle(context, true);
            SaveData.setIsFacebook(context, false);

            SetRegistration();
        } else {
            SaveData.setLogin(context, false);
            SaveData.setIsGoogle(context, false);
            SaveData.setIsFacebook(context, false);

            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * Posts the stored profile to the login endpoint when the network is up, and otherwise hands
     * off to GetNet, which calls back here once a connection appears. A progress dialog spans
     * onStart to onFinish. A true flag stores the login state, token and referral code and moves
     * to MainActivity. A false flag, a null response, a parse error or an HTTP failure signs out
     * of the provider chosen by getIsGoogle.
     */
    public void SetRegistration() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            StringEntity entity = null;

            JSONObject object = new JSONObject();
            try {
                object.put("login_id", SaveData.getID(context));
                object.put("user_name", SaveData.getName(context));
                object.put("email_id", SaveData.getEmail(context));
                // Any state other than Google, including both flags false, is sent as facebook.
                object.put("reg_type", SaveData.getIsGoogle(context) ? "google" : "facebook");
                // An IMEI slot that is null is sent as "".
                object.put("mob_imei", MyApplication.All_IMEI[0] == null ? "" : MyApplication.All_IMEI[0]);
                object.put("mob_imei2", MyApplication.All_IMEI[1] == null ? "" : MyApplication.All_IMEI[1]);
                object.put("token", SaveData.getTokenFCM(context));
                object.put("state", state);
                object.put("country", country);
                object.put("address", address);

                // UTF-8 encoding keeps non-ASCII names intact in the request body.
                entity = new StringEntity(object.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GetData.GetClient(context, false).post(context, GetServices.Android_Login, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response != null) {
                            boolean Status = response.getBoolean("flag");
                            if (Status) {

                                // The topic is the app name with its spaces removed plus News; for
                                // example, "My App" becomes "MyAppNews".
                                FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_name).replace(" ", "") + "News");
                                SaveData.setLogin(context, true);
                                // A missing data object or key throws JSONException, which falls
                                // to the catch below and signs out of the provider.
                                SaveData.setLoginToken(context, response.getJSONObject("data").getString("token"));
                                SaveData.setReferralCode(context, response.getJSONObject("data").getString("referral"));
                                MyApplication.GetUserData();

                                // Finishing first keeps this screen off the back stack once
                                // MainActivity opens.
                                finish();
                                GetServices.NewIntent(context, MainActivity.class);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            } else {

                                if (SaveData.getIsGoogle(context))
                                    mGoogleSignInClient.revokeAccess();
                                else
                                    LoginManager.getInstance().logOut();
                                // Shows the server's own message to explain why it refused the
                                // login.
                                GetServices.ShowToast(context, response.getString("message"));
                            }
                        } else {
                            if (SaveData.getIsGoogle(context)) {
                                mGoogleSignInClient.revokeAccess();
                            } else {
                                LoginManager.getInstance().logOut();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (SaveData.getIsGoogle(context)) {
                            mGoogleSignInClient.revokeAccess();
                        } else {
                            LoginManager.getInstance().logOut();
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    GetServices.showProgressDialog(context);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GetServices.hideProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    if (SaveData.getIsGoogle(context))
                        mGoogleSignInClient.revokeAccess();
                    else
                        LoginManager.getInstance().logOut();
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    if (SaveData.getIsGoogle(context))
                        mGoogleSignInClient.revokeAccess();
                    else
                        LoginManager.getInstance().logOut();
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }
            });
        } else {
            GetNet();
        }
    }

    /**
     * Shows a full-screen, non-cancelable profile dialog with the given message as its body. Its
     * only exit is the OK button, which closes this activity and opens UserProfile.
     */
    public void GameDialog(String message) {
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);

        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        imgDialog.setImageResource(R.mipmap.ic_user);
        lblTitle.setText("Profile");
        lblMessage.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                finish();
                GetServices.NewIntent(context, UserProfile.class);
                overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
            }
        });

        dialog.show();
    }

    /**
     * Rechecks the network every 200 ms on the calling thread's looper and reschedules itself
     * while offline. Once a connection appears it calls SetRegistration, which can hand control
     * back here if its own check fails.
     */
    public void GetNet() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                if (!GetServices.GetNetworkStatus(context)) {
                    GetNet();
                } else {
                    SetRegistration();
                }
            }
        };
        handler.postDelayed(runnable, 200);
    }

}
