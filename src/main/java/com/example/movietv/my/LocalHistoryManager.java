/*
 * Stores watch history as a Gson JSON list in the default MMKV store under one key.
 * getHistoryArraylist reads that string and parses it into an ArrayList. syncPlayProgress launches
 * SyncPlayProgressTask on a coroutine scope that all callers share.
 */
package com.example.movietv.my;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class LocalHistoryManager {
    public static final MMKV kv = MMKV.defaultMMKV();
    public static final Gson gson = new Gson();
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Saved history is read only under this exact string, so changing it leaves earlier data
     * unreadable.
     */
    public static final String historyKey = "LocalHisotryKey";
    public static final CoroutineScope scope;

    static {
        // The Job has no parent, and the shown code never cancels it, so the IO-dispatched scope
        // lasts as long as the process.
        Job job = JobKt.Job(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
    }

    // Returns the stored history, or an empty list when it is missing or cannot be parsed
    public static ArrayList getHistoryArraylist() {
        String json = kv.decodeString(historyKey);
        if (json != null && json.length() != 0) {
            try {
                // The type token carries the generic list type, which Gson needs to build the
                // right element objects.
                Type type = new HistoryListType().getType();
                ArrayList list = (ArrayList) gson.fromJson(json, type);
                // Gson can return null, for example when the stored text is the JSON literal null.
                return list == null ? new ArrayList<>() : list;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    public static final void syncPlayProgress() {
        // Returns at once; the sync runs in the background on the IO dispatcher.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncPlayProgressTask());
    }
}
