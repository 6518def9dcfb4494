/*
 * Shows the user's earning history as a list. onCreate binds the views, starts a banner ad and
 * calls GetEarningHistory. That method posts the user's unique ID as JSON, and on a successful
 * response with a true "flag" it parses the reply with Gson into rows for ListViewAdapter. If the
 * network check fails, GetNet starts a 500 ms Handler poll through runnable, which retries the
 * fetch once the device is online. onDestroy and onBackPressed remove that poll, and failed
 * requests or a false flag are shown as toasts.
 */
package com.easy.cash.online.activities;

import android.content.Context;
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

import com.easy.cash.online.R;
import com.easy.cash.online.model.EarningHistoryData;
import com.easy.cash.online.model.EarningHistoryResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningHistory extends AppCompatActivity {
    @BindView(R.id.BindData)
    ListView BindData;

    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;

    /**
     * Replaced as a whole on each successful fetch, together with a new adapter, so the list
     * always shows the latest reply and never a merge of old and new rows.
     */
    List<EarningHistoryData> AllEarningHistory;
    ListViewAdapter adapter;

    Context context;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earning_history);
        ButterKnife.bind(this);

        context = this;
        handler = new Handler();

        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);

        GetEarningHistory();
    }

    public void GetEarningHistory() {

        // When this check fails, nothing is sent and the fetch is handed to the polling runnable
        // instead.
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject jParams = new JSONObject();
            StringEntity params = null;
            try {
                jParams.put("user_unique_id", SaveData.getUniqueID(context));
                // The body is encoded as UTF-8, and its media type is given separately as
                // "application/json" in the post call below.
                params = new StringEntity(jParams.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GetData.GetClient(context, true).post(context, GetServices.EarningHistory, params, "application/json", new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The progress dialog opened here is closed in onFinish.
                    GetServices.showProgressDialog(context);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GetServices.hideProgressDialog();
                }

                // One failure overload receives an error body parsed as JSON and the other
                // receives a raw string. Both show the same toast, so the user sees one message
                // whatever the body type.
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
                            // A false flag shows the server's "message" text. If "flag" is
                            // missing, a JSONException is thrown and caught below, and the list is
                            // left as it was.
                            if (response.getBoolean("flag")) {

                                Gson gson = new Gson();
                                // The JSONObject is turned back into a string so Gson can map the
                                // whole reply onto EarningHistoryResponse, whose getData supplies
                                // the rows.
                                EarningHistoryResponse hs = gson.fromJson(response.toString(), EarningHistoryResponse.class);
                                AllEarningHistory = hs.getData();
                                adapter = new ListViewAdapter(AllEarningHistory, context);
                                BindData.setAdapter(adapter);

                            } else {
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

    public class ListViewAdapter extends BaseAdapter {

        int lastPosition = -1;

        Context AdapterContext;
        List<EarningHistoryData> AdapterList;

        public ListViewAdapter(List<EarningHistoryData> list, Context context) {
            AdapterContext = context;
            AdapterList = list;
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
            // The row position doubles as its ID, since the rows carry no ID of their own in this
            // adapter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and a new one is inflated only when none is passed
            // in. Its labels and icon are always rewritten below, so no stale data from an earlier
            // row stays visible.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.earning_history_cell, null);
            }

            TextView lblAmount = convertView.findViewById(R.id.lblAmount);
            TextView lblEarningBy = convertView.findViewById(R.id.lblEarningBy);
            TextView lblDate = convertView.findViewById(R.id.lblDate);

            ImageView imgType = convertView.findViewById(R.id.imgType);

            // The amount is rounded to a whole number and joined to "" to make text: 49.6 shows as
            // "50" and 12.5 as "13".
            lblAmount.setText("" + Math.round(AdapterList.get(position).getAmount().doubleValue()));
            lblEarningBy.setText(AdapterList.get(position).getRemarks());
            lblDate.setText(AdapterList.get(position).getDate());

            // Pick the icon by the kind of earning named in the remarks
            if (AdapterList.get(position).getRemarks().contains("Maths")) {
                // The checks run in order and the first match wins, so remarks holding both
                // "Maths" and "Bonus" get this icon. The match is case-sensitive, so "maths" falls
                // through to the launcher icon.
                imgType.setImageResource(R.drawable.brain_game);
            } else if (AdapterList.get(position).getRemarks().contains("Dice")) {
                imgType.setImageResource(R.drawable.flip_coin);
            } else if (AdapterList.get(position).getRemarks().contains("Bonus")) {
                imgType.setImageResource(R.drawable.daily_check);
            } else if (AdapterList.get(position).getRemarks().contains("GK")) {
                imgType.setImageResource(R.drawable.todays_offer);
            } else if (AdapterList.get(position).getRemarks().contains("Spinner")) {
                imgType.setImageResource(R.drawable.spinner);
            } else if (AdapterList.get(position).getRemarks().contains("Verify")) {
                imgType.setImageResource(R.drawable.refer_earn);
            } else {
                // Any remark that matches none of the keywords gets the app's launcher icon.
                imgType.setImageResource(R.mipmap.ic_launcher);
            }

            // The font is applied to the whole row on every call, including reused rows.
            GetServices.SetLayoutFont(context, (ViewGroup) convertView);

            return convertView;
        }
    }

    /**
     * While offline, this reposts itself every 500 ms. Once online it calls GetEarningHistory
     * once, and that call checks the network again and can restart this poll.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            if (GetServices.GetNetworkStatus(context)) {
                GetEarningHistory();
            } else {
                handler.postDelayed(runnable, 500);
            }
        }
    };

    public void GetNet() {
        // Each call queues one more pending run. removeCallbacks in onDestroy and onBackPressed
        // drops every pending run of this runnable.
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The poll is stopped before the screen closes, so no retry fires after the user has left.
        handler.removeCallbacks(runnable);
        super.onBackPressed();
    }
}
