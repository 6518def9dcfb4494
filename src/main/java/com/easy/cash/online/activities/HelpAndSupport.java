/*
 * Help screen whose two buttons swap which support fragment fills divContainer; every tap builds a
 * new fragment instance.
 */
package com.easy.cash.online.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.cash.online.R;
import com.easy.cash.online.fragments.AnswerFragment;
import com.easy.cash.online.fragments.QueryFragment;
import com.easy.cash.online.services.GetServices;

/**
 * Hosts QueryFragment (shown first) and AnswerFragment in divContainer; the two buttons switch
 * between them.
 */
public class HelpAndSupport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in onCreate by ButterKnife.bind.
     */
    @BindView(R.id.divMain)
    LinearLayout divMain;
    @BindView(R.id.btnQuery)
    Button btnQuery;
    @BindView(R.id.btnAnswer)
    Button btnAnswer;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_and_support);
        ButterKnife.bind(this);
        context = this;

        GetServices.SetLayoutFont(context, divMain);

        btnQuery.setOnClickListener(this);
        btnAnswer.setOnClickListener(this);

        // QueryFragment fills the container when the screen opens.
        LoadFragment(new QueryFragment());
    }

    @Override
    public void onClick(View view) {
        // Tapping the button whose fragment is already shown still rebuilds that fragment.
        if (view == btnQuery) {
            LoadFragment(new QueryFragment());
        } else if (view == btnAnswer) {
            LoadFragment(new AnswerFragment());
        }
    }

    /**
     * replace removes whatever fragment divContainer holds, and no back stack entry is added, so
     * back leaves the screen rather than returning to the other fragment.
     */
    public void LoadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.divContainer, fragment).commit();
    }
}
