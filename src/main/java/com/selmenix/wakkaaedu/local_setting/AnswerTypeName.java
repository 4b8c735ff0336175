/*
 * Maps QuestionType int values to display strings. getAnswerName and getAnswerType each fill their
 * own map on first use and then look the state up. Only values 1 to 4 are put in, so 0 (ALLANSWER)
 * or any other state returns null.
 */
package com.selmenix.wakkaaedu.local_setting;

import com.selmenix.wakkaaedu.enum_type.QuestionType;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 获取回答名称
 */

public class AnswerTypeName {

    private final static Map<Integer, String> mapQnswerName = new HashMap<>();
    private final static Map<Integer, String> mapQnswerType = new HashMap<>();

    public static String getAnswerName(Integer state) {
        // The map is filled from the constants' typeValue as it stands at the first call, so later
        // setTypeValue calls do not change the keys.
        if (mapQnswerName.size() == 0) initAnswerNames();

        return mapQnswerName.get(state);
    }

    private static void initAnswerNames() {

        mapQnswerName.put(QuestionType.WAITEANSWER.getTypeValue(), "待回答");
        mapQnswerName.put(QuestionType.HASANSWERED.getTypeValue(), "已回答");
        mapQnswerName.put(QuestionType.OUTOFFTIME.getTypeValue(), "已逾期");
        mapQnswerName.put(QuestionType.REFUSEANSWER.getTypeValue(), "已拒绝");
    }

    public static String getAnswerType(Integer state) {
        if (mapQnswerType.size() == 0) initAnswerType();
        return mapQnswerType.get(state);
    }

    private static void initAnswerType() {

        // Differs from the name map only for the waiting state: getAnswerType(1) returns "拒绝回答"
        // while getAnswerName(1) returns "待回答".
        mapQnswerType.put(QuestionType.WAITEANSWER.getTypeValue(), "拒绝回答");
        mapQnswerType.put(QuestionType.HASANSWERED.getTypeValue(), "已回答");
        mapQnswerType.put(QuestionType.OUTOFFTIME.getTypeValue(), "已逾期");
        mapQnswerType.put(QuestionType.REFUSEANSWER.getTypeValue(), "已拒绝");
    }
}
