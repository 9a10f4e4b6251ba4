package com.example.movietv.my;

import com.example.movietv.net.entity.VideoHistoryBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The type of the stored history list, for Gson.
 */
final class HistoryListType extends TypeToken<ArrayList<VideoHistoryBean>> {
}
