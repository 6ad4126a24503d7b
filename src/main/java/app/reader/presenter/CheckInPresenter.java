/*
 * Drives the check-in and reward screens: it fetches the daily check-in index, the gift center and
 * the new-user gift list, claims task rewards singly or in a batch, and rebuilds the reward task
 * list for display. Network calls run on io and report on the main thread to a CheckInView, with
 * every view call guarded against null and failures sent to EventTracker. Local state comes from
 * AppSettings flags and from per-day entries in KeyValueStore, read through helpers that also
 * delete yesterday's entry. Tasks in state 2 are the ones claimTaskRewards redeems, state 3 counts
 * as completed, and buildWealList folds the reading-time tasks into one summary entry.
 */
package app.reader.presenter;

import android.content.Context;
import android.widget.Toast;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.checkin.GiftCenterBean;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.bean.dailyCheck.DailyCheckBean;
import com.pelrolor.reader.bean.new_user.NewUserGiftBean;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.utils.AsEventEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import config.ApiCodes;
import app.scheduler.RxSchedulers;
import app.ui.BasePresenter;
import app.ui.Presenter;
import app.util2.AppSettings;
import app.util2.DateKeys;
import app.util2.EventTracker;
import app.util2.KeyValueStore;
import app.util2.Logger;
import ui.view.CheckInView;

public class CheckInPresenter extends BasePresenter<CheckInView> implements Presenter<CheckInView> {
    private final ApiService api;
    /**
     * Set to false after the first successful gift-center load, so WealCenterActivity is tracked
     * once per presenter instance.
     */
    boolean firstLoad = true;
    @Inject
    public CheckInPresenter(ApiService apiService) {
        api = apiService;
    }

