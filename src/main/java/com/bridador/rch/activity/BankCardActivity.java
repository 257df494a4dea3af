/*
 * Shows the logged-in user's bound bank cards and lets them add or delete cards. onCreate
 * registers with EventBus and calls getdata, which asks the server for the list and then shows
 * either the list with a small add icon or a large add-card area when there are no cards. Deleting
 * is done by long-pressing a row and confirming in a dialog, which calls delete; any NetEvent
 * posted while the activity is registered reloads the whole list. Both add controls open
 * BoundBankCardActivity.
 */
package com.bridador.rch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.BankCardlistEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.BankCardAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.view.SpaceItemDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recycle;

    /**
     * Large add area shown only when the account has no cards; add_cardimg is the smaller add
     * button shown beside a non-empty list, and after a successful load exactly one of the two is
     * visible.
     */
    private RelativeLayout add_card;
    private ImageView add_cardimg;
    Dialog dialog;
    /**
     * Replaced by the server data on every load and shrunk in place on delete, so the adapter and
     * the delete indices always refer to the same list object.
     */
    List<BankCardlistEntity> list;
    private BankCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        initTitle("我的银行卡");
        list = new ArrayList<>();
        // Paired with the unregister in onDestroy; while registered, each NetEvent posted on the
        // default bus triggers a reload through onEventMainThread.
        EventBus.getDefault().register(this);
        findViewById();
        getdata();
    }

    /**
     * Reloads the full card list from the server rather than patching the current one.
     */
    @Subscribe
    public void onEventMainThread(NetEvent netEvent) {
        getdata();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests the cards for the current login name and builds a new adapter on each call, so
     * repeated reloads replace the list instead of appending to it. A non-zero status or null data
     * leaves the screen as it was.
     */
    private void getdata() {
        HttpMethods.getInstance().bankCardlist(new ProgressSubscriber<HttpResult<List<BankCardlistEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<BankCardlistEntity>> result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    if (result.getData() != null) {
                        if (result.getData() != null && result.getData().size() != 0) {
                            add_cardimg.setVisibility(View.VISIBLE);
                            add_card.setVisibility(View.GONE);
                            list = result.getData();
                            adapter = new BankCardAdapter(BankCardActivity.this, list);
                            recycle.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BankCardAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int i) {
                                }

                                @Override
                                public void onItemLongClick(View view, final int i) {
                                    dialog = new AlertDialogTools().normalDialog(BankCardActivity.this, "您确认要删除银行卡么？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            delete(list.get(i).getId() + "", i);
                                        }
                                    });
                                }
                            });
                        } else {
                            add_card.setVisibility(View.VISIBLE);
                            add_cardimg.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Shows the server message whatever the status; only status 0 removes the row at index i and
     * refreshes the adapter. For example, with one card, removing index 0 empties the list, so the
     * large add area comes back and the small icon is hidden.
     */
    private void delete(String id, final int i) {
        HttpMethods.getInstance().deletebankCard(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                Toast.makeText(BankCardActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0) {
                    list.remove(i);
                    adapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        add_card.setVisibility(View.VISIBLE);
                        add_cardimg.setVisibility(View.GONE);
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void findViewById() {
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10-unit gap between card rows.
        recycle.addItemDecoration(new SpaceItemDecoration(10));
        add_card = (RelativeLayout) findViewById(R.id.add_card);
        add_cardimg = (ImageView) findViewById(R.id.add_cardimg);
        add_card.setOnClickListener(this);
        add_cardimg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_card:
            case R.id.add_cardimg:
                // flag=true marks that the bind screen was opened from this list;
                // BoundBankCardActivity passes it on to the completion screen.
                startActivity(new Intent().setClass(this, BoundBankCardActivity.class).putExtra("flag", true));
                break;
        }
    }


}
