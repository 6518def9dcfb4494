/*
 * Runs the daily maths quiz screen. onCreate loads today's count of right answers from SaveData;
 * at ten it shows the finish dialog, and otherwise it fetches the coins on offer. FirstLoad then
 * wires the clicks and shows the first sum. Tapping a choice copies it into lblAns, and submit
 * hands it to CheckAnswer, which counts and stores a right answer and calls CreditMaths on the
 * tenth. The static fields CompleteSpin, RightAns and AdNo carry the count, the current answer and
 * the ad turn between these methods.
 */
package com.easy.cash.online.activities;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The maths game: a sum with four choices. Ten right answers a day credit the game's coins once,
 * as FlipCoin does for its tosses.
 */
public class BrainGame extends AppCompatActivity implements View.OnClickListener {

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call.
     */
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
    @BindView(R.id.lblFirstNumber)
    TextView lblFirstNumber;
    @BindView(R.id.lblOperator)
    TextView lblOperator;
    @BindView(R.id.lblSecondNumber)
    TextView lblSecondNumber;
    @BindView(R.id.lblAns)
    TextView lblAns;
    @BindView(R.id.lblAns1)
    TextView lblAns1;
    @BindView(R.id.lblAns2)
    TextView lblAns2;
    @BindView(R.id.lblAns3)
    TextView lblAns3;
    @BindView(R.id.lblAns4)
    TextView lblAns4;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Set to this activity in onCreate and used as the Context for services, dialogs and HTTP
     * calls.
     */
    Context context;
    /**
     * The text color lblAns has in the layout, saved in FirstLoad so that tapping a choice can
     * undo the green or red set by CheckAnswer.
     */
    int AnsColor;

    /**
     * Right answers given today. onCreate loads it from SaveData, CheckAnswer raises it, and
     * CreditMaths forces it to 10 when the server refuses the credit. Being static, it is shared
     * by every instance of this screen.
     */
    public static int CompleteSpin;
    /**
     * Target shown in lblTotal, and onCreate sets it to 10 again. The checks elsewhere compare
     * with the literal 10, not with this field.
     */
    public static int TotalSpin = 10;
    /**
     * The answer to the sum on screen; NewQuestion sets it and CheckAnswer reads it.
     */
    public static int RightAns;

