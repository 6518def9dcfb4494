/*
 * Runs the home screen. onCreate binds the views, sets the banner and fonts, and FirstLoad wires
 * every button to onClick; each onResume then fetches the balance from the earnings report.
 * onClick starts a separate activity for most buttons and puts a fragment into divContainer for
 * the two redeem buttons. For the daily bonus it checks a stored flag before posting to the
 * server. The back stack listener hides divContainer when the stack empties, and the TodayBonus
 * flag in SaveData ties GetDailyBonus to that check.
 */
package com.easy.cash.online.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.fragments.RedeemFragment;
import com.easy.cash.online.fragments.RedeemHistoryFragment;
import com.easy.cash.online.model.BalanceData;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard: shows the final balance, opens every screen and claims the daily bonus. Redeem
 * and Redeem History are shown in divContainer over the dashboard; back pops them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Views bound by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.divMain)
    RelativeLayout divMain;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.lblBalance)
    TextView lblBalance;
    @BindView(R.id.btnDailyBonus)
    Button btnDailyBonus;
    @BindView(R.id.btnFlipCoin)
    Button btnFlipCoin;
    @BindView(R.id.btnSpinnerGame)
    Button btnSpinnerGame;
    @BindView(R.id.btnBrainGame)
    Button btnBrainGame;
    @BindView(R.id.btnTodayOffer)
    Button btnTodayOffer;
    @BindView(R.id.btnReferEarn)
    Button btnReferEarn;
    @BindView(R.id.btnVerifyEarn)
    Button btnVerifyEarn;
    @BindView(R.id.btnMyTeam)
    Button btnMyTeam;
    @BindView(R.id.btnEarningHistory)
    Button btnEarningHistory;
    @BindView(R.id.btnEarningReport)
    Button btnEarningReport;
    @BindView(R.id.btnRedeem)
    Button btnRedeem;
    @BindView(R.id.btnRedeemHistory)
    Button btnRedeemHistory;
    @BindView(R.id.btnNews)
    Button btnNews;
    @BindView(R.id.btnUserProfile)
    Button btnUserProfile;
    @BindView(R.id.btnHelpAndSupport)
    Button btnHelpAndSupport;
    /**
     * Overlay frame for the redeem fragments; onClick makes it visible just before a fragment is
     * added.
     */
    @BindView(R.id.divContainer)
    FrameLayout divContainer;

    Context context;
    /**
     * The bonus dialog shown last; its OK button dismisses it through this field. Being static, it
     * is shared by all instances of this class.
     */
    static Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ButterKnife.bind(this);
        context = this;

        // The banner id is read from SaveData, so the ad shown depends on the stored value.
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);

        GetServices.SetLayoutFont(context, divMain);

        FirstLoad();
    }

    /**
     * Called once from onCreate. The back stack listener registered below stays in place for the
     * activity's lifetime.
     */
    public void FirstLoad() {
        btnDailyBonus.setOnClickListener(this);
        btnFlipCoin.setOnClickListener(this);
        btnSpinnerGame.setOnClickListener(this);
        btnBrainGame.setOnClickListener(this);
        btnTodayOffer.setOnClickListener(this);
        btnReferEarn.setOnClickListener(this);
        btnVerifyEarn.setOnClickListener(this);
        btnMyTeam.setOnClickListener(this);
        btnEarningHistory.setOnClickListener(this);
        btnEarningReport.setOnClickListener(this);
        btnRedeem.setOnClickListener(this);
        btnRedeemHistory.setOnClickListener(this);
        btnNews.setOnClickListener(this);
        btnUserProfile.setOnClickListener(this);
        btnHelpAndSupport.setOnClickListener(this);

        // The container shows only while a fragment is on the back stack, so back (which pops
        // it) returns to the dashboard.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // This runs on every change, so popping one fragment while another is still
                // stacked keeps the frame shown.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                    divContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The balance is reloaded on every return to this screen, e.g. after a game or a redeem.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetBalance();
    }

    @Override
    public void onClick(View view) {
        if (view == btnDailyBonus) {
            // true means the bonus has not been claimed on this device today. false only shows a
            // toast and sends nothing.
            if (SaveData.getTodayBonus(context))
                GetDailyBonus();
            else
                GetServices.ShowToast(context, "Today's bonus is already taken.\nPlease visit tomorrow.");
        } else if (view == btnFlipCoin) {
            // Each screen button starts its activity through OpenScreen.
            OpenScreen(FlipCoin.class);
        } else if (view == btnSpinnerGame) {
            OpenScreen(SpinnerGame.class);
        } else if (view == btnBrainGame) {
            OpenScreen(BrainGame.class);
        } else if (view == btnTodayOffer) {
            OpenScreen(TodayOffer.class);
        } else if (view == btnReferEarn) {
            OpenScreen(ReferEarn.class);
        } else if (view == btnVerifyEarn) {
            OpenScreen(VerifyEarn.class);
        } else if (view == btnMyTeam) {
            OpenScreen(MyTeam.class);
        } else if (view == btnEarningHistory) {
            OpenScreen(EarningHistory.class);
        } else if (view == btnEarningReport) {
            OpenScreen(EarningReport.class);
        } else if (view == btnNews) {
            OpenScreen(NewsActivity.class);
        } else if (view == btnUserProfile) {
            OpenScreen(UserProfile.class);
        } else if (view == btnHelpAndSupport) {
            OpenScreen(HelpAndSupport.class);
        } else if (view == btnRedeem) {
            // The frame is shown before the commit, and each fragment goes on the back stack, so
            // back pops it and the listener hides the frame again. Tapping Redeem twice stacks two
            // entries, so it takes two presses of back to close.
            divContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.divContainer, new RedeemFragment()).addToBackStack(null).commit();
        } else if (view == btnRedeemHistory) {
            divContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.divContainer, new RedeemHistoryFragment()).addToBackStack(null).commit();
        }
    }

    /**
     * Passes className to GetServices.NewIntent and then applies animation_one and animation_two
     * through overridePendingTransition, which Android applies to an activity start made just
     * before it.
     */
    public void OpenScreen(Class<?> className) {
        GetServices.NewIntent(context, className);
        overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
    }

    /**
     * Fetches the earnings report with a GET and shows the final balance rounded to a whole
     * number; for example, 152.6 shows 153, and so does 152.5. The user's unique id from the same
     * reply is stored in SaveData. On a false flag the server message is toasted and the old
     * balance text stays.
     */
    public void GetBalance() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            GetData.GetClient(context, true).get(context, GetServices.EarningReport, null, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag")) {
                                // Gson maps the data object onto BalanceData and leaves any field
                                // the reply lacks at its default.
                                BalanceData balanceData = new Gson().fromJson(response.getJSONObject("data").toString(), BalanceData.class);
                                lblBalance.setText(Math.round(balanceData.getFinalBalance()) + "");
                                SaveData.setUniqueID(context, balanceData.getUserUniqueId());
                            } else {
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
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }
            });
        }
    }

    /**
     * Claims today's bonus. Either answer clears TodayBonus; MyApplication sets it again on a new
     * date. The balance is reloaded when the bonus dialog is closed.
     */
    public void GetDailyBonus() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            // The request body is an empty JSON object, "{}".
            StringEntity entity = new StringEntity(new JSONObject().toString(), "UTF-8");
            GetData.GetClient(context, true).post(context, GetServices.DailyBonus, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            // A true flag carries the coins awarded in data, which the bonus
                            // dialog shows.
                            if (response.getBoolean("flag")) {
                                SaveData.setTodayBonus(context, false);
                                BonusDialog(response.getInt("data") + "");
                            } else {
                                SaveData.setTodayBonus(context, false);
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

                // A network or server failure leaves TodayBonus unchanged, so the button can be
                // tried again.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }
            });
        }
    }

    /**
     * Shows today's bonus coins in a full-screen dialog that back cannot close; only OK dismisses
     * it.
     */
    public void BonusDialog(String coin) {
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);

        LinearLayout divDialog = dialog.findViewById(R.id.divDialog);
        GetServices.SetLayoutFont(context, divDialog);

        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        imgDialog.setImageResource(R.drawable.daily_check);
        lblTitle.setText("Congratulations!");
        lblMessage.setText("You got " + coin + " coin as today's bonus.\nPlease visit tomorrow to get more coin.");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                GetBalance();
            }
        });

        dialog.show();
    }
}
