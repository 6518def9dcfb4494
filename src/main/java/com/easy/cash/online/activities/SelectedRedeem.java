/*
 * Lets the user redeem a chosen plan by entering a payout mobile number or email address and
 * posting it to the server. The plan comes from the static SelectedRedeem field, which must be set
 * before this activity starts because FirstLoad reads it at once. FirstLoad fills the labels and
 * picks the input mode from the plan's country. onClick validates the entry for that mode,
 * Transfer posts it as JSON, and a successful reply clears the field and opens the AppRate dialog.
 */
package com.easy.cash.online.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.model.RedeemData;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.easy.cash.online.services.Validation;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedRedeem extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared across instances and read by FirstLoad, onClick and Transfer; a null value makes
     * FirstLoad throw on its first getter call.
     */
    public static RedeemData SelectedRedeem;
    Context context;
    @BindView(R.id.divMain)
    RelativeLayout divMain;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.imgType)
    ImageView imgType;
    @BindView(R.id.lblSelectedCoin)
    TextView lblSelectedCoin;
    @BindView(R.id.imgSelectedIcon)
    ImageView imgSelectedIcon;
    @BindView(R.id.lblSelectedAmount)
    TextView lblSelectedAmount;
    @BindView(R.id.lblType)
    TextView lblType;
    @BindView(R.id.lblCoin)
    TextView lblCoin;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.lblRupee)
    TextView lblRupee;
    @BindView(R.id.txtMobileNumber)
    EditText txtMobileNumber;
    @BindView(R.id.btnTransfer)
    Button btnTransfer;
    /**
     * Static so the listeners inside AppRate reach the latest dialog; each AppRate call replaces
     * it.
     */
    static Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_redeem);
        ButterKnife.bind(this);
        context=this;
        GetServices.BannerAD(context,AdLinear, SaveData.getBannerOne(context),btnBanner);
        GetServices.SetLayoutFont(context,divMain);
        FirstLoad();
        // Keeps the keyboard hidden when the screen opens, even though the entry field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    public void FirstLoad(){
        // The type is matched case-insensitively; any value other than the three named ones falls
        // through to the last icon.
        if(SelectedRedeem.getType().equalsIgnoreCase("paytm")){
            imgType.setImageResource(R.drawable.ic_paytm);
        }else if(SelectedRedeem.getType().equalsIgnoreCase("Paypal")){
            imgType.setImageResource(R.drawable.ic_paypal);
        }else if(SelectedRedeem.getType().equalsIgnoreCase("freecharge")){
            imgType.setImageResource(R.drawable.ic_freecharge);
        }else {
            imgType.setImageResource(R.drawable.ic_mobikwik);
        }
        lblSelectedCoin.setText(SelectedRedeem.getCoin()+" Coin");
        // A country of "others" selects the dollar icons and email mode; every other country
        // selects the rupee icons and a field capped at 10 characters.
        if(SelectedRedeem.getCountry().equalsIgnoreCase("others")){
            imgSelectedIcon.setImageResource(R.mipmap.ic_doller);
            imgIcon.setImageResource(R.mipmap.ic_doller);
        }else {
            imgSelectedIcon.setImageResource(R.mipmap.ic_rs);
            imgIcon.setImageResource(R.mipmap.ic_rs);
        }
        if(SelectedRedeem.getCountry().equalsIgnoreCase("others")){
            txtMobileNumber.setHint("Enter Your Email Address");
            txtMobileNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }else {
            // The filter caps input at 10 characters to match the exact-length check in onClick,
            // so a shorter entry is the only length failure possible there.
            txtMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        lblSelectedAmount.setText(""+SelectedRedeem.getAmount());
        lblType.setText(SelectedRedeem.getType());
        lblCoin.setText(" "+SelectedRedeem.getCoin());
        lblRupee.setText(""+SelectedRedeem.getAmount());
        btnTransfer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view ==btnTransfer){
            // Validation mirrors FirstLoad's mode choice. Email mode needs a non-empty address
            // accepted by Validation.isEmailAddress, and number mode needs a trimmed entry of
            // exactly 10 characters, so a 9-character entry shows the check error. Errors appear
            // on the field, and Transfer runs only when the checks pass.
            if(SelectedRedeem.getCountry().equalsIgnoreCase("others")){
                if(TextUtils.isEmpty(txtMobileNumber.getText().toString().trim())){
                    txtMobileNumber.setError("Please enter your email address");
                }else if(!Validation.isEmailAddress(txtMobileNumber,true)){
                    txtMobileNumber.setError("Please check your email address");
                }else {
                    Transfer();
                }
            }else {
                if(TextUtils.isEmpty(txtMobileNumber.getText().toString().trim())){
                    txtMobileNumber.setError("Please enter your mobile number");
                }else if(txtMobileNumber.getText().toString().trim().length()!=10){
                    txtMobileNumber.setError("Please check your mobile number");
                }else {
                    Transfer();
                }
            }
        }
    }
    public void Transfer(){
        // Nothing is sent when the network status helper returns false.
        if(GetServices.GetNetworkStatusWithDialog(context)){
            JSONObject jsonParams=new JSONObject();
            StringEntity entity =null;
            try {
                // The body holds plan_id plus either email_id or mobile_no, chosen by the same
                // country test used for validation, so the server gets the field that was checked.
                jsonParams.put("plan_id",SelectedRedeem.getPlanId());
                if(SelectedRedeem.getCountry().equalsIgnoreCase("others")){
                    jsonParams.put("email_id",txtMobileNumber.getText().toString().trim());
                }else {
                    jsonParams.put("mobile_no",txtMobileNumber.getText().toString().trim());
                }
                entity = new StringEntity(jsonParams.toString(),"UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The handler's onStart and onFinish bracket the request with the progress dialog, so
            // the dialog is hidden after either success or failure.
            AsyncHttpClient client = GetData.GetClient(context,true);
            client.post(context, GetServices.RedeemRequest, entity, "application/json",new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                    if(result!=null){
                        try {
                            // The server's flag decides the outcome. Its message is shown in both
                            // cases, but only a true flag clears the entry and opens the success
                            // dialog. A reply missing either key is caught and only logged.
                            if(result.getBoolean("flag")){
                                txtMobileNumber.setText("");
                                GetServices.ShowToast(context,result.getString("message"));
                                AppRate();
                            }else {
                                GetServices.ShowToast(context,result.getString("message"));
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
                // Both failure overloads show the same retry toast, covering error replies parsed
                // as JSON and those that were not.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context,"Oops!!! Please try again");
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    GetServices.ShowToast(context,"Oops!!! Please try again");
                }
            });
        }
    }
    public void AppRate(){
        dialog = new Dialog(context,R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.redeem_success);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnRateUs = dialog.findViewById(R.id.btnRateUs);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons dismiss first; the rate button then hands off to the rating helper
                // with the activity context.
                if(dialog!=null){
                    dialog.dismiss();
                }
                GetServices.RatingMyApp(context);
            }
        });
        dialog.show();
    }
}