    /**
     * Runs runnable_new_game three seconds after a result dialog is closed.
     */
    public Handler handler_new_game;
    /**
     * The result or finish dialog built last; each dialog's OK button dismisses it through this
     * field.
     */
    static Dialog dialog;
    /**
     * Picks the interstitial CheckAnswer shows. While true it shows ShowInterstitialAd1 and flips
     * to false, so the next right answer shows ShowInterstitialAd2.
     */
    public static boolean AdNo = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brain_game);
        ButterKnife.bind(this);
        context = this;

        handler_new_game = new Handler();

        TotalSpin = 10;

        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);

        GetServices.SetLayoutFont(context, divMain);

        lblTotal.setText(TotalSpin + "");

        // Today's stored count decides how the screen starts. At 10 the finish dialog opens with
        // no coin text; any other count fetches the coins this game pays.
        CompleteSpin = SaveData.getTodayMathsCount(context);
        lblComplete.setText(CompleteSpin + "");

        if (CompleteSpin == 10)
            GameDialogComplete("");
        else
            GetCoins();

        // The first sum is drawn even while the finish dialog is up. That dialog cannot be
        // cancelled, so its OK button, which leaves the screen, is the way out.
        FirstLoad();
    }

    public void FirstLoad() {
        // Read before any answer is checked, while lblAns still has its layout color.
        AnsColor = lblAns.getCurrentTextColor();
        lblAns1.setOnClickListener(this);
        lblAns2.setOnClickListener(this);
        lblAns3.setOnClickListener(this);
        lblAns4.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        NewQuestion();
    }

    /**
     * Shows a sum of two numbers from 1 to 20 (+, - or x; a difference is never negative) and four
     * different choices, one of them right, in random order. The chosen answer is cleared.
     */
    public void NewQuestion() {
        Random random = new Random();
        int FirstNumber = random.nextInt(20) + 1;
        int SecondNumber = random.nextInt(20) + 1;
        // 0, 1 or 2 selects +, - or x.
        int Operator = random.nextInt(3);

        if (Operator == 0) {
            lblOperator.setText("+");
            RightAns = FirstNumber + SecondNumber;
        } else if (Operator == 1) {
            // The swap puts the larger number first, so the difference is never below 0; for
            // example, 4 and 9 become 9 - 4 = 5.
            if (FirstNumber < SecondNumber) {
                int Number = FirstNumber;
                FirstNumber = SecondNumber;
                SecondNumber = Number;
            }
            lblOperator.setText("-");
            RightAns = FirstNumber - SecondNumber;
        } else {
            lblOperator.setText("x");
            RightAns = FirstNumber * SecondNumber;
        }
        lblFirstNumber.setText(FirstNumber + "");
        lblSecondNumber.setText(SecondNumber + "");

        // Each wrong choice is the right answer plus an offset from -10 to +10, since nextInt(21)
        // gives 0..20 and 10 is then taken away. Negative values and repeats are rejected, so the
        // loop keeps drawing until it has three distinct ones. For example, with RightAns 3 the
        // candidates run from 0 to 13, leaving out 3.
        List<Integer> Answers = new ArrayList<>();
        Answers.add(RightAns);
        while (Answers.size() < 4) {
            int Ans = RightAns + random.nextInt(21) - 10;
            if (Ans >= 0 && !Answers.contains(Ans))
                Answers.add(Ans);
        }
        // Shuffling places the right answer on a random one of the four labels.
        Collections.shuffle(Answers);

        lblAns1.setText(Answers.get(0) + "");
        lblAns2.setText(Answers.get(1) + "");
        lblAns3.setText(Answers.get(2) + "");
        lblAns4.setText(Answers.get(3) + "");
        // With lblAns cleared, submit refuses until a new choice is tapped.
        lblAns.setText("");
    }

    /**
     * Posts the game id as JSON to GameWiseCoin and shows the reply's coin count in lblCoins. No
     * request is made when GetNetworkStatusWithDialog returns false.
     */
    public void GetCoins() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject jsonBody = new JSONObject();
            StringEntity entity = null;
            try {
                jsonBody.put("game_id", SaveData.getMathsID(context));
                entity = new StringEntity(jsonBody.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GetData.GetClient(context, true).post(context, GetServices.GameWiseCoin, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            // A true flag carries the coin count in data. A false flag shows 0 and
                            // toasts the server's message.
                            if (response.getBoolean("flag"))
                                lblCoins.setText(response.getInt("data") + "");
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
                    // The progress dialog opens as the request starts and closes in onFinish,
                    // which the handler runs after either success or failure.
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
        // Tapping a choice copies its text into lblAns and restores the neutral color; nothing is
        // checked until submit.
        if (view == lblAns1 || view == lblAns2 || view == lblAns3 || view == lblAns4) {
            lblAns.setTextColor(AnsColor);
            lblAns.setText(((TextView) view).getText());
            return;
        }

        if (view == btnSubmit) {
            // lblAns is empty when no choice has been tapped since the last NewQuestion.
            if (lblAns.getText().toString().trim().equalsIgnoreCase("")) {
                GetServices.ShowToast(context, "Please select any one answer!!!");
                return;
            }

            // Once ten answers are right, submit shows the finish dialog instead of checking.
            if (CompleteSpin != 10)
                CheckAnswer();
            else
                GameDialogComplete("");
        }
    }

    /**
     * Compares the chosen number with RightAns. The question text is built before NewQuestion
     * replaces the labels, so the result dialog still names the sum that was answered; for
     * example, 7 x 3 with 21 chosen gives "7 x 3 = 21". A right answer turns lblAns green and is
     * counted and saved. A wrong one turns it red and brings a new sum, with the count unchanged.
     */
    public void CheckAnswer() {
        String Question = lblFirstNumber.getText() + " " + lblOperator.getText() + " " + lblSecondNumber.getText() + " = " + RightAns;
        String Ans = lblAns.getText().toString().trim();

        // lblAns only ever holds a choice's text, which NewQuestion writes as a whole number, and
        // submit has already rejected an empty value.
        if (Integer.parseInt(Ans) == RightAns) {
            lblAns.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));

            CompleteSpin++;
            // Saved at once, so a restarted screen resumes from the same count.
            SaveData.setTodayMathsCount(context, CompleteSpin);
            lblComplete.setText(CompleteSpin + "");

            // The tenth right answer asks for the credit instead of a new sum.
            if (CompleteSpin == 10)
                CreditMaths();
            else {
                NewQuestion();
                GameDialog(Question, Ans, true);
            }

            // Every right answer shows one interstitial, the tenth included, alternating between
            // the two.
            if (AdNo) {
                AdNo = false;
                GetServices.ShowInterstitialAd1(context);
            } else {
                AdNo = true;
                GetServices.ShowInterstitialAd2(context);
            }
        } else {
            lblAns.setTextColor(ContextCompat.getColor(context, R.color.colorRed));

            // A wrong answer brings a fresh sum rather than a retry of the same one.
            NewQuestion();
            GameDialog(Question, Ans, false);
        }
    }

    /**
     * Posts the game id to GameWiseCredit. On a true flag the finish dialog shows the coin count
     * held in lblCoins. On a false flag the count is forced to 10, both on screen and in storage,
     * and the plain finish dialog shows. A failed request only shows a toast.
     */
    public void CreditMaths() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject jsonBody = new JSONObject();
            StringEntity entity = null;
            try {
                jsonBody.put("game_id", SaveData.getMathsID(context));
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
                                GameDialogComplete(lblCoins.getText().toString().trim());
                            } else {
                                // Already credited today: the day's game is over all the same.
                                CompleteSpin = 10;
                                lblComplete.setText(CompleteSpin + "");
                                SaveData.setTodayMathsCount(context, CompleteSpin);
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
     * Shows the right or wrong result over the screen. The caller has already run NewQuestion, so
     * the next sum is waiting underneath. OK dismisses the dialog and shows a wait progress that
     * handler_new_game closes three seconds later.
     */
    public void GameDialog(String Question, String Ans, boolean IsWin) {
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        // Back cannot close it; only the OK button does.
        dialog.setCancelable(false);

        LinearLayout divDialog = dialog.findViewById(R.id.divDialog);
        GetServices.SetLayoutFont(context, divDialog);

        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        imgDialog.setImageResource(R.drawable.brain_game);

        if (IsWin) {
            lblTitle.setText("Hurry!");
            lblMessage.setText(Question + "\nyour answer is right");
            btnOk.setText("Next");
        } else {
            lblTitle.setText("Oops!");
            lblMessage.setText(Question + "\n and you select " + Ans + "\nyour answer is wrong");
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
     * Closes the wait progress opened by the OK button of a result dialog.
     */
    public Runnable runnable_new_game = new Runnable() {
        public void run() {
            GetServices.HideProgressDialog();
        }
    };

    /**
     * Shows the day's finish dialog. An empty coin string gives the "Completed" title and no
     * amount. Any other string is shown as the coins won under "Congratulations!".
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

        imgDialog.setImageResource(R.drawable.brain_game);
        lblTitle.setText(coin.equalsIgnoreCase("") ? "Completed" : "Congratulations!");
        if (!coin.equalsIgnoreCase(""))
            lblMessage.setText("Your today's \"Brain Game\" task completed and\nyou got " + coin + " coin.\nPlease visit tomorrow to play and win more coin.");
        else
            lblMessage.setText("Your today's \"Brain Game\" task completed\nPlease visit tomorrow to play and win more coin.");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Leaves the screen, because no more sums count today.
                onBackPressed();
            }
        });

        dialog.show();
    }
}