    // Maps today's reading time to a reward level, -1 below the first threshold
    private int readLevelFor(long readTime) {
        // Thresholds are tested from the highest down, so each range maps to one level: 100
        // minutes (6,000,000 ms) fails the 150-minute test and passes the 90-minute one, giving 2;
        // anything under 15 minutes gives -1.
        if (readTime >= TimeUnit.MINUTES.toMillis(150)) {
            return 3;
        } else if (readTime >= TimeUnit.MINUTES.toMillis(90)) {
            return 2;
        } else if (readTime >= TimeUnit.MINUTES.toMillis(45)) {
            return 1;
        } else if (readTime >= TimeUnit.MINUTES.toMillis(15)) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns the count stored in the ads store under today's key, or 0 if absent; as a side
     * effect it deletes yesterday's entry when that entry is non-zero.
     */
    private int getPendingCoins() {
        String todayKey = DateKeys.getTodayKey();
        String yesterdayKey = DateKeys.getYesterdayKey();
        if (KeyValueStore.getInstance().getAdsInt("" + yesterdayKey, 0) != 0) {
            KeyValueStore.getInstance().removeAdsValue("" + yesterdayKey);
        }
        return KeyValueStore.getInstance().getAdsInt("" + todayKey, 0);
    }

    /**
     * Same pattern as getPendingCoins but on the user store with long values: a non-zero entry for
     * yesterday is deleted and today's milliseconds are returned, 0 when nothing was recorded.
     */
    private long getReadTime() {
        String todayKey = DateKeys.getTodayKey();
        String yesterdayKey = DateKeys.getYesterdayKey();
        if (KeyValueStore.getInstance().getUserLong(yesterdayKey, 0L) != 0L) {
            KeyValueStore.getInstance().removeUserValue(yesterdayKey);
        }
        return KeyValueStore.getInstance().getUserLong(todayKey, 0L);
    }

    /**
     * Sync completion state of tasks with locally recorded share and Line flags
     */
    private List<WealBean> syncTaskStates(List<WealBean> tasks) {
        boolean isLineRegistered = AppSettings.getInstance().getBoolean("LINE_FINISH_TAG", false);
        boolean allCompleted = true;

        for (WealBean task : tasks) {
            // state is read before any update below, so a task moved to 2 in this pass still
            // counts as not completed for allCompleted.
            int state = task.getCompleteStateCode();

            // Skip if already completed
            if (state != 3) {
                // Share task logic
                if (task.getCode() == 2004 && AppSettings.getInstance().getBoolean("SHARE_FINISH_TAG")) {
                    task.setCompleteStateCode(2);
                }
                // Line task logic
                else if (task.getCode() == 2008 && isLineRegistered) {
                    task.setCompleteStateCode(2);
                }
            }

            // allCompleted stays true only if every task arrived with state 3; an empty list
            // leaves it true and stores true.
            allCompleted = allCompleted && (state == 3);
        }

        // Persist whether all tasks are done
        AppSettings.getInstance().putBoolean("NEW_USER_FINISH_WEAL_TASK", allCompleted);

        // The same list object is returned after its elements were changed in place.
        return tasks;
    }
    /**
     * Fetches the daily check-in index on io and delivers on the main thread; onCompleted is what
     * hides the loading state through onRequestFinished.
     */
    public void loadCheckInIndex() {
        addSubscription(api.punchIn().subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<DailyCheckBean>>() {
                    @Override
                    public void onCompleted() {
                        if(view!=null){
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        EventTracker.trackWithParam(AsEventEnums.CheckInDayIndexErro,"code","-1");
                    }

                    @Override
                    public void onNext(NetworkResult<DailyCheckBean> dailyCheckBeanNetworkResult) {
                        // A null result and a missing view both fall to the -100 branch.
                        if(dailyCheckBeanNetworkResult!=null&&view!=null){
                            if(dailyCheckBeanNetworkResult.getCode()==BaseResult.CODE_SUCC){
                                view.showCheckIn(  dailyCheckBeanNetworkResult.getData());
                                EventTracker.track(AsEventEnums.CheckInDayIndex);
                            }else if(dailyCheckBeanNetworkResult.getCode()==BaseResult.CODE_Checked){
                                // An already-checked-in response only shows the server message as
                                // a long toast on the application context; the view gets no call
                                // and nothing is tracked.
                                Toast.makeText(ReaderApplication.getInstance(),dailyCheckBeanNetworkResult.getMsg(),Toast.LENGTH_LONG).show();
                            }
                            else if(dailyCheckBeanNetworkResult.getCode()==BaseResult.CODE_LOGIN
                                    && ReaderApplication.getInstance().getCurrentActivity()!=null){
                                // The login screen opens only when a current activity exists; a
                                // login code without one falls through to the generic error branch
                                // below.
                                LoginActivity.start(ReaderApplication.getInstance().getCurrentActivity());
                            }
                            else{
                                view.onError(dailyCheckBeanNetworkResult.getCode());
                                EventTracker.trackWithParam(AsEventEnums.CheckInDayIndexErro,"code",dailyCheckBeanNetworkResult.getCode()+"");
                            }

                        }else{
                            if(view!=null){
                                view.onError(0);
                            }
                            EventTracker.trackWithParam(AsEventEnums.CheckInDayIndexErro,"code","-100");
                        }

                    }
                }
        ));

    }


    /**
     * Loads the gift center; failures pass ApiCodes.EXCEPTION to the view instead of 0, while
     * tracking still uses -1 and -100 as the other requests do.
     */
    public void loadGiftCenter() {
        addSubscription(api.getGiftCenter().subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<GiftCenterBean>>() {
                    @Override
                    public void onCompleted() {
                        if(view!=null){
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(ApiCodes.EXCEPTION);
                        }
                        EventTracker.trackWithParam(AsEventEnums.WealCenterActivityErro,"code","-1");

                    }

                    @Override
                    public void onNext(NetworkResult<GiftCenterBean> giftCenterBeanNetworkResult) {
                        if(giftCenterBeanNetworkResult!=null&&view!=null){
                            if(giftCenterBeanNetworkResult.getCode()==BaseResult.CODE_SUCC){
                                view.showGiftCenter(giftCenterBeanNetworkResult.getData());
                                // Only the first successful load per instance is tracked; later
                                // refreshes still update the view.
                                if(firstLoad){
                                    EventTracker.track(AsEventEnums.WealCenterActivity);
                                    firstLoad=false;
                                }
                            }else{
                                view.onError(giftCenterBeanNetworkResult.getCode());
                                EventTracker.trackWithParam(AsEventEnums.WealCenterActivityErro,"code",giftCenterBeanNetworkResult.getCode()+"");
                            }
                        }else{
                            if(view!=null){
                                view.onError(ApiCodes.EXCEPTION);
                            }
                            EventTracker.trackWithParam(AsEventEnums.WealCenterActivityErro,"code","-100");

                        }

                    }
                }
        ));
    }

