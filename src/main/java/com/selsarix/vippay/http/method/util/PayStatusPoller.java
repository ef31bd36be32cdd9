/*
 * Polls a payment server for QR code status on one background loop that the constructor starts and
 * that repeats every three seconds. Each registered id carries a weakly held callback and a
 * lifetime. Each cycle drops expired or collected tasks, queries all remaining ids in one request,
 * and hands each returned status to the callbacks for that id. A separate single slot polls
 * another QR code kind by ticket. Callbacks run on the polling thread.
 */
package com.selsarix.vippay.http.method.util;

import android.text.TextUtils;

import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.method.VipPayMethod;
import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.PayYKQrcodeStatuModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayStatusPoller {
    private VipPayMethod httpClient;
    /**
     * Copy-on-write lets callers register tasks while the polling thread iterates and removes;
     * iterators see a snapshot.
     */
    private List<QrcodeStatusTask> tasks = new CopyOnWriteArrayList<>();

    /**
     * Starts with no observer, so checkYkTask skips it until setYkTask succeeds.
     */
    private YkQrcodeTask ykTask = new YkQrcodeTask();

    public PayStatusPoller(VipPayMethod httpClient) {
        this.httpClient = httpClient;
        startPolling();
    }

    private void startPolling() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                // Each step has its own try, so a failing check does not stop the other check or
                // end the loop; an interrupt is only logged.
                while(true) {
                    try {
                        checkQrcodeTasks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        checkYkTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    private void checkQrcodeTasks() {
        if(tasks != null && tasks.size()>0) {
            // rm expired tasks
            for(QrcodeStatusTask task:tasks) {
                // Dropped tasks are also cancelled on the server through requestCancel.
                if ((System.currentTimeMillis() > task.expireTime) || task.observer == null  ||  task.observer.get() == null) {
                    ProxyLog.info("Sea-pay", "remove Qrcode status check task id:" + task.taskId + "  " + (System.currentTimeMillis()-task.expireTime));
                    tasks.remove(task);
                    requestCancel(task.taskId);
                }
            }
            // query new task
            if(tasks != null && tasks.size()>0) {
                StringBuilder taskIds = new StringBuilder();
                // With several tasks each id gets a leading "-": ids a and b give "-a-b", while a
                // single task sends just "a".
                if(tasks.size() > 1) {
                    for(int i=0; i<tasks.size(); i++) {
                        taskIds.append("-");
                        taskIds.append(tasks.get(i).taskId);
                    }
                } else {
                    taskIds.append(tasks.get(0).taskId);
                }
                List<PayQrCodeStatusModel> result = null;
                try {
                    // A failed request leaves result null, so no callback runs this cycle.
                    result = httpClient.getQrcodeStatus(taskIds.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for(int i=0; result!=null && i<result.size(); i++) {
                    PayQrCodeStatusModel model = result.get(i);
                    for(int j=0; tasks!=null && j<tasks.size(); j++) {
                        // Results are matched by QR code id, so every live task registered with
                        // that id receives the model.
                        if(tasks.get(j).taskId.equals(model.getQrcode_id())) {
                            if(tasks.get(j).observer != null  &&  tasks.get(j).observer.get() != null) {
                                tasks.get(j).observer.get().onSuccess(model);
                            }
                        }
                    }
                }
            }
        }

    }

    private static class QrcodeStatusTask {
        public WeakReference<ResultCallback<PayQrCodeStatusModel>> observer;
        public String taskId;
        public long expireTime;

    }

    private static class YkQrcodeTask {
        public WeakReference<ResultCallback<PayYKQrcodeStatuModel>> observer;
        public String qrcodeId;
        public long expireTime;
        public String ticket;
    }

    public void addQrcodeTask(ResultCallback<PayQrCodeStatusModel> observer, String taskId, int liveSeconds) {
        if(observer == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        // A duplicate is the same id with the identical observer instance; it only has its expiry
        // extended, while the same id with another observer becomes a separate task.
        for(int i=0; tasks!=null && i<tasks.size(); i++) {
            if(tasks.get(i) == null) {
                continue;
            }
            if(TextUtils.equals(taskId, tasks.get(i).taskId) && tasks.get(i).observer != null && tasks.get(i).observer.get() != null) {
                if(tasks.get(i).observer.get() == observer) {
                    ProxyLog.info("Sea-pay", "same Observer");
                    tasks.get(i).expireTime = System.currentTimeMillis() + liveSeconds * 1000;
                    return;
                }
            }
        }

        QrcodeStatusTask task = new QrcodeStatusTask();
        task.observer = new WeakReference<>(observer);
        task.taskId = taskId;
        // liveSeconds * 1000 is computed in int: 60 gives 60,000 ms, but values above 2,147,483
        // overflow before widening.
        task.expireTime = System.currentTimeMillis() + liveSeconds * 1000;
        tasks.add(task);

    }

    public void removeQrcodeTask(String qrcodeId) {
        if(!TextUtils.isEmpty(qrcodeId) && tasks != null && tasks.size()>0) {
            // Every entry with this id is removed, with one cancel request each.
            for(QrcodeStatusTask task:tasks) {
                if(task.taskId.equals(qrcodeId)) {
                    tasks.remove(task);
                    requestCancel(qrcodeId);
                }
            }
        }
    }

    public void clearQrcodeTasks() {
        if(tasks != null && tasks.size() > 0) {
            for(QrcodeStatusTask task:tasks) {
                if(task!=null) {
                    // Cancels go out before the clear, one for each registered entry.
                    requestCancel(task.taskId);
                }
            }
            tasks.clear();
        }
    }

    private void requestCancel(final String qrcodeId) {
        // The returned task is not kept, so the cancel's outcome is not checked.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                httpClient.clearQrcodeStatus(qrcodeId);
                return null;
            }
        });
    }

    private void checkYkTask() {
        if(ykTask != null && ykTask.observer != null && ykTask.observer.get() != null) {
            try {
                // The result is delivered on every cycle while the observer is reachable.
                PayYKQrcodeStatuModel result = httpClient.checkYKUserQrcode(ykTask.ticket, ykTask.qrcodeId);
                ykTask.observer.get().onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setYkTask(ResultCallback<PayYKQrcodeStatuModel> observer, String qrcodeId, String ticket, int liveSeconds) {
        // Clearing first means invalid arguments leave no task, ending any previous polling.
        ykTask = null;
        if(observer == null || TextUtils.isEmpty(qrcodeId) || TextUtils.isEmpty(ticket)) {
            return;
        }

        ykTask = new YkQrcodeTask();
        ykTask.observer = new WeakReference<>(observer);
        ykTask.qrcodeId = qrcodeId;
        ykTask.ticket = ticket;
        ykTask.expireTime = System.currentTimeMillis() + liveSeconds * 1000;
    }

    public void clearYkTask(String qrcodeId) {
        // Only a matching id clears the slot, so an older id cannot remove a newer registration.
        if(ykTask!=null && !TextUtils.isEmpty(ykTask.qrcodeId) && ykTask.qrcodeId.equals(qrcodeId)) {
            ykTask = null;
        }
    }
}
