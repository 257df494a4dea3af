/*
 * Hosts the app's five-tab home screen and swaps fragments in one content container according to
 * the bottom radio buttons and the logged-in user's type. Button clicks, the intent's "index"
 * extra, broadcast actions and the activity dialog all reach setTabSelection, which hides every
 * fragment created so far and then adds or shows the one for the requested tab. The user info from
 * MyApplication decides which fragment a tab uses and whether the personal tab opens at all.
 * onCreate also registers two receivers, starts the version check and the activity-dialog request,
 * and clears Glide's caches; a restored instance is finished and the start screen is relaunched.
 */
package com.bridador.rch.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bridador.rch.Entity.CheckUpdateEntity;
import com.bridador.rch.Entity.ShowApplyEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.fragment.BaseFragment;
import com.bridador.rch.fragment.CompanyPersionFragment;
import com.bridador.rch.fragment.ConsoleFragment;
import com.bridador.rch.fragment.ConsolePersonFragment;
import com.bridador.rch.fragment.ConversationListFragment;
import com.bridador.rch.fragment.EmployeePersonalFragment;
import com.bridador.rch.fragment.EmployeeTalentPoolFragment;
import com.bridador.rch.fragment.TalentPoolFragment;
import com.bridador.rch.fragment.WebViewFragment;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.myservices.DownLoadService;
import com.bridador.rch.receiver.NetReceiver;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.utils.ToastUtil;

