/*
 * Shows the user's question-and-answer history in a pull-to-refresh list and keeps retrying the
 * fetch until the device is online. onViewCreated binds the views, sets up the banner and refresh
 * listener, then calls GetAnswerHistory. GetAnswerHistory fetches the history over HTTP, parses it
 * with Gson and hands the list to ListViewAdapter, which builds each row. When there is no
 * network, GetNet schedules the runnable on the shared Handler every 500 ms until a check
 * succeeds. onRefresh and onDestroy cancel any pending retry.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.easy.cash.online.R;
import com.easy.cash.online.model.AnswerData;
import com.easy.cash.online.model.AnswerResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.PhotoFullPopupWindow;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced with a new instance on every successful fetch rather than updated in place.
     */
    ListViewAdapter adapter;

    /**
     * Created in onViewCreated and shared by GetNet, onRefresh and onDestroy, so all three post to
     * or clear the same queue.
     */
    Handler handler;
    Context context;

    @BindView(R.id.BindData)
    ListView BindData;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the list from the last successful response and is the same list the adapter reads
     * from.
     */
    List<AnswerData> AllAnswerHistory;


    /**
     * Retry step for the offline loop: if the network is up it fetches again, otherwise GetNet
     * re-posts this runnable, so it repeats every 500 ms while offline.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            if (GetServices.GetNetworkStatus(context)) {
                GetAnswerHistory();
            } else GetNet();
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.answer_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        context = getContext();
        handler = new Handler();
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerTwo(context), btnBanner);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorGreen, R.color.colorOrange, R.color.colorRed);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        GetAnswerHistory();
    }

    /**
     * Fetches only when the network check passes; otherwise it starts the 500 ms retry loop
     * through GetNet.
     */
    public void GetAnswerHistory() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            AsyncHttpClient client = GetData.GetClient(context, true);
            client.get(context, GetServices.AnswerHelpSupport, null, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // A body whose "flag" is true is parsed in full into AnswerResponse, and its
                    // data list replaces the adapter. A false flag shows the server's "message" as
                    // a toast. A missing key raises JSONException, which is only printed, so the
                    // list stays as it was.
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag")) {
                                Gson gson = new Gson();
                                AnswerResponse rsp = gson.fromJson(response.toString(), AnswerResponse.class);
                                AllAnswerHistory = rsp.getData();
                                adapter = new ListViewAdapter(AllAnswerHistory, context);
                                BindData.setAdapter(adapter);
                            } else {
                                GetServices.ShowToast(context, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // onStart and onFinish bracket the request, so the spinner is shown while it runs
                // and cleared after success and after either failure.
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


                // The JSON handler calls this overload when the error body parses as a JSON object
                // and the String overload below otherwise; both show the same toast.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                //Response Failed
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }
            });
        } else {
            GetNet();
        }
    }

    /**
     * Re-running the runnable through the Handler rather than in a loop keeps the main thread free
     * between checks.
     */
    public void GetNet() {
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onRefresh() {
        // Drops any queued retry first, so a manual refresh does not leave a second fetch pending
        // alongside the one started here.
        handler.removeCallbacks(runnable);
        GetAnswerHistory();
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable stops the retry loop from calling into the fragment after
        // it is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Row adapter over the fetched answer list, indexed directly by list position.
     */
    public class ListViewAdapter extends BaseAdapter {
        Context AdapterContext;
        List<AnswerData> AdapterList;

        public ListViewAdapter(List<AnswerData> AdapterList, Context AdapterContext) {
            this.AdapterContext = AdapterContext;
            this.AdapterList = AdapterList;
        }

        public int getCount() {
            return AdapterList.size();
        }

        public Object getItem(int pos) {
            return AdapterList.get(pos);
        }

        /**
         * The position doubles as the id, so ids change if the list order changes.
         */
        public long getItemId(int pos) {
            return pos;
        }

        int lastPosition = -1;

        /**
         * Each call reuses convertView when given one, so every optional part of the row is set
         * both ways. Without the GONE branches a recycled row would keep the previous item's
         * images or answer block.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.answer_cell, null);
            }

            TextView lblQusDate = convertView.findViewById(R.id.lblQusDate);
            TextView lblQuestion = convertView.findViewById(R.id.lblQuestion);
            TextView lblQesMessage = convertView.findViewById(R.id.lblQesMessage);
            ImageView imgQuestionImage1 = convertView.findViewById(R.id.imgQuestionImage1);
            ImageView imgQuestionImage2 = convertView.findViewById(R.id.imgQuestionImage2);
            LinearLayout divAnswer = convertView.findViewById(R.id.divAnswer);
            TextView lblAnsDate = convertView.findViewById(R.id.lblAnsDate);
            TextView lblAnswer = convertView.findViewById(R.id.lblAnswer);
            ImageView imgAnswerImage = convertView.findViewById(R.id.imgAnswerImage);

            lblQusDate.setText(AdapterList.get(position).getReqDate());
            lblQuestion.setText("Question : " + AdapterList.get(position).getQuestionType());
            lblQesMessage.setText("Message : " + AdapterList.get(position).getQuestion());

            // A null image URL hides the view; any non-null value is loaded by Glide with a
            // loading placeholder and disk caching left to Glide.
            if (AdapterList.get(position).getImg1() != null) {
                imgQuestionImage1.setVisibility(View.VISIBLE);
                Glide.with(AdapterContext).load(AdapterList.get(position).getImg1()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading)).into(imgQuestionImage1);
            } else imgQuestionImage1.setVisibility(View.GONE);

            if (AdapterList.get(position).getImg2() != null) {
                imgQuestionImage2.setVisibility(View.VISIBLE);
                Glide.with(AdapterContext).load(AdapterList.get(position).getImg2()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading)).into(imgQuestionImage2);
            } else imgQuestionImage2.setVisibility(View.GONE);

            // Only status 1 shows the answer block with its date, text and optional image; any
            // other status hides the whole block.
            if (AdapterList.get(position).getStatus() == 1) {
                divAnswer.setVisibility(View.VISIBLE);
                lblAnsDate.setText(AdapterList.get(position).getAnsDate());
                lblAnswer.setText("Answer : " + AdapterList.get(position).getAnswerText());
                if (AdapterList.get(position).getAnswerImg() != null) {
                    imgAnswerImage.setVisibility(View.VISIBLE);
                    Glide.with(AdapterContext).load(AdapterList.get(position).getAnswerImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.loading)).into(imgAnswerImage);
                } else imgAnswerImage.setVisibility(View.GONE);
            } else divAnswer.setVisibility(View.GONE);

            // The font is applied to the whole row after the text is set and uses the fragment's
            // context rather than the adapter's.
            GetServices.SetLayoutFont(context, (ViewGroup) convertView);
            // Listeners are set again on every bind, so each one captures the current position
            // even when the row view is recycled. A tap opens the tapped image's URL in a
            // full-screen popup.
            imgQuestionImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, AdapterList.get(position).getImg1(), null);
                }
            });
            imgQuestionImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, AdapterList.get(position).getImg2(), null);
                }
            });
            imgAnswerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, AdapterList.get(position).getAnswerImg(), null);
                }
            });

            return convertView;
        }

    }
}