    // Combines the zipped claim results: sums the added coins and keeps the bean with the highest balance
    private static NetworkResult mergeDailyResults(AsEventEnums type, Object[] results) {
        NetworkResult<DailyCheckBean> result = new NetworkResult<>();
        int coins = 0;
        DailyCheckBean latestSuccess = null;
        // code starts at -100 and is overwritten by each failing result, so the last failure in
        // array order wins; it is applied to the result only when nothing succeeded.
        int code = -100;

        for (Object o : results) {
            // zip hands over the per-request results as Object[], in the order the observables
            // were added, so each element is cast back.
            NetworkResult<DailyCheckBean> res = (NetworkResult<DailyCheckBean>) o;
            if (res != null) {
                if (res.getCode() == ApiCodes.SUCCESS) {
                    DailyCheckBean data = res.getData();
                    // Each success adds its coins and sends one tracking event of the given type,
                    // so N successes give N events.
                    coins += data.getAddCount();
                    EventTracker.track(type);
                    // Among successes the bean with the largest coupon balance is kept; on a tie
                    // the earlier one stays.
                    if (latestSuccess == null || latestSuccess.getCouponBalance() < data.getCouponBalance()) {
                        latestSuccess = data;
                    }
                } else {
                    code = res.getCode();

                    if (type == AsEventEnums.NewUserTask) {
                        EventTracker.trackWithParam(AsEventEnums.NewUserTaskErro, "code", String.valueOf(code));
                    } else if (type == AsEventEnums.EeveryDayTask) {
                        EventTracker.trackWithParam(AsEventEnums.EeveryDayTaskErro, "code", String.valueOf(code));
                    }

                }
            } else {
                code = -100;
                if (type == AsEventEnums.NewUserTask) {
                    EventTracker.trackWithParam(AsEventEnums.NewUserTaskErro, "code", String.valueOf(code));
                } else if (type == AsEventEnums.EeveryDayTask) {
                    EventTracker.trackWithParam(AsEventEnums.EeveryDayTaskErro, "code", String.valueOf(code));
                }
            }
        }if(latestSuccess ==null){
            // With no success only the code is set and data stays unset, which is how onNext in
            // claimTaskRewards detects a failed batch.
            result.setCode(code);
        }else {
            // The chosen bean is changed in place to carry the sum: successes with addCount 10 at
            // balance 50 and addCount 5 at balance 60 give the second bean with addCount 15.
            latestSuccess.setAddCount(coins);
            result.setData(latestSuccess);
        }
        return result;
    }

