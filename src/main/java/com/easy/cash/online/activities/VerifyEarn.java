/*
 * Lets the user submit a parent referral code and records when verification succeeds. onCreate
 * binds the views, loads the banner ad and font, shows a "Completed" dialog if SaveData already
 * marks the user verified, then FirstLoad attaches the button listener. onClick rejects an empty
 * code and the user's own code before UserVerify posts referral_code as JSON. On a true flag the
 * user is stored as verified, the input is cleared and a dialog shows the coins won; its OK leaves
 * the screen. Reply codes 0 and 2 show the server message, and code 2 also marks the user
 * verified.
 */
package com.easy.cash.online.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HTTP;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyEarn extends AppCompatActivity implements View.OnClickListener {
    Context context;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.txtEnterCode)
    EditText txtEnterCode;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    /**
     * Shared by ShowDialog and ShowVerifyDialog; each OK handler dismisses whatever this field
     * points to when it is tapped.
     */
    static Dialog dialog;
    @BindView(R.id.divMain)
    RelativeLayout divMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_earn);
        ButterKnife.bind(this);
        context = this;
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);
        GetServices.SetLayoutFont(context, divMain);
        // The dialog only informs: FirstLoad still runs, so an already verified user can still
        // send requests.
        if (SaveData.getIsVerify(context)) {
            ShowDialog("You are already verified your team");
        }
        FirstLoad();
    }

    public void FirstLoad() {
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnVerify) {
            // Trimming first makes input of spaces alone count as empty.
            if (TextUtils.isEmpty(txtEnterCode.getText().toString().trim())) {
                txtEnterCode.setError("Please enter your code");
                return;
            }

            // Exact, case-sensitive match on the trimmed input: "abc12" against a stored "ABC12"
            // passes through to the server. If no code is stored, TextUtils.equals returns false
            // for the non-empty input.
            if (TextUtils.equals(txtEnterCode.getText().toString().trim(), SaveData.getReferralCode(context))) {
                txtEnterCode.setError("Please do not enter your code");
                return;
            }

            UserVerify();

        }
    }

    /**
     * OK only dismisses the dialog, leaving the user on this screen, unlike ShowVerifyDialog.
     */
    public void ShowDialog(String message) {
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);
        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        imgDialog.setImageResource(R.drawable.your_team);
        lblTitle.setText("Completed");
        lblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public void ShowVerifyDialog(String message) {
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);
        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        imgDialog.setImageResource(R.drawable.your_team);
        lblTitle.setText("Congratulations!");
        lblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Routes through the onBackPressed override below, which closes this activity.
                onBackPressed();
            }
        });
        dialog.show();
    }

    public void UserVerify() {
        // No request is made when this network check returns false.
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject data = new JSONObject();
            StringEntity entity = null;
            try {
                // Body example: {"referral_code": "<trimmed input>"}.
                data.put("referral_code", txtEnterCode.getText().toString().trim());
                entity = new StringEntity(data.toString(), HTTP.UTF_8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GetData.GetClient(context, true).post(context, GetServices.AddParentReferCode, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag")) {
                                // Saved before the dialog so reopening the screen shows the
                                // "Completed" dialog. If "data" is missing, getInt throws after
                                // this point: the user stays marked verified and no dialog
                                // appears.
                                SaveData.setIsVerify(context, true);
                                txtEnterCode.setText("");
                                // Example: "data" of 50 gives "...You get 50 coin".
                                ShowVerifyDialog("You are successfully verify your parent referral code. \nYou get " + String.valueOf(response.getInt("data")) + " coin");
                            } else {
                                // Codes other than 0 and 2 give no feedback; a missing "code"
                                // throws and is only logged.
                                if (response.getInt("code") == 0) {
                                    ShowDialog(response.getString("message"));
                                } else if (response.getInt("code") == 2) {
                                    // Code 2 stores the verified state as success does, but shows
                                    // the server message in the dialog that keeps the user here.
                                    SaveData.setIsVerify(context, true);
                                    ShowDialog(response.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Paired with hideProgressDialog in onFinish.
                    GetServices.showProgressDialog(context);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GetServices.hideProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Status code and error body are ignored; the user only sees the toast.
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen; the OK button of ShowVerifyDialog also comes through here.
        finish();
        super.onBackPressed();
    }
}
