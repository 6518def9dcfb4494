/*
 * Shows the user's referral code and lets them share a fixed invitation message, either through a
 * general chooser or through one of six app-specific share targets. onCreate inflates the layout,
 * binds the views, and applies the font and banner. FirstLoad then fills the code label, registers
 * this activity as click listener for every tappable view, and builds shareMsg from that label.
 * onClick branches on which view was tapped, and every share branch reads the shareMsg built
 * earlier, so FirstLoad must run before any click.
 */
package com.easy.cash.online.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.controller.SquareImageView;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;

import java.util.List;

public class ReferEarn extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set to this activity in onCreate and passed to every service helper; it is null until then.
     */
    Context context;
    @BindView(R.id.divMain)
    RelativeLayout divMain;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.lblReferCode)
    TextView lblReferCode;
    @BindView(R.id.imgWhatsApp)
    SquareImageView imgWhatsApp;
    @BindView(R.id.imgFacebook)
    SquareImageView imgFacebook;
    @BindView(R.id.imgInstagram)
    SquareImageView imgInstagram;
    @BindView(R.id.imgTwitter)
    SquareImageView imgTwitter;
    @BindView(R.id.imgSkype)
    SquareImageView imgSkype;
    @BindView(R.id.imgLinkedin)
    SquareImageView imgLinkedin;
    @BindView(R.id.btnShareViaOther)
    Button btnShareViaOther;
    /**
     * Invitation text used by all share branches; it is built once in FirstLoad and not refreshed
     * if the label later changes.
     */
    String shareMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_earn);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // window content; the font and banner calls below rely on the bound fields.
        ButterKnife.bind(this);
        context=this;

        GetServices.SetLayoutFont(context,divMain);
        GetServices.BannerAD(context,AdLinear, SaveData.getBannerTwo(context),btnBanner);
        FirstLoad();
    }
    public void FirstLoad(){
        // The label is filled before shareMsg is built below, because the message copies the
        // label's trimmed text as the referral code.
        lblReferCode.setText(SaveData.getReferralCode(context));
        lblReferCode.setOnClickListener(this);
        imgWhatsApp.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgInstagram.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);
        imgSkype.setOnClickListener(this);
        imgLinkedin.setOnClickListener(this);
        btnShareViaOther.setOnClickListener(this);
        // The message joins the app name, a fixed promotional sentence, a store listing link
        // ending in this app's package name, and the referral code.
        shareMsg = "Hello Friends," +getString(R.string.app_name)+ " is Earning app with Rupee and Dollar Both and Also Earn with Paytm,Paypal,BlockChain Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You  \n Url : https://play.google.com/store/apps/details?id="
                + context.getPackageName()
                + "\n Referral Code : "+lblReferCode.getText().toString().trim();
    }
    @Override
    public void onClick(View view) {
        // The branches are independent ifs matched by reference; each listener was registered on a
        // distinct view, so a tap fires only the branch for that view.
        if(view==lblReferCode){
            GetServices.CopyToClipboard(lblReferCode,context);
        }
        if(view == btnShareViaOther){
            // ACTION_SEND with no package, wrapped in a chooser, lets the user pick any installed
            // app that accepts plain text.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        }
        if(view==imgWhatsApp){
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Pinning the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, and the inner catch turns
                // that into a toast. The outer catch swallows any other exception, so the tap then
                // does nothing. The four later branches repeat this pattern with other packages.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "WhatsApp have not been installed.", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
        if(view==imgFacebook){
            try {
                boolean facebookAppFound = false;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                PackageManager pm = context.getPackageManager();
                // Lists every activity that can receive this plain-text share and takes the first
                // whose lowercased package name starts with the hard-coded prefix, pinning the
                // intent to it.
                List<ResolveInfo> activityList = pm.queryIntentActivities(sharingIntent, 0);
                for (final ResolveInfo app : activityList) {
                    if ((app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana"))) {
                        sharingIntent.setPackage(app.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                }
                // With no matching app, the share intent is replaced by a view intent that opens a
                // web sharer URL with the message appended as its query value, so a browser
                // handles it instead.
                if (!facebookAppFound) {
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + shareMsg;
                    sharingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }
                startActivity(sharingIntent);
            }catch (Exception e){

            }
        }
        if (view==imgInstagram){
            try {
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setType("text/plain");
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
        if(view==imgTwitter){
            try {
                Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                twitterIntent.setType("text/plain");
                twitterIntent.setPackage("com.twitter.android");
                twitterIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                try {
                    startActivity(twitterIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "Twitter have not been installed.", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
        if(view==imgSkype){
            try {
                Intent skypeIntent = new Intent(Intent.ACTION_SEND);
                skypeIntent.setType("text/plain");
                skypeIntent.setPackage("com.skype.android");
                skypeIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                try {
                    startActivity(skypeIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "Skype have not been installed.", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
        if(view==imgLinkedin){
            try {
                Intent linkedinIntent = new Intent(Intent.ACTION_SEND);
                linkedinIntent.setType("text/plain");
                linkedinIntent.setPackage("com.linkedin.android");
                linkedinIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                try {
                    startActivity(linkedinIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "LinkedIn have not been installed.", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
    }
}
