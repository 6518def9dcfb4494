/*
 * Shows a list of team members fetched from the server and lets the user open any member whose
 * count is nonzero. onCreate binds the views, loads a banner ad and calls GetMyTeam. GetMyTeam
 * posts a JSON body to the GetMyTeam endpoint and, when the reply's flag is true, parses it with
 * Gson into AllMyTeam and binds a ListViewAdapter over that list. While offline, GetNet starts a
 * 500 ms poll on the handler that retries GetMyTeam once a connection appears. A row tap sets the
 * static NetworkUser.AllClickedID and SelectedData before starting NetworkUser, which reads both
 * as soon as it is created.
 */
package com.easy.cash.online.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.model.MyTeamData;
import com.easy.cash.online.model.MyTeamResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeam extends AppCompatActivity {
    @BindView(R.id.BindData)
    ListView BindData;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    Context context;
    /**
     * Null until the first successful load. The click listener indexes it by row position, which
     * lines up because the adapter wraps this same list.
     */
    List<MyTeamData> AllMyTeam;
    ListViewAdapter adapter;
    /**
     * Made in onCreate on the main thread, so the offline poll and the reload it triggers run
     * there.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team);
        // Must follow setContentView, because the views are looked up in the layout it sets. It
        // must also come before BannerAD and the listener, which use the bound fields.
        ButterKnife.bind(this);
        context = MyTeam.this;
        handler = new Handler();
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerOne(context), btnBanner);
        GetMyTeam();
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose count is 0, the number shown in lblCount, do nothing when tapped.
                if (AllMyTeam.get(position).getCount() != 0) {
                    // A fresh list replaces any earlier trail, so NetworkUser starts with a single
                    // entry, this member's id. Its Back finishes while the trail holds that one
                    // entry.
                    NetworkUser.AllClickedID = new ArrayList<>();
                    NetworkUser.AllClickedID.add(AllMyTeam.get(position).getUniqueId());
                    // Both statics must be set before the start, since NetworkUser.FirstLoad reads
                    // SelectedData at once.
                    NetworkUser.SelectedData = AllMyTeam.get(position);
                    GetServices.NewIntent(context, NetworkUser.class);
                    overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
                    GetServices.ShowInterstitialAd1(context);
                }
            }
        });
    }

    /**
     * Sends one request, or schedules the offline poll when the network check fails. The reply
     * arrives later through the handler's callbacks, on the main thread that created it.
     */
    public void GetMyTeam() {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject jsonParams = new JSONObject();
            StringEntity entity = null;
            try {
                jsonParams.put("user_id", "");
                entity = new StringEntity(jsonParams.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // onStart shows the progress dialog and onFinish hides it; onFinish runs after either
            // a success or a failure callback.
            GetData.GetClient(context, true).post(context, GetServices.GetMyTeam, entity, "application/json", new JsonHttpResponseHandler() {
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
                                    // a boolean. The catch below only logs it, so the list keeps
                                    // what it showed.
                                    if (response.getBoolean("flag")) {
                                        MyTeamResponse myTeamResponse = new Gson().fromJson(response.toString(), MyTeamResponse.class);
                                        // A new adapter over the new list keeps the rows and the
                                        // positions used by the click listener in step.
                                        AllMyTeam = myTeamResponse.getData();
                                        adapter = new ListViewAdapter(AllMyTeam, context);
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
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Both failure overloads, one for an error body parsed as JSON and one
                            // for plain text, show the same toast.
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

    /**
     * Only schedules the first check; the runnable reschedules itself until the network is up.
     */
    public void GetNet() {
        handler.postDelayed(runnable, 500);
    }

    /**
     * This re-posts itself every 500 ms while offline. Once the network is up, it calls GetMyTeam
     * and stops re-posting. onDestroy removes it.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            if (GetServices.GetNetworkStatus(context)) {
                GetMyTeam();
            } else {
                handler.postDelayed(runnable, 500);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the offline poll, so it does not load into a closed screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public class ListViewAdapter extends BaseAdapter {
        Context AdapterContext;
        List<MyTeamData> AdapterList;
        int lastPosition = -1;

        public ListViewAdapter(List<MyTeamData> AdapterList, Context AdapterContext) {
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
            // A recycled row is reused as is. All three labels are set below on every call, so no
            // text from an earlier member is left.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.my_team_cell, null);
            }
            TextView lblCount = convertView.findViewById(R.id.lblCount);
            TextView lblUserName = convertView.findViewById(R.id.lblUserName);
            TextView lblMobileNo = convertView.findViewById(R.id.lblMobileNo);
            // Appending "" turns the int into text; setText with a bare int would be taken as a
            // string resource id.
            lblCount.setText(AdapterList.get(position).getCount() + "");
            lblUserName.setText(AdapterList.get(position).getUserName());
            lblMobileNo.setText(AdapterList.get(position).getEmailId());
            GetServices.SetLayoutFont(context, (ViewGroup) convertView);
            return convertView;
        }

    }
}
