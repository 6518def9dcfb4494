/*
 * Holds one question and its reply as read from JSON: the request date, type, text and two image
 * fields, a status, and the answer's date, text and image. There are getters but no setters, so
 * values come only from deserialization, and an absent key leaves its field null.
 */
package com.easy.cash.online.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerData {
    @Expose
    @SerializedName("req_date")
    private String reqDate;
    @Expose
    @SerializedName("question_type")
    private String questionType;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("img1")
    private String img1;
    @Expose
    @SerializedName("img2")
    private String img2;
    /**
     * The status is boxed, so a reply without it reads as null rather than 0, and callers that
     * unbox it must check first.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("ans_date")
    private String ansDate;
    @Expose
    @SerializedName("answer_text")
    private String answerText;
    @Expose
    @SerializedName("answer_img")
    private String answerImg;

    public String getReqDate() {
        return reqDate;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public Integer getStatus() {
        return status;
    }

    public String getAnsDate() {
        return ansDate;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAnswerImg() {
        return answerImg;
    }
}
