/*
 * Shows a summary of the user's earnings. onCreate binds the views, applies the font across
 * divMain, starts a banner ad and calls GetEarningReport. That method sends a GET with no
 * parameters, and when "flag" is true it writes five rounded totals from the reply's "data" object
 * into labels. If the device is offline, GetNet starts a 500 ms Handler poll that retries the
 * fetch once a connection returns, and onDestroy removes that poll. Failed requests and a false
 * flag are shown as toasts.
 */
package com.easy.cash.online.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;

public class EarningReport extends AppCompatActivity {
    @BindView(R.id.divMain)
    RelativeLayout divMain;

    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;

    @BindView(R.id.lblFinalBalance)
    TextView lblFinalBalance;
    @BindView(R.id.lblSelfEarning)
    TextView lblSelfEarning;
    @BindView(R.id.lblDownEarning)
    TextView lblDownEarning;
    @BindView(R.id.lblDailyBonus)
    TextView lblDailyBonus;
    @BindView(R.id.lblRedeem)
    TextView lblRedeem;

    Context context;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earning_report);
        ButterKnife.bind(this);

        context = this;
        handler = new Handler();

        // The font is set on the layout before any data arrives. The response later changes only
        // the label text, not the views themselves.
        GetServices.SetLayoutFont(context, divMain);

        GetServices.BannerAD(context, AdLinear, SaveData.getBannerTwo(context), btnBanner);

        GetEarningReport();
    }

    public void GetEarningReport() {

        if (GetServices.GetNetworkStatusWithDialog(context)) {

            // The request is a GET with null params, so no body or user ID is built here, unlike a
            // POST.
            GetData.GetClient(context, true).get(context, GetServices.EarningReport, null, "application/json", new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Paired with hideProgressDialog in onFinish, so the dialog is closed after
                    // both success and failure.
                    GetServices.showProgressDialog(context);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GetServices.hideProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String errorResponse, Throwable throwable) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }


                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag")) {
                                // Each total is read from the nested "data" object and rounded to
                                // a whole number, so 120.5 shows as " 121" with a leading space.
                                // If a key is missing, a JSONException stops the run at that line
                                // and is caught below. Labels already set keep their new values,
                                // and the later ones stay unchanged.
                                lblFinalBalance.setText(" " + Math.round(response.getJSONObject("data").getDouble("final_balance")));
                                lblSelfEarning.setText(" " + Math.round(response.getJSONObject("data").getDouble("earning")));
                                lblDownEarning.setText(" " + Math.round(response.getJSONObject("data").getDouble("down_earning")));
                                lblDailyBonus.setText(" " + Math.round(response.getJSONObject("data").getDouble("bonus")));
                                lblRedeem.setText(" " + Math.round(response.getJSONObject("data").getDouble("redeem")));
                            } else {
                                // A false flag shows the server's "message" text instead of
                                // updating any label.
                                GetServices.ShowToast(context, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            GetNet();
        }
    }

    /**
     * Polls every 500 ms until online, then fetches once. The fetch checks again with a dialog.
     * onDestroy removes it.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            if (GetServices.GetNetworkStatus(context)) {
                GetEarningReport();
            } else {
                handler.postDelayed(runnable, 500);
            }
        }
    };

    /**
     * Each call queues one more pending run, and onDestroy removes all of them.
     */
    public void GetNet() {
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected void onDestroy() {
        // Stops the offline poll, so it does not run on after the screen is closed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
