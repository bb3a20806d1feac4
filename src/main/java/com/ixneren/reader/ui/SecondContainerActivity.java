/*
 * Hosts a single content fragment in an otherwise generic screen, picking which one from an
 * integer flag carried in the launching Intent. The static createIntent and createIntent2
 * overloads pack the flag and optional string extras; onCreate copies those extras into fields,
 * then buildFragment reads the fields to instantiate a fragment by class name, fill its arguments
 * and choose a tag. The fragment is added to the container, and the title bar shows the board name
 * or is hidden when there is none. The fields must be filled before buildFragment runs, because it
 * reads them instead of the Intent.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.view.widget.TitleBarView;

public class SecondContainerActivity extends AnalyticsSupportedActivity {
    /**
     * Intent key for the flag; every factory method writes it and onCreate reads it back.
     */
    private static final String EXTRA_FLAG = "flag";

    public static final String RANK_TYPE = "rank";

    public static final String RANKING_URL="client://ranking";
    public static final String STORE_URL = "client://store";
    public static final String STORE_CHILD_URL = "client://store_child";

    /**
     * Selects the fragment in buildFragment; it stays 0 when the Intent has no flag, and 0 matches
     * no case.
     */
    private int flag;
    private String currentBookRankType;
    private String rankClassifyType;
    /**
     * Written by buildFragment and passed to the container transaction; case 10 never sets it, so
     * that fragment is added with a null tag.
     */
    private String fragmentTag;

    private String mBoardName;
    private String mActionType;


    private String pindaoId; //频道id
    private String flId;    //分类id
    private String labelTitle;
    private String from;  //来源
    private String moduleName;  //模块真实的名称
    private String leftTypeName;   //块左侧类型导航真实名称


    private static final String BOOK_RANKINGS_FRAGMENT = "com.ixneren.reader.index.fragment.BookRankingsFragment";
    private static final String BOOK_STACK_FRAGMENT ="com.ixneren.reader.index.fragment.BookStackFragment";
    private static final String BOOK_STORE_MAIN_FRAGMENT="com.ixneren.reader.index.fragment.BookStoreMainFragment";

    private static final String BOOK_STORE_FRAGMENT="com.ixneren.reader.index.fragment.BookStoreFragment";
    private static final String BOOK_STORE_CHILD_FRAGMENT="com.ixneren.reader.index.fragment.BookStoreChildFragment";

    private static final String BOOK_RANKINGS_TAG = "BookRankingsFragment";
    private static final String BOOK_STORE_CLASSIFICATION_TAG="BookStoreClassficationFragment";
    private static final String BOOK_STORE_TAG="BookStoreFragment";
    private static final String BOOK_STORE_FRAGMENT_TAG="BookStoreFragment";

    private static final String TOPIC_MAIN_SQUARE_FRAGMENT="com.ixneren.reader.index.fragment.TopicMainSquareFragment";

    /**
     * Carries only the flag, so every other field read in onCreate will be null.
     */
    public static Intent createIntent(Context context, int flag) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }

    /**
     * Loads the class by its fully qualified name and calls its no-argument constructor; if the
     * class is missing, not accessible or not instantiable, the stack trace is printed and null is
     * returned.
     */
    private Fragment createFragment(String name){
        Fragment fragment=null;
        try {
            Class desireClass=Class.forName(name);
            fragment= (Fragment) desireClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public String getPageId() {
        // The hash code keeps ids of two open instances with the same flag apart, e.g.
        // "SecondContainerActivity.9.12345678" next to another number.
        return SecondContainerActivity.class.getSimpleName() + "." + flag + "." + this.hashCode();
    }

    /**
     * Maps the flag to a fragment and its arguments and sets fragmentTag as a side effect; any
     * flag other than 6 to 10 returns null, which makes onCreate finish the activity.
     */
    public Fragment buildFragment() {
        Fragment fragment = null;
        Bundle args = new Bundle();
        switch (flag) {
            // Flag 7 and flag 6 build the same book stack fragment and differ only in the tag, the
            // extra "from" argument and the tracking event.
            case 7:
                fragment=createFragment(BOOK_STACK_FRAGMENT);
                args.putBoolean("isMain",false);
                args.putString("currentBookRankType", currentBookRankType);
                args.putString("rankClassifyType", rankClassifyType);
                fragmentTag = BOOK_RANKINGS_TAG;
                fragment.setArguments(args);
                break;
            case 6:
                //统计
                EventTracker.getInstance().onEvent("2401", "1-2");
                fragment=createFragment(BOOK_STACK_FRAGMENT);
                args.putBoolean("isMain",false);
                args.putString("currentBookRankType", currentBookRankType);
                args.putString("rankClassifyType",rankClassifyType);
                args.putString("from", from);
                fragmentTag = BOOK_STORE_CLASSIFICATION_TAG;
                fragment.setArguments(args);
                break;
            // Flag 8 ends here with the book store fragment (isMain false) under its own tag.
            case 8:
                fragment=createFragment(BOOK_STORE_FRAGMENT);
                args.putBoolean("isMain",false);
                fragmentTag = BOOK_STORE_FRAGMENT_TAG;
                fragment.setArguments(args);
                break;
            // Flag 9 passes the most arguments; most come from the ten-parameter createIntent, and
            // any that the caller's overload did not set arrive as null.
            case 9:
                fragment=createFragment(BOOK_STORE_CHILD_FRAGMENT);

                args.putBoolean("isMain",false);
                args.putString("channelType", labelTitle);
                args.putString("pindaoId", pindaoId);
                args.putString("leftTypeName", leftTypeName);
                args.putString("modle_name", moduleName);
                args.putString("boardName", mBoardName);
                args.putString("actionType", mActionType);
                args.putString("from",from);//来源
                // Integer.parseInt throws NumberFormatException for null or non-numeric text, so
                // "12" stores 12 under "flid" while "abc" or a missing extra leaves the key
                // absent.
                try{
                    args.putInt("flid",Integer.parseInt(flId));//分类id
                }catch (Exception e){
                    // flid 不是数字时忽略
                }
                // Shares the tag used by flag 8, so both store fragments are registered under the
                // same name.
                fragmentTag = BOOK_STORE_FRAGMENT_TAG;
                fragment.setArguments(args);
                break;
            // The topic square gets no arguments; it is marked visible to the user because it is
            // not inside a pager that would do so.
            case 10:
                //主题广场
                fragment=createFragment(TOPIC_MAIN_SQUARE_FRAGMENT);
                fragment.setUserVisibleHint(true);
                break;
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_layout);
        initSuspension();

        // Each extra is read once here; buildFragment relies on these fields, so this block must
        // stay before the call to it.
        flag = getIntent().getIntExtra(EXTRA_FLAG, 0);
        mBoardName = getIntent().getStringExtra("mBoardName");
        currentBookRankType=getIntent().getStringExtra("currentBookRankType");
        rankClassifyType=getIntent().getStringExtra("rankClassifyType");

        labelTitle=getIntent().getStringExtra("labelTitle");
        pindaoId=getIntent().getStringExtra("pindaoId");//频道id
        flId=getIntent().getStringExtra("flid");//下级分类id
        from=getIntent().getStringExtra("from");
        mActionType = getIntent().getStringExtra("mActionType");
        moduleName=getIntent().getStringExtra("modle_name");//模块名称
        leftTypeName=getIntent().getStringExtra("leftTypeName");//左侧类型导航名称

        // A null result means an unknown flag, and the screen closes before any view setup.
        Fragment fragment = buildFragment();
        if (fragment == null) {
            finish();
            return;
        } else {
            FragmentManager manager=getSupportFragmentManager();
            FragmentTransaction transaction=manager.beginTransaction();
            // A freshly created fragment is not yet added, so this normally takes the add branch
            // with fragmentTag.
            if(fragment.isAdded()){
                transaction.show(fragment);
            }else {
                transaction.add(R.id.second_container, fragment,fragmentTag);
            }
            // Skips committing while the activity is finishing; commitAllowingStateLoss tolerates
            // a commit after state saving, and executePendingTransactions attaches the fragment
            // immediately instead of on a later loop.
            if (!isFinishing()) {
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        }

        TitleBarView titleBarView = findViewById(R.id.title_bar);
        // The title is set even when empty; the check below then hides the whole bar, so callers
        // that pass no board name get no title bar.
        titleBarView.setTitle(mBoardName);
        titleBarView.setLeftDrawable(R.drawable.icon_back);
        titleBarView.setOnTitleBarClickListener(new TitleBarClickListener(this));
        if (TextUtils.isEmpty(mBoardName)) {
            titleBarView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Suited to flags 6 and 7, which read the two rank-type extras.
     */
    public static Intent createIntent2(Context context,int flag,String currentBookRankType,String rankClassifyType){
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra("currentBookRankType",currentBookRankType);
        intent.putExtra("rankClassifyType",rankClassifyType);
        return intent;
    }

    /**
     * Sets only the rank type, so rankClassifyType reaches the fragment as null.
     */
    public static Intent createIntent(Context context,int flag,String currentBookRankType){
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra("currentBookRankType",currentBookRankType);
        return intent;
    }

    /**
     * @param from       来源
     */
    public static Intent createIntent2(Context context,int flag,String currentBookRankType,String rankClassifyType,String from){
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra("currentBookRankType",currentBookRankType);
        intent.putExtra("rankClassifyType",rankClassifyType);
        intent.putExtra("from",from);
        return intent;
    }

    /**
     * Adds the board name, which gives the screen a visible title, and the category id that flag 9
     * parses into "flid".
     */
    public static Intent createIntent(Context context,int flag,String BoardName,String flId){
        Intent intent=new Intent(context,SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra("flid",flId);//分类id
        intent.putExtra("mBoardName", BoardName);
        return intent;
    }

    public static Intent createIntent(Context context,int flag,String BoardName,String flId,String labelTitle){
        Intent intent=new Intent(context,SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra("flid",flId);//分类id
        intent.putExtra("labelTitle",labelTitle);
        intent.putExtra("mBoardName", BoardName);
        return intent;
    }

    /**
     * @param actionType  行为
     * @param from       来源
     */
    public static Intent createIntent(Context context,int flag,String BoardName,String flId,String labelTitle1,String actionType,String from,String leftTypeName){
        Intent intent=new Intent(context,SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra("flid",flId);//分类id
        intent.putExtra("labelTitle",labelTitle1);
        intent.putExtra("mBoardName", BoardName);
        intent.putExtra("mActionType",actionType);
        intent.putExtra("from",from);//来源
        intent.putExtra("modle_name",leftTypeName);//模块名称
        return intent;
    }


    /**
     * @param flId  分类id
     * @param pindaoId  频道id
     * @param leftTypeName  块左侧类型导航真实名称
     * @param moduleName   模块真实的名称
     * @param from       来源
     */
    public static Intent createIntent(Context context,int flag,String flId ,String labelTitle,String pindaoId,String leftTypeName,String moduleName,String BoardName,String actionType,String from){
        Intent intent=new Intent(context,SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG,flag);
        intent.putExtra("flid",flId);//分类id
        intent.putExtra("labelTitle",labelTitle); //标题
        intent.putExtra("pindaoId",pindaoId);  //频道id
        intent.putExtra("leftTypeName", leftTypeName);  //块左侧类型导航真实名称
        intent.putExtra("modle_name", moduleName);//模块真实的名称
        intent.putExtra("mBoardName", BoardName);
        intent.putExtra("mActionType",actionType);
        intent.putExtra("from",from);//来源
        return intent;
    }



}