    public void loadNewUserGift() {
        addSubscription(api.getNewUserGift().subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult<NewUserGiftBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("login" + e.toString());
                        if (view != null) {
                            view.onError(ApiCodes.EXCEPTION);
                        }
                        EventTracker.trackWithParam(AsEventEnums.NewUserGiftError,"code","-1");

                    }

                    @Override
                    public void onNext(NetworkResult<NewUserGiftBean> newUserGiftBeanNetworkResult) {
                        if (newUserGiftBeanNetworkResult != null && view != null) {
                            if (newUserGiftBeanNetworkResult.getCode() == BaseResult.CODE_SUCC) {
                                // The gift list passes through syncTaskStates first, which may
                                // move share and Line tasks to state 2 and stores
                                // NEW_USER_FINISH_WEAL_TASK before the view sees the list.
                                view.showNewUserGifts(syncTaskStates(newUserGiftBeanNetworkResult.getData().getGiftList()));
                            } else {
                                view.onError(newUserGiftBeanNetworkResult.getCode());
                                EventTracker.trackWithParam(AsEventEnums.NewUserGiftError,"code",newUserGiftBeanNetworkResult.getCode()+"");


                            }
                        }else{
                            if (view != null) {
                                view.onError(ApiCodes.EXCEPTION);
                            }
                            EventTracker.trackWithParam(AsEventEnums.NewUserGiftError,"code","-100");
                        }
                    }
                }));
    }



    /**
     * Redeems every task in state 2 and reports one combined result; each redeem is subscribed on
     * io separately, so the requests are not run one after another.
     */
    public void claimTaskRewards(List<WealBean> taskList, AsEventEnums taskType) {
        List<rx.Observable<NetworkResult<DailyCheckBean>>> tasks = new ArrayList<>();

        for (int i = 0; i < taskList.size(); i++) {
            WealBean task = taskList.get(i);
            if (task.getCompleteStateCode() == 2) {
                tasks.add(api.redeem(task.getCode()).subscribeOn(Schedulers.io()));
            }
        }
        // zip waits for one result from each redeem and merges them through mergeDailyResults; if
        // any single redeem errors, the whole stream goes to onError and the other results are
        // dropped.
        addSubscription(
                rx.Observable.<NetworkResult<DailyCheckBean>>zip(tasks, results -> mergeDailyResults(taskType, results))
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new Subscriber<NetworkResult<DailyCheckBean>>() {
                            @Override
                            public void onCompleted() {
                                if (view != null) {
                                    view.onRequestFinished();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.log("onError: " + e);
                                if (view != null) {
                                    // A failed batch reaches the view as -100, and tracking is
                                    // left to handleError, only for NewUserTask and EeveryDayTask.
                                    view.onError(-100);
                                }
                                if (taskType == AsEventEnums.NewUserTask) {
                                    handleError(e, AsEventEnums.NewUserTaskErro);
                                } else if (taskType == AsEventEnums.EeveryDayTask) {
                                    handleError(e, AsEventEnums.EeveryDayTaskErro);
                                }

                            }

                            @Override
                            public void onNext(NetworkResult<DailyCheckBean> result) {
                                if (view == null) return;

                                // Missing data is the marker mergeDailyResults leaves when no
                                // redeem succeeded; result.getCode() then holds the last failing
                                // code or -100.
                                if (result.getData() == null) {
                                    view.onError(result.getCode());
                                } else {
                                    view.showTaskReward(result.getData());
                                }
                            }
                        }));
    }






    /**
     * Redeems a single task; unlike claimTaskRewards, the result is checked against CODE_SUCC here
     * and the view gets the server's DailyCheckBean unchanged.
     */
    public void claimTask(int taskId, AsEventEnums eventType) {
        addSubscription(api.redeem(taskId).subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        new Subscriber<NetworkResult<DailyCheckBean>>() {
                            @Override
                            public void onCompleted() {
                                if (view != null) {
                                    view.onRequestFinished();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.log("login" + e.toString());
                                if (view != null) {
                                    view.onError(0);
                                }
                                if (eventType == AsEventEnums.NewUserTask) {
                                    EventTracker.trackWithParam(AsEventEnums.NewUserTaskErro,"code","-1");
                                } else if (eventType == AsEventEnums.EeveryDayTask) {
                                    EventTracker.trackWithParam(AsEventEnums.EeveryDayTaskErro, "code", "-1");

                                }

                            }

                            @Override
                            public void onNext(NetworkResult<DailyCheckBean> dailyCheckBeanNetworkResult) {
                                if (dailyCheckBeanNetworkResult != null && view != null) {
                                    if (dailyCheckBeanNetworkResult.getCode() == BaseResult.CODE_SUCC) {
                                        view.showTaskReward(   dailyCheckBeanNetworkResult.getData());
                                        // Success tracking happens only for the two known task
                                        // types; any other eventType sends nothing.
                                        if (eventType == AsEventEnums.NewUserTask) {
                                            EventTracker.track(AsEventEnums.NewUserTask);
                                        } else if (eventType == AsEventEnums.EeveryDayTask) {
                                            EventTracker.track( AsEventEnums.EeveryDayTask);

                                        }

                                    } else {
                                        view.onError(dailyCheckBeanNetworkResult.getCode());
                                        if (eventType == AsEventEnums.NewUserTask) {
                                            EventTracker.trackWithParam(AsEventEnums.NewUserTaskErro,"code",dailyCheckBeanNetworkResult.getCode()+"");
                                        } else if (eventType == AsEventEnums.EeveryDayTask) {
                                            EventTracker.trackWithParam(AsEventEnums.EeveryDayTaskErro, "code", dailyCheckBeanNetworkResult.getCode()+"");
                                        }
                                    }
                                }else{
                                    if (view != null) {
                                        view.onError(0);
                                    }
                                    // The null-result case is tracked under fbContentError,
                                    // whatever eventType was passed.
                                    EventTracker.trackWithParam(AsEventEnums.fbContentError,"code","-100");

                                }


                            }
                        }

                ));

    }

    /**
     * Rebuilds the reward list for display: marks tasks as state 2 from local flags, removes a
     * completed rate-us task, and replaces the reading-time tasks with one summary entry at the
     * position of the first of them. The passed list itself is modified and returned.
     */
    public List<WealBean> buildWealList(List<WealBean> weals, Context ctx) {
        long readTime = getReadTime();
        boolean hasRated = AppSettings.getInstance().getBoolean("WEAL_ALREADY_RATE_US", false);

        // The summary entry uses code -1000 and starts at state 1; the loop raises it to 2 or 3
        // from the reading tasks it absorbs.
        WealBean readDummy = new WealBean();
        List<WealBean> readTasks = new ArrayList<>();
        readDummy.setReadTasks(readTasks);
        readDummy.setTitle(ctx.getString(R.string.txt_check_in_read_tasks));

        readDummy.setReadTime(readTime);
        readDummy.setCode(-1000);
        readDummy.setCompleteStateCode(1);

        // currentLevel counts down once per reading task below, so with level L the first L+1
        // reading tasks in list order get the chance to become state 2.
        int currentLevel = readLevelFor(readTime);
        readDummy.setReadProgress(currentLevel);

        WealBean rateUsTask = null;
        int earnedReadRewards = 0, startIndex = 0;

        for (int i = 0; i < weals.size(); i++) {
            WealBean task = weals.get(i);
            int taskCode = task.getCode();
            int status = task.getCompleteStateCode();

            // Find completed Rate Us task
            if (task.getCode() == 2006 && task.getCompleteStateCode() == 3) {
                rateUsTask = task;
            }
            // Pre-complete rating if already recorded
            else if (taskCode == 2006 && hasRated && status != 3) {
                task.setCompleteStateCode(2);
            }

            // Enable task 1006 if coins were recorded today
            if (taskCode == 1006 && status != 3) {
                // Both the GET_CONIS flag and a positive count from getPendingCoins are needed;
                // getPendingCoins runs only for an unfinished task 1006, so its cleanup of
                // yesterday's entry happens only then.
                boolean fbShared = AppSettings.getInstance().getBoolean("GET_CONIS", false);
                int fbCoins = getPendingCoins();
                if (fbShared && fbCoins > 0) {
                    task.setCompleteStateCode(2);
                }
            }

            // Collect reading-time tasks into the summary entry
            if (taskCode == 1000 || taskCode == 1001 || taskCode == 1005 || taskCode == 1002) {
                // Only the first reading task's index is kept.
                if (readTasks.isEmpty()) startIndex = i;

                // A done 1002 sets the summary to 3, but a later reading task that becomes 2 sets
                // it back to 2, so the summary's final state depends on list order.
                if (taskCode == 1002 && status == 3) {
                    readDummy.setCompleteStateCode(3);
                    earnedReadRewards++;
                } else if (status != 3 && currentLevel >= 0) {
                    task.setCompleteStateCode(2);
                    readDummy.setCompleteStateCode(2);
                } else if (status == 3) {
                    earnedReadRewards++;
                }

                // The level drops even for completed tasks: with 100 minutes (level 2) and tasks
                // 1000, 1001, 1005, 1002 all unfinished, the first three see 2, 1 and 0 and become
                // 2, while 1002 sees -1 and is left as it was.
                currentLevel--;
                readTasks.add(task);
            }
        }

        // Remove completed rate-us task
        if (rateUsTask != null) {
            // startIndex is an index into the list before removals, so removing a rate-us task
            // that sat earlier shifts it left: [A, rate-us, B, 1000, 1001] gives startIndex 3,
            // adjusted to 2, and after removeAll the summary is inserted at 2 to give [A, B,
            // summary].
            if (weals.indexOf(rateUsTask) < startIndex) startIndex--;
            weals.remove(rateUsTask);
        }

        // earnedReadRewards counts the reading tasks that arrived in state 3, with 1002 counted
        // through its own branch.
        readDummy.setHasGetReadTaskCount(earnedReadRewards);

        // With no reading tasks the summary entry is never inserted and startIndex is not used.
        if (!readTasks.isEmpty()) {
            // Reading tasks are removed before insertion so startIndex refers to the position the
            // first one held, adjusted above for the rate-us removal.
            weals.removeAll(readTasks);
            weals.add(startIndex, readDummy);
        }

        return weals;
    }

}
