/*
 * Lets the user pick a query type from a spinner, attach up to two gallery images and type a
 * message, then posts all of it as a support request. onViewCreated binds the views, shows a
 * banner and calls FirstLoad, which wires the listeners and fetches the query types. If the
 * network is down, a Handler polls every 500 ms until the connection returns. Tapping an image
 * opens the gallery, and onActivityResult turns the returned content URI into a file path stored
 * in SelectedFile1 or SelectedFile2. onClick checks the selection and the text before SendQuery
 * builds the request, and a positive reply clears the form and rebuilds the spinner.
 */
package com.easy.cash.online.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.easy.cash.online.R;
import com.easy.cash.online.model.QueryTypeData;
import com.easy.cash.online.model.QueryTypeResponse;
import com.easy.cash.online.services.GetData;
import com.easy.cash.online.services.GetServices;
import com.easy.cash.online.services.SaveData;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in onViewCreated, so they must not be
 * touched before that call.
 */
public class QueryFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.divMain)
    LinearLayout divMain;
    @BindView(R.id.AdLinear)
    LinearLayout AdLinear;
    @BindView(R.id.btnBanner)
    Button btnBanner;
    @BindView(R.id.ddlSelectType)
    Spinner ddlSelectType;
    @BindView(R.id.imgOne)
    ImageView imgOne;
    @BindView(R.id.imgSecond)
    ImageView imgSecond;
    @BindView(R.id.txtMessage)
    EditText txtMessage;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Query types from the server with a placeholder inserted at index 0. Spinner positions map
     * directly onto indexes in this list.
     */
    List<QueryTypeData> AllQueryType;
    Context context;
    /**
     * File paths resolved from the gallery picks. Null means no image for that slot, and SendQuery
     * then sends an empty string for it.
     */
    File SelectedFile1,SelectedFile2;
    /**
     * Passed to startActivityForResult so that onActivityResult can tell whether a result fills
     * the first or the second image slot.
     */
    public static final int REQUEST_CODE_1 = 220;
    public static final int REQUEST_CODE_2 = 250;
    SpinnerAdapter adapter;
    /**
     * Set to a fresh object in onViewCreated so onClick can call getId without a null check. The
     * placeholder row carries id 0, which onClick treats as nothing selected.
     */
    QueryTypeData SelectedType;
    /**
     * Posts the delayed network retries. onDestroyView removes them from this same handler.
     */
    Handler handler;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves it to the fragment to add the returned view to container.
        return inflater.inflate(R.layout.query_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any view field is used, because FirstLoad and the banner call both rely
        // on the bound views.
        ButterKnife.bind(this,view);
        context = getContext();
        handler = new Handler();
        SelectedType = new QueryTypeData();
        GetServices.BannerAD(context,AdLinear, SaveData.getBannerOne(context),btnBanner);
        GetServices.SetLayoutFont(context,divMain);
        FirstLoad();
        // Hides the soft keyboard when the window gains focus, so it does not cover the form when
        // the screen opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void FirstLoad() {
        imgOne.setOnClickListener(this);
        imgSecond.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ddlSelectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes AllQueryType directly because the adapter is built on that same
                // list. Position 0 is the placeholder with id 0.
                SelectedType = AllQueryType.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Loads asynchronously. Until it succeeds the spinner has no adapter.
        GetQueryType();
    }

    @Override
    public void onClick(View v) {
        // Submit is handled first. Any other click comes from one of the two image views and needs
        // the permissions checked below.
        if(v == btnSubmit){
            // Id 0 is the placeholder row. This blocks submission both before a choice is made and
            // after a successful send has reset the spinner.
            if(SelectedType.getId() == 0)
            {
                GetServices.ShowToast(context,"Please select your query type");
            }else if (TextUtils.isEmpty(txtMessage.getText().toString().trim()))
            {
                txtMessage.setError("Please enter your query");
            }
            else
            {
                SendQuery();
            }
        }else {
            // Without permission, the tap only requests it. The user must tap the image again
            // after granting it.
            if (GetServices.IsPermissionsAllowed(context)) {
                if (v ==imgOne) {
                    // Opens the gallery of external images. The result comes back to
                    // onActivityResult with REQUEST_CODE_1.
                    Intent pictureActionIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pictureActionIntent, REQUEST_CODE_1);
                }
                if (v == imgSecond)
                {
                    Intent pictureActionIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pictureActionIntent, REQUEST_CODE_2);
                }

            } else {
                GetServices.RequestPermission(getActivity());
            }
        }
    }
    public void SendQuery() {
        // When this check returns false, nothing is sent and no retry is scheduled, unlike
        // GetQueryType.
        if(GetServices.GetNetworkStatusWithDialog(context)) {
            RequestParams requestParams = new RequestParams();
            // The id is sent as text, so id 3 becomes "3".
            requestParams.add("query_id", SelectedType.getId() + "");
            requestParams.add("question", txtMessage.getText().toString().trim());
            // Slots are packed so that a single image goes in img1. With both picked, both are
            // sent. With only the first, img2 is empty. With neither, both are empty.
            if(SelectedFile1 != null)
            {
                try {
                    // put attaches the File as a multipart upload and throws FileNotFoundException
                    // if the file cannot be opened. The exception is only logged, so that slot is
                    // then left out of the request.
                    requestParams.put("img1", SelectedFile1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if(SelectedFile2 != null)
                {
                    try {
                        requestParams.put("img2", SelectedFile2);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    requestParams.add("img2","");
                }

            }
            else if(SelectedFile2 != null)
            {
                // Only the second image was chosen, so it is sent as the first one
                try {
                    requestParams.put("img1", SelectedFile2);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                requestParams.add("img2","");
            }
            else
            {
                requestParams.add("img1","");
                requestParams.add("img2","");
            }
            // Posts to the support endpoint. onStart and onFinish bracket the call with a progress
            // dialog.
            GetData.GetClient(context,true).post(GetServices.HelpSupportRequest, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            // The JSON flag decides success, and the server's message is toasted
                            // in both branches. A missing key throws JSONException, which is only
                            // logged.
                            if (response.getBoolean("flag"))
                            {
                                // Clears both files and both previews so the next submission
                                // starts empty.
                                SelectedFile1 = null;
                                SelectedFile2 = null;
                                imgOne.setImageResource(R.mipmap.ic_add_image);
                                imgSecond.setImageResource(R.mipmap.ic_add_image);
                                txtMessage.setText("");
                                // Setting a new adapter on the same list moves the spinner back to
                                // position 0, the placeholder, so SelectedType returns to id 0.
                                adapter = new SpinnerAdapter((Activity) context,R.layout.query_fragment_cell,R.id.lblTitle,AllQueryType);
                                ddlSelectType.setAdapter(adapter);
                                GetServices.ShowToast(context,response.getString("message"));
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
                    GetServices.showProgressDialog(context);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GetServices.hideProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Both failure overloads, for JSON and for non-JSON error bodies, show the
                    // same toast.
                    GetServices.ShowToast(context,"Oops!!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    GetServices.ShowToast(context,"Oops!!! Please try again");
                }
            });
        }
    }
    /**
     * Renders each query type's name into a query_fragment_cell row, for both the closed spinner
     * and its dropdown.
     */
    public class SpinnerAdapter extends ArrayAdapter<QueryTypeData> {
        public int mResource;
        LayoutInflater inflater;
        List<QueryTypeData> AdapterList;
        public SpinnerAdapter(Activity context, int resource, int textViewResourceId, List<QueryTypeData> objects) {
            super(context, resource, textViewResourceId, objects);
            mResource = resource;
            // getLayoutInflater needs an Activity, which is why both callers cast context to
            // Activity.
            inflater = context.getLayoutInflater();
            AdapterList = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return  createItemView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        private View createItemView(int position, View convertView, ViewGroup parent){
            // convertView is ignored, so every call inflates a fresh row.
            final View view = inflater.inflate(mResource, parent, false);
            TextView txt = view.findViewById(R.id.lblType);
            txt.setText(AdapterList.get(position).getName());
            return view;
        }
    }
    public void GetQueryType()
    {
        if(GetServices.GetNetworkStatusWithDialog(context)) {
            // GET request for the query types. On success the body is parsed with Gson into
            // QueryTypeResponse.
            GetData.GetClient(context,true).get(context, GetServices.GetQueryType, null, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag"))
                            {
                                QueryTypeResponse queryTypeResponse = new Gson().fromJson(response.toString(),QueryTypeResponse.class);
                                AllQueryType = queryTypeResponse.getData();
                                // Inserting the placeholder shifts the server list. For example,
                                // [A, B] becomes [placeholder, A, B], so spinner position 1
                                // selects A.
                                QueryTypeData  queryTypeData = new QueryTypeData();
                                queryTypeData.setId(0);
                                queryTypeData.setName("--- Select Query ---");
                                AllQueryType.add(0,queryTypeData);
                                adapter = new SpinnerAdapter((Activity) context,R.layout.query_fragment_cell,R.id.lblTitle,AllQueryType);
                                ddlSelectType.setAdapter(adapter);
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
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    GetServices.ShowToast(context,"Oops!!! Please try again");
                }
            });
        }
        else
        {
            // No connection: start polling through runnable instead of requesting.
            GetNet();
        }
    }
    public void GetNet() {
        // Each call schedules a single run after 500 ms. The loop continues because runnable calls
        // GetNet again while still offline.
        handler.postDelayed(runnable, 500);
    }

    // Keeps retrying until the network is back, then loads the query types; onDestroyView stops it
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (GetServices.GetNetworkStatus(context))
            {
                // GetQueryType runs its own network check again before it sends the request.
                GetQueryType();
            }else {
                GetNet();
            }
        }
    };


    @Override
    public void onDestroyView() {
        // The view that the retry loads into is gone; onViewCreated starts the load again.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current file and preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode ==REQUEST_CODE_1) {
                // The picker returns a content URI. The DATA column gives the file path that
                // RequestParams needs to upload a File.
                Uri contentUri = data.getData();
                if (contentUri != null) {
                    Cursor cursor = null;
                    try {
                        String[] proj = { MediaStore.Images.Media.DATA };
                        cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                        // A null cursor, a missing column or an empty row all throw into the
                        // catch. The catch clears SelectedFile1 but leaves the previous preview on
                        // screen.
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        SelectedFile1 = new File(cursor.getString(column_index));
                        // Shows the picked file in imgOne as a preview, scaled with fitCenter to
                        // fit inside the view.
                        Glide.with(context).load(SelectedFile1).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).fitCenter()).into(imgOne);
                    } catch (Exception e) {
                        SelectedFile1 = null;
                    } finally {
                        // Closing in finally releases the cursor on both success and failure.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            // Same steps as the first slot, filling SelectedFile2 and imgSecond.
            if (requestCode ==REQUEST_CODE_2) {
                Uri contentUri = data.getData();
                if (contentUri != null) {
                    Cursor cursor = null;
                    try {
                        String[] proj = { MediaStore.Images.Media.DATA };
                        cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        SelectedFile2 = new File(cursor.getString(column_index));
                        Glide.with(context).load(SelectedFile2).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).fitCenter()).into(imgSecond);
                    } catch (Exception e) {
                        SelectedFile2 = null;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }
    }
}
