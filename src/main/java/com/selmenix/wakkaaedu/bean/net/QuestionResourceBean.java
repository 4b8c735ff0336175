package com.selmenix.wakkaaedu.bean.net;

/**
 * A voice answer as posted to tr/question/answer: question id, listen price in cents, the file.
 */
public class QuestionResourceBean {
    private String id;
    private String readAmount;
    private ResourceBean resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReadAmount() {
        return readAmount;
    }

    public void setReadAmount(String readAmount) {
        this.readAmount = readAmount;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }
}