/**
 * Radio-button clicks arrive through onClick. The fragment fields below are created on first use
 * and afterwards only hidden and shown, so each tab keeps its state while the activity lives.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    // 底部导航按钮
    private RadioButton mTalentPoolButton, mKnowledgButton, mFindButton, mMessageButton, mPersionalButton;
    public FragmentTransaction mTransaction;
    /**
     * Tab indices shared by setTabSelection, onClick, initCHeck and the intent's "index" extra.
     * Receiver passes 0 and 4 as literals.
     */
    public static final int TALENTPOOLFRAGMENT = 0, KNOWLEDGFRAGMENT = 1, FINDFRAGMENT = 2, CONVERSATIONLISTFRAGMENT = 3, PERSONALFRAGMENT = 4;

    private TalentPoolFragment mTalentPoolFragment;
    private EmployeeTalentPoolFragment mEmployeeTalentPoolFragment;
    private EmployeePersonalFragment mEmployeePersonalFragment;
    private CompanyPersionFragment mCompanyPersionFragment;
    private ConsoleFragment mConsoleFragment;
    private ConsolePersonFragment mConsolePersonFragment;
    private WebViewFragment mFindFragment;
    private ConversationListFragment mConversationListFragment;
    private WebViewFragment mKnowledgFragment;
    FragmentManager fManager;
    /**
     * Fragment that onActivityResult forwards results to. Only the knowledge, find and personal
     * branches of setTabSelection assign it, so the other tabs leave the previous value in place.
     */
    private BaseFragment currentFragment;
    private TextView msg_number;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    NetReceiver mReceiver;
    Receiver mReceiver1;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the TIMEMILLIS window.
     */
    private long exitTime = 0;
    /**
     * Last tab chosen through onClick, which initCHeck reads to restore the checked button. Tab
     * changes made by broadcasts or by the intent do not update it, and it never holds
     * PERSONALFRAGMENT.
     */
    private int num;
    /**
     * Set by the activity dialog's click and consumed by the next FINDFRAGMENT selection, which
     * then loads H5TItle and H5Url instead of the default page and clears the flag.
     */
    private boolean APPLYFLAG = false;
    /**
     * Largest gap in milliseconds between two back presses for which ExitApp leaves the app.
     */
    private static final long TIMEMILLIS = 2000;
    /**
     * Installed versionCode, compared with the server's code in checkUpdate. It stays 0 if the
     * package lookup fails.
     */
    private int localVersion = 0;
    private boolean force = false;
    private String H5TItle, H5Url;

    /**
     * Title and url for the web fragment from the last knowledge or find selection.
     * getFragmentBundle exposes it and setFragmentBundle replaces it.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the layout is set. On a restore it finishes this instance and
        // relaunches the start screen, but finish() does not end onCreate, so the rest of the
        // setup still runs for this instance.
        permissionToJump(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 添加主页到活动栈
        CacheActivity.addMainActivity(this);
        // Both receivers are registered here and unregistered in onDestroy.
        initReceive();
        // initView assigns fManager and the button fields, which setTabSelection and the showApply
        // dialog click rely on, so it has to run before any tab can be selected.
        initView();
        registerBroadcastReceiver();
        checkUpdate();
        showApply();
        MyApplication.getInstance().init();
        // Glide does not allow clearing the disk cache on the main thread, so that clear runs on a
        // background thread; the memory cache must be cleared on the main thread.
        Glide.get(MainActivity.this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainActivity.this).clearDiskCache();
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 判断是个人用户还是企业用户
        if (MyApplication.getInstance().getUserInfo() != null && MyApplication.getInstance().getUserInfo().getUsertype().equals("0")) {
            AlertDialogTools dialog = new AlertDialogTools();
            dialog.typeDialog(this);

        }
        // The index extra is honoured only for a logged-in user, which PERSONALFRAGMENT requires.
        if (MyApplication.getInstance().getUserInfo() != null) {
            Intent intent = getIntent();
            if (intent != null) {
                int i = intent.getIntExtra("index", 0);
                // 0 is both the default and TALENTPOOLFRAGMENT, so an extra that asks for the
                // first tab is ignored. Removing the extra stops a later onStart from switching
                // tabs again.
                if (i != 0) {
                    setTabSelection(i, false);
                    intent.removeExtra("index");
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CameraTool starts the camera and the gallery from this activity; the "me" tab's
        // fragment handles their pictures.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending toast when the screen leaves view, and ignores any exception the call
        // throws.
        try {
            ToastUtil.cancel();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        try {
            ToastUtil.cancel();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The three calls share one try block, so an exception in one skips the calls after it and
        // is then ignored.
        try {
            unregisterReceiver(mReceiver);
            unregisterReceiver(mReceiver1);
            ToastUtil.cancel();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    // 显示活动
    Dialog dialog;

    private void showApply() {

        // Skipped when nobody is logged in and for type "1"; every other type requests the
        // activity-dialog data.
        if (MyApplication.getInstance().getUserInfo() != null && !MyApplication.getInstance().getUserInfo().getUsertype().equals("1")) {
            HttpMethods.getInstance().showApply(new com.bridador.rch.http.ProgressSubscriber<HttpResult<ShowApplyEntity>>(this) {
                @Override
                public void onNext(HttpResult<ShowApplyEntity> showApplyEntityHttpResult) {
                    super.onNext(showApplyEntityHttpResult);
                    // Only status 0 with non-null data shows the dialog; any other status or empty
                    // data shows nothing.
                    if (showApplyEntityHttpResult.getStatus() == 0) {
                        if (showApplyEntityHttpResult.getData() != null) {
                            // Title and link are stored before the dialog opens because its click
                            // switches to the find tab, and that branch of setTabSelection reads
                            // them once APPLYFLAG is set.
                            H5TItle = showApplyEntityHttpResult.getData().getTitle();
                            H5Url = showApplyEntityHttpResult.getData().getLinkurl();
                            new AlertDialogTools().applyDialog(MainActivity.this, showApplyEntityHttpResult.getData().getImageurl(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The flag has to be set before setTabSelection so that the
                                    // FINDFRAGMENT branch picks up the stored title and link.
                                    APPLYFLAG = true;
                                    setTabSelection(FINDFRAGMENT, false);
                                    mFindButton.setChecked(true);
                                }
                            });
                        }

                    }

                }
            });
        }

    }

    /**
     * Registers NetReceiver for connectivity changes and Receiver for the two refresh actions
     * through the context-wide registerReceiver. Both stay active until onDestroy, including while
     * the activity is stopped.
     */
    private void initReceive() {
        mReceiver1 = new Receiver();
        mReceiver = new NetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("BROAD_CAST_REFRESH");
        filter1.addAction("BROAD_CAST_REFRESH_P");
        registerReceiver(mReceiver1, filter1);
    }

    /**
     * 初始化数据
     */
    public void initView() {
        // fManager must be assigned before setTabSelection. The first tab is selected before the
        // buttons are looked up, which works only because the TALENTPOOLFRAGMENT branch never
        // touches a button field.
        fManager = getSupportFragmentManager();
        setTabSelection(TALENTPOOLFRAGMENT, false);
        mTalentPoolButton = (RadioButton) findViewById(R.id.rb_talentpool);
        // Type "4" gets a different label on the first tab, matching the ConsoleFragment it shows
        // there.
        if (MyApplication.getInstance().getUserInfo() != null) {
            if (MyApplication.getInstance().getUserInfo().getUsertype().equals("4")) {
                mTalentPoolButton.setText("工作台");
            }
        }
        mKnowledgButton = (RadioButton) findViewById(R.id.rb_knowledge);
        mFindButton = (RadioButton) findViewById(R.id.rb_find);
        mMessageButton = (RadioButton) findViewById(R.id.rb_message);
        mPersionalButton = (RadioButton) findViewById(R.id.rb_persional);
        msg_number = (TextView) findViewById(R.id.msg_number);
        mTalentPoolButton.setOnClickListener(this);
        mKnowledgButton.setOnClickListener(this);
        mFindButton.setOnClickListener(this);
        mMessageButton.setOnClickListener(this);
        mPersionalButton.setOnClickListener(this);

    }

    /**
     * 根据被点击的按钮来决定选中的fragment
     *
     * @param index
     */
    public void setTabSelection(int index, boolean isInvite) {
        // 每次选中之前先清除上一次的选中状态
        mTransaction = fManager.beginTransaction();
        // 将所有的fragment隐藏，然后选择性的显示
        hideFragments(mTransaction);
        // Each case creates its fragment on first use and adds it to the content container, or
        // shows the existing instance. Every fragment was hidden just above, so after the commit
        // only the chosen one is visible.
        switch (index) {
            case TALENTPOOLFRAGMENT:// 人脉中心
                // The first tab depends on user type. Types "0" and "1" and logged-out users get
                // EmployeeTalentPoolFragment, "2" and "3" get TalentPoolFragment and "4" gets
                // ConsoleFragment. Any other type adds nothing, so the container shows no
                // fragment.
                if (MyApplication.getInstance().getUserInfo() != null) {
                    String userType = MyApplication.getInstance().getUserInfo().getUsertype();
                    switch (userType) {
                        case "0":
                        case "1":
                            // 人才计划
                            if (mEmployeeTalentPoolFragment == null) {
                                mEmployeeTalentPoolFragment = new EmployeeTalentPoolFragment();
                                mTransaction.add(R.id.content, mEmployeeTalentPoolFragment);
                            } else {
                                mTransaction.show(mEmployeeTalentPoolFragment);
                            }
                            break;
                        case "2":
                        case "3":
                            // 人脉中心
                            if (mTalentPoolFragment == null) {
                                mTalentPoolFragment = new TalentPoolFragment();
                                mTransaction.add(R.id.content, mTalentPoolFragment);
                            } else {
                                mTransaction.show(mTalentPoolFragment);
                            }
                            // This runs after the fragment exists. The publish button is shown
                            // only for "2", so type "3" passes false.
                            mTalentPoolFragment.setPushlishButtonVisibility(MyApplication.getInstance().getUserInfo().getUsertype().equals("2"));
                            break;
                        case "4":
                            if (mConsoleFragment == null) {
                                mConsoleFragment = new ConsoleFragment();
                                mTransaction.add(R.id.content, mConsoleFragment);
                            } else {
                                mTransaction.show(mConsoleFragment);
                            }
                            break;
                    }

                } else {
                    if (mEmployeeTalentPoolFragment == null) {
                        mEmployeeTalentPoolFragment = new EmployeeTalentPoolFragment();
                        mTransaction.add(R.id.content, mEmployeeTalentPoolFragment);
                    } else {
                        mTransaction.show(mEmployeeTalentPoolFragment);
                    }
                }
                break;
            case KNOWLEDGFRAGMENT:// 知识
                // A fresh bundle carries this tab's title and url. It is replaced on every
                // knowledge or find selection, even when the existing fragment is only shown.
                mBundle = new Bundle();
                mBundle.putString("title", "知识");
                mBundle.putString("url", "http://bridador.com/knowledge/default.html");
                if (mKnowledgFragment == null) {
                    mKnowledgFragment = new WebViewFragment();
                    mTransaction.add(R.id.content, mKnowledgFragment);
                } else {
                    mTransaction.show(mKnowledgFragment);
                }

                currentFragment = mKnowledgFragment;
                break;
            case FINDFRAGMENT:
                String title = "发现";
                String url = "http://bridador.com/find.html";
                // One-shot: after an activity-dialog click this selection uses the dialog's title
                // and link, then clears the flag so the next find tap returns to the default page.
                if (APPLYFLAG) {
                    title = H5TItle;
                    url = H5Url;
                    APPLYFLAG = false;
                }
                mBundle = new Bundle();
                mBundle.putString("title", title);
                mBundle.putString("url", url);
                if (mFindFragment == null) {
                    mFindFragment = new WebViewFragment();
                    mTransaction.add(R.id.content, mFindFragment);
                } else {
                    mTransaction.show(mFindFragment);
                }
                currentFragment = mFindFragment;
                break;
            case CONVERSATIONLISTFRAGMENT:// 消息
                if (mConversationListFragment == null) {
                    mConversationListFragment = new ConversationListFragment();
                    mTransaction.add(R.id.content, mConversationListFragment);
                } else {
                    mTransaction.show(mConversationListFragment);
                }
                // Opening the message tab hides the unread badge.
                updateUnreadLabel();
                break;
            case PERSONALFRAGMENT:// 我
                // getUserInfo() is dereferenced without a null check, so the user must be logged
                // in before index 4 is requested. onClick and Receiver check this.
                mPersionalButton.setChecked(true);
                // Type "1" gets EmployeePersonalFragment, "2" or "3" gets CompanyPersionFragment
                // and "4" gets ConsolePersonFragment. Type "0" matches none of these, so
                // currentFragment stays as it was and no fragment shows.
                if (MyApplication.getInstance().getUserInfo().getUsertype().equals("1")) {
                    //个人
                    if (mEmployeePersonalFragment == null) {
                        mEmployeePersonalFragment = new EmployeePersonalFragment();
                        mTransaction.add(R.id.content, mEmployeePersonalFragment);
                    } else {
                        mTransaction.show(mEmployeePersonalFragment);
                    }
                    currentFragment = mEmployeePersonalFragment;
                } else if (MyApplication.getInstance().getUserInfo().getUsertype().equals("2") || MyApplication.getInstance().getUserInfo().getUsertype().equals("3")) {
                    //公司
                    if (mCompanyPersionFragment == null) {
                        mCompanyPersionFragment = new CompanyPersionFragment();
                        mTransaction.add(R.id.content, mCompanyPersionFragment);
                    } else {
                        mTransaction.show(mCompanyPersionFragment);
                    }
                    currentFragment = mCompanyPersionFragment;
                } else if (MyApplication.getInstance().getUserInfo().getUsertype().equals("4")) {
                    // 个人
                    if (mConsolePersonFragment == null) {
                        mConsolePersonFragment = new ConsolePersonFragment();
                        mTransaction.add(R.id.content, mConsolePersonFragment);
                    } else {
                        mTransaction.show(mConsolePersonFragment);
                    }
                    currentFragment = mConsolePersonFragment;
                }
                break;

        }
        // commitAllowingStateLoss does not throw when it is called after the activity state has
        // been saved, so selections from broadcasts or the dialog can run at any time. The change
        // may be lost if the activity is then recreated.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * Resets to the first tab and checks its button. setTabSelection checks a button itself only
     * on the personal tab.
     */
    public void setTabSelection() {
        mTalentPoolButton.setChecked(true);
        setTabSelection(TALENTPOOLFRAGMENT, false);
    }

    /**
     * 将所有fragment隐藏显示
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden. Any new tab fragment must also be listed
        // here, or it stays visible under the next tab.
        if (mTalentPoolFragment != null) {
            transaction.hide(mTalentPoolFragment);
        }
        if (mEmployeeTalentPoolFragment != null) {
            transaction.hide(mEmployeeTalentPoolFragment);
        }
        if (mConsoleFragment != null) {
            transaction.hide(mConsoleFragment);
        }
        if (mKnowledgFragment != null) {
            transaction.hide(mKnowledgFragment);
        }
        if (mFindFragment != null) {
            transaction.hide(mFindFragment);
        }
        if (mConversationListFragment != null) {
            transaction.hide(mConversationListFragment);
        }
        if (mEmployeePersonalFragment != null) {
            transaction.hide(mEmployeePersonalFragment);
        }
        if (mCompanyPersionFragment != null) {
            transaction.hide(mCompanyPersionFragment);
        }
        if (mConsolePersonFragment != null) {
            transaction.hide(mConsolePersonFragment);
        }
    }


    @Override
    public void onClick(View v) {
        // Every tab except the personal one records its index in num before switching, so
        // initCHeck can check that button again later.
        switch (v.getId()) {
            case R.id.rb_talentpool:// 人才计划
                num = TALENTPOOLFRAGMENT;
                setTabSelection(TALENTPOOLFRAGMENT, false);
                break;
            case R.id.rb_knowledge:// 知识
                num = KNOWLEDGFRAGMENT;
                setTabSelection(KNOWLEDGFRAGMENT, false);
                break;
            case R.id.rb_find:// 发现
                num = FINDFRAGMENT;
                setTabSelection(FINDFRAGMENT, false);
                break;
            case R.id.rb_message:// 消息
                num = CONVERSATIONLISTFRAGMENT;
                setTabSelection(CONVERSATIONLISTFRAGMENT, false);
                break;
            case R.id.rb_persional:// 个人
                // Logged-out users are sent to login and the radio group returns to the last tab,
                // because the personal tab needs user info.
                if (MyApplication.getInstance().getUserInfo() == null) {
                    initCHeck();
                    startActivity(new Intent().setClass(this, LoginActivity.class));
                } else {
                    // 判断角色
                    if (MyApplication.getInstance().getUserInfo().getUsertype().equals("0")) {
                        // Type "0" cannot open the personal tab. The check returns to the previous
                        // tab and the type dialog appears instead.
                        initCHeck();
                        AlertDialogTools dialog = new AlertDialogTools();
                        dialog.typeDialog(this);
                    } else {
                        setTabSelection(PERSONALFRAGMENT, false);
                    }
                }
                break;
        }

    }

    private void initCHeck() {
        switch (num) {
            case TALENTPOOLFRAGMENT:
                mTalentPoolButton.setChecked(true);
                break;
            case KNOWLEDGFRAGMENT:
                mKnowledgButton.setChecked(true);
                break;
            case FINDFRAGMENT:
                mFindButton.setChecked(true);
                break;
            case CONVERSATIONLISTFRAGMENT:
                mMessageButton.setChecked(true);
                break;
        }

    }

    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here, so it never finishes the activity directly and ExitApp
        // decides instead. Other keys return false without passing through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp();
            return true;// 只有True该消息不会再往下分发
        }
        return false;
    }

    /**
     * Two back presses within TIMEMILLIS leave the app. A press at t shows the toast and stores t.
     * Another press at t+1500 ms (a gap of 1500, not over 2000) opens the home screen and kills
     * the process, while a press at t+2500 ms shows the toast again and restarts the window.
     */
    public void ExitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > TIMEMILLIS) {
            ToastUtil.showToast(MainActivity.this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // The home intent brings the launcher to the front before the process is killed.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);

            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
        }
    }

    /**
     * Hides the unread badge; this activity only ever hides it.
     */
    public void updateUnreadLabel() {
        msg_number.setVisibility(View.GONE);
    }

    /**
     * Returns the menu view's layout-param height, which is in pixels only for a fixed size.
     * MATCH_PARENT and WRAP_CONTENT come back as their negative constants.
     */
    public int getBottomLayoutHeight() {
        return findViewById(R.id.menu).getLayoutParams().height;
    }

    private void checkUpdate() {
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance().checkUpdate(new ProgressSubscriber<HttpResult<CheckUpdateEntity>>(this) {
            @Override
            public void onNext(final HttpResult<CheckUpdateEntity> tHttpResult) {
                super.onNext(tHttpResult);
                if (tHttpResult.getStatus() == 0) {
                    if (tHttpResult.getData() != null) {
                        // Only a strictly higher server code prompts. Local 12 against server 13
                        // shows the dialog, but 13 against 13 does not. If the lookup failed,
                        // localVersion is 0 and any positive code prompts.
                        if (localVersion < tHttpResult.getData().getCode()) {

                            dialog = new AlertDialogTools().normalDialog(MainActivity.this, "检测到新版本，请点击确定更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // DownLoadService receives the download url and the force flag
                                    // as extras, and the dialog is closed once the service has
                                    // been started.
                                    Intent intent = new Intent(MainActivity.this, DownLoadService.class);
                                    intent.putExtra("downLoadUrl", tHttpResult.getData().getUrl());
                                    intent.putExtra("ifForce", force);
                                    startService(intent);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }

            }
        });
    }

    /**
     * 被系统回收后重建时，结束当前页面并重新从启动页进入
     */
    private void permissionToJump(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            finish();
            // 在新任务栈中打开启动页
            Intent intent = new Intent(this, AppStartActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity of the task, so the start
            // screen becomes its only entry.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Handles the two refresh actions registered in initReceive. BROAD_CAST_REFRESH returns to the
     * first tab and hides the badge. BROAD_CAST_REFRESH_P opens the personal tab, but only when
     * user info exists, because that branch needs it.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROAD_CAST_REFRESH")) {
                setTabSelection(0, false);
                mTalentPoolButton.setChecked(true);
                msg_number.setVisibility(View.GONE);
            } else if (intent.getAction().equals("BROAD_CAST_REFRESH_P") && MyApplication.getInstance().getUserInfo() != null) {
                setTabSelection(4, false);
                mPersionalButton.setChecked(true);
            }
        }
    }

    private void registerBroadcastReceiver() {

    }

    public void setFindChecked(boolean checked) {
        mFindButton.setChecked(checked);
    }

    // 获取未读消息数
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        return unreadMsgCountTotal;
    }

    /**
     * Bundle from the latest knowledge or find selection, or null if neither tab has been selected
     * and setFragmentBundle has not been called.
     */
    public Bundle getFragmentBundle() {
        return mBundle;
    }

    public void setFragmentBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * Creates the find fragment if no selection has done so yet, without adding it to the fragment
     * manager.
     */
    public WebViewFragment getFindFragment() {
        if (mFindFragment == null) {
            mFindFragment = new WebViewFragment();
        }
        return mFindFragment;
    }
}
