/*
 * Collects the user's country and mobile number and sends them to the server. onCreate binds the
 * views, loads a banner ad and calls GetLocation. GetLocation reverse-geocodes the GPSTracker fix,
 * fills txtCountry, caps the number field at 10 characters for India and, with phone permission,
 * pre-fills the number from the SIM. The save button's label doubles as state: "Retry" after a
 * missing fix and "Save" after a geocoded address. onClick either runs GetLocation again or
 * validates the input and calls UpdateUser, which posts JSON and opens MainActivity when the
 * reply's flag is true.
 */
package com.easy.cash.online.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.services.GPSTracker;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HTTP;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the dialog built by GameDialogComplete; its OK handler reads this field back to
     * dismiss it.
     */
    static Dialog dialog;
    Context context;
    /**
     * Results of the last geocoding. They are static, so every instance of this activity shares
     * them, and a failed fix resets them to empty. onClick's India check and UpdateUser read
     * country here, not the text shown in txtCountry.
     */
    static String address = "", city = "", state = "", country = "", postalCode = "";
    @BindView(R.id.txtCountry)
    TextView txtCountry;
    @BindView(R.id.txtMobileNumber)
    TextView txtMobileNumber;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Set in onCreate and replaced by a new tracker on each GetLocation call.
     */
    GPSTracker gps;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        // Binding must come before any @BindView field is used: the listener and BannerAD calls
        // below would otherwise get null views.
        ButterKnife.bind(this);
        context = this;
        gps = new GPSTracker(context);
        btnSave.setOnClickListener(this);
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);
        // Location is fetched once here; later attempts only come from the save button.
        GetLocation();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Last fix read from GPSTracker; GetLocation takes a longitude of 0.0 to mean there is no fix.
     */
    public double latitude = 0.0, longitude = 0.0;

    /**
     * Reads the current fix. With a usable longitude it geocodes one address and fills the screen;
     * otherwise it shows the settings alert, clears the fields and relabels the button "Retry" so
     * the next tap retries.
     */
    public void GetLocation() {
        gps = new GPSTracker(context);

        latitude = gps.getLatitude();
        longitude = gps.getLongitude();

        // Only longitude is tested, so a fix lying exactly on longitude 0.0 counts as no fix
        // whatever its latitude.
        if (longitude != 0.0) {

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(context, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the max number of results returned
                // The geocoder may find no address for the fix: nothing changes, as on a failure.
                if (addresses == null || addresses.isEmpty()) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                    return;
                }
                // Every field comes from the first and only result; getLocality and the other
                // getters may return null when the geocoder lacks that part.
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
                txtCountry.setText(country);
                // With this label onClick validates and uploads instead of retrying.
                btnSave.setText("Save");
                // The country name comes back in the device's default locale, so this
                // case-insensitive match depends on that locale spelling it "India"; a null
                // country simply fails the match.
                if ("india".equalsIgnoreCase(country)) {
                    // setFilters replaces any filters already on the field. Numbers for other
                    // countries keep the layout's own limits.
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(10);
                    txtMobileNumber.setFilters(FilterArray);
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The number is read if either permission is granted. If neither is, a request is
                // made and the method returns with the number field untouched; the country is
                // already shown and the button already says "Save".
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    GetServices.Permissions_READ_PHONE_NUMBERS(UserProfile.this);
                    return;
                } else {
                    // getLine1Number may give null or an empty string, and setText then leaves the
                    // field empty, so onClick asks the user to type the number.
                    @SuppressLint("MissingPermission") String mPhoneNumber = telephonyManager.getLine1Number();
                    // An Indian number with its country code (+91...) keeps its last 10 digits, the
                    // national number, instead of being cut after its first 10 characters.
                    if ("india".equalsIgnoreCase(country) && mPhoneNumber != null && mPhoneNumber.length() > 10) {
                        // Example: "+911234567890" has 13 characters; substring(3) keeps
                        // "1234567890".
                        mPhoneNumber = mPhoneNumber.substring(mPhoneNumber.length() - 10);
                    }
                    txtMobileNumber.setText(mPhoneNumber);
                }


            } catch (IOException e) {

                // A geocoder I/O failure leaves the previous location fields and the button label
                // unchanged, and tells the user to try again.
                e.printStackTrace();
                GetServices.ShowToast(context, "Oops!!! Please try again");
            }

        } else {
            // can't get location
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
            // txtCountry keeps its old text, but the "Retry" label makes onClick retry before it
            // looks at that text.
            address = "";
            city = "";
            state = "";
            country = "";
            postalCode = "";
            // onClick compares this text case-insensitively, so changing the label string changes
            // the flow.
            btnSave.setText("Retry");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            // Checked first so that country text left over from an earlier success cannot lead to
            // a submit while the latest attempt failed.
            if (btnSave.getText().toString().equalsIgnoreCase("Retry")) {
                GetLocation();
                return;
            }

            // An empty country means no address has been found yet, so the tap starts another
            // location attempt instead.
            if (TextUtils.isEmpty(txtCountry.getText().toString().trim())) {
                GetLocation();
                return;
            }

            if (TextUtils.isEmpty(txtMobileNumber.getText().toString().trim())) {
                txtMobileNumber.setError("Please enter your mobile number");
                return;
            }

            // India needs exactly 10 characters after trimming; "123456789" is rejected. For any
            // other country, any non-empty number passes.
            if ("india".equalsIgnoreCase(country)) {
                if (txtMobileNumber.getText().toString().trim().length() != 10) {
                    txtMobileNumber.setError("Please check your mobile number");
                    return;
                }
            }

            UpdateUser();

        }
    }

    public void UpdateUser() {
        // Nothing is sent when this network check returns false.
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject data = new JSONObject();
            StringEntity entity = null;
            try {
                // Body example: {"unique_id": <stored id>, "country": "India", "mobile_no":
                // "1234567890"}.
                data.put("unique_id", SaveData.getUniqueID(context));
                data.put("country", country);
                data.put("mobile_no", txtMobileNumber.getText().toString().trim());

                // UTF-8 keeps non-ASCII country names intact in the body.
                entity = new StringEntity(data.toString(), HTTP.UTF_8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // onStart and onFinish bracket the request with the progress dialog; only a true flag
            // leaves the screen.
            GetData.GetClient(context, false).post(context, GetServices.UpdateProfile, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            // finish() runs before MainActivity starts, so Back from there does
                            // not return here; overridePendingTransition right after the start
                            // applies the two animations.
                            if (response.getBoolean("flag")) {
                                UserProfile.this.finish();
                                GetServices.NewIntent(context, MainActivity.class);
                                overridePendingTransition(R.anim.animation_one,
                                        R.anim.animation_two);
                            } else {
                                // A missing "flag" or "message" key throws JSONException, which is
                                // only logged and gives the user no feedback.
                                GetServices.ShowToast(context, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // A failure with a JSON error body; the status code is ignored.
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failure whose body is not JSON gets the same toast as the JSON case.
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }
            });
        }
    }

    /**
     * Full-screen, non-cancelable dialog showing the given message. OK is the only way out and
     * leads to MainActivity.
     */
    public void GameDialogComplete(String message) {
        // Each call replaces the static dialog reference, so the OK handler dismisses whichever
        // dialog was built last.
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);
        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        imgDialog.setImageResource(R.mipmap.ic_redeem);
        lblTitle.setText("Update Profile");
        lblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish() takes the dialog down along with the activity that
                // owns its window.
                if (dialog != null) {
                    dialog.dismiss();
                }
                UserProfile.this.finish();
                GetServices.NewIntent(context, MainActivity.class);
                overridePendingTransition(R.anim.animation_one,
                        R.anim.animation_two);
            }
        });
        dialog.show();
    }
}
