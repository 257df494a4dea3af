/*
 * Lets the user pick a company by name. Each edit of the query field sends a company-name search,
 * and a reply that still matches the field replaces the list with a fresh adapter. Tapping a row
 * hands that company's id and name back to the calling screen and closes this one.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.SearchCompanyNameEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.CompanyNameAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.List;

public class CompanyNameActivity extends BaseActivity {

    private EditText editText;
    private RecyclerView recyclerView;
    private CompanyNameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name);
        initTitle("企业名字");
        findViewById();
    }

    /**
     * Must run after setContentView in onCreate, because both lookups need the inflated layout.
     */
    private void findViewById() {
        editText = (EditText) findViewById(R.id.query);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke, deletion or paste sends its own request, including one with an
                // empty query when the field is cleared.
                data();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
    }

    private void data() {
        final String query = editText.getText().toString();
        HttpMethods.getInstance().searchcompanyname(new ProgressSubscriber<HttpResult<List<SearchCompanyNameEntity>>>(CompanyNameActivity.this) {
            @Override
            public void onNext(final HttpResult<List<SearchCompanyNameEntity>> result) {
                super.onNext(result);
                // Replies can come back out of order. If the user typed "ab" and then "abc", a
                // late reply for "ab" fails the equals check against "abc" and is dropped. A
                // non-zero status or null data leaves the current list on screen.
                if (result.getStatus() == 0 && query.equals(editText.getText().toString())) {
                    if (result.getData() != null) {
                        adapter = new CompanyNameAdapter(result.getData());
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new CompanyNameAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent();
                                // The click reads from the same reply that built this adapter, so
                                // position indexes that list. Concatenating with "" turns the id
                                // into a string.
                                intent.putExtra("companyid", "" + result.getData().get(position).getEnterpriseid());
                                intent.putExtra("companyname",result.getData().get(position).getEnterprise());
                                // Result code 1 with the companyid and companyname extras is what
                                // the caller gets in onActivityResult.
                                setResult(1, intent);
                                finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    }
                }
            }
        }, query);
    }
}
