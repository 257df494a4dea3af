/*
 * Shows an employer's rating summary above a tabbed list of comments. onCreate reads the manager
 * id and four scores from the arguments. onCreateView registers the view with an optional outer
 * CustomViewPager, and findviewByid formats the scores, sets the rating bars and calls getNum. The
 * getNum response supplies the tab titles and counts, and only then are the adapter and tabs
 * attached; selecting a page resizes the inner pager to fit it.
 */
package com.bridador.rch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.Entity.CommentNumEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.MyCommentFragmentAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.CustomViewPager;

import java.text.DecimalFormat;

public class EmployerCommentFragment extends BaseFragment {
    /**
     * Indexes 0 to 2 hold the good, medium and bad tab titles and index 3 holds all; they are
     * filled only in getNum.
     */
    String[] titles = new String[4];
    MyCommentFragmentAdapter adatper;
    private TextView totalcommentT;
    private TextView confidenceT;
    private TextView serviceT;
    private TextView qualityT;

    private float totalcomment;
    private float service;
    private float quality;
    private float confidence;


    private RatingBar serviceR;
    private RatingBar qualityR;
    private RatingBar confidenceR;
    TabLayout tabL;
    String managerId;
    private CustomViewPager viewpager;
    CustomViewPager vp;
    public EmployerCommentFragment() {
    }

    /**
     * Taking the outer pager lets this fragment register its view there for height handling.
     */
    public EmployerCommentFragment(CustomViewPager vp) {
        this.vp=vp;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the manager id stays null and every score stays 0.
        if (getArguments() != null) {
            managerId=getArguments().getString("managerid");
            totalcomment=getArguments().getFloat("totalcomment");
            service=getArguments().getFloat("service");
            quality=getArguments().getFloat("quality");
            confidence=getArguments().getFloat("confidence");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_employer_comment, container, false);
        if (vp != null) {
            // Registers this view as position 1 of the outer pager.
            vp.setObjectForPosition(view, 1);
        }
        findviewByid(view);
        return view;
    }

    private void findviewByid(View view) {
        totalcommentT=view.findViewById(R.id.totalcomment);
        confidenceT=view.findViewById(R.id.confidence);
        serviceT=view.findViewById(R.id.service);
        qualityT=view.findViewById(R.id.quality);

        // The "%" pattern multiplies by 100, so each score is divided by 10 first: 9.5 becomes
        // 0.95 and prints "95.0%", and 0 prints "00.0%".
        DecimalFormat df = new DecimalFormat("00.0%");
        totalcommentT.setText("好评度"+df.format(Double.valueOf(totalcomment)/10));
        serviceT.setText(""+df.format(Double.valueOf(service)/10));
        qualityT.setText(""+df.format(Double.valueOf(quality)/10));
        confidenceT.setText(""+df.format(Double.valueOf(confidence)/10));

        serviceR=view.findViewById(R.id.service_rating);
        qualityR=view.findViewById(R.id.quality_rating);
        confidenceR=view.findViewById(R.id.confidence_rating);
        // The cast truncates, so a score of 4.7 sets progress 4.
        serviceR.setProgress((int) service);
        qualityR.setProgress((int) quality);
        confidenceR.setProgress((int) confidence);

        tabL=view.findViewById(R.id.tabL);
        viewpager=view.findViewById(R.id.viewpager);

        getNum();

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets the pager height for the selected page, since the pages differ in
                // content.
                viewpager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void getNum(){

        HttpMethods.getInstance().commentNum(new ProgressSubscriber<HttpResult<CommentNumEntity>>(getActivity()){
            @Override
            public void onNext(HttpResult<CommentNumEntity> t) {

                super.onNext(t);
                // Only status 0 builds the titles and the adapter; any other status leaves the
                // pager without an adapter.
                if (t.getStatus()==0){
                     titles[3]="全部("+t.getData().getAll()+")";
                     titles[0]="好评("+t.getData().getLevel0()+")";
                     titles[1]="中评("+t.getData().getLevel1()+")";
                    titles[2]="差评("+t.getData().getLevel2()+")";

                    // The adapter is created after the counts arrive so the tab titles include
                    // them; an offscreen limit of 3 keeps all four pages alive.
                    adatper=new MyCommentFragmentAdapter(getChildFragmentManager(),titles,managerId,viewpager);
                    viewpager.setOffscreenPageLimit(3);
                    viewpager.setAdapter(adatper);
                    tabL.setupWithViewPager(viewpager);


                }

            }
        },managerId);




    }

}
