/*
 * Plain pair of a question and its answer text, both strings that stay null until set; nothing
 * here formats or checks them.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * One question of the help page.
 */
public class UserProbleamModel {
	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
