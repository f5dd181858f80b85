package com.obveria.wclassroom.entry.duanluo;

import java.util.List;

/**
 * The reply of /paragraph/listWithoutPage (parsed by Gson): the classroom's paragraphs.
 */
public class DLMessage {
    private List<DLData> data;

    public List<DLData> getData() {
        return data;
    }

    public void setData(List<DLData> data) {
        this.data = data;
    }
}
