/*
 * Shows a four-page intro pager and leads to registration or login. Opening it stores
 * FIRST_START_APP as true through SPUtils. The register and login buttons open their screen and
 * finish this one. A leftward drag of more than 100 pixels on the last page opens login the same
 * way.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bridador.rch.R;
import com.bridador.rch.adapter.ViewPagerAdapter;
import com.bridador.rch.tools.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ViewPagerAdapter mAdapter;
    private List<View> views;
    private Button register;
    private Button login;
    /**
     * X position of the last ACTION_DOWN on the pager, compared against each later move event.
     */
    int lastX;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        SPUtils.setBoolean(this, "FIRST_START_APP", true);
        initView();
    }

    public void initView()
    {
        register=(Button)findViewById(R.id.register);
        login=(Button)findViewById(R.id.login);
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        views=new ArrayList<>();
        LinearLayout.LayoutParams mParams = new  LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pages are inflated without a parent and added to views in this order, which is the order
        // the pager shows them.
        View view1=LayoutInflater.from(this).inflate(R.layout.view_gui1,null);
        View view2=LayoutInflater.from(this).inflate(R.layout.view_gui2,null);
        View view3=LayoutInflater.from(this).inflate(R.layout.view_gui3,null);
        View view4=LayoutInflater.from(this).inflate(R.layout.view_gui4,null);
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        mAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a touch down at x=500 that moves to x=380 gives 120, above 100,
                        // so login opens if the last page is showing. isFinishing stops later move
                        // events of the same drag from launching login again.
                        if (lastX - event.getX() > 100 &&
                                viewPager.getCurrentItem() == views.size() - 1 &&
                                !GuideActivity.this.isFinishing()) {
                            goActivity( LoginActivity.class);
                            GuideActivity.this.finish();
                        }

                        break;
                }
                // Returning false leaves the event to the pager, so normal paging still works.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.register:
                goActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.login:
                goActivity(LoginActivity.class);
                finish();
                break;
        }
    }
}
