/*
 * Searches the company's payment records for a typed text and lists the result. A tap on the
 * search button sends the current login name and the text, with empty start and end times, to
 * CompanypayPresenter. The presenter answers through setData from the CompnayPayView interface.
 * setData turns the returned entity into a single row for PayAdapter, or shows the no-data label
 * when the entity holds no accounts.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.CompanyAccountEntity;
import com.bridador.rch.Entity.PayEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.PayAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.presenter.CompanypayPresenter;
import com.bridador.rch.view.CompnayPayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单搜索: the company's payments whose worker, project or order matches the typed text, through
 * CompanypayPresenter (search/enterprise/account).
 */
public class CompanyPayDetailActivity extends BaseActivity implements CompnayPayView {

    private EditText content;
    private RecyclerView recyclerView;
    private TextView no_data;
    private CompanypayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_pay_detail);
        initTitle("账单搜索");
        // The presenter takes this activity as its view, so it has to exist before a click can
        // call getdata.
        presenter = new CompanypayPresenter(this);
        content = (EditText) findViewById(R.id.content);
        no_data = (TextView) findViewById(R.id.no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // A RecyclerView without a layout manager lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getdata(context, loginname, starttime, endtime, content): no date bounds here.
                presenter.getdata(CompanyPayDetailActivity.this, MyApplication.getInstance().getUserInfo().getLoginname(),
                        "", "", content.getText().toString());
            }
        });
    }

    @Override
    public void setData(CompanyAccountEntity entity) {
        List<PayEntity> list = new ArrayList<>();
        // The whole response becomes one row, with CompanyAccountEntity added as a PayEntity. A
        // null or empty account list leaves the list empty, so a search with zero matches shows
        // the no-data label over a list with no rows.
        if (entity.getAccountList() != null && !entity.getAccountList().isEmpty()) {
            list.add(entity);
        }
        no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Each search builds a new adapter, so the rows of the last result replace the earlier
        // ones instead of adding to them.
        recyclerView.setAdapter(new PayAdapter(list));
    }
}
