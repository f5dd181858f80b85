package com.obveria.wclassroom.entry.pinglun;

import java.util.List;

/**
 * The reply of /history/studentMessage (parsed by Gson): one page of students' comments, newest
 * first.
 */
public class HistoryPL {
    private List<HistoryPLData> data;

    public List<HistoryPLData> getData() {
        return data;
    }

    public void setData(List<HistoryPLData> data) {
        this.data = data;
    }
}
