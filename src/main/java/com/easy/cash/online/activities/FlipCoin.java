/*
 * Runs a daily coin-flip game: the player picks Heads or Tails, and the button starts a flip
 * animation plus a 100 ms loop that swaps the coin image. When the animation ends, a random result
 * is compared with the choice. Each correct guess adds to a per-day count kept through SaveData.
 * On the tenth win, CreditDice posts the game id to the credit endpoint and then shows the
 * completion dialog. On open, the stored count is restored: at 10 only the completion dialog
 * appears, otherwise GetCoins fetches the reward amount shown in lblCoins. Static fields hold the
 * shared state: IsRun stops the swap loop, IsCoin picks the next image, and CompleteSpin is the
 * count.
 */
package com.easy.cash.online.activities;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easy.cash.online.R;
import com.easy.cash.online.controller.SquareImageView;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FlipCoin extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.divMain)
    RelativeLayout divMain;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.lblTotal)
    TextView lblTotal;
    @BindView(R.id.lblCoins)
    TextView lblCoins;
    @BindView(R.id.lblComplete)
    TextView lblComplete;
    @BindView(R.id.imgCoin)
    SquareImageView imgCoin;
    @BindView(R.id.lblAns)
    TextView lblAns;
    @BindView(R.id.Heads)
    RadioButton Heads;
    @BindView(R.id.Tails)
    RadioButton Tails;
    @BindView(R.id.pbProcessing)
    ProgressBar pbProcessing;
    @BindView(R.id.btnRollDice)
    Button btnRollDice;

    Context context;

    /**
     * Today's number of winning flips, restored from SaveData in onCreate; 10 is the cap tested in
     * onCreate, onClick, CheckWin and CreditDice.
     */
    public static int CompleteSpin;
    /**
     * True only while the flip animation runs; runnable reposts itself only while this is set, and
     * onAnimationEnd clears it to end the loop.
     */
    public static boolean IsRun;
    /**
     * Chooses the image for the next swap tick (true shows coin1) and is toggled on every tick.
     */
    public static boolean IsCoin = true;
    public static int TotalSpin = 10;
    /**
     * The side chosen at the last click, read by GameDialog for the losing message.
     */
    public static String Selected = "";

    public Handler handler, handler_new_game;
    /**
     * Shared by GameDialog and GameDialogComplete; each call replaces it with a new dialog, and
     * the OK handlers dismiss whichever one is current.
     */
    static Dialog dialog;
    /**
     * Makes wins alternate between the two interstitial ads, starting with the first; being
     * static, the alternation carries over to later instances of this activity in the same
     * process.
     */
    public static boolean AdNo = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flip_coin);
        ButterKnife.bind(this);
        context = this;

        handler = new Handler();
        handler_new_game = new Handler();

        // Static fields outlive the activity, so they are reset here to keep a previous visit's
        // mid-flip state out of this one.
        IsRun = false;
        IsCoin = true;
        TotalSpin = 10;
        Selected = "";

        GetServices.BannerAD(context, AdLinear, SaveData.getBannerTwo(context), btnBanner);

        GetServices.SetLayoutFont(context, divMain);

        // Restoring the count lets the label and progress bar resume where the day left off; at 10
        // the server is not asked for the amount.
        CompleteSpin = SaveData.getTodayDiceCount(context);
        lblComplete.setText(CompleteSpin + "");

        pbProcessing.setProgress(CompleteSpin);

        if (CompleteSpin == 10)
            GameDialogComplete("");
        else
            GetCoins();

        // Runs in both branches, so the button listener is attached even when the day is complete;
        // a click then only reopens the completion dialog.
        FirstLoad();
    }

    public void FirstLoad() {
        // Shows a random face at start: coin1 or coin2 with equal chance.
        Glide.with(context).load((new Random().nextBoolean() ? R.drawable.coin1 : R.drawable.coin2)).into(imgCoin);
        btnRollDice.setOnClickListener(this);
    }

    public void GetCoins() {
        // Posts {"game_id": id} to GameWiseCoin. When flag is true, the server's data value
        // becomes the reward shown in lblCoins. Otherwise lblCoins shows 0 and the server's
        // message is toasted.
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject jsonBody = new JSONObject();
            StringEntity entity = null;
            try {
                jsonBody.put("game_id", SaveData.getFlipCoinID(context));
                entity = new StringEntity(jsonBody.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GetData.GetClient(context, true).post(context, GetServices.GameWiseCoin, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag"))
                                lblCoins.setText(Math.round(response.getInt("data")) + "");
                            else {
                                lblCoins.setText("0");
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
                    // The progress dialog opened here is closed in onFinish, which follows either
                    // success or failure.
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


    @Override
    public void onClick(View view) {

        // The side check comes before the view check, so a click with neither radio chosen only
        // shows a toast.
        boolean IsSelected = false;
        if (Heads.isChecked()) {
            IsSelected = true;
            Selected = "Heads";
        } else if (Tails.isChecked()) {
            IsSelected = true;
            Selected = "Tails";
        }
        if (!IsSelected) {
            GetServices.ShowToast(context, "Please select any one coin side!!!");
            return;
        }

        if (view == btnRollDice) {
            if (CompleteSpin != 10) {
                // Disabling the button and both radios blocks a second flip or a change of choice
                // mid-animation; CheckWin makes them clickable again.
                btnRollDice.setClickable(false);
                Heads.setClickable(false);
                Tails.setClickable(false);

                IsCoin = true;
                IsRun = true;

                // First swap tick after 100 ms; from then on runnable schedules itself.
                handler.postDelayed(runnable, 100);

                ObjectAnimator flipping = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.flipping);
                flipping.setTarget(imgCoin);
                flipping.setDuration(500);
                flipping.start();
                flipping.setRepeatCount(5);
                // Attaching the listener after start still catches the end event, since the
                // animation runs in later frames on this thread.
                flipping.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing IsRun stops the swap loop at its next tick. The final face
                        // comes from a fresh random boolean, not from the image the loop stopped
                        // on; coin1 counts as heads.
                        IsRun = false;
                        if (new Random().nextBoolean()) {
                            imgCoin.setImageResource(R.drawable.coin1);
                            CheckWin(true);
                        } else {
                            imgCoin.setImageResource(R.drawable.coin2);
                            CheckWin(false);
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                GameDialogComplete("");
            }
        }
    }

    public Runnable runnable = new Runnable() {
        public void run() {
            // While IsRun holds, it alternates coin1 and coin2 every 100 ms; once IsRun is false
            // it does not repost, so the chain ends.
            if (IsRun) {
                imgCoin.setImageResource(IsCoin ? R.drawable.coin1 : R.drawable.coin2);
                if (IsCoin)
                    IsCoin = false;
                else
                    IsCoin = true;

                handler.postDelayed(runnable, 100);
            }
        }
    };

    /**
     * Re-enables the controls, then compares the checked radio with the result; for example Tails
     * checked and IsHeads false is a win. A win raises the count, alternates the interstitial ads
     * and moves the progress bar, while a loss changes none of these. The tenth win goes to
     * CreditDice instead of the win dialog.
     */
    public void CheckWin(boolean IsHeads) {
        btnRollDice.setClickable(true);
        Heads.setClickable(true);
        Tails.setClickable(true);

        if ((Heads.isChecked() && IsHeads) || (Tails.isChecked() && !IsHeads)) {
            lblAns.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            lblAns.setText(Heads.isChecked() ? "Heads" : "Tails");

            // Example: a count of 9 becomes 10, the label shows 10, nothing is saved here, and
            // CreditDice is called.
            CompleteSpin++;
            // The 10th win is saved by CreditDice once the server has credited it.
            if (CompleteSpin != 10)
                SaveData.setTodayDiceCount(context, CompleteSpin);
            lblComplete.setText(CompleteSpin + "");

            if (CompleteSpin == 10)
                CreditDice(Integer.parseInt(lblCoins.getText().toString().trim()));
            else
                GameDialog(IsHeads ? "Heads" : "Tails", true);

            if (AdNo) {
                AdNo = false;
                GetServices.ShowInterstitialAd1(context);
            } else {
                AdNo = true;
                GetServices.ShowInterstitialAd2(context);
            }
            pbProcessing.setProgress(CompleteSpin);
        } else {
            // A loss leaves the count and progress untouched and shows the actual face in red.
            lblAns.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            lblAns.setText(IsHeads ? "Heads" : "Tails");

            GameDialog(IsHeads ? "Heads" : "Tails", false);
        }
    }

    /**
     * Posts {"game_id": id} to GameWiseCredit. With flag true, it saves the count (10) and shows
     * the completion dialog with the amount from lblCoins. With flag false, it forces the count to
     * 10, saves it and shows the dialog without an amount, so the day ends either way. A network
     * or HTTP failure only shows a toast; the in-memory count stays 10 while the saved one is
     * still 9.
     */
    public void CreditDice(int coin) {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject jsonBody = new JSONObject();
            StringEntity entity = null;
            try {
                jsonBody.put("game_id", SaveData.getFlipCoinID(context));
                entity = new StringEntity(jsonBody.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GetData.GetClient(context, true).post(context, GetServices.GameWiseCredit, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag")) {
                                lblComplete.setText(CompleteSpin + "");
                                SaveData.setTodayDiceCount(context, CompleteSpin);

                                if (CompleteSpin == 10)
                                    GameDialogComplete(lblCoins.getText().toString().trim());

                            } else {
                                // Setting 10 makes the stored count mark the day as done even
                                // though the server refused the credit.
                                CompleteSpin = 10;
                                lblComplete.setText(CompleteSpin + "");
                                SaveData.setTodayDiceCount(context, CompleteSpin);

                                if (CompleteSpin == 10)
                                    GameDialogComplete("");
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
                    // The button becomes clickable again whatever the outcome, so after a failure
                    // a click with the count at 10 reopens the completion dialog.
                    btnRollDice.setClickable(true);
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

    public void GameDialog(final String Ans, final boolean IsWin) {
        // Opens a full-screen dialog that cannot be cancelled, so only its button closes it.
        // Pressing it shows a "Please wait" progress dialog for 3 seconds through
        // runnable_new_game. The next round starts only when the player clicks the flip button
        // again.
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);

        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        imgDialog.setImageResource(R.drawable.flip_coin);

        if (IsWin) {
            lblTitle.setText("Hurry!");
            lblMessage.setText("Its's " + Ans + "\nyou win the toss");
            btnOk.setText("Next");
        } else {
            lblTitle.setText("Oops!");
            lblMessage.setText("Its's " + Ans + "\n and you select " + Selected + "\nyou loss the toss");
            btnOk.setText("Try Again");
        }


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                GetServices.ShowProgressDialog(context, "Please wait....");
                handler_new_game.postDelayed(runnable_new_game, 3000);
            }
        });

        dialog.show();
    }

    /**
     * Closes the progress dialog opened by the result dialog's button, 3 seconds after it
     * appeared.
     */
    public Runnable runnable_new_game = new Runnable() {
        public void run() {
            GetServices.HideProgressDialog();
        }
    };

    /**
     * An empty coin string gives the "Completed" title and a message with no amount; any other
     * value gives "Congratulations!" and names the amount. Its button dismisses the dialog and
     * leaves the activity through onBackPressed.
     */
    public void GameDialogComplete(String coin) {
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

        imgDialog.setImageResource(R.drawable.flip_coin);
        lblTitle.setText(coin.equalsIgnoreCase("") ? "Completed" : "Congratulations!");
        if (!coin.equalsIgnoreCase(""))
            lblMessage.setText("Your today's \"Flip Coin\" task completed and\nyou got " + coin + " coin.\nPlease visit tomorrow to play and win more coin.");
        else
            lblMessage.setText("Your today's \"Flip Coin\" task completed\nPlease visit tomorrow to play and win more coin.");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                onBackPressed();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Removing pending swap ticks keeps runnable from touching imgCoin after the activity is
        // finished.
        handler.removeCallbacks(runnable);
        finish();
        super.onBackPressed();
    }
}
