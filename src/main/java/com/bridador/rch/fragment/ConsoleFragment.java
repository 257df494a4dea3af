package com.bridador.rch.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bridador.rch.Entity.BannerEntity;
import com.bridador.rch.Entity.ConsoleEntity;
import com.bridador.rch.Entity.MyInfoInfo;
import com.bridador.rch.R;
import com.bridador.rch.activity.WebActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.NonScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ConsoleFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Values of ConsoleEntity.getType handled by onItemClick; type 2 has no case there, so tapping
     * such an entry does nothing.
     */
    private static final int ITEM_TYPE_APPLACATION = 0;
    private static final int ITEM_TYPE_HTML = 1;
    private static final int ITEM_TYPE_RN = 2;
    private NonScrollGridView gridview;
    private NonScrollGridViewAdapter adapter;
    /**
     * Set by getConsole and read by onItemClick; grid positions index into it, so it must be the
     * same list the current adapter shows.
     */
    private List<ConsoleEntity> mConsoleList;
    private ConvenientBanner mConvenientBanner;
    int screenWidth;
    Uri uri;
    private TextView username;
    /**
     * Set by the profile request: true for status 0 with data, false for status 1, unchanged for
     * any other reply.
     */
    private boolean perfectFlag = true;//完善资料
    private List<BannerEntity> bannerEntitys = new ArrayList<BannerEntity>();
    /**
     * Full image addresses built from bannerEntitys, one per banner, in the same order.
     */
    private List<String> imageUrls = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_console, null);
        initTitles(view, "工作台");
        // Must run before loadBanner and the menu request, because their callbacks write into the
        // banner and grid that it looks up.
        findViewById(view);
        loadBanner();
        getData();
        return view;
    }

    /**
     * Guards the menu request in onStart; while it is false, every start requests the menu again.
     */
    private boolean loaded = false;

    @Override
    public void onStart() {
        super.onStart();
        // Together with the call in findViewById, the menu is requested from onCreateView and
        // again from each onStart while loaded is false.
        if(!loaded){
            getConsole();
        }
    }

    private void findViewById(View v) {
        mConvenientBanner = (ConvenientBanner) v.findViewById(R.id.banner);
        mConvenientBanner.setPointViewVisible(true);

        WindowManager wm = (WindowManager) this.getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        // The banner height is the screen width divided by 2.5, so a 1080-pixel-wide screen gives
        // a 432-pixel banner.
        screenWidth = wm.getDefaultDisplay().getWidth();
        mConvenientBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.5)));

        username = (TextView) v.findViewById(R.id.name);
        // Greets the user by the name held in the application's user info.
        username.setText(MyApplication.getInstance().getUserInfo().getUsername() + "，您好！");
        gridview = (NonScrollGridView) v.findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        getConsole();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MyApplication.getInstance().getUserInfo().getUsertype().equals("4")) {
            int i = mConsoleList.get(position).getType();
            switch (i) {
                case ITEM_TYPE_APPLACATION:
                    uri = Uri.parse("app://" + mConsoleList.get(position).getUri());
                    Intent i2 = new Intent("android.intent.action.VIEW", uri);
                    if (mConsoleList.get(position).getUri().toString().equals("base-info")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "gone");
                        i2.putExtras(bundle);
                    }
                    startActivity(i2);
                    break;
                case ITEM_TYPE_HTML:
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", mConsoleList.get(position).getTitle());
                    intent.putExtra("url", mConsoleList.get(position).getUri());
                    startActivity(intent);
                    break;
            }
        } else {
            int i = mConsoleList.get(position).getType();
            switch (i) {
                case ITEM_TYPE_APPLACATION:
                    uri = Uri.parse("app://" + mConsoleList.get(position).getUri());
                    Intent i2 = new Intent("android.intent.action.VIEW", uri);
                    if (mConsoleList.get(position).getUri().toString().equals("base-info")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "gone");
                        i2.putExtras(bundle);
                    }
                    startActivity(i2);
                    break;
                case ITEM_TYPE_HTML:
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", mConsoleList.get(position).getTitle());
                    intent.putExtra("url", mConsoleList.get(position).getUri());
                    startActivity(intent);
                    break;
            }
        }

    }

    /**
     * 获取工作台菜单
     */

    private void getConsole() {
        HttpMethods.getInstance().console(new ProgressSubscriber<HttpResult<List<ConsoleEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<ConsoleEntity>> result) {
                super.onNext(result);
                // Only status 0 with data replaces the list and sets a fresh adapter; any other
                // reply leaves the previous grid in place.
                if (result.getStatus() == 0 && result.getData() != null) {
                    mConsoleList = result.getData();
                    gridview.setAdapter(new NonScrollGridViewAdapter(mConsoleList));
                }
            }
        }, MyApplication.getInstance().getUserInfo().getTokenid());
    }

    /**
     * 获得用户信息
     */
    private void getData() {
        HttpMethods.getInstance().myinfo(new ProgressSubscriber<HttpResult<MyInfoInfo>>(getActivity()) {
            @Override
            public void onNext(HttpResult<MyInfoInfo> result) {
                super.onNext(result);
                if (result.getStatus() == 0 && result.getData() != null) {
                    perfectFlag = true;
                } else if (result.getStatus() == 1) {
                    perfectFlag = false;
                }

            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    public void loadBanner() {
        HttpMethods.getInstance().BannerImages(new ProgressSubscriber<HttpResult<List<BannerEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<BannerEntity>> result) {
                super.onNext(result);
                // A reply without data returns early, so the banner keeps any pages it already
                // shows.
                if (result.getData() == null) {
                    return;
                }
                bannerEntitys = result.getData();
                // Cleared first so that a repeated load replaces the pages instead of adding to
                // them.
                imageUrls.clear();
                for (int i = 0; i < bannerEntitys.size(); i++) {
                    // An address starting with http is used as is; any other value is taken as a
                    // relative path and prefixed with HttpMethods.IMAGE_URL, so upload/a.jpg
                    // becomes IMAGE_URL followed by upload/a.jpg.
                    if (bannerEntitys.get(i).getImageurl().indexOf("http") == 0) {
                        imageUrls.add(bannerEntitys.get(i).getImageurl());
                    } else {
                        imageUrls.add(HttpMethods.IMAGE_URL + bannerEntitys.get(i).getImageurl());
                    }
                }
                // Unselected and selected dot drawables, aligned to the right edge.
                mConvenientBanner.setPageIndicator(new int[]{R.drawable.no_selected_dot, R.drawable.selected_dot})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                mConvenientBanner.setPages(
                        new CBViewHolderCreator<EmployeeTalentPoolFragment.NetworkImageHolderView>() {
                            @Override
                            public EmployeeTalentPoolFragment.NetworkImageHolderView createHolder() {
                                // The banner makes a new holder per page; the holder class belongs
                                // to EmployeeTalentPoolFragment.
                                return new EmployeeTalentPoolFragment.NetworkImageHolderView();
                            }
                        }, imageUrls);
            }
        });
    }

    @Override
    public void onResume() {
        // Auto-turning restarts on each resume with a five-second interval and stops in onPause,
        // so it runs only while the screen is in front.
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
    }

    /**
     * Grid adapter over a fixed menu list; getConsole creates a new one for each successful reply
     * instead of updating this one.
     */
    class NonScrollGridViewAdapter extends BaseAdapter {
        private List<ConsoleEntity> list;
        private LayoutInflater inflater;

        public NonScrollGridViewAdapter(List<ConsoleEntity> list) {
            this.list = list;
            inflater = LayoutInflater.from(getActivity());
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // On first use it inflates the item layout and caches its child views in a ViewHolder;
            // a recycled view gets them back from its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.console_item, null);
                viewHolder.msg_number = (TextView) convertView.findViewById(R.id.msg_number);
                viewHolder.name = (TextView) convertView.findViewById(R.id.text);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(list.get(position).getTitle());
            // The badge shows the count only when it is non-zero and is hidden otherwise; both
            // branches are needed because a recycled view may still show another entry's badge.
            if (list.get(position).getCount() != 0) {
                viewHolder.msg_number.setText(String.valueOf(list.get(position).getCount()));
                viewHolder.msg_number.setVisibility(View.VISIBLE);
            } else {
                viewHolder.msg_number.setVisibility(View.GONE);
            }
            // The icon is loaded again on every bind, including for recycled views.
            ImageUtils.loadImageView(getContext(), list.get(position).getIcon(), viewHolder.image);
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView msg_number;
            ImageView image;
        }
    }
}
