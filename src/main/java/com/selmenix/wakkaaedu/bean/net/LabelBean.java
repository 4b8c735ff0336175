package com.selmenix.wakkaaedu.bean.net;

import java.util.List;

/**
 * One labelled field of a question form, with the values the asker chose.
 */
public class LabelBean {
    private String label;
    private List<String> values;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
