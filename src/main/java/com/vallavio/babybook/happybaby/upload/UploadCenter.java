/*
 * Queues upload tasks by videoName and runs at most mMaxUpload of them at a time through an
 * UploadThreadPool, passing each task's progress and outcome on to registered listeners. addTask
 * puts tasks into mTaskMap as waiting and calls notifyTaskChanged. Under mTaskQueueLock, that
 * method starts waiting tasks while the executing count taken from executeTaskMap is below the
 * limit. Upload threads report back as Messages to UploadHandler, which sets task.state and calls
 * the notify methods. Success and failure remove the task from both maps and call
 * notifyTaskChanged again, so the next waiting task starts only after the running one ends or is
 * stopped.
 */
package com.vallavio.babybook.happybaby.upload;

import android.os.Handler;
import android.os.Message;

import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传中心
 */
public class UploadCenter {
    private static final String TAG = "UploadCenter";

    /**
     * Default concurrency limit copied into mMaxUpload; with 1, uploads run strictly one after
     * another.
     */
    private static final int MAX_UPLOAD = 1;


    /**
     * Cached result of getExecutingTaskCount, recomputed each time executeTaskMap changes;
     * canStartNewTask reads it instead of recounting.
     */
    private int mUploadNumber = 0;
    private int mMaxUpload = MAX_UPLOAD;


    /**
     * Guards only the canStartNewTask check together with startMoreTask, so two callers cannot
     * both see a free slot and start extra tasks; map changes elsewhere happen outside it.
     */
    private Object mTaskQueueLock = new Object();
    /**
     * Entries are removed from the map when a task finishes; only the true values count as
     * executing.
     */
    private HashMap<UploadTaskBean, Boolean> executeTaskMap = new HashMap<>();
    private String uploadTaskVideoName = "";
    /**
     * Waiting and running tasks keyed by videoName; a later task with the same videoName is
     * ignored by realAddOneTask, and entries leave on success, failure or stopTask.
     */
    private HashMap<String, UploadTaskBean> mTaskMap;


    /**
     * Registered listeners, each held at most once by identity; mCurrentListener is the one most
     * recently passed to addUploadTaskStateListener.
     */
    private ArrayList<OnUploadTaskStateChangedListener> mListeners;
    private OnUploadTaskStateChangedListener mCurrentListener;
    private UploadThreadPool mUploadThreadPool;

    /**
     * Holder class: the JVM initializes it once, on the first getInstance call, so only one
     * UploadCenter is created.
     */
    private static class UploadCenterInstance {
        public static final UploadCenter mInstance = new UploadCenter();
    }

    public static UploadCenter getInstance() {
        return UploadCenterInstance.mInstance;
    }

    private UploadCenter() {
        mTaskMap = new HashMap<>();
        mListeners = new ArrayList<>();
        // A Handler built with no arguments binds to the Looper of the constructing thread, so
        // upload callbacks are handled there rather than on upload threads.
        mUploadThreadPool = new UploadThreadPool(new UploadHandler());
    }

    public void addUploadTaskStateListener(OnUploadTaskStateChangedListener listener) {
        // The listener becomes current even when it is already registered; the loop only prevents
        // adding it twice.
        mCurrentListener = listener;
        for (OnUploadTaskStateChangedListener temp : mListeners) {
            if (temp == listener) {
                return;
            }
        }

        mListeners.add(listener);
    }

