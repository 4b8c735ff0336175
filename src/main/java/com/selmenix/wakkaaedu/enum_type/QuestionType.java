/*
 * Question-list states, each pairing the label shown in the list's flow layout with an int value,
 * from 0 for all questions to 4 for refused ones. AnswerTypeName keys its lookup maps by these
 * values. The setters alter the shared constants.
 */
package com.selmenix.wakkaaedu.enum_type;

//问题列表状态
public enum QuestionType {
    ALLANSWER("全部", 0),          //全部
    WAITEANSWER("待回答",1),      //未回答
    HASANSWERED("已回答",2),      //已经回答
    OUTOFFTIME("已逾期",3),      //已逾期
    REFUSEANSWER("已拒绝",4);    //不可回答/已经被拒绝


    private String flowContent; //显示在列表的流布局的文字
    private int typeValue;

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public String getFlowContent() {
        return flowContent;
    }

    public void setFlowContent(String flowContent) {
        this.flowContent = flowContent;
    }

    QuestionType(String flowContent, int typeValue){
        this.flowContent = flowContent;
        this.typeValue = typeValue;
    }

}
