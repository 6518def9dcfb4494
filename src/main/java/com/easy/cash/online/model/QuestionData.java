/*
 * Holds one quiz question with four answer texts and the correct answer. Its public fields can be
 * set directly or through the accessors.
 */
package com.easy.cash.online.model;

public class QuestionData {
    /**
     * Starts at 0 and empty strings, so an unset object returns these values rather than null.
     * Nothing here checks that Answer matches one of Ans1 to Ans4.
     */
    public Integer ID = 0;
    public String Question = "";
    public String Ans1 = "";
    public String Ans2 = "";
    public String Ans3 = "";
    public String Ans4 = "";
    public String Answer = "";

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAns1() {
        return Ans1;
    }

    public void setAns1(String ans1) {
        Ans1 = ans1;
    }

    public String getAns2() {
        return Ans2;
    }

    public void setAns2(String ans2) {
        Ans2 = ans2;
    }

    public String getAns3() {
        return Ans3;
    }

    public void setAns3(String ans3) {
        Ans3 = ans3;
    }

    public String getAns4() {
        return Ans4;
    }

    public void setAns4(String ans4) {
        Ans4 = ans4;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
