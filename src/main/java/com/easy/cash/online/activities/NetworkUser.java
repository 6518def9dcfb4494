/*
 * Drills down through team members one level at a time, reusing the team endpoint with a chosen
 * member's id. It depends on two statics that MyTeam sets before starting it: SelectedData, whose
 * id is loaded first, and AllClickedID, a trail of opened ids. Tapping a row with a nonzero count
 * pushes its id and reloads the list in place. Back pops the last id and reloads the one before
 * it, and finishes once a single id remains.
 */
package com.easy.cash.online.activities;

import android.content.Context;
import android.os.Bundle;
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
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUser extends AppCompatActivity {
    @BindView(R.id.BindData)
    ListView BindData;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    Context context;
    ListViewAdapter adapter;
    List<MyTeamData> AllData;
    MyTeamResponse Response;
    /**
     * Static and shared with MyTeam, which sets it before start. Forward taps update it here; Back
     * does not.
     */
    public static MyTeamData SelectedData;
    /**
     * Trail of member ids opened, oldest first, used as a back stack; its last entry is the most
     * recently requested id.
     */
    public static List<String> AllClickedID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_user);
        ButterKnife.bind(this);
        context = NetworkUser.this;
        GetServices.BannerAD(context, AdLinear, SaveData.getBannerTwo(context), btnBanner);
        FirstLoad();
    }

    public void FirstLoad() {
        // SelectedData must be set before this activity starts, or this call throws
        // NullPointerException.
        GetNetwork(SelectedData.getUniqueId());
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows with a nonzero count open a deeper level, and the list is reloaded in
                // this activity rather than in a new one.
                if (AllData.get(position).getCount() != 0) {
                    // The id is pushed before the request is sent; for trail [A] and a tap on B,
                    // the trail becomes [A, B].
                    AllClickedID.add(AllData.get(position).getUniqueId());
                    SelectedData = AllData.get(position);
                    GetNetwork(SelectedData.getUniqueId());
                }
            }
        });
    }

    /**
     * Loads the team of UID into the list. Unlike MyTeam there is no offline retry, so when the
     * network check fails nothing is sent.
     */
    public void GetNetwork(String UID) {
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            JSONObject jsonParams = new JSONObject();
            StringEntity entity = null;
            try {
                // The member id goes in the same user_id field MyTeam uses, against the same
                // endpoint.
                jsonParams.put("user_id", UID);
                entity = new StringEntity(jsonParams.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
                            // A body with flag true is parsed and bound here. Flag false (an
                            // unknown member) has no data and keeps the list shown.
                            if (response != null && response.optBoolean("flag")) {
                                Response = new GsonBuilder().create().fromJson(response.toString(), MyTeamResponse.class);
                                AllData = Response.getData();
                                adapter = new ListViewAdapter(AllData, context);
                                BindData.setAdapter(adapter);
                            } else {
                                GetServices.ShowToast(context, "Oops!!! Please try again");
                            }
                        }

                        // Both failure callbacks are empty, so a failed request keeps the current
                        // list and shows no message; onFinish still hides the progress dialog.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                        }
                    }

            );
        }
    }

    @Override
    public void onBackPressed() {
        // For trail [A, B, C], Back removes C and reloads B, leaving [A, B]. One more press leaves
        // [A], and the Back after that finishes.
        if (AllClickedID.size() == 1) {
            finish();
        } else if (AllClickedID.size() >= 1) {
            AllClickedID.remove(AllClickedID.size() - 1);
            GetNetwork(AllClickedID.get(AllClickedID.size() - 1));
            // Returning skips super.onBackPressed, so the activity stays open and shows the parent
            // member's team.
            return;
        }
        super.onBackPressed();
    }

    /**
     * Same row layout and bindings as MyTeam's adapter.
     */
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
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.my_team_cell, null);
            }
            TextView lblCount = convertView.findViewById(R.id.lblCount);
            TextView lblUserName = convertView.findViewById(R.id.lblUserName);
            TextView lblMobileNo = convertView.findViewById(R.id.lblMobileNo);
            // Appending "" makes the count text rather than a resource id.
            lblCount.setText(AdapterList.get(position).getCount() + "");
            lblUserName.setText(AdapterList.get(position).getUserName());
            lblMobileNo.setText(AdapterList.get(position).getEmailId());
            GetServices.SetLayoutFont(context, (ViewGroup) convertView);
            return convertView;
        }

    }
}
