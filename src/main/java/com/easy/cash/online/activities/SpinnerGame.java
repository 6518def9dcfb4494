/*
 * Runs a daily prize wheel: on creation it builds a 12-slot wheel of coin values and asks the
 * server how many spins are allowed and how many are used. A tap on the spin button spins to a
 * random slot only while allowed spins exceed used ones. When the wheel reports the slot it landed
 * on, that slot's text is parsed as a coin amount and posted to the server. On success the used
 * count goes up, a result or completion dialog appears, and nonzero wins alternate between two
 * interstitial ads. The static counters and IsBackPress are shared by these callbacks and reset in
 * onCreate.
 */
package com.easy.cash.online.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.easy.cash.online.spinner.WheelView;
import com.easy.cash.online.spinner.WheelViewData.WheelItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the spin button's click listener; its view fields are filled by ButterKnife.bind in
 * onCreate.
 */
public class SpinnerGame extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate, so the helpers and the anonymous response handlers below
     * can use it.
     */
    Context context;

    /**
     * Wheel slots in display order; the wheel's selection callback passes a 1-based index, so slot
     * i is data.get(i - 1).
     */
    List<WheelItem> data;

    //////////////////// Dialog /////////////////
    static Dialog dialog;
    //////////////////// Dialog /////////////////

    ///// If Press back in dialog ///
    Handler handler_new_game;

    /**
     * Root layout whose fonts are set by SetLayoutFont.
     */
    @BindView(R.id.divMain)
    RelativeLayout divMain;
    /**
     * Shows TotalSpin, the number of spins the server allows.
     */
    @BindView(R.id.lblTotal)
    TextView lblTotal;
    /**
     * Shows CompleteSpin, which is updated after each credited spin.
     */
    @BindView(R.id.lblComplete)
    TextView lblComplete;

    @BindView(R.id.myWheel)
    WheelView myWheel;

    @BindView(R.id.btnSpinNow)
    Button btnSpinNow;

    /////// Ad Code /////////
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;

    /**
     * Passed to BannerAD together with AdLinear.
     */
    @BindView(R.id.btnBanner)
    Button btnBanner;
    /////// Ad Code /////////

    public static boolean AdNo=true;

    /**
     * Set by onBackPressed so a wheel that stops after the user leaves credits nothing; it is
     * static, so onCreate resets it.
     */
    public static boolean IsBackPress=false;
    /**
     * TotalSpin comes from the server and CompleteSpin counts the spins already used; a spin is
     * allowed while TotalSpin > CompleteSpin. Both stay 0 until GetSpinner succeeds, so a tap
     * before then opens the completion dialog.
     */
    public static int TotalSpin=0,CompleteSpin=0;

    /**
     * Set in onCreate: the totals to 1 and the completed counts from SaveData.
     */
    public static int TotalClick =1, TotalDownload =1,CompleteClick=0,CompleteDownload=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_game);
        ButterKnife.bind(this);
        context = this;

        // Created before any dialog can post to it, so onBackPressed can always remove its
        // callbacks.
        handler_new_game = new Handler();
        // Static fields keep their values between launches in the same process, so each launch
        // starts from zero here.
        IsBackPress=false;
        TotalSpin=0;
        CompleteSpin=0;

        TotalClick =1;
        TotalDownload =1;
        CompleteClick=SaveData.getSpinnerClickCount(context);
        CompleteDownload=SaveData.getSpinnerDownloadCount(context);

        /////// Ad Code /////////
        GetServices.BannerAD(context,AdLinear,SaveData.getBannerOne(context),btnBanner);
        /////// Ad Code /////////

        GetServices.SetLayoutFont(context, divMain);

        // GetSpinner is asynchronous; FirstLoad runs at once, so the wheel is ready before the
        // counts arrive.
        GetSpinner();
        FirstLoad();
    }

    public void FirstLoad(){
        LoadWheel();
        btnSpinNow.setOnClickListener(this);
    }

    /**
     * Builds 12 wheel items whose texts are, in order, 1, 2, 3, 5, 7, 8, 9, 10, 15, 20, 25, 30.
     * Each one's color is the i-th entry of R.array.spinner.
     */
    public void LoadWheel(){
        data = new ArrayList<>();

        TypedArray colors = getResources().obtainTypedArray(R.array.spinner);

        for (int i = 0; i < 12; i++) {
            WheelItem wheelItem = new WheelItem();

            // The first three slots take their value from the index, e.g. i = 2 gives "3"; the
            // later slots are set case by case.
            if(i<=2){
                wheelItem.text = ""+(i+ 1);
            } else if(i==3){
                wheelItem.text = "5";
            } else if(i==4){
                wheelItem.text = "7";
            } else if(i==5){
                wheelItem.text = "8";
            } else if(i==6){
                wheelItem.text = "9";
            } else if(i==7){
                wheelItem.text = "10";
            } else if(i==8){
                wheelItem.text = "15";
            } else if(i==9){
                wheelItem.text = "20";
            }else if(i==10){
                wheelItem.text = "25";
            }else if(i==11){
                wheelItem.text = "30";
            }

            wheelItem.icon = R.drawable.blank;
            wheelItem.color = colors.getColor(i, 0);
            data.add(wheelItem);
        }
        // The TypedArray is only recycled once the loop has read all 12 colors, since reading from
        // it after recycle is not allowed.
        colors.recycle();

        myWheel.setData(data);

        // The callback index is 1-based: e.g. i = 12 reads data.get(11), whose text "30" credits
        // 30 coins. Every slot text is digits, so parseInt succeeds for these items.
        myWheel.setLuckyRoundItemSelectedListener(new WheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int i) {
                if(!IsBackPress){
                    int rewardCoin=Integer.parseInt(data.get(i - 1).text);
                    CreditSpinner(rewardCoin);
                }
            }
        });
    }

    /**
     * nextInt(10) gives 0..9, so the wheel turns 15 to 24 full rounds.
     */
    private int getRandomRound() {
        Random rand = new Random();
        return rand.nextInt(10) + 15;
    }

    /**
     * Picks a uniform 1-based target from 1 to data.size(), e.g. 1..12 for this wheel.
     */
    private int getRandomIndex() {
        Random rand = new Random();

        // The wheel's target is 1-based: 1 to data.size().
        int index = rand.nextInt(data.size()) + 1;
        if (index == 0) return 1;

        return index;
    }

    @Override
    public void onClick(View view) {
        // The button is made unclickable before spinning so a second tap cannot start another
        // spin; CreditSpinner makes it clickable again.
        if(view==btnSpinNow){
            if(TotalSpin>CompleteSpin){
                btnSpinNow.setClickable(false);
                myWheel.setRound(getRandomRound());
                myWheel.startLuckyWheelWithTargetIndex(getRandomIndex());
            }else {
                GameDialogComplete("Your today's \"Spin Wheel\" task completed \nPlease visit tomorrow to play and win more coin.");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //Web API
    public void GetSpinner(){
        // With no network, nothing is fetched and both counters stay 0.
        if(GetServices.GetNetworkStatusWithDialog(context)){
            GetData.GetClient(context,true).get(context, GetServices.GetSpinnerCount,null, "application/json",
                    new JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            if (response != null) {
                                try{
                                    Boolean flag=response.getBoolean("flag");
                                    if(flag){
                                        // Both counts are read from the "data" object. A missing
                                        // key throws JSONException, and any value assigned before
                                        // that keeps it.
                                        TotalSpin =response.getJSONObject("data").getInt("spinner");
                                        CompleteSpin=response.getJSONObject("data").getInt("spinnerComplete");

                                        /////////////
                                        SaveData.setSpinnerTotal(context, TotalSpin);
                                        SaveData.setSpinnerTotalComp(context, CompleteSpin);
                                        /////////////

                                        lblTotal.setText(""+ TotalSpin);
                                        lblComplete.setText(""+CompleteSpin);

                                        String SpinnerType =response.getJSONObject("data").getString("spinnerType");
                                        SaveData.setSpinnerType(context, SpinnerType);

                                        // If today's spins are already used up, the completion
                                        // dialog opens, and its OK button leaves the screen.
                                        if(TotalSpin<=CompleteSpin){
                                            GameDialogComplete("Your today's \"Spin Wheel\" task completed \nPlease visit tomorrow to play and win more coin.");
                                        }
                                    }else {
                                        // When flag is false, the server's message is shown as a
                                        // toast.
                                        GetServices.ShowToast(context,response.getString("message"));
                                    }
                                }catch (JSONException ex){
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            // called before request is started
                            super.onStart();
                            // The progress dialog is shown when the request starts and is hidden
                            // in onFinish, which the client calls after either success or failure.
                            GetServices.showProgressDialog(context);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            GetServices.hideProgressDialog();
                        }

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

    /**
     * Posts {"coin": Coin} as JSON to credit the wheel's result. If the body cannot be built,
     * entity is null and the post is still sent.
     */
    public void CreditSpinner(int Coin){
        if(GetServices.GetNetworkStatusWithDialog(context)){

            StringEntity entity = null;
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("coin",Coin);
                entity = new StringEntity(jsonParams.toString(),"UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
                entity = null;
            }

            GetData.GetClient(context,true).post(context, GetServices.SpinnerRequest,entity, "application/json",
                    new JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            if (response != null) {
                                try {
                                    Boolean flag=response.getBoolean("flag");
                                    if(flag){
                                        // The used count is incremented locally and persisted, not
                                        // fetched again from the server.
                                        CompleteSpin++;
                                        lblComplete.setText(""+CompleteSpin);
                                        SaveData.setSpinnerTotalComp(context, CompleteSpin);

                                        // This check runs after the increment, e.g. with 5
                                        // allowed, the win that brings CompleteSpin to 5 opens the
                                        // completion dialog instead of the result dialog.
                                        if(TotalSpin>CompleteSpin){
                                            GameDialog(Coin);
                                        }else {
                                            GameDialogComplete("Your today's \"Spin Wheel\" task completed \nPlease visit tomorrow to play and win more coin.");
                                        }

                                        // Only nonzero wins show an ad. AdNo flips on each one, so
                                        // wins alternate between Ad1 and Ad2, and being static,
                                        // the alternation carries across launches.
                                        if(Coin!=0){
                                            if(AdNo){
                                                AdNo=false;
                                                GetServices.ShowInterstitialAd1(context);
                                            }else {
                                                AdNo=true;
                                                GetServices.ShowInterstitialAd2(context);
                                            }
                                        }
                                    }else {
                                        GetServices.ShowToast(context, response.getString("message"));
                                    }
                                }catch (JSONException ex){
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            // called before request is started
                            super.onStart();
                            GetServices.showProgressDialog(context);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after success or failure, so the button is always clickable
                            // again once the request ends.
                            btnSpinNow.setClickable(true);
                            GetServices.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            GetServices.ShowToast(context,"Oops!!! Please try again");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            GetServices.ShowToast(context,"Oops!!! Please try again");
                        }

                    });
        } else {
            // Without a network no request starts and onFinish never runs, so the button is made
            // clickable here instead.
            btnSpinNow.setClickable(true);
        }
    }

    //////////////////// Game Dialog /////////////////
    public void GameDialog(int Coin){
        dialog = new Dialog(context,R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        LinearLayout divDialog = dialog.findViewById(R.id.divDialog);
        GetServices.SetLayoutFont(context, divDialog);
        ImageView ImageResource = dialog.findViewById(R.id.imgDialog);
        TextView Title = dialog.findViewById(R.id.lblTitle);
        TextView Message = dialog.findViewById(R.id.lblMessage);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        ImageResource.setImageResource(R.drawable.spinner);

        if(Coin==0){
            Title.setText("Oops!");
            btnOk.setText("Try Again");
        }else {
            Title.setText("Hurry!");
            btnOk.setText("Get More");
        }

        String msg=Coin ==0? "You got 0 coin \n Please try again":"You got "+Coin+" coin and \n Credited to your balance";
        Message.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is a static field shared with GameDialogComplete, so this dismisses
                // whichever dialog was stored there last.
                if(dialog!=null){
                    dialog.dismiss();
                }
                // For a nonzero win a progress dialog is shown, and runnable_new_game hides it
                // 3000 ms later.
                if(Coin!=0){
                    GetServices.ShowProgressDialog(context,"Please wait....");
                    handler_new_game.postDelayed(runnable_new_game, 3000);
                }
            }

        });

        dialog.show();
    }

    /**
     * Shows msg in the same dialog layout; OK closes the dialog and then the activity through
     * onBackPressed.
     */
    public void GameDialogComplete(String msg){
        dialog = new Dialog(context,R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);
        LinearLayout divDialog = dialog.findViewById(R.id.divDialog);
        GetServices.SetLayoutFont(context, divDialog);
        ImageView ImageResource = dialog.findViewById(R.id.imgDialog);
        TextView Title = dialog.findViewById(R.id.lblTitle);
        TextView Message = dialog.findViewById(R.id.lblMessage);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        ImageResource.setImageResource(R.drawable.spinner);
        Title.setText("Completed");
        Message.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                onBackPressed();
            }

        });

        dialog.show();
    }

    /**
     * IsBackPress is set first so a wheel still turning cannot credit a spin. The pending runnable
     * is removed so it does not run after the screen closes.
     */
    @Override
    public void onBackPressed() {
        IsBackPress=true;
        handler_new_game.removeCallbacks(runnable_new_game);
        finish();
        super.onBackPressed();
    }

    //Runnable
    public Runnable runnable_new_game = new Runnable () {
        @Override
        public void run() {
            // Hides the progress dialog that GameDialog's OK button showed.
            GetServices.HideProgressDialog();
        }
    };

}
