/*
 * Shows redeem plans in a pull-to-refresh grid and opens a detail screen for the tapped plan.
 * onViewCreated binds the views, shows a banner and calls FirstLoad, which sets the click handler
 * and requests the plans. A swipe runs the same request through onRefresh. The request callbacks
 * turn the refresh indicator on and off. A successful reply replaces RedeemList and builds a new
 * GridViewAdapter on it, so grid positions index that list. Each cell picks its icons from the
 * plan's type and country strings.
 */
package com.easy.cash.online.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.activities.SelectedRedeem;
import com.easy.cash.online.model.RedeemData;
import com.easy.cash.online.model.RedeemResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.BindData)
    GridView BindData;
    GridViewAdapter adapter;
    /**
     * Null until the first successful load, then replaced as a whole on each later one. The
     * adapter holds this same list, so a tapped position indexes it directly.
     */
    List<RedeemData> RedeemList;
    Context context;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.redeem_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        context = getContext();
        // Uses the second banner id, whereas QueryFragment uses the first.
        GetServices.BannerAD(context,AdLinear, SaveData.getBannerTwo(context),btnBanner);
        // The indicator cycles through these three colors while a load runs.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorGreen, R.color.colorOrange, R.color.colorRed);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        FirstLoad();
    }
    public void FirstLoad()
    {
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped plan reaches the next screen through the static field
                // SelectedRedeem.SelectedRedeem.
                SelectedRedeem.SelectedRedeem = RedeemList.get(position);
                // overridePendingTransition must follow the start call for it to apply to that
                // transition.
                GetServices.NewIntent(context,SelectedRedeem.class);
                getActivity().overridePendingTransition(R.anim.animation_one,R.anim.animation_two);
                GetServices.ShowInterstitialAd1(context);
            }
        });
        GetRedeemList();
    }
    @Override
    public void onRefresh() {
        // A swipe repeats the same request. onStart turns the indicator on again and onFinish
        // turns it off.
        GetRedeemList();
    }
    public void GetRedeemList() {
        // Nothing is requested when the network check fails, and a pulled refresh indicator is
        // cleared.
        if(GetServices.GetNetworkStatusWithDialog(context)) {
            // onStart shows the indicator and onFinish hides it, on both success and failure.
            GetData.GetClient(context,true).get(context, GetServices.RedeemPlans, null, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            // Only a true flag replaces the list. Otherwise the server's message
                            // is toasted and the previous grid stays.
                            if (response.getBoolean("flag"))
                            {
                                RedeemResponse redeemResponse = new Gson().fromJson(response.toString(), RedeemResponse.class);
                                RedeemList = redeemResponse.getData();
                                adapter = new GridViewAdapter(RedeemList,context);
                                BindData.setAdapter(adapter);

                            }else {
                                GetServices.ShowToast(context,response.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mSwipeRefreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context,"Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    GetServices.ShowToast(context,"Oops!!! Please try again");
                }
            });
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Adapts a list of plans to redeem_cell views and reuses convertView when the grid supplies
     * one.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context AdapterContext;
        List<RedeemData> AdapterList;
        int lastPosition = -1;
        public GridViewAdapter(List<RedeemData>Data, Context context)
        {
            AdapterContext = context;
            AdapterList = Data;
        }
        @Override
        public int getCount() {
            // Counts the list the adapter was built with. The fragment swaps in a new adapter
            // instead of changing this list.
            return AdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return AdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell is refilled in full below, so every field must be set on every path,
            // or it keeps the old plan's values.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.redeem_cell, null);
            }
            ImageView imgRedeemType = convertView.findViewById(R.id.imgType);
            ImageView imgCoinType = convertView.findViewById(R.id.imgCoinType);
            TextView lblAmount = convertView.findViewById(R.id.lblAmount);
            TextView lblTotalCoin = convertView.findViewById(R.id.lblTotalCoin);
            // Types are matched ignoring case. Three known types get their own icon, and any other
            // value falls through to the last drawable.
            if(AdapterList.get(position).getType().equalsIgnoreCase("paytm"))
            {
                imgRedeemType.setImageResource(R.drawable.ic_paytm);
            }else if(AdapterList.get(position).getType().equalsIgnoreCase("Paypal"))
            {
                imgRedeemType.setImageResource(R.drawable.ic_paypal);
            }else if(AdapterList.get(position).getType().equalsIgnoreCase("freecharge"))
            {
                imgRedeemType.setImageResource(R.drawable.ic_freecharge);
            }else {
                imgRedeemType.setImageResource(R.drawable.ic_mobikwik);
            }
            // Only the country "india" gets ic_rs. Every other country shows ic_doller.
            if(AdapterList.get(position).getCountry().equalsIgnoreCase("india"))
            {
                imgCoinType.setImageResource(R.mipmap.ic_rs);
            }else
            {
                imgCoinType.setImageResource(R.mipmap.ic_doller);
            }
            // The suffixes are appended to the raw values. For example, amount 10 and coin 500
            // show as "10 " and "500 Coin".
            lblAmount.setText(AdapterList.get(position).getAmount()+" ");
            lblTotalCoin.setText(AdapterList.get(position).getCoin()+" Coin");
            // The font is applied on every bind, including recycled cells.
            GetServices.SetLayoutFont(context, (ViewGroup) convertView);
            return convertView;
        }
    }
}
