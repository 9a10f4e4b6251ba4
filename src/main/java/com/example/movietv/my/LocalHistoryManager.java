package com.example.movietv.my;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlinx.coroutines.Job$DefaultImpls;
import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.m1_2;
import kotlinx.coroutines.n0_2;

public abstract class LocalHistoryManager {
    public static final MMKV kv = MMKV.l();
    public static final Gson gson = new Gson();
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * The stored history sits under this exact string, so changing it leaves saved history
     * unreadable.
     */
    public static final String historyKey = "LocalHisotryKey";
    public static final kotlinx.coroutines.internal.c_2 scope;

    static {
        m1_2 job = c0_2.a();
        kotlinx.coroutines.scheduling.c_2 defaultDispatcher = n0_2.a;
        scope = a0_2.a(Job$DefaultImpls.plus(job, kotlinx.coroutines.scheduling.b.a));
    }

    // Returns the stored history, or an empty list when it is missing or cannot be parsed
    public static ArrayList getHistoryArraylist() {
        String json = kv.e(historyKey);
        // Null or empty stored text skips parsing entirely.
        if (json != null && json.length() != 0) {
            try {
                Type type = new VideoHistoryManager$getHistoryArraylist$type$1().getType();
                ArrayList list = (ArrayList) gson.fromJson(json, type);
                // Gson can return null, for example for the JSON literal null. That case also
                // becomes an empty list.
                return list == null ? new ArrayList<>() : list;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    public static final void syncPlayProgress() {
        c0_2.j(scope, null, null, new VideoHistoryManager$syncPlayProgress$1(null), 3);
    }
}
