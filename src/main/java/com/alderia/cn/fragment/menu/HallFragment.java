/*
 * Shows a task hall screen. Creating the view opens a progress dialog and starts three authorized
 * HTTP requests: the task list, the banners, and the user record whose version field is compared
 * with the installed version name. Task responses are filtered for the user, and unseen tasks are
 * inserted into the local database. The shown list is then rebuilt from database rows that also
 * appear in the response, and a Handler message chains a second request whose matching rows are
 * appended. mTaskInfos is shared with the adapter, so each change is followed by a sort and
 * notifyDataSetChanged. The host activity must be MainActivity.
 */
package com.alderia.cn.fragment.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alderia.cn.R;
import com.alderia.cn.activity.BaskTaskNewActivity;
import com.alderia.cn.activity.IncomeTaskActivity;
import com.alderia.cn.activity.IncomeTaskInfoActivity;
import com.alderia.cn.activity.MainActivity;
import com.alderia.cn.activity.TaskActivity;
import com.alderia.cn.activity.TaskInfoNewActivity;
import com.alderia.cn.adapter.HallTaskAdapter;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.impl.OnIconChangeListener;
import com.alderia.cn.model.BannerInfo;
import com.alderia.cn.model.Notice;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.sort.HallComparator;
import com.alderia.cn.utils.BannerFilterUtils;
import com.alderia.cn.utils.ImageUtils;
import com.alderia.cn.utils.JWBCException;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.JsonUtils;
import com.alderia.cn.utils.ProgressDialogUtils;
import com.alderia.cn.utils.ScreenUtils;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.utils.TaskFilterUtils;
import com.alderia.cn.view.CircleImageView;
import com.alderia.cn.view.HallBannerView;
import com.alderia.cn.view.HallGridView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class HallFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, OnIconChangeListener {

    /**
     * Request code passed to isNewSdk in onCreate and matched in onRequestPermissionsResult, so
     * both sides depend on this one value.
     */
    public static final int READ_EXTERNAL_STORAGE = 123;
    private Context mContext;
    private HallGridView mHallGridView;
    private CircleImageView mHeadImage;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear, add and
     * sort; assigning a new list would leave the grid showing the old one.
     */
    private ArrayList<TaskInfo> mTaskInfos;
    private HallTaskAdapter mHallTaskAdapter;
    private View mCurrentView;
    /**
     * Header bitmap read from shared storage in onResume and recycled in onDestroy.
     */
    private Bitmap mBitmap;
    private HallBannerView mSlideShowView;
    private ImageLoader mImageLoader;
    private UserInfo mUserInfo;
    /**
     * The only message code mHandler acts on; it is sent once the main task list has been applied,
     * to chain getOverDue.
     */
    private static final int ORERDUE_MSG = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mTaskInfos = new ArrayList<TaskInfo>();

        // The adapter is built once here with the shared list and loader; onCreateView only
        // attaches it to the grid.
        DisplayImageOptions taskLoadOption = ImageUtils.imageLoaderOptions();
        mImageLoader = ImageLoader.getInstance();
        mHallTaskAdapter = new HallTaskAdapter(mContext, mTaskInfos, mImageLoader, taskLoadOption);

        // Any permission answer for READ_EXTERNAL_STORAGE comes back through
        // onRequestPermissionsResult below.
        JWBCMediaUtils.getInstance().isNewSdk(getActivity(), READ_EXTERNAL_STORAGE);
        // Read once here; every request below takes its telephone number and Authorization header
        // from this object, so a later change in shared storage is not seen until onCreate runs
        // again.
        mUserInfo = SharedUtils.getUserInfo(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mCurrentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_hall, container, false);
        mHeadImage = (CircleImageView) mCurrentView.findViewById(R.id.titleUserIcon);
        mHallGridView = (HallGridView) mCurrentView.findViewById(R.id.hallTaskView);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mCurrentView.findViewById(R.id.hallTaskScrollView);
        mPullToRefreshScrollView.setOnRefreshListener(pullToRefreshBase);
        LinearLayout baskTaskBtn = (LinearLayout) mCurrentView.findViewById(R.id.incomeTaskBtn);
        LinearLayout transmitTaskBtn = (LinearLayout) mCurrentView.findViewById(R.id.transmitTaskBtn);
        LinearLayout invitedTaskBtn = (LinearLayout) mCurrentView.findViewById(R.id.invitedTaskBtn);
        mSlideShowView = (HallBannerView) mCurrentView.findViewById(R.id.slideshowView);

        baskTaskBtn.setOnClickListener(this);
        transmitTaskBtn.setOnClickListener(this);
        invitedTaskBtn.setOnClickListener(this);
        mHeadImage.setBorderWidth(8);

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // on this tap.
        mHeadImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).mSlidingPaneLayout.openPane();
            }
        });

        mHallGridView.setAdapter(mHallTaskAdapter);
        mHallGridView.setFocusable(false);
        mHallGridView.setOnItemClickListener(this);
        // With both flags false, image loading continues during both scrolling and flinging.
        mHallGridView.setOnScrollListener(new PauseOnScrollListener(mImageLoader, false, false));

        // This dialog is closed only by the getBannerLists callbacks, on success or failure; the
        // task request does not close it.
        ProgressDialogUtils.getInstance().startProgressDialog(mContext, getString(R.string.loading_now));
        getHallTaskInfos("https://www.taskhall.example/api/v2/ads/hot.json");
        getBannerLists();
        checkNewVersion();
        return mCurrentView;
    }

    /**
     * Fetches the user record and compares its version string with the installed version name by
     * plain string equality. Any difference triggers notice(), including a server value lower than
     * the installed one. Example: installed 1.2.0 and server 1.2.1 are unequal, so notice() runs.
     */
    private void checkNewVersion() {
        final String oldVersion = JWBCMediaUtils.getInstance().getVersionName(mContext);

        String netUrl = "https://www.taskhall.example/api/v1/users/" + mUserInfo.getTelphone() + ".json";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("Authorization", mUserInfo.getValidate());
        httpClient.get(netUrl, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String content = String.valueOf(response);
                HashMap<String, Object> items = JsonUtils.getInstance().parseJsonData(content);
                // A response that parses to null, to an empty map, or to a map without "version"
                // ends the check without a dialog.
                if (items != null && items.size() > 0) {
                    if (items.containsKey("version")) {
                        String newVersion = items.get("version").toString();
                        if (!newVersion.equals(oldVersion)) {
                            notice();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (errorResponse != null) {
                    // Errors are reported only when the server sent a JSON body; failures without
                    // one pass silently.
                    JWBCException.getInstance().getResponse(statusCode, mContext, String.valueOf(errorResponse));
                }
            }
        });


    }

    /**
     * Shows the update dialog unless the stored stamp equals the current getHistoryTaskTime
     * string. Cancelling the dialog stores that string, so later checks stay silent for as long as
     * the formatted time has not changed.
     */
    private void notice() {
        String timeNow = JWBCMediaUtils.getInstance().getHistoryTaskTime(new Date());
        String signTime = SharedUtils.getUpdateVersion(getActivity());
        // isEmpty catches null and the empty string, the trim check catches whitespace only, and
        // the last test catches a stamp from an earlier time.
        if (TextUtils.isEmpty(signTime) || "".equals(signTime.trim()) || !signTime.equals(timeNow)) {
            showUpdateVersionDialog();
        }
    }

    private void showUpdateVersionDialog() {
        final Dialog mDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_version_dialog, null);
        Button cancel = (Button) view.findViewById(R.id.updateCancel);
        final Button sure = (Button) view.findViewById(R.id.updateSure);
        mDialog.setContentView(view);
        // The background is darkened before showing; cancel, confirm and the back key each restore
        // it with setScreenBgLight.
        ScreenUtils.setScreenBgDarken(getActivity());
        mDialog.show();
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 makes a held back key act only once. onKey returns false, so
                // the dialog's own back handling still runs after the light is restored.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    ScreenUtils.setScreenBgLight(getActivity());
                    JWBCMediaUtils.getInstance().onBackPressedFragment(getActivity());
                }
                return false;
            }
        });
        // With outside touches ignored, the dialog can only close through the paths that restore
        // the background.
        mDialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ScreenUtils.setScreenBgLight(getActivity());
                // This stamp is the value notice() later compares against.
                String timeNow = JWBCMediaUtils.getInstance().getHistoryTaskTime(new Date());
                SharedUtils.saveUpdateVersion(getActivity(), timeNow);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Overwrites the stored validate value before opening the download page with an
                // ACTION_VIEW intent.
                SharedUtils.saveUserValidate(mContext, "");
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.alderia.cn");
                Intent it = new Intent("android.intent.action.VIEW", uri);
                startActivity(it);
                ScreenUtils.setScreenBgLight(getActivity());
                mDialog.dismiss();

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mTaskInfos directly, which lines up with the grid because the adapter
        // shares this list.
        TaskInfo taskInfo = mTaskInfos.get(position);
        // Type 1 opens TaskInfoNewActivity and type 2 opens BaskTaskNewActivity, each with the
        // task id under its own key. Type 4 branches below, and any other type ignores the tap.
        switch (taskInfo.getTaskType()) {
            case 1:
                Intent intentTransmit = new Intent(mContext, TaskInfoNewActivity.class);
                intentTransmit.putExtra("trans_task_key", taskInfo.getTaskId());
                startActivity(intentTransmit);
                break;
            case 2:
                Intent intentBask = new Intent(mContext, BaskTaskNewActivity.class);
                intentBask.putExtra("bask_task_key", taskInfo.getTaskId());
                startActivity(intentBask);
                break;
            case 4:
                // Both statuses must equal 2 to open IncomeTaskActivity with only a completion
                // flag. Example: WeChat 2 and Weibo 1 fails the test, so the info screen opens
                // with the task id.
                if (taskInfo.getWeChatStatus() == 2 && taskInfo.getWeiBoStatus() == 2) {
                    Intent intentIncome = new Intent(mContext, IncomeTaskActivity.class);
                    intentIncome.putExtra("complete_task_key", true);
                    startActivity(intentIncome);
                } else {
                    Intent intentIncome = new Intent(mContext, IncomeTaskInfoActivity.class);
                    intentIncome.putExtra("income_task_key", taskInfo.getTaskId());
                    startActivity(intentIncome);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the task list and rebuilds mTaskInfos from it. Called on view creation, on resume, on
     * pull to refresh and on activity result code 2. Success and failure both end the
     * pull-to-refresh spinner.
     */
    private void getHallTaskInfos(String netUrl) {
        String validate = mUserInfo.getValidate();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("Authorization", validate);
        httpClient.get(netUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ArrayList<TaskInfo> lists = new ArrayList<>();
                ArrayList<HashMap<String, Object>> items = JsonUtils.getInstance().parseTaskListsJson(response.toString());
                if (items != null && items.size() > 0) {
                    // filterTaskInfos also inserts unseen eligible tasks into the database, so the
                    // read on the next line already includes them.
                    ArrayList<TaskInfo> showLists = filterTaskInfos(items);
                    ArrayList<TaskInfo> taskInfosDB = DataBaseHelper.getInstance(mContext).getHallTaskByStatus(4, 5);
                    if (taskInfosDB != null && taskInfosDB.size() > 0) {
                        // Keeps only stored rows equal, by TaskInfo.equals, to some entry of this
                        // response, so stored tasks the server no longer returns drop out. The
                        // order follows the database rows, not the response.
                        taskInfosDB.retainAll(showLists);
                        for (int i = 0; i < taskInfosDB.size(); i++) {
                            TaskInfo taskInfo = taskInfosDB.get(i);
                            int weibo = taskInfo.getWeiBoStatus();
                            int wechat = taskInfo.getWeChatStatus();
                            // A side is closed when its status is 2 or its done count has reached
                            // its item count; it is then written as status 2 with income 0.0.
                            // Example: 3 items and 3 done gives 3 <= 3, so it is reset even with
                            // status 1.
                            if (weibo == 2 || taskInfo.getWeiBoTaskItems() <= taskInfo.getWeiBoDoneTask()) {
                                DataBaseHelper.getInstance(mContext).updateWeiBoStatusById(taskInfo.getTaskId(), 2, 0.0);
                                taskInfo.setWeiBoIncome(0.0);
                            }
                            if (wechat == 2 || taskInfo.getWeChatTaskItems() <= taskInfo.getWeChatDoneTask()) {
                                DataBaseHelper.getInstance(mContext).updateWeChatStatusById(taskInfo.getTaskId(), 2, 0.0);
                                taskInfo.setWeChatIncome(0.0);
                            }
                            lists.add(taskInfo);
                        }
                    }
                    // The list is cleared only after a non-empty parse, so an empty or unparsable
                    // response leaves the previous tasks on screen.
                    if (mTaskInfos != null && mTaskInfos.size() > 0) {
                        mTaskInfos.clear();
                    }
                    if (lists != null && lists.size() > 0) {
                        for (int i = 0; i < lists.size(); i++) {
                            TaskInfo taskInfo = lists.get(i);
                            // contains skips entries already added, so repeated rows appear once.
                            if (!mTaskInfos.contains(taskInfo)) {
                                mTaskInfos.add(taskInfo);
                            }
                        }
                    }
                }
                // The message is handled on a later pass of the handler's looper, so the sort and
                // notify below run before getOverDue starts appending.
                mHandler.sendEmptyMessage(ORERDUE_MSG);
                Collections.sort(mTaskInfos, new HallComparator());
                mHallTaskAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, mContext, String.valueOf(errorResponse));
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }


    /**
     * Turns raw items into TaskInfo objects that pass TaskFilterUtils for this user, skipping the
     * rest. It returns every eligible task but inserts only those not already stored, in one
     * batch. Example: 5 items with 4 eligible, of which 1 is stored, returns 4 and inserts 3.
     */
    private ArrayList<TaskInfo> filterTaskInfos(ArrayList<HashMap<String, Object>> items) {
        ArrayList<TaskInfo> showLists = new ArrayList<>();
        ArrayList<TaskInfo> realLists = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            TaskInfo taskInfo = TaskFilterUtils.eligibilityTaskInfos(items.get(i), mUserInfo);
            if (taskInfo != null) {
                //本地是否数据已存在
                boolean isExits = DataBaseHelper.getInstance(mContext).isExitsTaskInfo(taskInfo);
                if (!isExits) {
                    realLists.add(taskInfo);
                }
                showLists.add(taskInfo);
            }
        }
        if (realLists != null && realLists.size() > 0) {
            DataBaseHelper.getInstance(mContext).insertTaskInfos(realLists);
        }
        return showLists;
    }

    /**
     * Starts the banner slideshow when the notice response yields at least one notice; the
     * id-to-icon maps only decide whether it starts. The progress dialog closes on both outcomes.
     */
    private void getNotice() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.get("http://www.taskhall.example/api/v1/notices/hot.json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    ArrayList<HashMap<Integer, String>> urls = new ArrayList<>();
                    ArrayList<Notice> notices = JsonUtils.getInstance().parseHotNotice(response);
                    if (notices != null && notices.size() > 0) {
                        for (int i = 0; i < notices.size(); i++) {
                            HashMap<Integer, String> items = new HashMap<>();
                            Notice notice = notices.get(i);
                            items.put(notice.getId(), notice.getIcon());
                            urls.add(items);
                        }
                        if (urls != null && urls.size() > 0) {
                            mSlideShowView.start();
                        }
                    }
                }
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, mContext, String.valueOf(errorResponse));
                }
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the three buttons. Transmit opens TaskActivity with task_type 1, invited opens it
        // with task_type 3, and income opens IncomeTaskActivity with no extras.
        switch (v.getId()) {
            case R.id.transmitTaskBtn:
                Intent transmitIntent = new Intent(mContext, TaskActivity.class);
                transmitIntent.putExtra("task_type", 1);
                startActivity(transmitIntent);
                break;
            case R.id.incomeTaskBtn:
                Intent baskIntent = new Intent(mContext, IncomeTaskActivity.class);
                startActivity(baskIntent);
                break;
            case R.id.invitedTaskBtn:
                Intent inviteIntent = new Intent(mContext, TaskActivity.class);
                inviteIntent.putExtra("task_type", 3);
                startActivity(inviteIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The header image and task list are reloaded on every resume, so returning from a task screen
     * shows current statuses.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBitmap = SharedUtils.getUserImage(getActivity());
        if (mBitmap != null) {
            mHeadImage.setImageBitmap(mBitmap);
        }
        getHallTaskInfos("https://www.taskhall.example/api/v2/ads/hot.json");

    }


    /**
     * On each pull, sets the three state labels and a last-updated label showing the moment this
     * refresh began, with abbreviated date and time. It then reloads the task list, whose
     * callbacks end the spinner.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> pullToRefreshBase = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            mPullToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refreshing));
            mPullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_down_refresh));
            mPullToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_refresh));
            refreshView.getLoadingLayoutProxy().
                    setLastUpdatedLabel(getString(R.string.last_update_time) + label);
            getHallTaskInfos("https://www.taskhall.example/api/v2/ads/hot.json");
        }

    };

    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * fragment, and handleMessage runs on that looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORERDUE_MSG:
                    getOverDue("https://www.taskhall.example/api/v2/forwards/hot.json");
                    break;
                // Message codes other than ORERDUE_MSG are ignored.
                default:
                    break;
            }

        }
    };


    /**
     * Loads a second list through the same filtering and database cross-match as getHallTaskInfos.
     * It does not reset statuses or clear the list: matching rows are appended, and contains keeps
     * tasks already shown from being added twice.
     */
    private void getOverDue(String netUrl) {
        String validate = mUserInfo.getValidate();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("Authorization", validate);
        httpClient.get(netUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ArrayList<TaskInfo> lists = new ArrayList<>();
                ArrayList<HashMap<String, Object>> items = JsonUtils.getInstance().parseRewardTaskLists(response);
                if (items != null && items.size() > 0) {
                    ArrayList<TaskInfo> showLists = filterTaskInfos(items);
                    ArrayList<TaskInfo> taskInfosDB = DataBaseHelper.getInstance(mContext).getHallTaskByStatus(4, 5);
                    if (taskInfosDB != null && taskInfosDB.size() > 0) {
                        taskInfosDB.retainAll(showLists);
                        for (int i = 0; i < taskInfosDB.size(); i++) {
                            TaskInfo taskInfo = taskInfosDB.get(i);
                            lists.add(taskInfo);
                        }
                    }
                    if (lists != null && lists.size() > 0) {
                        for (int i = 0; i < lists.size(); i++) {
                            TaskInfo taskInfo = lists.get(i);
                            if (!mTaskInfos.contains(taskInfo)) {
                                mTaskInfos.add(taskInfo);
                            }
                        }
                    }
                }
                // The combined list is sorted again, because appended rows land at the end.
                Collections.sort(mTaskInfos, new HallComparator());
                mHallTaskAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, mContext, String.valueOf(errorResponse));
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees bitmaps held by this fragment and its slideshow. It also clears both the memory
        // and disk caches of the shared ImageLoader instance, so other screens using it must load
        // their images again.
        ImageUtils.recycleBitmap(mBitmap);
        if (mSlideShowView != null) {
            mSlideShowView.destoryBitmaps();
        }

        if (mImageLoader != null) {
            mImageLoader.clearMemoryCache();
            mImageLoader.clearDiskCache();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    JWBCMediaUtils.getInstance().showToast(mContext, getString(R.string.permission_not_get));
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onChanged(String path) {
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = SharedUtils.getDownLoadImage(getActivity(), path);
            if (bitmap != null) {
                mHeadImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setOnIconChangeListener(this);

    }

    /**
     * Fetches banners and keeps those BannerFilterUtils accepts for the user, dropping null
     * results. The slideshow is given URLs and started only if at least one remains, and the
     * progress dialog from onCreateView closes on both outcomes.
     */
    private void getBannerLists() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("Authorization", mUserInfo.getValidate());
        httpClient.get("https://www.taskhall.example/api/v2/banners.json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ArrayList<HashMap<String, Object>> lists = JsonUtils.getInstance().parseBannerLists(response);
                ArrayList<BannerInfo> banners = new ArrayList<>();
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        BannerInfo bannerInfo = BannerFilterUtils.eligibilityTaskInfos(lists.get(i), mUserInfo);
                        if (bannerInfo != null) {
                            banners.add(bannerInfo);
                        }

                    }
                    if (banners.size() > 0) {
                        mSlideShowView.setImageUrls(banners);
                        mSlideShowView.start();
                    }
                }
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (errorResponse != null) {
                    JWBCException.getInstance().getResponse(statusCode, mContext, String.valueOf(errorResponse));
                }
                ProgressDialogUtils.getInstance().stopProgressDialog();
            }
        });

    }


    /**
     * Request code 2 reloads the task list. resultCode is not checked, so any result, including a
     * cancel, triggers the reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                getHallTaskInfos("https://www.taskhall.example/api/v2/ads/hot.json");
                break;
            default:
                break;
        }
    }
}
