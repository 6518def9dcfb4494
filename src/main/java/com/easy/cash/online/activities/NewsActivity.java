/*
 * Fetches news entries by GET from the notifications endpoint and shows each as text, an image or
 * a video thumbnail. onCreate binds views, loads a banner ad and calls GetNewsHistory. When
 * offline, GetNet starts a 500 ms poll through the handler that retries once a connection appears,
 * and both onDestroy and onBackPressed remove it. The adapter picks each row's form by the entry's
 * type. Tapping the picture opens a full-size popup for images or a YouTube watch page otherwise.
 */
package com.easy.cash.online.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.easy.cash.online.R;
import com.easy.cash.online.model.NewsData;
import com.easy.cash.online.model.NewsResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.PhotoFullPopupWindow;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {
    @BindView(R.id.BindData)
    ListView BindData;

    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        ButterKnife.bind(this);
        context = NewsActivity.this;
        // Made on the main thread, so the offline poll and the reload it triggers run there.
        handler = new Handler();
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);
        GetNewsHistory();
    }
    Context context;
    Handler handler;
    /**
     * Re-posts itself every 500 ms until GetNetworkStatus reports a connection, then calls
     * GetNewsHistory once without re-posting. That call starts a new poll if its own dialog check
     * fails.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            if (GetServices.GetNetworkStatus(context)) {
                GetNewsHistory();
            } else {
                handler.postDelayed(runnable, 500);
            }
        }
    };
    public void GetNet() {
        handler.postDelayed(runnable, 500);
    }
    /**
     * Null until the first successful load; replaced together with the adapter on each load.
     */
    List<NewsData> AllNewsHistory;
    ListViewAdapter adapter;
    public void GetNewsHistory() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            // A GET with no body. onStart shows the progress dialog and onFinish hides it after
            // either a success or a failure.
            GetData.GetClient(context, true).get(context, GetServices.GetNotifications, null, "application/json", new JsonHttpResponseHandler() {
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
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            if (response != null) {
                                try {
                                    // getBoolean throws JSONException when flag is missing or not
                                    // a boolean; the catch only logs it, and the list stays as it
                                    // was.
                                    if (response.getBoolean("flag")) {

                                        NewsResponse NData = new Gson().fromJson(response.toString(), NewsResponse.class);
                                        AllNewsHistory = NData.getData();
                                        adapter = new ListViewAdapter(AllNewsHistory, context);
                                        BindData.setAdapter(adapter);

                                    } else {
                                        // The server's message is shown as a toast; a missing
                                        // message key also ends in the catch.
                                        GetServices.ShowToast(context, response.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Both failure overloads, for an error body parsed as JSON or as plain
                            // text, show the same toast.
                            GetServices.ShowToast(context, "Oops!!! Please try again");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            GetServices.ShowToast(context, "Oops!!! Please try again");
                        }
                    }

            );
        } else {
            GetNet();
        }
    }
    @Override
    protected void onDestroy() {
        // Removes any pending poll; removeCallbacks does nothing when none is queued.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Removes the poll before leaving so no retry fires while the screen closes; the second
        // removal in onDestroy is then a no-op.
        handler.removeCallbacks(runnable);
        super.onBackPressed();
    }

    /**
     * Each row shows one entry in one of three forms chosen by its type: text, image or video.
     */
    public class ListViewAdapter extends BaseAdapter {
        Context AdapterContext;
        List<NewsData> AdapterList;
        int lastPosition = -1;

        public ListViewAdapter(List<NewsData> AdapterList, Context AdapterContext) {
            this.AdapterContext = AdapterContext;
            this.AdapterList = AdapterList;
        }

        @Override
        public int getCount() {
            return AdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return AdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row may still show another type's form, so each branch below sets the
            // visibility of all seven views.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.news_activity_cell, null);
            }
            TextView lblTitle = convertView.findViewById(R.id.lblTitle);
            TextView lblTitle2 = convertView.findViewById(R.id.lblTitle2);
            TextView lblMessage = convertView.findViewById(R.id.lblMessage);
            ImageView imgMessage = convertView.findViewById(R.id.imgMessage);
            ImageView imgPlay = convertView.findViewById(R.id.imgPlay);
            TextView lblDate = convertView.findViewById(R.id.lblDate);
            TextView lblDate2 = convertView.findViewById(R.id.lblDate2);
            GetServices.SetCustomFont(context, lblTitle);
            GetServices.SetCustomFont(context, lblTitle2);
            GetServices.SetCustomFont(context, lblMessage);
            GetServices.SetCustomFont(context, lblDate);
            GetServices.SetCustomFont(context, lblDate2);
            // Types are compared ignoring case, so "Image" picks the image branch. A type matching
            // none of the three runs no branch, and the row keeps what the reused view last
            // showed.
            if (AdapterList.get(position).getType().equalsIgnoreCase("text")) {
                // For text entries the data field holds the message itself.
                lblMessage.setText(AdapterList.get(position).getData());
                lblTitle.setText(AdapterList.get(position).getTitle());
                lblDate.setText(AdapterList.get(position).getDate());
                lblTitle.setVisibility(View.VISIBLE);
                lblTitle.setSelected(true);
                lblMessage.setVisibility(View.VISIBLE);
                lblDate.setVisibility(View.VISIBLE);
                imgMessage.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                lblTitle2.setVisibility(View.GONE);
                lblDate2.setVisibility(View.GONE);
            } else if (AdapterList.get(position).getType().equalsIgnoreCase("image")) {
                lblTitle.setVisibility(View.GONE);
                lblDate.setVisibility(View.GONE);
                lblMessage.setVisibility(View.GONE);
                imgMessage.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.GONE);
                lblTitle2.setVisibility(View.VISIBLE);
                lblTitle2.setSelected(true);
                lblDate2.setVisibility(View.VISIBLE);
                lblTitle2.setText(AdapterList.get(position).getTitle());
                lblDate2.setText(AdapterList.get(position).getDate());
                // For image entries the data field is the image address, loaded by Glide with
                // automatic disk caching and the launcher icon as placeholder.
                Glide.with(context).load(AdapterList.get(position).getData()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).placeholder(R.mipmap.ic_launcher)).into(imgMessage);
            } else if (AdapterList.get(position).getType().equalsIgnoreCase("video")) {
                lblTitle.setVisibility(View.GONE);
                lblDate.setVisibility(View.GONE);
                lblMessage.setVisibility(View.GONE);
                imgMessage.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
                lblTitle2.setVisibility(View.VISIBLE);
                lblTitle2.setSelected(true);
                lblDate2.setVisibility(View.VISIBLE);
                lblTitle2.setText(AdapterList.get(position).getTitle());
                lblDate2.setText(AdapterList.get(position).getDate());
                // For video entries the data field is a YouTube video id. For id abc the thumbnail
                // address is the fixed prefix, then abc, then /mqdefault.jpg, with the loading
                // drawable as placeholder.
                String url = "http://img.youtube.com/vi/" + AdapterList.get(position).getData() + "/mqdefault.jpg";
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading))
                        .into(imgMessage);
            }
            // The listener is set on every bind, replacing a recycled row's old one, so it always
            // uses this call's position.
            imgMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compared ignoring case like the branches above; image entries open a
                    // full-size popup of the data address.
                    if (AdapterList.get(position).getType().equalsIgnoreCase("image")) {
                        new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, AdapterList.get(position).getData(), null);
                    } else {
                        String url = "https://www.youtube.com/watch?v=" + AdapterList.get(position).getData();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException ex) {
                            GetServices.ShowToast(context, "No app found to play this video");
                        }
                    }
                }
            });
            // The font is applied to the whole row on every bind, over the five labels set above.
            GetServices.SetLayoutFont(context, (ViewGroup) convertView);
            return convertView;
        }

    }
}
