/*
 * Shows the user's redeem history in a pull-to-refresh list, with a banner ad above it. After the
 * view is bound, GetRedeemHistory requests the history, and its response handler replaces the list
 * adapter on success or shows a toast. Without a network it hands off to GetNet, which polls
 * through the shared handler and runnable every 500 ms until a request can be sent.
 * ListViewAdapter turns each record into one cell, choosing colours and labels from its status and
 * country.
 */
package com.easy.cash.online.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.model.RedeemHistoryData;
import com.easy.cash.online.model.RedeemHistoryResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Context context;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.BindData)
    ListView BindData;
    List<RedeemHistoryData> AllRedeemHistory;
    ListViewAdapter adapter;

    Handler handler;
    /**
     * Polls the network state. When it is up, it calls GetRedeemHistory once; when it is down, it
     * reposts itself 500 ms later. The loop ends only on a successful check or when onDestroy
     * removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (GetServices.GetNetworkStatus(context)) {
                GetRedeemHistory();
            } else {
                handler.postDelayed(runnable, 500);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.redeem_history_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the lines below, because they use the injected
        // mSwipeRefreshLayout, AdLinear and btnBanner.
        ButterKnife.bind(this, view);
        // context and handler are set here rather than in a constructor because the request, the
        // runnable and the adapter all read them after the view exists.
        context = getContext();
        handler = new Handler();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorGreen, R.color.colorOrange, R.color.colorRed);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);
        GetRedeemHistory();
    }

    public void GetRedeemHistory() {
        // If GetNetworkStatusWithDialog returns false, no request is sent and GetNet starts the
        // delayed retry loop.
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            GetData.GetClient(context, true).get(context, GetServices.UserRedeemHistory, null, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            // A "flag" of false means the server refused the request, so its
                            // "message" is shown instead. A missing key raises JSONException,
                            // which is only printed; onFinish still stops the spinner.
                            if (response.getBoolean("flag")) {
                                Gson gson = new Gson();
                                // Parses the whole response again into RedeemHistoryResponse with
                                // Gson; the data list becomes the adapter's backing list.
                                RedeemHistoryResponse redeemHistoryResponse = gson.fromJson(response.toString(), RedeemHistoryResponse.class);
                                AllRedeemHistory = redeemHistoryResponse.getData();
                                // A fresh adapter is built on each success, so a refresh replaces
                                // the old rows rather than adding to them.
                                adapter = new ListViewAdapter(AllRedeemHistory, context);
                                BindData.setAdapter(adapter);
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
                    // onStart and onFinish bracket every request, so the refresh spinner shows for
                    // both pull-to-refresh and the first load. onFinish runs after success and
                    // after failure.
                    mSwipeRefreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }
            });
        } else {
            GetNet();
        }
    }

    /**
     * Runs when the user pulls down on the list and sends the same request as the first load.
     */
    @Override
    public void onRefresh() {
        GetRedeemHistory();
    }

    public void GetNet() {
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onDestroy() {
        // Removes any pending network poll so the runnable does not run after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Wraps the list of RedeemHistoryData that it was given. getItemId returns the position, so
     * row ids change whenever the list changes.
     */
    public class ListViewAdapter extends BaseAdapter {
        Context AdapterContext;
        List<RedeemHistoryData> AdapterList;
        int lastPosition = -1;

        public ListViewAdapter(List<RedeemHistoryData> list, Context context) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Reuses a recycled cell when the list offers one. The lookups below still run on
            // every call, so every field is rewritten and no state from the old row remains.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.redeem_history_cell, null);
            }

            RelativeLayout divCell = convertView.findViewById(R.id.divCell);
            ImageView imgStatus = convertView.findViewById(R.id.imgStatus);
            TextView lblDate = convertView.findViewById(R.id.lblDate);
            TextView lblMobileNumber = convertView.findViewById(R.id.lblMobileNumber);
            TextView lblStatus = convertView.findViewById(R.id.lblStatus);
            ImageView imgType = convertView.findViewById(R.id.imgType);
            TextView lblAmount = convertView.findViewById(R.id.lblAmount);
            TextView lblTotalCoin = convertView.findViewById(R.id.lblTotalCoin);

            // Status is compared without regard to case. For example, "PENDING" takes this branch,
            // and any value other than pending or reject, such as "paid", is shown as completed
            // with the request date. A null status throws.
            if (AdapterList.get(position).getStatus().equalsIgnoreCase("pending")) {
                divCell.setBackgroundResource(R.drawable.pending_bg);
                imgStatus.setImageResource(R.drawable.pending);
                lblStatus.setText("Pending");
            } else if (AdapterList.get(position).getStatus().equalsIgnoreCase("reject")) {
                divCell.setBackgroundResource(R.drawable.reject_bg);
                imgStatus.setImageResource(R.drawable.cancelled);
                lblStatus.setText("Reject");
            } else {
                divCell.setBackgroundResource(R.drawable.success_bg);
                imgStatus.setImageResource(R.drawable.suuccess);
                lblStatus.setText("Completed \non " + AdapterList.get(position).getReqDate());
            }

            lblDate.setText(AdapterList.get(position).getReqDate());
            // Country "others" shows PayPal by email in dollars; every other country shows Paytm by
            // mobile in rupees. A null country throws.
            if (AdapterList.get(position).getCountry().equalsIgnoreCase("others")) {
                lblMobileNumber.setText("PayPal on : " + AdapterList.get(position).getEmailId());
                lblAmount.setText("Dollar : " + AdapterList.get(position).getAmount());
            } else {
                lblMobileNumber.setText("Paytm on : " + AdapterList.get(position).getMobileNo());
                lblAmount.setText("Rupee : " + AdapterList.get(position).getAmount());
            }
            lblTotalCoin.setText("Coin : " + AdapterList.get(position).getCoin());
            // Uses the fragment's context field rather than AdapterContext, and applies the font
            // on each call, including to recycled cells.
            GetServices.SetLayoutFont(context, (ViewGroup) convertView);
            return convertView;
        }
    }
}