    public void removeUploadTaskStateListener(OnUploadTaskStateChangedListener listener) {
        // Removes only the first identical entry; mCurrentListener is also cleared so a later
        // failure neither calls nor keeps it.
        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i) == listener) {
                mListeners.remove(i);
                break;
            }
        }
        if (mCurrentListener == listener) {
            mCurrentListener = null;
        }
    }

    public interface OnUploadTaskStateChangedListener {

        void onUploadStateChanged();

        void onUploadStateChanged(UploadTaskBean task);

        void onUploadProgress(UploadTaskBean task);

        void onUploadSucceed(UploadTaskBean task);

        void onUploadFailed(UploadTaskBean task);
    }

    /**
     * Static, so it reaches the center through getInstance; each message code sets task.state
     * (start 1, fail 3, cancel -1, success 2) and triggers the matching notify calls.
     */
    public static class UploadHandler extends Handler {
        public static final int UPLOAD_START = 0;
        public static final int UPLOAD_FAIL = 1;
        public static final int UPLOAD_CANCEL = 2;
        public static final int UPLOAD_SUCCESS = 3;
        public static final int UPLOAD_PROGRESS = 4;


        @Override
        public void handleMessage(Message msg) {
            // Messages without a task, as when UploadTaskRunnable's weak reference has been
            // cleared, are dropped.
            UploadTaskBean url = (UploadTaskBean) msg.obj;
            if (url == null) {
                return;
            }
            switch (msg.what) {
                case UPLOAD_START:
                    url.state = 1;
                    UploadCenter.getInstance().notifyTaskStateChanged(url);//状态改变
                    UploadCenter.getInstance().notifyTaskProgress(url);//进度
                    break;
                case UPLOAD_FAIL:
                    url.state = 3;
                    UploadCenter.getInstance().notifyTaskStateChanged(url);//状态改变
                    UploadCenter.getInstance().notifyTaskFail(url);//失败
                    break;
                case UPLOAD_CANCEL:
                    url.state = -1;
                    UploadCenter.getInstance().notifyTaskStateChanged(url);//状态改变
                    break;
                case UPLOAD_SUCCESS:
                    url.state = 2;
                    UploadCenter.getInstance().notifyTaskStateChanged(url);//状态改变
                    UploadCenter.getInstance().notifyTaskSuccess(url);//成功
                    break;
                case UPLOAD_PROGRESS:
                    // A progress update that arrives while state is not 1, e.g. still 0 because no
                    // start message was handled, first switches it to 1 and reports the state
                    // change once; later updates only report progress.
                    if (url.state != 1) {
                        url.state = 1;
                        UploadCenter.getInstance().notifyTaskStateChanged(url);
                    }
                    UploadCenter.getInstance().notifyTaskProgress(url);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取正在执行的任务数量
     */
    private int getExecutingTaskCount() {
        // Entries whose value is false, which only resetExecutingTaskMap leaves behind, do not
        // count.
        int count = 0;
        for (Boolean value : executeTaskMap.values()) {
            if (value) {
                count++;
            }
        }
        return count;
    }

    /**
     * 重置正在执行map
     */
    private void resetExecutingTaskMap() {
        for (UploadTaskBean url : executeTaskMap.keySet()) {
            executeTaskMap.put(url, false);
        }
        uploadTaskVideoName = "";
        mUploadNumber = getExecutingTaskCount();
    }

    /**
     * 修改正在执行map中的单个对象
     */
    private void completeExecutingTaskMap(UploadTaskBean task) {
        if (task == null) {
            return;
        }

        // Removing the entry frees the task's slot and mUploadNumber is recomputed so
        // canStartNewTask sees it; a task not in the map leaves the count unchanged.
        if (executeTaskMap.containsKey(task)) {
            executeTaskMap.remove(task);

            uploadTaskVideoName = "";
            mUploadNumber = getExecutingTaskCount();
        }
    }


    /**
     * 添加一个任务
     */
    public void addTask(UploadTaskBean task) {
        realAddOneTask(task);

        notifyTaskChanged();
    }

    /**
     * 添加多个任务
     */
    public void addTask(List<UploadTaskBean> taskList) {
        // A null or empty list does nothing, not even a listener notification.
        if (taskList == null || taskList.size() == 0) {
            return;
        }
        for (UploadTaskBean task : taskList) {
            realAddOneTask(task);
        }

        notifyTaskChanged();
    }


    /**
     * 将一个任务以等待状态加入任务队列
     */
    private void realAddOneTask(UploadTaskBean task) {
        // A duplicate videoName keeps the existing task and its state; a new task is reset to
        // state 0 before being queued.
        if (!mTaskMap.containsKey(task.videoName)) {
            task.state = 0;
            mTaskMap.put(task.videoName, task);
        }
    }

    /**
     * 停止一个任务
     */
    public void stopTask(UploadTaskBean task) {
        // For a queued task, the slot is freed first, then the running upload is stopped, and
        // notifyTaskChanged may start the next waiting task. An unknown task is still passed to
        // the pool, which stops a runnable only if one is recorded under its videoName.
        if (mTaskMap.containsKey(task.videoName)) {
            completeExecutingTaskMap(task);
            /*停止正在执行任务*/
            mUploadThreadPool.stopTask(task);
            mTaskMap.remove(task.videoName);
            task.state = -1;
            notifyTaskChanged(task);
        } else {
            mUploadThreadPool.stopTask(task);
        }
    }

    public void notifyTaskChanged(UploadTaskBean task) {
        synchronized (mTaskQueueLock) {
            if (canStartNewTask()) {
                startMoreTask();
            }
        }
        notifyTaskStateChanged(task);
    }

    private void notifyTaskChanged() {
        synchronized (mTaskQueueLock) {
            if (canStartNewTask()) {
                startMoreTask();
            }
        }
        notifyTaskStateChanged();
    }

    private void notifyTaskStateChanged() {
        // A null entry is removed and i decremented so the element that shifts into index i is not
        // skipped.
        for (int i = 0; i < mListeners.size(); i++) {
            OnUploadTaskStateChangedListener listener = mListeners.get(i);
            if (listener != null) {
                listener.onUploadStateChanged();
            } else {
                mListeners.remove(listener);
                i--;
            }
        }
    }

    public void notifyTaskStateChanged(UploadTaskBean task) {
        for (int i = 0; i < mListeners.size(); i++) {
            OnUploadTaskStateChangedListener listener = mListeners.get(i);
            if (listener != null) {
                listener.onUploadStateChanged(task);
            } else {
                mListeners.remove(listener);
                i--;
            }
        }
    }


    /**
     * completeExecutingTaskMap runs before listeners and mTaskMap removal, so the final
     * notifyTaskChanged finds the freed slot and starts the next waiting task.
     */
    public void notifyTaskSuccess(UploadTaskBean task) {
        /*修改正在执行队列*/
        completeExecutingTaskMap(task);
        for (int i = 0; i < mListeners.size(); i++) {
            OnUploadTaskStateChangedListener listener = mListeners.get(i);
            if (listener != null) {
                listener.onUploadSucceed(task);
            } else {
                mListeners.remove(listener);
                i--;
            }
        }
        /*从  等待队列中 清除上传成功的url*/
        if (mTaskMap.containsKey(task.videoName)) {
            mTaskMap.remove(task.videoName);
        }
        notifyTaskChanged();
    }

    /**
     * Like success, a failure starts the next waiting task. mCurrentListener is notified only if
     * it is still registered.
     */
    public void notifyTaskFail(UploadTaskBean task) {
        /*从  等待队列中 清除上传失败的url*/
        if (mTaskMap.containsKey(task.videoName)) {
            mTaskMap.remove(task.videoName);
        }
        /*修改正在执行队列*/
        completeExecutingTaskMap(task);

        if (mCurrentListener != null) {
            mCurrentListener.onUploadFailed(task);
        }

        /*只保留当前监听*/
        for (int i = 0; i < mListeners.size(); i++) {
            // Every listener other than mCurrentListener is dropped; if mCurrentListener is null
            // the list ends up empty.
            OnUploadTaskStateChangedListener listener = mListeners.get(i);
            if (listener != mCurrentListener) {
                mListeners.remove(listener);
                i--;
            }
        }
        notifyTaskChanged();
    }

    public void notifyTaskProgress(UploadTaskBean task) {

        for (int i = 0; i < mListeners.size(); i++) {
            OnUploadTaskStateChangedListener listener = mListeners.get(i);
            if (listener != null) {
                listener.onUploadProgress(task);
            } else {
                mListeners.remove(listener);
                i--;
            }
        }
    }

    /**
     * Example: with mMaxUpload 1 and one task running, 1 < 1 is false. With none running and an
     * empty mTaskMap, it is true, and startMoreTask then finds nothing to start.
     */
    private boolean canStartNewTask() {
        return mUploadNumber < mMaxUpload && mUploadNumber <= mTaskMap.size();
    }

    /**
     * 找到可以开始的任务 并去开启任务
     */
    private void startMoreTask() {
        // HashMap iteration order, not insertion order, decides which waiting task starts first;
        // each started task is marked true and the loop stops once the count reaches mMaxUpload.
        for (UploadTaskBean task : mTaskMap.values()) {
            if (task.isWaiting()) {
                if (startTask(task)) {
                    executeTaskMap.put(task, true);
                    uploadTaskVideoName = task.videoName;
                    mUploadNumber = getExecutingTaskCount();
                    if (mUploadNumber >= mMaxUpload) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Always reports success, because UploadThreadPool.startTask returns nothing; the real outcome
     * arrives later through UploadHandler.
     */
    private boolean startTask(UploadTaskBean task) {
        mUploadThreadPool.startTask(task);
        return true;
    }


}
