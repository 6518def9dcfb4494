/*
 * Screen for the daily offer task. It reads the spinner task type and completion counts from
 * SaveData, shows the banner slot that SplashScreen stored as BannerTwo, and has a button that
 * switches between the two interstitial ads SplashScreen set up. onCreate copies the counts into
 * static fields, and onResume checks them and shows a completion dialog that closes the screen.
 * AdNo is static, so the switching order carries over between openings of the screen within the
 * process.
 */
package com.easy.cash.online.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;

public class TodayOffer extends AppCompatActivity implements View.OnClickListener{

    Context context;

    /**
     * Switch for which ad to show: true shows interstitial 1 on the next click, and each click
     * flips it.
     */
    public static boolean AdNo = true;

    /**
     * Copies of the saved counts, taken in onCreate and tested in onResume; a value of 1 means the
     * task is done.
     */
    public static int CompleteClick;
    public static int CompleteDownload;
    /**
     * Holds the completion dialog so the OK listener can dismiss it.
     */
    static Dialog dialog;

    @BindView(R.id.divMain)
    RelativeLayout divMain;
    @BindView(R.id.lblTask)
    TextView lblTask;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.btnClick)
    Button btnClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_offer);

        ButterKnife.bind(this);
        context = this;

        // Uses the second banner ID, which SplashScreen stored from entry 1 of the server's banner
        // list.
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerTwo(context), btnBanner);
        GetServices.SetLayoutFont(context, divMain);

        CompleteClick = SaveData.getSpinnerClickCount(context);
        CompleteDownload = SaveData.getSpinnerDownloadCount(context);

        btnClick.setOnClickListener(this);

        // Type "click" matches in any case; any other value, including an empty one, takes the
        // download branch. Either branch marks its task as started when the screen opens.
        if (SaveData.getSpinnerType(context).equalsIgnoreCase("click")) {
            SaveData.setSpinnerClick(context, true);
            lblTask.setText(getString(R.string.click));
            // A count of 1 marks the task as done; for example, 0 leaves the "Click Here" label.
            if (SaveData.getSpinnerClickCount(context) == 1) {
                btnClick.setText("Task Completed");
            } else {
                btnClick.setText("Click Here");
            }
        } else {
            SaveData.setSpinnerDownload(context, true);
            lblTask.setText(getString(R.string.download));
            if (SaveData.getSpinnerDownloadCount(context) == 1) {
                btnClick.setText("Task Completed");
            } else {
                btnClick.setText("Click Here to Install App");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so opening a finished task shows the completion
        // dialog at once.
        if (CompleteClick == 1 || CompleteDownload == 1) {
            GameDialogComplete("Your today's \"Offer\" task completed! \nPlease visit tomorrow to get more offer and get more coin");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnClick) {
            // Sets the click flag on every press, in download mode as well.
            SaveData.setSpinnerClick(context, true);
            // Presses alternate: the first shows ad 1 and sets AdNo to false, the second shows ad
            // 2 and sets it back to true.
            if (AdNo) {
                AdNo = false;
                GetServices.ShowInterstitialAd1(context);
            } else {
                AdNo = true;
                GetServices.ShowInterstitialAd2(context);
            }
        }
    }

    /**
     * Not cancelable; OK dismisses it and then leaves the screen through onBackPressed.
     */
    public void GameDialogComplete(String message) {
        dialog = new Dialog(context, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.app_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        dialog.setTitle("");
        dialog.setCancelable(false);
        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        TextView lblTitle = dialog.findViewById(R.id.lblTitle);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        imgDialog.setImageResource(R.drawable.todays_offer);
        lblTitle.setText("Completed");
        lblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                onBackPressed();
            }
        });
        dialog.show();
    }

}
