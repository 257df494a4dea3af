/*
 * Lets the user pick one of the bank cards handed over by the withdrawal screen. onCreate reads
 * the card list from the "bundle" extra, marks the card whose ID matches the passed bankCardID
 * through setFlag, and hands the list to TiXianBankCardAdapter. Tapping a row returns that card
 * under "result" with result code 0 and closes the screen.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridador.rch.Entity.TiXianInitEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.TiXianBankCardAdapter;

import java.util.List;

/**
 *银行卡选择
 */
public class TiXianBankCardActivity extends BaseActivity
{
    private ListView listview;
    private TiXianBankCardAdapter adapter;
    List<TiXianInitEntity.BankCardListBean> bankCardList;
    private String bankCardID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_bankcard);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        bankCardList = (List<TiXianInitEntity.BankCardListBean>) bundle.getSerializable("list");
        bankCardID = getIntent().getStringExtra("bankCardID");
        if (bankCardList != null) {
            for (int i = 0; i < bankCardList.size(); i++) {
                // The ID is turned into a string the same way the caller built bankCardID, so
                // exactly the matching card is flagged true and every other card false; a null or
                // unmatched ID leaves all cards false.
                if (String.valueOf(bankCardList.get(i).getBankCardID()).equals(bankCardID))
                {
                    bankCardList.get(i).setFlag(true);
                }else
                {
                    bankCardList.get(i).setFlag(false);
                }
            }
        }
        initTitle("选择银行卡");
        findViewById();
    }

    private void findViewById()
    {
        listview = (ListView) findViewById(R.id.listview);
        adapter = new TiXianBankCardAdapter(this,bankCardList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter was built from, so the returned card
                // is the one on the tapped row.
                bundle.putSerializable("result",bankCardList.get(position));
                intent.putExtra("bundle",bundle);
                // Result code 0 together with the bundle is what TiXianActivity checks before
                // reading the chosen card.
                setResult(0,intent);
                finish();
            }
        });
    }
}
